/*
 * Bundles several zero-argument actions for the about screen into one Clock, with actionId
 * choosing which one invoke runs. The branches inflate and bind the about layout, open the
 * privacy-options consent form, show the bundled license page in a dialog, resolve the backup
 * directory, and build a ConsentFormController for the activity. Every branch works on the shared
 * activity field. Each returns either a result object or Unit.INSTANCE, so a caller must cast the
 * result according to the id it built the action with.
 */
package unnamed;

import kotlin.Unit;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.valrero.proxy.R;
import com.belvetec.ang.databinding.ActivityAboutBinding;
import com.belvetec.ang.ui.AboutActivity;

import java.io.File;

public final class AboutActivityAction implements Clock {
    /**
     * Selects the branch of invoke: 0 binds the layout, 1 opens privacy options, 2 shows licenses,
     * 3 returns the backup directory, and any other value creates a ConsentFormController.
     */
    public final int actionId;
    /**
     * The screen every branch reads from or writes to; branch 1 also stores the request id on it
     * and disables one of its rows.
     */
    public final AboutActivity activity;

    public AboutActivityAction(AboutActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override // unnamed.Clock
    public final Object invoke() {
        switch (this.actionId) {
            case 0: {
                AboutActivity activity = this.activity;
                int ignored = AboutActivity.STATIC_INIT;
                // Inflates detached, with a null parent and attachToRoot false; the root is later
                // cast to LinearLayout when the binding is built.
                View view = activity.getLayoutInflater().inflate(R.layout.activity_about, null, false);
                // missingId is set to the id being looked up before each lookup. If a lookup
                // returns null, the nested ifs fall through with missingId still naming that first
                // missing view, and the error below reports it.
                int missingId = R.id.layout_backup;
                LinearLayout layoutBackup = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_backup);
                if (layoutBackup != null) {
                    missingId = R.id.layout_feedback;
                    LinearLayout layoutFeedback = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_feedback);
                    if (layoutFeedback != null) {
                        missingId = R.id.layout_oss_licenses;
                        LinearLayout layoutOssLicenses = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_oss_licenses);
                        if (layoutOssLicenses != null) {
                            missingId = R.id.layout_privacy_options;
                            LinearLayout layoutPrivacyOptions = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_privacy_options);
                            if (layoutPrivacyOptions != null) {
                                missingId = R.id.layout_privacy_policy;
                                LinearLayout layoutPrivacyPolicy = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_privacy_policy);
                                if (layoutPrivacyPolicy != null) {
                                    missingId = R.id.layout_restore;
                                    LinearLayout layoutRestore = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_restore);
                                    if (layoutRestore != null) {
                                        missingId = R.id.layout_share;
                                        LinearLayout layoutShare = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_share);
                                        if (layoutShare != null) {
                                            missingId = R.id.layout_soure_ccode;
                                            LinearLayout layoutSourceCode = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_soure_ccode);
                                            if (layoutSourceCode != null) {
                                                missingId = R.id.layout_tg_channel;
                                                LinearLayout layoutTgChannel = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_tg_channel);
                                                if (layoutTgChannel != null) {
                                                    missingId = R.id.layout_webdav_config_setting;
                                                    LinearLayout layoutWebdavConfigSetting = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_webdav_config_setting);
                                                    if (layoutWebdavConfigSetting != null) {
                                                        missingId = R.id.toolbar;
                                                        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            missingId = R.id.tv_app_id;
                                                            TextView tvAppId = (TextView) ViewBindings.findChildViewById(view, R.id.tv_app_id);
                                                            if (tvAppId != null) {
                                                                missingId = R.id.tv_backup_summary;
                                                                TextView tvBackupSummary = (TextView) ViewBindings.findChildViewById(view, R.id.tv_backup_summary);
                                                                if (tvBackupSummary != null) {
                                                                    missingId = R.id.tv_version;
                                                                    TextView tvVersion = (TextView) ViewBindings.findChildViewById(view, R.id.tv_version);
                                                                    if (tvVersion != null) {
                                                                        // Reached only when all fourteen child views were
                                                                        // found; the inflated root must itself be a
                                                                        // LinearLayout for this cast to succeed.
                                                                        return new ActivityAboutBinding((LinearLayout) view, layoutBackup, layoutFeedback, layoutOssLicenses, layoutPrivacyOptions, layoutPrivacyPolicy, layoutRestore, layoutShare, layoutSourceCode, layoutTgChannel, layoutWebdavConfigSetting, toolbar, tvAppId, tvBackupSummary, tvVersion);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The message carries the resource entry name of the first missing id; for
                // example, a layout without the toolbar reports the toolbar's resource name rather
                // than a raw number.
                ErrorUtils.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
                return null;
            }
            case 1: {
                AboutActivity activity = this.activity;
                int ignored = AboutActivity.STATIC_INIT;
                // requestId stays null unless this call is the one that flips isLoaded from false
                // to true, so later calls do nothing while isLoaded stays true.
                Long requestId = null;
                if (!ConsentFormController.isLoaded) {
                    ConsentFormController.isLoaded = true;
                    // Each entry that passes the check bumps the shared generation counter. For
                    // example, 4 becomes 5, and 5 is recorded on the activity and given to the
                    // callback, so a result can be matched to this request.
                    ConsentFormController.globalGeneration += 1L;
                    requestId = ConsentFormController.globalGeneration;
                }
                if (requestId != null) {
                    long requestIdValue = requestId.longValue();
                    activity.privacyRequestId = requestIdValue;
                    // The row is disabled before the form is requested, so it cannot be tapped
                    // again in the meantime; the failure path below hands the state back through
                    // updateRetryState.
                    activity.getBinding().layoutPrivacyOptions.setEnabled(false);
                    try {
                        ((ConsentFormController) activity.consentController.getValue()).showForm(activity, new AboutPrivacyCallback(activity, requestIdValue));
                    } catch (Exception e) {
                        // If showForm throws, the retry state is updated with false and the user
                        // sees a formatted error. Its first slot is -1 and its second is the
                        // exception message, or an empty string when the message is null.
                        activity.updateRetryState(false);
                        Log.e("Shadowrocket", "Failed to open privacy options", e);
                        Object[] formatArgs = {-1, e.getMessage()};
                        if (formatArgs[1] == null) {
                            formatArgs[1] = "";
                        }
                        // privacy_options_error takes two format arguments, in the order built
                        // above.
                        String message = activity.getString(R.string.privacy_options_error, formatArgs[0], formatArgs[1]);
                        message.getClass();
                        ToastUtils.showTextToast(activity, message);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                AboutActivity activity = this.activity;
                int ignored = AboutActivity.STATIC_INIT;
                AdRequestGate adRequestGate = AdRequestGate.INSTANCE;
                Context applicationContext = activity.getApplicationContext();
                applicationContext.getClass();
                // Checks WebView availability on the application context before constructing one.
                // The constructor is still wrapped in try below, and both failures end the same
                // way: a failure toast and a Unit result.
                if (!AdRequestGate.isWebViewAvailable(applicationContext)) {
                    ToastUtils.showToast(activity, R.string.toast_failure);
                    return Unit.INSTANCE;
                }
                WebView webView;
                try {
                    webView = new WebView(activity);
                } catch (Exception e) {
                    Log.e("Shadowrocket", "Failed to create WebView for licenses", e);
                    ToastUtils.showToast(activity, R.string.toast_failure);
                    return Unit.INSTANCE;
                }
                webView.loadUrl("file:///android_asset/open_source_licenses.html");
                // The dismiss listener is attached to the dialog returned by show() and is given
                // the WebView, so it runs on every dismissal, including one made through the OK
                // button.
                new AlertDialog.Builder(activity).setTitle("Open source licenses").setView(webView).setPositiveButton("OK", new DialogClickAction(0)).show().setOnDismissListener(new DismissListener(3, webView));
                return Unit.INSTANCE;
            }
            case 3: {
                AboutActivity activity = this.activity;
                int ignored = AboutActivity.STATIC_INIT;
                Base64Codec base64Codec = Base64Util.codec;
                // If resolving the directory throws, the error is logged and this initial value is
                // used for the returned File.
                String backupPath = "";
                try {
                    File externalFilesDir = activity.getExternalFilesDir("backups");
                    String absolutePath;
                    // Prefers the app-specific external directory named backups. When that yields
                    // null, as when external storage is unavailable, it falls back to the internal
                    // directory from getDir with private mode 0, which creates the directory if it
                    // is absent.
                    if (externalFilesDir == null || (absolutePath = externalFilesDir.getAbsolutePath()) == null) {
                        absolutePath = activity.getDir("backups", 0).getAbsolutePath();
                    }
                    absolutePath.getClass();
                    backupPath = absolutePath;
                } catch (Exception e) {
                    Log.e("Shadowrocket", "Failed to get backup path", e);
                }
                return new File(backupPath);
            }
            default: {
                AboutActivity activity = this.activity;
                int ignored = AboutActivity.STATIC_INIT;
                // Any id outside 0 to 3 builds a fresh ConsentFormController bound to the
                // activity.
                return new ConsentFormController(activity);
            }
        }
    }
}
