/*
 * Clock that slides the stats bar through its behavior and returns Unit. Action type 1 slides the
 * bar down, and every other value slides it up.
 */
package unnamed;

import com.belvetec.ang.widget.StatsBar;

public final class StatsBarAction implements Clock
{
    public final int actionType;
    public final StatsBar statsBar;
    
    public StatsBarAction(StatsBar statsBar, final int actionType) {
        this.actionType = actionType;
        this.statsBar = statsBar;
    }
    
    @Override
    public final Object invoke() {
        final int actionType = this.actionType;
        final kotlin.Unit unit = kotlin.Unit.INSTANCE;
        final StatsBar statsBar = this.statsBar;
        // Case 0 and the default branch both slide up, so only 1 gives a different result.
        switch (actionType) {
            case 1: {
                statsBar.getBehavior().slideDown(statsBar);
                break;
            }
            case 0: {
                statsBar.getBehavior().slideUp(statsBar);
                break;
            }
            default: {
                statsBar.getBehavior().slideUp(statsBar);
                break;
            }
        }
        return unit;
    }
}
