/*
 * Immutable value object for a desktop link-code request. It holds purchase tokens, a nonce, an
 * installation public key and signature, and an action. packageName is always the fixed app id.
 * Each field carries a wz3 key equal to its name. equals, hashCode and toString cover all six
 * fields in declaration order.
 */
package com.belvetec.ang.util;

import java.util.List;

import unnamed.StringHelpers;
import unnamed.CheckUtils;
import com.google.gson.annotations.SerializedName;

public final class DesktopLinkCodeRequest {
    @SerializedName("purchaseTokens")
    private final List<String> purchaseTokens;
    @SerializedName("requestNonce")
    private final String requestNonce;
    @SerializedName("packageName")
    private final String packageName;
    @SerializedName("installationPublicKey")
    private final String installationPublicKey;
    @SerializedName("installationSignature")
    private final String installationSignature;
    @SerializedName("action")
    private final String action;

    /**
     * purchaseTokens must not be null because getClass() throws on null. The other arguments are
     * not checked, but hashCode calls action.hashCode(), so a null action makes hashing throw.
     */
    public DesktopLinkCodeRequest(List purchaseTokens, String requestNonce, String installationPublicKey, String installationSignature, String action) {
        purchaseTokens.getClass();
        this.purchaseTokens = purchaseTokens;
        this.requestNonce = requestNonce;
        // Not a parameter: every request carries this same package name.
        this.packageName = "com.valrero.proxy";
        this.installationPublicKey = installationPublicKey;
        this.installationSignature = installationSignature;
        this.action = action;
    }

    @Override
    public final int hashCode() {
        // Starts from the token list's hash times 31 and folds in nonce, packageName, public key
        // and signature in order through StringHelpers.d. The action's hash is added last, with no
        // multiplier.
        int d = StringHelpers.hashStringCombine(StringHelpers.hashStringCombine(StringHelpers.hashStringCombine(StringHelpers.hashStringCombine(this.purchaseTokens.hashCode() * 31, this.requestNonce, 31), this.packageName, 31), this.installationPublicKey, 31), this.installationSignature, 31);
        return this.action.hashCode() + d;
    }

    @Override
    public final String toString() {
        List<String> tokens = this.purchaseTokens;
        String nonce = this.requestNonce;
        String pkg = this.packageName;
        String publicKey = this.installationPublicKey;
        String signature = this.installationSignature;
        String requestAction = this.action;
        StringBuilder sb = new StringBuilder("DesktopLinkCodeRequest(purchaseTokens=");
        sb.append(tokens);
        sb.append(", requestNonce=");
        sb.append(nonce);
        sb.append(", packageName=");
        StringHelpers.appendFourStringsToBuilder(sb, pkg, ", installationPublicKey=", publicKey, ", installationSignature=");
        return StringHelpers.appendFourToBuilder(sb, signature, ", action=", requestAction, ")");
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DesktopLinkCodeRequest)) {
            return false;
        }
        DesktopLinkCodeRequest desktopLinkCodeRequest = (DesktopLinkCodeRequest) other;
        // The token list is compared as a whole and then each string, stopping at the first
        // mismatch.
        if (!CheckUtils.areEqual(this.purchaseTokens, desktopLinkCodeRequest.purchaseTokens)) return false;
        if (!CheckUtils.areEqual(this.requestNonce, desktopLinkCodeRequest.requestNonce)) return false;
        if (!CheckUtils.areEqual(this.packageName, desktopLinkCodeRequest.packageName)) return false;
        if (!CheckUtils.areEqual(this.installationPublicKey, desktopLinkCodeRequest.installationPublicKey)) return false;
        if (!CheckUtils.areEqual(this.installationSignature, desktopLinkCodeRequest.installationSignature)) return false;
        if (!CheckUtils.areEqual(this.action, desktopLinkCodeRequest.action)) return false;
        return true;
    }
}
