// Part of the backend stand-in (see BackendServer): the certificates it shows when the app's https calls reach it
// through the JVM proxy. One throwaway authority is made at start; each host the app asks for gets a leaf signed by it.
// The JVM trusts the authority through javax.net.ssl.trustStore (see trustStoreFile). Plain JDK: the X.509 DER is
// written by hand, as the JDK has no public certificate builder.
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

final class Certs {
    static final char[] PASSWORD = "stand-in".toCharArray();

    private final KeyPair caKeys;
    private final X509Certificate ca;
    private final KeyPair leafKeys;
    private final Map<String, SSLContext> contexts = new ConcurrentHashMap<>();
    private long serial = System.currentTimeMillis();

    Certs() throws GeneralSecurityException {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("EC");
        gen.initialize(256);
        caKeys = gen.generateKeyPair();
        leafKeys = gen.generateKeyPair();
        byte[] caExt = seq(oid(2, 5, 29, 19), der(0x01, new byte[]{(byte) 0xff}), der(0x04, seq(der(0x01, new byte[]{(byte) 0xff}))));
        ca = certificate("backend stand-in CA", "backend stand-in CA", caKeys.getPublic(), caKeys.getPrivate(), caExt);
    }

    /** A TLS context that presents a certificate for this host name. */
    SSLContext forHost(String host) {
        return contexts.computeIfAbsent(host, h -> {
            try {
                // the name asked for, and its parent domain as well (as a store's certificate covers both
                // "bucket.endpoint" and the "endpoint" its client checks)
                byte[] names = der(0x82, h.getBytes(StandardCharsets.US_ASCII));
                String parent = h.substring(h.indexOf('.') + 1);
                if (parent.indexOf('.') > 0 && !h.matches("[0-9.]+")) {
                    names = concat(names, der(0x82, parent.getBytes(StandardCharsets.US_ASCII)));
                }
                byte[] san = seq(oid(2, 5, 29, 17), der(0x04, seq(names)));
                X509Certificate leaf = certificate(h, "backend stand-in CA", leafKeys.getPublic(), caKeys.getPrivate(), san);
                KeyStore ks = KeyStore.getInstance("PKCS12");
                ks.load(null, null);
                ks.setKeyEntry("leaf", leafKeys.getPrivate(), PASSWORD, new Certificate[]{leaf, ca});
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(ks, PASSWORD);
                SSLContext ctx = SSLContext.getInstance("TLS");
                ctx.init(kmf.getKeyManagers(), null, null);
                return ctx;
            } catch (GeneralSecurityException | IOException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    /** Writes a PKCS12 trust store holding only the authority, for javax.net.ssl.trustStore. */
    File trustStoreFile() throws GeneralSecurityException, IOException {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(null, null);
        ks.setCertificateEntry("backend-stand-in", ca);
        File file = File.createTempFile("backend-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            ks.store(out, PASSWORD);
        }
        return file;
    }

    private synchronized X509Certificate certificate(String subject, String issuer, PublicKey key, PrivateKey signer, byte[] extension)
            throws GeneralSecurityException {
        byte[] alg = seq(oid(1, 2, 840, 10045, 4, 3, 2));
        long now = System.currentTimeMillis();
        byte[] tbs = seq(
                der(0xa0, der(0x02, new byte[]{2})),
                der(0x02, BigInteger.valueOf(++serial).toByteArray()),
                alg,
                name(issuer),
                seq(time(new Date(now - 86_400_000L)), time(new Date(now + 3650L * 86_400_000L))),
                name(subject),
                key.getEncoded(),
                der(0xa3, seq(extension)));
        Signature sig = Signature.getInstance("SHA256withECDSA");
        sig.initSign(signer);
        sig.update(tbs);
        byte[] bits = sig.sign();
        byte[] bitString = new byte[bits.length + 1];
        System.arraycopy(bits, 0, bitString, 1, bits.length);
        byte[] cert = seq(tbs, alg, der(0x03, bitString));
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new java.io.ByteArrayInputStream(cert));
    }

    private static byte[] name(String cn) {
        return seq(der(0x31, seq(oid(2, 5, 4, 3), der(0x0c, cn.getBytes(StandardCharsets.UTF_8)))));
    }

    private static byte[] time(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyMMddHHmmss'Z'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return der(0x17, f.format(date).getBytes(StandardCharsets.US_ASCII));
    }

    private static byte[] oid(int... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(parts[0] * 40 + parts[1]);
        for (int i = 2; i < parts.length; i++) {
            int v = parts[i];
            int shift = 28;
            while (shift > 0 && (v >>> shift) == 0) shift -= 7;
            for (; shift > 0; shift -= 7) out.write(0x80 | ((v >>> shift) & 0x7f));
            out.write(v & 0x7f);
        }
        return der(0x06, out.toByteArray());
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] seq(byte[]... parts) {
        return der(0x30, parts);
    }

    private static byte[] der(int tag, byte[]... parts) {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (byte[] p : parts) body.writeBytes(p);
        int len = body.size();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        if (len < 0x80) {
            out.write(len);
        } else if (len < 0x100) {
            out.write(0x81);
            out.write(len);
        } else {
            out.write(0x82);
            out.write(len >> 8);
            out.write(len & 0xff);
        }
        out.writeBytes(body.toByteArray());
        return out.toByteArray();
    }
}
