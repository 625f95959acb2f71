package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The scan shortcut's state: importResult holds how many servers and subscriptions a scan imported; handled once shown. */
class ScannerViewModel : ViewModel() {
    @JvmField var handled = false
    @JvmField val importResult = MutableLiveData<Int>()

    /** Imports [text] (share links or subscription URLs) into the store off the main thread. */
    fun importText(text: String) = viewModelScope.launch(Dispatchers.IO) {
        val r = runCatching { ConfigParser.importBatchConfig(text, "", false) }.getOrNull()
        importResult.postValue(((r?.first as? Int) ?: 0) + ((r?.second as? Int) ?: 0))
    }
}
