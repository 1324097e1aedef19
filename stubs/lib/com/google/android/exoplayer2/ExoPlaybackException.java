// Stand-in for ExoPlayer 2 in this project: the playback error type the video library's listener names; the stand-in player raises none.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
}
