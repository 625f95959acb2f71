package com.belvetec.ang.external;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Objects;

public final class ExternalAccountCapabilities {
    @SerializedName("emailChange")
    private String emailChange = null;
    @SerializedName("orderScope")
    private String orderScope = null;
    @SerializedName("scopeId")
    private String scopeId = null;
    @SerializedName("scopePackages")
    private List<String> scopePackages = null;

    public final String getEmailChange() {
        return this.emailChange;
    }

    public final String getOrderScope() {
        return this.orderScope;
    }

    public final String getScopeId() {
        return this.scopeId;
    }

    public final List<String> getScopePackages() {
        return this.scopePackages;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExternalAccountCapabilities)) return false;
        ExternalAccountCapabilities o = (ExternalAccountCapabilities) other;
        return Objects.equals(emailChange, o.emailChange) && Objects.equals(orderScope, o.orderScope)
                && Objects.equals(scopeId, o.scopeId) && Objects.equals(scopePackages, o.scopePackages);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(emailChange, orderScope, scopeId, scopePackages);
    }

    @Override
    public final String toString() {
        return "ExternalAccountCapabilities(emailChange=" + emailChange + ", orderScope=" + orderScope + ", scopeId=" + scopeId + ", scopePackages=" + scopePackages + ")";
    }
}
