/*
 * Passes a context and four dependencies unchanged to the superclass constructor and adds no
 * behaviour of its own.
 */
package unnamed;

import android.content.Context;

public final class AdSdkBridge extends dramerex.pn {
    public AdSdkBridge(Context context, dramerex.qq0 firstDependency, dramerex.h70 secondDependency, dramerex.e23 thirdDependency, dramerex.ti fourthDependency) {
        super(context, firstDependency, secondDependency, thirdDependency, fourthDependency);
    }
}
