/*
 * Adapts the platform InputContentInfo to the InputContentWrapper interface, forwarding each
 * accessor and requestPermission to the wrapped object. It is built either from a content URI,
 * clip description and link URI, or from an existing platform object, which getRaw returns as it
 * is.
 */
package unnamed;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoWrapper implements InputContentWrapper {

    public final InputContentInfo inputContentInfo;

    /**
     * Arguments follow the platform constructor's order: content URI, description, then link URI.
     */
    public InputContentInfoWrapper(Uri uri, ClipDescription clipDescription, Uri uri2) {
        this.inputContentInfo = new InputContentInfo(uri, clipDescription, uri2);
    }

    @Override // unnamed.InputContentWrapper
    public final Object getRaw() {
        return this.inputContentInfo;
    }

    @Override // unnamed.InputContentWrapper
    public final Uri getContentUri() {
        return this.inputContentInfo.getContentUri();
    }

    @Override // unnamed.InputContentWrapper
    public final void requestPermission() {
        this.inputContentInfo.requestPermission();
    }

    @Override // unnamed.InputContentWrapper
    public final Uri getLinkUri() {
        return this.inputContentInfo.getLinkUri();
    }

    /**
     * The argument must be an InputContentInfo; any other type fails here with ClassCastException.
     */
    public InputContentInfoWrapper(Object obj) {
        this.inputContentInfo = (InputContentInfo) obj;
    }

    @Override // unnamed.InputContentWrapper
    public final ClipDescription getDescription() {
        return this.inputContentInfo.getDescription();
    }
}
