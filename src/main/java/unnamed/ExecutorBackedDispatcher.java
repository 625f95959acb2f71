package unnamed;
/** A dispatcher running on an executor. */
public final class ExecutorBackedDispatcher { public final java.util.concurrent.Executor a; public ExecutorBackedDispatcher(java.util.concurrent.Executor a) { this.a = a; } }
