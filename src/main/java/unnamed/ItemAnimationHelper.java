/*
 * Passes RecyclerView item holders to the view's xq0 animator. A move animation through i is
 * chosen when the item's left/top differ between two ii3 snapshots; otherwise g or j is called.
 * Each method asks the RecyclerView to run W() only when the animator call returns true.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemAnimationHelper {

    public final RecyclerView recyclerView;

    public ItemAnimationHelper(RecyclerView recyclerView) {

        this.recyclerView = recyclerView;

    }

    public final void animateChange(zm3 holder, ii3 fromState, ii3 toState) {

        holder.r(false);

        RecyclerView localRecyclerView = recyclerView;

        xq0 animator = (xq0) localRecyclerView.M;

        boolean z = false;

        // A null fromState or an unchanged position means there is nothing to move, so g handles
        // the holder. For example, (10,20) to (10,20) takes g, while (10,20) to (10,60) takes i.
        if (fromState == null) {

            z = animator.g(holder);

        } else {

            int left = fromState.b;

            int top = fromState.c;

            int toLeft = toState.b;

            int toTop = toState.c;

            if (left == toLeft && top == toTop) {

                z = animator.g(holder);

            } else {

                z = animator.i(holder, left, top, toLeft, toTop);

            }

        }

        if (z) {

            localRecyclerView.W();

        }

    }

    public final void animatePersistence(zm3 holder, ii3 preInfo, ii3 postInfo) {

        RecyclerView localRecyclerView = recyclerView;

        // The holder goes through c.m and h on the RecyclerView before any animation decision is
        // made.
        localRecyclerView.c.m(holder);

        localRecyclerView.h(holder);

        holder.r(false);

        xq0 animator = (xq0) localRecyclerView.M;

        animator.getClass();

        int i = preInfo.b;

        int i2 = preInfo.c;

        View view = holder.a;

        // Without postInfo, the view's current left and top stand in for the end position.
        int left = postInfo == null ? view.getLeft() : postInfo.b;

        int top = postInfo == null ? view.getTop() : postInfo.c;

        boolean z = false;

        // If holder.l() is true or the item has not moved, j is called instead of a move.
        if (holder.l() || (i == left && i2 == top)) {

            z = animator.j(holder);

        } else {

            // The view is laid out at the end position with its current width and height. i then
            // animates it from the start position.
            view.layout(left, top, view.getWidth() + left, view.getHeight() + top);

            z = animator.i(holder, i, i2, left, top);

        }

        if (z) {

            localRecyclerView.W();

        }

    }

}
