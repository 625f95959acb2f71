/*
 * Creates a new coroutine scope on the IO dispatcher on each invocation.
 */
package com.valrero.shadowrocket.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

private class UpdateScopeProvider : () -> CoroutineScope {
    override fun invoke(): CoroutineScope {
        return CoroutineScope(Dispatchers.IO)
    }
}
