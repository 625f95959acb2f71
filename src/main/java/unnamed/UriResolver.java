/*
 * Turns a source object into an ImageUri according to kind: 0 takes a Uri, 1 a File path, 2 a
 * Path2's bytes as a string, 3 an integer resource id, and any other kind a String. The object
 * must have the type its kind expects, or the cast throws.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import java.io.File;

public final class UriResolver {
    public final int kind;

    public UriResolver(int kind) {
        this.kind = kind;
    }

    public final ImageUri resolve(Object obj, RequestOptions options) {
        switch (this.kind) {
            case 0:
                return UriFactory.parse(((Uri) obj).toString());
            case 1:
                return UriFactory.fromPath(((File) obj).getPath());
            case 2:
                return UriFactory.fromPath(((Path2) obj).bytes.asString());
            case 3:
                // Any Number is accepted and truncated to an int id.
                int intValue = ((Number) obj).intValue();
                Context context = options.context;
                try {
                    Resources resources = context.getResources();
                    // An id resolves only if the context's Resources has an entry name for it; an
                    // unknown id returns null instead of a URI.
                    if (resources.getResourceEntryName(intValue) == null) {
                        return null;
                    }
                } catch (Resources.NotFoundException e) {
                    return null;
                }
                return UriFactory.parse("android.resource://" + context.getPackageName() + '/' + intValue);
            default:
                return UriFactory.parse((String) obj);
        }
    }
}
