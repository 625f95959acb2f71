package com.belvetec.ang.external;

/** Reply of the entitlement, order status and redeem requests; error is set when refused. */
public final class ExternalEntitlementResponse {
    public String error;
    public Entitlement entitlement;
    public Code code;
    public Long time;

    public static final class Entitlement {
        private String orderId, status, payload;
        private Long time;

        public String status() { return status; }
        public Long time() { return time; }
        public String payload() { return payload; }
    }

    /** A licence code and whether it is in force. */
    public static final class Code {
        public String code;
        public boolean active;
        public Long expiresAt;
    }
}
