/*
 * Holds immutable playback settings created through the nested Builder. Each builder setter stores
 * a value and returns the builder for chaining, and build copies every field into a new config.
 * Defaults are speed 1, forward mode, frame interpolation on, and autoplay and loop off; the
 * source stays null unless set.
 */
package unnamed;

import com.welverio.dlplayer.Mode;

/** How to play an animation: its source, autoplay, loop, speed and direction. */
public class AnimationConfig {
    private final boolean autoplay;
    private final float speed;
    private final boolean loop;
    private final AnimationSource source;
    private final boolean useFrameInterpolation;
    private final Mode playMode;

    private AnimationConfig(Builder builder) {
        autoplay = builder.autoplay;
        speed = builder.speed;
        loop = builder.loop;
        source = builder.source;
        useFrameInterpolation = builder.useFrameInterpolation;
        playMode = builder.playMode;
    }

    public boolean getAutoplay() {
        return autoplay;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean getLoop() {
        return loop;
    }

    public AnimationSource getSource() {
        return source;
    }

    public Mode getPlayMode() {
        return playMode;
    }

    /**
     * One builder can build several configs; later setter calls leave configs already built
     * unchanged, since build copies the fields.
     */
    public static class Builder {
        private boolean autoplay;
        private float speed = 1f;
        private boolean loop;
        /**
         * No default; the view's load casts it to an asset source, so it must be set before
         * loading.
         */
        private AnimationSource source;
        private boolean useFrameInterpolation = true;
        private Mode playMode = Mode.FORWARD;

        public Builder autoplay(boolean autoplay) {
            this.autoplay = autoplay;
            return this;
        }

        public Builder speed(float speed) {
            this.speed = speed;
            return this;
        }

        public Builder loop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder source(AnimationSource source) {
            this.source = source;
            return this;
        }

        public Builder useFrameInterpolation(boolean useFrameInterpolation) {
            this.useFrameInterpolation = useFrameInterpolation;
            return this;
        }

        public Builder playMode(Mode playMode) {
            this.playMode = playMode;
            return this;
        }

        public AnimationConfig build() {
            return new AnimationConfig(this);
        }
    }
}
