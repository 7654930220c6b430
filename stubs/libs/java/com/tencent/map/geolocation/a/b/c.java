// Stands in for the location SDK's internal class: encryption of telemetry with a key.
package com.tencent.map.geolocation.a.b;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class c {
    // AES with a 128-bit key taken from the SHA-256 of the key text; null on failure
    public static byte[] a(byte[] data, String key) {
        if (data == null || key == null)
            return null;
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8));
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Arrays.copyOf(hash, 16), "AES"));
            return cipher.doFinal(data);
        } catch (Exception exception) {
            return null;
        }
    }
}
