package com.tordelia.welverio.core.compose.runtime;

import com.welverio.dlplayer.WelveRioPlayer;
import com.welverio.dlplayer.Observer;

import com.tordelia.welverio.core.compose.runtime.WelveRioController;
import unnamed.MutableBooleanState;

/**
 * Keeps the controller's playing state in step with player events; only load, play, pause, stop
 * and complete change it, and loop, frame, render and load errors leave it as it was.
 */
public final class WelveRioController$subscribe$1 implements Observer {
    WelveRioController controller;

    WelveRioController$subscribe$1(WelveRioController welveRioController) {
        this.controller = welveRioController;
    }

    @Override // com.welverio.dlplayer.Observer
    public void onLoad() {
        MutableBooleanState mutableBooleanState;
        mutableBooleanState = WelveRioController.getPlayingState(this.controller);
        WelveRioPlayer welveRioPlayer = WelveRioController.getPlayer(this.controller);
        // The player may be absent when the load event arrives, and then the state reads not
        // playing; otherwise it mirrors the player's own flag, since loading may or may not start
        // playback.
        mutableBooleanState.setValue(Boolean.valueOf(welveRioPlayer != null ? welveRioPlayer.isPlaying() : false));
    }

    @Override // com.welverio.dlplayer.Observer
    public void onLoop(int loopCount) {
    }

    @Override // com.welverio.dlplayer.Observer
    public void onPlay() {
        MutableBooleanState mutableBooleanState;
        mutableBooleanState = WelveRioController.getPlayingState(this.controller);
        // Play is the only event that sets the state true; pause, stop and complete all set it
        // false.
        mutableBooleanState.setValue(true);
    }

    @Override // com.welverio.dlplayer.Observer
    public void onPause() {
        MutableBooleanState mutableBooleanState;
        mutableBooleanState = WelveRioController.getPlayingState(this.controller);
        mutableBooleanState.setValue(false);
    }

    @Override // com.welverio.dlplayer.Observer
    public void onStop() {
        MutableBooleanState mutableBooleanState;
        mutableBooleanState = WelveRioController.getPlayingState(this.controller);
        mutableBooleanState.setValue(false);
    }

    @Override // com.welverio.dlplayer.Observer
    public void onFrame(float frame) {
    }

    @Override // com.welverio.dlplayer.Observer
    public void onRender(float frame) {
    }

    @Override // com.welverio.dlplayer.Observer
    public void onLoadError() {
    }

    @Override // com.welverio.dlplayer.Observer
    public void onComplete() {
        MutableBooleanState mutableBooleanState;
        mutableBooleanState = WelveRioController.getPlayingState(this.controller);
        mutableBooleanState.setValue(false);
    }
}
