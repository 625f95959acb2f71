/*
 * Handles a tap on a server profile row: free profiles get a toast and nothing more, otherwise a
 * list dialog of the given choices is shown. The chosen entry goes to a ProfileActionListener
 * carrying the owner, label, profile, position and an action code.
 */
package unnamed;

import android.view.View;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.ui.MainActivity;

import java.util.Collection;
import java.util.List;

/**
 * Click listener for a server profile item in the server list.
 * Shows a list dialog of the given choices, unless the profile is a free server.
 */
public final class ProfileItemClickListener implements View.OnClickListener {

    public final ProfileOwner owner;
    public final String label;
    public final ProfileItem profile;
    public final int position;
    public final List choices;
    public final boolean isSelected;

    public ProfileItemClickListener(ProfileOwner owner, String label, ProfileItem profile,
                                    int position, List choices, boolean isSelected) {
        this.owner = owner;
        this.label = label;
        this.profile = profile;
        this.position = position;
        this.choices = choices;
        this.isSelected = isSelected;
    }

    @Override
    public final void onClick(View view) {
        // 2 for a selected row and 0 otherwise; computed before the free check but only used when
        // the dialog is built.
        int actionCode = isSelected ? 2 : 0;

        ProfileRepository repository = ProfileRepository.INSTANCE;
        final ProfileItem profile = this.profile;
        MainActivity activity = owner.activity;
        if (ProfileRepository.isFree(profile)) {
            ToastUtils.showMessage(activity, R.string.can_not_change_free_server);
            return;
        }

        DialogBuilder builder = new DialogBuilder(activity);
        // choices must hold only strings: the target array is String[], so any other element makes
        // toArray throw ArrayStoreException.
        CharSequence[] entries = (CharSequence[]) ((Collection) choices).toArray(new String[0]);
        ProfileActionListener listener = new ProfileActionListener(actionCode, owner, label, profile, position);
        // Items and listener are written straight into the builder's params before show.
        DialogParams params = (DialogParams) builder.params;
        params.items = entries;
        params.onClickListener = listener;
        builder.show();
    }
}
