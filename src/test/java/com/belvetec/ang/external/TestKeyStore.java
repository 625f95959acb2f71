package com.belvetec.ang.external;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.*;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECGenParameterSpec;
import java.util.*;

/** An in-memory "AndroidKeyStore" provider for tests: the JVM has no Android keystore. */
public final class TestKeyStore extends Provider {
    static final Map<String, KeyPair> KEYS = new HashMap<>();

    TestKeyStore() {
        super("AndroidKeyStore", "1", "test keystore");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.EC", Gen.class.getName());
    }

    public static void install() {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(new TestKeyStore());
    }

    static final class Cert extends Certificate {
        final PublicKey key;
        Cert(PublicKey key) { super("X.509"); this.key = key; }
        public byte[] getEncoded() { return key.getEncoded(); }
        public void verify(PublicKey k) {}
        public void verify(PublicKey k, String p) {}
        public String toString() { return "test cert"; }
        public PublicKey getPublicKey() { return key; }
    }

    public static final class Store extends KeyStoreSpi {
        public Key engineGetKey(String a, char[] p) { KeyPair k = KEYS.get(a); return k == null ? null : k.getPrivate(); }
        public Certificate[] engineGetCertificateChain(String a) { Certificate c = engineGetCertificate(a); return c == null ? null : new Certificate[]{c}; }
        public Certificate engineGetCertificate(String a) { KeyPair k = KEYS.get(a); return k == null ? null : new Cert(k.getPublic()); }
        public Date engineGetCreationDate(String a) { return null; }
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { throw new UnsupportedOperationException(); }
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { throw new UnsupportedOperationException(); }
        public void engineSetCertificateEntry(String a, Certificate c) { throw new UnsupportedOperationException(); }
        public void engineDeleteEntry(String a) { KEYS.remove(a); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        public boolean engineContainsAlias(String a) { return KEYS.containsKey(a); }
        public int engineSize() { return KEYS.size(); }
        public boolean engineIsKeyEntry(String a) { return KEYS.containsKey(a); }
        public boolean engineIsCertificateEntry(String a) { return false; }
        public String engineGetCertificateAlias(Certificate c) { return null; }
        public void engineStore(OutputStream o, char[] p) {}
        public void engineLoad(InputStream i, char[] p) {}
    }

    public static final class Gen extends KeyPairGeneratorSpi {
        String alias;
        public void initialize(int size, SecureRandom r) { throw new UnsupportedOperationException(); }
        public void initialize(AlgorithmParameterSpec spec, SecureRandom r) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator g = KeyPairGenerator.getInstance("EC");
                g.initialize(new ECGenParameterSpec("secp256r1"));
                KeyPair k = g.generateKeyPair();
                KEYS.put(alias, k);
                return k;
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
