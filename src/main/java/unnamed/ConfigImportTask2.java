/*
 * One callable that does two jobs, and the constructor used picks which one through mode. Mode 0
 * checks whether an API result can be loaded, records that in holder, loads it through the premium
 * node manager when it can, and copies the load result's success flag into the flag Ref. Mode 1
 * selects a server profile by id from the current configuration. It checks an optional cancel
 * callback before and after the lookup, and returns a localized error message, or null on success
 * or cancellation. Results reach the caller through the shared Ref and ResultHolder objects it
 * passes in.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;

public final class ConfigImportTask2 implements Clock {
    /**
     * In mode 0 this is the Ref that receives the success flag; in mode 1 it is the optional
     * cancel callback, which may be null.
     */
    public final Object callback;
    /**
     * Mode 0 stores whether the result was loadable here; mode 1 sets it to true only when the
     * import is cancelled.
     */
    public final Ref holder;

    public ConfigImportTask2(Ref ref, ApiResult apiResult, ResultHolder configHolder, MainActivity activity, Ref flagRef) {
        this.mode = 0;
        this.holder = ref;
        this.context = apiResult;
        this.configHolder = configHolder;
        this.target = activity;
        this.callback = flagRef;
    }

    /**
     * Holds the ApiResult in mode 0 and the Context used for message strings in mode 1.
     */
    public final Object context;

    /**
     * Holds the MainActivity in mode 0 and the profile id to select in mode 1.
     */
    public final Object target;

    /**
     * Receives the LoadResult in mode 0 and the current configuration in mode 1.
     */
    public final ResultHolder configHolder;

    /**
     * Set to 0 or 1 by the constructor and never changed, so each instance always runs the same
     * branch.
     */
    public final int mode;

    public ConfigImportTask2(Clock clock,
                             Ref ref,
                             Context context,
                             ResultHolder configHolder,
                             String configId) {
        this.mode = 1;
        this.callback = clock;
        this.holder = ref;
        this.context = context;
        this.configHolder = configHolder;
        this.target = configId;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                ApiResult apiResult = (ApiResult) this.context;
                Context activity = (MainActivity) target;
                Ref flagRef = (Ref) callback;
                boolean loaded;
                // A result that requires a cache fails without being prepared when no premium node
                // cache is present.
                if (apiResult.requiresCache && !PremiumNodeCache.INSTANCE.hasCache(true)) {
                    loaded = false;
                } else {
                    VpnEventReporter.prepare(apiResult);
                    loaded = VpnEventReporter.isReady(apiResult);
                }
                holder.value = loaded;
                if (loaded) {
                    PremiumNodeManager manager = PremiumNodeManager.INSTANCE;
                    Context applicationContext = activity.getApplicationContext();
                    applicationContext.getClass();
                    configHolder.value = manager.load(applicationContext, apiResult);
                }
                // The success flag is read whether or not loading ran, so configHolder must
                // already hold a LoadResult when loaded is false.
                flagRef.value = ((LoadResult) configHolder.value).success;
                return Unit.INSTANCE;
            }
            default: {
                Clock clock = (Clock) callback;
                Context context = (Context) this.context;
                String configId = (String) target;
                // Stays null on success and on cancellation; any other value is the message to
                // show.
                String s = null;
                // a callback answering false cancels the import
                if (clock != null && !(Boolean) clock.invoke()) {
                    holder.value = true;
                } else {
                    ProfileRepository repository = ProfileRepository.INSTANCE;
                    ConnectivityState config = ProfileRepository.currentConfig();
                    // A missing configuration is reported with the same invalid-config-file
                    // message as a missing profile.
                    if (config == null) {
                        s = context.getString(R.string.toast_config_file_invalid);
                    } else {
                        configHolder.value = config;
                        ProfileItem item = config.findProfile(configId);
                        // The callback is asked again after the lookup, so a cancellation during
                        // it takes precedence over any error about the item.
                        if (clock != null && !(Boolean) clock.invoke()) {
                            holder.value = true;
                        } else if (item == null) {
                            s = context.getString(R.string.toast_config_file_invalid);
                        } else {
                            ConnectivityUtils connectivityUtils = ConnectivityUtils.INSTANCE;
                            // An item that is not visible without a local entitlement yields the
                            // subscription-required message and is not selected.
                            if (!config.isItemVisible(item, ConnectivityUtils.hasLocalEntitlement())) {
                                s = context.getString(R.string.premium_node_requires_subscription);
                            } else {
                                ProfileManager profileManager = ProfileManager.INSTANCE;
                                // A failed selection reuses the invalid-config-file message.
                                if (!ProfileManager.selectServer(configId)) {
                                    s = context.getString(R.string.toast_config_file_invalid);
                                }
                            }
                        }
                    }
                }
                return s;
            }
        }
    }
}
