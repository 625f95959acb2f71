/*
 * Holds a desktop link-code reply: the code, its expiry in milliseconds, whether a desktop is
 * bound, and an error text. The constructor sets every field to its default, so this class's own
 * code never puts other values in them. error has no getter and shows up only in equals, hashCode
 * and toString.
 */
package com.belvetec.ang.util;

import unnamed.StringHelpers;
import unnamed.HashHelpers;
import unnamed.CheckUtils;
import com.google.gson.annotations.SerializedName;

public final class DesktopLinkCodeResponse {
    @SerializedName("code")
    private final String code = null;
    @SerializedName("expiresAtMillis")
    private final long expiresAtMillis;
    @SerializedName("desktopBound")
    private final boolean desktopBound;
    @SerializedName("error")
    private final String error;

    /**
     * Defaults: null code, expiry 0, not bound, no error.
     */
    public DesktopLinkCodeResponse() {
        this.expiresAtMillis = 0L;
        this.desktopBound = false;
        this.error = null;
    }

    public final String getCode() {
        return this.code;
    }

    public final boolean getDesktopBound() {
        return this.desktopBound;
    }

    public final long getExpiresAtMillis() {
        return this.expiresAtMillis;
    }

    @Override
    public final int hashCode() {
        String str = this.code;
        // A null code or error hashes as 0; the long expiry and the boolean are folded in through
        // StringHelpers.c and Tasks.k, each with multiplier 31.
        int c = StringHelpers.hashLongCombine((str == null ? 0 : str.hashCode()) * 31, this.expiresAtMillis, 31);
        int k = HashHelpers.hashBooleanCombine(c, 31, this.desktopBound);
        String errorText = this.error;
        return k + (errorText != null ? errorText.hashCode() : 0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesktopLinkCodeResponse)) {
            return false;
        }
        DesktopLinkCodeResponse desktopLinkCodeResponse = (DesktopLinkCodeResponse) obj;
        if (!CheckUtils.areEqual(this.code, desktopLinkCodeResponse.code)) return false;
        // The primitives are compared directly and the strings through d12.d, so two null codes or
        // errors count as equal.
        if (this.expiresAtMillis != desktopLinkCodeResponse.expiresAtMillis) return false;
        if (this.desktopBound != desktopLinkCodeResponse.desktopBound) return false;
        if (!CheckUtils.areEqual(this.error, desktopLinkCodeResponse.error)) return false;
        return true;
    }

    @Override
    public final String toString() {
        return "DesktopLinkCodeResponse(code=" + this.code + ", expiresAtMillis=" + this.expiresAtMillis
                + ", desktopBound=" + this.desktopBound + ", error=" + this.error + ")";
    }
}
