/*
 * Dialog button listener whose kind field picks one of three actions, each of which casts the
 * stored activity to a specific screen type. Kind 0 starts an import on MainActivity, kind 1 shows
 * a toast with the count on MainActivity, and any other kind launches background work for a
 * RoutingSettingActivity. The dialog and the pressed button index are ignored, so only the
 * constructor values drive the action.
 */
package unnamed;

import kotlinx.coroutines.Dispatchers;
import android.content.DialogInterface;
import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.RoutingSettingActivity;

public final class DialogClickHandler2 implements DialogInterface.OnClickListener {
    public final int kind;
    public final ThemedActivity target;
    public final int value;

    public DialogClickHandler2(ThemedActivity target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                // The cast throws ClassCastException if the target is not a MainActivity, so kinds
                // 0 and 1 must be paired with that screen.
                MainActivity activity = (MainActivity) target;
                int i = MainActivity.INIT_MARKER;
                activity.runImport(new ActionFunction(activity, 3), new ImportTask(value, 0, activity));

                break;
            }
            case 1: {
                MainActivity activity = (MainActivity) target;
                int i = MainActivity.INIT_MARKER;
                // value fills the count placeholder in the string resource; for example, 5 yields
                // the title formatted with 5.
                String string = activity.getString(R.string.title_import_config_count, Integer.valueOf(value));
                string.getClass();
                activity.showToast(string);
                break;
            }
            default:
                RoutingSettingActivity activity = (RoutingSettingActivity) target;
                int i = RoutingSettingActivity.INIT_MARKER;

                try {
                    Dispatchers defaultDispatcher = Dispatchers.INSTANCE;
                    // The work runs in the scope obtained from the activity, on the IO dispatcher.
                    // The catch covers only exceptions thrown by this call itself.
                    CoroutineUtils.launch(LifecycleScopes.scopeOf(activity), Dispatchers.getIO(), null, new MultiTaskSuspendLambda(value, null, activity), 2);

                } catch (Exception e) {
                    Log.e("Shadowrocket", "Failed to import predefined ruleset", e);
                }
                break;
        }
    }
}
