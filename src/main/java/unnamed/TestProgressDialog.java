package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.DialogFragment;

import com.belvetec.ang.service.V2RayTestService;
import com.belvetec.ang.ui.MainActivity;
import com.google.android.material.snackbar.Snackbar;
import com.valrero.proxy.R;

/** The test's progress (MainActivity.createTestDialog), as the first commit's speed-test dialog shows it: a message bar with the progress and Stop, which ends the running test; the dialog goes with the bar. */
public final class TestProgressDialog extends DialogFragment {
    public String progressPrefix = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setCancelable(false);
        progressPrefix = getString(R.string.connection_test_testing);
        Snackbar bar = Snackbar.make(view, progressPrefix, Snackbar.LENGTH_INDEFINITE);
        bar.setAction(R.string.common_stop, v -> stopTest());
        bar.addCallback(new Snackbar.Callback() {
            @Override
            public void onDismissed(Snackbar snackbar, int event) {
                dismissAllowingStateLoss();
            }
        });
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).progressDialog = bar;
        }
        bar.show();
    }

    /** Full width on a clear background, as the first commit's speed-test dialog. */
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
    }

    public void updateText(String text) {
        if (getActivity() instanceof MainActivity && ((MainActivity) getActivity()).progressDialog != null) {
            ((MainActivity) getActivity()).progressDialog.setText(progressPrefix + " " + text);
        }
    }

    /** As the first commit's speed-test dialog stops: the test service stops its real pings, the screen its TCP pings. */
    public void stopTest() {
        Context context = getContext();
        if (context != null) {
            try {
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, V2RayTestService.class));
                intent.putExtra("key", 72);
                intent.putExtra("content", "");
                context.startService(intent);
            } catch (Exception e) {
                Log.e("Shadowrocket", "Failed to send message to test service", e);
            }
        }
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).updateTestState(false, false);
        }
    }
}
