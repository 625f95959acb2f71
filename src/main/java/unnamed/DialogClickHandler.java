/*
 * Routes a dialog click to one action chosen by kind, with target cast to the type that kind
 * expects, so a mismatched target fails with ClassCastException. Kinds 0 and 1 log that a rewarded
 * ad was not shown because the user cancelled. Kinds 2, 3, 5, 6, 7 and 9 launch coroutines in the
 * target activity's lifecycle scope. Kind 4 commits editor text into a draft session, kind 8
 * stores a chosen geo-file source, and any other kind writes the clicked index into an
 * AtomicInteger.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;

import kotlinx.coroutines.CoroutineScope;
import androidx.lifecycle.LifecycleCoroutineScope;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.valrero.proxy.R;
import com.belvetec.ang.dto.AssetUrlItem;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.RoutingEditActivity;
import com.belvetec.ang.ui.ServerActivity;
import com.belvetec.ang.ui.ServerCustomConfigActivity;
import com.belvetec.ang.ui.ServerGroupActivity;
import com.belvetec.ang.ui.ServerProxyChainActivity;
import com.belvetec.ang.ui.SubEditActivity;
import com.belvetec.ang.ui.UserAssetActivity;
import com.belvetec.ang.ui.UserAssetUrlActivity;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

public final class DialogClickHandler implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickHandler(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int kind = this.kind;
        Object target = this.target;
        switch (kind) {
            case 0: {
                RewardedAd ad = (RewardedAd) target;
                int initMarker = MainActivity.INIT_MARKER;
                String tag = AdDiagnostics.sessionId;
                String adUnitId = ((Ad) ad).getAdUnitId();
                Handler mainHandler = MainThreads.MAIN_HANDLER;
                // The ad unit id and response info go with fixed labels naming the ad format and
                // the reason user_cancelled.
                AdDiagnostics.logShowSkippedDefault(16, ((Ad) ad).getResponseInfo(), "rewarded_export", "rewarded",
                        "user_cancelled", adUnitId);
                return;
            }
            case 1: {
                RewardedInterstitialAd ad = (RewardedInterstitialAd) target;
                int initMarker = MainActivity.INIT_MARKER;
                String tag = AdDiagnostics.sessionId;
                String adUnitId = ((Ad) ad).getAdUnitId();
                Handler mainHandler = MainThreads.MAIN_HANDLER;
                AdDiagnostics.logShowSkippedDefault(16, ((Ad) ad).getResponseInfo(), "export_rewarded_interstitial",
                        "rewarded_interstitial", "user_cancelled", adUnitId);
                return;
            }
            case 2: {
                RoutingEditActivity activity = (RoutingEditActivity) target;
                int initMarker = RoutingEditActivity.INIT_MARKER;
                LifecycleCoroutineScope scope = LifecycleScopes.scopeOf(activity);
                Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
                // Kinds 2 and 7 pass the IO dispatcher, so their coroutine bodies run off the main
                // thread; kinds 3, 5, 6 and 9 pass no dispatcher.
                CoroutineUtils.launch(scope, Dispatchers.getIO(), null, new ActivityTaskCoroutine(activity, null, 26), 2);
                return;
            }
            case 3: {
                ServerActivity activity = (ServerActivity) target;
                int initMarker = ServerActivity.INIT_MARKER;
                CoroutineUtils.launch(LifecycleScopes.scopeOf(activity), null, null, new ActivityActionCoroutine(activity, null, 10), 3);
                return;
            }
            case 4: {
                ServerCustomConfigActivity activity = (ServerCustomConfigActivity) target;
                ConfigCompanion companion = ServerCustomConfigActivity.COMPANION;
                // The editor is synced before its text is read, so the committed text is taken
                // after that sync.
                activity.syncEditor();
                String text = activity.getEditorText();
                DraftSession session = activity.draftSession;
                // An unset draftSession goes to throwUninitialized and then a throw, so the click
                // never continues without a session.
                if (session == null) {
                    CheckUtils.throwUninitialized("draftSession");
                    throw null;
                }
                TextUpdater updater = new TextUpdater(16, text);
                // The new text reaches commit wrapped in an updater and a predicate; only a true
                // result leads to the snapshot being read and applied.
                if (session.commit(true, new DraftPredicate(3, updater))) {
                    // draftSession is read and checked again after commit instead of reusing the
                    // earlier local.
                    DraftSession currentSession = activity.draftSession;
                    if (currentSession == null) {
                        CheckUtils.throwUninitialized("draftSession");
                        throw null;
                    }
                    activity.applyDraft((DraftSnapshot) currentSession.stateHolder.current.read());
                }
                return;
            }
            case 5: {
                ServerGroupActivity activity = (ServerGroupActivity) target;
                int initMarker = ServerGroupActivity.INIT_MARKER;
                CoroutineUtils.launch(LifecycleScopes.scopeOf(activity), null, null, new ActivityActionCoroutine(activity, null, 11), 3);
                return;
            }
            case 6: {
                ServerProxyChainActivity activity = (ServerProxyChainActivity) target;
                int initMarker = ServerProxyChainActivity.INIT_MARKER;
                CoroutineUtils.launch(LifecycleScopes.scopeOf(activity), null, null, new ActivityActionCoroutine(activity, null, 12), 3);
                return;
            }
            case 7: {
                SubEditActivity activity = (SubEditActivity) target;
                int initMarker = SubEditActivity.INIT_MARKER;
                LifecycleCoroutineScope scope = LifecycleScopes.scopeOf(activity);
                Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
                CoroutineUtils.launch(scope, Dispatchers.getIO(), null, new SubscriptionRemovalCoroutine(activity, null, 0), 2);
                return;
            }
            case 8: {
                UserAssetActivity activity = (UserAssetActivity) target;
                int initMarker = UserAssetActivity.INIT_MARKER;
                try {
                    // which is the clicked row, used as an index into GEO_FILE_SOURCES; an
                    // out-of-range index, like any other failure in this block, is only logged.
                    String source = (String) AssetSources.GEO_FILE_SOURCES.get(which);
                    activity.resetAssets();
                    ProfileManager profileManager = ProfileManager.INSTANCE;
                    // Assets are reset first, then the source is saved under
                    // pref_geo_files_sources and shown in sourcesText.
                    ProfileManager.settingsStorage().putString("pref_geo_files_sources", source);
                    activity.getBinding().sourcesText.setText(source);
                } catch (Exception e) {
                    Log.e("Shadowrocket", "Failed to set geo files sources", e);
                }
                return;
            }
            case 9: {
                UserAssetUrlActivity activity = (UserAssetUrlActivity) target;
                int initMarker = UserAssetUrlActivity.INIT_MARKER;
                ProfileManager profileManager = ProfileManager.INSTANCE;
                // The stored entry is decoded again and compared with editItem; if it is missing
                // or has changed since editing began, nothing is deleted and a failure toast
                // shows.
                AssetUrlItem item = ProfileManager.decodeAssetUrl(activity.getEditAssetId());
                if (item != null && item.equals(activity.editItem)) {
                    String fileName = AssetNames.fileNameOf(item.getUrl());
                    // the downloaded file is kept while another entry still points to it
                    boolean shared = false;
                    if (fileName != null) {
                        // The entry being edited is skipped by id. Example: entries A and B both
                        // have URLs ending in x.dat and A is being deleted; B matches, so x.dat
                        // stays on disk. An empty collection skips the loop.
                        Iterable iterable = (Iterable) ProfileManager.decodeAssetUrls();
                        if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                            Iterator iterator = iterable.iterator();
                            while (iterator.hasNext()) {
                                EntryPair entry = (EntryPair) iterator.next();
                                if (!CheckUtils.areEqual(entry.first, activity.getEditAssetId())
                                        && CheckUtils.areEqual(AssetNames.fileNameOf(((AssetUrlItem) entry.second).getUrl()), fileName)) {
                                    shared = true;
                                    break;
                                }
                            }
                        }
                    }
                    // The file is deleted only if a name was derived and no other entry uses it;
                    // if an existing file cannot be deleted, the click ends with a toast before
                    // the entry is removed.
                    if (fileName != null && !shared) {
                        File file = FilePaths.resolve((File) activity.assetDir.getValue(), fileName);
                        if (file.exists() && !file.delete()) {
                            ToastUtils.showToast(activity, R.string.toast_failure);
                            return;
                        }
                    }
                    ProfileManager profileManager2 = ProfileManager.INSTANCE;
                    String assetId = activity.getEditAssetId();
                    ((MMKV) ProfileManager.assetUrlStorage.getValue()).p(assetId);
                    CoroutineUtils.launch(LifecycleScopes.scopeOf(activity), null, null, new AssetUrlCoroutine(activity, null, 0), 3);
                } else {
                    ToastUtils.showToast(activity, R.string.toast_failure);
                }
                return;
            }
            default:
                ((AtomicInteger) target).set(which);
                return;
        }
    }
}
