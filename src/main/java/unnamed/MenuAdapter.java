/*
 * Supplies a bottom menu dialog's list with a flat sequence of section headers and menu entries.
 * The constructor builds five titled sections and flattens them into one list. Each header is
 * stored as its Integer string resource and is followed by that section's MenuItem objects.
 * getItemViewType tells the two kinds apart by that Integer type. onCreateViewHolder inflates a
 * header or grid layout to match the type, and onBindViewHolder fills in the text and icon and
 * routes clicks back to the hosting fragment.
 */
package unnamed;

import androidx.viewbinding.ViewBindings;

import com.belvetec.ang.ui.BottomMenuDialogFragment;
import kotlin.collections.CollectionsKt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valrero.proxy.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

public final class MenuAdapter extends MenuBaseAdapter {
    /**
     * The bound click listeners take this through the view holder's adapter reference.
     */
    public final BottomMenuDialogFragment host;
    /**
     * View type for menu entries. It is set to 1 so that it differs from the header type 0.
     */
    public final int itemViewType;
    /**
     * Mixed list in which Integer entries are header title resources and MenuItem entries are
     * clickable actions. Each adapter position equals its index here.
     */
    public final ArrayList items = new ArrayList();

    public MenuAdapter(BottomMenuDialogFragment menuHost) {
        this.host = menuHost;
        this.itemViewType = 1;
        // The management section is built separately so that the export entry comes first,
        // followed by the six delete, sort, restart and update entries.
        List managementItems = CollectionsKt.createListBuilder();
        managementItems.add(new MenuItem(R.string.title_export_all, R.drawable.ic_share_24dp, MenuAction.EXPORT_ALL));
        managementItems.addAll((Collection) ArrayIterable.asList(new MenuItem[]{new MenuItem(R.string.title_del_all_config, R.drawable.ic_delete_24dp, MenuAction.DEL_ALL_CONFIG), new MenuItem(R.string.title_del_duplicate_config, R.drawable.ic_delete_24dp, MenuAction.DEL_DUPLICATE_CONFIG), new MenuItem(R.string.title_del_invalid_config, R.drawable.ic_delete_24dp, MenuAction.DEL_INVALID_CONFIG), new MenuItem(R.string.title_sort_by_test_results, R.drawable.ic_settings_24dp, MenuAction.SORT_BY_TEST_RESULTS), new MenuItem(R.string.title_service_restart, R.drawable.ic_baseline_autorenew, MenuAction.SERVICE_RESTART), new MenuItem(R.string.title_sub_update, R.drawable.ic_cloud_download_24dp, MenuAction.SUB_UPDATE)}));
        // Section order here is display order: quick actions, import, manual add, test functions,
        // then management. Each section adds one header plus its items, so the list holds 5
        // headers plus 1 + 3 + 10 + 4 + 7 items, which is 30 rows.
        for (MenuSection menuSection : (List<MenuSection>) ArrayIterable.asList(new MenuSection[]{new MenuSection(CollectionsKt.listOf(new MenuItem(R.string.one_key_test, R.drawable.ic_baseline_flash_auto_24, MenuAction.ONE_KEY_TEST)), R.string.quick_actions), new MenuSection(ArrayIterable.asList(new MenuItem[]{new MenuItem(R.string.menu_item_import_config_qrcode, R.drawable.ic_scan_24dp, MenuAction.IMPORT_QRCODE), new MenuItem(R.string.menu_item_import_config_clipboard, R.drawable.ic_copy, MenuAction.IMPORT_CLIPBOARD), new MenuItem(R.string.menu_item_import_config_local, R.drawable.ic_file_24dp, MenuAction.IMPORT_LOCAL)}), R.string.import_config), new MenuSection(ArrayIterable.asList(new MenuItem[]{new MenuItem(R.string.menu_item_import_config_manually_vmess, R.drawable.ic_add_24dp, MenuAction.IMPORT_MANUALLY_VMESS), new MenuItem(R.string.menu_item_import_config_manually_vless, R.drawable.ic_add_24dp, MenuAction.IMPORT_MANUALLY_VLESS), new MenuItem(R.string.menu_item_import_config_manually_ss, R.drawable.ic_add_24dp, MenuAction.IMPORT_MANUALLY_SS), new MenuItem(R.string.menu_item_import_config_manually_socks, R.drawable.ic_add_24dp, MenuAction.IMPORT_MANUALLY_SOCKS), new MenuItem(R.string.menu_item_import_config_manually_http, R.drawable.ic_add_24dp, MenuAction.IMPORT_MANUALLY_HTTP), new MenuItem(R.string.menu_item_import_config_manually_trojan, R.drawable.ic_add_24dp, MenuAction.IMPORT_MANUALLY_TROJAN), new MenuItem(R.string.menu_item_import_config_manually_wireguard, R.drawable.ic_add_24dp, MenuAction.IMPORT_MANUALLY_WIREGUARD), new MenuItem(R.string.menu_item_import_config_manually_hysteria2, R.drawable.ic_add_24dp, MenuAction.IMPORT_MANUALLY_HYSTERIA2), new MenuItem(R.string.menu_item_import_config_policy_group, R.drawable.ic_add_24dp, MenuAction.IMPORT_MANUALLY_POLICY_GROUP), new MenuItem(R.string.menu_item_import_config_proxy_chain, R.drawable.ic_add_24dp, MenuAction.IMPORT_MANUALLY_PROXY_CHAIN)}), R.string.manual_add), new MenuSection(ArrayIterable.asList(new MenuItem[]{new MenuItem(R.string.title_ping_all_server, R.drawable.ic_baseline_flash_auto_24, MenuAction.PING_ALL), new MenuItem(R.string.title_real_ping_all_server, R.drawable.ic_baseline_flash_auto_24, MenuAction.REAL_PING_ALL), new MenuItem(R.string.show_location, R.drawable.ic_image_24dp, MenuAction.SHOW_LOCATION), new MenuItem(R.string.title_create_intelligent_selection_all_server, R.drawable.ic_select_all_24dp, MenuAction.INTELLIGENT_SELECTION_ALL)}), R.string.test_functions), new MenuSection(CollectionsKt.build(managementItems), R.string.management)})) {
            // The header is the section's title resource boxed as an Integer, which is the type
            // getItemViewType checks for.
            this.items.add(Integer.valueOf(menuSection.title));
            this.items.addAll((Collection) menuSection.items);
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // For example, position 0 holds the quick-actions title and returns 0, and position 1
        // holds the one-key-test item and returns 1.
        return this.items.get(i) instanceof Integer ? 0 : this.itemViewType;
    }

    @Override
    public void onBindViewHolder(MenuViewHolder menuViewHolder, int i) {
        // The branch is chosen by holder class, not by view type. The object at this position must
        // match that class, or the cast below fails.
        if (menuViewHolder instanceof HeaderViewHolder) {
            Object obj = this.items.get(i);
            Objects.requireNonNull(obj);
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) menuViewHolder;
            // The stored Integer is a string resource id and is resolved against the header view's
            // context.
            headerViewHolder.title.setText(headerViewHolder.itemView.getContext().getString(((Number) obj).intValue()));
            return;
        }
        if (menuViewHolder instanceof MenuItemViewHolder) {
            Object obj2 = this.items.get(i);
            Objects.requireNonNull(obj2);
            MenuItem menuItem = (MenuItem) obj2;
            MenuItemViewHolder menuItemViewHolder = (MenuItemViewHolder) menuViewHolder;
            // The binding's first slot is the row LinearLayout, the second is the icon and the
            // third is the label, in the order built in onCreateViewHolder.
            MatchHolder matchHolder = menuItemViewHolder.binding;
            ((TextView) matchHolder.third).setText(((LinearLayout) matchHolder.first).getContext().getString(menuItem.title));
            ((ImageView) matchHolder.second).setImageResource(menuItem.icon);
            ((LinearLayout) menuItemViewHolder.binding.first).setOnClickListener(new MenuClickListener(menuItemViewHolder.adapter.host, 1, menuItem));
        }
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Type 0 gets the header layout, and every other type gets the grid item layout.
        if (i == 0) {
            View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_group_header, viewGroup, false);
            Objects.requireNonNull(inflate);
            return new HeaderViewHolder(inflate);
        }
        View inflate2 = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_menu_grid, viewGroup, false);
        // i2 holds the id being checked, so the error message names the first child view that is
        // missing.
        int i2 = R.id.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(inflate2, R.id.icon);
        if (imageView != null) {
            i2 = R.id.textView;
            TextView textView = (TextView) ViewBindings.findChildViewById(inflate2, R.id.textView);
            if (textView != null) {
                return new MenuItemViewHolder(this, new MatchHolder(8, (LinearLayout) inflate2, imageView, textView, false));
            }
        }
        // This is reached when the icon or text view is missing from the inflated grid layout, and
        // the message includes that view's resource name.
        ErrorUtils.throwNullPointer("Missing required view with ID: ".concat(inflate2.getResources().getResourceName(i2)));
        return null;
    }
}
