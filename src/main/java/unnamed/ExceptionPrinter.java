/*
 * Uncaught-exception handler that prints the throwable to standard output and ignores the thread.
 */
package unnamed;

public final class ExceptionPrinter
		implements Thread.UncaughtExceptionHandler {
    @Override
    public void uncaughtException(Thread th, Throwable ex) {
        System.out.println(ex);
    }
}
