package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrero.proxy.R;

/** View binding of activity_redeem (the redeem screen). */
public final class ServiceModule implements ViewBinding {
    public final LinearLayout rootView;
    public final TextInputLayout codeLayout;
    public final TextInputEditText codeInput;
    public final Button redeemButton;
    public final ProgressBar progress;

    private ServiceModule(View root) {
        rootView = (LinearLayout) root;
        codeLayout = root.findViewById(R.id.code_layout);
        codeInput = root.findViewById(R.id.code_input);
        redeemButton = root.findViewById(R.id.redeem_button);
        progress = root.findViewById(R.id.progress);
    }

    public static ServiceModule inflate(LayoutInflater inflater) {
        return new ServiceModule(inflater.inflate(R.layout.activity_redeem, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
