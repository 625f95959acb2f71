package unnamed

import com.belvetec.ang.ui.AboutActivity
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Restores the stores from a backup zip; true when a store came back. */
class RestoreBackupTask(@JvmField val activity: AboutActivity, @JvmField val file: File, c: Continuation<*>?, variant: Int) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any =
        runCatching { file.inputStream().use { AboutActivity.restoreFrom(it, File(activity.cacheDir, "restore_tmp")) } }.getOrDefault(false)
}
