/*
 * Runs one of two coroutine bodies chosen by mode, which each constructor fixes. invoke calls
 * create to copy the job with result holding its first argument, then runs invokeSuspend on the
 * copy with Unit. Mode 0 saves a subscription toggle under SubscriptionMutationLock, logs any
 * error and returns a Boolean, invalidating state for the id only when the save returned true.
 * Mode 1 copies a cq0 message into a builder, optionally stores a JSON string and flag bits,
 * attaches the setting and returns the built message.
 */
package unnamed;

import kotlin.Result.Failure;

import com.google.gson.JsonObject;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.util.Log;

import com.google.protobuf.GeneratedMessageLite.Builder;
import dramerex.cq0;
import com.google.protobuf.GeneratedMessageLite;
import dramerex.iz;

import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.ProfileManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SubscriptionToggleJob extends SuspendLambda2 implements SuspendFunction2 {
    /**
     * 0 when built by the first constructor, 1 by the second; both create and invokeSuspend branch
     * on it.
     */
    public final int mode;
    public final Object payload;
    public final boolean enabled;
    public final Object item;
    /**
     * Set only by create, to the coroutine scope in mode 0 or the cq0 message in mode 1, and read
     * back in invokeSuspend.
     */
    public Object result;

    public SubscriptionToggleJob(String str, SubscriptionItem subscriptionItem, boolean z, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.mode = 0;
        this.payload = str;
        this.item = subscriptionItem;
        this.enabled = z;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        // The copy is rebuilt with the constructor matching this mode, so payload, item and
        // enabled carry over unchanged; note the second constructor takes the setting first and
        // the flag last.
        switch (this.mode) {
            case 0:
                SubscriptionToggleJob subscriptionToggleJob = new SubscriptionToggleJob((String) this.payload, (SubscriptionItem) this.item, this.enabled, coroutineContinuation);
                subscriptionToggleJob.result = obj;
                return subscriptionToggleJob;
            default:
                JsonObject jsonObject = (JsonObject) this.payload;
                SubscriptionToggleJob subscriptionToggleJob2 = new SubscriptionToggleJob((iz) this.item, jsonObject, coroutineContinuation, this.enabled);
                subscriptionToggleJob2.result = obj;
                return subscriptionToggleJob2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.mode) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) obj;
                // The job returned by create runs, not this one, so this instance's result is left
                // as it was.
                return ((SubscriptionToggleJob) create((CoroutineContinuation) obj2, coroutineScope)).invokeSuspend(Unit.INSTANCE);
            default:
                cq0 message = (cq0) obj;
                return ((SubscriptionToggleJob) create((CoroutineContinuation) obj2, message)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object payload = this.payload;
        boolean z = this.enabled;
        Object obj2 = this.item;
        switch (this.mode) {
            case 0: {
                CoroutineScope scope = (CoroutineScope) this.result;
                CoroutineUtils.throwOnFailure(obj);
                String subscriptionId = (String) payload;
                SubscriptionItem subscription = (SubscriptionItem) obj2;
                Object obj3;
                try {
                    ProfileManager profileManager = ProfileManager.INSTANCE;
                    long id = subscription.getId();
                    // A null id throws here; the catch turns that, like any throwable from the
                    // locked action or a null result on the next lines, into a Failure, so the job
                    // then returns false.
                    subscriptionId.getClass();
                    Object objRunLocked = SubscriptionMutationLock.runLocked(new SubscriptionToggleAction(id, subscriptionId, z));
                    objRunLocked.getClass();
                    obj3 = (Boolean) objRunLocked;
                } catch (Throwable th) {
                    obj3 = new Failure(th);
                }
                Throwable failure = Result.exceptionOf(obj3);
                if (failure != null) {
                    Log.e("Shadowrocket", "Failed to save subscription toggle", failure);
                }
                Boolean bool = Boolean.FALSE;
                // a failed save counts as "not saved"
                if (obj3 instanceof Failure) {
                    obj3 = bool;
                }
                // Errors from invalidation are swallowed so they cannot turn a successful save
                // into a false result.
                if ((Boolean) obj3) {
                    try {
                        AtomicBoolean atomicBoolean = SubscriptionState.dirty;
                        SubscriptionState.invalidate(subscriptionId);
                    } catch (Throwable unused) {
                    }
                }
                // Always a Boolean here: true only when the locked action returned true.
                return obj3;
            }
            default: {
                CoroutineUtils.throwOnFailure(obj);
                GeneratedMessageLite request = (cq0) this.result;
                JsonObject jsonObject = (JsonObject) payload;
                iz setting = (iz) obj2;
                Builder builder = (MessageBuilder) request.n();
                // With no JSON object both the JSON string and the enabled-flag step are skipped;
                // the bit 4 step and the setting are still applied.
                if (jsonObject != null) {
                    JsonParser2 jsonParser = new JsonParser2();
                    String json = jsonParser.toJson(jsonObject);
                    builder.b();
                    ((cq0) builder.b).c(json);
                    if (z) {
                        builder.b();
                        cq0 message = (cq0) builder.b;
                        // The value read from cq0.b is ORed with 2 before going to cq0.f; for
                        // example 1 becomes 3.
                        cq0.f(message, cq0.b(message) | 2);
                        cq0.h(message, 0);
                    }
                }
                builder.b();
                cq0 message = (cq0) builder.b;
                cq0.f(message, cq0.b(message) | 4);
                cq0.g(message);
                // A null setting throws here, and unlike mode 0 nothing catches it, so the
                // exception leaves the job.
                setting.getClass();
                builder.b();
                ((cq0) builder.b).a(setting);
                return (cq0) builder.a();
            }
        }
    }

    public SubscriptionToggleJob(iz setting, JsonObject jsonObject, CoroutineContinuation coroutineContinuation, boolean z) {
        super(2, coroutineContinuation);
        this.mode = 1;
        this.payload = jsonObject;
        this.enabled = z;
        this.item = setting;
    }
}
