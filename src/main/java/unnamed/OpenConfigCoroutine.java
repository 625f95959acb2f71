/*
 * Coroutine body for two main-activity tasks, chosen by state, which is fixed by the constructor
 * that ran. State 0 asks the view model to remove the profile keyed by configText and yields a
 * Boolean. State 1 imports configText as a batch config, or shows an invalid-file toast when it is
 * null or blank, and yields Unit. create and invoke build a fresh instance with the same state and
 * run invokeSuspend on it, so each launch works on its own copy.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import com.valrero.proxy.R;
import com.belvetec.ang.handler.ProfileManager;
import com.belvetec.ang.ui.MainActivity;

public final class OpenConfigCoroutine extends SuspendLambda2 implements SuspendFunction2 {
    public final MainActivity activity;
    public final String configText;
    public final int state;

    public OpenConfigCoroutine(MainActivity mainActivity, String configText, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.state = 0;
        this.activity = mainActivity;
        this.configText = configText;
    }

    @Override
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object value) {
        int state = this.state;
        MainActivity mainActivity = this.activity;
        String text = this.configText;
        switch (state) {
            case 0:
                return new OpenConfigCoroutine(mainActivity, text, coroutineContinuation);
            // Calls the constructor that takes the string first, which is the one that sets state
            // 1, so the state survives the copy.
            default:
                return new OpenConfigCoroutine(text, mainActivity, coroutineContinuation);
        }
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        int state = this.state;
        Unit unit = Unit.INSTANCE;
        CoroutineScope scope = (CoroutineScope) scopeArg;
        CoroutineContinuation continuation = (CoroutineContinuation) continuationArg;
        switch (state) {
            case 0:
                return ((OpenConfigCoroutine) create(continuation, scope)).invokeSuspend(unit);
            // State 1 discards the body's result and returns Unit; state 0 passes its Boolean
            // through.
            default:
                ((OpenConfigCoroutine) create(continuation, scope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int state = this.state;
        Unit unit = Unit.INSTANCE;
        switch (state) {
            case 0:
                CoroutineUtils.throwOnFailure(result);
                VpnConnectionManager manager = this.activity.getViewModel();
                String serverKey = this.configText;
                boolean blank = StringUtils.isBlank(serverKey);
                // A blank key short-circuits to false without calling removeProfile. Otherwise the
                // result is whatever removeProfile returns.
                boolean removed = false;
                if (!blank) {
                    ProfileManager profileManager = ProfileManager.INSTANCE;
                    if ((!StringUtils.isBlank(serverKey) && manager.removeProfile(serverKey))) {
                        removed = true;
                    }
                }
                return Boolean.valueOf(removed);
            default:
                MainActivity mainActivity = this.activity;
                CoroutineUtils.throwOnFailure(result);
                String configContent = this.configText;
                // Null or blank content is reported to the user instead of being imported.
                if (configContent == null || StringUtils.isBlank(configContent)) {
                    ToastUtils.showToast(mainActivity, R.string.toast_config_file_invalid);
                } else {
                    mainActivity.importBatchConfig(configContent);
                }
                return unit;
        }
    }

    public OpenConfigCoroutine(String configText, MainActivity mainActivity, CoroutineContinuation coroutineContinuation) {
        super(2, coroutineContinuation);
        this.state = 1;
        this.configText = configText;
        this.activity = mainActivity;
    }
}
