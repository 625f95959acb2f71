/*
 * Runs one of thirty small coroutine bodies, picked by caseIndex, that update profile and
 * subscription screens, speed-test state, ad views and a file cache. invoke receives the coroutine
 * receiver and the completion, builds a fresh instance with the same tag and the same two captured
 * values, and runs invokeSuspend on it at once with Unit. For the receiver-style tags 2, 8, 18,
 * 19, 22, 24 and 27, the received value is stored as firstArg on the copy; the other tags keep the
 * firstArg captured at construction. invokeSuspend first rethrows a failed Result passed in, then
 * runs its branch to the end without suspending and returns that branch's value.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import com.google.gson.JsonObject;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import dramerex.pe2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import androidx.webkit.WebViewCompat;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.service.V2RayTestService;
import com.belvetec.ang.ui.ServerGroupActivity;
import com.belvetec.ang.ui.ShareActivity;
import com.belvetec.ang.ui.SubEditActivity;
import com.belvetec.ang.ui.SubSettingActivity;
import com.belvetec.ang.ui.UrlSchemeActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Several suspend lambdas merged into one class; {@link #caseIndex} selects the body that runs.
 */
public final class SuspendLambdaAction extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend. Values 0–28 have their own cases;
     * every other value runs the default branch, whose copies are always built with 29.
     */
    public final int caseIndex;
    /**
     * Not final because the receiver-style tags assign it after construction. For those tags,
     * create and invoke set it on the copy to the value the lambda receives, so a value held here
     * is not carried over.
     */
    public Object firstArg;
    /**
     * Captured value fixed for the life of the instance and passed unchanged to each copy that
     * create or invoke builds.
     */
    public final Object secondArg;

    /**
     * Argument order puts the continuation first. Tags 12, 14, 15 and 25 use this constructor, and
     * create rebuilds them through it with the same holder and captured value. The arity 2 given
     * to the superclass matches the two parameters of invoke.
     */
    public SuspendLambdaAction(CoroutineContinuation continuation, dramerex.ih0 holder, Object secondVal, int tag) {
        super(2, continuation);
        this.caseIndex = tag;
        this.firstArg = holder;
        this.secondArg = secondVal;
    }

    /**
     * Builds a fresh instance bound to the given completion for the same tag, copying firstArg and
     * secondArg with the casts each branch of invokeSuspend later relies on. A captured value of
     * the wrong runtime type therefore fails here with ClassCastException, before any body code
     * runs.
     */
    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object value) {
        int caseIndex = this.caseIndex;
        Object lambda = this.secondArg;
        switch (caseIndex) {
            case 0:
                ProfileItem shareServer = (ProfileItem) this.firstArg;
                return new SuspendLambdaAction(shareServer, (ServerGroupActivity) lambda, continuation, 0);
            case 1:
                ProgressDialog customDlg = (ProgressDialog) this.firstArg;
                return new SuspendLambdaAction(customDlg, (ShareActivity) lambda, continuation, 1);
            case 2:
                // Tag 2 uses the receiver-style constructor, which leaves firstArg unset, so the
                // value the lambda receives becomes firstArg of the copy. Tags 8, 18, 19, 22, 24
                // and 27 below follow the same pattern.
                SuspendLambdaAction action = new SuspendLambdaAction((ViewCheck) lambda, continuation, 2);
                action.firstArg = value;
                return action;
            case 3:
                SubscriptionItem subItem = (SubscriptionItem) this.firstArg;
                return new SuspendLambdaAction(subItem, (SubEditActivity) lambda, continuation, 3);
            case 4:
                SubscriptionUpdate subUpdateResult = (SubscriptionUpdate) this.firstArg;
                return new SuspendLambdaAction(subUpdateResult, (SubSettingActivity) lambda, continuation, 4);
            case 5:
                Long queryResult = (Long) this.firstArg;
                return new SuspendLambdaAction(queryResult, (ApiResult) lambda, continuation, 5);
            case 6:
                Pair customPair = (Pair) this.firstArg;
                return new SuspendLambdaAction(customPair, (UrlSchemeActivity) lambda, continuation, 6);
            case 7:
                V2RayTestService testService = (V2RayTestService) this.firstArg;
                return new SuspendLambdaAction(testService, (Job) lambda, continuation, 7);
            case 8:
                SuspendLambdaAction action2 = new SuspendLambdaAction((ResultHolder) lambda, continuation, 8);
                action2.firstArg = value;
                return action2;
            case 9:
                BannerAdView activeBanner = (BannerAdView) this.firstArg;
                return new SuspendLambdaAction(activeBanner, (BannerResponse) lambda, continuation, 9);
            case 10:
                dramerex.tx0 adWebView = (dramerex.tx0) this.firstArg;
                return new SuspendLambdaAction(adWebView, (dramerex.b01) lambda, continuation, 10);
            case 11:
                dramerex.i82 omidSessionWrapper = (dramerex.i82) this.firstArg;
                return new SuspendLambdaAction(omidSessionWrapper, (dramerex.m6) lambda, continuation, 11);
            case 12:
                dramerex.ih0 screenReference = (dramerex.ih0) this.firstArg;
                return new SuspendLambdaAction(continuation, screenReference, (AdEventCallback) lambda, 12);
            case 13:
                ViewParent parentView = (ViewParent) this.firstArg;
                return new SuspendLambdaAction(parentView, (dramerex.c92) lambda, continuation, 13);
            case 14:
                dramerex.ih0 rendererHolder = (dramerex.ih0) this.firstArg;
                return new SuspendLambdaAction(continuation, rendererHolder, (String) lambda, 14);
            case 15:
                dramerex.ih0 holderRef = (dramerex.ih0) this.firstArg;
                return new SuspendLambdaAction(continuation, holderRef, (AdError) lambda, 15);
            case 16:
                dramerex.iw1 bannerRenderer = (dramerex.iw1) this.firstArg;
                return new SuspendLambdaAction(bannerRenderer, (dramerex.ew1) lambda, continuation, 16);
            case 17:
                dramerex.tx0 webView = (dramerex.tx0) this.firstArg;
                return new SuspendLambdaAction(webView, (Toolbar) lambda, continuation, 17);
            case 18:
                SuspendLambdaAction action3 = new SuspendLambdaAction((dramerex.n42) lambda, continuation, 18);
                action3.firstArg = value;
                return action3;
            case 19:
                SuspendLambdaAction action4 = new SuspendLambdaAction((dramerex.hr1) lambda, continuation, 19);
                action4.firstArg = value;
                return action4;
            case 20:
                dramerex.pk3 adInitializer = (dramerex.pk3) this.firstArg;
                return new SuspendLambdaAction(adInitializer, (Context) lambda, continuation, 20);
            case 21:
                dramerex.tx0 hiddenWebView = (dramerex.tx0) this.firstArg;
                return new SuspendLambdaAction(hiddenWebView, (Executor) lambda, continuation, 21);
            case 22:
                SuspendLambdaAction action5 = new SuspendLambdaAction((SuspendHooks) lambda, continuation, 22);
                action5.firstArg = value;
                return action5;
            case 23:
                JsonObject responseObj = (JsonObject) this.firstArg;
                return new SuspendLambdaAction(responseObj, (dramerex.it1) lambda, continuation, 23);
            case 24:
                SuspendLambdaAction action6 = new SuspendLambdaAction((dramerex.zs3) lambda, continuation, 24);
                action6.firstArg = value;
                return action6;
            case 25:
                dramerex.ih0 holder = (dramerex.ih0) this.firstArg;
                return new SuspendLambdaAction(continuation, holder, (AdEventListener) lambda, 25);
            case 26:
                dramerex.x43 adLoadState = (dramerex.x43) this.firstArg;
                return new SuspendLambdaAction(adLoadState, (dramerex.tx0) lambda, continuation, 26);
            case 27:
                SuspendLambdaAction action7 = new SuspendLambdaAction((NativeAdFrame) lambda, continuation, 27);
                action7.firstArg = value;
                return action7;
            case 28:
                dramerex.dq2 adFrameState = (dramerex.dq2) this.firstArg;
                return new SuspendLambdaAction(adFrameState, (AdSpec) lambda, continuation, 28);
            // Any tag outside 0–28 lands here, and the copy always gets tag 29, so the body runs
            // under a known tag whatever value this instance held.
            default:
                pe2 cacheManager = (pe2) this.firstArg;
                return new SuspendLambdaAction(cacheManager, (String) lambda, continuation, 29);
        }
    }

    /**
     * Entry point for a two-argument suspend call. p1 is the coroutine receiver (a scope, or for
     * some tags a database, a web view or another object) and p2 is the completion. Every branch
     * builds a fresh instance bound to p2 and runs its body at once, leaving this instance
     * unchanged.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        int caseIndex = this.caseIndex;
        Object captured = this.secondArg;
        // Every copy is started with Unit as its resume value, which passes the throwOnFailure
        // check at the top of each body.
        Unit unit = Unit.INSTANCE;
        switch (caseIndex) {
            case 0: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                return ((SuspendLambdaAction) this.create(completion, $this$launch)).invokeSuspend(unit);
            }
            case 1: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                ((SuspendLambdaAction) this.create(completion, $this$launch)).invokeSuspend(unit);
                // The body's value is dropped and Unit returned, so callers of tag 1 never see
                // what invokeSuspend produced. Tags 4, 6 and 7, and most tags from 9 on, do the
                // same.
                return unit;
            }
            case 2: {
                ViewCheck obj = (ViewCheck) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                // Tag 2 passes back the Boolean that the body computes, so the caller receives the
                // comparison result directly.
                return ((SuspendLambdaAction) this.create(completion, obj)).invokeSuspend(unit);
            }
            case 3: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                return ((SuspendLambdaAction) this.create(completion, $this$launch)).invokeSuspend(unit);
            }
            case 4: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                ((SuspendLambdaAction) this.create(completion, $this$launch)).invokeSuspend(unit);
                return unit;
            }
            case 5: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                return ((SuspendLambdaAction) this.create(completion, $this$launch)).invokeSuspend(unit);
            }
            case 6: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                ((SuspendLambdaAction) this.create(completion, $this$launch)).invokeSuspend(unit);
                return unit;
            }
            case 7: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                ((SuspendLambdaAction) this.create(completion, $this$launch)).invokeSuspend(unit);
                return unit;
            }
            case 8: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                return ((SuspendLambdaAction) this.create(completion, $this$launch)).invokeSuspend(unit);
            }
            case 9: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                // Builds the copy directly instead of through create. The fields and tag match
                // what create builds for tag 9, so both routes run the same body, and the scope in
                // p1 is not used.
                new SuspendLambdaAction((BannerAdView) this.firstArg, (BannerResponse) captured, completion, 9).invokeSuspend(unit);
                return unit;
            }
            case 10: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                new SuspendLambdaAction((dramerex.tx0) this.firstArg, (dramerex.b01) captured, completion, 10).invokeSuspend(unit);
                return unit;
            }
            case 11: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                // Passes back the body's value, which is null when finishing the session threw and
                // Unit otherwise, so the caller can tell the two outcomes apart.
                return new SuspendLambdaAction((dramerex.i82) this.firstArg, (dramerex.m6) captured, completion, 11).invokeSuspend(unit);
            }
            case 12: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                new SuspendLambdaAction(completion, (dramerex.ih0) this.firstArg, (AdEventCallback) captured, 12).invokeSuspend(unit);
                return unit;
            }
            case 13: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                return new SuspendLambdaAction((ViewParent) this.firstArg, (dramerex.c92) captured, completion, 13).invokeSuspend(unit);
            }
            case 14: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                new SuspendLambdaAction(completion, (dramerex.ih0) this.firstArg, (String) captured, 14).invokeSuspend(unit);
                return unit;
            }
            case 15: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                new SuspendLambdaAction(completion, (dramerex.ih0) this.firstArg, (AdError) captured, 15).invokeSuspend(unit);
                return unit;
            }
            case 16: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                new SuspendLambdaAction((dramerex.iw1) this.firstArg, (dramerex.ew1) captured, completion, 16).invokeSuspend(unit);
                return unit;
            }
            case 17: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                return new SuspendLambdaAction((dramerex.tx0) this.firstArg, (Toolbar) captured, completion, 17).invokeSuspend(unit);
            }
            case 18: {
                // The database received as p1 becomes firstArg of the copy, where the body hands
                // it to the captured object.
                SQLiteDatabase db = (SQLiteDatabase) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                SuspendLambdaAction action = new SuspendLambdaAction((dramerex.n42) captured, completion, 18);
                action.firstArg = db;
                action.invokeSuspend(unit);
                return unit;
            }
            case 19: {
                // Tags 19, 22 and 24 receive a web view as p1 and store it as firstArg. Their
                // bodies then assign the captured value onto the object received here, not onto
                // one captured earlier.
                dramerex.tx0 $this$apply = (dramerex.tx0) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                SuspendLambdaAction action = new SuspendLambdaAction((dramerex.hr1) captured, completion, 19);
                action.firstArg = $this$apply;
                action.invokeSuspend(unit);
                return unit;
            }
            case 20: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                new SuspendLambdaAction((dramerex.pk3) this.firstArg, (Context) captured, completion, 20).invokeSuspend(unit);
                return unit;
            }
            case 21: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                return new SuspendLambdaAction((dramerex.tx0) this.firstArg, (Executor) captured, completion, 21).invokeSuspend(unit);
            }
            case 22: {
                dramerex.tx0 $this$apply = (dramerex.tx0) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                SuspendLambdaAction action = new SuspendLambdaAction((SuspendHooks) captured, completion, 22);
                action.firstArg = $this$apply;
                action.invokeSuspend(unit);
                return unit;
            }
            case 23: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                new SuspendLambdaAction((JsonObject) this.firstArg, (dramerex.it1) captured, completion, 23).invokeSuspend(unit);
                return unit;
            }
            case 24: {
                dramerex.tx0 $this$apply = (dramerex.tx0) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                SuspendLambdaAction action = new SuspendLambdaAction((dramerex.zs3) captured, completion, 24);
                action.firstArg = $this$apply;
                action.invokeSuspend(unit);
                return unit;
            }
            case 25: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                new SuspendLambdaAction(completion, (dramerex.ih0) this.firstArg, (AdEventListener) captured, 25).invokeSuspend(unit);
                return unit;
            }
            case 26: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                new SuspendLambdaAction((dramerex.x43) this.firstArg, (dramerex.tx0) captured, completion, 26).invokeSuspend(unit);
                return unit;
            }
            case 27: {
                // The object received as p1 becomes firstArg, and this branch passes back the new
                // object that the body builds from it.
                dramerex.od1 nativeAdViewLifecycle = (dramerex.od1) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                SuspendLambdaAction action = new SuspendLambdaAction((NativeAdFrame) captured, completion, 27);
                action.firstArg = nativeAdViewLifecycle;
                return action.invokeSuspend(unit);
            }
            case 28: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                new SuspendLambdaAction((dramerex.dq2) this.firstArg, (AdSpec) captured, completion, 28).invokeSuspend(unit);
                return unit;
            }
            default: {
                CoroutineScope $this$launch = (CoroutineScope) p1;
                CoroutineContinuation completion = (CoroutineContinuation) p2;
                // The default branch always builds its copy with tag 29 and passes back the
                // outcome object of the cache-file deletion.
                return new SuspendLambdaAction((pe2) this.firstArg, (String) captured, completion, 29).invokeSuspend(unit);
            }
        }
    }

    /**
     * Runs the body for caseIndex, with result as the value the coroutine resumes with. Each
     * branch calls throwOnFailure before any side effect, so a failed Result is rethrown first. No
     * branch suspends, so the value returned is always final. Anything thrown, checked or not,
     * leaves through sneakyThrow unchanged.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            int i = this.caseIndex;
            switch (i) {
                case 0: {
                    ProfileItem conf2 = (ProfileItem) this.firstArg;
                    CoroutineUtils.throwOnFailure(result);
                    // Returns an Integer code. It is 0 when there is no connectivity state, and 1
                    // when the state is disabled or, with no VPN connection, excludes this
                    // profile. Otherwise it is 2 if saving the profile under the activity's
                    // subscription id gave a non-empty string, or 0 if the string was empty.
                    ConnectivityState state = ProfileRepository.getConnectivityState();
                    Integer code;
                    if (state == null) {
                        code = 0;
                    } else {
                        boolean vpnConnected = ConnectivityUtils.isVpnConnected();
                        // A connected VPN overrides the exclusion check, because the || stops
                        // evaluating after it. For example, enabled with the VPN down and
                        // isExcluded true gives 1. The same state with the VPN up never calls
                        // isExcluded and goes on to save.
                        if (state.enabled && (vpnConnected || !state.isExcluded(conf2))) {
                            ServerGroupActivity activity = (ServerGroupActivity) this.secondArg;
                            code = StringUtils.isEmpty(com.belvetec.ang.handler.ProfileManager.saveProfile(conf2, activity.getSubscriptionId())) ? 0 : 2;
                        } else {
                            code = 1;
                        }
                    }
                    return code;
                }
                case 1:
                    CoroutineUtils.throwOnFailure(result);
                    ((ProgressDialog) this.firstArg).dismiss();
                    // Closes the progress dialog, then shows the no-update message on the share
                    // screen.
                    ToastUtils.showToast((ShareActivity) this.secondArg, R.string.no_update);
                    return Unit.INSTANCE;
                case 2: {
                    CoroutineUtils.throwOnFailure(result);
                    ViewCheck current = (ViewCheck) this.firstArg;
                    ViewCheck expected = (ViewCheck) this.secondArg;
                    // True only when both references point to the same object and that object is
                    // neither a WebViewFallback nor a HiddenViewMarker. Two distinct but equal
                    // objects give false, because != compares identity.
                    return expected instanceof WebViewFallback || expected instanceof HiddenViewMarker || current != expected ? false : true;
                }
                case 3: {
                    // Starts as FAILED. That is also the result when there is no connectivity
                    // state or when the save task returns an empty token.
                    SubscriptionResult outcome = SubscriptionResult.FAILED;
                    SubEditActivity activity = (SubEditActivity) this.secondArg;
                    SubscriptionItem subItem = (SubscriptionItem) this.firstArg;
                    CoroutineUtils.throwOnFailure(result);
                    ConnectivityState state = ProfileRepository.getConnectivityState();
                    if (state != null) {
                        boolean isVpnConnected = ConnectivityUtils.isVpnConnected();
                        // Both the URL and the remarks are tried as lookup keys. Null or empty
                        // ones are dropped, so with a URL and null remarks only the URL is looked
                        // up.
                        Iterable<String> candidates = (Iterable<String>) CollectionsKt.listOf(new String[]{subItem.getUrl(), subItem.getRemarks()});
                        ArrayList<String> identities = new ArrayList<>();
                        for (String element : candidates) {
                            String value = element == null || StringUtils.isEmpty(element) ? null : element;
                            if (value != null) {
                                identities.add(value);
                            }
                        }

                        ArrayList<ProfileItem> boundSubscription = new ArrayList<>();
                        for (String identity : identities) {
                            // Each identity that names a known profile adds that profile; unknown
                            // identities are skipped. The list can therefore hold zero, one or two
                            // entries.
                            ProfileItem profile = state.findProfile(identity);
                            if (profile != null) {
                                boundSubscription.add(profile);
                            }
                        }

                        // every profile bound to the subscription must be allowed in the current state
                        if (!boundSubscription.isEmpty()) {
                            Iterator<ProfileItem> iterator = boundSubscription.iterator();
                            while (iterator.hasNext()) {
                                ProfileItem profile = iterator.next();
                                // The first profile that fails matches for the current VPN flag
                                // ends the branch with ACCESS_DENIED, before anything is saved. An
                                // empty list skips the check entirely.
                                if (!ProfileRepository.matches(profile, isVpnConnected)) {
                                    return SubscriptionResult.ACCESS_DENIED;
                                }
                            }
                        }

                        String subscriptionId = activity.getSubscriptionId();
                        SubscriptionItem editingItem = activity.editingItem;
                        // Throws NullPointerException when the activity has no subscription id,
                        // before the save task runs.
                        subscriptionId.getClass();
                        // Runs the save action through TaskRunner with the id, the edited item and
                        // the activity's current item. A non-empty returned token is queued in the
                        // cache and turns the result into SAVED.
                        String token = (String) TaskRunner.run(new ActionRunner(15, subscriptionId, subItem, editingItem));
                        if (!StringUtils.isEmpty(token)) {
                            SubscriptionCache.enqueue(token);
                            outcome = SubscriptionResult.SAVED;
                        }
                    }
                    return outcome;
                }
                case 4: {
                    SubSettingActivity obj = (SubSettingActivity) this.secondArg;
                    CoroutineUtils.throwOnFailure(result);
                    SubscriptionUpdate update = (SubscriptionUpdate) this.firstArg;
                    // The success toast with the updated count, and the list refresh, depend on
                    // the status not being FAILURE. The error toast depends on isSuccess. The two
                    // checks are separate, so each decides independently whether its toast
                    // appears.
                    if (update.status != UpdateStatus.FAILURE) {
                        String payload = obj.getString(R.string.title_update_config_count, new Object[]{update.count});
                        payload.getClass();
                        ToastHelper.showToast(obj, payload, ToastType.SUCCESS);
                        obj.refresh();
                    }

                    if (!update.isSuccess()) {
                        ToastUtils.showErrorToast(obj, R.string.toast_failure);
                    }

                    // 8 is View.GONE, so the progress bar is hidden on every path through this
                    // branch.
                    obj.getBinding().progressBar.setVisibility(8);
                    return Unit.INSTANCE;
                }
                case 5: {
                    CoroutineUtils.throwOnFailure(result);
                    // Unboxes the captured Long, so a null value throws NullPointerException here.
                    long timeout = (Long) this.firstArg;
                    ApiResult target = (ApiResult) this.secondArg;
                    ActivityWindowRef ref = new ActivityWindowRef(target, 0);
                    // Runs the speed test synchronously with the timeout and a window reference
                    // built from the captured object. getClass rejects a null outcome instead of
                    // returning it.
                    Boolean passed = (Boolean) TaskRunner.run(new SpeedTestTask(timeout, ref));
                    passed.getClass();
                    return passed;
                }
                case 6: {
                    CoroutineUtils.throwOnFailure(result);
                    Pair counts = (Pair) this.firstArg;
                    // Adds the two counts of the pair. For example, (2, 1) gives a total of 3 and
                    // the success toast, while (0, 0) gives 0 and the failure toast.
                    int imported = ((Number) counts.first).intValue();
                    int total = ((Number) counts.second).intValue() + imported;
                    UrlSchemeActivity activity = (UrlSchemeActivity) this.secondArg;
                    if (total > 0) {
                        ToastUtils.showToast(activity, R.string.import_subscription_success);
                    } else {
                        ToastUtils.showToast(activity, R.string.import_subscription_failure);
                    }

                    // Called whichever toast was shown, so the import screen is finished on
                    // success and on failure alike.
                    activity.finishImport();
                    return Unit.INSTANCE;
                }
                case 7: {
                    CoroutineUtils.throwOnFailure(result);
                    V2RayTestService testService = (V2RayTestService) this.firstArg;
                    // Compares by identity against the job this lambda captured. The service's job
                    // and pending batch are cleared only if no newer job has replaced that job, so
                    // a late completion of an old job leaves a running one alone.
                    if (testService.speedTestJob == (Job) this.secondArg) {
                        testService.speedTestJob = null;
                        testService.pendingBatch = null;
                    }

                    return Unit.INSTANCE;
                }
                case 8: {
                    CoroutineUtils.throwOnFailure(result);
                    // Reads the batch id from the shared holder when the body runs, not when the
                    // lambda was created.
                    String batchId = (String) ((ResultHolder) this.secondArg).value;
                    Result removal;
                    // Returns null when there is no id. Otherwise it returns a Result wrapping
                    // Unit on success or the caught failure, so the caller can see whether the
                    // removal threw.
                    if (batchId != null) {
                        Object outcome;
                        try {
                            if (!StringUtils.isEmpty(batchId)) {
                                // The removed key is the prefix plus the id; for example, id 42
                                // gives SPEED_TEST_BATCH_42. An id for which isEmpty is true skips
                                // the removal but still yields Unit.
                                com.belvetec.ang.handler.ProfileManager.settingsStorage().remove("SPEED_TEST_BATCH_".concat(batchId));
                            }

                            outcome = Unit.INSTANCE;
                        } catch (Throwable e) {
                            outcome = new Failure(e);
                        }

                        Throwable failure = Result.exceptionOrNull(outcome);
                        if (failure != null) {
                            // An exception from the removal is logged as a warning and kept in the
                            // returned Result, not rethrown.
                            Log.w("Shadowrocket", "Failed to remove undispatched speed test batch", failure);
                        }

                        removal = new Result(outcome);
                    } else {
                        removal = null;
                    }
                    return removal;
                }
                case 9: {
                    CoroutineUtils.throwOnFailure(result);
                    BannerAdView bannerView = (BannerAdView) this.firstArg;
                    BannerResponse response = (BannerResponse) this.secondArg;
                    Context context = bannerView.getContext();
                    // Only an Activity context takes the extra call below. Any other context skips
                    // it and uses the same view from the response.
                    Activity activity = (context instanceof Activity) ? (Activity) context : null;
                    // Clears the container before storing the new response and its info and
                    // updating the layout, so only the new banner view remains afterwards.
                    bannerView.removeAllViews();
                    bannerView.banner = response;
                    bannerView.adInfo = ((dramerex.el) response).b().l();
                    bannerView.updateLayout();
                    View inflatedView;
                    if (activity == null) {
                        inflatedView = ((dramerex.el) response).c;
                    } else {
                        dramerex.el responseHolder = (dramerex.el) response;
                        ((dramerex.g0) ((dramerex.AdsComponentGraph) dramerex.AdsComponentRegistry.a()).E.get()).a$1(activity, 4);
                        inflatedView = responseHolder.c;
                    }

                    ViewParent parent = inflatedView.getParent();
                    // Android rejects addView for a child that still has a parent. A view already
                    // attached elsewhere is therefore logged and detached first.
                    if (parent instanceof ViewGroup) {
                        String message = "Banner view provided from " + ((dramerex.yu) response).getResponseInfo().b() + " already has a parent view. Removing its old parent.";
                        dramerex.AdsSdkLog.c(message, null);
                        ((ViewGroup) parent).removeView(inflatedView);
                    }

                    bannerView.addView(inflatedView);
                    return Unit.INSTANCE;
                }
                case 10: {
                    CoroutineUtils.throwOnFailure(result);
                    View validator = (dramerex.tx0) this.firstArg;
                    // 8 is View.GONE. The view is hidden first, so it stays invisible even when it
                    // cannot be removed below.
                    validator.setVisibility(8);
                    dramerex.b01 validatorHolder = (dramerex.b01) this.secondArg;
                    // Two window managers may hold the view. One comes from the captured holder;
                    // the other comes from the Activity of the referenced view, when that view
                    // exists and its context is an Activity. Each non-null manager is asked to
                    // remove it.
                    ViewManager windowManager = (WindowManager) validatorHolder.b.a.get();
                    ActiveViewRef viewRef = (ActiveViewRef) ((dramerex.jp0) validatorHolder.c.get()).c.get();
                    Context context;
                    View view;
                    if (viewRef != null && (view = ((dramerex.ew1) viewRef).c()) != null) {
                        context = view.getContext();
                    } else {
                        context = null;
                    }

                    Context activity = (context instanceof Activity) ? (Activity) context : null;
                    ViewManager activityWindowManager = activity != null ? (WindowManager) activity.getSystemService(WindowManager.class) : null;
                    // A null window token means the view is not attached to a window. Removal is
                    // then skipped and a failure is logged instead.
                    if (validator.getWindowToken() != null) {
                        if (windowManager != null) {
                            windowManager.removeView(validator);
                        }

                        if (activityWindowManager != null) {
                            activityWindowManager.removeView(validator);
                        }
                    } else {
                        dramerex.zi3.a(6, "Failed to remove validator from WindowManager", null);
                    }

                    return Unit.INSTANCE;
                }
                case 11: {
                    CoroutineUtils.throwOnFailure(result);
                    dramerex.x52 sessionHolder = ((dramerex.i82) this.firstArg).f;
                    dramerex.m6 session = (dramerex.m6) this.secondArg;
                    // These getClass calls throw NullPointerException at once if the holder or the
                    // session is missing.
                    sessionHolder.getClass();
                    session.getClass();
                    dramerex.ci3 usage = sessionHolder.f;
                    dramerex.m52 task = new dramerex.m52(session, 0);
                    usage.getClass();
                    Unit finished;
                    try {
                        // Runs the task built from the captured session. An exception is reported
                        // under the FinishOmidSession label and makes the branch return null
                        // instead of propagating.
                        task.invoke();
                        finished = Unit.INSTANCE;
                    } catch (Exception e) {
                        usage.a("FinishOmidSession", (Throwable) e);
                        finished = null;
                    }

                    return finished;
                }
                case 12: {
                    CoroutineUtils.throwOnFailure(result);
                    // Forwards the captured callback only when a sink is currently available; with
                    // no sink, nothing is delivered.
                    AdEventSink sink = ((dramerex.ih0) this.firstArg).a();
                    if (sink != null) {
                        sink.notifyCallback((AdEventCallback) this.secondArg);
                    }

                    return Unit.INSTANCE;
                }
                case 13: {
                    CoroutineUtils.throwOnFailure(result);
                    // The captured parent is cast to ViewGroup, so a parent of any other kind
                    // throws ClassCastException before anything is removed.
                    ViewGroup group = (ViewGroup) (ViewParent) this.firstArg;
                    dramerex.c92 layoutRenderer = (dramerex.c92) this.secondArg;
                    group.removeView(layoutRenderer.g());
                    Context context = layoutRenderer.M.b();
                    // Uses the context from M.b() and falls back to the renderer's field a when
                    // that is null. The branch returns whatever a(context) produces.
                    Context defaultContext = (context != null) ? context : layoutRenderer.a;
                    return layoutRenderer.a(defaultContext);
                }
                case 14:
                    CoroutineUtils.throwOnFailure(result);
                    synchronized ((dramerex.ih0) this.firstArg) {
                    }

                    return Unit.INSTANCE;
                case 15: {
                    CoroutineUtils.throwOnFailure(result);
                    dramerex.ih0 holder2 = (dramerex.ih0) this.firstArg;
                    ResultListener listener;
                    // The listener is read while holding the holder's lock and invoked after the
                    // lock is released, so the callback never runs while that monitor is held.
                    synchronized (holder2) {
                        listener = holder2.o;
                    }

                    if (listener != null) {
                        listener.onResult((AdError) this.secondArg);
                    }

                    return Unit.INSTANCE;
                }
                case 16: {
                    CoroutineUtils.throwOnFailure(result);
                    dramerex.iw1 renderer = (dramerex.iw1) this.firstArg;
                    dramerex.ew1 adView = (dramerex.ew1) this.secondArg;
                    // Attribution settings come from the response JSON. A missing JSON, or any
                    // failure reading the attribution object, leaves them null.
                    JsonObject responseJson = renderer.h;
                    dramerex.it1 adChoices = renderer.c;
                    JsonObject attribution;
                    if (responseJson != null) {
                        try {
                            attribution = responseJson.getObject("attribution");
                        } catch (Exception e) {
                            attribution = null;
                        }
                    } else {
                        attribution = null;
                    }

                    // the publisher's own AdChoices container is used only when publisher rendering is allowed
                    ViewGroup container;
                    // Labeled blocks choose the container. Breaking out of found keeps the view
                    // registered as 3011; breaking out of notAllowed, or falling through, sets the
                    // container to null. A missing or unreadable allow_pub_rendering flag counts
                    // as not allowed.
                    found: {
                        notAllowed: {
                            if (attribution != null) {
                                try {
                                    if (!attribution.getElement("allow_pub_rendering").asBoolean()) {
                                        break notAllowed;
                                    }
                                } catch (Exception e) {
                                    break notAllowed;
                                }
                                View view = adView.b("3011");
                                if (view instanceof AdChoicesContainer) {
                                    container = (AdChoicesContainer) view;
                                    break found;
                                }
                            }
                        }
                        container = null;
                    }

                    boolean inContainer = container != null;
                    View contentView = adView.c();
                    Context context = contentView != null ? contentView.getContext() : null;
                    if (context != null) {
                        // -2 is WRAP_CONTENT. Position rules are added to these params only when
                        // the view goes into a new wrapper, not into the publisher container.
                        RelativeLayout.LayoutParams defaultLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
                        View adChoicesView = adChoices.t;
                        // An existing view held by the component is reused and only repositioned.
                        // Without one, a new view is built from the choices data. With neither,
                        // there is nothing to place.
                        if (adChoicesView != null) {
                            if (!inContainer) {
                                AdPosition position = adChoices.u;
                                if (position != null) {
                                    // Switch-map index 1 aligns top-left (rules 10 and 9), 2
                                    // bottom-left (12 and 9), 3 bottom-right (12 and 11) and 4
                                    // top-right (10 and 11), using RelativeLayout's ALIGN_PARENT
                                    // constants. Any other index adds no rule.
                                    switch (AdPositionSwitchMap.$SwitchMap$unnamed$AdPosition[position.ordinal()]) {
                                        case 1:
                                            defaultLayoutParams.addRule(10);
                                            defaultLayoutParams.addRule(9);
                                            break;
                                        case 2:
                                            defaultLayoutParams.addRule(12);
                                            defaultLayoutParams.addRule(9);
                                            break;
                                        case 3:
                                            defaultLayoutParams.addRule(12);
                                            defaultLayoutParams.addRule(11);
                                            break;
                                        case 4:
                                            defaultLayoutParams.addRule(10);
                                            defaultLayoutParams.addRule(11);
                                            break;
                                        default:
                                            break;
                                    }

                                    adChoicesView.setLayoutParams(defaultLayoutParams);
                                }
                            }
                        } else {
                            dramerex.md1 choices = adChoices.h;
                            if (choices == null) {
                                adChoicesView = null;
                            } else {
                                if (!inContainer) {
                                    AdPosition position = choices.g;
                                    switch (AdPositionSwitchMap.$SwitchMap$unnamed$AdPosition[position.ordinal()]) {
                                        case 1:
                                            defaultLayoutParams.addRule(10);
                                            defaultLayoutParams.addRule(9);
                                            break;
                                        case 2:
                                            defaultLayoutParams.addRule(12);
                                            defaultLayoutParams.addRule(9);
                                            break;
                                        case 3:
                                            defaultLayoutParams.addRule(12);
                                            defaultLayoutParams.addRule(11);
                                            break;
                                        case 4:
                                            defaultLayoutParams.addRule(10);
                                            defaultLayoutParams.addRule(11);
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                adChoicesView = new dramerex.l61(context, choices, defaultLayoutParams);
                                dramerex.yu ruleInfo = renderer.d;
                                ruleInfo.getClass();
                                // The content description comes from a keyed setting, with the
                                // fixed text as the fallback when the setting is absent.
                                String description = (String) ruleInfo.a("gads:ad_choices_content_description", "Ad Choices Icon", dramerex.ao.a$6);
                                adChoicesView.setContentDescription(description);
                            }
                        }

                        if (adChoicesView != null) {
                            // Detaching from a previous parent first lets the view be added again
                            // without Android's already-has-a-parent error.
                            ViewGroup parent = (ViewGroup) adChoicesView.getParent();
                            if (parent != null) {
                                parent.removeView(adChoicesView);
                            }

                            if (inContainer) {
                                // Inside the publisher container, the view replaces all existing
                                // children. Otherwise it is wrapped in a full-size container (-1
                                // is MATCH_PARENT), and the wrapper is added to the overlay when
                                // one exists.
                                if (container != null) {
                                    container.removeAllViews();
                                }

                                if (container != null) {
                                    container.addView(adChoicesView);
                                }
                            } else {
                                AdChoicesContainer wrapper = new AdChoicesContainer(context);
                                wrapper.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                wrapper.addView(adChoicesView);
                                ViewGroup overlay = adView.d();
                                if (overlay != null) {
                                    overlay.addView(wrapper);
                                }
                            }

                            // The placed view is registered under 3012 whether it went into the
                            // container or into the wrapper.
                            adView.a(adChoicesView, "3012");
                        }
                    }

                    View mediaView = adView.b("3010");
                    ViewGroup mediaParent = mediaView instanceof ViewGroup ? (ViewGroup) mediaView : null;
                    // Starts a separate task, tag 14, with the renderer and the media parent; the
                    // media parent may be null.
                    CoroutineUtils.launch(renderer.b, null, null, new SuspendedTaskContinuation(renderer, mediaParent, null, 14), 3);
                    if (mediaParent != null) {
                        // When a(mediaParent) is true, the media web view gets a callback bound to
                        // the ad view. Otherwise the parent is cleared and, if an image drawable
                        // exists, filled with a full-size ImageView. That ImageView uses the ad
                        // view's scale type, or the renderer's default when that is null.
                        if (renderer.a(mediaParent)) {
                            dramerex.tx0 mediaWebView = adChoices.j;
                            if (mediaWebView != null) {
                                mediaWebView.t = new TaggedCallback(11, adView);
                            }
                        } else {
                            mediaParent.removeAllViews();
                            View content = adView.c();
                            if (content != null) {
                                Context context2 = content.getContext();
                                context2.getClass();
                                dramerex.te1 images = renderer.e;
                                images.getClass();
                                dramerex.wf1 image = images.a.f;
                                Drawable bitmap = image != null ? image.a : null;
                                if (bitmap != null) {
                                    ImageView imageView = new ImageView(context2);
                                    imageView.setImageDrawable(bitmap);
                                    ImageView.ScaleType scaleType = adView.e();
                                    imageView.setScaleType(scaleType == null ? dramerex.iw1.i : scaleType);
                                    imageView.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                    mediaParent.addView(imageView);
                                }
                            }
                        }
                    }

                    return Unit.INSTANCE;
                }
                case 17: {
                    CoroutineUtils.throwOnFailure(result);
                    // Sets the toolbar subtitle to the web view's current URL. Returns null when
                    // there is no URL, so the caller can tell that nothing was shown.
                    String url = ((dramerex.tx0) this.firstArg).getUrl();
                    Unit shown = null;
                    if (url != null) {
                        ((Toolbar) this.secondArg).setSubtitle(url);
                        shown = Unit.INSTANCE;
                    }

                    return shown;
                }
                case 18: {
                    CoroutineUtils.throwOnFailure(result);
                    SQLiteDatabase db2 = (SQLiteDatabase) this.firstArg;
                    // Hands the database received as the coroutine receiver, together with the
                    // captured object, to the static method a.
                    dramerex.n42.a((dramerex.n42) this.secondArg, db2);
                    return Unit.INSTANCE;
                }
                case 19:
                    CoroutineUtils.throwOnFailure(result);
                    ((dramerex.tx0) this.firstArg).b().q = (dramerex.hr1) this.secondArg;
                    return Unit.INSTANCE;
                case 20: {
                    CoroutineUtils.throwOnFailure(result);
                    dramerex.et0 cleanup = (dramerex.pk3) this.firstArg;
                    Context context = (Context) this.secondArg;
                    cleanup.a(context);
                    return Unit.INSTANCE;
                }
                case 21: {
                    CoroutineUtils.throwOnFailure(result);
                    dramerex.tx0 warmupView = (dramerex.tx0) this.firstArg;
                    Executor executor = (Executor) this.secondArg;
                    // Both values are null-checked before the shared flag is read.
                    warmupView.getClass();
                    executor.getClass();
                    boolean started = true;
                    // Prerendering is attempted only while the shared flag is set. The first
                    // exception clears the flag, so later runs skip the attempt and return false.
                    // True means the call returned without throwing.
                    if (dramerex.lp3.e.get()) {
                        try {
                            WebViewCompat.prerenderUrlAsync(warmupView, "https://googlemobileads.com/warmup", null, executor, new SocketProtectorBridge(21));
                        } catch (Exception exc) {
                            dramerex.lp3.e.set(false);
                            started = false;
                        }
                    } else {
                        started = false;
                    }

                    return started;
                }
                case 22:
                    CoroutineUtils.throwOnFailure(result);
                    ((dramerex.tx0) this.firstArg).p = (SuspendHooks) this.secondArg;
                    return Unit.INSTANCE;
                case 23: {
                    CoroutineUtils.throwOnFailure(result);
                    JsonObject overlay = (JsonObject) this.firstArg;
                    String watermark = "";
                    if (overlay != null) {
                        try {
                            String encoded = overlay.getElement("watermark_overlay_png_base64").asString();
                            // This check sits inside the try, so a null value also lands in the
                            // catch and the watermark keeps its default.
                            encoded.getClass();
                            watermark = encoded;
                        } catch (Exception e) {
                            // a missing or malformed overlay leaves the watermark empty
                        }
                    }

                    ((dramerex.it1) this.secondArg).v = watermark;
                    return Unit.INSTANCE;
                }
                case 24:
                    CoroutineUtils.throwOnFailure(result);
                    ((dramerex.tx0) this.firstArg).b().r = (dramerex.zs3) this.secondArg;
                    return Unit.INSTANCE;
                case 25: {
                    CoroutineUtils.throwOnFailure(result);
                    AdEventSink sink = ((dramerex.ih0) this.firstArg).a();
                    if (sink != null) {
                        sink.notifyListener((AdEventListener) this.secondArg);
                    }

                    return Unit.INSTANCE;
                }
                case 26:
                    CoroutineUtils.throwOnFailure(result);
                    ((dramerex.x43) this.firstArg).c.h.getAndSet(true);
                    ((dramerex.tx0) this.secondArg).setVisibility(0);
                    return Unit.INSTANCE;
                case 27: {
                    CoroutineUtils.throwOnFailure(result);
                    dramerex.od1 frameHost = (dramerex.od1) this.firstArg;
                    NativeAdFrame adFrame = (NativeAdFrame) this.secondArg;
                    dramerex.vw2 frameView = ((dramerex.dq2) ((LazyRef) adFrame.frameState).get()).z;
                    // A null frame view is reported as an uninitialized _adFrame.
                    // throwUninitialized throws, and the throw null after it only marks the branch
                    // as ending there.
                    if (frameView == null) {
                        Objects2.throwUninitialized("_adFrame");
                        throw null;
                    }

                    dramerex.dq2 frameState = (dramerex.dq2) ((LazyRef) adFrame.frameState).get();
                    // Returns a new object built from the receiver, the frame view and the frame
                    // state, both of the latter read through the adFrame's lazy reference.
                    return new dramerex.ru2(frameHost, frameView, frameState);
                }
                case 28: {
                    ConfigKeys configKey = ConfigKeys.INSTANCE;
                    ElementKey elementKey = ElementKey.INSTANCE;
                    SdkHelper registryKey = dramerex.ti3.b;
                    CoroutineUtils.throwOnFailure(result);
                    dramerex.dq2 adFrameState = (dramerex.dq2) this.firstArg;
                    // Pending load data is used once. When present, two tasks start with it and
                    // the field is cleared, so a later run takes the other path and starts only
                    // the state task.
                    dramerex.hh1 loadData = adFrameState.y;
                    if (loadData != null) {
                        AdSpec loadKey = (AdSpec) this.secondArg;
                        Dispatchers2 dispatcher = Dispatchers2.INSTANCE;
                        // Each launch gets the dispatcher combined with this coroutine's context
                        // minus three keyed elements, so the new tasks do not inherit those
                        // elements from the caller.
                        CoroutineContext coroutineContext = getContext();
                        dispatcher.getClass();
                        CoroutineUtils.launch(Refresher.scopeOf(ContextHelper.plus(dispatcher, coroutineContext).minusKey(registryKey).minusKey(elementKey).minusKey(configKey)), null, null,
                                new dramerex.tr1(null, loadData, loadKey), 3);
                        CoroutineUtils.launch(Refresher.scopeOf(ContextHelper.plus(dispatcher, getContext()).minusKey(registryKey).minusKey(elementKey).minusKey(configKey)), null, null,
                                new dramerex.lo2(loadData, null, 2), 3);
                        adFrameState.y = null;
                    } else {
                        Dispatchers2 dispatcher = Dispatchers2.INSTANCE;
                        CoroutineContext coroutineContext = getContext();
                        dispatcher.getClass();
                        CoroutineUtils.launch(Refresher.scopeOf(ContextHelper.plus(dispatcher, coroutineContext).minusKey(registryKey).minusKey(elementKey).minusKey(configKey)), null, null,
                                new dramerex.np2(adFrameState, null, 1), 3);
                    }

                    return Unit.INSTANCE;
                }
                default: {
                    CoroutineUtils.throwOnFailure(result);
                    dramerex.c6 cache = ((pe2) this.firstArg).b;
                    String fileName = (String) this.secondArg;
                    cache.getClass();
                    fileName.getClass();
                    dramerex.wv0 traceName = dramerex.wv0.CUI_NAME_PERSISTENT_CACHE_FILE_DELETE;
                    dramerex.th3 tracer = dramerex.ji3.a(traceName, EmptyList.INSTANCE, true);
                    Object outcome;
                    try {
                        check: {
                            // The cache keeps a positive directory check in b, so the filesystem
                            // is asked again only until the directory has once been seen to exist.
                            if (!cache.b) {
                                cache.b = cache.a.exists();
                                if (!cache.b) {
                                    // Each failure becomes an outcome object with code 1 and a
                                    // message instead of an exception. Only a successful delete
                                    // yields the success outcome wrapping Unit.
                                    outcome = new dramerex.tu0(1, "Cache directory not found");
                                    break check;
                                }
                            }
                            File file = cache.b(fileName);
                            if (file == null) {
                                outcome = new dramerex.tu0(1, "Invalid filename");
                            } else if (!file.exists()) {
                                outcome = new dramerex.tu0(1, "File not found");
                            } else if (file.delete()) {
                                outcome = new dramerex.xu0(Unit.INSTANCE);
                            } else {
                                outcome = new dramerex.tu0(1, "Failed to delete file");
                            }
                        }
                        // Outcome objects of the pu0 type are also passed to zi3.a with false
                        // before the outcome is returned.
                        if (outcome instanceof dramerex.pu0) {
                            dramerex.zi3.a((dramerex.pu0) outcome, false);
                        }
                    } catch (Throwable recordEvent) {
                        // Every throwable is first recorded through b. A CancelSignal is then
                        // rethrown as is. Anything other than a timeout or a cancellation is also
                        // passed to a. After that, timeouts are wrapped in lw0 and cancellations
                        // in du0, a dv0 is rethrown unchanged, and anything else is wrapped in
                        // iu0.
                        try {
                            tracer.b(recordEvent);
                            if (recordEvent instanceof CancelSignal) {
                                throw recordEvent;
                            }

                            if (!(recordEvent instanceof TimeoutException2) && !(recordEvent instanceof CancellationException)) {
                                tracer.a(recordEvent);
                            }

                            if (recordEvent instanceof TimeoutException2) {
                                TimeoutException2 timeout = (TimeoutException2) recordEvent;
                                throw new dramerex.lw0(timeout);
                            }

                            if (recordEvent instanceof CancellationException) {
                                CancellationException cancellation = (CancellationException) recordEvent;
                                throw new dramerex.du0(cancellation);
                            }

                            if (recordEvent instanceof dramerex.dv0) {
                                throw recordEvent;
                            }

                            throw new dramerex.iu0(recordEvent);
                        } catch (Throwable copy) {
                            // Whatever leaves the handler closes the tracer through closeFinally.
                            // A failure from close is attached as a suppressed exception instead
                            // of replacing the one in flight.
                            try {
                                throw copy;
                            } finally {
                                CloseableKt.closeFinally(tracer, copy);
                            }
                        }
                    }

                    // On the normal path, the tracer is closed before the outcome is returned.
                    tracer.close();
                    return outcome;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only lets this line end the method. The
            // original throwable reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Receiver-style constructor. firstArg stays null until the caller assigns the lambda's
     * receiver, as create and invoke do right after construction.
     */
    public SuspendLambdaAction(Object secondVal, CoroutineContinuation continuation, int tag) {
        super(2, continuation);
        this.caseIndex = tag;
        this.secondArg = secondVal;
    }

    /**
     * Constructor for tags whose first value is fixed at capture time. create and invoke rebuild
     * those copies through it with the same tag.
     */
    public SuspendLambdaAction(Object typeVal, Object secondVal, CoroutineContinuation continuation, int tag) {
        super(2, continuation);
        this.caseIndex = tag;
        this.firstArg = typeVal;
        this.secondArg = secondVal;
    }

    // rethrows checked throwables without declaring them, as Kotlin code does
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable, checked or not, is thrown
        // without wrapping. The RuntimeException return type is never actually produced.
        throw (T) thrown;
    }
}
