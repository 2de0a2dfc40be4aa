package unnamed;

import java.util.List;

/*
 * Compile-only skeletons of the keyframe-animation types that IntegerKeyframeAnimation extends
 * (their library is not in this build). Nothing in the app uses that class.
 */

/** A keyframe holding a value. */
class Keyframe<T> {
}

/** An animation's value at a progress. */
interface ValueAnimation<K, A> {
}

/** An animation over keyframes. */
abstract class BaseKeyframeAnimation<K, A> {
    /**
     * Kept as passed; subclasses read the keyframes from here.
     */
    protected final List<Keyframe<K>> keyframes;

    BaseKeyframeAnimation(List<Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /**
     * Each subclass supplies the value animation over its own keyframes.
     */
    public abstract ValueAnimation<K, A> createValueAnimation();
}

/** The value animation over integer keyframes. */
class KeyframeValueAnimation<T> implements ValueAnimation<T, T> {
    /**
     * The keyframes are accepted but not kept; this skeleton holds no state.
     */
    KeyframeValueAnimation(List<Keyframe<T>> keyframes) {
    }
}
