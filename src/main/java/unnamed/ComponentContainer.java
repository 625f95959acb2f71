/*
 * One object with six untyped slots serves several unrelated jobs, and the constructor used plus
 * the setters called decide which job it does. Each method casts the slots to the types its own
 * job expects. The int constructor fills the slots either with drawable id tables for getTintList
 * or with the latch and asset name used by openAsset and loadResources. The setters and build
 * validate crypto parameters, and the Container methods gate every lookup on per-kind key sets
 * before delegating to resourceHolder. The ad callbacks, createSurface, startAsync and intercept
 * read slots filled by the six-argument constructor or by direct writes to the public fields, and
 * calling a method whose slot types were not stored fails with a ClassCastException.
 */
package unnamed;

import com.google.android.libraries.ads.mobile.sdk.common.Ad;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd;

import kotlinx.coroutines.Deferred;
import okhttp3.ResponseBody;

import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.Continuation;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ComponentContainer implements AdListener, Container, Factory {

    /**
     * The slots are public and untyped, and their meaning changes with the role the instance was
     * built for. For example, primaryValues is an AES key size for build, a declared-key set for
     * get, an ad unit id for onAdLoaded and a host list for intercept.
     */
    public Object primaryValues;
    public Object secondaryValues;
    public Object tertiaryValues;
    public Object extraValues;
    public Object otherValues;
    public Object resourceHolder;

    /**
     * Case 3 prepares the asset load: the latch starts at 1 and is released by loadResources on
     * success or failure, and resourceHolder names the asset that openAsset opens. Every other id
     * stores the drawable id tables that getTintList searches with arrayContains; getTintList does
     * not read primaryValues, tertiaryValues or extraValues.
     */
    public ComponentContainer(int resourceId) {
        switch (resourceId) {
            case 3:
                primaryValues = new AtomicBoolean(false);
                secondaryValues = new CountDownLatch(1);
                resourceHolder = "PublicSuffixDatabase.list";
                break;
            default:
                primaryValues = new int[]{R.drawable.abc_textfield_search_default_mtrl_alpha, R.drawable.abc_textfield_default_mtrl_alpha, R.drawable.abc_ab_share_pack_mtrl_alpha};
                secondaryValues = new int[]{R.drawable.abc_ic_commit_search_api_mtrl_alpha, R.drawable.abc_seekbar_tick_mark_material, R.drawable.abc_ic_menu_share_mtrl_alpha, R.drawable.abc_ic_menu_copy_mtrl_am_alpha, R.drawable.abc_ic_menu_cut_mtrl_alpha, R.drawable.abc_ic_menu_selectall_mtrl_alpha, R.drawable.abc_ic_menu_paste_mtrl_am_alpha};
                tertiaryValues = new int[]{R.drawable.abc_textfield_activated_mtrl_alpha, R.drawable.abc_textfield_search_activated_mtrl_alpha, R.drawable.abc_cab_background_top_mtrl_alpha, R.drawable.abc_text_cursor_material, R.drawable.abc_text_select_handle_left_mtrl, R.drawable.abc_text_select_handle_middle_mtrl, R.drawable.abc_text_select_handle_right_mtrl};
                extraValues = new int[]{R.drawable.abc_popup_background_mtrl_mult, R.drawable.abc_cab_background_internal_bg, R.drawable.abc_menu_hardkey_panel_mtrl_mult};
                otherValues = new int[]{R.drawable.abc_tab_indicator_material, R.drawable.abc_textfield_search_material};
                resourceHolder = new int[]{R.drawable.abc_btn_check_material, R.drawable.abc_btn_radio_material, R.drawable.abc_btn_check_material_anim, R.drawable.abc_btn_radio_material_anim};
                break;
        }
    }

    /**
     * Both branches call mutate first so the filter lands on this drawable's own state and not on
     * state shared with other drawables from the same resource. A null mode falls back to
     * TintManager.DEFAULT_MODE instead of being passed on.
     */
    public static void applyTint(Drawable drawable, int color, PorterDuff.Mode mode) {
        if (mode != null) {
            Drawable mutate = drawable.mutate();
            mutate.setColorFilter(TintManager.createColorFilter(color, mode));
            return;
        }
        Drawable mutate2 = drawable.mutate();
        mutate2.setColorFilter(TintManager.createColorFilter(color, TintManager.DEFAULT_MODE));
    }

    // Reads the whole response body as text, failing once it grows past 256 KiB.
    public static final String readBodyLimited(ComponentContainer container, Response response) throws IOException {
        // The decoding reader is created once and cached on the body, so a second call continues
        // from where the first stopped instead of restarting. The charset comes from the content
        // type, falling back to Charsets.DEFAULT when there is no content type or it names no
        // charset.
        ResponseBody responseBody = response.body;
        BodyReader reader = responseBody.reader;
        if (reader == null) {
            BodySource source = responseBody.source();
            MediaType mediaType = responseBody.contentType();
            Charset charset;
            if (mediaType != null) {
                Base64Codec base64Codec = MediaType.CODEC;
                charset = mediaType.charset(null);
                if (charset == null) {
                    charset = Charsets.DEFAULT;
                }
            } else {
                charset = Charsets.DEFAULT;
            }
            reader = new BodyReader(source, charset);
            responseBody.reader = reader;
        }
        char[] cbuf = new char[8192];
        StringBuilder out = new StringBuilder();
        while (true) {
            // Asks for at most one char beyond the 262144 limit, so overflow is detected without
            // reading much more. Once 262144 chars are held, the request shrinks to 1 and any char
            // returned makes the total 262145, which throws. At 262000 held, 145 chars are
            // requested and at most 144 can be kept.
            int read = reader.read(cbuf, 0, Math.min(8192, 262145 - out.length()));
            if (read < 0) {
                return out.toString();
            }
            // The request is always at least 1, because the length never passes 262144 without
            // throwing, so a zero-length read means the reader stalled. The loop is left so
            // illegalState reports it instead of spinning forever.
            if (read == 0) {
                break;
            }
            if (out.length() + read > 262144) {
                throw new ResponseTooLargeException("External API response body exceeds limit");
            }
            out.append(cbuf, 0, read);
        }
        Failures.illegalState("External API response body made no progress");
        return null;
    }

    /**
     * Linear scan; an empty array returns false.
     */
    public static boolean arrayContains(int[] array, int value) {
        for (int id : array) {
            if (id == value) {
                return true;
            }
        }
        return false;
    }

    /**
     * ColorStateList picks the first entry whose state set matches, so disabled is listed first to
     * win over pressed or focused, and the empty set comes last as the catch-all. Pressed and
     * focused both get colorControlHighlight composited with baseColor; getTintList passes 0 here
     * for borderless buttons.
     */
    public static ColorStateList createColorStateList(Context context, int baseColor) {
        int colorControlHighlight = ThemeColors.getThemeAttrColor(context, R.attr.colorControlHighlight);
        ColorStateList colorStateList = new ColorStateList(new int[][]{ThemeColors.DISABLED_STATE_SET, ThemeColors.PRESSED_STATE_SET, ThemeColors.FOCUSED_STATE_SET, ThemeColors.EMPTY_STATE_SET}, new int[]{ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorButtonNormal), ColorBlend.compositeColors(colorControlHighlight, baseColor), ColorBlend.compositeColors(colorControlHighlight, baseColor), baseColor});
        return colorStateList;
    }

    /**
     * iconSize is a dimension resource id resolved to pixels. Each star is reused only when it is
     * already a BitmapDrawable of exactly that square size; otherwise it is drawn into a fresh
     * ARGB_8888 bitmap of that size. The result carries the platform background, secondaryProgress
     * and progress layer ids that rating bars look up.
     */
    public static LayerDrawable createRatingDrawable(DrawableResolver drawableResolver, Context context, int iconSize) {
        int scaledSize = context.getResources().getDimensionPixelSize(iconSize);
        Drawable fullStar = drawableResolver.getDrawable(context, R.drawable.abc_star_black_48dp);
        Drawable halfStar = drawableResolver.getDrawable(context, R.drawable.abc_star_half_black_48dp);
        BitmapDrawable background;
        BitmapDrawable progress;
        if (fullStar instanceof BitmapDrawable && fullStar.getIntrinsicWidth() == scaledSize
                && fullStar.getIntrinsicHeight() == scaledSize) {
            background = (BitmapDrawable) fullStar;
            progress = new BitmapDrawable(background.getBitmap());
        } else {
            Bitmap bitmap = Bitmap.createBitmap(scaledSize, scaledSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            fullStar.setBounds(0, 0, scaledSize, scaledSize);
            fullStar.draw(canvas);
            background = new BitmapDrawable(bitmap);
            progress = new BitmapDrawable(bitmap);
        }
        // Repeating horizontally makes a wide progress layer show a row of stars instead of one
        // stretched star.
        progress.setTileModeX(Shader.TileMode.REPEAT);
        BitmapDrawable secondaryProgress;
        if (halfStar instanceof BitmapDrawable && halfStar.getIntrinsicWidth() == scaledSize
                && halfStar.getIntrinsicHeight() == scaledSize) {
            secondaryProgress = (BitmapDrawable) halfStar;
        } else {
            Bitmap bitmap = Bitmap.createBitmap(scaledSize, scaledSize, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            halfStar.setBounds(0, 0, scaledSize, scaledSize);
            halfStar.draw(canvas);
            secondaryProgress = new BitmapDrawable(bitmap);
        }
        // Array order is drawing order: background at the bottom, the half-star secondary layer
        // above it and the full-star progress layer on top.
        LayerDrawable layer = new LayerDrawable(new Drawable[]{background, secondaryProgress, progress});
        layer.setId(0, android.R.id.background);
        layer.setId(1, android.R.id.secondaryProgress);
        layer.setId(2, android.R.id.progress);
        return layer;
    }

    /**
     * Accepts 12 to 16 inclusive, so 11 or 17 throws, and a rejected value leaves the previous one
     * in tertiaryValues.
     */
    public void setIvSize(int ivSize) throws GeneralSecurityException {
        if (ivSize < 12 || ivSize > 16) {
            throw new GeneralSecurityException(String.format("Invalid IV size in bytes %d; IV size must be between 12 and 16 bytes", Integer.valueOf(ivSize)));
        }
        tertiaryValues = Integer.valueOf(ivSize);
    }

    /**
     * Only a lower bound is checked here; the upper bound depends on the hash type and is checked
     * in build, so the setters can be called in any order.
     */
    public void setTagSize(int tagSize) throws GeneralSecurityException {
        if (tagSize < 10) {
            throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; must be at least 10 bytes", Integer.valueOf(tagSize)));
        }
        extraValues = Integer.valueOf(tagSize);
    }

    /**
     * Resolves each dependency from the provider stored in the matching slot and takes the
     * main-thread handler and executor from MainHandlers, checking both are non-null. Every slot
     * must hold the provider type cast here.
     */
    @Override
    public BuildResult_inner create() {
        Application application = (Application) ((ValueProvider) this.primaryValues).get();
        CoreService coreService = (CoreService) ((InstanceProvider) this.secondaryValues).get();
        Handler handler = MainHandlers.HANDLER;
        SdkUtils.checkNotNull(handler);
        MainExecutor executor = MainHandlers.EXECUTOR;
        SdkUtils.checkNotNull(executor);
        ExecutorHolder executorHolder = (ExecutorHolder) ((ValueProvider) this.tertiaryValues).get();
        SdkModule sdkModule = ((SdkModuleProvider) (ValueProvider) this.extraValues).get();
        SdkSettings settings = (SdkSettings) ((TaggedDelegate) this.otherValues).create();
        SdkState state = (SdkState) ((ValueProvider) this.resourceHolder).get();
        return new BuildResult_inner(application, coreService, handler, executor, executorHolder, sdkModule, settings, state);
    }

    /**
     * Uses the same gate as get(ComponentKey), with the key made from the class. When
     * SharedComponent is requested, the caller receives a new RestrictedComponent in place of the
     * object the delegate returned.
     */
    @Override
    public Object get(Class cls) {
        if (((Set) this.primaryValues).contains(ComponentKey.of(cls))) {
            Object obj = ((Container) this.resourceHolder).get(cls);
            if (!cls.equals(SharedComponent.class)) {
                return obj;
            }
            SharedComponent sharedComponent = (SharedComponent) obj;
            return new RestrictedComponent();
        }
        // Undeclared types go to DependencyErrors.undeclared with the message parts; null is
        // returned only if that call comes back.
        DependencyErrors.undeclared(cls, ".", "Attempting to request an undeclared dependency ");
        return null;
    }

    /**
     * Each request kind has its own allowlist: primaryValues for direct gets, secondaryValues for
     * providers, tertiaryValues for deferred, extraValues for sets and otherValues for set
     * providers. A key declared for one kind is refused for the others, so a key found only in
     * primaryValues fails here.
     */
    @Override
    public Provider setOfProvider(ComponentKey componentKey) {
        if (((Set) this.otherValues).contains(componentKey)) {
            return ((Container) this.resourceHolder).setOfProvider(componentKey);
        }
        DependencyErrors.undeclared(componentKey, ">>.", "Attempting to request an undeclared dependency Provider<Set<");
        return null;
    }

    @Override
    public Set setOf(ComponentKey componentKey) {
        if (((Set) this.extraValues).contains(componentKey)) {
            return ((Container) this.resourceHolder).setOf(componentKey);
        }
        DependencyErrors.undeclared(componentKey, ">.", "Attempting to request an undeclared dependency Set<");
        return null;
    }

    /**
     * Converts the class to a key so the class form goes through the same provider allowlist as
     * the key form.
     */
    @Override
    public Provider getProvider(Class cls) {
        return getProvider(ComponentKey.of(cls));
    }

    @Override
    public Deferred getDeferred(ComponentKey componentKey) {
        if (((Set) this.tertiaryValues).contains(componentKey)) {
            return ((Container) this.resourceHolder).getDeferred(componentKey);
        }
        DependencyErrors.undeclared(componentKey, ">.", "Attempting to request an undeclared dependency Deferred<");
        return null;
    }

    @Override
    public Provider getProvider(ComponentKey componentKey) {
        if (((Set) this.secondaryValues).contains(componentKey)) {
            return ((Container) this.resourceHolder).getProvider(componentKey);
        }
        DependencyErrors.undeclared(componentKey, ">.", "Attempting to request an undeclared dependency Provider<");
        return null;
    }

    /**
     * Direct gets are allowed only for keys in primaryValues; the container in resourceHolder
     * resolves them.
     */
    @Override
    public Object get(ComponentKey componentKey) {
        if (((Set) this.primaryValues).contains(componentKey)) {
            return ((Container) this.resourceHolder).get(componentKey);
        }
        DependencyErrors.undeclared(componentKey, ".", "Attempting to request an undeclared dependency ");
        return null;
    }

    /**
     * Slot roles here: primaryValues is the ad unit id, secondaryValues the load-start time
     * offset, tertiaryValues the dialog, extraValues the ad container captured when the request
     * was made and otherValues the Context for the delay listener. Every exit either hands the ad
     * to the dialog or destroys it and logs why.
     */
    @Override
    public void onAdLoaded(NativeAd ad) {
        String tag = AdDiagnostics.sessionId;
        String adUnitId = (String) this.primaryValues;
        Handler mainHandler = AdThreads.MAIN_HANDLER;
        AdDiagnostics.logLoaded("speedtest_native", "native", adUnitId, ad.getResponseInfo(), (TimeOffset) secondaryValues);
        BottomSpeedTestDialog dialog = (BottomSpeedTestDialog) this.tertiaryValues;
        BaseActivity hostActivity = dialog.getHostActivity();
        Activity activity;
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        } else {
            activity = null;
        }
        // The ad is shown only if the dialog is still attached and the host is a live MainActivity
        // that is not finishing or being recreated. Any other host counts as destroyed.
        if (dialog.isAttached() && !dialog.detached && activity != null && !activity.isDestroyed() && !activity.isFinishing()
                && !activity.isChangingConfigurations()) {
            DialogBinding binding = dialog.viewBinding;
            // Comparing containers by identity rejects a response that arrives after the dialog's
            // view was rebuilt, because the new binding holds a different container from the one
            // captured for this request.
            if ((binding != null ? (FrameLayout) binding.adContainer : null) == (FrameLayout) extraValues) {
                dialog.loadingAd = false;
                String str = BottomSpeedTestDialog.getEntitlementState();
                // A non-null entitlement state skips the ad and plays the dialog's animation,
                // while the activity-state and content checks below reset the loading state
                // instead.
                if (str != null) {
                    AdDiagnostics.logShowSkippedWithDefaults(16, ad.getResponseInfo(), "speedtest_native", "native", str, adUnitId);
                    ad.destroy();
                    dialog.showAnimation();
                    return;
                }
                AdRequestGate gate = AdRequestGate.INSTANCE;
                String str2 = AdRequestGate.describeActivityState(activity);
                if (str2 != null) {
                    AdDiagnostics.logShowSkippedWithDefaults(16, ad.getResponseInfo(), "speedtest_native", "native", str2, adUnitId);
                    ad.destroy();
                    dialog.resetLoadingState();
                    return;
                }
                List entries = AdAvailability.ENTRIES;
                if (!AdAvailability.hasValidContent(ad.getHeadline(), ad.getBody())) {
                    AdDiagnostics.logShowSkippedWithDefaults(16, ad.getResponseInfo(), "speedtest_native", "native", "invalid_content", adUnitId);
                    ad.destroy();
                    dialog.resetLoadingState();
                    return;
                }
                // The forwarder wraps the delay listener and is installed on the ad before the ad
                // is stored or displayed, so its events pass through the forwarder.
                DelayListener delayListener = new DelayListener(adUnitId, ad, (Context) otherValues, dialog);
                NativeAdEventForwarder nativeAdEventForwarder = new NativeAdEventForwarder(delayListener, "speedtest_native", adUnitId, ad);
                ad.setAdEventCallback(nativeAdEventForwarder);
                // Any earlier ad the dialog still holds is destroyed before being replaced, so one
                // native ad stays alive per dialog. The new ad is displayed now only when a
                // request is pending; otherwise it waits in nativeAd.
                Ad previousAd = dialog.nativeAd;
                if (previousAd != null) {
                    previousAd.destroy();
                }
                dialog.nativeAd = ad;
                if (dialog.pendingAdRequest) {
                    dialog.displayNativeAd(ad, adUnitId);
                }
                return;
            }
        }
        // Reached when the dialog or activity is gone or the container changed; the loading flag
        // is still cleared, as on every other path.
        dialog.loadingAd = false;
        AdDiagnostics.logShowSkippedWithDefaults(16, ad.getResponseInfo(), "speedtest_native", "native", "host_destroyed", adUnitId);
        ad.destroy();
    }

    /**
     * All six values must be set; a missing one is logged and yields null, not an exception. Slots
     * are checked in order, so the first missing value is the one reported. Slot roles:
     * primaryValues is the AES key size, secondaryValues the HMAC key size, tertiaryValues the IV
     * size, extraValues the tag size, otherValues the hash type and resourceHolder the variant.
     */
    public BuildResult build() throws GeneralSecurityException {
        if (primaryValues == null) {
            ProtoLog.error("AES key size is not set");
            return null;
        } else if (secondaryValues == null) {
            ProtoLog.error("HMAC key size is not set");
            return null;
        } else if (tertiaryValues == null) {
            ProtoLog.error("iv size is not set");
            return null;
        } else if (extraValues == null) {
            ProtoLog.error("tag size is not set");
            return null;
        } else if (otherValues == null) {
            ProtoLog.error("hash type is not set");
            return null;
        } else if (resourceHolder == null) {
            ProtoLog.error("variant is not set");
            return null;
        } else {
            Integer tagSize = (Integer) extraValues;
            int tagSizeInBytes = tagSize;
            HashType hashType = (HashType) otherValues;
            // The tag cannot be longer than the chosen hash's digest: 20 bytes for SHA1, 28 for
            // SHA224, 32 for SHA256, 48 for SHA384 and 64 for SHA512. A 33-byte tag with SHA256
            // throws while 32 passes; a hash type outside these five logs and returns null.
            if (hashType == HashType.SHA1) {
                if (tagSizeInBytes > 20) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 20 bytes for SHA1", tagSize));
                }
            } else if (hashType == HashType.SHA224) {
                if (tagSizeInBytes > 28) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 28 bytes for SHA224", tagSize));
                }
            } else if (hashType == HashType.SHA256) {
                if (tagSizeInBytes > 32) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 32 bytes for SHA256", tagSize));
                }
            } else if (hashType == HashType.SHA384) {
                if (tagSizeInBytes > 48) {
                    throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 48 bytes for SHA384", tagSize));
                }
            } else if (hashType != HashType.SHA512) {
                ProtoLog.error("unknown hash type; must be SHA1, SHA224, SHA256, SHA384 or SHA512");
                return null;
            } else if (tagSizeInBytes > 64) {
                throw new GeneralSecurityException(String.format("Invalid tag size in bytes %d; can be at most 64 bytes for SHA512", tagSize));
            }
            return new BuildResult((Integer) primaryValues, (Integer) secondaryValues, (Integer) tertiaryValues, (Integer) extraValues, (Variant) resourceHolder, (HashType) otherValues);
        }
    }

    /**
     * extraValues holds the Size and tertiaryValues the use-case config, and the texture's buffer
     * is sized to match before it is wrapped in a Surface. The new surface is kept in
     * primaryValues and the current error listener in resourceHolder, so each call replaces both.
     */
    public SessionConfig createSurface() {
        SurfaceTexture texture = new SurfaceTexture(0);
        Size size = (Size) extraValues;
        texture.setDefaultBufferSize(size.getWidth(), size.getHeight());
        Surface surface = new Surface(texture);
        Camera2ConfigBuilder configBuilder = Camera2ConfigBuilder.createFromConfig((UseCaseConfig) tertiaryValues, size);
        configBuilder.captureConfig.captureMode = 1;
        ManagedSurface managedSurface = new FixedSurface(surface);
        primaryValues = managedSurface;
        // When the managed surface terminates, the task built from the Surface and texture runs on
        // a direct executor. This ties their lifetime to the surface's termination rather than to
        // this call.
        FutureResult terminationFuture = EncodedTextDecoder.nonCancellable(managedSurface.terminationFuture);
        KeyList releaseTask = new KeyList(surface, 24, texture);
        CallbackExecutor callbackExecutor = CheckUtils.directExecutor();
        terminationFuture.addListener(new BillingRetryHandler(terminationFuture, 0, releaseTask), callbackExecutor);
        configBuilder.addSurface((FixedSurface) primaryValues, SurfaceFormat.DEFAULT, -1);
        // The previous listener is closed before its slot is overwritten, so this object leaves
        // only the newest listener open.
        ErrorListenerHandle previousListener = (ErrorListenerHandle) resourceHolder;
        if (previousListener != null) {
            previousListener.close();
        }
        ErrorListenerHandle errorListener = new ErrorListenerHandle(new SurfaceErrorCallback(1, this));
        resourceHolder = errorListener;
        configBuilder.errorListener = errorListener;
        return configBuilder.build();
    }

    /**
     * Uses the same slots as onAdLoaded. The loading flag is always cleared and the failure is
     * always logged. The placeholder view in resourceHolder is hidden (8 is View.GONE) and the
     * loading state reset only while the dialog is attached and still shows the container captured
     * for this request.
     */
    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        BottomSpeedTestDialog dialog = (BottomSpeedTestDialog) this.tertiaryValues;
        dialog.loadingAd = false;
        DialogBinding binding = dialog.viewBinding;
        if (dialog.isAttached() && !dialog.detached && (binding != null ? (FrameLayout) binding.adContainer : null) == (FrameLayout) extraValues) {
            View view = (View) resourceHolder;
            if (view != null) {
                view.setVisibility(8);
            }
            dialog.resetLoadingState();
        }
        Log.e("BottomSpeedTestDialog", "Ad failed to load: " + error.describe());
        String tag = AdDiagnostics.sessionId;
        AdDiagnostics.logLoadFailed("speedtest_native", "native", (String) this.primaryValues, error, (TimeOffset) secondaryValues);
    }

    /**
     * extraValues is the lock and otherValues the last task started. Each new lazy task receives
     * the previous one through its DeferredInvoker. The slot is updated inside the lock, so
     * concurrent callers each chain onto the task stored just before theirs. The completion
     * handler is attached before the task is started, and start runs outside the lock.
     */
    public Task startAsync(Clock clock) {
        Task task;
        synchronized (extraValues) {
            Task previousTask = (Task) otherValues;
            task = CoroutineUtils.startCoroutine((kotlinx.coroutines.CoroutineScope) primaryValues, null, CoroutineStart.LAZY, new DeferredInvoker(previousTask, clock, null, 1), 1);
            otherValues = task;
        }
        task.invokeOnCompletion(new CompletionCleanup(this, task, 0));
        task.start();
        return task;
    }

    /**
     * The request policy is chosen by method and path: the entitlement POST, the catalog GET or
     * codes POST, and every other request each get a distinct RequestPolicy code with the same
     * config. The request then runs through HostProbeCoroutine over the hosts in primaryValues and
     * the fallbacks in secondaryValues, using the probe config in extraValues, all within a 20000
     * ms timeout.
     */
    public Object intercept(Request request, Continuation continuation) {
        PolicyConfig policyConfig = new PolicyConfig(9);
        RequestUrl url = request.url;
        String method = request.method;
        RequestPolicy policy;
        if (CheckUtils.areEqual(method, "POST") && url.path().equals("/v1/external/entitlement")) {
            policy = new RequestPolicy(503, policyConfig);
        } else {
            String path = url.path();
            policy = CheckUtils.areEqual(method, "GET") && path.equals("/v1/external/catalog")
                    || CheckUtils.areEqual(method, "POST") && path.equals("/v1/external/codes") ? new RequestPolicy(647, policyConfig) : new RequestPolicy(1015, policyConfig);
        }
        List hosts = (List) primaryValues;
        List fallbackHosts = (List) secondaryValues;
        ProbeConfig probeConfig = (ProbeConfig) extraValues;
        SuspendTaskRunner taskRunner = new SuspendTaskRunner(request, this, null, 3);
        return DelayUtils.withTimeout(20000L, new HostProbeCoroutine(hosts, fallbackHosts, probeConfig, policy, taskRunner, null), continuation);
    }

    /**
     * Returns a copy taken under the secondaryValues lock, so later changes to the set do not
     * affect the returned list; LinkedHashSet keeps insertion order.
     */
    public ArrayList getRegisteredComponents() {
        synchronized (secondaryValues) {
            return new ArrayList<>((LinkedHashSet) tertiaryValues);
        }
    }

    /**
     * The key made from the class goes through the deferred allowlist in tertiaryValues.
     */
    public Deferred getDeferred(Class interfaceClass) {
        return getDeferred(ComponentKey.of(interfaceClass));
    }

    /**
     * Registered components come first, then the pending ones from otherValues, all gathered under
     * one hold of the secondaryValues lock. The nested synchronized blocks on the same monitor
     * re-enter without blocking because Java monitors are reentrant.
     */
    public ArrayList getAllComponents() {
        ArrayList arrayList;
        synchronized (secondaryValues) {
            arrayList = new ArrayList<>();
            arrayList.addAll(getRegisteredComponents());
            ArrayList pending;
            synchronized (secondaryValues) {
                pending = new ArrayList<>((LinkedHashSet) otherValues);
            }
            arrayList.addAll(pending);
        }
        return arrayList;
    }

    /**
     * Checks run in a fixed order and the first match wins, so specific drawables are resolved
     * before the table lookups; an id matching nothing returns null.
     */
    public ColorStateList getTintList(Context context, int resId) {
        if (resId == R.drawable.abc_edit_text_material) {
            return ExecutorProvider.getColorStateList(context, R.color.abc_tint_edittext);
        }
        if (resId == R.drawable.abc_switch_track_mtrl_alpha) {
            return ExecutorProvider.getColorStateList(context, R.color.abc_tint_switch_track);
        }
        // The thumb list has three states in match order: disabled, checked, default. If the
        // theme's thumb color is already a stateful list, its own disabled and default colors are
        // kept; otherwise the disabled color is derived from the plain thumb attribute.
        if (resId == R.drawable.abc_switch_thumb_material) {
            int[][] states = new int[3][];
            int[] colors = new int[3];
            ColorStateList thumbColors = ThemeColors.getThemeAttrColorStateList(context, R.attr.colorSwitchThumbNormal);
            if (thumbColors != null && thumbColors.isStateful()) {
                states[0] = ThemeColors.DISABLED_STATE_SET;
                colors[0] = thumbColors.getColorForState(states[0], 0);
                states[1] = ThemeColors.CHECKED_STATE_SET;
                colors[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColors.EMPTY_STATE_SET;
                colors[2] = thumbColors.getDefaultColor();
            } else {
                states[0] = ThemeColors.DISABLED_STATE_SET;
                colors[0] = ThemeColors.getDisabledThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
                states[1] = ThemeColors.CHECKED_STATE_SET;
                colors[1] = ThemeColors.getThemeAttrColor(context, R.attr.colorControlActivated);
                states[2] = ThemeColors.EMPTY_STATE_SET;
                colors[2] = ThemeColors.getThemeAttrColor(context, R.attr.colorSwitchThumbNormal);
            }
            return new ColorStateList(states, colors);
        }
        if (resId == R.drawable.abc_btn_default_mtrl_shape) {
            return createColorStateList(context, ThemeColors.getThemeAttrColor(context, R.attr.colorButtonNormal));
        }
        if (resId == R.drawable.abc_btn_borderless_material) {
            return createColorStateList(context, 0);
        }
        if (resId == R.drawable.abc_btn_colored_material) {
            return createColorStateList(context, ThemeColors.getThemeAttrColor(context, R.attr.colorAccent));
        }
        if (resId == R.drawable.abc_spinner_mtrl_am_alpha || resId == R.drawable.abc_spinner_textfield_background_material) {
            return ExecutorProvider.getColorStateList(context, R.color.abc_tint_spinner);
        }
        // The tables come from the default constructor: secondaryValues maps to
        // colorControlNormal, otherValues to abc_tint_default and resourceHolder to
        // abc_tint_btn_checkable.
        if (arrayContains((int[]) secondaryValues, resId)) {
            return ThemeColors.getThemeAttrColorStateList(context, R.attr.colorControlNormal);
        }
        if (arrayContains((int[]) otherValues, resId)) {
            return ExecutorProvider.getColorStateList(context, R.color.abc_tint_default);
        }
        if (arrayContains((int[]) resourceHolder, resId)) {
            return ExecutorProvider.getColorStateList(context, R.color.abc_tint_btn_checkable);
        }
        if (resId == R.drawable.abc_seekbar_thumb_material) {
            return ExecutorProvider.getColorStateList(context, R.color.abc_tint_seek_thumb);
        }
        return null;
    }

    /**
     * The application context is taken from PlatformHolder.INSTANCE only when it is a
     * ContextHolder. Each step passes null onward, so the single null check on assets covers all
     * of them. The asset name comes from resourceHolder, which the int constructor sets for case
     * 3.
     */
    public InputSource openAsset() throws IOException {
        PlatformHolder platform = PlatformHolder.INSTANCE;
        PlatformHolder current = PlatformHolder.INSTANCE;
        ContextHolder contextHolder;
        if (current instanceof ContextHolder) {
            contextHolder = (ContextHolder) current;
        } else {
            contextHolder = null;
        }
        Context context;
        if (contextHolder != null) {
            context = contextHolder.getApplicationContext();
        } else {
            context = null;
        }
        AssetManager assets;
        if (context != null) {
            assets = context.getAssets();
        } else {
            assets = null;
        }
        if (assets == null) {
            // A null Build.FINGERPRINT selects the message for tests running without an Android
            // runtime; otherwise the runtime is present but the platform was not initialized.
            if (Build.FINGERPRINT == null) {
                Failures.illegalState("Platform applicationContext not initialized. Possibly running Android unit test without Robolectric. Android tests should run with Robolectric and call OkHttp.initialize before test");
                return null;
            }
            Failures.illegalState("Platform applicationContext not initialized. Startup Initializer possibly disabled, call OkHttp.initialize before test.");
            return null;
        }
        InputStream stream = assets.open((String) resourceHolder);
        return StreamSources.source(stream);
    }

    /**
     * The asset holds two length-prefixed blocks, each an int byte count followed by that many
     * bytes, read in order into tertiaryValues and then extraValues. Both are published together
     * under the instance lock, so a reader holding that lock sees either both old or both new
     * values.
     */
    public void loadResources() throws IOException {
        try {
            BufferedSource bufferedSource = new BufferedSource(openAsset());
            ByteBlock tree;
            ByteBlock registeredDomains;
            try {
                tree = bufferedSource.readByteString(bufferedSource.readInt());
                registeredDomains = bufferedSource.readByteString(bufferedSource.readInt());
            } catch (Throwable th) {
                CloseableUtil.closeFinally(bufferedSource, th);
                throw th;
            }
            bufferedSource.close();
            synchronized (this) {
                tertiaryValues = tree;
                extraValues = registeredDomains;
            }
        } catch (Throwable th) {
            ((CountDownLatch) secondaryValues).countDown();
            throw th;
        }
        ((CountDownLatch) secondaryValues).countDown();
    }

    /**
     * Only the AES key lengths 16, 24 and 32 bytes are accepted; 20 throws and leaves
     * primaryValues unchanged.
     */
    public void setKeySize(int keySize) throws InvalidAlgorithmParameterException {
        if (keySize != 16 && keySize != 24 && keySize != 32) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size %d; only 16-byte, 24-byte and 32-byte AES keys are supported", Integer.valueOf(keySize)));
        }
        primaryValues = Integer.valueOf(keySize);
    }

    /**
     * Minimum of 16 bytes, with no upper limit.
     */
    public void setHmacKeySize(int hmacKeySize) throws InvalidAlgorithmParameterException {
        if (hmacKeySize < 16) {
            throw new InvalidAlgorithmParameterException(String.format("Invalid key size in bytes %d; HMAC key must be at least 16 bytes", Integer.valueOf(hmacKeySize)));
        }
        secondaryValues = Integer.valueOf(hmacKeySize);
    }

    /**
     * A null creative-id set is treated as empty. primaryValues is an unmodifiable view of the
     * caller's set, while secondaryValues wraps a HashSet copy, so later changes to the caller's
     * set show in the first but not in the second.
     */
    public ComponentContainer(String id, String campaignId, Set creativeIds) {
        Set emptySet;
        if (creativeIds == null) {
            emptySet = Collections.EMPTY_SET;
        } else {
            emptySet = Collections.unmodifiableSet(creativeIds);
        }
        primaryValues = emptySet;
        Map components = Collections.EMPTY_MAP;
        tertiaryValues = id;
        extraValues = campaignId;
        otherValues = ClientOptions.DEFAULT;
        HashSet hashSet = new HashSet<>(emptySet);
        Iterator iterator = components.values().iterator();
        if (iterator.hasNext()) {
            throw IteratorErrors.unexpectedElement(iterator);
        }
        secondaryValues = Collections.unmodifiableSet(hashSet);
    }

    /**
     * Stores the six values in order with no checks; build reads these slots as AES key size, HMAC
     * key size, IV size, tag size, hash type and variant.
     */
    public ComponentContainer(Object ivBytes, Object tagSizeInBytes, Object keysetHandle, Object validators, Object variant, Object enableLegacyCrunchyFix) {
        primaryValues = ivBytes;
        secondaryValues = tagSizeInBytes;
        tertiaryValues = keysetHandle;
        extraValues = validators;
        otherValues = variant;
        resourceHolder = enableLegacyCrunchyFix;
    }

    public ComponentContainer(Double maxIdleMs, Double maxTotalMs) {
        // Expands the character ranges of the pattern into a bit set.
        BitSet bitSet = new BitSet(128);
        // Walks the pattern one char at a time, and a char followed by '-' opens a range. At i =
        // 0, 'a' is followed by '-', so i jumps to 2, 'z' is the end, and bits 'a' through 'z' are
        // set. Lookahead is limited to i < 8, so the final '-' at index 9 sees '\0' and is set as
        // a literal char.
        for (int i = 0; i < 10; i++) {
            int start = "a-zA-Z0-9-".charAt(i);
            if ((i < 8 ? "a-zA-Z0-9-".charAt(i + 1) : '\0') == '-') {
                i += 2;
                int end = "a-zA-Z0-9-".charAt(i);
                // Swaps the ends so a reversed range such as "z-a" sets the same bits as "a-z".
                if (start > end) {
                    int tmp = start;
                    start = end;
                    end = tmp;
                }
                bitSet.set(start, end + 1);
            } else {
                bitSet.set(start);
            }
        }
        // resourceHolder starts as an empty insertion-ordered map, and primaryValues and
        // secondaryValues take the two limits as given, null included.
        resourceHolder = new LinkedHashMap<>(0);
        primaryValues = maxIdleMs;
        secondaryValues = maxTotalMs;
    }

    public ComponentContainer() {}

}
