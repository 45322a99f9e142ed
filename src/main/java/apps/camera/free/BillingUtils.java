/*
 * Reads the store's response code from a Bundle or an Intent's extras, reads one string field from
 * purchase JSON, and checks a purchase signature with SHA1withRSA against a Base64 X.509 public
 * key. All methods are static and keep no state, so they can be called in any order.
 */
package apps.camera.free;

import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Purchase helpers: the store's response code, the fields of the purchase JSON, and the check of
 * the purchase signature against the app's public key.
 */
final class BillingUtils {
    /**
     * Refers to the same array object as CameraConstants.keySalt, not a copy, so a write through
     * either name is seen through both.
     */
    static final byte[] salt = CameraConstants.keySalt;

    /** The store leaves the code out when the request succeeded. */
    static int getResponseCode(Bundle bundle) {
        Object code = bundle.get("RESPONSE_CODE");
        // Casting to Number accepts both Integer and Long codes; a value of any other type throws
        // ClassCastException.
        return code == null ? 0 : ((Number) code).intValue();
    }

    static int getResponseCode(Intent intent) {
        Bundle extras = intent.getExtras();
        // An Intent with no extras at all counts as success, the same as a Bundle with no code.
        return extras == null ? 0 : getResponseCode(extras);
    }

    static String getJsonField(String json, String field) throws JSONException {
        // Throws JSONException when the text is not a JSON object or the field is absent.
        return new JSONObject(json).getString(field);
    }

    /** True only if signature is the RSA (SHA1withRSA) signature of signedData under the Base64 public key. */
    static boolean verifyPurchase(String base64PublicKey, String signedData, String signature) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA1withRSA");
            verifier.initVerify(key);
            // getBytes uses the platform default charset, so the bytes checked match the signed
            // bytes only when both sides use the same encoding.
            verifier.update(signedData.getBytes());
            return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }
}
