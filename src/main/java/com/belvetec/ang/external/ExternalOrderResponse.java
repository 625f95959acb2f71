package com.belvetec.ang.external;

import java.util.List;

/** Reply of POST /v1/external/orders. */
public final class ExternalOrderResponse {
    private String orderId, paymentUrl, description;
    private List<String> methods;

    public String orderId() { return orderId; }
    public String paymentUrl() { return paymentUrl; }
    public String description() { return description; }
    public List<String> methods() { return methods; }
}
