/*
 * Holds one shared map-entry schema, built at class load, with string keys, message values and
 * DefaultEntryValue.INSTANCE as the default value.
 */
package unnamed;

public abstract class SchemaConstants2 {
    public static final MapEntryMetadata DEFAULT_SCHEMA;

    static {
        StringFieldType keyType = FieldKind.STRING;
        MessageFieldType valueType = FieldKind.MESSAGE;
        DefaultEntryValue defaultValue = DefaultEntryValue.INSTANCE;
        DEFAULT_SCHEMA = new MapEntryMetadata(keyType, valueType, defaultValue);
    }
}
