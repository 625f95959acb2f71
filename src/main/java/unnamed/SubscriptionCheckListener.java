/*
 * Turns a user tap on a subscription switch into a background toggle task. Only one task runs per
 * subscription id, tracked in the adapter's updatingIds set.
 */
package unnamed;

import android.widget.CompoundButton;

import com.belvetec.ang.dto.SubscriptionItem;

public final class SubscriptionCheckListener implements CompoundButton.OnCheckedChangeListener {

    public final boolean $isSyncingChecks;
    public final SubSettingAdapter this$0;
    public final String $id;
    public final SubscriptionItem $subItem;

    public SubscriptionCheckListener(boolean isSyncingChecks, SubSettingAdapter adapter, String id, SubscriptionItem subItem) {
        this.$isSyncingChecks = isSyncingChecks;
        this.this$0 = adapter;
        this.$id = id;
        this.$subItem = subItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        compoundButton.getClass();
        // Changes made while checks are being synced, or not caused by a press, are ignored.
        // updatingIds.add returns false when the id is already updating, so a second tap during an
        // update is dropped.
        if (!this.$isSyncingChecks && compoundButton.isPressed() && this.this$0.updatingIds.add(this.$id)) {
            SubSettingAdapter adapter = this.this$0;
            SubscriptionItem subItem = this.$subItem;
            // The state before the change is captured here and passed to the task along with the
            // new checked value.
            boolean wasEnabled = subItem.isEnabled();
            // The switch is disabled before launch; this listener never re-enables it.
            compoundButton.setEnabled(false);
            // The task is launched in the lifecycle scope of the adapter's owner.
            CoroutineUtils.launch(LifecycleScopes.scopeOf(adapter.owner), null, null, new SubscriptionToggleTask(adapter, this.$id, subItem, isChecked, wasEnabled, null, 0), 3);
        }
    }
}
