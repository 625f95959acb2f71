package com.belvetec.ang.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.belvetec.ang.databinding.ActivityScannerBinding
import com.valrero.proxy.R
import io.github.g00fy2.quickie.QRResult
import io.github.g00fy2.quickie.ScanQRCode
import unnamed.BaseActivity
import unnamed.PhotoPickerViewModel

/** Reads a QR code, from the camera or from a picture, and hands its text back as SCAN_RESULT. */
class ScannerActivity : BaseActivity() {
    companion object {
        @JvmField val initMarker = 0
        @JvmField val clinitTrigger = 0
        const val EXTRA_RESULT = "SCAN_RESULT"
    }

    lateinit var binding: ActivityScannerBinding
    var cameraUnavailable = false
    private val scanLauncher = registerForActivityResult(ScanQRCode()) { onScan(it) }
    val photoPicker: PhotoPickerViewModel by lazy { ViewModelProvider(this)[PhotoPickerViewModel::class.java] }
    private val pickLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { it?.let { u -> onPicture(u) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ServerScreens.toolbar(this, getString(R.string.menu_item_import_config_qrcode))
        if (savedInstanceState == null) scanLauncher.launch(null)
    }

    fun onScan(result: QRResult) {
        when (result) {
            is QRResult.QRSuccess -> finished(result.rawValue)
            is QRResult.QRError -> showCameraError()
            else -> {}
        }
    }

    fun showCameraError() {
        cameraUnavailable = true
        ServerScreens.toast(this, R.string.toast_camera_unavailable)
    }

    fun onPicture(uri: Uri) = ServerScreens.readPhoto(this, photoPicker, uri, { finished(it) }) { ServerScreens.toast(this, it) }

    fun finished(text: String) {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT, text))
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_scanner, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.select_photo -> { pickLauncher.launch("image/*"); true }
        else -> super.onOptionsItemSelected(item)
    }
}
