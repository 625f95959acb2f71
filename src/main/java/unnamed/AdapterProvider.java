package unnamed;

import com.belvetec.ang.ui.BottomSubscriptionDialogFragment;

import kotlin.jvm.functions.Function0;

/** Makes the subscription sheet's list adapter when the sheet first asks for it. */
public final class AdapterProvider implements Function0<Object> {
    public final BottomSubscriptionDialogFragment fragment;
    public final int mode;

    public AdapterProvider(BottomSubscriptionDialogFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public Object invoke() {
        return new SubscriptionAdapter(fragment);
    }
}
