/*
 * Coroutine body that shows download progress in a ProgressDialog for one of two activities,
 * chosen by branch: 0 selects MainActivity and any other value selects ShareActivity. create
 * copies the captured values into a fresh instance, and invoke runs that copy once. invokeSuspend
 * computes a percentage and writes it to the dialog's progress bar and message.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.app.ProgressDialog;

import com.valrero.proxy.R;
import com.belvetec.ang.ui.MainActivity;
import com.belvetec.ang.ui.ShareActivity;

public final class DownloadProgressUpdate extends SuspendLambda implements SuspendFunction2 {
    /**
     * Each branch casts context to its activity type, so this value must match context's runtime
     * class.
     */
    public final int branch;
    public final long total;
    public final long downloaded;
    public final ProgressDialog dialog;
    public final BaseActivity context;

    public DownloadProgressUpdate(long runtimeResource, long manifest, ProgressDialog dialog, BaseActivity context, CoroutineContinuation $completion, int i) {
        super(2, $completion);
        this.branch = i;

        this.total = runtimeResource;
        this.downloaded = manifest;
        this.dialog = dialog;
        this.context = context;
    }

    /**
     * The scope argument is unused; the copy keeps branch, the totals, the dialog and the context.
     */
    public final CoroutineContinuation create(CoroutineContinuation coroutineContinuation, Object obj) {
        switch (this.branch) {
            case 0:
                return new DownloadProgressUpdate(this.total, this.downloaded, this.dialog, (MainActivity) this.context, coroutineContinuation, 0);
            default:
                return new DownloadProgressUpdate(this.total, this.downloaded, this.dialog, (ShareActivity) this.context, coroutineContinuation, 1);
        }
    }

    public final Object invoke(Object obj, Object obj2) {
        switch (this.branch) {
            case 0:
                Unit unit = Unit.INSTANCE;
                ((DownloadProgressUpdate) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit);
                return unit;
            default:
                Unit unit2 = Unit.INSTANCE;
                ((DownloadProgressUpdate) create((CoroutineContinuation) obj2, (CoroutineScope) obj)).invokeSuspend(unit2);
                return unit2;
        }
    }

    public final Object invokeSuspend(Object obj) {
        int i = 0;
        switch (this.branch) {
            case 0:
                CoroutineUtils.throwOnFailure(obj);
                // The percentage is downloaded*100/total in long arithmetic, truncated. For
                // example, 250 of 1000 gives 25. A total of zero or below gives 0, which avoids
                // division by zero.
                int intValue = this.total > 0 ? (int) ((this.downloaded * 100) / this.total) : 0;
                this.dialog.setProgress(intValue);
                this.dialog.setMessage(((MainActivity) this.context).getString(R.string.msg_downloading_content) + ": " + intValue + "%");
                break;
            default:
                CoroutineUtils.throwOnFailure(obj);
                // Same calculation as branch 0, except that i stays at 0 when total is not
                // positive.
                if (this.total > 0) {
                    i = (int) ((this.downloaded * 100) / this.total);
                }
                this.dialog.setProgress(i);
                this.dialog.setMessage(((ShareActivity) this.context).getString(R.string.msg_downloading_content) + ": " + i + "%");
                break;
        }
        return Unit.INSTANCE;
    }
}
