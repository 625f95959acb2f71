/*
 * Bundles three unrelated callbacks into one function object, choosing the behaviour by kind,
 * which each constructor fixes: 0 for the subscriptions dialog, 1 for the widget refresh and 2 for
 * the worker completion. The constructors put their arguments into the shared target, arg1, arg2
 * and flag fields, and invoke casts them back according to kind, so the field types only match the
 * constructor that set them. The single argument to invoke also changes type with kind: a dialog,
 * a Boolean or a Throwable. Every branch returns Unit.
 */
package unnamed;

import kotlin.Unit;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Trace;
import android.widget.RemoteViews;

import com.belvetec.ang.receiver.WidgetProvider;
import com.belvetec.ang.ui.SubscriptionsActivity;

import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashSet;

public final class ActionLambda implements SuspendFunction1 {
    public final boolean flag;
    /**
     * Selects the branch in invoke. Values 0 and 1 have their own cases, and 2 or any other value
     * goes to the default branch.
     */
    public final int kind;
    public final Object target;
    public final Object arg1;
    public final Object arg2;

    /**
     * Widget-refresh callback: target is the manager, arg1 the context, and arg2 the ids to add to
     * the installed widgets.
     */
    public ActionLambda(boolean flag, AppWidgetManager appWidgetManager, Context context, WidgetProvider widgetProvider, int[] widgetIds) {
        this.kind = 1;
        this.flag = flag;
        this.target = appWidgetManager;
        this.arg1 = context;
        this.arg2 = widgetIds;
    }

    @Override
    public final Object invoke(Object input) {
        int kind = this.kind;
        Object second = this.arg2;
        Object first = this.arg1;
        boolean flag = this.flag;
        Object target = this.target;
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 0:
                SubscriptionsActivity subscriptionsActivity = (SubscriptionsActivity) target;
                String text = (String) first;
                String otherText = (String) second;
                CompatDialog dialog = (StyledDialog) input;
                int initFlag = SubscriptionsActivity.classInitFlag;
                // Calling getClass on a null dialog throws NullPointerException, so a missing
                // input fails before anything else happens. The dialog is dismissed before the
                // subscription action runs.
                dialog.getClass();
                dialog.dismiss();
                subscriptionsActivity.confirmSubscriptionAction(text, otherText, flag);
                return unit;
            case 1:
                AppWidgetManager appWidgetManager = (AppWidgetManager) target;
                Context context = (Context) first;
                int[] extraIds = (int[]) second;
                Boolean enabled = (Boolean) input;
                boolean booleanValue = enabled.booleanValue();
                Unit unit2 = Unit.INSTANCE;
                CoroutineContext2 widgetScope = WidgetProvider.widgetScope;
                // When flag is set and the input is true, nothing is redrawn; every other
                // combination updates the widgets.
                if (flag && booleanValue) {
                    return unit2;
                }
                int[] appWidgetIds = appWidgetManager.getAppWidgetIds(new ComponentName(context, (Class<?>) WidgetProvider.class));
                context.getClass();
                appWidgetIds.getClass();
                extraIds.getClass();
                int length = appWidgetIds.length;
                int extraLength = extraIds.length;
                // Installed ids come first, then extraIds. For example, installed {3, 5} and extra
                // {5, 7} give {3, 5, 5, 7}, which the set below reduces to {3, 5, 7} in that
                // order.
                int[] combined = Arrays.copyOf(appWidgetIds, length + extraLength);
                System.arraycopy(extraIds, 0, combined, length, extraLength);
                // Existing and new widget ids, without duplicates
                Collection uniqueIds = new LinkedHashSet<>(MapCapacity.forSize(combined.length));
                for (int id : combined) {
                    uniqueIds.add(id);
                }
                int[] targetIds = ListUtil.toIntArray((Collection) ListUtil.toList(uniqueIds));
                WidgetProvider.updateCount++;
                // One RemoteViews is built for the enabled state and pushed unchanged to every id.
                RemoteViews views = WidgetProvider.buildViews(context, enabled);
                for (int id : targetIds) {
                    appWidgetManager.updateAppWidget(id, views);
                }
                return unit2;
            default:
                StoppableWorker worker = (StoppableWorker) target;
                String traceName = (String) first;
                WorkRunner runner = (WorkRunner) second;
                Throwable throwable = (Throwable) input;
                // compareAndSet stores the reason and calls onStopped only while stopReason still
                // holds -256. A stop that arrives after another reason was stored leaves that
                // reason in place and skips onStopped.
                if (throwable instanceof WorkStoppedException) {
                    int reason = ((WorkStoppedException) throwable).reason;
                    if (worker.stopReason.compareAndSet(-256, reason)) {
                        worker.onStopped();
                    }
                }
                // The async trace section is closed only when flag is set and a name exists; on
                // both paths the hash of the work id is passed as the section cookie.
                if (flag && traceName != null) {
                    RetryCallback2 tracer = runner.configuration.tracer;
                    int hashCode = runner.workId.hashCode();
                    tracer.getClass();
                    if (Build.VERSION.SDK_INT >= 29) {
                        AsyncTraceApi29.endAsyncSection(hashCode, ChannelFactory.truncateLabel(traceName));
                    } else {
                        // Older releases only offer asyncTraceEnd through reflection
                        String label = ChannelFactory.truncateLabel(traceName);
                        try {
                            // The reflected Method is looked up once and cached in a static field
                            // for later calls. Any lookup or invoke failure goes to
                            // onReflectionError instead of propagating.
                            if (ChannelFactory.asyncTraceEndMethod == null) {
                                Class[] parameterTypes = {long.class, String.class, int.class};
                                ChannelFactory.asyncTraceEndMethod = Trace.class.getMethod("asyncTraceEnd", parameterTypes);
                            }
                            ChannelFactory.asyncTraceEndMethod.invoke(null, ChannelFactory.traceTag, label, hashCode);
                        } catch (Exception e) {
                            ChannelFactory.onReflectionError(e);
                        }
                    }
                }
                return unit;
        }
    }

    /**
     * Worker-completion callback, handled by the default branch of invoke.
     */
    public ActionLambda(StoppableWorker worker, boolean flag, String traceName, WorkRunner runner) {
        this.kind = 2;
        this.target = worker;
        this.flag = flag;
        this.arg1 = traceName;
        this.arg2 = runner;
    }

    /**
     * Subscriptions-dialog callback, handled as kind 0.
     */
    public ActionLambda(SubscriptionsActivity subscriptionsActivity, String text, String otherText, boolean flag) {
        this.kind = 0;
        this.target = subscriptionsActivity;
        this.arg1 = text;
        this.arg2 = otherText;
        this.flag = flag;
    }
}
