/*
 * Packs four unrelated one-argument callbacks into one Lambda, chosen by mode. Mode 0 completes a
 * FutureCompleter from a finished DeferredResult, and mode 1 closes an event channel and fails its
 * queued updates. Mode 2 forwards to pe2.a, and any other mode copies fields from a wk0 target
 * onto a rebuilt g1 message. The types of target and extra are fixed by the mode, so a mismatch
 * fails with ClassCastException.
 */
package unnamed;

import kotlin.Unit;

import com.google.protobuf.GeneratedMessageLite;
import dramerex.g1;
import dramerex.pe2;
import dramerex.ue2;
import dramerex.wk0;

import android.os.Build;

import java.util.concurrent.CancellationException;

public final class DispatchFunction extends kotlin.jvm.internal.Lambda implements UnaryFunction {
    public final int mode;
    public final Object target;
    public final Object extra;

    public DispatchFunction(Object target, int mode, Object extra) {
        super(1);
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        Object extra = this.extra;
        Object input = obj;

        switch (mode) {
            case 0:
                Throwable error = (Throwable) input;
                FutureCompleter completer = (FutureCompleter) target;
                // A null error means success, and a CancellationException is reported as
                // cancellation rather than as a failure.
                if (error != null) {
                    if (error instanceof CancellationException) {
                        completer.markCancelled();
                    } else {
                        completer.fail(error);
                    }
                } else {
                    completer.complete(((DeferredResult) extra).getCompletedValue());
                }

                return unit;
            case 1:
                Throwable cause = (Throwable) input;
                ((CallbackAdapter) target).invoke(cause);
                EventChannel channel = (EventChannel) ((LoadArgs) extra).channel;
                channel.close(cause, false);

                // Fail every pending update still queued in the channel
                Unit drained;
                // Polls until the channel yields nothing, and a Failure2 result counts as empty,
                // which also ends the loop. Each UpdateMessage fails with the close cause, or with
                // a CancellationException when the channel closed without one. Other message types
                // are dropped.
                do {
                    Object polled = channel.poll();
                    Object drainResult;
                    if (polled instanceof Failure2) {
                        drainResult = null;
                    } else {
                        drainResult = polled;
                    }

                    if (drainResult != null) {
                        StoreMessage storeMessage = (StoreMessage) drainResult;
                        if (storeMessage instanceof UpdateMessage) {
                            UpdateMessage update = (UpdateMessage) storeMessage;
                            Throwable oldValue;
                            if (cause == null) {
                                oldValue = new CancellationException("DataStore scope was cancelled before updateData could complete");
                            } else {
                                oldValue = cause;
                            }
                            update.result.failWith(oldValue);
                        }

                        drained = unit;
                    } else {
                        drained = null;
                    }
                } while (drained != null);

                return unit;
            case 2:
                g1 entry = (g1) input;
                // getClass() serves as a null check here, so a null input throws
                // NullPointerException.
                entry.getClass();
                ue2 spec = (ue2) extra;
                return pe2.a(entry, spec.b.name(), spec.c, spec.a);
            default:
                GeneratedMessageLite request = (g1) input;
                request.getClass();
                MessageBuilder builder = (MessageBuilder) request.n();
                String idValue = ((wk0) target).a;
                // builder.b() is called before every change to builder.b, the message being built.
                builder.b();
                ((g1) builder.b).d(idValue);
                long timeValue = ((wk0) target).b;
                builder.b();
                g1 message = (g1) builder.b;
                // ORs 2 into the value read by g1.b and writes it back with g1.f before storing
                // the time. The version step below ORs 8 the same way.
                g1.f(message, g1.b(message) | 2);
                g1.g(message, timeValue);
                String model = Build.MODEL;
                model.getClass();
                builder.b();
                ((g1) builder.b).c(model);
                int appVersion = ((wk0) target).d;
                builder.b();
                g1 versionMessage = (g1) builder.b;
                g1.f(versionMessage, g1.b(versionMessage) | 8);
                g1.d(versionMessage, appVersion);
                // In this mode extra must be a non-null String.
                String channelName = (String) extra;
                channelName.getClass();
                builder.b();
                ((g1) builder.b).b(channelName);
                return (g1) builder.a();
        }
    }
}
