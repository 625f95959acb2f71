/*
 * Names four operations, each carrying the fixed string stored in nativeName.
 */
package unnamed;

public enum NativeCoreOperation {
    INITIALIZE("native_core_init"),
    START("native_core_start"),
    STOP("native_core_stop"),
    MEASURE("native_core_measure");

    public final String nativeName;

    NativeCoreOperation(String str) {
        this.nativeName = str;
    }
}
