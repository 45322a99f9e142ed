/*
 * Static state: style holds whatever setStyle was last given and stays null until then. The four
 * constants copy their EncodedStrings entries when the class loads.
 */
package apps.camera.free;

/**
 * The add-on that the next purchase asks for. firstStyle to fourthStyle are the four add-ons that
 * handleVerifyResult tells apart.
 */
final class StyleSettings {
    static final String firstStyle = EncodedStrings.firstSku;
    static final String secondStyle = EncodedStrings.secondSku;
    static final String thirdStyle = EncodedStrings.thirdSku;
    static final String fourthStyle = EncodedStrings.fourthSku;
    static String style;

    static void setStyle(String addOn) {
        style = addOn;
    }
}
