/*
 * Handles the result of a photo picker: it copies the chosen image into a temp file in the app
 * cache, decodes it at a bounded size, and extracts QR text from the bitmap. Progress and outcome
 * are published as a PickerState through uiStateHolder. The picked URI and flags live in
 * SavedStateHandle, so init can restart a decode after the process is recreated. A companion-wide
 * Mutex lets only one bitmap decode run at a time, even across instances, and the temp file is
 * deleted on every exit path.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.annotation.StringRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.belvetec.ang.ui.ServerScreens
import com.valrero.proxy.R
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext

/**
 * ViewModel for picking a photo.
 *
 * Copies the picked image to a temp file and decodes text from it.
 */
class PhotoPickerViewModel(
    application: Application,
    private val savedState: SavedStateHandle,
) : BaseViewModel(application) {

    data class PickerState(
        val pickerOpen: Boolean = false,
        val busy: Boolean = false,
        val configText: String? = null,
        @param:StringRes val error: Int? = null,
        val delivered: Boolean = false,
    )

    /**
     * Only pickerOpen and delivered are restored from saved state; busy, configText and error
     * always start at their defaults.
     */
    private val uiState = MutableStateFlow(
        PickerState(
            pickerOpen = savedState.get(KEY_PICKER_OPEN) ?: false,
            delivered = savedState.get(KEY_DELIVERED) ?: false,
        )
    )

    val uiStateHolder: StateFlow<PickerState> = uiState.asStateFlow()

    /**
     * Restart the decode for a photo URI that is still kept in the saved state.
     */
    init {
        savedState.get<String>(KEY_PHOTO_URI)?.let { resumed ->
            onPhotoSelected(Uri.parse(resumed))
        }
    }

    /**
     * Handles the picker result; a null [uri] only closes the picker.
     */
    fun onPhotoSelected(uri: Uri?) {
        savedState[KEY_PICKER_OPEN] = false
        val current = uiStateHolder.value
        // A selection is ignored while a decode is running or once text or delivery exists, so at
        // most one decode runs per instance; the saved picker flag is still cleared above.
        if (current.delivered || current.configText != null || current.busy) return
        if (uri == null) {
            val yw = current.copy(pickerOpen = false)
            uiState.value = yw
            return
        }
        // Persist the URI before the long-running decode so a process death mid-decode
        // can be resumed.
        savedState[KEY_PHOTO_URI] = uri.toString()
        val yw = current.copy(pickerOpen = false, busy = true, error = null)
        uiState.value = yw
        viewModelScope.launch {
            val (configText, error) = decodePhoto(uri)
            // Copies the latest state rather than the snapshot taken before launch, so changes
            // made during the decode are kept.
            uiState.value = uiState.value.copy(busy = false, configText = configText, error = error)
        }
    }

    /**
     * Copies [uri] to a temp file and decodes text from the image.
     * Returns the text, or a string resource id describing the failure.
     */
    private suspend fun decodePhoto(uri: Uri): Pair<String?, Int?> {
        val app = getApplication<Application>()
        var tempFile: File? = null
        try {
            val resolver = app.contentResolver
            tempFile = File.createTempFile("photo-", ".tmp", photoTempDir(app))
            val input = resolver.openInputStream(uri)
                ?: return Pair(null, R.string.toast_decoding_failed)
            input.use { source ->
                FileOutputStream(tempFile!!).use { sink ->
                    val buffer = ByteArray(COPY_BUFFER_SIZE)
                    var total = 0L
                    while (true) {
                        // Checking between chunks stops a cancelled copy promptly; the resulting
                        // CancellationException is rethrown below instead of becoming a failure
                        // result.
                        coroutineContext.ensureActive()
                        val read = source.read(buffer)
                        if (read < 0) break
                        total += read
                        // Bytes are counted before writing, so the chunk that crosses 20 MiB is
                        // never written; the use blocks close both streams, and finally deletes
                        // the file.
                        if (total > MAX_FILE_BYTES) {
                            return Pair(null, R.string.toast_config_file_invalid)
                        }
                        sink.write(buffer, 0, read)
                    }
                }
            }
            coroutineContext.ensureActive()
            // The Mutex lives in the companion object, so decodes from every instance queue here,
            // one at a time.
            return decodeDispatcher.withLock {
                coroutineContext.ensureActive()
                val bounds = BitmapFactory.Options()
                // With this flag the decoder returns no bitmap and only fills outWidth/outHeight;
                // an unreadable image leaves them non-positive and is rejected just below.
                bounds.inJustDecodeBounds = true
                BitmapFactory.decodeFile(tempFile!!.path, bounds)
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    return@withLock Pair(null, R.string.toast_decoding_failed)
                }
                // Smallest power-of-two sample size whose output stays within MAX_DECODED_PIXELS.
                var sampleSize = 1
                while (true) {
                    val width = bounds.outWidth.toLong()
                    val step = sampleSize.toLong()
                    // Ceiling division gives the sampled size; for example, 5000x3000 at sample 1
                    // is 15,000,000 pixels, over 4,194,304, while at sample 2 it is 2500x1500 =
                    // 3,750,000, so the loop stops at 2.
                    if ((width + step - 1) / step * ((bounds.outHeight + step - 1) / step) <= MAX_DECODED_PIXELS) {
                        break
                    }
                    sampleSize *= 2
                }
                val bitmap = BitmapFactory.decodeFile(
                    tempFile!!.path,
                    BitmapFactory.Options().apply { inSampleSize = sampleSize },
                ) ?: return@withLock Pair(null, R.string.toast_decoding_failed)
                val text = try {
                    coroutineContext.ensureActive()
                    // The real decoded size is checked against the same limit, and an oversized
                    // bitmap yields no text.
                    if (bitmap.width.toLong() * bitmap.height > MAX_DECODED_PIXELS) {
                        null
                    } else {
                        ServerScreens.decodeQr(bitmap)
                    }
                } finally {
                    // Recycling in finally frees the pixels even if decoding throws or the
                    // coroutine is cancelled.
                    bitmap.recycle()
                }
                // Only non-blank text of at most 65,536 characters is accepted; anything else
                // counts as a decode failure.
                if (text != null && !text.isBlank() && text.length <= MAX_TEXT_LENGTH) {
                    Pair(text, null)
                } else {
                    Pair(null, R.string.toast_decoding_failed)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Pair(null, R.string.toast_decoding_failed)
        } catch (e: OutOfMemoryError) {
            // Running out of memory while decoding gives a different error resource than other
            // exceptions.
            return Pair(null, R.string.toast_config_file_invalid)
        } finally {
            tempFile?.delete()
        }
    }

    companion object {
        private const val KEY_PICKER_OPEN = "picker_open"
        private const val KEY_DELIVERED = "delivered"
        private const val KEY_PHOTO_URI = "photo_uri"
        private const val COPY_BUFFER_SIZE = 16384
        private const val MAX_FILE_BYTES = 20L * 1024 * 1024
        private const val MAX_DECODED_PIXELS = 2048L * 2048
        private const val MAX_TEXT_LENGTH = 65536

        /**
         * Caches the cache directory from the first call and reuses it for later temp files.
         */
        private var tempDir: File? = null

        /** Serializes bitmap decoding across selections. */
        private val decodeDispatcher = Mutex()

        private fun photoTempDir(context: Context): File =
            tempDir ?: context.cacheDir.also { tempDir = it }
    }
}
