/*
 * Turns a Kotlin function into a LiveData Observer that passes each changed value to that
 * function. Equality and hash code follow the wrapped function, so two adapters around the same
 * function count as the same observer.
 */
package unnamed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter(private val function: Any, @JvmField val kind: Int) : Observer<Any?>, FunctionAdapter {
    constructor(kind: Int, function: Any) : this(function, kind)

    override fun onChanged(value: Any?) {
        (function as (Any?) -> Any?).invoke(value)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function as kotlin.Function<*>

    override fun equals(other: Any?): Boolean {
        // Matches only objects that are both an Observer and a FunctionAdapter. Any other object
        // gives false.
        val otherAdapter = (other as? Observer<*>) as? FunctionAdapter
        return otherAdapter != null && functionDelegate == otherAdapter.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
