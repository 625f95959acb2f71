package unnamed;

/**
 * Posted by ThemedActivity from onPause (kind 0) and onResume (kind 1). Its body is in no file:
 * it keeps which themed screen is resumed.
 */
public final class ActivityStateRunnable implements Runnable {
    public static ThemedActivity resumed;
    public final ThemedActivity activity;
    public final int kind;

    public ActivityStateRunnable(ThemedActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) resumed = activity;
        else if (resumed == activity) resumed = null;
    }
}
