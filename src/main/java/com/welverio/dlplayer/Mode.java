package com.welverio.dlplayer;

/** The direction an animation plays in. */
public enum Mode {
    /**
     * Sent to native by ordinal, so reordering constants changes the value sent.
     */
    FORWARD
}
