package unnamed

import com.belvetec.ang.ui.AboutActivity
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Zips the stores into a cache file to upload; the pair is (success, path). */
class LocalBackupTask(@JvmField val activity: AboutActivity, c: Continuation<*>?, variant: Int) : suspend (CoroutineScope) -> Any {
    override suspend fun invoke(scope: CoroutineScope): Any {
        val zip = File(activity.cacheDir, "upload_" + AboutActivity.BACKUP_NAME)
        return Pair(runCatching { AboutActivity.backupTo(zip, File(activity.cacheDir, "backup_tmp")) }.getOrDefault(false), zip.absolutePath)
    }
}
