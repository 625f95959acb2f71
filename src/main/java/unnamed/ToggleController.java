/*
 * A submenu that passes item changes up to its parent: after its own handling, it notifies the
 * parent MenuBuilder with the same structureChanged flag.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public final class ToggleController extends SubMenuBuilder
{
    @Override
    public final void onItemsChanged(boolean structureChanged)
    {
        super.onItemsChanged(structureChanged);
        ((MenuBuilder) getParentMenu()).onItemsChanged(structureChanged);
    }

    public ToggleController(Context context, MenuBuilder menu, MenuItemImpl item)
    {
        super(context, menu, item);
    }
}
