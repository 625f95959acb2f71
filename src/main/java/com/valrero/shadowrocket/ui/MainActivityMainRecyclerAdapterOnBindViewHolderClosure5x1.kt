/*
 * RxJava consumer that, on every emitted tick, calls showCircle on the adapter's activity and
 * starts V2Ray through V2RayServiceManager; the tick value is ignored.
 */
package com.valrero.shadowrocket.ui

import com.valrero.shadowrocket.service.V2RayServiceManager
import io.reactivex.rxjava3.functions.Consumer

class MainActivityMainRecyclerAdapterOnBindViewHolderClosure5x1<T>(
    private val adapter : MainActivity.MainRecyclerAdapter)
    : Consumer<Long> {
    override fun accept(tick: Long) {
        adapter.mActivity.showCircle()
        V2RayServiceManager.startV2Ray(adapter.mActivity)
    }
}
