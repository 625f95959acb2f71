/*
 * Abstract checked exception whose message-taking constructors reject an empty detail message
 * before the Exception is built.
 */
package unnamed;

public abstract class SdkException2 extends Exception {
    public SdkException2(String str) {
        super(checkedMessage(str));
    }

    public SdkException2(String str, Throwable th) {
        super(checkedMessage(str), th);
    }

    public SdkException2() {
    }

    private static String checkedMessage(String str) {
        // This runs inside the super argument, so it is checked before construction; the
        // no-argument constructor skips the check.
        Preconditions.requireNonEmpty(str, "Detail message must not be empty");
        return str;
    }
}
