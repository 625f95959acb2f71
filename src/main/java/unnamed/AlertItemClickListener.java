/*
 * Mirrors a multi-choice dialog list's checked state and forwards each click. A click copies the
 * list's checked state at that position into params.checkedItems, then passes the dialog, the
 * position and that state to the params' multiChoiceListener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertController$RecycleListView;

public final class AlertItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogParams params;
    public final AlertController$RecycleListView listView;
    public final DialogController controller;

    public AlertItemClickListener(DialogParams params, AlertController$RecycleListView listView, DialogController controller) {
        this.params = params;
        this.listView = listView;
        this.controller = controller;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        DialogParams dialogParams = this.params;
        boolean[] checkedItems = dialogParams.checkedItems;
        AlertController$RecycleListView list = this.listView;
        // Without a checkedItems array the copy is skipped but the listener still runs. When the
        // array is present, position must fall inside it.
        if (checkedItems != null) {
            checkedItems[position] = list.isItemChecked(position);
        }
        dialogParams.multiChoiceListener.onClick(this.controller.dialog, position, list.isItemChecked(position));
    }
}
