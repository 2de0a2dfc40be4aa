package com.welverio.dlplayer;

/** A fault inside the player binding. */
public class InternalException extends RuntimeException {
    /**
     * Unchecked, so every native call may throw it without declaring it.
     */
    public InternalException(String message) {
        super(message);
    }
}
