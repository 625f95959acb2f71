/*
 * Waits half a second, then shows ads on the given MainActivity.
 */
package com.valrero.shadowrocket.ui

import kotlinx.coroutines.delay

suspend fun MainActivity.showAdsAfterDelay() {
    delay(500)
    showAds()
}
