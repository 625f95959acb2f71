/*
 * Binds one row of the per-app list and toggles that app's package in the adapter's
 * selectedPackages set when the row is clicked. After each toggle the row's checkbox is set from
 * set membership, so the checkbox always shows the set's state.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.belvetec.ang.databinding.ItemRecyclerBypassListBinding;
import com.belvetec.ang.dto.AppInfo;
import com.belvetec.ang.ui.PerAppProxyActivity.AppListAdapter;

import java.util.Set;

public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final ItemRecyclerBypassListBinding binding;
    /**
     * Must be assigned when the row is bound; a click before that throws.
     */
    public AppInfo appInfo;
    public final AppListAdapter owner;

    public AppViewHolder(AppListAdapter owner, ItemRecyclerBypassListBinding binding) {
        super((LinearLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // The set belongs to the adapter and is changed in place, so selections are shared across
        // rows and survive view recycling.
        Set<String> set = this.owner.selectedPackages;
        AppInfo appInfo = this.appInfo;
        if (appInfo == null) {
            CheckUtils.throwUninitialized("appInfo");
            throw null;
        }
        String packageName = appInfo.getPackageName();
        // A package already selected is removed and any other is added; for example, clicking a
        // selected row twice leaves it selected again.
        if (set.contains(packageName)) {
            set.remove(packageName);
        } else {
            set.add(packageName);
        }
        ((AppCompatCheckBox) this.binding.checkBox).setChecked(set.contains(packageName));
    }
}
