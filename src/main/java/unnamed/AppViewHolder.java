package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import com.belvetec.ang.dto.AppInfo;

import java.util.Set;

public final class AppViewHolder extends BaseViewHolder implements View.OnClickListener {
    public final AppItemBinding binding;
    public AppInfo appInfo;
    public final AppListAdapter owner;

    public AppViewHolder(AppListAdapter owner, AppItemBinding binding) {
        super((LinearLayout) binding.root);
        this.owner = owner;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        Set<String> set = this.owner.selectedPackages;
        AppInfo appInfo = this.appInfo;
        if (appInfo == null) {
            CheckUtils.throwUninitialized("appInfo");
            throw null;
        }
        String packageName = appInfo.getPackageName();
        if (set.contains(packageName)) {
            set.remove(packageName);
        } else {
            set.add(packageName);
        }
        ((AppCompatCheckBox) this.binding.checkBox).setChecked(set.contains(packageName));
    }
}
