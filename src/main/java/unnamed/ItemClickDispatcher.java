/*
 * Routes AdapterView item clicks to one of three targets chosen by kind: 0 drives a
 * DropdownPopup's spinner, 1 fills a DropdownTextView from its ListPopup, and any other value
 * passes the position to the SearchView's n. Both kind and target are fixed at construction, and
 * target must have the type that kind expects or the cast fails.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

public final class ItemClickDispatcher implements AdapterView.OnItemClickListener {
    public ItemClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;
    public final Object target;

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0:
                DropdownPopup dropdownPopup = (DropdownPopup) target;
                AdapterView adapterView2 = dropdownPopup.spinner;
                adapterView2.setSelection(i);
                // The spinner's own listener is notified only when one is set, using the adapter's
                // id for the same position.
                if (adapterView2.getOnItemClickListener() != null) {
                    dropdownPopup.spinner.performItemClick(view, i, dropdownPopup.adapter.getItemId(i));
                }
                dropdownPopup.dismiss();
                break;
            case 1:
                DropdownTextView spinner = (DropdownTextView) target;
                ListPopup listPopup = spinner.listPopup;
                // A negative position means no row was clicked directly. The text then comes from
                // the popup's selected item while it is showing, or from null when it is hidden.
                spinner.setText(DropdownTextView.convertItem(spinner, i < 0 ? listPopup.popupWindow.isShowing() ? listPopup.dropDownList.getSelectedItem() : null : spinner.getAdapter().getItem(i)), false);
                AdapterView.OnItemClickListener onItemClickListener = spinner.getOnItemClickListener();
                if (onItemClickListener != null) {
                    // With no view or no position, the listener gets the popup's current selection
                    // instead, or null, -1 and Long.MIN_VALUE when the popup is hidden.
                    if (view == null || i < 0) {
                        view = listPopup.popupWindow.isShowing() ? listPopup.dropDownList.getSelectedView() : null;
                        i = !listPopup.popupWindow.isShowing() ? -1 : listPopup.dropDownList.getSelectedItemPosition();
                        j = !listPopup.popupWindow.isShowing() ? Long.MIN_VALUE : listPopup.dropDownList.getSelectedItemId();
                    }
                    onItemClickListener.onItemClick(listPopup.dropDownList, view, i, j);
                }
                listPopup.dismiss();
                break;
            default:
                ((SearchView) target).n(i);
                break;
        }
    }
}
