/*
 * Function object that returns the multi-process MMKV instance with id MAIN.
 */
package com.valrero.shadowrocket.ui

import com.tencent.mmkv.MMKV

object MainActivityMainRecyclerAdapterMainStorageClosure2 : () -> MMKV? {
    override fun invoke(): MMKV? {
        return MMKV.mmkvWithID("MAIN", MMKV.MULTI_PROCESS_MODE)
    }
}
