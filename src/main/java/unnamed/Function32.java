package unnamed;

/** A function of three arguments (Kotlin's Function3), e.g. a suspend lambda with two parameters. */
public interface Function32 extends kotlin.jvm.functions.Function3 {
}
