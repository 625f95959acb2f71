/*
 * Coroutine body that only runs the activity's subscription import and ignores the scope it gets.
 */
package com.valrero.shadowrocket.ui

import kotlinx.coroutines.CoroutineScope

class MainActivityCheckUpdateClosure1x2x1(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        activity.importConfigViaSub()

    }

}
