package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

/** Only a current proof signed by a trusted key is a membership; an untrusted, expired or broken record is not. */
@RunWith(RobolectricTestRunner.class)
public class EntitlementStoreTest {
    @Test
    public void onlyCurrentTrustedProofIsALicence() throws Exception {
        KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
        g.initialize(256);
        KeyPair kp = g.generateKeyPair();
        long now = System.currentTimeMillis();
        ConnectivityUtils.persistActiveEntitlement(record(kp, now + 3_600_000L, now - 1000L));
        assertFalse(ProfileRepository.g());
        ConfigKeys.verifier.trusted.add(kp.getPublic()); // test code only: the build trusts no key
        try {
            assertTrue(ProfileRepository.g());
            ConnectivityUtils.persistActiveEntitlement(record(kp, now - 1L, now - 7_200_000L));
            assertFalse(ProfileRepository.g());
            ConnectivityUtils.persistActiveEntitlement("not-a-proof");
            assertFalse(ProfileRepository.g());
        } finally {
            ConfigKeys.verifier.trusted.clear();
            ConnectivityUtils.persistInactiveEntitlement();
        }
    }

    private static String record(KeyPair kp, long until, long issued) throws Exception {
        Signature s = Signature.getInstance("SHA256withECDSA");
        s.initSign(kp.getPrivate());
        s.update(ConnectivityUtils.buildProofPayload(new Ticket(3, until, issued, "order-1", new byte[0])));
        return new Ticket(3, until, issued, "order-1", s.sign()).proofKey();
    }
}
