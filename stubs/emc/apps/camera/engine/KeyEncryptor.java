// Stand-in for the obfuscator of the licensing library: it encrypts a value under a key bound to
// the salt, the package and the device id, so stored values do not move between installs.
package emc.apps.camera.engine;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class KeyEncryptor {
    private final Cipher encryptor;
    private final Cipher decryptor;

    public KeyEncryptor(byte[] salt, String applicationId, String deviceId) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(salt);
            digest.update(applicationId.getBytes(StandardCharsets.UTF_8));
            digest.update(deviceId.getBytes(StandardCharsets.UTF_8));
            SecretKeySpec secret = new SecretKeySpec(digest.digest(), "AES");
            IvParameterSpec iv = new IvParameterSpec(new byte[16]);
            encryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
            encryptor.init(Cipher.ENCRYPT_MODE, secret, iv);
            decryptor = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decryptor.init(Cipher.DECRYPT_MODE, secret, iv);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    /** The key is stored in front of the value, so that decrypt can tell it was given the same key. */
    public String encrypt(String original, String key) {
        try {
            return Base64.encodeToString(encryptor.doFinal((key + original).getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new RuntimeException("Invalid environment", e);
        }
    }

    /** Throws when the text was not made by encrypt with the same salt, package, device id and key. */
    public String decrypt(String obfuscated, String key) throws KeyValidationException {
        try {
            String result = new String(decryptor.doFinal(Base64.decode(obfuscated, Base64.DEFAULT)), StandardCharsets.UTF_8);
            if (!result.startsWith(key)) {
                throw new KeyValidationException("Key not found in obfuscated value");
            }
            return result.substring(key.length());
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new KeyValidationException(e.getMessage());
        }
    }
}
