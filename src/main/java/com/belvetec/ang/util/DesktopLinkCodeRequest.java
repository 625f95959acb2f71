/*
 * Immutable value object for a desktop link-code request. It holds purchase tokens, a nonce, an
 * installation public key and signature, and an action. packageName is always the fixed app id.
 * Each field carries a wz3 key equal to its name. equals, hashCode and toString cover all six
 * fields in declaration order.
 */
package com.belvetec.ang.util;

import java.util.List;

import unnamed.StringHelpers;
import unnamed.d12;
import unnamed.wz3;

public final class DesktopLinkCodeRequest {
    @wz3("purchaseTokens")
    private final List<String> purchaseTokens;
    @wz3("requestNonce")
    private final String requestNonce;
    @wz3("packageName")
    private final String packageName;
    @wz3("installationPublicKey")
    private final String installationPublicKey;
    @wz3("installationSignature")
    private final String installationSignature;
    @wz3("action")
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
        int d = StringHelpers.d(StringHelpers.d(StringHelpers.d(StringHelpers.d(this.purchaseTokens.hashCode() * 31, this.requestNonce, 31), this.packageName, 31), this.installationPublicKey, 31), this.installationSignature, 31);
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
        StringHelpers.v(sb, pkg, ", installationPublicKey=", publicKey, ", installationSignature=");
        return StringHelpers.n(sb, signature, ", action=", requestAction, ")");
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
        if (!d12.d(this.purchaseTokens, desktopLinkCodeRequest.purchaseTokens)) return false;
        if (!d12.d(this.requestNonce, desktopLinkCodeRequest.requestNonce)) return false;
        if (!d12.d(this.packageName, desktopLinkCodeRequest.packageName)) return false;
        if (!d12.d(this.installationPublicKey, desktopLinkCodeRequest.installationPublicKey)) return false;
        if (!d12.d(this.installationSignature, desktopLinkCodeRequest.installationSignature)) return false;
        if (!d12.d(this.action, desktopLinkCodeRequest.action)) return false;
        return true;
    }
}
