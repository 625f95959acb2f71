/*
 * Runs one of thirteen small suspendable actions chosen by caseIndex, each driven by the key
 * string: looking up a profile summary, writing the key into a preference, removing a speed-test
 * batch entry, editing a ze or cq0 message through its builder with the key, or calling one
 * lifecycle callback on a listener. Callers go through invoke, which builds a fresh instance (with
 * create, or directly for cases 3 and 4) and runs invokeSuspend on it. payload carries the invoke
 * receiver for cases 0 to 4 and the listener for cases 5 to 12.
 */
package unnamed;

import kotlin.Unit;

import android.util.Log;

import com.google.protobuf.GeneratedMessageLite.Builder;
import dramerex.cq0;
import dramerex.gn1;
import dramerex.ze;

import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.handler.ProfileManager;

import java.util.Collections;

public final class ActionCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    // Selects which of the bodies below this instance runs.
    public final int caseIndex;
    /**
     * Its meaning depends on caseIndex: the profile id in case 0, the preference value in case 1,
     * the batch suffix in case 2, the key passed to the message edit in cases 3 and 4, and the
     * listener name in the log lines of cases 5 to 12.
     */
    public final String key;
    /**
     * Holds the receiver handed to invoke for cases 0 to 4, set after construction, and the
     * listener given to the four-argument constructor for cases 5 to 12; invokeSuspend casts it to
     * the type its case expects.
     */
    public Object payload;

    /**
     * Used for cases 5 to 12, where payload must be supplied up front because create copies it
     * instead of taking the invoke receiver.
     */
    public ActionCoroutine(String key, Object payload, CoroutineContinuation continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.key = key;
        this.payload = payload;
    }

    /**
     * Makes a new instance with the same key and case for a new run. Cases 0 to 4 take value as
     * the payload, while the other cases ignore value and keep this.payload. The default branch
     * maps any index other than 0 to 11 to 12, so an index of 20 yields an instance for case 12.
     */
    @Override
    public final CoroutineContinuation create(CoroutineContinuation continuation, Object value) {
        int index = this.caseIndex;
        String key = this.key;
        switch (index) {
            case 0: {
                ActionCoroutine coroutine = new ActionCoroutine(key, continuation, 0);
                coroutine.payload = value;
                return coroutine;
            }
            case 1: {
                ActionCoroutine coroutine = new ActionCoroutine(key, continuation, 1);
                coroutine.payload = value;
                return coroutine;
            }
            case 2: {
                ActionCoroutine coroutine = new ActionCoroutine(key, continuation, 2);
                coroutine.payload = value;
                return coroutine;
            }
            case 3: {
                ActionCoroutine coroutine = new ActionCoroutine(key, continuation, 3);
                coroutine.payload = value;
                return coroutine;
            }
            case 4: {
                ActionCoroutine coroutine = new ActionCoroutine(key, continuation, 4);
                coroutine.payload = value;
                return coroutine;
            }
            case 5:
                return new ActionCoroutine(key, this.payload, continuation, 5);
            case 6:
                return new ActionCoroutine(key, this.payload, continuation, 6);
            case 7:
                return new ActionCoroutine(key, this.payload, continuation, 7);
            case 8:
                return new ActionCoroutine(key, this.payload, continuation, 8);
            case 9:
                return new ActionCoroutine(key, this.payload, continuation, 9);
            case 10:
                return new ActionCoroutine(key, this.payload, continuation, 10);
            case 11:
                return new ActionCoroutine(key, this.payload, continuation, 11);
            default:
                return new ActionCoroutine(key, this.payload, continuation, 12);
        }
    }

    /**
     * Casts the arguments, creates a fresh instance and runs its body. Cases 0, 2, 3 and 4 return
     * whatever invokeSuspend returns; all other cases drop that value and return Unit. A receiver
     * of the wrong type for its case throws ClassCastException at the cast.
     */
    @Override // unnamed.SuspendFunction2
    public final Object invoke(Object receiver, Object continuation) {
        int index = this.caseIndex;
        String key = this.key;
        Unit unit = Unit.INSTANCE;
        switch (index) {
            case 0: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (TaskScope) receiver);
                return coroutine.invokeSuspend(unit);
            }
            case 1: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (PreferenceEditor) receiver);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (TaskScope) receiver);
                return coroutine.invokeSuspend(unit);
            }
            case 3: {
                // Cases 3 and 4 skip create and build the instance themselves, putting the ze or
                // cq0 receiver straight into payload.
                ActionCoroutine coroutine = new ActionCoroutine(key, (CoroutineContinuation) continuation, 3);
                coroutine.payload = (ze) receiver;
                return coroutine.invokeSuspend(unit);
            }
            case 4: {
                ActionCoroutine coroutine = new ActionCoroutine(key, (CoroutineContinuation) continuation, 4);
                coroutine.payload = (cq0) receiver;
                return coroutine.invokeSuspend(unit);
            }
            case 5: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (TaskScope) receiver);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (TaskScope) receiver);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (TaskScope) receiver);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (TaskScope) receiver);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 9: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (TaskScope) receiver);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 10: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (TaskScope) receiver);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 11: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (TaskScope) receiver);
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                ActionCoroutine coroutine = (ActionCoroutine) create((CoroutineContinuation) continuation, (TaskScope) receiver);
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /**
     * Runs the body for caseIndex on this instance's key and payload. Every branch first passes
     * result to CoroutineUtils.throwOnFailure outside any try block, so anything it throws reaches
     * the caller rather than being turned into a failure value.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        int index = this.caseIndex;
        Unit unit = Unit.INSTANCE;
        Object outcome = null;
        String key = this.key;
        switch (index) {
            case 0: {
                TaskScope scope = (TaskScope) this.payload;
                CoroutineUtils.throwOnFailure(result);
                try {
                    // An empty key gives "" at once with no lookup; a key with no matching profile
                    // leaves outcome null, so the caller gets null.
                    if (key.length() == 0) {
                        outcome = "";
                    } else {
                        ProfileManager profileManager = ProfileManager.INSTANCE;
                        ProfileItem item = ProfileManager.findProfile(key);
                        if (item != null) {
                            outcome = item.summary();
                        }
                    }
                } catch (Throwable th) {
                    outcome = new OutcomeFailure(th);
                }
                // Any Throwable from the lookup was wrapped above and is mapped to null here, so a
                // caller cannot tell a failed lookup from a missing profile.
                boolean failed = outcome instanceof OutcomeFailure;
                Object value = outcome;
                if (failed) {
                    value = null;
                }
                return value;
            }
            case 1: {
                CoroutineUtils.throwOnFailure(result);
                PreferenceEditor editor = (PreferenceEditor) this.payload;
                PreferenceKey preferenceKey = PreferenceKeys.valueKey;
                // These getClass calls throw NullPointerException if the editor or the key
                // constant is null, before anything is written.
                editor.getClass();
                preferenceKey.getClass();
                editor.set(preferenceKey, key);
                return unit;
            }
            case 2: {
                TaskScope scope = (TaskScope) this.payload;
                CoroutineUtils.throwOnFailure(result);
                try {
                    // A null key leaves outcome null, so Outcome(null) is returned without any
                    // removal; a blank key skips the removal but still counts as success. For key
                    // "abc" the entry removed is "SPEED_TEST_BATCH_abc".
                    if (key != null) {
                        ProfileManager profileManager = ProfileManager.INSTANCE;
                        if (!StringUtils.isBlank(key)) {
                            ProfileManager.speedTestStore().remove("SPEED_TEST_BATCH_" + key);
                        }
                        outcome = unit;
                    }
                } catch (Throwable th) {
                    outcome = new OutcomeFailure(th);
                }
                // When Outcome.exceptionOrNull yields a throwable, it is logged as a warning and
                // still returned inside the Outcome, not thrown.
                Throwable error = Outcome.exceptionOrNull(outcome);
                if (error != null) {
                    Log.w("Shadowrocket", "Failed to remove speed test batch", error);
                }
                return new Outcome(outcome);
            }
            case 3: {
                CoroutineUtils.throwOnFailure(result);
                Builder builder = (Builder) ((ze) this.payload).n();
                Collections.unmodifiableMap(Collections.unmodifiableMap(ze.b((ze) builder.b)));
                // Throws NullPointerException for a null key before the builder is touched.
                key.getClass();
                builder.b();
                ze message = (ze) ((ze) builder.b);
                gn1 mapField = ze.b(message);
                if (!mapField.a) {
                    ze.c(message, mapField.b());
                }
                ze.b(message).remove(key);
                return (ze) builder.a();
            }
            case 4: {
                CoroutineUtils.throwOnFailure(result);
                Builder builder = (Builder) ((cq0) this.payload).n();
                // Same null check on key as in case 3, made before builder.b() is called.
                key.getClass();
                builder.b();
                ((cq0) builder.b).b(key);
                return (cq0) builder.a();
            }
            // Cases 5 to 12 each log which callback is about to run, with the key as the listener
            // name, then call that single callback on the listener in payload and return Unit.
            case 5:
                CoroutineUtils.throwOnFailure(result);
                StringHelpers.logError("Invoking function [onCreate] on listener [", key, "]", null);
                ((LifecycleListener) this.payload).onCreate();
                return unit;
            case 6:
                CoroutineUtils.throwOnFailure(result);
                StringHelpers.logError("Invoking function [onDestroy] on listener [", key, "]", null);
                ((LifecycleListener) this.payload).onDestroy();
                return unit;
            case 7:
                CoroutineUtils.throwOnFailure(result);
                StringHelpers.logError("Invoking function [onPause] on listener [", key, "]", null);
                ((LifecycleListener) this.payload).onPause();
                return unit;
            case 8:
                CoroutineUtils.throwOnFailure(result);
                StringHelpers.logError("Invoking function [onRestart] on listener [", key, "]", null);
                ((LifecycleListener) this.payload).onRestart();
                return unit;
            case 9:
                CoroutineUtils.throwOnFailure(result);
                StringHelpers.logError("Invoking function [onResume] on listener [", key, "]", null);
                ((LifecycleListener) this.payload).onResume();
                return unit;
            case 10:
                CoroutineUtils.throwOnFailure(result);
                StringHelpers.logError("Invoking function [onStart] on listener [", key, "]", null);
                ((LifecycleListener) this.payload).onStart();
                return unit;
            case 11:
                CoroutineUtils.throwOnFailure(result);
                StringHelpers.logError("Invoking function [onStop] on listener [", key, "]", null);
                ((LifecycleListener) this.payload).onStop();
                return unit;
            // Also reached for any caseIndex above 11, which runs onUserLeaveHint.
            default:
                CoroutineUtils.throwOnFailure(result);
                StringHelpers.logError("Invoking function [onUserLeaveHint] on listener [", key, "]", null);
                ((LifecycleListener) this.payload).onUserLeaveHint();
                return unit;
        }
    }

    /**
     * Used for cases 0 to 4; payload stays null until create or invoke sets it.
     */
    public ActionCoroutine(String key, CoroutineContinuation continuation, int caseIndex) {
        super(2, continuation);
        this.caseIndex = caseIndex;
        this.key = key;
    }
}
