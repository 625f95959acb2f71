/*
 * Base for item animators: subclasses implement the animation hooks, while the shared code hands a
 * finished item back to its RecyclerView. removeViewIfHidden reaches the child helper through
 * recyclerHolder, removes the view only if that helper holds it as hidden, then recycles the
 * holder, or otherwise removes a view that is still detached. recycleIfIdle recycles a holder
 * unless it is busy or flag bit 4 is set.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

public abstract class ItemAnimatorBase {
    public long addDuration;
    public long changeDuration;
    public long moveDuration;
    public ArrayList pendingRemovals;
    /**
     * When null, removeViewIfHidden does nothing at all.
     */
    public ItemAnimationHelper recyclerHolder;
    public long removeDuration;

    public abstract void animateRemoval(ItemHolder holder);

    public abstract void endAnimations();

    public abstract boolean isRunning();

    public abstract void runPendingAnimations();

    public static void recycleIfIdle(ItemHolder holder) {
        int i = holder.flags;
        // Flag bit 4 blocks recycling just as isBusy does.
        if (holder.isBusy() || (i & 4) != 0) {
            return;
        }
        holder.recycle();
    }

    public final void removeViewIfHidden(ItemHolder updatedHolders) {
        boolean z4;
        ItemAnimationHelper itemAnimationHelper = this.recyclerHolder;
        if (itemAnimationHelper != null) {
            RecyclerView recyclerView = itemAnimationHelper.recyclerView;
            View updatedView = updatedHolders.itemView;
            // Runs first, so it takes effect even when bit 16 causes an early return.
            updatedHolders.setRecyclable(true);
            // A shadowed link is cleared only when there is no shadowing link; the shadowing link
            // is then always cleared.
            if (updatedHolders.shadowedHolder != null && updatedHolders.shadowingHolder == null) {
                updatedHolders.shadowedHolder = null;
            }
            updatedHolders.shadowingHolder = null;
            // With flag bit 16 set, the view is left where it is.
            boolean z5 = (updatedHolders.flags & 16) != 0;
            if (z5) {
                return;
            }
            ViewRecycler recycler = recyclerView.c;
            recyclerView.l0();
            ChildViewHelper helper = recyclerView.f;
            HiddenBucket bucket = helper.bucket;
            ChildCallback callback = helper.callback;
            // removeState guards re-entry: 1 means a removeView call is in progress, 2 means this
            // method is, 0 means neither.
            int i = helper.removeState;
            if (i == 1) {
                // Inside removeView only the view being removed is allowed, and it is reported as
                // not removed here.
                if (helper.viewInRemoval == updatedView) {
                    z4 = false;
                } else {
                    Preconditions.fail("Cannot call removeViewIfHidden within removeView(At) for a different view");
                    return;
                }
            } else if (i != 2) {
                try {
                    // Set to 2 for the duration and reset to 0 in finally, even if a callback
                    // throws.
                    helper.removeState = 2;
                    int indexOfChild = ((RecyclerView) callback.delegate).indexOfChild(updatedView);
                    // Index -1 means the view is not a child, so it is only unhidden and counted
                    // as removed.
                    if (indexOfChild == -1) {
                        helper.unhide(updatedView);
                        z4 = true;
                    } else if (bucket.isSet(indexOfChild)) {
                        bucket.remove(indexOfChild);
                        helper.unhide(updatedView);
                        callback.removeItemAt(indexOfChild);
                        z4 = true;
                    } else {
                        z4 = false;
                    }
                } finally {
                    helper.removeState = 0;
                }
            } else {
                Preconditions.fail("Cannot call removeViewIfHidden within removeViewIfHidden");
                return;
            }
            // A removed view's holder is taken out of scrap and recycled.
            if (z4) {
                ItemHolder M = RecyclerView.M(updatedView);
                recycler.removeScrap(M);
                recycler.recycleHolder(M);
                if (RecyclerView.C0) {
                    Objects.toString(updatedView);
                    recyclerView.toString();
                }
            }
            recyclerView.n0(!z4);
            // A view that was not removed but is still detached is removed from the detached views
            // without animation.
            if (z4 || !updatedHolders.isDetached()) {
                return;
            }
            recyclerView.removeDetachedView(updatedView, false);
        }
    }
}
