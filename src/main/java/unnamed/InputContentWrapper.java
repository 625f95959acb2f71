package unnamed;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentWrapper {
    Object getRaw();

    Uri getContentUri();

    ClipDescription getDescription();

    Uri getLinkUri();

    void requestPermission();
}
