/*
 * An RxJava consumer that ignores the emitted Long, shows the activity's progress circle, then
 * starts the V2Ray service.
 */
package com.valrero.shadowrocket.ui

import com.valrero.shadowrocket.service.V2RayServiceManager
import io.reactivex.rxjava3.functions.Consumer

class StartV2RayConsumer(val activity: MainActivity) : Consumer<Long> {
    override fun accept(t: Long) {
        activity.showCircle()
        V2RayServiceManager.startV2Ray(activity)
    }
}
