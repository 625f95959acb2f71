/*
 * Builds entry keys and entry values for one of two families chosen by kind: 0 uses NameEntryKey
 * and NameEntry, and any other value uses ByteEntryKey and ByteEntry. Each lookup puts the key in
 * one slot of a three-slot string array and leaves the other slots null. The first two slots use a
 * partial lookup and the third uses an exact one. Creation methods cast the supplied key to the
 * family's key type. For non-zero kinds, the mode, defaults and options variants defer to the base
 * class.
 */
package unnamed;

public final class EntryFactory extends BaseEntryFactory {

    public EntryFactory(int kind, Class entryClass, String name) {
        // The base class always receives 0 here. The requested kind is kept only in this class's
        // own field, which every method below switches on.
        super(0, entryClass, name);
        this.kind = kind;
    }

    @Override
    public final EntryKey lookupByFirst(String key) {
        switch (kind) {
            case 0: {
                // Only the first slot holds the key; the second and third stay null for the
                // partial lookup.
                return (NameEntryKey) NameEntryKey.LOOKUP.getPartial(new String[]{key, null, null});
            }
            default: {
                return (ByteEntryKey) ByteEntryKey.LOOKUP.getPartial(new String[]{key, null, null});
            }
        }
    }

    @Override
    public final EntryKey lookupBySecond(String key) {
        switch (kind) {
            case 0: {
                return (NameEntryKey) NameEntryKey.LOOKUP.getPartial(new String[]{null, key, null});
            }
            default: {
                return (ByteEntryKey) ByteEntryKey.LOOKUP.getPartial(new String[]{null, key, null});
            }
        }
    }

    @Override
    public final EntryKey lookupByThird(String key) {
        switch (kind) {
            case 0: {
                // Unlike the first two lookups, the third slot is matched with getExact rather
                // than getPartial.
                return (NameEntryKey) NameEntryKey.LOOKUP.getExact(new String[] { null, null,key});
            }
            default: {
                return (ByteEntryKey) ByteEntryKey.LOOKUP.getExact(new String[] { null, null,key});
            }
        }
    }

    @Override
    public final EntryValue createFromString(String name, EntryKey entryKey) {
        switch (kind) {
            case 0: {
                // A key from the other family fails this cast with a ClassCastException.
                return new NameEntry(name, (NameEntryKey) entryKey);
            }
            default: {
                return new ByteEntry(name, (ByteEntryKey) entryKey);
            }
        }
    }

    @Override
    public final EntryValue createFromBytes(byte[] name, EntryKey entryKey) {
        switch (kind) {
            case 0: {
                return new NameEntry(name, (NameEntryKey) entryKey);
            }
            default: {
                return new ByteEntry(name, (ByteEntryKey) entryKey);
            }
        }
    }

    @Override
    public EntryValue createWithMode(String value, EntryType key, EntryKey entryKey) {
        switch (kind) {
            case 0: {
                NameEntryKey nameKey = (NameEntryKey) entryKey;
                int ordinal = key.ordinal();
                NameEntry entry = null;
                // Ordinals 0 and 1 skip the constructor and build a bare entry that sets only the
                // name and key. Ordinal 2 goes through the constructor. Any other ordinal leaves
                // entry null, and null is what gets returned.
                if (ordinal != 0 && ordinal != 1) {
                    if (ordinal == 2) {
                        entry = new NameEntry(value, nameKey);
                    }
                } else {
                    entry = new NameEntry();
                    entry.name = value;
                    entry.bytes = null;
                    entry.parsed = null;
                    entry.key = nameKey;
                }
                return entry;
            }
            default: {
                return super.createWithMode(value, key, entryKey);
            }
        }
    }

    @Override
    public EntryValue createWithDefaults(String key, LoadMode mode, LoadConfig config, LoadArgs args) {
        switch (kind) {
            case 0: {
                // createWithDefaults and createWithOptions both route kind 0 here, so the two
                // share one path for names.
                return createEntry(key, mode, config, args);
            }
            default: {
                return super.createWithDefaults(key, mode, config, args);
            }
        }
    }

    @Override
    public EntryHandle createWithOptions(String key, LoadMode mode, LoadConfig config, LoadArgs args) {
        switch (kind) {
            case 0: {
                return createEntry(key, mode, config, args);
            }
            default: {
                return super.createWithOptions(key, mode, config, args);
            }
        }
    }

    /**
     * Fixed at construction. Only the value 0 is tested, so every other value takes the byte
     * family.
     */
    public final int kind;

    public NameEntry createEntry(String nameString, LoadMode mode, LoadConfig config, LoadArgs args) {
        // Normalizing first means both branches store and look up the normalized name, never the
        // raw argument.
        nameString = NameNormalizer.normalize(nameString);
        // DIRECT resolves only the key and assembles the entry field by field, as ordinals 0 and 1
        // do above. Other modes hand the whole lookup to lookupEntry and cast its result. In both
        // branches args.type must be an EntryType, or the cast throws.
        if (mode == LoadMode.DIRECT) {
            NameEntryKey key = (NameEntryKey) lookupKey(nameString, config, (EntryType) args.type);
            NameEntry entry = new NameEntry();
            entry.name = nameString;
            entry.bytes = null;
            entry.parsed = null;
            entry.key = key;
            return entry;
        } else {
            return (NameEntry) lookupEntry(nameString, mode, config, (EntryType) args.type);
        }
    }
}
