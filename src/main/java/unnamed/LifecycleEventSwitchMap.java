package unnamed;

public abstract class LifecycleEventSwitchMap {
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;
    static {
        int[] iArr = new int[LifecycleEvent.values().length];
        try {
            iArr[LifecycleEvent.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        try {
            iArr[LifecycleEvent.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        try {
            iArr[LifecycleEvent.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
            // constant not present at runtime
        }
        $SwitchMap$unnamed$LifecycleEvent = iArr;
    }
}
