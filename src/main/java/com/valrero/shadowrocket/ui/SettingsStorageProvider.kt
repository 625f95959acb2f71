/*
 * Opens the multi-process MMKV store with ID "SETTING" on each call.
 */
package com.valrero.shadowrocket.ui

import com.tencent.mmkv.MMKV

private object SettingsStorageProvider : () -> MMKV {
    override fun invoke() = MMKV.mmkvWithID("SETTING", MMKV.MULTI_PROCESS_MODE)
}
