/*
 * Runs one of nine coroutine bodies chosen by caseIndex, packing each body's captured values into
 * the generic fields input, firstArg, secondArg and thirdArg. A caller invokes it with a receiver
 * and a continuation. invoke calls create to build a fresh copy with the same case and values,
 * then runs invokeSuspend on that copy with Unit. The bodies cover an online check before posting
 * an AppOpenAdRunnable, barcode decoding with an inverted retry, handling an update download
 * result, choosing a server candidate, a session snapshot comparison, change-driven callbacks, a
 * preference edit, starting or stopping the VPN from a broadcast, and a guarded migration.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;

import kotlin.Result.Failure;

import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.ServerAffiliationInfo;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SuspendTaskContinuation extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * Not final, because create stores the receiver here for cases 0, 6 and 8: the CoroutineScope,
     * or for case 6 the MutablePreferenceMap, passed to invoke. Other cases get it through the
     * six-argument constructor.
     */
    public Object input;
    /**
     * Selects the body in create, invoke and invokeSuspend. Indexes outside 0 to 7 all fall to the
     * default branch, which create rebuilds with index 8.
     */
    public final int caseIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final Object thirdArg;

    /**
     * Used by cases that carry four captured values, with input set here rather than from the
     * receiver.
     */
    public SuspendTaskContinuation(Object obj, Object obj2, Object obj3, Object obj4, CoroutineContinuation coroutineContinuation, int i) {
        super(2, coroutineContinuation);
        this.caseIndex = i;
        this.input = obj;
        this.firstArg = obj2;
        this.secondArg = obj3;
        this.thirdArg = obj4;
    }

    /**
     * create uses this for cases 0, 6 and 8, which capture three values and leave input null until
     * the receiver is stored.
     */
    public SuspendTaskContinuation(Object obj, Object obj2, Object obj3, CoroutineContinuation coroutineContinuation, int i) {
        super(2, coroutineContinuation);
        this.caseIndex = i;
        this.firstArg = obj;
        this.secondArg = obj2;
        this.thirdArg = obj3;
    }

    /**
     * Copies the captured values into a new instance with the same caseIndex, so each invoke runs
     * on its own object. For cases 0, 6 and 8, obj becomes input. The other cases ignore obj and
     * copy input over, so their body never sees the receiver.
     */
    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        switch (this.caseIndex) {
            case 0:
                SuspendTaskContinuation suspendTaskContinuation = new SuspendTaskContinuation((AppOpenAdManager) this.firstArg, (AdCallback) this.secondArg, (Activity) this.thirdArg, coroutineContinuation, 0);
                suspendTaskContinuation.input = obj;
                return suspendTaskContinuation;
            case 1:
                SuspendTaskContinuation suspendTaskContinuation2 = new SuspendTaskContinuation((int[]) this.input, (Bitmap) this.firstArg, (ScanCallback) this.secondArg, (ScanCallback) this.thirdArg, coroutineContinuation, 1);
                return suspendTaskContinuation2;
            case 2:
                SuspendTaskContinuation suspendTaskContinuation3 = new SuspendTaskContinuation((ProgressDialog) this.input, (ConfigResult2) this.firstArg, (MainActivity) this.secondArg, (String) this.thirdArg, coroutineContinuation, 2);
                return suspendTaskContinuation3;
            case 3:
                SuspendTaskContinuation suspendTaskContinuation4 = new SuspendTaskContinuation((Integer) this.input, (VpnConnectionManager) this.firstArg, (List) this.secondArg, (ConnectRequest) this.thirdArg, coroutineContinuation, 3);
                return suspendTaskContinuation4;
            case 4:
                SuspendTaskContinuation suspendTaskContinuation5 = new SuspendTaskContinuation((VpnConnectionManager) this.input, (NodeInfo) this.firstArg, (String) this.secondArg, (FailureUiIdentity) this.thirdArg, coroutineContinuation, 4);
                return suspendTaskContinuation5;
            case 5:
                SuspendTaskContinuation suspendTaskContinuation6 = new SuspendTaskContinuation((EffectState) this.input, (Clock) this.firstArg, (Clock) this.secondArg, (SuspendFunction1) this.thirdArg, coroutineContinuation, 5);
                return suspendTaskContinuation6;
            case 6:
                SuspendTaskContinuation suspendTaskContinuation7 = new SuspendTaskContinuation(this.firstArg, (PreferenceKey) this.secondArg, (PreferenceTransaction) this.thirdArg, coroutineContinuation, 6);
                suspendTaskContinuation7.input = obj;
                return suspendTaskContinuation7;
            case 7:
                SuspendTaskContinuation suspendTaskContinuation8 = new SuspendTaskContinuation((Boolean) this.input, (String) this.firstArg, (Context) this.secondArg, (BroadcastReceiver.PendingResult) this.thirdArg, coroutineContinuation, 7);
                return suspendTaskContinuation8;
            default:
                SuspendTaskContinuation suspendTaskContinuation9 = new SuspendTaskContinuation((Clock) this.firstArg, (Context) this.secondArg, (String) this.thirdArg, coroutineContinuation, 8);
                suspendTaskContinuation9.input = obj;
                return suspendTaskContinuation9;
        }
    }

    /**
     * Only cases 3 and 4 hand back the body's value: a GuidedCandidate or null, and the snapshot
     * comparison result. Every other case returns Unit whatever its body returned. obj2 must be
     * the continuation and obj the receiver, cast per case.
     */
    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        switch (this.caseIndex) {
            case 0:
                ((SuspendTaskContinuation) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 1:
                ((SuspendTaskContinuation) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 2:
                ((SuspendTaskContinuation) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 3:
                return ((SuspendTaskContinuation) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            case 4:
                return ((SuspendTaskContinuation) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
            case 5:
                ((SuspendTaskContinuation) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            case 6:
                ((SuspendTaskContinuation) create((CoroutineContinuation) obj2, (MutablePreferenceMap) obj)).invokeSuspend(unit);
                return unit;
            case 7:
                ((SuspendTaskContinuation) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            default:
                ((SuspendTaskContinuation) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * Runs the chosen case's body straight through, with obj as the resume value. Each case passes
     * obj to CoroutineUtils.throwOnFailure before doing any work.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Object connectivityResult;
        Object result;
        // Used only by case 1 as the index of the pixel-inversion loop. It is declared here
        // because switch cases share one scope.
        int i = 0;
        // Holds case 1's retry decode: either a DecodeResult or a Failure wrapping what the
        // decoder threw.
        Object decodeResult = null;
        switch (this.caseIndex) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.input;
                CoroutineUtils.throwOnFailure(obj);
                // A throwing connectivity check is wrapped in Failure rather than propagated.
                try {
                    ConnectivityUtils connectivityUtils = ConnectivityUtils.INSTANCE;
                    connectivityResult = ConnectivityUtils.isConnected();
                } catch (Throwable throwable) {
                    connectivityResult = new Failure(throwable);
                }
                Boolean fallback = Boolean.TRUE;
                // A failed check counts as online. The Failure is replaced with TRUE, so the cast
                // below always sees a Boolean.
                if (connectivityResult instanceof Failure) {
                    connectivityResult = fallback;
                }
                boolean online = ((Boolean) connectivityResult).booleanValue();
                AppOpenAdManager appOpenAdManager = (AppOpenAdManager) this.firstArg;
                // Posted through mainHandler, so the runnable runs outside this body, carrying the
                // callback, the activity and the online flag.
                appOpenAdManager.mainHandler.post(new AppOpenAdRunnable(0, appOpenAdManager, (AdCallback) this.secondArg, (Activity) this.thirdArg, online));
                return Unit.INSTANCE;
            case 1:
                CoroutineUtils.throwOnFailure(obj);
                CodeReader codeReader = new CodeReader();
                int[] formatIds = (int[]) this.input;
                // Three hints keyed by DecodeHintType: character set utf-8, TRY_HARDER set to
                // true, and the list of allowed formats built below.
                Pair2[] hints = new Pair2[3];
                DecodeHintType charsetHint = DecodeHintType.CHARACTER_SET;
                hints[0] = new Pair2(charsetHint, "utf-8");
                DecodeHintType tryHarderHint = DecodeHintType.TRY_HARDER;
                Boolean tryHarder = Boolean.TRUE;
                hints[1] = new Pair2(tryHarderHint, tryHarder);
                DecodeHintType formatsHint = DecodeHintType.POSSIBLE_FORMATS;
                ArrayList formats = new ArrayList();
                // Each int in input is used as an index into ScanFormat.ALL. Entries whose
                // ScanFormat has no BarcodeFormat are left out of the list.
                for (Number number : (Iterable<Number>) ArraysUtil.asList(formatIds)) {
                    ScanFormat scanFormat = (ScanFormat) ScanFormat.ALL.get(number.intValue());
                    BarcodeFormat barcodeFormat = scanFormat.format;
                    if (barcodeFormat != null) {
                        formats.add(barcodeFormat);
                    }
                }
                hints[2] = new Pair2(formatsHint, formats);
                codeReader.setHints(MapUtils.mapOf(hints));
                // The source is drawn centred on a fixed 2000 by 2000 canvas. Example: a 600 by
                // 400 bitmap gets left (2000-600)/2 = 700 and top (2000-400)/2 = 800, so it covers
                // 700..1300 by 800..1200. A source larger than 2000 gives negative offsets and is
                // clipped by the canvas.
                Bitmap canvasBitmap = Bitmap.createBitmap(2000, 2000, Bitmap.Config.ARGB_8888);
                canvasBitmap.setHasAlpha(true);
                Bitmap sourceBitmap = (Bitmap) this.firstArg;
                Canvas canvas = new Canvas(canvasBitmap);
                float width = (canvas.getWidth() - sourceBitmap.getWidth()) / 2.0f;
                float height = (canvas.getHeight() - sourceBitmap.getHeight()) / 2.0f;
                // Clears to transparent, then fills with -16777216, which is opaque black in
                // Android's ARGB int form. The margin around the image becomes a solid black
                // border.
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                canvas.drawColor(-16777216);
                float width2 = sourceBitmap.getWidth() + width;
                float height2 = sourceBitmap.getHeight() + height;
                canvas.drawBitmap(sourceBitmap, (Rect) null, new RectF(width, height, width2, height2), (Paint) null);
                ScanCallback onResult = (ScanCallback) this.secondArg;
                ScanCallback onError = (ScanCallback) this.thirdArg;
                // Any throw in this block, including one from onResult itself, lands in a Failure
                // and goes through the error handling below.
                try {
                    // Reads pixels row by row with a stride equal to the width: 4,000,000 ints for
                    // the fixed canvas.
                    int[] pixels = new int[canvasBitmap.getWidth() * canvasBitmap.getHeight()];
                    canvasBitmap.getPixels(pixels, 0, canvasBitmap.getWidth(), 0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
                    PixelLuminanceSource luminanceSource = new PixelLuminanceSource(canvasBitmap.getWidth(), canvasBitmap.getHeight(), pixels);
                    BinaryImage binaryImage = new BinaryImage(new ThresholdBinarizer(luminanceSource));
                    codeReader.setHints(null);
                    onResult.invoke(Json.fromResult(codeReader.decode(binaryImage)));
                    result = Unit.INSTANCE;
                } catch (Throwable throwable2) {
                    result = new Failure(throwable2);
                }
                Throwable error = Result.exceptionOrNull(result);
                if (error != null) {
                    // Only CodeNotFoundException triggers the retry. Any other error goes straight
                    // to onError and decoding ends.
                    if (!(error instanceof CodeNotFoundException)) {
                        onError.invoke(error);
                    } else {
                        // Retry with inverted colors for light-on-dark codes
                        int[] invertedPixels = new int[canvasBitmap.getWidth() * canvasBitmap.getHeight()];
                        canvasBitmap.getPixels(invertedPixels, 0, canvasBitmap.getWidth(), 0, 0, canvasBitmap.getWidth(), canvasBitmap.getHeight());
                        int length = invertedPixels.length;
                        // XOR with -1 flips all 32 bits, alpha included. For example, the black
                        // border 0xFF000000 becomes 0x00FFFFFF.
                        while (i < length) {
                            invertedPixels[i] = invertedPixels[i] ^ (-1);
                            i++;
                        }
                        PixelLuminanceSource invertedSource = new PixelLuminanceSource(canvasBitmap.getWidth(), canvasBitmap.getHeight(), invertedPixels);
                        try {
                            BinaryImage invertedImage = new BinaryImage(new ThresholdBinarizer(invertedSource));
                            codeReader.setHints(null);
                            decodeResult = codeReader.decode(invertedImage);
                        } catch (Throwable throwable3) {
                            decodeResult = new Failure(throwable3);
                        }
                        // The retry reports one outcome: its error to onError, or its decoded
                        // result to onResult.
                        Throwable retryError = Result.exceptionOrNull(decodeResult);
                        if (retryError != null) {
                            onError.invoke(retryError);
                        }
                        DecodeResult decoded = (DecodeResult) (decodeResult instanceof Failure ? null : decodeResult);
                        if (decoded != null) {
                            onResult.invoke(Json.fromResult(decoded));
                        }
                    }
                }
                return Unit.INSTANCE;
            case 2:
                CoroutineUtils.throwOnFailure(obj);
                ((ProgressDialog) this.input).dismiss();
                // The progress dialog is already dismissed whatever the outcome. ApkReady starts
                // the installer. DownloadFailed shows a prompt or a toast, or retries on a mirror.
                // VerificationFailed shows a toast. Any other value ends in
                // ErrorReporter.unreachable, and the body returns null.
                ConfigResult2 configResult2 = (ConfigResult2) this.firstArg;
                if (configResult2 instanceof ApkReady) {
                    MainActivity mainActivity = (MainActivity) this.secondArg;
                    File apkFile = ((ApkReady) configResult2).apk;
                    int requestCode = MainActivity.UPDATE_REQUEST_CODE;
                    try {
                        UpdateManager updateManager = UpdateManager.INSTANCE;
                        // trackInstall(true) is reached only if startActivity returns without
                        // throwing. On failure, the error is logged, false is recorded and the
                        // message is shown, or an empty string if the exception has none.
                        mainActivity.startActivity(UpdateManager.buildInstallIntent(mainActivity, apkFile));
                        UpdateManager.trackInstall(true);
                    } catch (Exception e) {
                        Log.e("Shadowrocket", "Failed to install APK", (Throwable) e);
                        UpdateManager.trackInstall(false);
                        String message = e.getMessage();
                        if (message == null) {
                            message = "";
                        }
                        String installFailedText = mainActivity.getString(R.string.toast_install_failed, message);
                        installFailedText.getClass();
                        ToastUtils.showText(mainActivity, installFailedText);
                    }
                } else if (configResult2 instanceof DownloadFailed) {
                    // A failure that needs a connection opens a dialog whose positive button hands
                    // the same URL to a RetryClickListener. Cancel only closes it.
                    if (((DownloadFailed) configResult2).needsConnection) {
                        MainActivity mainActivity2 = (MainActivity) this.secondArg;
                        String downloadUrl = (String) this.thirdArg;
                        int requestCode2 = MainActivity.UPDATE_REQUEST_CODE;
                        ConfirmDialogBuilder dialogBuilder = new ConfirmDialogBuilder(mainActivity2);
                        dialogBuilder.setMessageRes(R.string.update_connect_first);
                        dialogBuilder.setPositiveAction(R.string.update_connect_and_retry, new RetryClickListener(mainActivity2, 1, downloadUrl));
                        dialogBuilder.setNegativeAction(android.R.string.cancel, null);
                        dialogBuilder.display();
                    } else {
                        UpdateManager updateManager3 = UpdateManager.INSTANCE;
                        if (UpdateManager.useMirrorFallback) {
                            MainActivity mainActivity3 = (MainActivity) this.secondArg;
                            String mirrorUrl = (String) this.thirdArg;
                            // The mirror fallback starts at most once while
                            // fallbackDownloadStarted stays true. Later failures only show a
                            // toast.
                            if (mainActivity3.fallbackDownloadStarted) {
                                ToastUtils.showRes((MainActivity) this.secondArg, R.string.toast_download_failed);
                            } else {
                                ConnectionState connectionState = mainActivity3.connectionState;
                                // The fallback also waits out an active connection, a busy view
                                // model, or a connection that is Connecting or Stopping. In those
                                // states only the failure toast appears.
                                if (mainActivity3.getMainViewModel().getActiveConnection() != null || mainActivity3.getMainViewModel().isBusy || connectionState == ConnectionState.Connecting || connectionState == ConnectionState.Stopping) {
                                    ToastUtils.showRes((MainActivity) this.secondArg, R.string.toast_download_failed);
                                } else {
                                    // The flag and URL are set before launching, so a failure
                                    // arriving while the download runs shows a toast instead of
                                    // launching again.
                                    mainActivity3.fallbackDownloadStarted = true;
                                    mainActivity3.fallbackDownloadUrl = mirrorUrl;
                                    androidx.lifecycle.LifecycleCoroutineScope activityScope = LifecycleScopes.scopeOf(mainActivity3);
                                    Dispatchers backgroundDispatcher = Dispatchers.INSTANCE;
                                    CoroutineUtils.launch(activityScope, Dispatchers.getMain(), null, new MirrorDownloadTask(1, null, mainActivity3, mirrorUrl), 2);
                                }
                            }
                        } else {
                            ToastUtils.showRes((MainActivity) this.secondArg, R.string.toast_download_failed);
                        }
                    }
                } else {
                    if (!CheckUtils.areEqual(configResult2, VerificationFailed.INSTANCE)) {
                        ErrorReporter.unreachable();
                        return null;
                    }
                    ToastUtils.showRes((MainActivity) this.secondArg, R.string.toast_update_verification_failed);
                }
                result = Unit.INSTANCE;
                return result;
            case 3:
                VpnConnectionManager vpnConnectionManager = (VpnConnectionManager) this.firstArg;
                CoroutineUtils.throwOnFailure(obj);
                Integer cleanupCount = (Integer) this.input;
                // A positive cleanup count first sorts servers by latency, then removes
                // unavailable ones and must persist that change. If persisting fails,
                // Preconditions.fail is called instead of emitting the stop signal.
                if (cleanupCount.intValue() > 0) {
                    vpnConnectionManager.sortServersByLatency();
                    // Checks for cancellation between the sort and the removal, so a cancelled job
                    // stops before stored servers change.
                    JobKt.ensureActive(getContext());
                    if (!vpnConnectionManager.removeUnavailableServers().persist()) {
                        Preconditions.fail("Guided cleanup could not persist");
                        return null;
                    }
                    vpnConnectionManager.emitStopSignal();
                }
                JobKt.ensureActive(getContext());
                ProfileRepository profileRepository = ProfileRepository.INSTANCE;
                ConnectivityState accessState = ProfileRepository.getAccessState();
                // Candidate filtering needs the access state. Without it, the body calls
                // Preconditions.fail and produces no candidate.
                if (accessState == null) {
                    Preconditions.fail("Guided candidate access state unavailable");
                    return null;
                }
                ConnectivityUtils connectivityUtils2 = ConnectivityUtils.INSTANCE;
                boolean connected = ConnectivityUtils.isConnected();
                // Keeps, in input order, each id from secondArg whose profile exists and is
                // accessible under the current connectivity. Duplicate ids stay duplicated.
                Iterable iterable = (Iterable) this.secondArg;
                ArrayList candidates = new ArrayList();
                Iterator it = iterable.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    ProfileItem profile = accessState.findProfile((String) next);
                    if (profile != null && accessState.isAccessible(profile, connected)) {
                        candidates.add(next);
                    }
                }
                ProfileManager profileManager = ProfileManager.INSTANCE;
                String selected = ProfileManager.getSelectedServer();
                // keepCurrent needs both the request's flag and an auto-switch value equal to TRUE
                // by CheckUtils.areEqual.
                boolean keepCurrent = ((ConnectRequest) this.thirdArg).keepCurrent && CheckUtils.areEqual(vpnConnectionManager.autoSwitchState().getValue(), Boolean.TRUE);
                boolean selectedIsCandidate = selected != null && selected.length() != 0 && candidates.contains(selected);
                ServerAffiliationInfo selectedInfo;
                Long selectedDelay;
                if (selected != null && (selectedInfo = ProfileManager.getAffiliationInfo(selected)) != null) {
                    selectedDelay = Long.valueOf(selectedInfo.getTestDelayMillis());
                } else {
                    selectedDelay = null;
                }
                String target;
                // The current server is kept only when keepCurrent holds, its id is non-empty, it
                // passed the filter and its measured delay is above zero. Missing affiliation info
                // gives a null delay, which fails this test.
                if (keepCurrent && selected != null && selected.length() != 0 && selectedIsCandidate && selectedDelay != null && selectedDelay.longValue() > 0L) {
                    target = selected;
                } else if (cleanupCount.intValue() != 0) {
                    // Pick the candidate with the lowest positive measured delay
                    ArrayList delays = new ArrayList();
                    // Example: with delays A=120, B=0 and C=80, B is dropped for its non-positive
                    // delay and C is picked. On a tie, the earlier candidate wins because the
                    // comparison is strict.
                    for (String candidate : (ArrayList<String>) candidates) {
                        ServerAffiliationInfo candidateInfo = ProfileManager.getAffiliationInfo(candidate);
                        Pair2 entry = null;
                        if (candidateInfo != null) {
                            long delay = candidateInfo.getTestDelayMillis();
                            if (delay > 0L) {
                                entry = new Pair2(candidate, Long.valueOf(delay));
                            }
                        }
                        if (entry != null) {
                            delays.add(entry);
                        }
                    }
                    Iterator delayIterator = delays.iterator();
                    Pair2 fastest = null;
                    if (delayIterator.hasNext()) {
                        fastest = (Pair2) delayIterator.next();
                        long fastestDelay = ((Number) fastest.second).longValue();
                        while (delayIterator.hasNext()) {
                            Pair2 other = (Pair2) delayIterator.next();
                            long otherDelay = ((Number) other.second).longValue();
                            if (fastestDelay > otherDelay) {
                                fastest = other;
                                fastestDelay = otherDelay;
                            }
                        }
                    }
                    // When no candidate has a positive delay, target is null and no
                    // GuidedCandidate is built.
                    target = fastest != null ? (String) fastest.first : null;
                } else {
                    // A zero cleanup count never picks automatically. Only the keep-current rule
                    // above can name a target.
                    target = null;
                }
                Object selection = null;
                if (target != null) {
                    ProfileManager profileManager2 = ProfileManager.INSTANCE;
                    ProfileItem targetProfile = ProfileManager.getProfile(target);
                    String remarks = targetProfile != null ? targetProfile.getRemarks() : null;
                    if (remarks == null) {
                        remarks = "";
                    }
                    // Carries the previously selected id, the target id and the target's remarks.
                    // The remarks are an empty string when the profile or its remarks are missing.
                    selection = new GuidedCandidate(selected, target, remarks);
                }
                return selection;
            case 4:
                CoroutineUtils.throwOnFailure(obj);
                // The comparison lives in VpnConnectionManager, and invoke returns its result to
                // the caller.
                return VpnConnectionManager.matchesSessionSnapshot((VpnConnectionManager) this.input, (NodeInfo) this.firstArg, (String) this.secondArg, (FailureUiIdentity) this.thirdArg);
            case 5:
                CoroutineUtils.throwOnFailure(obj);
                EffectState effectState = (EffectState) this.input;
                // firstArg runs once per EffectState, before the first read. started is set only
                // after it returns, so if it throws it runs again next time.
                if (!effectState.started) {
                    ((Clock) this.firstArg).invoke();
                    effectState.started = true;
                }
                ObservedValue observedValue = (ObservedValue) ((Clock) this.secondArg).invoke();
                // thirdArg is called only when the value read from secondArg differs from the last
                // one delivered. lastValue updates after the callback, so a throwing callback
                // leaves it unchanged. Example: with values X, X, Y across three runs, starting
                // from a different lastValue, the callback fires for X and Y only.
                if (!CheckUtils.areEqual((ObservedValue) effectState.lastValue, observedValue)) {
                    ((SuspendFunction1) this.thirdArg).invoke(observedValue);
                    effectState.lastValue = observedValue;
                }
                return Unit.INSTANCE;
            case 6:
                CoroutineUtils.throwOnFailure(obj);
                MutablePreferenceMap preferences = (MutablePreferenceMap) this.input;
                Object value = this.firstArg;
                PreferenceKey preferenceKey = (PreferenceKey) this.secondArg;
                // A non-null value is stored under the key. A null value removes the key instead.
                if (value != null) {
                    preferences.put(preferenceKey, value);
                } else {
                    preferences.getClass();
                    preferenceKey.getClass();
                    // A frozen map cannot change, so the removal path checks this and calls
                    // Preconditions.fail.
                    if (preferences.frozen.get()) {
                        Preconditions.fail("Do mutate preferences once returned to DataStore.");
                        return null;
                    }
                    preferences.entries.remove(preferenceKey);
                }
                // The transaction is completed with the same map after either edit.
                PreferenceTransaction.complete((PreferenceTransaction) this.thirdArg, preferences);
                return Unit.INSTANCE;
            case 7:
                String profileName = (String) this.firstArg;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.thirdArg;
                Context receiverContext = (Context) this.secondArg;
                CoroutineUtils.throwOnFailure(obj);
                try {
                    // When input is true, the VPN starts: the name Default goes through
                    // startFromTile, and any other name starts that profile with defaults. When
                    // input is false, the VPN stops.
                    if (((Boolean) this.input).booleanValue()) {
                        if (profileName.equals("Default")) {
                            VpnManager2 vpnManager2 = VpnManager2.INSTANCE;
                            receiverContext.getClass();
                            vpnManager2.startFromTile(receiverContext);
                        } else {
                            VpnManager2.startVpnWithDefaults(receiverContext, profileName, null, null, null, null, 124);
                        }
                    } else {
                        VpnManager2.stopVpnDefault(receiverContext, null, 62);
                    }
                } catch (Exception e2) {
                    // Exceptions are logged and not rethrown.
                    Log.e("Shadowrocket", "Error processing Tasker broadcast", (Throwable) e2);
                } finally {
                    // finish runs on every path out of the try, releasing the PendingResult so the
                    // system can end the broadcast.
                    pendingResult.finish();
                }
                return Unit.INSTANCE;
            default:
                CoroutineScope coroutineScope2 = (CoroutineScope) this.input;
                CoroutineUtils.throwOnFailure(obj);
                // Migration runs only if Refresher.isActive reports the scope active and firstArg
                // returns TRUE. That result is cast to Boolean, so any other type throws.
                if (Refresher.isActive(coroutineScope2) && ((Boolean) ((Clock) this.firstArg).invoke()).booleanValue()) {
                    ServerMigrationHelper.migrate((Context) this.secondArg, (String) this.thirdArg);
                }
                return Unit.INSTANCE;
        }
    }
}
