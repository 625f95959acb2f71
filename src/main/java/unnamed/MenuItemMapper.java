package unnamed;

import android.view.MenuItem;

public interface MenuItemMapper {
    MenuItem getMenuItemWrapper(MenuItem item);
}
