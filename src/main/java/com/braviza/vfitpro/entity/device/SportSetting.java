/*
 * Holds a single int flag, autoPause, for pausing automatically during exercise, set through the
 * constructor or setter and otherwise 0.
 */
package com.braviza.vfitpro.entity.device;

public class SportSetting {

    /**
     * 運動過程中自動暫停
     */
    private int autoPause;

    public SportSetting(int autoPause) {
        this.autoPause = autoPause;
    }

    public SportSetting() {
    }

    public int getAutoPause() {
        return autoPause;
    }

    public void setAutoPause(int autoPause) {
        this.autoPause = autoPause;
    }
}
