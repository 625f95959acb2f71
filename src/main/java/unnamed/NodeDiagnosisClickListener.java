/*
 * Handles clicks for a node diagnosis screen, with the action code fixed at construction choosing
 * the behaviour. Codes 0 and 1 both start a diagnosis, while every other code opens the settings
 * screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.belvetec.ang.ui.NodeDiagnosisActivity;
import com.belvetec.ang.ui.SettingsActivity;

public final class NodeDiagnosisClickListener implements View.OnClickListener {
    public final NodeDiagnosisActivity activity;
    public final int action;

    public NodeDiagnosisClickListener(NodeDiagnosisActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        NodeDiagnosisActivity activity = this.activity;
        int action = this.action;
        if (action == 0) {
            activity.startDiagnosis();
            return;
        }
        if (action == 1) {
            activity.startDiagnosis();
            return;
        }
        // Any action other than 0 or 1 ends here, launching SettingsActivity from the diagnosis
        // activity.
        activity.startActivity(new Intent(activity, SettingsActivity.class));
    }
}
