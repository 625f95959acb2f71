/*
 * Shows a screen for sharing the app's download link. It reads cached config JSON, shows the link,
 * a QR code of it with the launcher icon drawn in the centre when possible, and the version, then
 * wires buttons to share, save and update actions. Saving writes a PNG into Pictures through
 * MediaStore on API 29+ or as a plain file below that. An update may first send the user to the
 * install-unknown-apps settings. The pending payload is kept in pendingDownloadUrl, saved across
 * recreation, and retried in onResume once permission exists.
 */
package com.belvetec.ang.ui;

import kotlinx.coroutines.Dispatchers;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.ConfigResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import unnamed.ErrorUtils;
import unnamed.CheckUtils;
import unnamed.BaseActivity;
import com.blankj.utilcode.util.SPUtils;
import com.belvetec.ang.databinding.LayoutGlobalShareBinding;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import unnamed.ShareClickListener;
import unnamed.ShareActionListener;
import androidx.viewbinding.ViewBindings;
import unnamed.VersionUpdateTask;
import androidx.lifecycle.LifecycleOwnerKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.JsonParser;
import unnamed.ToastUtils;
import unnamed.QrCodeGenerator;
import kotlin.io.CloseableKt;

public final class ShareActivity extends BaseActivity {
    public static final int NONE = 0;
    public static final int selectedPackage = 0;
    /**
     * Registered in the constructor because the launcher must exist before the activity starts; it
     * saves the QR code only when the permission is granted.
     */
    public final ActivityResultLauncher<String> resultLauncher;
    /**
     * Bitmap shown in the qrcode view; owned by this activity and recycled in onDestroy.
     */
    public Bitmap qrCodeBitmap;
    public LayoutGlobalShareBinding binding;
    /**
     * Version JSON waiting for install permission, later parsed by startUpdateDownload; null when
     * nothing is pending.
     */
    public String pendingDownloadUrl;

    public ShareActivity() {
        this.resultLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> {
            if (granted) saveQrCode();
        });
    }

    /**
     * Starts an update from a Version JSON string. On API 26+ without install permission it stores
     * the value, opens the per-app unknown-sources settings and returns, and onResume calls back
     * here once permission exists. Otherwise it parses the JSON, shows a non-cancellable 0–100
     * progress dialog, and runs VersionUpdateTask on the IO dispatcher in the lifecycle scope,
     * handing it the dialog.
     */
    public final void startUpdateDownload(String value) {
        if (Build.VERSION.SDK_INT >= 26 && !getPackageManager().canRequestPackageInstalls()) {
            this.pendingDownloadUrl = value;
            Intent intent = new Intent("android.settings.MANAGE_UNKNOWN_APP_SOURCES");
            // The package: URI opens the settings page for this app only.
            intent.setData(Uri.parse("package:" + getPackageName()));
            try {
                startActivity(intent);
                ToastUtils.showInfo(this, R.string.toast_please_allow_install_permission);
                return;
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to open install permission settings", e);
                ToastUtils.showError(this, R.string.toast_cannot_open_install_permission_settings);
                // Clears the pending value so onResume does not keep retrying through settings
                // that could not be opened.
                this.pendingDownloadUrl = null;
                return;
            }
        }
        Object parsed;
        // Any parse error, including a malformed string, becomes null and is reported as an
        // unavailable download.
        try {
            parsed = (ConfigResponse.Version) JsonParser.fromJson(ConfigResponse.Version.class, value);
        } catch (Throwable e) {
            parsed = null;
        }
        ConfigResponse.Version version = (ConfigResponse.Version) parsed;
        if (version == null) {
            ToastUtils.showError(this, R.string.toast_download_url_not_available);
            return;
        }

        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(getString(R.string.msg_downloading_content));
        progressDialog.setMessage(getString(R.string.msg_downloading_content));
        // Style 1 is the horizontal bar style, which can show the 0–100 progress set below.
        progressDialog.setProgressStyle(1);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setMax(100);
        progressDialog.show();
        ConfigResponse.Version target = version;
        // Launching in the lifecycle scope ties the download to this activity, so it is cancelled
        // when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, c) -> VersionUpdateTask.INSTANCE.run(this, target, progressDialog, c));
    }

    /**
     * Draws bitmap2 centred on a new copy of bitmap, scaled so its width is one sixth of the base
     * width. It returns null for a null or zero-sized base, and the base itself for a zero-sized
     * logo or when drawing fails. Otherwise it returns a new ARGB_8888 bitmap, so callers compare
     * the result with the input before recycling. bitmap2 must be non-null whenever bitmap is.
     */
    public static Bitmap overlayLogo(Bitmap bitmap, Bitmap bitmap2) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int width2 = bitmap2.getWidth();
        int height2 = bitmap2.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        if (width2 == 0 || height2 == 0) {
            return bitmap;
        }
        // Example: a 600 px QR code and a 192 px logo give f = 100 and f2 ≈ 0.52, so the logo is
        // drawn about 100 px wide.
        float f = (width * 1.0f) / 6.0f;
        float f2 = f / width2;
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
            // Scaling about the canvas centre and then drawing the logo at its unscaled centred
            // offset keeps the scaled logo centred.
            canvas.scale(f2, f2, width / 2, height / 2);
            canvas.drawBitmap(bitmap2, (width - width2) / 2, (height - height2) / 2, null);
            return result;
        } catch (Exception e) {
            Log.e("Shadowrocket", "Failed to add logo to QR code", e);
            // Frees the partly drawn copy and returns the untouched original, so the caller still
            // holds a usable bitmap.
            result.recycle();
            return bitmap;
        }
    }

    /**
     * Saves qrCodeBitmap as a timestamp-named PNG in Pictures/<app name>. On API 29+ it inserts a
     * pending MediaStore row, writes through the resolver, and clears is_pending so the image
     * appears; on failure it deletes the row. Earlier versions write a file directly and ask the
     * media scanner to index it. Success and every failure show a toast.
     */
    public final void saveQrCode() {
        Bitmap bitmap = this.qrCodeBitmap;
        if (bitmap == null) {
            ToastUtils.showError(this, R.string.toast_qrcode_save_failed);
            return;
        }
        // The millisecond timestamp gives each save its own name.
        String str = "shadowrocket_download_" + System.currentTimeMillis() + ".png";
        if (Build.VERSION.SDK_INT >= 29) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("_display_name", str);
            contentValues.put("mime_type", "image/png");
            // relative_path puts the image under Pictures/<app name>, the same folder the pre-29
            // branch writes to.
            contentValues.put("relative_path", Environment.DIRECTORY_PICTURES + "/" + getString(R.string.app_name));
            // is_pending = 1 hides the entry from other apps until the write is finished.
            contentValues.put("is_pending", (Integer) 1);
            ContentResolver contentResolver = getContentResolver();
            Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri == null) {
                ToastUtils.showError(this, R.string.toast_qrcode_save_failed);
                return;
            }
            try {
                OutputStream stream = contentResolver.openOutputStream(uri);
                if (stream == null) {
                    throw new IllegalStateException("Failed to open output stream");
                }
                try {
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)) {
                        throw new IllegalStateException("Bitmap compression failed");
                    }
                } catch (Throwable e) {
                    // Closes the stream while keeping the original error, then rethrows it to the
                    // outer catch, which deletes the row.
                    CloseableKt.closeFinally(stream, e);
                    throw e;
                }
                stream.close();
                contentValues.clear();
                contentValues.put("is_pending", (Integer) 0);
                // The row is published only after a successful write and close, so a failed save
                // never leaves a visible empty image.
                contentResolver.update(uri, contentValues, null, null);
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to save QR code", e);
                // Removes the pending row so a broken entry is not left behind.
                contentResolver.delete(uri, null, null);
                ToastUtils.showError(this, R.string.toast_qrcode_save_failed);
                return;
            }
        } else {
            try {
                File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), getString(R.string.app_name));
                if (!file.exists()) {
                    // Creates the app folder under Pictures on the first save; if that fails,
                    // opening the stream below throws and the error toast is shown.
                    file.mkdirs();
                }
                File file2 = new File(file, str);
                FileOutputStream fileOutputStream = new FileOutputStream(file2);
                try {
                    if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                        throw new IllegalStateException("Bitmap compression failed");
                    }
                } catch (Throwable e) {
                    CloseableKt.closeFinally(fileOutputStream, e);
                    throw e;
                }
                fileOutputStream.close();
                // The scan indexes the new file so gallery apps can list it.
                MediaScannerConnection.scanFile(this, new String[]{file2.getAbsolutePath()}, new String[]{"image/png"}, null);
            } catch (Exception e2) {
                Log.e("Shadowrocket", "Failed to save QR code", e2);
                ToastUtils.showError(this, R.string.toast_qrcode_save_failed);
                return;
            }
        }
        String string = getString(R.string.save_qrcode_success);
        ToastUtils.showSuccess(this, string);
    }

    /**
     * Fills the share UI from a Version: it chooses the URL, shows it, and wires the link text and
     * a button to ShareClickListener in modes 0 and 1. It then renders the QR code, adds the
     * launcher icon and shows the version text with the resolved standard version name. binding
     * must already be set; otherwise each access throws through CheckUtils.
     */
    public final void bindVersionInfo(ConfigResponse.Version information) {
        String url;
        // TextUtils.isEmpty also catches null, so a missing URL falls back to the fixed address
        // and the link, QR code and buttons always have a target.
        if (TextUtils.isEmpty(information.getUrl())) {
            url = "https://downloads.example";
        } else {
            url = information.getUrl();
        }
        LayoutGlobalShareBinding binding1 = this.binding;
        if (binding1 == null) {
            CheckUtils.throwUninitializedProperty("binding");
            throw null;
        }
        ((TextView) binding1.web).setText(url);
        LayoutGlobalShareBinding binding2 = this.binding;
        if (binding2 == null) {
            CheckUtils.throwUninitializedProperty("binding");
            throw null;
        }
        ((TextView) binding2.web).setOnClickListener(new ShareClickListener(this, url, 0));
        LayoutGlobalShareBinding binding3 = this.binding;
        if (binding3 == null) {
            CheckUtils.throwUninitializedProperty("binding");
            throw null;
        }
        ((Button) binding3.cardView2).setOnClickListener(new ShareClickListener(this, url, 1));
        // Side length in pixels used for both the QR bitmap and its image view.
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.qrcode_size);
        int initState = QrCodeGenerator.initState;
        // Later null checks on qrCodeBitmap let the screen carry on without an image when none is
        // produced.
        this.qrCodeBitmap = QrCodeGenerator.generate(dimensionPixelSize, url);
        Bitmap logo = null;
        // A failure to decode the logo is ignored and the plain QR code is shown.
        try {
            logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher);
        } catch (Exception unused) {
        }
        if (logo != null) {
            try {
                Bitmap bitmap = this.qrCodeBitmap;
                if (bitmap != null) {
                    Bitmap withLogo = overlayLogo(bitmap, logo);
                    // overlayLogo returns its input when it cannot draw, so the old bitmap is
                    // recycled only when a new one replaced it; otherwise qrCodeBitmap would point
                    // at a freed bitmap.
                    if (withLogo != bitmap) {
                        bitmap.recycle();
                    }
                    this.qrCodeBitmap = withLogo;
                }
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to add logo to QR code", e);
            } finally {
                // The decoded logo is needed only for drawing, so it is freed whether or not the
                // overlay worked.
                logo.recycle();
            }
        }
        Bitmap bitmap2 = this.qrCodeBitmap;
        if (bitmap2 != null) {
            LayoutGlobalShareBinding binding4 = this.binding;
            if (binding4 == null) {
                CheckUtils.throwUninitializedProperty("binding");
                throw null;
            }
            ImageView imageView = (ImageView) binding4.qrcode;
            // Sizes the view to the generated bitmap's side length.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(dimensionPixelSize, dimensionPixelSize));
            imageView.setImageBitmap(bitmap2);
        }
        String versionName = information.resolveStandardVersion().getVersionName();
        LayoutGlobalShareBinding binding5 = this.binding;
        if (binding5 == null) {
            CheckUtils.throwUninitializedProperty("binding");
            throw null;
        }
        ((TextView) binding5.version).setText(getString(R.string.version_text_title, new Object[]{"10.10.68", versionName}));
        LayoutGlobalShareBinding binding6 = this.binding;
        if (binding6 != null) {
            ((Button) binding6.cardView4).setOnClickListener(new ShareActionListener(this, 2));
        } else {
            CheckUtils.throwUninitializedProperty("binding");
            throw null;
        }
    }

    /**
     * Restores any pending download payload, then binds the layout by looking up each required
     * child view. Next it sets up the toolbar and click listeners and binds version info from the
     * cached config JSON.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.pendingDownloadUrl = savedInstanceState != null ? savedInstanceState.getString("share_pending_download_url") : null;
        View root = getLayoutInflater().inflate(R.layout.layout_global_share, null, false);
        // i always holds the ID being looked up, so when a view is missing the nested checks fall
        // through to the failure below, which names that ID.
        int i = R.id.cardView2;
        Button button = (Button) ViewBindings.findChildViewById(root, R.id.cardView2);
        if (button != null) {
            i = R.id.cardView4;
            Button button2 = (Button) ViewBindings.findChildViewById(root, R.id.cardView4);
            if (button2 != null) {
                i = R.id.check_update;
                Button button3 = (Button) ViewBindings.findChildViewById(root, R.id.check_update);
                if (button3 != null) {
                    i = R.id.qrcode;
                    ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, R.id.qrcode);
                    if (imageView != null) {
                        i = R.id.tg;
                        LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(root, R.id.tg);
                        if (linearLayout != null) {
                            i = R.id.toolbar;
                            Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
                            if (toolbar != null) {
                                i = R.id.version;
                                TextView textView = (TextView) ViewBindings.findChildViewById(root, R.id.version);
                                if (textView != null) {
                                    i = R.id.web;
                                    TextView textView2 = (TextView) ViewBindings.findChildViewById(root, R.id.web);
                                    if (textView2 != null) {
                                        // binding is assigned only after every view was found, and
                                        // before anything reads it.
                                        this.binding = new LayoutGlobalShareBinding((LinearLayout) root, button, button2, button3, imageView, linearLayout, toolbar, textView, textView2);
                                        setContentView(root);
                                        LayoutGlobalShareBinding binding1 = this.binding;
                                        if (binding1 == null) {
                                            CheckUtils.throwUninitializedProperty("binding");
                                            throw null;
                                        }
                                        setSupportActionBar((Toolbar) binding1.toolbar);
                                        ActionBar actionBar = getSupportActionBar();
                                        if (actionBar != null) {
                                            actionBar.setDisplayHomeAsUpEnabled(true);
                                        }
                                        setTitle(getString(R.string.title_pref_promotion));
                                        LayoutGlobalShareBinding binding2 = this.binding;
                                        if (binding2 == null) {
                                            CheckUtils.throwUninitializedProperty("binding");
                                            throw null;
                                        }
                                        ((LinearLayout) binding2.tg).setOnClickListener(new ShareActionListener(this, 0));
                                        // With nothing cached, the default is the Gson JSON of
                                        // ConfigResponse(0), which is still parsed and bound
                                        // below.
                                        ConfigResponse defaultResponse = new ConfigResponse(0);
                                        String configJson = SPUtils.getInstance().getString("config_response", new com.google.gson.Gson().toJson(defaultResponse));
                                        if (!TextUtils.isEmpty(configJson)) {
                                            // Parse and binding errors are only logged, so the
                                            // screen still opens, possibly without link, QR code
                                            // or version.
                                            try {
                                                bindVersionInfo(((ConfigResponse) JsonParser.fromJson(ConfigResponse.class, configJson)).getVersion());
                                            } catch (Exception e) {
                                                Log.e("Shadowrocket", "Failed to parse share data", e);
                                            }
                                        }
                                        LayoutGlobalShareBinding binding3 = this.binding;
                                        if (binding3 != null) {
                                            ((Button) binding3.checkUpdate).setOnClickListener(new ShareActionListener(this, 1));
                                            return;
                                        } else {
                                            CheckUtils.throwUninitializedProperty("binding");
                                            throw null;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the message reports its resource name.
        ErrorUtils.fail("Missing required view with ID: ".concat(root.getResources().getResourceName(i)));
    }

    /**
     * Detaches the bitmap from the image view before recycling it so the view is never left
     * showing a recycled bitmap, then drops the reference.
     */
    @Override
    public final void onDestroy() {
        LayoutGlobalShareBinding currentBinding = this.binding;
        if (currentBinding != null) {
            ((ImageView) currentBinding.qrcode).setImageDrawable(null);
        }
        Bitmap bitmap = this.qrCodeBitmap;
        if (bitmap != null) {
            // Skips a bitmap that is already recycled so it is not recycled twice.
            if (bitmap.isRecycled()) {
                bitmap = null;
            }
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        this.qrCodeBitmap = null;
        super.onDestroy();
    }

    /**
     * Retries a download deferred for install permission. On API 26+ the value stays pending until
     * canRequestPackageInstalls is true, so coming back from settings without granting changes
     * nothing; below 26 it is retried at once. The field is cleared before the call, so
     * startUpdateDownload can store it again if needed.
     */
    @Override
    public final void onResume() {
        super.onResume();
        String str = this.pendingDownloadUrl;
        if (str != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                if (getPackageManager().canRequestPackageInstalls()) {
                    this.pendingDownloadUrl = null;
                    startUpdateDownload(str);
                }
            } else {
                this.pendingDownloadUrl = null;
                startUpdateDownload(str);
            }
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Keeps the pending payload across recreation under the same key onCreate reads, so the
        // download still resumes after returning from settings.
        outState.putString("share_pending_download_url", this.pendingDownloadUrl);
        super.onSaveInstanceState(outState);
    }
}
