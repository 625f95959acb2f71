/*
 * Reacts on the activity after a migration step ends, with the behaviour picked by which
 * constructor built the object: the (activity, flag) constructor sets mode 0 and the (flag,
 * activity) constructor sets mode 1. invoke makes a fresh copy via create and runs its body at
 * once. Mode 0 dismisses the message bar if there is one and, when the flag is set, shows a
 * failure toast. Mode 1 shows the migration success text and refreshes the list when the flag is
 * set, and otherwise does nothing.
 */
package unnamed;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;

public final class MigrationResultCoroutine extends SuspendLambda implements kotlin.jvm.functions.Function2 {
    public final int mode;
    /**
     * The same flag gates the failure toast in mode 0, but in mode 1 it gates both the success
     * toast and the list refresh.
     */
    public final boolean showToast;
    public final MainActivity activity;

    public MigrationResultCoroutine(MainActivity activity, boolean showToast, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.activity = activity;
        this.showToast = showToast;
    }

    @Override
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, Object obj) {
        int i = this.mode;
        MainActivity mainActivity = this.activity;
        boolean z = this.showToast;
        // Each branch calls the constructor that sets the matching mode, so a copy never switches
        // behaviour.
        switch (i) {
            case 0:
                return new MigrationResultCoroutine(mainActivity, z, continuation);
            default:
                return new MigrationResultCoroutine(z, mainActivity, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation coroutineContinuation = (kotlin.coroutines.Continuation) obj2;
        switch (i) {
            case 0:
                ((MigrationResultCoroutine) create(coroutineContinuation, coroutineScope)).invokeSuspend(unit);
                return unit;
            default:
                ((MigrationResultCoroutine) create(coroutineContinuation, coroutineScope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        boolean z = this.showToast;
        MainActivity mainActivity = this.activity;
        switch (i) {
            case 0:
                kotlin.ResultKt.throwOnFailure(obj);
                // The bar is checked for null because there may be none to dismiss.
                com.google.android.material.snackbar.Snackbar controller = mainActivity.messageBar;
                if (controller != null) {
                    controller.dismiss();
                }
                if (z) {
                    ToastUtils.show(mainActivity, R.string.toast_failure);
                }
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                if (z) {
                    String string = mainActivity.getString(R.string.migration_success);
                    // Throws NullPointerException if the string lookup returned null, before the
                    // toast is shown.
                    string.getClass();
                    ToastUtils.showTextToast(mainActivity, string);
                    mainActivity.refreshList();
                }
                return unit;
        }
    }

    public MigrationResultCoroutine(boolean showToast, MainActivity activity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.showToast = showToast;
        this.activity = activity;
    }
}
