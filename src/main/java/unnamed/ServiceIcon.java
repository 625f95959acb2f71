package unnamed;

import android.graphics.drawable.Drawable;

// An icon of the service button: its drawable and a tint (0 for none).
public final class ServiceIcon {
    public final Drawable drawable;
    public final int tint;

    public ServiceIcon(Drawable drawable, int tint) {
        this.drawable = drawable;
        this.tint = tint;
    }
}
