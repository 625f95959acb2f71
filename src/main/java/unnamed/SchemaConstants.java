/*
 * Holds one shared schema descriptor built from a STRING field type and an INT64 field type.
 */
package unnamed;

public abstract class SchemaConstants {
    public static final SchemaDescriptor SCHEMA = new SchemaDescriptor(FieldType.STRING, FieldType.INT64);
}
