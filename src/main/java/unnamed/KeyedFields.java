/*
 * Groups one converter factory and four batch-operation fields, alongside two shared key lists
 * built from short string keys.
 */
package unnamed;

public final class KeyedFields {
    public static final KeyList efKey = KeyList.of("ef");
    public static final KeyList nmvKey = KeyList.of("nm", "v");
    public ConverterFactory headerField;
    public ListBatchOperation leftField;
    public ListBatchOperation rightField;
    public ListBatchOperation footerField;
    public ListBatchOperation extraField;
}
