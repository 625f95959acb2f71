/*
 * Outcomes a privacy form flow can report, from preloading through dismissal or failure.
 */
package com.belvetec.ang.ui;

public enum PrivacyFormStatus {
    DISMISSED,
    FAILED,
    NETWORK_FAILURE,
    PRELOADING,
    UNAVAILABLE;

    PrivacyFormStatus() {}
}
