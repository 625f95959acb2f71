/*
 * Singleton holding shared app-wide state: the application reference, a server-data change flag,
 * three fixed subscription IDs, and the connection-state and subscription-type enums.
 */
package com.valrero.shadowrocket

import android.annotation.SuppressLint

@SuppressLint("StaticFieldLeak")
object Core {
    /**
     * Must be assigned before its first read, or the access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var app: AngApplication
    var serverDataChange = false

    const val buildInSubUUID = "68045985735653d087f9a379adf7e6d2"
    const val FreeSubUUID = "30e3cf73579bd567ce998616eb165388"
    const val defaultSubUUID = "56ecaf7357aad567cecc8622ea165128"


    /**
     * canStop is true only for Connecting and Connected; the other three states default to false.
     */
    enum class State(val canStop: Boolean = false) {
        Idle,
        Connecting(true),
        Connected(true),
        Stopping,
        Stopped,
    }

    enum class SubscriptionType {
        Normal,
        BuildIn,
        Free
    }

}
