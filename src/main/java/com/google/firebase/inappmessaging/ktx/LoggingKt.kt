/*
 * Holds one compile-time string constant, LIBRARY_NAME, for this package.
 */
package com.google.firebase.inappmessaging.ktx

const val LIBRARY_NAME: String = "fire-iam-ktx"
