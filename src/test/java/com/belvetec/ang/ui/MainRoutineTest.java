package com.belvetec.ang.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.belvetec.ang.StartApp;
import com.belvetec.ang.external.RedeemActivity;
import com.belvetec.ang.handler.MmkvManager;
import com.google.android.material.navigation.NavigationView;
import com.valrero.proxy.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.ConfigKeys;

/** The main screen's routine: the startup check shows a pending reinstall-code prompt once; the drawer's feedback item writes a mail. */
@RunWith(RobolectricTestRunner.class)
public class MainRoutineTest {
    private static Intent awaitStarted(MainActivity activity) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void startupShowsPendingReinstallPromptOnce() throws InterruptedException {
        MmkvManager.settings().encode("reinstall_code_pending", true);
        MainActivity activity = (MainActivity) StartApp.start();
        Dialog dialog = null;
        for (int i = 0; i < 100 && dialog == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // the prompt, not the consent form that the start may show beside it
            dialog = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AlertDialog).findFirst().orElse(null);
            Thread.sleep(20);
        }
        assertTrue(activity.startupVerified);
        assertTrue(dialog.isShowing());
        assertFalse(ConfigKeys.readPromptState().getPending());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(RedeemActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
    }

    @Test
    public void feedbackItemWritesMail() throws InterruptedException {
        MainActivity activity = (MainActivity) StartApp.start();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.feedback, 0);
        Intent mail = awaitStarted(activity);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("servers=0"));
    }
}
