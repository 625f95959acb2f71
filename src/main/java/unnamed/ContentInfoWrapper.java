package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

public final class ContentInfoWrapper implements ContentPayload {
    public final ContentInfo info;

    public ContentInfoWrapper(ContentInfo info) {
        this.info = info;
    }

    @Override
    public int getFlags() {
        return info.getFlags();
    }

    @Override
    public ClipData getClip() {
        return info.getClip();
    }

    @Override
    public int getSource() {
        return info.getSource();
    }

    @Override
    public ContentInfo toContentInfo() {
        return info;
    }
}
