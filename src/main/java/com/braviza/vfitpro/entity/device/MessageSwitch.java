/*
 * Holds eleven per-app notification flags and converts them to and from one packed number.
 * getBinaryMessageSwitch concatenates the flags with other first and qq last. getMessageSwitch
 * parses that text in base 2, and setMessageSwitch(String) splits an eleven-character string back
 * into the flags by position. The int overload goes through DataConvertUtils.toBinary with width
 * 11 before reaching the String overload. Each flag is expected to hold 0 or 1 for the packed form
 * to be valid binary.
 */
package com.braviza.vfitpro.entity.device;

import androidx.annotation.NonNull;

import com.braviza.vfitpro.utils.DataConvertUtils;

public class MessageSwitch {
    /**
     * qq is the rightmost character, and so the lowest bit (1), of the packed form. other is the
     * leftmost and highest (1024).
     */
    private int qq;
    private int weChat;
    private int email;
    private int facebook;
    private int twitter;
    private int whatsApp;
    private int instagram;
    private int skype;
    private int linkedIn;
    private int line;
    private int other;

    public int getQq() {
        return qq;
    }

    public void setQq(int qq) {
        this.qq = qq;
    }

    public int getWeChat() {
        return weChat;
    }

    public void setWeChat(int weChat) {
        this.weChat = weChat;
    }

    public int getEmail() {
        return email;
    }

    public void setEmail(int email) {
        this.email = email;
    }

    public int getFacebook() {
        return facebook;
    }

    public void setFacebook(int facebook) {
        this.facebook = facebook;
    }

    public int getTwitter() {
        return twitter;
    }

    public void setTwitter(int twitter) {
        this.twitter = twitter;
    }

    public int getWhatsApp() {
        return whatsApp;
    }

    public void setWhatsApp(int whatsApp) {
        this.whatsApp = whatsApp;
    }

    public int getInstagram() {
        return instagram;
    }

    public void setInstagram(int instagram) {
        this.instagram = instagram;
    }

    public int getSkype() {
        return skype;
    }

    public void setSkype(int skype) {
        this.skype = skype;
    }

    public int getLinkedIn() {
        return linkedIn;
    }

    public void setLinkedIn(int linkedIn) {
        this.linkedIn = linkedIn;
    }

    public int getLine() {
        return line;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public int getOther() {
        return other;
    }

    public void setOther(int other) {
        this.other = other;
    }

    /**
     * Builds the same eleven-digit string as getBinaryMessageSwitch and parses it in base 2. For
     * example, qq=1 and weChat=1 with the rest 0 gives "00000000011", which is 3. If any flag is
     * not 0 or 1, for instance 2, the string contains a non-binary digit and Integer.parseInt
     * throws NumberFormatException.
     */
    public int getMessageSwitch() {
        return Integer.parseInt(other + "" + line + "" + linkedIn + "" + skype + ""
                + instagram + "" + whatsApp + "" + twitter + "" + facebook + "" + email + ""
                + weChat + "" + qq, 2);
    }

    /**
     * Leading zeros are kept, so with single-digit flags the result is always exactly eleven
     * characters, with other first and qq last.
     */
    public String getBinaryMessageSwitch() {
        return other + "" + line + "" + linkedIn + "" + skype + ""
                + instagram + "" + whatsApp + "" + twitter + "" + facebook + "" + email + ""
                + weChat + "" + qq;
    }

    /**
     * 数值范围0-2047，对应0-b11111111111
     */
    public void setMessageSwitch(int messageSwitch) {
        // Relies on DataConvertUtils.toBinary producing the string form that the String overload
        // reads. If that string is shorter than eleven characters, no flag changes.
        setMessageSwitch(DataConvertUtils.toBinary(messageSwitch, 11));
    }

    public void setMessageSwitch(String messageSwitch) {
        // Positions mirror getBinaryMessageSwitch: index 0 is other and index 10 is qq. For
        // example, "10000000001" sets other and qq to 1 and every other flag to 0.
        char[] array = messageSwitch.toCharArray();
        // Shorter input is ignored and the previous flags are kept. Longer input is read only
        // through index 10, and anything after that is dropped.
        if (array.length < 11) {
            return;
        }
        // Character.getNumericValue returns -1 for a character with no numeric value, so a
        // character other than 0 or 1 leaves a flag that later breaks getMessageSwitch.
        qq = Character.getNumericValue(array[10]);
        weChat = Character.getNumericValue(array[9]);
        email = Character.getNumericValue(array[8]);
        facebook = Character.getNumericValue(array[7]);
        twitter = Character.getNumericValue(array[6]);
        whatsApp = Character.getNumericValue(array[5]);
        instagram = Character.getNumericValue(array[4]);
        skype = Character.getNumericValue(array[3]);
        linkedIn = Character.getNumericValue(array[2]);
        line = Character.getNumericValue(array[1]);
        other = Character.getNumericValue(array[0]);
    }

    @NonNull
    @Override
    public String toString() {
        return "MessageSwitch{" +
                "qq=" + qq +
                ", weChat=" + weChat +
                ", email=" + email +
                ", facebook=" + facebook +
                ", twitter=" + twitter +
                ", whatsApp=" + whatsApp +
                ", instagram=" + instagram +
                ", skype=" + skype +
                ", linkedIn=" + linkedIn +
                ", line=" + line +
                ", other=" + other +
                '}';
    }
}
