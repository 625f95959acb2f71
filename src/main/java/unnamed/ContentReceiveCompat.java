/*
 * Forwards content-receive calls to View, converting between the StateHolder wrapper and the
 * platform ContentInfo.
 */
package unnamed;

import android.view.ContentInfo;
import android.view.View;

import java.util.Objects;

public abstract class ContentReceiveCompat {
    public static String[] getReceiveContentMimeTypes(View view) {
        return view.getReceiveContentMimeTypes();
    }

    public static StateHolder performReceiveContent(View view, StateHolder stateHolder) {
        ContentInfo contentInfo = stateHolder.delegate.toContentInfo();
        Objects.requireNonNull(contentInfo);
        ContentInfo performReceiveContent = view.performReceiveContent(contentInfo);
        // A null result from the platform means the view consumed all of the content.
        if (performReceiveContent == null) {
            return null;
        }
        // Identity check: if the view hands back the same object, the original holder is reused
        // instead of being wrapped again.
        if (performReceiveContent == contentInfo) {
            return stateHolder;
        }
        return new StateHolder(new ContentInfoWrapper(performReceiveContent));
    }
}
