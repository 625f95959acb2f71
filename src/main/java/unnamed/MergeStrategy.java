/*
 * Bundles a selector and a target into a Clock whose invoke() runs one of several fixed actions.
 * Index 0, 1 or 2 asks a ScScannerActivity target to build one of its launchers. Any other index
 * treats the target as a Collector array.
 */
package unnamed;

import com.belvetec.ang.ui.ScScannerActivity;

public final class MergeStrategy implements Clock {
    public final int index;
    public final Object target;

    public MergeStrategy(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // The target's type must match the index, or the cast fails with ClassCastException.
        switch (index) {
            case 0 -> {
                ScScannerActivity activity = (ScScannerActivity) target;
                return activity.createScanLauncher();
            }
            case 1 -> {
                ScScannerActivity activity = (ScScannerActivity) target;
                return activity.createPickImageLauncher();
            }
            case 2 -> {
                ScScannerActivity activity = (ScScannerActivity) target;
                return activity.createPermissionLauncher();
            }
            default -> {
                Collector[] collectors = (Collector[]) target;
                // Returns a new, all-null CombinedElement array with one slot per collector.
                return new Object[collectors.length];
            }
        }
    }
}
