package com.belvetec.ang.external;

import static org.junit.Assert.*;

import unnamed.JsonParser2;
import com.google.gson.JsonSyntaxException;

import org.junit.Test;

public class ExternalAccountResponseTest {
    private final JsonParser2 gson = new JsonParser2();

    @Test
    public void parsesOrdersAndCapabilities() {
        String json = "{\"email\":\"a@b.test\",\"verified\":true,\"active\":true,\"activeUntil\":1700000000000,\"planId\":\"year\","
                + "\"orders\":[{\"orderNo\":\"N1\",\"productId\":\"p1\",\"amountCny\":\"12.00\",\"channel\":\"alipay\",\"status\":\"paid\","
                + "\"createdAtMillis\":5,\"paidAtMillis\":6}],\"nextCursor\":\"c2\",\"retryAfterSeconds\":30,"
                + "\"capabilities\":{\"emailChange\":\"dual_email\",\"orderScope\":\"brand\",\"scopeId\":\"s1\",\"scopePackages\":[\"x.y\"]}}";
        ExternalAccountResponse r = (ExternalAccountResponse) gson.fromJson(ExternalAccountResponse.class, json);
        assertEquals("a@b.test", r.getEmail());
        assertEquals(Boolean.TRUE, r.getVerified());
        assertEquals(Boolean.TRUE, r.getActive());
        assertEquals(Long.valueOf(1700000000000L), r.getActiveUntil());
        assertEquals("year", r.getPlanId());
        assertEquals(Integer.valueOf(30), r.getRetryAfterSeconds());
        assertEquals("c2", r.getNextCursor());
        ExternalAccountOrder o = r.getOrders().get(0);
        assertEquals("N1", o.getOrderNo());
        assertEquals("paid", o.getStatus());
        assertEquals(5L, o.getCreatedAtMillis());
        assertEquals(Long.valueOf(6), o.getPaidAtMillis());
        assertNull(o.getExpiresAtMillis());
        assertEquals("dual_email", r.getCapabilities().getEmailChange());
        assertEquals("x.y", r.getCapabilities().getScopePackages().get(0));
        assertEquals(r, (ExternalAccountResponse) gson.fromJson(ExternalAccountResponse.class, json));
    }

    @Test
    public void missingFieldsStayNull() {
        ExternalAccountResponse r = (ExternalAccountResponse) gson.fromJson(ExternalAccountResponse.class, "{\"error\":\"rate_limited\"}");
        assertEquals("rate_limited", r.getError());
        assertNull(r.getActive());
        assertNull(r.getOrders());
        assertNull(r.getCapabilities());
    }

    @Test(expected = JsonSyntaxException.class)
    public void wrongTypeIsRejected() {
        gson.fromJson(ExternalAccountResponse.class, "{\"orders\":\"none\"}");
    }
}
