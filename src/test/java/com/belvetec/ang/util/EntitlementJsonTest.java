package com.belvetec.ang.util;

import static org.junit.Assert.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.util.Arrays;

import org.junit.Test;

import unnamed.JsonParser2;

public class EntitlementJsonTest {
    private final JsonParser2 json = new JsonParser2();

    @Test
    public void parsesSignedVerificationResponse() {
        String body = "{\"protocolVersion\":2,\"keyId\":\"primary-2026-08\",\"requestNonce\":\"n1\",\"requestHash\":\"h1\","
                + "\"packageName\":\"com.valrero.proxy\",\"authoritative\":true,\"entitled\":false,\"state\":\"expired\","
                + "\"productId\":\"vip_month\",\"expiresAtMillis\":1700000000000,\"autoRenewing\":false,\"checkedAtMillis\":11,"
                + "\"servedAtMillis\":12,\"leaseUntilMillis\":13,\"premiumNodesAvailable\":false,\"premiumNodesValidUntilMillis\":14,"
                + "\"signature\":\"c2ln\"}";
        SignedVerificationResponse r = (SignedVerificationResponse) json.fromJson(SignedVerificationResponse.class, body);
        assertEquals(2, r.getProtocolVersion());
        assertEquals("primary-2026-08", r.getKeyId());
        assertEquals("n1", r.getRequestNonce());
        assertTrue(r.getAuthoritative());
        assertFalse(r.getEntitled());
        assertEquals("expired", r.getState());
        assertEquals("vip_month", r.getProductId());
        assertEquals(1700000000000L, r.getExpiresAtMillis());
        assertEquals(13L, r.getLeaseUntilMillis());
        assertEquals(Boolean.FALSE, r.getPremiumNodesAvailable());
        assertEquals(Long.valueOf(14), r.getPremiumNodesValidUntilMillis());
        assertNull(r.getPremiumNodes());
        assertEquals("c2ln", r.getSignature());
        assertEquals(r, json.fromJson(SignedVerificationResponse.class, body));
        assertEquals(r.hashCode(), json.fromJson(SignedVerificationResponse.class, body).hashCode());
    }

    @Test
    public void missingFieldsKeepDefaults() {
        SignedVerificationResponse r = (SignedVerificationResponse) json.fromJson(SignedVerificationResponse.class, "{\"entitled\":true}");
        assertTrue(r.getEntitled());
        assertEquals("", r.getSignature());
        assertEquals("", r.getKeyId());
        assertNull(r.getPremiumNodesAvailable());
        assertEquals(0L, r.getExpiresAtMillis());
    }

    @Test(expected = JsonSyntaxException.class)
    public void wrongTypeIsRejected() {
        json.fromJson(SignedVerificationResponse.class, "{\"expiresAtMillis\":\"soon\"}");
    }

    @Test
    public void requestsUseWireNames() {
        JsonObject v = (JsonObject) json.fromJson(JsonObject.class,
                json.toJson(new SubscriptionEntitlementApi$VerificationRequest("n2", Arrays.asList("t1", "t2"))));
        assertEquals("n2", v.get("requestNonce").getAsString());
        assertEquals("t2", v.getAsJsonArray("purchaseTokens").get(1).getAsString());
        assertEquals("com.valrero.proxy", v.get("packageName").getAsString());
        JsonObject d = (JsonObject) json.fromJson(JsonObject.class,
                json.toJson(new DesktopLinkCodeRequest(Arrays.asList("t1"), "n3", "pk", "sig", "get")));
        assertEquals("get", d.get("action").getAsString());
        assertEquals("pk", d.get("installationPublicKey").getAsString());
        assertEquals("sig", d.get("installationSignature").getAsString());
    }

    @Test
    public void parsesDesktopLinkCodeResponse() {
        DesktopLinkCodeResponse r = (DesktopLinkCodeResponse) json.fromJson(DesktopLinkCodeResponse.class,
                "{\"code\":\"123456\",\"expiresAtMillis\":99,\"desktopBound\":true}");
        assertEquals("123456", r.getCode());
        assertEquals(99L, r.getExpiresAtMillis());
        assertTrue(r.getDesktopBound());
        DesktopLinkCodeResponse empty = (DesktopLinkCodeResponse) json.fromJson(DesktopLinkCodeResponse.class, "{\"error\":\"no_purchase\"}");
        assertNull(empty.getCode());
        assertFalse(empty.getDesktopBound());
        assertNotEquals(r, empty);
    }
}
