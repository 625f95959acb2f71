package unnamed;
public final class i16 {
    /** Launches the block on the scope's executor. */
    public static void y(java.util.concurrent.Executor scope, Object context, Object start, Runnable block, int mask) { scope.execute(block); }
    /** Runs the block now. */
    public static void I(Runnable block) { block.run(); }
}
