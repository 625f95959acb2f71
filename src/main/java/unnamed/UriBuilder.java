/*
 * Builder that takes a uri, flags and extras and produces a content payload.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;

public interface UriBuilder {
   void setUri(Uri uri);

   ContentPayload build();

   void setFlags(int flags);

   void setExtras(Bundle extras);
}
