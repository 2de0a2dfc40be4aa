/*
 * Hosts one native player per loaded config and relays its events. load builds a player,
 * subscribes the shared observer and a controller, reads the JSON asset and hands it over, and
 * starts playback when autoplay is set and the load succeeded. The observer fans each player event
 * out to every added listener; on play it also starts a Choreographer loop that steps, renders and
 * redraws, reposting itself while the player reports playing. The frame last reported through
 * onFrame drives onDraw. A new load, or detaching from the window, destroys the previous player
 * first.
 */
package com.tordelia.welverio.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;

import com.tordelia.welverio.core.compose.runtime.WelveRioController;
import com.tordelia.welverio.core.util.WelveRioEventListener;
import com.welverio.dlplayer.Observer;
import com.welverio.dlplayer.WelveRioPlayer;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.AnimationConfig;
import unnamed.AnimationSource;

/**
 * Shows an animation played by the native player: load a config, play, stop; the player's events
 * reach the added listeners. Each display frame asks the player for the next frame and renders it;
 * the view draws the progress as a pen stroke.
 */
public class WelveRioAnimation extends View {
    /**
     * The next frame is asked for a millisecond on, which lands on the next display refresh as
     * postFrameCallback does, but never within the frame being drawn.
     */
    private static final long FRAME_MILLIS = 1;
    private final List<WelveRioEventListener> listeners = new ArrayList<>();
    private final Paint pen = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Null before the first load and after release; play, stop and the frame loop check for this.
     */
    private WelveRioPlayer player;
    private WelveRioController controller;
    /**
     * Latest frame number from the player; onDraw divides it by the total frame count.
     */
    private float frame;

    /**
     * One observer instance is subscribed to every player this view creates.
     */
    private final Observer observer = new Observer() {
        @Override
        public void onComplete() {
            for (WelveRioEventListener listener : listeners) listener.onComplete();
        }

        @Override
        public void onFrame(float frameNo) {
            // Stored before the listeners run, so a redraw they trigger already sees this frame.
            frame = frameNo;
            for (WelveRioEventListener listener : listeners) listener.onFrame(frameNo);
        }

        @Override
        public void onLoad() {
            for (WelveRioEventListener listener : listeners) listener.onLoad();
        }

        @Override
        public void onLoadError() {
            for (WelveRioEventListener listener : listeners) listener.onLoadError();
        }

        @Override
        public void onLoop(int loopCount) {
            for (WelveRioEventListener listener : listeners) {
                listener.onLoop();
                listener.onLoop(loopCount);
            }
        }

        @Override
        public void onPause() {
            for (WelveRioEventListener listener : listeners) listener.onPause();
        }

        @Override
        public void onPlay() {
            for (WelveRioEventListener listener : listeners) listener.onPlay();
            // Play starts the frame loop; the loop ends itself once the player stops playing, and
            // the next onPlay starts it again.
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }

        @Override
        public void onRender(float frameNo) {
            for (WelveRioEventListener listener : listeners) listener.onRender(frameNo);
        }

        @Override
        public void onStop() {
            for (WelveRioEventListener listener : listeners) listener.onStop();
        }
    };

    private final Choreographer.FrameCallback frameCallback = new Choreographer.FrameCallback() {
        @Override
        public void doFrame(long frameTimeNanos) {
            // Covers callbacks that arrive after release, stop or pause.
            if (player == null || !player.isPlaying()) {
                return;
            }
            // requestFrame yields the next frame, and setFrame moves the player there before
            // render draws it.
            player.setFrame(player.requestFrame());
            player.render();
            invalidate();
            // Checked again because the step and render are native calls that can change the
            // player's state; the callback is posted FRAME_MILLIS later only while it still plays.
            if (player.isPlaying()) {
                Choreographer.getInstance().postFrameCallbackDelayed(this, FRAME_MILLIS);
            }
        }
    };

    public WelveRioAnimation(Context context, AttributeSet attrs) {
        super(context, attrs);
        pen.setColor(Color.rgb(21, 101, 192));
        pen.setStrokeWidth(6f);
        pen.setStrokeCap(Paint.Cap.ROUND);
    }

    public void addEventListener(WelveRioEventListener listener) {
        listeners.add(listener);
    }

    /** Loads the config's animation; with autoplay it starts playing. */
    public void load(AnimationConfig config) {
        // The previous player is destroyed first, so listeners get its onDestroy before any event
        // from the new one.
        release();
        player = new WelveRioPlayer(config.getAutoplay(), config.getLoop(), config.getSpeed(), config.getPlayMode());
        // Subscribed before loading, so the load and load-error events reach the listeners.
        player.subscribe(observer);
        controller = new WelveRioController(player);
        controller.subscribe();
        String json;
        try {
            json = read(((AnimationSource.Asset) config.getSource()).getAssetPath());
        } catch (IOException e) {
            // A read failure is reported with its cause and ends the load; the new player stays
            // without animation data.
            for (WelveRioEventListener listener : listeners) listener.onLoadError(e);
            return;
        }
        // Width and height are the view's current size, which is 0 by 0 before layout. Autoplay
        // needs both a successful load and the config flag.
        if (player.loadAnimationData(json, getWidth(), getHeight()) && config.getAutoplay()) {
            player.play();
        }
    }

    private String read(String assetPath) throws IOException {
        // Reads the whole asset into memory as UTF-8; try-with-resources closes the stream even if
        // reading fails.
        try (InputStream in = getContext().getAssets().open(assetPath)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public void play() {
        if (player != null) {
            player.play();
        }
    }

    public void stop() {
        if (player != null) {
            player.stop();
        }
    }

    /** Whether the animation is playing, as its controller follows it. */
    public boolean isPlaying() {
        // False before the first load, since no controller exists yet.
        return controller != null && controller.isPlaying();
    }

    private void release() {
        // Only an existing player is destroyed, so listeners hear onDestroy once per player and
        // repeated calls do nothing.
        if (player != null) {
            player.destroy();
            player = null;
            for (WelveRioEventListener listener : listeners) listener.onDestroy();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before a load or while the total is 0, which keeps the division finite.
        if (player != null && player.totalFrames() > 0) {
            // For example, frame 30 of 120 gives 0.25, so the line runs from 10% to 30% of the
            // width at half the height; the last frame reaches 90%.
            float progress = frame / player.totalFrames();
            float y = getHeight() / 2f;
            canvas.drawLine(getWidth() * 0.1f, y, getWidth() * (0.1f + 0.8f * progress), y, pen);
        }
    }
}
