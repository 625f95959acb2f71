/*
 * Lazily yields a view first, then every descendant when it is a ViewGroup.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

fun childrenOf(root: View): Sequence<View> = sequence {
    yield(root)
    if (root is ViewGroup) {
        yieldAll(root.descendants)
    }
}
