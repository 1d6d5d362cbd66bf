/*
 * Names the asset file of each sound effect. SoundAdapter loads one Sound per constant at init, so
 * setValue only affects loads made after the change.
 */
package com.veltatro.basketballmix.audio.sound;

public enum SoundAsset {
    PRESS_BUTTON("pressbutton.ogg"),
    STAR_FOUND("found.ogg"),
    LEVEL_START("levelstart.ogg"),
    LEVEL_COMPLETE("levelcomplete.ogg"),
    NET("net.ogg"),
    JUMP("jump.ogg");


    private String mValue;

    SoundAsset(String value) {
        this.mValue = value;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        this.mValue = value;
    }

}
