package unnamed

import android.view.View
import android.view.ViewGroup

fun childrenOf(root: View): Sequence<View> = sequence {
    yield(root)
    if (root is ViewGroup) {
        yieldAll(ViewTreeIterator(ChildIteratorFactory(2, root)))
    }
}
