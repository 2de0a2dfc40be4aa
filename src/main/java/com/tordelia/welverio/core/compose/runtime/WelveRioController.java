package com.tordelia.welverio.core.compose.runtime;

import com.welverio.dlplayer.WelveRioPlayer;

import unnamed.MutableBooleanState;

/** Follows a player: its playing state is kept by an observer subscribed to the player. */
public final class WelveRioController {
    private final WelveRioPlayer player;
    private final MutableBooleanState playingState = new MutableBooleanState();

    public WelveRioController(WelveRioPlayer player) {
        this.player = player;
    }

    public void subscribe() {
        player.subscribe(new WelveRioController$subscribe$1(this));
    }

    public boolean isPlaying() {
        return playingState.getValue();
    }

    static MutableBooleanState getPlayingState(WelveRioController controller) {
        return controller.playingState;
    }

    static WelveRioPlayer getPlayer(WelveRioController controller) {
        return controller.player;
    }
}
