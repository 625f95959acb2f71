/*
 * Declares a one-argument function interface over Kotlin's Function1.
 */
package unnamed;

public interface SuspendFunction1 extends kotlin.jvm.functions.Function1 {
    Object invoke(Object p1);
}
