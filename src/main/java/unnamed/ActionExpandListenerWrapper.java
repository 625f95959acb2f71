/*
 * Adapts a MenuItem.OnActionExpandListener so that each expand or collapse callback hands the
 * delegate the item returned by itemMapper.getMenuItemWrapper instead of the framework's item, and
 * returns the delegate's boolean unchanged.
 */
package unnamed;

import android.view.MenuItem;

public final class ActionExpandListenerWrapper implements MenuItem.OnActionExpandListener {

  public final MenuItemMapper itemMapper;
  public final MenuItem.OnActionExpandListener delegate;

  public ActionExpandListenerWrapper(
      MenuItemMapper itemMapper, MenuItem.OnActionExpandListener delegate) {
    this.itemMapper = itemMapper;
    this.delegate = delegate;
  }

  @Override
  public final boolean onMenuItemActionCollapse(MenuItem item) {
    MenuItem realItem = itemMapper.getMenuItemWrapper(item);
    return delegate.onMenuItemActionCollapse(realItem);
  }

  @Override
  public final boolean onMenuItemActionExpand(MenuItem item) {
    MenuItem realItem = itemMapper.getMenuItemWrapper(item);
    return delegate.onMenuItemActionExpand(realItem);
  }

}
