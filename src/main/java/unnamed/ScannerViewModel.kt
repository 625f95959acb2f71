package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The scan shortcut's state: importResult holds how many servers and subscriptions a scan imported; handled once shown. */
class ScannerViewModel : ViewModel() {
    @JvmField var handled = false
    @JvmField val importResult = MutableLiveData<Int>()
}
