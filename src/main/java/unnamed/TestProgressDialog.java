package unnamed;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.belvetec.ang.service.V2RayTestService;
import com.belvetec.ang.ui.MainActivity;
import com.valrero.proxy.R;

/** The test's progress dialog (MainActivity.createTestDialog): its text shows the progress, Stop ends the running test. */
public final class TestProgressDialog extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(requireContext()).setMessage(R.string.connection_test_testing)
                .setNegativeButton(R.string.common_stop, (d, w) -> stopTest()).create();
    }

    public void updateText(String text) {
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null) {
            dialog.setMessage(getString(R.string.connection_test_testing) + " " + text);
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
