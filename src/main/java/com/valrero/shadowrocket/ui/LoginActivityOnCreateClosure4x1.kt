/*
 * Sends a logout GET with device and application query parameters and logs the reply.
 */
package com.valrero.shadowrocket.ui

import android.util.Log
import com.drake.net.Get
import com.valrero.shadowrocket.extension.clear
import kotlinx.coroutines.CoroutineScope

/**
 * Logs the device out; local login state is cleared whatever the request's outcome.
 */
internal class LoginActivityOnCreateClosure4x1(private val activity: LoginActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            val logoutJson = scope.Get<String>("/sys/device/logout") {
                setQuery("device", "Android")
                setQuery("application", "Shadowrocket")
            }.await()
            Log.e("TAG", logoutJson)
        } catch (e: Exception) {
        } finally {
            // Runs in finally, so stored login data is cleared and the activity marked logged out
            // even when the request throws.
            clear(activity)
            activity.setLogin(false)
        }
    }
}
