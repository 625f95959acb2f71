/*
 * Handles drag-to-reorder and swipe on MainActivity's server list through ItemTouchHelper. Rows
 * can move only while the connection state maps to SELECT_ONLY, and only SelectableCardViewHolder
 * rows qualify. Swiping also needs a row guid that is not the selected server. onMove passes
 * positions to the server adapter, onSwiped starts a BatchImportTask for the row, and clearView
 * tells the adapter the drag has ended.
 */
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;

public final class ItemTouchCallback extends ItemTouchHelper.Callback {
    public final MainActivity activity;

    public ItemTouchCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final void clearView(RecyclerView recyclerView, ViewHolder viewHolder) {
        // These getClass calls throw NullPointerException on null arguments before any adapter
        // work.
        recyclerView.getClass();
        viewHolder.getClass();
        super.clearView(recyclerView, viewHolder);
        int i = MainActivity.companionMarker;
        // Runs after super resets the row's view, so the adapter sees the drag as finished.
        this.activity.getServerAdapter().onDragFinished();
    }

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, ViewHolder viewHolder) {
        recyclerView.getClass();
        viewHolder.getClass();
        SelectionMode selectionMode;
        ConnectionState connectionState = this.activity.connectionState;
        boolean d = CheckUtils.areEqual(MainActivityState.readRunning(this.activity), Boolean.TRUE);
        connectionState.getClass();
        // SELECT_AND_RESTART while connecting, stopping or connected, or while idle or stopped
        // with the running flag TRUE; SELECT_ONLY otherwise. Example: Idle with the flag FALSE or
        // null gives SELECT_ONLY.
        if (!(connectionState == ConnectionState.Connecting || connectionState == ConnectionState.Stopping || connectionState == ConnectionState.Connected) && !((connectionState == ConnectionState.Idle || connectionState == ConnectionState.Stopped) && d)) {
            selectionMode = SelectionMode.SELECT_ONLY;
        } else {
            selectionMode = SelectionMode.SELECT_AND_RESTART;
        }
        int dragFlags;
        if (selectionMode == SelectionMode.SELECT_ONLY && (viewHolder instanceof SelectableCardViewHolder)) {
            // 3 sets ItemTouchHelper's UP and DOWN bits, so rows drag only vertically.
            dragFlags = 3;
        } else {
            dragFlags = 0;
        }
        // Worked packing: drag 3 and swipe 16 give 19 | 4096 | 196608 = 200723. With both at 0 the
        // row cannot move.
        int swipeFlags = 0;
        MainActivity mainActivity = this.activity;
        ConnectionState connectionState2 = mainActivity.connectionState;
        // The mode is worked out again with the running flag taken from the view model's
        // runningState, and this second result decides swiping.
        boolean d2 = CheckUtils.areEqual(mainActivity.getMainViewModel().getRunningState().getValue(), Boolean.TRUE);
        connectionState2.getClass();
        SelectionMode selectionMode2;
        if (!(connectionState2 == ConnectionState.Connecting || connectionState2 == ConnectionState.Stopping || connectionState2 == ConnectionState.Connected) && !((connectionState2 == ConnectionState.Idle || connectionState2 == ConnectionState.Stopped) && d2)) {
            selectionMode2 = SelectionMode.SELECT_ONLY;
        } else {
            selectionMode2 = SelectionMode.SELECT_AND_RESTART;
        }
        if (selectionMode2 == SelectionMode.SELECT_ONLY && (viewHolder instanceof SelectableCardViewHolder)) {
            String r = this.activity.getServerAdapter().getGuidAt(((SelectableCardViewHolder) viewHolder).getPosition());
            if (r != null) {
                ProfileManager profileManager = ProfileManager.INSTANCE;
                if (!r.equals(ProfileManager.getSelectedServer())) {
                    // 16 is ItemTouchHelper.START, so only start-side swipes are allowed.
                    swipeFlags = 16;
                }
            }
        }
        // Packs idle, swipe and drag flags the way ItemTouchHelper.Callback.makeMovementFlags does
        return swipeFlags | dragFlags | swipeFlags << 8 | dragFlags << 16;
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, ViewHolder viewHolder, ViewHolder target) {
        recyclerView.getClass();
        viewHolder.getClass();
        // A move is accepted only between two card holders, and the adapter's moveItem decides the
        // result.
        if ((viewHolder instanceof SelectableCardViewHolder) && (target instanceof SelectableCardViewHolder)) {
            int i = MainActivity.companionMarker;
            return this.activity.getServerAdapter().moveItem(((SelectableCardViewHolder) viewHolder).getPosition(), ((SelectableCardViewHolder) target).getPosition());
        }
        return false;
    }

    @Override
    public final void onSwiped(ViewHolder viewHolder, int direction) {
        viewHolder.getClass();
        int position = viewHolder.getPosition();
        int i = MainActivity.companionMarker;
        String r = this.activity.getServerAdapter().getGuidAt(position);
        if (r != null) {
            ProfileManager profileManager = ProfileManager.INSTANCE;
            if (!r.equals(ProfileManager.getSelectedServer())) {
                // The task gets the swiped position, the activity and the guid, and runs in the
                // activity's lifecycle scope.
                CoroutineUtils.launch(LifecycleScopes.scopeOf(this.activity), null, null, new BatchImportTask(position, null, this.activity, r), 3);
                return;
            }
        }
        // A row with no guid, or the selected server, is not handed to a task. The adapter is told
        // to reset its items instead.
        this.activity.getServerAdapter().notifyItemsReset(null);
    }
}
