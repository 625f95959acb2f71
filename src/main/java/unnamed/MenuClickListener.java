package unnamed;

import android.os.Bundle;
import android.view.View;

import com.belvetec.ang.ui.BottomMenuDialogFragment;

/** Case 1 of ActionClickListener: hands the picked item to the "bottom_menu_selection" result listener and closes the sheet. */
public final class MenuClickListener implements View.OnClickListener {
    public final BottomMenuDialogFragment fragment;
    public final int action;
    public final MenuItem item;

    public MenuClickListener(BottomMenuDialogFragment fragment, int action, MenuItem item) {
        this.fragment = fragment;
        this.action = action;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("menu_item", item.type.name());
        fragment.getParentFragmentManager().setFragmentResult("bottom_menu_selection", bundle);
        fragment.dismiss();
    }
}
