/*
 * Describes a table of ten native callback slots that JNA lays out in memory so native code can
 * call back into Java, with one slot per event-named field plus a free slot. Each slot holds one
 * callback object, or null when unset. The constructors fill the slots directly or through a
 * bitmask that blanks chosen slots, and the no-argument forms leave every slot null.
 * uniffiSetValue copies all slots from another table. The nested by-value subtype keeps the same
 * layout but is passed to or returned from native calls inline rather than through a pointer.
 */
package com.welverio.dlplayer;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * JNA lays out native memory in this list's order, so reordering it moves callbacks into slots
 * other than where native code looks; each name must match a public field below.
 */
@Structure.FieldOrder({"onComplete", "onFrame", "onLoad", "onLoadError", "onLoop", "onPause", "onPlay", "onRender", "onStop", "uniffiFree"})
public class UniffiVTableCallbackInterfaceObserver extends Structure {
    // The fields stay public and non-final because JNA reads and writes them by reflection when
    // syncing with native memory.
    public UniffiCallbackInterfaceObserverMethod0 onComplete;
    public UniffiCallbackInterfaceObserverMethod1 onFrame;
    public UniffiCallbackInterfaceObserverMethod2 onLoad;
    public UniffiCallbackInterfaceObserverMethod3 onLoadError;
    public UniffiCallbackInterfaceObserverMethod4 onLoop;
    public UniffiCallbackInterfaceObserverMethod5 onPause;
    public UniffiCallbackInterfaceObserverMethod6 onPlay;
    public UniffiCallbackInterfaceObserverMethod7 onRender;
    public UniffiCallbackInterfaceObserverMethod8 onStop;
    // The last slot in the layout, after the nine event callbacks.
    public UniffiCallbackInterfaceFree uniffiFree;

    // Stores each argument as given; any may be null, which leaves that slot empty.
    public UniffiVTableCallbackInterfaceObserver(UniffiCallbackInterfaceObserverMethod0 onComplete, UniffiCallbackInterfaceObserverMethod1 onFrame, UniffiCallbackInterfaceObserverMethod2 onLoad, UniffiCallbackInterfaceObserverMethod3 onLoadError, UniffiCallbackInterfaceObserverMethod4 onLoop, UniffiCallbackInterfaceObserverMethod5 onPause, UniffiCallbackInterfaceObserverMethod6 onPlay, UniffiCallbackInterfaceObserverMethod7 onRender, UniffiCallbackInterfaceObserverMethod8 onStop, UniffiCallbackInterfaceFree uniffiFree) {
        this.onComplete = onComplete;
        this.onFrame = onFrame;
        this.onLoad = onLoad;
        this.onLoadError = onLoadError;
        this.onLoop = onLoop;
        this.onPause = onPause;
        this.onPlay = onPlay;
        this.onRender = onRender;
        this.onStop = onStop;
        this.uniffiFree = uniffiFree;
    }

    // Each set bit of mask leaves the matching callback null.
    public UniffiVTableCallbackInterfaceObserver(UniffiCallbackInterfaceObserverMethod0 onComplete, UniffiCallbackInterfaceObserverMethod1 onFrame, UniffiCallbackInterfaceObserverMethod2 onLoad, UniffiCallbackInterfaceObserverMethod3 onLoadError, UniffiCallbackInterfaceObserverMethod4 onLoop, UniffiCallbackInterfaceObserverMethod5 onPause, UniffiCallbackInterfaceObserverMethod6 onPlay, UniffiCallbackInterfaceObserverMethod7 onRender, UniffiCallbackInterfaceObserverMethod8 onStop, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to onComplete and each higher bit to the next field, up to 512 for
        // uniffiFree. For example, mask = 3 nulls only onComplete and onFrame.
        this((mask & 1) != 0 ? null : onComplete, (mask & 2) != 0 ? null : onFrame, (mask & 4) != 0 ? null : onLoad, (mask & 8) != 0 ? null : onLoadError, (mask & 16) != 0 ? null : onLoop, (mask & 32) != 0 ? null : onPause, (mask & 64) != 0 ? null : onPlay, (mask & 128) != 0 ? null : onRender, (mask & 256) != 0 ? null : onStop, (mask & 512) != 0 ? null : uniffiFree);
    }

    public UniffiVTableCallbackInterfaceObserver() {
        // 1023 sets all ten mask bits (1 through 512), so every slot ends up null; the null
        // arguments would be discarded anyway, and the marker is never read.
        this(null, null, null, null, null, null, null, null, null, null, 1023, null);
    }

    // Copies each of the ten slots by reference from other. Only the Java fields change; native
    // memory picks them up when JNA next writes this structure.
    public final void uniffiSetValue(UniffiVTableCallbackInterfaceObserver other) {
        // A null other throws here, before any slot is overwritten, so a failed call leaves this
        // table unchanged.
        Intrinsics.checkNotNullParameter(other, "other");
        this.onComplete = other.onComplete;
        this.onFrame = other.onFrame;
        this.onLoad = other.onLoad;
        this.onLoadError = other.onLoadError;
        this.onLoop = other.onLoop;
        this.onPause = other.onPause;
        this.onPlay = other.onPlay;
        this.onRender = other.onRender;
        this.onStop = other.onStop;
        this.uniffiFree = other.uniffiFree;
    }

    // Structure.ByValue makes JNA pass this table's contents inline in native calls instead of a
    // pointer to them; the layout is the inherited one.
    public static final class UniffiByValue extends UniffiVTableCallbackInterfaceObserver implements Structure.ByValue {
        public static final int $stable = 0;

        public UniffiByValue(UniffiCallbackInterfaceObserverMethod0 onComplete, UniffiCallbackInterfaceObserverMethod1 onFrame, UniffiCallbackInterfaceObserverMethod2 onLoad, UniffiCallbackInterfaceObserverMethod3 onLoadError, UniffiCallbackInterfaceObserverMethod4 onLoop, UniffiCallbackInterfaceObserverMethod5 onPause, UniffiCallbackInterfaceObserverMethod6 onPlay, UniffiCallbackInterfaceObserverMethod7 onRender, UniffiCallbackInterfaceObserverMethod8 onStop, UniffiCallbackInterfaceFree uniffiFree) {
            // Adds no state of its own; all slot assignment happens in the parent constructor.
            super(onComplete, onFrame, onLoad, onLoadError, onLoop, onPause, onPlay, onRender, onStop, uniffiFree);
        }

        // Each set bit of mask leaves the matching callback null.
        public UniffiByValue(UniffiCallbackInterfaceObserverMethod0 onComplete, UniffiCallbackInterfaceObserverMethod1 onFrame, UniffiCallbackInterfaceObserverMethod2 onLoad, UniffiCallbackInterfaceObserverMethod3 onLoadError, UniffiCallbackInterfaceObserverMethod4 onLoop, UniffiCallbackInterfaceObserverMethod5 onPause, UniffiCallbackInterfaceObserverMethod6 onPlay, UniffiCallbackInterfaceObserverMethod7 onRender, UniffiCallbackInterfaceObserverMethod8 onStop, UniffiCallbackInterfaceFree uniffiFree, int mask, DefaultConstructorMarker marker) {
            // Applies the same mask rule, then delegates to this subtype's own ten-argument
            // constructor so the result is still by-value.
            this((mask & 1) != 0 ? null : onComplete, (mask & 2) != 0 ? null : onFrame, (mask & 4) != 0 ? null : onLoad, (mask & 8) != 0 ? null : onLoadError, (mask & 16) != 0 ? null : onLoop, (mask & 32) != 0 ? null : onPause, (mask & 64) != 0 ? null : onPlay, (mask & 128) != 0 ? null : onRender, (mask & 256) != 0 ? null : onStop, (mask & 512) != 0 ? null : uniffiFree);
        }

        public UniffiByValue() {
            // Gives the same all-null table as the parent's no-argument constructor, but in the
            // by-value form.
            this(null, null, null, null, null, null, null, null, null, null, 1023, null);
        }
    }
}
