package apps.camera.free;

/**
 * The billing protocol's keys, the product ids and the decryption key, which the app keeps
 * encoded. The encoded table is not reproduced: every entry is empty and decode hands back what it
 * is given, so each comparison with an entry fails.
 */
final class EncodedStrings {
    static final String REQUEST_ARGUMENT = "";
    static final String BUY_INTENT_KEY = "";
    static final String purchaseDataKey = "";
    static final String signatureKey = "";
    static final String productIdField = "";
    static final String payloadField = "";
    static final String packageNameField = "";
    static final String decryptKey = "";
    static final String firstSku = "";
    static final String secondSku = "";
    static final String thirdSku = "";
    static final String fourthSku = "";

    /**
     * Never splits or transforms its input; the result always has length 1, so callers read index
     * 0.
     */
    static String[] decode(String encoded) {
        return new String[] { encoded };
    }
}
