/*
 * Contract for turning a resource name into its integer identifier within a Context.
 */
package unnamed;

import android.content.Context;

public interface ResourceIdResolver
{
    int resolveIdentifier(Context context, String name, boolean strict);

    int resolveIdentifierOrZero(Context context, String name);
}
