/*
 * Opens the multi-process MMKV store with ID "SUB" on each call.
 */
package com.valrero.shadowrocket.ui

import com.tencent.mmkv.MMKV

private object SubStorageProvider : () -> MMKV {
    override fun invoke() = MMKV.mmkvWithID("SUB", MMKV.MULTI_PROCESS_MODE)
}
