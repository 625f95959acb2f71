/*
 * Kotlin function-reference object for isCircuitBreaker on ConfigImporter. invoke takes the
 * importer as its one argument. It reports true only when the importer has at least three recorded
 * failures and the last one is under 300000 ms (five minutes) old.
 */
package unnamed;

public final class CircuitBreakerCheck extends kotlin.jvm.internal.FunctionReferenceImpl implements SuspendFunction1 {
    public static final CircuitBreakerCheck INSTANCE = new CircuitBreakerCheck(
        1, ConfigImporter.class, "isCircuitBreaker", "isCircuitBreaker()Z", 0
    );

    @Override
    public final Object invoke(Object receiver) {
        ConfigImporter importer = (ConfigImporter) receiver;
        // A null receiver fails here with NullPointerException before any field is read.
        importer.getClass();
        boolean result;
        label:
        {
            boolean isCircuitBreakerActive = false;
            if (importer.failureCount >= 3) {
                long timeSinceLastFailure = System.currentTimeMillis() - importer.lastFailureTime;
                if (timeSinceLastFailure < 300000L) {
                    isCircuitBreakerActive = true;
                }
            }
            result = isCircuitBreakerActive;
        }
        return result;
    }

    public CircuitBreakerCheck(int arg, Class clazz, String name, String signature, int flags) {
        super(arg, clazz, name, signature, flags);
    }
}
