/*
 * Function object that loads the share_method string array from the adapter's activity resources
 * each time it is invoked.
 */
package com.valrero.shadowrocket.ui

import com.valrero.shadowrocket.R

class MainActivityMainRecyclerAdapterShareMethodClosure2(
    private val adapter: MainActivity.MainRecyclerAdapter
) : () -> Array<String> {
    override fun invoke(): Array<String> {
        return adapter.mActivity.resources.getStringArray(R.array.share_method)

    }

}
