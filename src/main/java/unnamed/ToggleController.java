package unnamed;

import android.content.Context;

public final class ToggleController extends SubMenuBuilder
{
    @Override
    public final void onItemsChanged(boolean structureChanged)
    {
        super.onItemsChanged(structureChanged);
        this.mParentMenu.onItemsChanged(structureChanged);
    }

    public ToggleController(Context context, MenuBuilder menu, MenuItemImpl item)
    {
        super(context, menu, item);
    }
}
