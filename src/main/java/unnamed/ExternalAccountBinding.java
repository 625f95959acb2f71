package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.valrero.proxy.R;

/** View binding of activity_external_account. */
public final class ExternalAccountBinding implements ViewBinding {
    public final ScrollView rootView;
    public final TextView statusText, hintText;
    public final ProgressBar loadingView;
    public final TextInputLayout accountInputLayout;
    public final TextInputEditText accountInput;
    public final Button actionButton, bindButton, manageButton, refreshButton, retryButton;

    private ExternalAccountBinding(View root) {
        rootView = (ScrollView) root;
        statusText = root.findViewById(R.id.status_text);
        hintText = root.findViewById(R.id.hint_text);
        loadingView = root.findViewById(R.id.loading_view);
        accountInputLayout = root.findViewById(R.id.account_input_layout);
        accountInput = root.findViewById(R.id.account_input);
        actionButton = root.findViewById(R.id.action_button);
        bindButton = root.findViewById(R.id.bind_button);
        manageButton = root.findViewById(R.id.manage_button);
        refreshButton = root.findViewById(R.id.refresh_button);
        retryButton = root.findViewById(R.id.retry_button);
    }

    public static ExternalAccountBinding inflate(LayoutInflater inflater) {
        return new ExternalAccountBinding(inflater.inflate(R.layout.activity_external_account, null, false));
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }
}
