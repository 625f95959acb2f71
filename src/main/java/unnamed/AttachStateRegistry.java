/*
 * Keeps one insertion-ordered map, entries, and offers several typed views over it. Some methods
 * read the values as UseCaseAttachInfo keyed by string and filter them by the attached and active
 * flags. They collect session or use-case setups into a SessionCollector or into read-only
 * collections, and updateEntry swaps such an entry while carrying both flags over. put and putAll
 * store plain values by string key, boxing primitive arrays first, while removeEntry,
 * removeAllForId and getOrCreate read keys as WorkKey and values as WorkToken. Every read casts,
 * so what callers store must match the view they later use.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AttachStateRegistry {
        /**
         * Raw LinkedHashMap in insertion order, so every loop below visits keys in the order they
         * were first added; putting an existing key again replaces the value but keeps its place.
         */
        public final LinkedHashMap entries;

        /**
         * Starts with an empty map whatever kind is passed.
         */
        public AttachStateRegistry(int kind) {
                switch (kind) {
                        case 1:
                                this.entries = new LinkedHashMap();
                                return;
                        default:
                                this.entries = new LinkedHashMap();
                                return;
                }
        }

        public AttachStateRegistry(String name) {
                this.entries = new LinkedHashMap();
        }

        /**
         * Wraps the live map in a RegistrySnapshot and runs SnapshotChecks.verify on it, so a
         * caller only ever receives a snapshot after that check has run.
         */
        public final RegistrySnapshot createSnapshot() {
                RegistrySnapshot snapshot = new RegistrySnapshot(entries);
                SnapshotChecks.verify(snapshot);
                return snapshot;
        }

        /**
         * Adds the session setup of each entry that is both active and attached, in map order. An
         * entry with only one of the two flags is skipped, and an empty map yields an empty
         * collector.
         */
        public final SessionCollector getBoundUseCases() {
                SessionCollector sessionBuilder = new SessionCollector();
                ArrayList arrayList = new ArrayList();
                for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                        UseCaseAttachInfo value = (UseCaseAttachInfo) entry.getValue();
                        if (value.active && value.attached) {
                                String key = (String) entry.getKey();
                                sessionBuilder.add(value.sessionConfig);
                                arrayList.add(key);
                        }
                }
                arrayList.toString();
                LogUtil.debug("UseCaseAttachState");
                return sessionBuilder;
        }

        /**
         * Same walk as getBoundUseCases but tests attached only. An attached entry that is not
         * active is included here and left out there.
         */
        public final SessionCollector getEnabledCaptureTypes() {
                SessionCollector sessionBuilder = new SessionCollector();
                ArrayList arrayList = new ArrayList();
                for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                        UseCaseAttachInfo value = (UseCaseAttachInfo) entry.getValue();
                        if (value.attached) {
                                sessionBuilder.add(value.sessionConfig);
                                arrayList.add((String) entry.getKey());
                        }
                }
                arrayList.toString();
                LogUtil.debug("UseCaseAttachState");
                return sessionBuilder;
        }

       /**
        * Copies the session setups of attached entries into a fresh list and hands back a
        * read-only view of it, so callers cannot change it and later map changes do not show in
        * it.
        */
       public final Collection getEnabledPrimaries() {
               ArrayList arrayList = new ArrayList();
               for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                       if (((UseCaseAttachInfo) entry.getValue()).attached) {
                               arrayList.add(((UseCaseAttachInfo) entry.getValue()).sessionConfig);
                       }
               }
               return Collections.unmodifiableCollection(arrayList);
       }

       /**
        * Uses the same filter and order as getEnabledPrimaries, so with no change to the map in
        * between, the i-th use-case setup here belongs to the same entry as the i-th session setup
        * there.
        */
       public final Collection getEnabledSecondaries() {
               ArrayList arrayList = new ArrayList();
               for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                       if (((UseCaseAttachInfo) entry.getValue()).attached) {
                               arrayList.add(((UseCaseAttachInfo) entry.getValue()).useCaseConfig);
                       }
               }
               return Collections.unmodifiableCollection(arrayList);
       }

       /**
        * The containsKey test comes first so an unknown key gives false instead of calling
        * attached on a missing value.
        */
       public final boolean isEnabled(String str) {
               return entries.containsKey(str) && ((UseCaseAttachInfo) entries.get(str)).attached;
       }

       public final void put(Object value, String str) {
               // Throws NullPointerException for a null key before anything is stored; a null
               // value is stored as a null mapping.
               str.getClass();
               if (value == null) {
                       value = null;
               } else {
                       ClassRef kClass = KClasses.of(value.getClass());
                       // A value whose class matches a listed scalar, String or boxed-array class
                       // skips the boxing below and is stored unchanged.
                       if (!kClass.equals(KClasses.of(boolean.class)) && !kClass.equals(KClasses.of(byte.class))
                                       && !kClass.equals(KClasses.of(int.class)) && !kClass.equals(KClasses.of(long.class))
                                       && !kClass.equals(KClasses.of(float.class)) && !kClass.equals(KClasses.of(double.class))
                                       && !kClass.equals(KClasses.of(String.class)) && !kClass.equals(KClasses.of(Boolean[].class))
                                       && !kClass.equals(KClasses.of(Byte[].class)) && !kClass.equals(KClasses.of(Integer[].class))
                                       && !kClass.equals(KClasses.of(Long[].class)) && !kClass.equals(KClasses.of(Float[].class))
                                       && !kClass.equals(KClasses.of(Double[].class)) && !kClass.equals(KClasses.of(String[].class))) {
                               // primitive arrays are stored as boxed arrays
                               Object[] boxed;
                               // Primitive arrays are copied element by element into the matching
                               // boxed array, e.g. int[]{3, 7} becomes Integer[]{3, 7} of the same
                               // length; an empty array gives an empty boxed array.
                               if (kClass.equals(KClasses.of(boolean[].class))) {
                                       boolean[] source = (boolean[]) value;
                                       Boolean[] result = new Boolean[source.length];
                                       for (int i = 0; i < source.length; i++) {
                                               result[i] = source[i];
                                       }
                                       boxed = result;
                               } else if (kClass.equals(KClasses.of(byte[].class))) {
                                       byte[] source = (byte[]) value;
                                       Byte[] result = new Byte[source.length];
                                       for (int i = 0; i < source.length; i++) {
                                               result[i] = source[i];
                                       }
                                       boxed = result;
                               } else if (kClass.equals(KClasses.of(int[].class))) {
                                       int[] source = (int[]) value;
                                       Integer[] result = new Integer[source.length];
                                       for (int i = 0; i < source.length; i++) {
                                               result[i] = source[i];
                                       }
                                       boxed = result;
                               } else if (kClass.equals(KClasses.of(long[].class))) {
                                       long[] source = (long[]) value;
                                       Long[] result = new Long[source.length];
                                       for (int i = 0; i < source.length; i++) {
                                               result[i] = source[i];
                                       }
                                       boxed = result;
                               } else if (kClass.equals(KClasses.of(float[].class))) {
                                       float[] source = (float[]) value;
                                       Float[] result = new Float[source.length];
                                       for (int i = 0; i < source.length; i++) {
                                               result[i] = source[i];
                                       }
                                       boxed = result;
                               } else {
                                       // Any class not listed is reported through
                                       // ArgumentErrors.throwIllegalArgument with the key and
                                       // class, and if that returns, the method returns without
                                       // storing.
                                       if (!kClass.equals(KClasses.of(double[].class))) {
                                               ArgumentErrors.throwIllegalArgument("Key ", str, " has invalid type ", kClass);
                                               return;
                                       }
                                       double[] source = (double[]) value;
                                       Double[] result = new Double[source.length];
                                       for (int i = 0; i < source.length; i++) {
                                               result[i] = source[i];
                                       }
                                       boxed = result;
                               }
                               value = boxed;
                       }
               }
               // Replaces any earlier value for the same key, keeping that key's original
               // position.
               entries.put(str, value);
       }

       /**
        * Rejects a null map, then stores each entry through put in the map's iteration order; if
        * put throws part way, the entries before it stay stored.
        */
       public final void putAll(HashMap hashMap) {
               hashMap.getClass();
               for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                       String str = (String) entry.getKey();
                       put(entry.getValue(), str);
               }
       }

        /**
         * Rejects a null key; returns the removed token, or null when the key was absent.
         */
        public final WorkToken removeEntry(WorkKey workKey) {
                workKey.getClass();
                return (WorkToken) entries.remove(workKey);
        }

        /**
         * Collects the matching entries in a first pass and removes them in a second, because
         * removing from entries while iterating its entrySet would throw
         * ConcurrentModificationException. Returns the removed tokens in map order, or an empty
         * list when no WorkKey id matches str under Objects2.equal.
         */
        public final List removeAllForId(String str) {
                str.getClass();
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                        if (Objects2.equal(((WorkKey) entry.getKey()).id, str)) {
                                linkedHashMap.put(entry.getKey(), entry.getValue());
                        }
                }
                for (WorkKey key : (Set<WorkKey>) linkedHashMap.keySet()) {
                        entries.remove(key);
                }
                return CollectionUtil.toList((Iterable) linkedHashMap.values());
        }

        /**
         * Creates and stores a WorkToken for a key that is absent or mapped to null, so repeat
         * calls with an equal key return the same token.
         */
        public final WorkToken getOrCreate(WorkKey workKey) {
                Object value = entries.get(workKey);
                if (value == null) {
                        value = new WorkToken(workKey);
                        entries.put(workKey, value);
                }
                return (WorkToken) value;
        }

        /**
         * Replaces an existing entry with new setups but never inserts: an unknown key leaves the
         * map unchanged.
         */
        public final void updateEntry(String useCaseKey, SessionSetup sessionConfig, UseCaseSetup useCaseConfig,
                        StreamSetup streamSetup, List list) {
                // Check if the key exists in the map
                if (!entries.containsKey(useCaseKey)) {
                        return; // Early return if not present
                }

                // Create a new info object based on the new data
                UseCaseAttachInfo newInfo = new UseCaseAttachInfo(sessionConfig, useCaseConfig, streamSetup, list);
                UseCaseAttachInfo oldInfo = (UseCaseAttachInfo) entries.get(useCaseKey);
                // Copying both flags keeps a bound use case in getBoundUseCases and the enabled
                // views after its configuration changes.
                newInfo.attached = oldInfo.attached;
                newInfo.active = oldInfo.active;
                entries.put(useCaseKey, newInfo);
        }
}
