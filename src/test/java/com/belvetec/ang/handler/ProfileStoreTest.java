package com.belvetec.ang.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.RulesetItem;
import com.belvetec.ang.dto.SubscriptionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

import unnamed.RuleValidator;

@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest {
    private static ProfileItem vless(String remarks, String subscriptionId) {
        ProfileItem item = ProfileItem.Companion.create(EConfigType.VLESS);
        item.setRemarks(remarks);
        item.setServer("example.com");
        item.setServerPort("443");
        item.setPassword("b831381d-6324-4d53-ad4f-8cda48b30811");
        item.setSecurity("tls");
        item.setSubscriptionId(subscriptionId);
        return item;
    }

    @Test
    public void savedServerIsListedSelectedAndReadBack() {
        String guid = ProfileManager.saveServer(vless("first", ""), "");
        assertFalse(guid.isEmpty());
        assertTrue(ProfileManager.getServerList().contains(guid));
        assertEquals(guid, ProfileManager.getSelectedServer());
        ProfileItem back = ProfileManager.decodeServerConfig(guid);
        assertEquals(EConfigType.VLESS, back.getConfigType());
        assertEquals("example.com", back.getServer());
        assertEquals("443", back.getServerPort());
        assertEquals("first", back.getDisplayName());

        ProfileManager.saveLatency(120L, guid);
        assertEquals(120L, ProfileManager.getAffiliationInfo(guid).getTestDelayMillis());

        ProfileManager.removeServer(guid);
        assertNull(ProfileManager.decodeServerConfig(guid));
        assertFalse(ProfileManager.getServerList().contains(guid));
        assertNull(ProfileManager.getSelectedServer());
    }

    @Test
    public void removingSubscriptionRemovesItsServers() {
        SubscriptionItem sub = new SubscriptionItem();
        sub.setRemarks("sub");
        sub.setUrl("https://127.0.0.1/sub");
        String subId = ProfileManager.saveSubscription("", sub);
        assertEquals("https://127.0.0.1/sub", ProfileManager.getSubscription(subId).getUrl());
        assertTrue(ProfileManager.getSubscriptionIds().contains(subId));
        String a = ProfileManager.saveServer(vless("a", subId), "");
        String b = ProfileManager.saveServer(vless("b", subId), "");
        String other = ProfileManager.saveServer(vless("c", ""), "");
        assertEquals(Arrays.asList(b, a), ProfileManager.getServersForSubscription(subId));

        assertTrue(ProfileManager.removeSubscription(subId).isRemoved());
        assertNull(ProfileManager.getSubscription(subId));
        assertTrue(ProfileManager.getServersForSubscription(subId).isEmpty());
        assertTrue(ProfileManager.getServerList().contains(other));
    }

    @Test
    public void protectedProfilesReadBackAndRulesValidate() {
        String json = MmkvManager.gson.toJson(vless("p", ""));
        assertTrue(ProfileManager.getProtectedStore().put("pguid", ProfileManager.protect(json)));
        assertEquals("p", ProfileManager.decodeServerConfig("pguid").getRemarks());

        RulesetItem rule = new RulesetItem();
        rule.setPort("80,443");
        rule.setIp(Collections.singletonList("10.0.0.0/8"));
        assertNull(RuleValidator.findInvalidRuleField(rule));
        rule.setPort("99999");
        assertEquals("port", RuleValidator.findInvalidRuleField(rule));
        rule.setPort("53");
        rule.setIp(Collections.singletonList("not an ip"));
        assertEquals("ip", RuleValidator.findInvalidRuleField(rule));
    }
}
