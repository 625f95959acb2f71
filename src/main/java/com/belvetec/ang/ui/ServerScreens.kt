package com.belvetec.ang.ui

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import com.belvetec.ang.dto.EConfigType
import com.belvetec.ang.dto.ProfileItem
import com.belvetec.ang.handler.MmkvManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.valrero.proxy.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import unnamed.PhotoPickerViewModel
import unnamed.QrCodeGenerator

/** What the single-server screens share: toasts, the toolbar, deleting, QR pictures and imports. */
object ServerScreens {
    fun newItem(type: EConfigType) = ProfileItem().also { it.configType = type; it.addedTime = System.currentTimeMillis() }

    fun toast(c: Context, res: Int) = Toast.makeText(c, res, Toast.LENGTH_SHORT).show()

    /** Tells whether the save went through (guid not empty), and on success marks the screen's result OK. */
    fun saved(a: Activity, guid: String): Boolean {
        if (guid.isEmpty()) {
            toast(a, R.string.toast_failure)
            return false
        }
        toast(a, R.string.toast_success)
        a.setResult(Activity.RESULT_OK)
        return true
    }

    fun toolbar(a: AppCompatActivity, title: String) {
        val tb = a.findViewById<Toolbar>(R.id.toolbar)
        if (tb != null) {
            if (a.supportActionBar == null) a.setSupportActionBar(tb) else tb.visibility = View.GONE
        }
        a.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        a.title = title
    }

    fun confirmDelete(a: Activity, guid: String) {
        AlertDialog.Builder(a).setMessage(R.string.del_config_comfirm)
            .setPositiveButton(android.R.string.ok) { _, _ ->
                MmkvManager.removeServer(guid)
                a.setResult(Activity.RESULT_OK)
                a.finish()
            }
            .setNegativeButton(android.R.string.cancel, null).show()
    }

    /** The text of the QR code in a picture, or null when none is found. */
    fun decodeQr(bitmap: Bitmap): String? {
        val w = bitmap.width
        val h = bitmap.height
        val px = IntArray(w * h)
        bitmap.getPixels(px, 0, w, 0, 0, w, h)
        val hints = mapOf(DecodeHintType.TRY_HARDER to true, DecodeHintType.CHARACTER_SET to "utf-8")
        return try {
            QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(w, h, px))), hints).text
        } catch (e: Exception) {
            null
        }
    }

    /** Reads the QR code in the photo [uri] through the first commit's [picker]: [onText] gets its text, else [onError] the failure's message. */
    fun readPhoto(a: AppCompatActivity, picker: PhotoPickerViewModel, uri: Uri, onText: (String) -> Unit, onError: (Int) -> Unit) {
        picker.onPhotoSelected(uri)
        a.lifecycleScope.launch {
            val state = picker.uiStateHolder.first { !it.busy }
            state.configText?.let(onText) ?: state.error?.let(onError)
        }
    }

    /** Shows [link] as a QR picture in a dialog. */
    fun showQr(a: Activity, link: String) {
        val bitmap = qrBitmap(a, link) ?: return toast(a, R.string.toast_failure)
        AlertDialog.Builder(a).setView(android.widget.ImageView(a).apply { tag = "qr"; setImageBitmap(bitmap) }).show()
    }

    /** Puts [link] on the clipboard. */
    fun copyLink(c: Context, link: String) {
        (c.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager)
            .setPrimaryClip(android.content.ClipData.newPlainText(null, link))
        toast(c, R.string.toast_link_copied)
    }

    /** A QR picture of a share link, sized for the screen. */
    fun qrBitmap(c: Context, text: String): Bitmap? =
        QrCodeGenerator.generate(c.resources.getDimensionPixelSize(R.dimen.qrcode_size), text)
}
