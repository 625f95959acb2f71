/*
 * Pops the back stack for a BackStackManager. For a negative index, it first lets the primary
 * navigation's child manager try the pop.
 */
package unnamed;

import java.util.ArrayList;

public final class ListFilter implements ListPredicate {

    public ListFilter(BackStackManager owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final boolean apply(ArrayList arrayList, final ArrayList originalList) {
        BackStackManager manager = this.owner;
        NavigationNode primary = manager.primaryNavigation;
        int requestedIndex = this.index;

        if (primary != null && requestedIndex < 0) {
            // If the child manager pops, apply returns false and this manager's stack is left as
            // it is.
            if (primary.getChildManager().popImmediate(-1, 0)) {
                return false;
            }
        }
        return manager.popState(arrayList, originalList, requestedIndex, 1);
    }

    public final BackStackManager owner;
    public final int index;
}
