/*
 * Defines five ConverterKind constants with codes 0 to 4. It also defines four TypeBinding
 * constants, each binding OutputPrefixKey to another class through a function object.
 */
package unnamed;

public final class ConverterKind {
    public static final ConverterKind KIND_ZERO = new ConverterKind(0);
    /**
     * Static fields initialise in declaration order, so the kinds and the bindings are built
     * interleaved, once, when the class is first initialised.
     */
    public static final TypeBinding PARAMETERS_BINDING = new TypeBinding(OutputPrefixKey.class, TargetParameters.class, new ErrorReporter(18));
    public static final ConverterKind KIND_ONE = new ConverterKind(1);
    public static final ConverterKind KIND_TWO = new ConverterKind(2);
    public static final TypeBinding KEY_BINDING = new TypeBinding(OutputPrefixKey.class, TargetKey.class, new Logger2(19));
    public static final ConverterKind KIND_THREE = new ConverterKind(3);
    public static final TypeBinding MARKER_BINDING = new TypeBinding(OutputPrefixKey.class, MarkerInterface.class, new BindingFunction(12));
    public static final ConverterKind KIND_FOUR = new ConverterKind(4);
    public static final TypeBinding CRYPTO_TASK_BINDING = new TypeBinding(OutputPrefixKey.class, CryptoTask.class, new BindingFunction(13));
    /**
     * Numeric code fixed at construction; nothing here keeps codes unique.
     */
    public final int code;

    public ConverterKind(int i) {
        this.code = i;
    }
}
