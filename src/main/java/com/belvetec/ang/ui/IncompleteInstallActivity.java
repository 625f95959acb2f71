package com.belvetec.ang.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import com.valrero.proxy.R;

import unnamed.IncompleteInstallDialogListener;

// Shown by OpenActivity when the install lacks parts: offers the store page (button 0) or closes (1).
public final class IncompleteInstallActivity extends Activity {
    public static final int INIT_MARKER = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        new AlertDialog.Builder(this)
                .setTitle(R.string.app_name)
                .setMessage("The installation is incomplete. Please reinstall the app from Google Play.")
                .setCancelable(false)
                .setPositiveButton(R.string.go_install, new IncompleteInstallDialogListener(this, 0))
                .setNegativeButton(android.R.string.cancel, new IncompleteInstallDialogListener(this, 1))
                .show();
    }
}
