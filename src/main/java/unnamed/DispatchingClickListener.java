/*
 * One click listener class serves three screens: mode picks the branch, and first, second and
 * config hold that branch's objects. They are cast on each click, so a mismatched set fails with
 * ClassCastException. Mode 0 starts an order job for an external account. Mode 1 passes a profile
 * item and text to a handler. Any other mode asks for confirmation before deleting a config file.
 */
package unnamed;

import kotlinx.coroutines.Job;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.valrero.proxy.R;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.external.ExternalAccountActivity;
import com.belvetec.ang.external.ExternalAccountOrder;
import com.belvetec.ang.ui.UserAssetActivity;

import java.io.File;

public final class DispatchingClickListener implements View.OnClickListener {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object config;

    public DispatchingClickListener(int mode, Object arg1, Object arg2, Object config) {
        this.mode = mode;
        this.first = arg1;
        this.second = arg2;
        this.config = config;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                ExternalAccountActivity activity = (ExternalAccountActivity) first;
                ExternalAccountOrder order = (ExternalAccountOrder) second;
                OrderItemBinding holder = (OrderItemBinding) config;
                int counter = ExternalAccountActivity.counter;
                String orderId = order.getOrderId();
                // A null order id goes to Preconditions.requireFailed instead of launching
                // anything.
                if (orderId != null) {
                    View clickedView = (MaterialButton) holder.actionButton;
                    // Only one order job runs at a time: a click is ignored while the activity is
                    // busy or its stored job is still active. The button is disabled before
                    // launching, so it stops taking clicks until it is enabled again.
                    if (!activity.busy) {
                        Job existing = activity.orderJob;
                        if (existing == null || !existing.isActive()) {
                            clickedView.setEnabled(false);
                            // The new Job is stored back on the activity, and the isActive check
                            // above reads it on the next click.
                            activity.orderJob = CoroutineUtils.launch(LifecycleScopes.scopeOf(activity), null, null, new SuspendBlock(activity, orderId, clickedView, null, 3), 3);
                        }
                    }
                } else {
                    Preconditions.requireFailed("Required value was null.");
                }
                return;
            }
            case 1: {
                ProfileActionHandler item = (ProfileActionHandler) first;
                String text = (String) second;
                item.onProfileAction((ProfileItem) config, text);
                return;
            }
            default: {
                UserAssetActivity activity = (UserAssetActivity) first;
                File delConfigFile = (File) second;
                Pair2 holder = (Pair2) config;
                // Deletion is not done here: the positive button's DeleteAssetClickListener gets
                // the activity, file and holder, and runs only if the user confirms.
                ConfirmDialogBuilder builder = new ConfirmDialogBuilder(activity);
                builder.setMessage(R.string.del_config_comfirm);
                builder.setPositiveButton(android.R.string.ok, new DeleteAssetClickListener(activity, delConfigFile, holder));
                builder.setNegativeButton(android.R.string.cancel, new SimpleClickListener(2));
                builder.show();
                return;
            }
        }
    }
}
