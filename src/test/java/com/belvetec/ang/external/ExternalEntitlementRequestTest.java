package com.belvetec.ang.external;

import static org.junit.Assert.*;

import com.google.gson.JsonObject;

import org.junit.Test;

import unnamed.JsonParser2;

public class ExternalEntitlementRequestTest {
    @Test
    public void writesWireNames() {
        String json = new JsonParser2().toJson(new ExternalEntitlementApi$ExternalEntitlementRequest("n1", "pk", "sig", "dev"));
        JsonObject o = (JsonObject) new JsonParser2().fromJson(JsonObject.class, json);
        assertEquals("n1", o.get("requestNonce").getAsString());
        assertEquals("com.valrero.proxy", o.get("packageName").getAsString());
        assertTrue(o.get("includePremiumNodes").getAsBoolean());
        assertEquals("pk", o.get("installationPublicKey").getAsString());
        assertEquals("sig", o.get("installationSignature").getAsString());
        assertEquals("dev", o.get("deviceId").getAsString());
        assertEquals(6, o.size());
    }
}
