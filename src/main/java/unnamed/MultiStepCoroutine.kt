/*
 * Packs several unrelated suspend tasks into one function object with three untyped slots. The
 * meaning of each slot depends on kind and is recovered by casts in invoke, so a slot of the wrong
 * type fails with ClassCastException. Kind 0 applies an API result to a subscriptions screen and
 * reports whether it matched. Kind 1 hops to the main dispatcher, and kinds 3 and 4 handle views
 * of a container. The remaining kinds forward to helpers.
 */
package unnamed

import android.content.Context
import android.view.View
import com.belvetec.ang.ui.SubscriptionsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Suspend block shared by several call sites; [kind] selects which task runs. */
class MultiStepCoroutine(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : suspend () -> Any? {

    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                var found = false
                // A null held value or a null id skips the apply step, so the result stays false.
                val apiResult = (first as ResultHolder).value as ApiResult?
                if (apiResult != null) {
                    val id = second as Long?
                    if (id != null) {
                        found = SubscriptionsActivity.applyResult(third as SubscriptionsActivity, apiResult, id)
                    }
                }
                found
            }
            1 -> {
                // Suspends until MainThreadTask finishes on Dispatchers.Main; its result is
                // dropped in favour of Unit.
                withContext(
                    Dispatchers.Main,
                    MainThreadTask(first as TaskOwner, second as Context, third as String, null, 8)
                )
                Unit
            }
            2 -> dramerex.sb.a(first as dramerex.sb, second as String, third as dramerex.oa)
            3 -> {
                val adContainer = first as dramerex.jy0
                val target = adContainer.a
                val views = ArrayList<View>()
                val childCount = adContainer.childCount
                // Every child except the container's own field a is gathered, so that one view is
                // left out of the registration loop below.
                for (i in 0 until childCount) {
                    val childAt = adContainer.getChildAt(i)
                    if (childAt != target) {
                        views.add(childAt)
                    }
                }
                val sessionManager = second as dramerex.m72
                val owner = third as dramerex.dj1
                // Register every other child view as a friendly obstruction; failures are only reported
                for (view in views) {
                    val javaScriptSession = sessionManager.c
                    val errorLogger = javaScriptSession.f
                    // The OTHER purpose is passed for every collected view.
                    val addObstruction = dramerex.f52(owner, view, dramerex.xr0.OTHER, 1)
                    try {
                        addObstruction.invoke()
                    } catch (e: Exception) {
                        errorLogger.a("AddFriendlyObstructionToJavaScriptSessionService", e as Throwable)
                    }
                }
                // This runs after all registrations, whether or not any of them failed.
                target.a(JsonPayload(), "onSdkLoaded")
                Unit
            }
            4 -> {
                val sessionManager = (first as dramerex.w62).g
                val view = second as View
                val purpose = third as dramerex.xr0
                // This kind returns whatever the helper returns, unlike kinds 1, 3 and the
                // fallback, which return Unit.
                dramerex.m72.a(sessionManager, view, purpose)
            }
            else -> {
                // The fallback treats first as a two-argument suspend block and discards its
                // result.
                @Suppress("UNCHECKED_CAST")
                val block = first as suspend (dramerex.tx0, dramerex.m6) -> Any?
                block(second as dramerex.tx0, third as dramerex.m6)
                Unit
            }
        }
    }
}
