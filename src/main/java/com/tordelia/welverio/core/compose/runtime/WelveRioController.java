/*
 * Mirrors a player's playing state into a boolean the caller can read. subscribe registers an
 * observer on the player whose play, pause, stop, complete and load events set the flag, and
 * isPlaying reads it back. Until subscribe is called, the flag keeps the state's initial value, so
 * subscribe must follow construction for isPlaying to track the player.
 */
package com.tordelia.welverio.core.compose.runtime;

import com.welverio.dlplayer.Observer;
import com.welverio.dlplayer.WelveRioPlayer;

import unnamed.MutableBooleanState;

/** Follows a player: its playing state is kept by an observer subscribed to the player. */
public final class WelveRioController {
    private final WelveRioPlayer player;
    /**
     * Written only by the observer's callbacks and read only by isPlaying.
     */
    private final MutableBooleanState playingState = new MutableBooleanState();

    public WelveRioController(WelveRioPlayer player) {
        this.player = player;
    }

    public void subscribe() {
        // Each call registers another observer with the player, so a second call makes every event
        // set the flag twice.
        player.subscribe(new Observer() {
            @Override
            public void onLoad() {
                // The state mirrors the player's own flag, since loading may or may not start
                // playback.
                playingState.setValue(player.isPlaying());
            }

            // Loop, frame, render and load-error events leave the flag unchanged.
            @Override
            public void onLoop(int loopCount) {
            }

            @Override
            public void onPlay() {
                playingState.setValue(true);
            }

            @Override
            public void onPause() {
                playingState.setValue(false);
            }

            @Override
            public void onStop() {
                playingState.setValue(false);
            }

            @Override
            public void onFrame(float frame) {
            }

            @Override
            public void onRender(float frame) {
            }

            @Override
            public void onLoadError() {
            }

            @Override
            public void onComplete() {
                playingState.setValue(false);
            }
        });
    }

    /**
     * Returns the value the last event set, without asking the player.
     */
    public boolean isPlaying() {
        return playingState.getValue();
    }
}
