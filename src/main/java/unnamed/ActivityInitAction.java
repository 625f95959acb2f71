/*
 * Lazily builds one of several per-activity helpers chosen by kind, all sharing the same activity.
 * invoke takes no arguments and returns what it built: kind 0 reports the activity fully drawn,
 * kind 1 a DrawnReporter, kind 2 a registered component, kind 3 a view-model factory seeded with
 * the intent extras, and any other kind a back dispatcher.
 */
package unnamed;

import kotlin.Unit;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public final class ActivityInitAction implements Clock {
    public final int kind;
    public final BaseActivity activity;

    public ActivityInitAction(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                baseActivity.reportFullyDrawn();
                return Unit.INSTANCE;
            case 1:
                // The reporter gets a kind 0 action for the same activity, so its callback ends in
                // reportFullyDrawn on this activity.
                return new DrawnReporter(baseActivity.fullyDrawnExecutor, new ActivityInitAction(baseActivity, 0));
            case 2:
                ActivityComponent component = new ActivityComponent();
                // The component is registered in the host's registry before it is returned, so
                // callers always get one that is already tracked.
                baseActivity.getComponentHost().getRegistry().components.register(component);
                return component;
            case 3:
                return new StateViewModelFactory(baseActivity.getApplication(), baseActivity, baseActivity.getIntent() != null ? baseActivity.getIntent().getExtras() : null);
            default:
                final BackDispatcher dispatcher = new BackDispatcher(new ActivityTask(baseActivity, 1));
                // Below API 33 the dispatcher is returned with no lifecycle observer attached.
                if (Build.VERSION.SDK_INT >= 33) {
                    // the observer has to be registered from the main thread
                    if (!CheckUtils.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                        // Off the main thread, registration is posted to the main looper, so the
                        // dispatcher can be returned before its observer is added.
                        new Handler(Looper.getMainLooper()).post(new TaggedRunnable(baseActivity, 17, dispatcher));
                    } else {
                        baseActivity.lifecycleRegistry.addObserver(new LifecycleObserverAdapter(dispatcher, 0, baseActivity));
                    }
                }
                return dispatcher;
        }
    }
}
