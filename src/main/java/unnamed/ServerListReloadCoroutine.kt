/*
 * Bundles several unrelated suspend jobs in one class. Each constructor fixes a kind, and run
 * dispatches on it: loading an account into an activity, reloading server state for each channel
 * event, fetching a config from a URL, and two branches that pass the stored values on to other
 * objects. Only the fetch branch returns its own result; the others return Unit.
 */
package unnamed

import android.util.Log
import com.belvetec.ang.external.ExternalAccountActivity

/**
 * The meaning of step, requestId, owner and arg depends on kind. For example, the view constructor
 * stores width in step and height in requestId.
 */
class ServerListReloadCoroutine private constructor(
  private val kind: Int,
  private var step: Int,
  private val requestId: Int,
  private val owner: Any?,
  private val arg: Any?,
) {
  constructor(
    webView: dramerex.tx0,
    width: Int,
    height: Int,
    config: dramerex.zl1,
  ) : this(3, width, height, webView, config)

  /**
   * Only kinds 0 and 2 read owner as an object and arg as a URL string, so callers must pass one
   * of those.
   */
  constructor(owner: Any?, arg: String, requestId: Int, kind: Int) : this(kind, 0, requestId, owner, arg)

  constructor(manager: VpnConnectionManager) : this(1, 0, 0, null, manager)

  constructor(
    request: dramerex.zs3,
    requestId: Int,
    url: String,
  ) : this(4, 0, requestId, request, url)

  suspend fun run(): Any? {
    when (kind) {
      0 -> {
        val activity = owner as com.belvetec.ang.external.ExternalAccountActivity
        val authUrl = arg as String
        try {
          com.belvetec.ang.external.ExternalAccountActivity.loadAccount(activity, authUrl, requestId)
        } finally {
          // Only the newest request clears the loading state. An older request (requestId 3 while
          // activeRequestId is 4) finishes without touching it.
          if (requestId == activity.activeRequestId) {
            activity.setLoading(false)
          }
        }
      }
      1 -> {
        val manager = arg as VpnConnectionManager
        var reported = false
        // One reload per request received on the channel; only the first failure is reported.
        for (ignored in manager.eventChannel) {
          // Both refreshes share one try, so if the first fails the second is skipped for that
          // event, and the loop moves on to the next event.
          try {
            manager.refreshCurrentState()
            manager.refreshServerSnapshot()
          } catch (exception: Exception) {
            Log.e("Shadowrocket", "Server list reload failed", exception)
            if (!reported) {
              // Wrapped so that a failure inside Crashlytics cannot end the reload loop.
              try {
                FirebaseManager.crashlytics?.setCustomKey("error_context", "Main list reload failed")
                FirebaseManager.crashlytics?.recordException(exception)
                Log.e(
                  "FirebaseManager",
                  "Exception logged to Crashlytics: Main list reload failed",
                  exception,
                )
              } catch (e: Exception) {
                Log.e("FirebaseManager", "Failed to log exception to Crashlytics", e)
              }
              reported = true
            }
          }
        }
      }
      2 -> {
        val url = arg as String
        val importer = owner as ConfigImporter
        return SmartConfigFetcher.fetchFromSource(importer, url, requestId)
      }
      3 -> {
        val webView = owner as dramerex.tx0
        val config = arg as dramerex.zl1
        webView.a(dramerex.fs3(2, step, requestId, 8))
        val flags = config.a
        webView.settings.useWideViewPort =
          flags.a("gads:use_wide_viewport:enabled", false, dramerex.ao.`a$14`) as Boolean
        webView.settings.loadWithOverviewMode =
          flags.a("gads:load_with_overview_mode:enabled", false, dramerex.ao.`a$14`) as Boolean
      }
      else -> {
        val request = owner as dramerex.zs3
        val manager = request.a
        val bundle = request.e.q
        val url = arg as String
        dramerex.um0.a(manager, requestId, bundle, url)
      }
    }
    return Unit
  }
}
