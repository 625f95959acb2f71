/*
 * Entry screen. When the install is flagged incomplete, it opens IncompleteInstallActivity and
 * finishes. Otherwise it inflates its layout and requires two child views. It then registers a
 * back-press callback, reads the first configured locale, launches app-level work with the
 * application and that locale, opens MainActivity and finishes.
 */
package com.belvetec.ang.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.valrero.proxy.R;
import com.belvetec.ang.AngApplication;

import java.util.Locale;

import unnamed.AppLifecycleOwner;
import unnamed.BackPressCallback;
import unnamed.BaseActivity;
import unnamed.CoroutineUtils;
import unnamed.Failures;
import unnamed.LifecycleScopes;
import unnamed.MultiTaskSuspendLambda;
import androidx.viewbinding.ViewBindings;

public final class OpenActivity extends BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        View view;
        super.onCreate(bundle);
        if (!AngApplication.installIncomplete) {
            view = getLayoutInflater().inflate(R.layout.layout_open_activity, null, false);
            // missingId always names the view whose check failed, so the thrown message points to
            // the right resource.
            int missingId = R.id.loading_bar;
            if (((LottieAnimationView) ViewBindings.findChildViewById(view, R.id.loading_bar)) != null) {
                missingId = R.id.status;
                if (((TextView) ViewBindings.findChildViewById(view, R.id.status)) != null) {
                    setContentView((ConstraintLayout) view);
                    getOnBackPressedDispatcher().addCallback(this, new BackPressCallback(true));
                    Locale locale = null;
                    try {
                        // A failure here is only logged; the coroutine then receives a null
                        // locale.
                        locale = getResources().getConfiguration().getLocales().get(0);
                    } catch (Exception e) {
                        Log.e("Shadowrocket", "Failed to set user locale", e);
                    }

                    AngApplication angApplication = (AngApplication) getApplication();
                    // Launched in AppLifecycleOwner's scope rather than this activity's, because
                    // this activity finishes right away.
                    CoroutineUtils.launch(LifecycleScopes.scopeOf(AppLifecycleOwner.INSTANCE), null, null, new MultiTaskSuspendLambda(angApplication, locale, null, 9), 3);
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                    return;
                }
            }
            Failures.throwNullPointer("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
            return;
        }
        startActivity(new Intent(this, IncompleteInstallActivity.class));
        finish();
    }
}
