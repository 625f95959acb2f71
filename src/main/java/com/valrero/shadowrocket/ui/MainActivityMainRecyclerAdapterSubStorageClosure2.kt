/*
 * Function object that returns the multi-process MMKV instance with id SUB.
 */
package com.valrero.shadowrocket.ui

import com.tencent.mmkv.MMKV

object MainActivityMainRecyclerAdapterSubStorageClosure2 : () -> MMKV? {
    override fun invoke(): MMKV? {
        return MMKV.mmkvWithID("SUB", MMKV.MULTI_PROCESS_MODE)

    }
}
