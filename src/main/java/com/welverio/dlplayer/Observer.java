/*
 * Declares the events a player sends to its subscribers, each with no argument, a frame number or
 * a loop count.
 */
package com.welverio.dlplayer;

/** Told the player's events. */
public interface Observer {
    void onComplete();

    void onFrame(float frameNo);

    void onLoad();

    void onLoadError();

    void onLoop(int loopCount);

    void onPause();

    void onPlay();

    void onRender(float frameNo);

    void onStop();
}
