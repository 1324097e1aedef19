// Stand-in for ExoPlayer 2 in this project: the player object behind the video library, keeping only its volume.
package com.google.android.exoplayer2;

public class SimpleExoPlayer {
    private float volume = 1f;

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
