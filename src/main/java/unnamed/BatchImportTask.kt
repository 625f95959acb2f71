/*
 * Runs as a suspend lambda with two modes fixed by the constructor used: mode 0 handles the
 * outcome of a config import on MainActivity, and mode 1 removes a server config through
 * withContext on IoDispatcher and then offers undo. create copies the fields into a fresh instance
 * bound to a new continuation, and invoke builds that copy and runs its invokeSuspend. In mode 1,
 * importCount doubles as the state label, so a resumed call continues after the suspension point.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import androidx.appcompat.app.AlertDialog
import com.google.android.material.snackbar.Snackbar
import android.content.res.Resources

import com.valrero.proxy.R
import com.belvetec.ang.ui.MainActivity

class BatchImportTask : SuspendLambda, SuspendFunction2 {
    // 0: show the import result, 1: remove a server config
    @JvmField
    val mode: Int

    @JvmField
    val activity: MainActivity

    /**
     * In mode 0, a positive value makes a failed import call retryImport; in mode 1, it is paired
     * with configUrl in the undo entry.
     */
    @JvmField
    val retryCount: Int

    /**
     * In mode 0, this is the group compared with and selected on the view model; in mode 1, it is
     * passed to RemoveConfigTask.
     */
    @JvmField
    val configUrl: String

    // Import count in mode 0, resume label in mode 1
    @JvmField
    var importCount: Int = 0

    /**
     * Mode 0 constructor; its parameter order differs from the mode 1 overload, which is what
     * tells the two apart.
     */
    constructor(
        activity: MainActivity,
        importCount: Int,
        configUrl: String,
        retryCount: Int,
        continuation: Continuation<*>?
    ) : super(2, continuation) {
        this.mode = 0
        this.activity = activity
        this.importCount = importCount
        this.configUrl = configUrl
        this.retryCount = retryCount
    }

    /**
     * Leaves importCount at 0, so the first invokeSuspend takes the initial branch.
     */
    constructor(
        retryCount: Int,
        continuation: Continuation<*>?,
        activity: MainActivity,
        configUrl: String
    ) : super(2, continuation) {
        this.mode = 1
        this.activity = activity
        this.retryCount = retryCount
        this.configUrl = configUrl
    }

    /**
     * The receiver argument o is ignored. A mode 1 copy starts with label 0, while a mode 0 copy
     * keeps importCount.
     */
    override fun create(continuation: Continuation<*>?, o: Any?): Continuation<*> {
        return when (mode) {
            0 -> BatchImportTask(activity, importCount, configUrl, retryCount, continuation)
            else -> BatchImportTask(retryCount, continuation, activity, configUrl)
        }
    }

    override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = Unit
        val scope = o as CoroutineScope
        val continuation = o1 as Continuation<*>
        // Mode 0 always returns Unit and discards invokeSuspend's result; mode 1 passes its result
        // through, so a suspension marker reaches the caller.
        return when (mode) {
            0 -> {
                (create(continuation, scope) as BatchImportTask).invokeSuspend(Result.success(unit))
                unit
            }
            else -> (create(continuation, scope) as BatchImportTask).invokeSuspend(Result.success(unit))
        }
    }

    override fun invokeSuspend(o: Result<Any?>): Any? {
        val unit = Unit
        val retryCount = retryCount
        val activity = activity
        val configUrl = configUrl
        when (mode) {
            0 -> {
                val importCount = importCount
                o.getOrThrow()

                activity.messageBar?.dismiss()
                // With at least one config imported, the list is refreshed: the view model
                // switches to configUrl's group if another is selected, and otherwise reloads the
                // current one. The message shown then depends on the entitlement state.
                if (importCount > 0) {
                    if (activity.mainViewModel.getSubscriptionFilter() != configUrl) {
                        activity.mainViewModel.setSubscriptionFilter(configUrl)
                    } else {
                        activity.refreshList()
                    }

                    if (ConnectivityUtils.getEntitlementStatus() == ConsentState.NOT_ENTITLED) {
                        if (ConnectivityUtils.getEntitlementStatus() == ConsentState.NOT_ENTITLED) {
                            // The dialog uses the same ImportAdListener class for both buttons,
                            // told apart by the last argument, and it can be dismissed by
                            // cancelling.
                            AlertDialog.Builder(activity).run {
                                setTitle(R.string.import_success_ad_title)
                                setMessage(activity.getString(
                                    R.string.import_success_ad_message,
                                    importCount
                                ))
                                setPositiveButton(R.string.watch_ad_free_test, ImportAdListener(activity, importCount, 0))
                                setNegativeButton(R.string.skip_ad, ImportAdListener(activity, importCount, 1))
                                setCancelable(true)
                                show()
                            }
                        } else {
                            activity.showMessage(activity.getString(R.string.title_import_config_count, importCount))
                        }
                    } else {
                        activity.showMessage(activity.getString(R.string.title_import_config_count, importCount))
                    }
                } else {
                    // When nothing was imported, a positive retryCount retries through the
                    // activity; otherwise a failure toast is shown.
                    if (retryCount > 0) {
                        activity.retryImport()
                    } else {
                        ToastUtils.show(activity, R.string.toast_failure)
                    }
                }
                return unit
            }
            else -> {
                var result: Any? = o.getOrThrow()
                val label = importCount
                // Label 1 means this call is the resume after withContext suspended; any other
                // non-zero label is reported and yields null.
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    CoroutineUtils.throwOnFailure(result)
                } else {
                    CoroutineUtils.throwOnFailure(result)
                    val removeTask = RemoveConfigTask(activity, configUrl, null)
                    // The label must be set before withContext runs, because a suspended call
                    // resumes this same object and must land in the label 1 branch with the
                    // Boolean result.
                    importCount = 1
                    result = CoroutineUtils.withContext(Dispatchers.IO, removeTask, this)
                    if (result === CoroutineSingletons.COROUTINE_SUSPENDED) {
                        return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                }
                // Both paths reach this point with result holding RemoveConfigTask's Boolean.
                val deleteResult = result as Boolean

                // Clears the adapter's pending item whether or not the deletion succeeded.
                activity.serverAdapter.setPendingItem(null)

                if (deleteResult) {
                    // On success the removal joins the undo list: any visible bar is dismissed,
                    // the (retryCount, configUrl) pair is appended, and a new bar shows the plural
                    // count of all pending removals, so two quick removals read as 2.
                    val undoManager = activity.undoManager
                    val removed = listOf(Pair(retryCount, configUrl))
                    undoManager.bar?.dismiss()
                    val items = undoManager.removedItems
                    items.addAll(removed)
                    val size = items.size
                    val owner = undoManager.activity
                    val resources: Resources = owner.resources
                    val quantityString = resources.getQuantityString(R.plurals.removed, size, size)
                    val bar = owner.createMessageBar(quantityString)
                    bar.addCallback(undoManager.callback)
                    bar.setAction(bar.context.getText(R.string.undo), UndoClickListener(14, undoManager))
                    undoManager.bar = bar
                    bar.show()
                    val scope = LifecycleScopes.scopeOf(owner)
                    // UndoExpiryTask runs on MainDispatcher in the owner's lifecycle scope.
                    CoroutineUtils.launch(scope, Dispatchers.Main, null, UndoExpiryTask(undoManager, null, 21), 2)
                } else {
                    // On failure, a toast is shown and the server list is reloaded.
                    ToastUtils.show(activity, R.string.toast_failure)
                    activity.refreshList()
                }
                return unit
            }
        }
    }
}
