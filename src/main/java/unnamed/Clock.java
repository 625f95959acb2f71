package unnamed;

/** A function of no arguments (Kotlin's Function0). */
public interface Clock extends kotlin.jvm.functions.Function0 {
}
