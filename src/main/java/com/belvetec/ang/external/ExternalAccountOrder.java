package com.belvetec.ang.external;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ExternalAccountOrder {
    @SerializedName("orderNo")
    private String orderNo = null;
    @SerializedName("productId")
    private String productId = null;
    @SerializedName("amountCny")
    private String amountCny = null;
    @SerializedName("channel")
    private String channel = null;
    @SerializedName("status")
    private String status = null;
    @SerializedName("createdAtMillis")
    private long createdAtMillis = 0L;
    @SerializedName("paidAtMillis")
    private Long paidAtMillis = null;
    @SerializedName("expiresAtMillis")
    private Long expiresAtMillis = null;

    public final String getOrderNo() {
        return this.orderNo;
    }

    public final String getOrderId() {
        return this.orderNo;
    }

    public final String getProductId() {
        return this.productId;
    }

    public final String getAmountCny() {
        return this.amountCny;
    }

    public final String getChannel() {
        return this.channel;
    }

    public final String getStatus() {
        return this.status;
    }

    public final long getCreatedAtMillis() {
        return this.createdAtMillis;
    }

    public final Long getPaidAtMillis() {
        return this.paidAtMillis;
    }

    public final Long getExpiresAtMillis() {
        return this.expiresAtMillis;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ExternalAccountOrder)) return false;
        ExternalAccountOrder o = (ExternalAccountOrder) other;
        return Objects.equals(orderNo, o.orderNo) && Objects.equals(productId, o.productId) && Objects.equals(amountCny, o.amountCny)
                && Objects.equals(channel, o.channel) && Objects.equals(status, o.status) && createdAtMillis == o.createdAtMillis
                && Objects.equals(paidAtMillis, o.paidAtMillis) && Objects.equals(expiresAtMillis, o.expiresAtMillis);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(orderNo, productId, amountCny, channel, status, createdAtMillis, paidAtMillis, expiresAtMillis);
    }

    @Override
    public final String toString() {
        return "ExternalAccountOrder(orderNo=" + orderNo + ", productId=" + productId + ", amountCny=" + amountCny + ", channel=" + channel
                + ", status=" + status + ", createdAtMillis=" + createdAtMillis + ", paidAtMillis=" + paidAtMillis + ", expiresAtMillis=" + expiresAtMillis + ")";
    }
}
