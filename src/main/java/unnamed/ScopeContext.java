/*
 * ScopeContext is a holder with four untyped slots (store, cache, owner, provider) whose roles
 * change with kind, which the constructors set; each method casts the slots to the types its kind
 * puts there. Kind 13 builds a small script interpreter: a TaggedDispatcher with registered
 * operation groups, a root scope holding require and a counter, and a child scope for evaluation,
 * while kind 14 instances form scope chains linked through store. Other kinds do unrelated jobs: a
 * keyed model store, vCard warning collection, applying consent server responses and the write or
 * clear actions they queue, forwarding consent values to Firebase, persisting a Bundle as JSON in
 * SharedPreferences, and reacting to shim activity UI callbacks. A method called on an instance
 * whose slots hold other types fails with a ClassCastException, so each instance must be used only
 * through the methods that match how it was built.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.google.android.play.core.hsdp.service.HsdpShimActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.valrero.proxy.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared holder whose meaning of the four slots depends on {@link #kind}.
 */
public final class ScopeContext implements ExecutorProvider, LazyProvider, ActionHandler, HsdpUiCallback {
    /**
     * Fixed at construction; it picks the branch in the int constructor and in provide(), and it
     * tells which slot layout the other methods may assume.
     */
    public final int kind;
    /**
     * Holds the parent scope of a kind 14 scope (null at the root), the TaggedDispatcher for kind
     * 13, the ModelStore for getOrCreate, the preference key for getBundle and setBundle, the
     * Application for handle, the ActionExecutor for applyResponse and the first fallback string
     * for onError.
     */
    public Object store;
    /**
     * Holds the variable map of a kind 14 scope, the root scope for kind 13, the Extras for
     * getOrCreate, the loaded Bundle for getBundle (null until the first load), the
     * FirebaseConsentUpdater for handle, the ConsentStore for applyResponse and the extras map for
     * onError.
     */
    public Object cache;
    /**
     * Holds the map of names that assign and declare never overwrite in a kind 14 scope, the
     * ModuleRegistry for kind 13, the StoreLock that getOrCreate synchronizes on, the
     * MeasurementPrefs for bundle persistence, the reader for onWarning, the Executor returned by
     * getExecutor and the activity for the shim callbacks.
     */
    public Object owner;
    /**
     * Holds the TaggedDispatcher a kind 14 scope evaluates with, the evaluation child scope for
     * kind 13, the ModelFactory for getOrCreate, the fallback Bundle for getBundle, the
     * ConsentStore for handle, the ActionHandler given to queued actions in applyResponse and the
     * second fallback string for onError.
     */
    public Object provider;

    /**
     * Kind 12 leaves every slot null, kind 13 builds the interpreter, and any other kind gets two
     * KeyedMap instances, a SparseArray and a LongKeyedMap.
     */
    public ScopeContext(int kind) {
        this.kind = kind;
        switch (kind) {
            case 12:
                return;
            case 13:
                {
                    // The dispatcher starts with an empty handler map and an OperationGroup(6) as
                    // its fallback; each group below has its operation list filled before it is
                    // passed to register.
                    TaggedDispatcher dispatcher = new TaggedDispatcher(13, false);
                    dispatcher.handlers = new HashMap<>();
                    dispatcher.fallback = new OperationGroup(6);
                    OperationGroup bitwise = new OperationGroup(0);
                    ArrayList bitwiseOps = bitwise.operations;
                    bitwiseOps.add(Operation.BITWISE_AND);
                    bitwiseOps.add(Operation.BITWISE_LEFT_SHIFT);
                    bitwiseOps.add(Operation.BITWISE_NOT);
                    bitwiseOps.add(Operation.BITWISE_OR);
                    bitwiseOps.add(Operation.BITWISE_RIGHT_SHIFT);
                    bitwiseOps.add(Operation.BITWISE_UNSIGNED_RIGHT_SHIFT);
                    bitwiseOps.add(Operation.BITWISE_XOR);
                    dispatcher.register(bitwise);
                    OperationGroup comparison = new OperationGroup(1);
                    ArrayList comparisonOps = comparison.operations;
                    comparisonOps.add(Operation.EQUALS);
                    comparisonOps.add(Operation.GREATER_THAN);
                    comparisonOps.add(Operation.GREATER_THAN_EQUALS);
                    comparisonOps.add(Operation.IDENTITY_EQUALS);
                    comparisonOps.add(Operation.IDENTITY_NOT_EQUALS);
                    comparisonOps.add(Operation.LESS_THAN);
                    comparisonOps.add(Operation.LESS_THAN_EQUALS);
                    comparisonOps.add(Operation.NOT_EQUALS);
                    dispatcher.register(comparison);
                    OperationGroup control = new OperationGroup(2);
                    ArrayList controlOps = control.operations;
                    controlOps.add(Operation.APPLY);
                    controlOps.add(Operation.BLOCK);
                    controlOps.add(Operation.BREAK);
                    controlOps.add(Operation.CASE);
                    controlOps.add(Operation.DEFAULT);
                    controlOps.add(Operation.CONTINUE);
                    controlOps.add(Operation.DEFINE_FUNCTION);
                    controlOps.add(Operation.FN);
                    controlOps.add(Operation.IF);
                    controlOps.add(Operation.QUOTE);
                    controlOps.add(Operation.RETURN);
                    controlOps.add(Operation.SWITCH);
                    controlOps.add(Operation.TERNARY);
                    dispatcher.register(control);
                    OperationGroup logical = new OperationGroup(3);
                    ArrayList logicalOps = logical.operations;
                    logicalOps.add(Operation.AND);
                    logicalOps.add(Operation.NOT);
                    logicalOps.add(Operation.OR);
                    dispatcher.register(logical);
                    OperationGroup loops = new OperationGroup(4);
                    ArrayList loopOps = loops.operations;
                    loopOps.add(Operation.FOR_IN);
                    loopOps.add(Operation.FOR_IN_CONST);
                    loopOps.add(Operation.FOR_IN_LET);
                    loopOps.add(Operation.FOR_LET);
                    loopOps.add(Operation.FOR_OF);
                    loopOps.add(Operation.FOR_OF_CONST);
                    loopOps.add(Operation.FOR_OF_LET);
                    loopOps.add(Operation.WHILE);
                    dispatcher.register(loops);
                    OperationGroup math = new OperationGroup(5);
                    ArrayList mathOps = math.operations;
                    mathOps.add(Operation.ADD);
                    mathOps.add(Operation.DIVIDE);
                    mathOps.add(Operation.MODULUS);
                    mathOps.add(Operation.MULTIPLY);
                    mathOps.add(Operation.NEGATE);
                    mathOps.add(Operation.POST_DECREMENT);
                    mathOps.add(Operation.POST_INCREMENT);
                    mathOps.add(Operation.PRE_DECREMENT);
                    mathOps.add(Operation.PRE_INCREMENT);
                    mathOps.add(Operation.SUBTRACT);
                    dispatcher.register(math);
                    OperationGroup misc = new OperationGroup(7);
                    ArrayList miscOps = misc.operations;
                    miscOps.add(Operation.ASSIGN);
                    miscOps.add(Operation.CONST);
                    miscOps.add(Operation.CREATE_ARRAY);
                    miscOps.add(Operation.CREATE_OBJECT);
                    miscOps.add(Operation.EXPRESSION_LIST);
                    miscOps.add(Operation.GET);
                    miscOps.add(Operation.GET_INDEX);
                    miscOps.add(Operation.GET_PROPERTY);
                    miscOps.add(Operation.NULL);
                    miscOps.add(Operation.SET_PROPERTY);
                    miscOps.add(Operation.TYPEOF);
                    miscOps.add(Operation.UNDEFINED);
                    miscOps.add(Operation.VAR);
                    dispatcher.register(misc);
                    // The dispatcher is kept in store so execute can route deferred and compound
                    // values through it.
                    store = dispatcher;
                    // The root scope gets a null parent, so lookup, isDefined and assign all stop
                    // their upward walks here.
                    ScopeContext root = new ScopeContext(null, dispatcher);
                    cache = root;
                    // Evaluation happens in a child of the root, so names declared there stay out
                    // of the root while require and runtime.counter remain reachable through the
                    // parent walk.
                    provider = root.createChild();
                    // The same modules map object is held by the registry that RequireFunction
                    // receives, so modules added to it after the require binding exists are still
                    // visible to require.
                    ModuleRegistry registry = new ModuleRegistry();
                    HashMap modules = new HashMap<>();
                    registry.modules = modules;
                    owner = registry;
                    // On a root with no parent, assign's walk stops at once, so require is stored
                    // directly in the root's variable map unless the root's protected-name map
                    // already holds it.
                    root.assign("require", new RequireFunction(registry));
                    modules.put("internal.platform", new PlatformModule());
                    root.assign("runtime.counter", new NumberValue(0.0));
                    return;
                }
            default:
                store = new KeyedMap(0);
                cache = new SparseArray<>();
                owner = new LongKeyedMap();
                provider = new KeyedMap(0);
                return;
        }
    }

    /**
     * Looks up the three required buttons in order and returns a kind 4 holder with the
     * FrameLayout in store, cancel in provider, subscribe in cache and watch-ad in owner.
     */
    public static ScopeContext bind(View view) {
        int id = R.id.btn_cancel;
        TextView cancelButton = (TextView) SubscriptionParser.findChildViewById(view, R.id.btn_cancel);
        if (cancelButton != null) {
            // id always names the view being looked up, so on failure the message names the first
            // missing one; for example, a present cancel button and a missing subscribe button
            // report btn_subscribe.
            id = R.id.btn_subscribe;
            TextView subscribeButton = (TextView) SubscriptionParser.findChildViewById(view, R.id.btn_subscribe);
            if (subscribeButton != null) {
                id = R.id.btn_watch_ad;
                MaterialButton watchAdButton = (MaterialButton) SubscriptionParser.findChildViewById(view, R.id.btn_watch_ad);
                if (watchAdButton != null) {
                    return new ScopeContext((FrameLayout) view, cancelButton, subscribeButton, watchAdButton, 4);
                }
            }
        }
        // null is returned only when ProtoLog.fail returns instead of throwing.
        ProtoLog.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    /**
     * Returns the model stored under key when modelClass accepts it, else creates one through the
     * factory and stores it, replacing any earlier entry.
     */
    public StoredModel getOrCreate(ModelClassRef modelClass, String key) {
        StoredModel model;
        // The whole check, create and put runs under the owner lock, so two calls on this instance
        // with the same key cannot both create a model; the lock is per instance, so separate
        // holders sharing a ModelStore are not serialized against each other.
        synchronized ((StoreLock) this.owner) {
            ModelStore modelStore = (ModelStore) this.store;
            model = (StoredModel) modelStore.map.get(key);
            // An accepted existing model is only reattached to saved state, and only when the
            // factory is a SavedStateModelFactory whose lifecycle is set.
            if (modelClass.isInstance(model)) {
                ModelFactory factory = (ModelFactory) this.provider;
                if (factory instanceof SavedStateModelFactory) {
                    SavedStateModelFactory savedStateFactory = (SavedStateModelFactory) factory;
                    LifecycleRef lifecycle = savedStateFactory.lifecycle;
                    if (lifecycle != null) {
                        SavedStateRegistryRef registry = savedStateFactory.savedStateRegistry;
                        SavedStateHelper.attachHandleIfNeeded(model, registry, lifecycle);
                    }
                }
            } else {
                // The store key is added under VIEW_MODEL_KEY so the factory receives it together
                // with the extras from cache.
                MutableExtras extras = new MutableExtras((Extras) this.cache);
                ExtrasKey viewModelKey = ModelKeys.VIEW_MODEL_KEY;
                extras.values.put(viewModelKey, key);
                ModelFactory factory = (ModelFactory) this.provider;
                // Fall back to older factory entry points that may not be implemented
                try {
                    // AbstractMethodError is what the runtime throws when a factory implementation
                    // lacks the called interface method, so the code tries the class-reference
                    // entry point first, then the Java-class one with extras, and last the
                    // one-argument create.
                    model = factory.createFromRef(modelClass, extras);
                } catch (AbstractMethodError e) {
                    try {
                        model = factory.createWithExtras(ClassRefs.toJavaClass(modelClass), extras);
                    } catch (AbstractMethodError e1) {
                        model = factory.create(ClassRefs.toJavaClass(modelClass));
                    }
                }
                ModelStore targetStore = (ModelStore) this.store;
                // map.put returns the entry displaced under the same key, for example a model of
                // another class, and that entry is cleared once it is replaced.
                StoredModel previous = (StoredModel) targetStore.map.put(key, model);
                if (previous != null) {
                    previous.clear();
                }
            }
        }
        return model;
    }

    /**
     * Records a warning only while the innermost open component is VCARD; with an empty component
     * stack or any other innermost component, nothing is recorded.
     */
    public void onWarning(int warning, RawProperty property, ParseContext context) {
        List components = (List) context.parentComponents;
        if (components.isEmpty() || !"VCARD".equals((String) components.get(components.size() - 1))) {
            return;
        }
        VCardReaderBase reader = (VCardStreamReader) this.owner;
        ArrayList warnings = reader.warnings;
        Object currentProperty = reader.context.property;
        Integer lineNumber = context.lineNumber;
        String propertyName = property == null ? null : property.name;
        String message;
        // Warning codes 1 to 7 each choose a fixed message, and any other code ends in an
        // exception before anything is added.
        switch (warning) {
            case 1:
                message = "Skipping malformed line (no colon character found).";
                break;
            case 2:
                message = "Ignoring BEGIN property that does not have a component name.";
                break;
            case 3:
                message = "Ignoring END property that does not have a component name.";
                break;
            case 4:
                message = "Ignoring END property that does not match up with any BEGIN properties.";
                break;
            case 5:
                message = "Unknown version number found. Treating it as a regular property.";
                break;
            case 6:
                message = "The property's character encoding is not supported by this system.  The value will be decoded into the default quoted-printable character encoding.";
                break;
            case 7:
                message = "Unable to decode the property's quoted-printable value.  Value will be treated as plain-text.";
                break;
            default:
                throw null;
        }
        // Both the chosen message and the text of the current line are passed to the message
        // formatter for code 27, and that code is also kept on the stored ParseWarning together
        // with the line number and property name.
        Object[] args = {message, ((StringBuilder) ((LineBuffer) context.line).builder).toString()};
        Integer code = 27;
        String text = ParseMessages.INSTANCE.getParseMessage(27, args);
        warnings.add(new ParseWarning(lineNumber, propertyName, code, text));
    }

    /**
     * Returns owner, which the ExecutorService constructor fills with a HandlerExecutor wrapping
     * this holder.
     */
    @Override
    public Executor getExecutor() {
        return (Executor) this.owner;
    }

    /**
     * Handles the "write" and "clear" actions and returns true for both, whatever happened to the
     * individual keys; it returns false for every other action.
     */
    @Override
    public boolean handle(String action, JSONObject args) {
        ConsentStore consentStore = (ConsentStore) this.provider;
        Application application = (Application) this.store;
        boolean firebaseAvailable = false;
        if (action.equals("write")) {
            // PrefsWriter keeps one editor per preference file, so each file is committed once
            // after all keys are staged.
            PrefsWriter writer = new PrefsWriter(application);
            Iterator<String> keys = args.keys();
            HashMap editors = writer.editors;
            HashMap pendingValues = writer.pendingValues;
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = args.opt(key);
                String.valueOf(value);
                Context context = writer.context;
                // resolveKey maps an action key to a (file, preference name) pair; a null pair, or
                // a value of a type not matched below, skips the key without adding it to
                // writtenValues.
                ObjectPair prefKey = ConsentPrefs.resolveKey(context, key);
                if (prefKey != null) {
                    String prefName = (String) prefKey.second;
                    String fileName = (String) prefKey.first;
                    if (!editors.containsKey(fileName)) {
                        editors.put(fileName, context.getSharedPreferences(fileName, 0).edit());
                    }
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) editors.get(fileName);
                    // Only Integer values whose preference name is in CONSENT_KEYS are also kept
                    // in pendingValues, so they are the only values that can reach Firebase.
                    if (value instanceof Integer) {
                        Integer intValue = (Integer) value;
                        editor.putInt(prefName, intValue);
                        if (PrefsWriter.CONSENT_KEYS.contains(prefName)) {
                            pendingValues.put(prefName, intValue);
                        }
                        consentStore.writtenValues.add(key);
                        continue;
                    }
                    if (value instanceof Long) {
                        editor.putLong(prefName, (Long) value);
                        consentStore.writtenValues.add(key);
                        continue;
                    }
                    if (value instanceof Double) {
                        // SharedPreferences has no double type, so Double values are narrowed to
                        // float before being stored.
                        editor.putFloat(prefName, ((Double) value).floatValue());
                        consentStore.writtenValues.add(key);
                        continue;
                    }
                    if (value instanceof Float) {
                        editor.putFloat(prefName, (Float) value);
                        consentStore.writtenValues.add(key);
                        continue;
                    }
                    if (value instanceof Boolean) {
                        editor.putBoolean(prefName, (Boolean) value);
                        consentStore.writtenValues.add(key);
                        continue;
                    }
                    if (value instanceof String) {
                        editor.putString(prefName, (String) value);
                        consentStore.writtenValues.add(key);
                        continue;
                    }
                }
                "Failed writing key: ".concat(String.valueOf(key));
            }
            // The set of written keys is committed to the consent store's own preferences first,
            // then every staged file editor is committed; commit writes synchronously.
            consentStore.prefs.edit().putStringSet("written_values", consentStore.writtenValues).commit();
            for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>) editors.values()) {
                editor.commit();
            }
            // Firebase is updated only when at least two consent integers were collected in this
            // call, for example IABTCF_gdprApplies plus one purpose status; with fewer, nothing is
            // forwarded and the method returns true.
            if (pendingValues.size() > 1) {
                // The bridge's available reference caches the reflection result: null means not
                // tried yet, TRUE means the methods were found, FALSE means there is no context or
                // lookup failed, and in both set cases the lookup is not repeated.
                FirebaseConsentUpdater updater = (FirebaseConsentUpdater) this.cache;
                FirebaseBridge bridge = updater.bridge;
                AtomicReference available = bridge.available;
                AtomicReference metadata = bridge.metadata;
                AtomicReference typeValueOf = bridge.typeValueOf;
                AtomicReference statusValueOf = bridge.statusValueOf;
                AtomicReference setConsent = bridge.setConsent;
                AtomicReference analytics = bridge.analytics;
                // Resolve the Firebase consent API once through reflection
                if (available.get() != null) {
                    firebaseAvailable = (Boolean) available.get();
                } else {
                    Context bridgeContext = bridge.context;
                    if (bridgeContext == null) {
                        available.set(Boolean.FALSE);
                    } else {
                        try {
                            // FirebaseAnalytics.getInstance, setConsent and the two enum valueOf
                            // methods are obtained through reflection and kept in the bridge, so
                            // later calls reuse them.
                            analytics.set(FirebaseAnalytics.class.getDeclaredMethod("getInstance", Context.class).invoke(null, bridgeContext));
                            setConsent.set(FirebaseAnalytics.class.getDeclaredMethod("setConsent", Map.class));
                            Method statusMethod = FirebaseConsentStatus.class.getDeclaredMethod("valueOf", String.class);
                            Method typeMethod = FirebaseConsentType.class.getDeclaredMethod("valueOf", String.class);
                            statusValueOf.set(statusMethod);
                            typeValueOf.set(typeMethod);
                            available.set(Boolean.TRUE);
                            firebaseAvailable = true;
                        } catch (Exception e) {
                            Log.w("UserMessagingPlatform", "No Firebase class found. ", e);
                            available.set(Boolean.FALSE);
                            firebaseAvailable = false;
                        }
                    }
                }
                if (firebaseAvailable) {
                    Context context = updater.context;
                    // Manifest metadata is fetched only while the cached value is null; a lookup
                    // failure is logged and leaves it null, which later makes status 5 log "No
                    // default metadata".
                    if (metadata.get() == null) {
                        try {
                            metadata.set(PackageWrappers.of(context).getAppInfo(128, context.getPackageName()).metaData);
                        } catch (PackageManager.NameNotFoundException | NullPointerException e) {
                            Log.w("UserMessagingPlatform", "Failed to get metadata. ", e);
                        }
                    }
                    // gdprApplies is needed only by the eu_consent_policy rule below and is
                    // excluded from the loop so it is never sent as a consent type.
                    Integer gdprApplies = (Integer) pendingValues.get("IABTCF_gdprApplies");
                    HashMap consentValues = new HashMap<>();
                    for (String key : (Set<String>) pendingValues.keySet()) {
                        if (!key.equals("IABTCF_gdprApplies")) {
                            String metadataKey;
                            String consentType;
                            // Only these four pending keys map to a Firebase consent type and the
                            // metadata key that holds its manifest default; any other key is
                            // skipped.
                            switch (key) {
                                case "UMP_CoMoAdPersonalizationPurposeConsentStatus":
                                    metadataKey = "google_analytics_default_allow_ad_personalization_signals";
                                    consentType = "AD_PERSONALIZATION";
                                    break;
                                case "UMP_CoMoAnalyticsStoragePurposeConsentStatus":
                                    metadataKey = "google_analytics_default_allow_analytics_storage";
                                    consentType = "ANALYTICS_STORAGE";
                                    break;
                                case "UMP_CoMoAdStoragePurposeConsentStatus":
                                    metadataKey = "google_analytics_default_allow_ad_storage";
                                    consentType = "AD_STORAGE";
                                    break;
                                case "UMP_CoMoAdUserDataPurposeConsentStatus":
                                    metadataKey = "google_analytics_default_allow_ad_user_data";
                                    consentType = "AD_USER_DATA";
                                    break;
                                default:
                                    continue;
                            }
                            // Status -1 is skipped, 1 maps to GRANTED, 2 to DENIED, 4 leaves the
                            // type unset without a log, 5 uses the manifest default, and any other
                            // value is logged as invalid; for example, 2 under the ad storage key
                            // yields AD_STORAGE=DENIED.
                            int status = (Integer) pendingValues.get(key);
                            if (status != -1) {
                                String consentStatus = "GRANTED";
                                if (status != 1) {
                                    if (status != 2) {
                                        if (status != 4) {
                                            if (status != 5) {
                                                Log.w("UserMessagingPlatform",
                                                        "Invalid CoMo consent status: " + status);
                                            } else {
                                                // Fall back to the default declared in the manifest metadata
                                                Object defaultValue;
                                                // Status 5 reads the manifest default, and only a
                                                // Boolean or String default counts; any other type
                                                // or a missing entry is treated as absent.
                                                if (metadata.get() != null) {
                                                    Object raw = ((Bundle) metadata.get()).get(metadataKey);
                                                    if (raw != null) {
                                                        if (raw instanceof Boolean) {
                                                            defaultValue = (Boolean) raw;
                                                        } else if (raw instanceof String) {
                                                            defaultValue = (String) raw;
                                                        } else {
                                                            defaultValue = null;
                                                        }
                                                    } else {
                                                        defaultValue = null;
                                                    }
                                                } else {
                                                    defaultValue = null;
                                                }
                                                // A Boolean default gives GRANTED or DENIED
                                                // directly, while the string eu_consent_policy
                                                // applies only to AD_PERSONALIZATION and
                                                // AD_USER_DATA when gdprApplies is known; for
                                                // example, AD_USER_DATA with gdprApplies 1 becomes
                                                // DENIED and with 0 becomes GRANTED.
                                                if (defaultValue == null) {
                                                    Log.w("UserMessagingPlatform", "No default metadata");
                                                } else if (defaultValue instanceof Boolean) {
                                                    if (!((Boolean) defaultValue).booleanValue()) {
                                                        consentStatus = "DENIED";
                                                    }
                                                    consentValues.put(consentType, consentStatus);
                                                } else if (defaultValue instanceof String && defaultValue.equals("eu_consent_policy")
                                                        && (consentType.equals("AD_PERSONALIZATION") || consentType.equals("AD_USER_DATA"))
                                                        && gdprApplies != null) {
                                                    // Any other String default, or eu_consent_policy on
                                                    // another type or without gdprApplies, reaches the
                                                    // log branch below and leaves that type out.
                                                    if (gdprApplies.intValue() == 1) {
                                                        consentStatus = "DENIED";
                                                    }
                                                    consentValues.put(consentType, consentStatus);
                                                } else {
                                                    Log.w("UserMessagingPlatform",
                                                            "Failed to get the default eu_consent_policy value.");
                                                }
                                            }
                                        }
                                    } else {
                                        consentValues.put(consentType, "DENIED");
                                    }
                                } else {
                                    consentValues.put(consentType, "GRANTED");
                                }
                            }
                        }
                    }
                    "Update Firebase: ".concat(consentValues.toString());
                    // Each type and status name is turned into Firebase enums through the cached
                    // valueOf methods; one failed conversion is logged and only that type is
                    // dropped from the map.
                    HashMap consentMap = new HashMap<>();
                    Iterator typeIterator = consentValues.keySet().iterator();
                    while (typeIterator.hasNext()) {
                        Object[] statusArgs = new Object[1];
                        String typeName = (String) typeIterator.next();
                        Object[] typeArgs = {typeName};
                        try {
                            Enum type = (Enum) ((Method) typeValueOf.get()).invoke(null, typeArgs);
                            Method statusMethod = (Method) statusValueOf.get();
                            statusArgs[0] = consentValues.get(typeName);
                            consentMap.put(type, (Enum) statusMethod.invoke(null, statusArgs));
                        } catch (Exception e) {
                            Log.w("UserMessagingPlatform", "Failed to invoke the Firebase static method.", e);
                        }
                    }
                    // setConsent is invoked on the cached FirebaseAnalytics instance only when it
                    // was resolved and at least one type converted.
                    if (setConsent.get() != null && !consentMap.isEmpty()) {
                        try {
                            ((Method) setConsent.get()).invoke(analytics.get(), consentMap);
                        } catch (Exception e) {
                            Log.w("UserMessagingPlatform", "Failed to invoke Firebase method. ", e);
                        }
                    }
                }
                // pendingValues is cleared only after a forwarding attempt.
                pendingValues.clear();
                return true;
            }
            return true;
        }
        // "clear" removes the resolved preference of each key but leaves the written_values set
        // untouched.
        if (action.equals("clear")) {
            JSONArray keyArray = args.optJSONArray("keys");
            // A missing or empty "keys" array changes nothing and still returns true.
            if (keyArray != null && keyArray.length() != 0) {
                // Keys go into a set, so duplicates are removed once and empty strings are skipped
                // before any preference file is touched.
                HashSet<String> keys = new HashSet<>();
                int length = keyArray.length();
                for (int i = 0; i < length; i++) {
                    String key = keyArray.optString(i);
                    if (!TextUtils.isEmpty(key)) {
                        keys.add(key);
                    }
                }
                PrefsWriter writer = new PrefsWriter(application);
                HashMap editors = writer.editors;
                // Keys that resolveKey cannot map are skipped; the others are staged per file and
                // every file editor is committed after the loop.
                for (String key : keys) {
                    ObjectPair prefKey = ConsentPrefs.resolveKey(application, key);
                    if (prefKey == null) {
                        "clearKeys: unable to process key: ".concat(String.valueOf(key));
                        continue;
                    }
                    String fileName = (String) prefKey.first;
                    if (!editors.containsKey(fileName)) {
                        editors.put(fileName, writer.context.getSharedPreferences(fileName, 0).edit());
                    }
                    ((SharedPreferences.Editor) editors.get(fileName)).remove((String) prefKey.second);
                }
                for (SharedPreferences.Editor editor : (Collection<SharedPreferences.Editor>) editors.values()) {
                    editor.commit();
                }
                return true;
            }
            "Action[clear]: wrong args.".concat(String.valueOf(args.toString()));
            return true;
        }
        return false;
    }

    /**
     * Resolves the four dependencies in a fixed order and places them so the kind 17 holder has
     * the executor in store, the handler in provider, the ConsentStore in cache and the state in
     * owner, which is the layout applyResponse reads.
     */
    public ScopeContext createConsentHandler() {
        ActionExecutor executor = (ActionExecutor) ((InstanceProvider) store).provide();
        ScopeContext handler = ((HandlerProvider) provider).provide();
        ConsentStore consentStore = (ConsentStore) ((InstanceProvider) cache).provide();
        ConsentInfoState state = (ConsentInfoState) ((InstanceProvider) owner).provide();
        return new ScopeContext(executor, handler, consentStore, state, 17);
    }

    /**
     * Kind 9 builds the consent response handler; every other kind resolves its four slots as
     * providers and builds a ConsentManager from them.
     */
    @Override
    public Object provide() {
        switch (kind) {
            case 9:
                return createConsentHandler();
            default:
                {
                    ConsentStore consentStore = (ConsentStore) ((InstanceProvider) store).provide();
                    ConsentSettings settings = ((SettingsProvider) provider).provide();
                    ConsentClient client = (ConsentClient) ((InstanceProvider) cache).provide();
                    ConsentInfoState state = (ConsentInfoState) ((InstanceProvider) owner).provide();
                    return new ConsentManager(consentStore, settings, client, state);
                }
        }
    }

    /**
     * Resolves the executor, two components and the storage handle from the four slot providers
     * and wraps them in a new kind 5 holder, in the slot order the five-argument constructor uses.
     */
    @Override
    public Object get() {
        Executor executor = (Executor) ((CachedProvider) store).get();
        ComponentRef component = (ComponentRef) ((CachedProvider) provider).get();
        StorageHandle storage = (StorageHandle) ((ValueProvider) cache).get();
        ComponentRef secondComponent = (ComponentRef) ((CachedProvider) owner).get();
        return new ScopeContext(executor, component, storage, secondComponent, 5);
    }

    /**
     * Returns the persisted Bundle, loading it from SharedPreferences on the first call and
     * serving the cached copy afterwards.
     */
    public Bundle getBundle() {
        MeasurementPrefs prefs = (MeasurementPrefs) this.owner;
        MeasurementService service = (MeasurementService) prefs.service;
        // The stored form is a JSON array of objects with a name "n", a type "t" and a value "v"
        // written as a string; for example, [{"n":"x","t":"l","v":"5"}] loads as long x=5.
        if ((Bundle) this.cache == null) {
            String string = prefs.getPreferences().getString((String) this.store, null);
            if (string != null) {
                try {
                    Bundle bundle = new Bundle();
                    JSONArray array = new JSONArray(string);
                    // A bad entry, such as an unparseable number, is logged and dropped on its own
                    // while the rest still load; only a failure to parse the whole array leaves
                    // cache null.
                    for (int i = 0; i < array.length(); i++) {
                        try {
                            JSONObject jsonObject = array.getJSONObject(i);
                            String name = jsonObject.getString("n");
                            String type = jsonObject.getString("t");
                            switch (type) {
                                case "d":
                                    bundle.putDouble(name, Double.parseDouble(jsonObject.getString("v")));
                                    break;
                                case "l":
                                    bundle.putLong(name, Long.parseLong(jsonObject.getString("v")));
                                    break;
                                case "s":
                                    bundle.putString(name, jsonObject.getString("v"));
                                    break;
                                case "ia":
                                    FlagRegistry.touch();
                                    // Int and long array entries are restored only while
                                    // BUNDLE_ARRAYS is enabled; otherwise they are skipped
                                    // silently, and missing or non-numeric elements become 0
                                    // through optInt and optLong.
                                    if (service.config.isEnabled(null, FeatureFlags.BUNDLE_ARRAYS)) {
                                        JSONArray values = new JSONArray(jsonObject.getString("v"));
                                        int length = values.length();
                                        int[] ints = new int[length];
                                        for (int j = 0; j < length; j++) {
                                            ints[j] = values.optInt(j);
                                        }
                                        bundle.putIntArray(name, ints);
                                    }
                                    break;
                                case "la":
                                    FlagRegistry.touch();
                                    if (service.config.isEnabled(null, FeatureFlags.BUNDLE_ARRAYS)) {
                                        JSONArray values = new JSONArray(jsonObject.getString("v"));
                                        int length = values.length();
                                        long[] longs = new long[length];
                                        for (int j = 0; j < length; j++) {
                                            longs[j] = values.optLong(j);
                                        }
                                        bundle.putLongArray(name, longs);
                                    }
                                    break;
                                default:
                                    prefs.getMonitor().error.logWithValue(type, "Unrecognized persisted bundle type. Type");
                                    break;
                            }
                        } catch (JSONException | NumberFormatException e) {
                            prefs.getMonitor().error.log("Error reading value from SharedPreferences. Value dropped");
                        }
                    }
                    // The loaded bundle is cached only after the whole array has been read, so a
                    // failure to parse the array leaves nothing half-filled in cache.
                    this.cache = bundle;
                } catch (JSONException e) {
                    prefs.getMonitor().error.log("Error loading bundle from SharedPreferences. Values will be lost");
                }
            }
            // When nothing was stored or the array could not be parsed, the fallback Bundle from
            // provider is used, so cache is never null after the first call and SharedPreferences
            // is not read again.
            if ((Bundle) this.cache == null) {
                this.cache = (Bundle) provider;
            }
        }
        // With COPY_BUNDLES on, callers get a copy, so their edits cannot change the cached
        // bundle; without it they receive the cached instance itself.
        if (service.config.isEnabled(null, FeatureFlags.COPY_BUNDLES)) {
            Bundle bundle = (Bundle) this.cache;
            Check.notNull(bundle);
            return new Bundle(bundle);
        }
        Bundle bundle = (Bundle) this.cache;
        Check.notNull(bundle);
        return bundle;
    }

    /**
     * Evaluates each node in turn and returns the value of the last one, or UNDEFINED when no
     * nodes are given.
     */
    public ScriptValue execute(ScopeContext scope, ScriptNode... nodes) {
        ScriptValue result = ScriptValue.UNDEFINED;
        for (ScriptNode node : nodes) {
            result = NodeConverter.toValue(node);
            ScopeChecks.check((ScopeContext) cache);
            // Only deferred and compound values need the dispatcher; any other converted value is
            // already final and is returned as it is.
            if (result instanceof DeferredValue || result instanceof CompoundValue) {
                result = ((TaggedDispatcher) store).evaluateNode(scope, result);
            }
        }
        return result;
    }

    /**
     * Walks from this scope up through the parents in store and returns the nearest binding, so an
     * inner name shadows an outer one of the same name.
     */
    public ScriptValue lookup(String name) {
        ScopeContext scope = this;
        do {
            HashMap values = (HashMap) scope.cache;
            if (values.containsKey(name)) {
                return (ScriptValue) values.get(name);
            }
            scope = (ScopeContext) scope.store;
        } while (scope != null);
        // An unknown name is reported through Errors.illegalArgument, and null is returned only if
        // that call returns.
        Errors.illegalArgument(StringUtil.concat(name, " is not defined"));
        return null;
    }

    /**
     * Evaluates the statements in index order with this scope's dispatcher and returns the last
     * result.
     */
    public ScriptValue executeStatements(StatementList statements) {
        ScriptValue result = ScriptValue.UNDEFINED;
        Iterator indices = statements.indices();
        while (indices.hasNext()) {
            int index = (Integer) indices.next();
            result = ((TaggedDispatcher) this.provider).evaluateNode(this, statements.get(index));
            // A ControlSignal ends the loop and is returned as the result so the caller can see it
            // instead of the following statements running.
            if (result instanceof ControlSignal) {
                break;
            }
        }
        return result;
    }

    public ScriptValue evaluate(ScriptValue value) {
        return ((TaggedDispatcher) this.provider).evaluateNode(this, value);
    }

    /**
     * Persists the bundle in the same JSON form getBundle reads, then replaces the cached bundle
     * with it.
     */
    public void setBundle(Bundle bundle) {
        Bundle values = bundle;
        MeasurementPrefs prefs = (MeasurementPrefs) this.owner;
        MeasurementService service = (MeasurementService) prefs.service;
        // A null bundle is treated as empty, and an empty bundle removes the preference key
        // instead of storing an empty array.
        if (bundle == null) {
            values = new Bundle();
        } else if (service.config.isEnabled(null, FeatureFlags.COPY_BUNDLES)) {
            values = new Bundle(bundle);
        }
        SharedPreferences.Editor editor = prefs.getPreferences().edit();
        int size = values.size();
        String prefKey = (String) this.store;
        if (size == 0) {
            editor.remove(prefKey);
        } else {
            JSONArray array = new JSONArray();
            for (String name : values.keySet()) {
                Object value = values.get(name);
                if (value != null) {
                    try {
                        JSONObject object = new JSONObject();
                        object.put("n", name);
                        FlagRegistry.touch();
                        // With BUNDLE_ARRAYS on, int and long arrays are kept; Arrays.toString
                        // gives text such as "[1, 2]", which getBundle parses back as a JSON
                        // array.
                        if (service.config.isEnabled(null, FeatureFlags.BUNDLE_ARRAYS)) {
                            if (value instanceof String) {
                                object.put("v", String.valueOf(value));
                                object.put("t", "s");
                            } else if (value instanceof Long) {
                                object.put("v", String.valueOf(value));
                                object.put("t", "l");
                            } else if (value instanceof int[]) {
                                object.put("v", Arrays.toString((int[]) value));
                                object.put("t", "ia");
                            } else if (value instanceof long[]) {
                                object.put("v", Arrays.toString((long[]) value));
                                object.put("t", "la");
                            } else {
                                // Types other than String, Long, Double and, with the flag on, the
                                // two array types are logged and left out, so an Integer or
                                // Boolean value is not persisted.
                                if (!(value instanceof Double)) {
                                    prefs.getMonitor().error.logWithValue(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                                    continue;
                                }
                                object.put("v", String.valueOf(value));
                                object.put("t", "d");
                            }
                        } else {
                            // Without BUNDLE_ARRAYS, arrays fall to the unsupported-type branch
                            // and are not persisted.
                            object.put("v", String.valueOf(value));
                            if (value instanceof String) {
                                object.put("t", "s");
                            } else if (value instanceof Long) {
                                object.put("t", "l");
                            } else {
                                if (!(value instanceof Double)) {
                                    prefs.getMonitor().error.logWithValue(value.getClass(), "Cannot serialize bundle value to SharedPreferences. Type");
                                    continue;
                                }
                                object.put("t", "d");
                            }
                        }
                        array.put(object);
                    } catch (JSONException e) {
                        prefs.getMonitor().error.logWithValue(e, "Cannot serialize bundle value to SharedPreferences");
                    }
                }
            }
            // Entries that failed JSON encoding are logged and omitted; the rest are written as
            // one string under the key from store.
            editor.putString(prefKey, array.toString());
        }
        // apply writes asynchronously, but cache is set right after, so getBundle sees the new
        // values without re-reading; cache keeps entries that were not persisted, so a fresh
        // instance that loads from SharedPreferences can see fewer values.
        editor.apply();
        cache = values;
    }

    /**
     * Binds a name in this scope only, without walking the parents, so it can shadow an outer
     * binding; names in the protected map are ignored and a null value removes the local binding.
     */
    public void declare(String name, ScriptValue value) {
        if (!((HashMap) owner).containsKey(name)) {
            HashMap values = (HashMap) this.cache;
            if (value == null) {
                values.remove(name);
                return;
            }
            values.put(name, value);
        }
    }

    /**
     * The new kind 14 scope uses this scope as its parent and shares this scope's dispatcher, so
     * it must be called on a kind 14 scope.
     */
    public ScopeContext createChild() {
        return new ScopeContext(this, (TaggedDispatcher) provider);
    }

    /**
     * Finishes the activity only when activity.b is true or the bundle carries dldpRedirect set to
     * true; before finishing it sets activity.a to null.
     */
    @Override
    public void onDismissed(Bundle bundle) {
        HsdpShimActivity activity = (HsdpShimActivity) this.owner;
        if (Log.isLoggable("HsdpShimActivity", 4)) {
            boolean shown = activity.b;
        }
        boolean redirect = bundle.getBoolean("dldpRedirect", false);
        if (!activity.b && !redirect) {
            return;
        }
        activity.a = null;
        activity.finish();
    }

    /**
     * Starts the fallback activity built from the two strings and the extras map with request code
     * 0, then resets activity.a and activity.b and finishes the shim; the fallback is started
     * before finish is called.
     */
    @Override
    public void onError(Bundle bundle) {
        Log.e("HsdpShimActivity", "HSDP service based UI error: " + bundle + ". Finish the shim activity.");
        String first = (String) this.store;
        String second = (String) this.provider;
        Map extras = (Map) this.cache;
        HsdpShimActivity activity = (HsdpShimActivity) this.owner;
        activity.startActivityForResult(ShimIntents.buildFallbackIntent(first, second, extras), 0);
        activity.a = null;
        activity.b = false;
        activity.finish();
    }

    /**
     * Sets activity.b to true, which onDismissed checks before it finishes the activity.
     */
    @Override
    public void onShown(Bundle bundle) {
        ((HsdpShimActivity) owner).b = true;
    }

    /**
     * Turns a server response into a ConsentOutcome, storing state and queuing stored actions
     * along the way; every exception, including ConsentException, is rethrown unchanged through
     * sneakyThrow.
     */
    public ConsentOutcome applyResponse(ConsentResponse response) {
        try {
            ConsentStore consentStore = (ConsentStore) this.cache;
            ConsentInfoState state = (ConsentInfoState) this.owner;
            int status = response.status;
            // The misconfiguration flag is committed before the status is checked, so it is
            // persisted even when status 8 then ends in an exception.
            boolean misconfigured = status == 8;
            consentStore.prefs.edit().putBoolean("is_pub_misconfigured", misconfigured).commit();
            int statusIndex = status - 1;
            if (status == 0) {
                throw null;
            }
            int privacyOptions = 3;
            int consentStatus;
            // Codes 2 to 4 give consent status 3, 5 gives 2 and 6 gives 1; 7 and 8 throw with the
            // server's error message, and 1 or anything else throws as an invalid response.
            switch (statusIndex) {
                case 1:
                case 2:
                case 3:
                    consentStatus = 3;
                    break;
                case 4:
                    consentStatus = 2;
                    break;
                case 5:
                    consentStatus = 1;
                    break;
                case 6:
                    throw new ConsentException(1, "Invalid response from server: ".concat(String.valueOf((String) response.errorMessage)));
                case 7:
                    throw new ConsentException(3, "Publisher misconfiguration: ".concat(String.valueOf((String) response.errorMessage)));
                default:
                    throw new ConsentException(1, "Invalid response from server.");
            }
            // Privacy options status 2 keeps the preset value 3, status 3 gives 2, and any other
            // value throws as an invalid response.
            int optionsStatus = response.privacyOptionsStatus;
            int optionsIndex = optionsStatus - 1;
            if (optionsStatus == 0) {
                throw null;
            }
            if (optionsIndex != 1) {
                if (optionsIndex != 2) {
                    throw new ConsentException(1, "Invalid response from server.");
                }
                privacyOptions = 2;
            }
            String formId = (String) response.formId;
            // Form info exists only when the response carries a form id; its URL is taken from the
            // response as it is.
            FormInfo formInfo = formId == null ? null : new FormInfo((String) response.formUrl, formId);
            String sessionData = (String) response.sessionData;
            // Session data and the stored info set are saved before the actions are queued, so
            // they are kept even if a later action has an unknown type and throws.
            state.info.set(sessionData);
            HashSet storedInfo = new HashSet<>(response.storedInfo);
            consentStore.prefs.edit().putStringSet("stored_info", storedInfo).commit();
            // Type 1 actions are skipped, 2 runs "write", 3 runs "clear", and any other type
            // throws and stops the loop, leaving actions already queued in place.
            for (StoredAction storedAction : (List<StoredAction>) response.actions) {
                int type = storedAction.type;
                int typeIndex = type - 1;
                if (type == 0) {
                    throw null;
                }
                String actionName;
                if (typeIndex != 0) {
                    if (typeIndex != 1) {
                        if (typeIndex != 2) {
                            throw new RuntimeException(null, null);
                        }
                        actionName = "clear";
                    } else {
                        actionName = "write";
                    }
                } else {
                    actionName = null;
                }
                if (actionName != null) {
                    ActionExecutor executor = (ActionExecutor) this.store;
                    String actionArgs = storedAction.args;
                    ActionHandler[] handlers = {(ScopeContext) this.provider};
                    // Each action is queued on the executor with the handler from provider;
                    // whether it runs before the outcome is returned depends on that executor.
                    ActionTask task = new ActionTask(4, actionName, actionArgs, handlers, false);
                    executor.executor.execute(task);
                }
            }
            return new ConsentOutcome(consentStatus, privacyOptions, formInfo);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Uses the same parent walk as lookup but answers only whether some scope in the chain binds
     * the name.
     */
    public boolean isDefined(String name) {
        ScopeContext scope = this;
        do {
            if (((HashMap) scope.cache).containsKey(name)) {
                return true;
            }
            scope = (ScopeContext) scope.store;
        } while (scope != null);
        return false;
    }

    /**
     * Updates the nearest scope that already binds the name; when no scope binds it, the value
     * goes into this scope.
     */
    public void assign(String name, ScriptValue value) {
        ScopeContext scopeContext = this;
        HashMap values;
        // Walk up to the scope that already defines the name, if any
        while (true) {
            values = (HashMap) scopeContext.cache;
            ScopeContext parent = (ScopeContext) scopeContext.store;
            // For example, with child and root where only root binds x, the child lacks x and its
            // parent defines it, so the walk moves to root, which holds x and ends the loop.
            if (values.containsKey(name) || parent == null || !parent.isDefined(name)) {
                break;
            }
            scopeContext = parent;
        }
        // The protected check uses the scope the walk chose, so a name protected only in an inner
        // scope does not block writing it to an outer binding.
        if (((HashMap) scopeContext.owner).containsKey(name)) {
            return;
        }
        if (value == null) {
            values.remove(name);
        } else {
            values.put(name, value);
        }
    }

    /**
     * Builds the kind 11 holder used by the shim callbacks; the strings and extras are the inputs
     * onError uses for the fallback intent.
     */
    public ScopeContext(HsdpShimActivity activity, String first, String second, HashMap extras) {
        this.kind = 11;
        this.store = first;
        this.provider = second;
        this.cache = extras;
        this.owner = activity;
    }

    /**
     * Builds a kind 14 scope with a fresh variable map and a fresh, empty protected-name map,
     * linked to parent through store.
     */
    public ScopeContext(ScopeContext parent, TaggedDispatcher dispatcher) {
        this.kind = 14;
        this.cache = new HashMap<>();
        this.owner = new HashMap<>();
        this.store = parent;
        this.provider = dispatcher;
    }

    /**
     * Places the four arguments in store, provider, cache and owner, in that order, with the given
     * kind.
     */
    public ScopeContext(Object first, Object second, Object third, Object fourth, int kind) {
        this.kind = kind;
        this.store = first;
        this.provider = second;
        this.cache = third;
        this.owner = fourth;
    }

    /**
     * Builds the kind 3 holder for getOrCreate; each holder makes its own StoreLock, so locking is
     * per holder.
     */
    public ScopeContext(ModelStore modelStore, ModelFactory factory, Extras extras) {
        this.kind = 3;
        this.store = modelStore;
        this.provider = factory;
        this.cache = extras;
        this.owner = new StoreLock(3);
    }

    /**
     * Kind 7 keeps a main-looper Handler in cache and a HandlerExecutor over this holder in owner,
     * which getExecutor returns.
     */
    public ScopeContext(ExecutorService service) {
        this.kind = 7;
        this.cache = new Handler(Looper.getMainLooper());
        this.owner = new HandlerExecutor(this);
        // The service is wrapped in a SerialExecutor held in store, and the same wrapper is
        // converted by DispatcherUtil into provider.
        SerialExecutor serialExecutor = new SerialExecutor(service, 0);
        this.store = serialExecutor;
        this.provider = DispatcherUtil.fromExecutor(serialExecutor);
    }

    /**
     * Kind 15 holds the prefs in owner and the preference key in store; the key is checked to be
     * non-empty, and provider gets the empty Bundle that getBundle falls back to.
     */
    public ScopeContext(MeasurementPrefs prefs, String key) {
        this.kind = 15;
        this.owner = prefs;
        Check.notEmpty(key);
        this.store = key;
        if (((MeasurementService) prefs.service).config.isEnabled(null, FeatureFlags.COPY_BUNDLES)) {
            this.provider = new Bundle();
        } else {
            this.provider = new Bundle();
        }
    }

    /**
     * Kind 2 holds the reader in owner, where onWarning adds its warnings, and a fresh ReaderState
     * in provider.
     */
    public ScopeContext(VCardStreamReader reader) {
        this.kind = 2;
        this.owner = reader;
        this.provider = new ReaderState();
    }

    /**
     * Because the generic cast is erased, the original Throwable is thrown unwrapped, checked or
     * not; the RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
