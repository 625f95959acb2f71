/*
 * Starts WebActivity from any Activity, handing it the given URL under the "url" intent extra.
 */
package com.valrero.shadowrocket.ui

import android.app.Activity
import android.content.Intent

fun Activity.launchUrl(url: String): Unit {
    val intent = Intent(this, WebActivity::class.java)
    intent.putExtra("url", url)
    startActivity(intent)
}
