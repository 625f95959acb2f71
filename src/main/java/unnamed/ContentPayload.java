package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {
    int getFlags();

    ClipData getClip();

    int getSource();

    ContentInfo toContentInfo();
}
