package com.belvetec.ang.ui

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.valrero.proxy.R
import io.github.g00fy2.quickie.QRResult
import io.github.g00fy2.quickie.ScanQRCode
import unnamed.BaseActivity
import unnamed.MergeStrategy
import unnamed.PhotoPickerViewModel
import unnamed.ScannerViewModel
import unnamed.ToastUtils

/** The scan shortcut: reads a QR code (camera, else a picture), imports it and opens the main screen. */
class ScScannerActivity : BaseActivity() {
    val viewModel: ScannerViewModel by lazy { ViewModelProvider(this)[ScannerViewModel::class.java] }
    val photoPicker: PhotoPickerViewModel by lazy { ViewModelProvider(this)[PhotoPickerViewModel::class.java] }
    @Suppress("UNCHECKED_CAST") val scanLauncher = MergeStrategy(0, this).invoke() as ActivityResultLauncher<Nothing?>
    @Suppress("UNCHECKED_CAST") val pickImageLauncher = MergeStrategy(1, this).invoke() as ActivityResultLauncher<String>
    @Suppress("UNCHECKED_CAST") val permissionLauncher = MergeStrategy(2, this).invoke() as ActivityResultLauncher<String>

    fun createScanLauncher() = registerForActivityResult(ScanQRCode()) { onScan(it) }
    fun createPickImageLauncher() = registerForActivityResult(ActivityResultContracts.GetContent()) { if (it == null) finish() else onPicture(it) }
    fun createPermissionLauncher() = registerForActivityResult(ActivityResultContracts.RequestPermission()) {
        if (it) scanLauncher.launch(null) else pickImageLauncher.launch("image/*")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        viewModel.importResult.observe(this) { onImported(it) }
        if (savedInstanceState == null) permissionLauncher.launch(Manifest.permission.CAMERA)
    }

    fun onScan(result: QRResult) {
        when (result) {
            is QRResult.QRSuccess -> importText(result.rawValue)
            is QRResult.QRError -> {
                ToastUtils.show(this, R.string.toast_camera_unavailable)
                pickImageLauncher.launch("image/*")
            }
            else -> finish()
        }
    }

    fun onPicture(uri: Uri) = ServerScreens.readPhoto(this, photoPicker, uri, { importText(it) }) {
        ToastUtils.show(this, it)
        finish()
    }

    fun importText(text: String) = viewModel.importText(text)

    fun onImported(count: Int) {
        if (viewModel.handled) return
        viewModel.handled = true
        ToastUtils.show(this, if (count > 0) R.string.toast_success else R.string.toast_failure)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
