/*
 * Mirrors a native struct of a 64-bit handle followed by a free callback, in the order fixed by
 * Structure.FieldOrder so JNA can map it onto native memory. The nested UniffiByValue subclass
 * keeps the same layout but is passed by value rather than by pointer.
 */
package com.welverio.dlplayer;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Structure.FieldOrder({"handle", "free"})
public class UniffiForeignFuture extends Structure {
    public long handle;
    public UniffiForeignFutureFree free;

    public UniffiForeignFuture() {
        // Mask 3 sets both bits, so handle becomes 0 and free becomes null.
        this(0L, null, 3, null);
    }

    public UniffiForeignFuture(long handle, UniffiForeignFutureFree free) {
        this.handle = handle;
        this.free = free;
    }

    public UniffiForeignFuture(long handle, UniffiForeignFutureFree free, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask replaces handle with 0 and bit 2 replaces free with null. Example: mask 2
        // keeps the given handle and drops free.
        this((mask & 1) != 0 ? 0L : handle, (mask & 2) != 0 ? null : free);
    }

    // Copies both Java fields from other; free ends up shared by reference.
    public final void uniffiSetValue(UniffiForeignFuture other) {
        Intrinsics.checkNotNullParameter(other, "other");
        this.handle = other.handle;
        this.free = other.free;
    }

    public static final class UniffiByValue extends UniffiForeignFuture implements Structure.ByValue {
        public static final int $stable = 0;

        public UniffiByValue() {
            this(0L, null, 3, null);
        }

        public UniffiByValue(long handle, UniffiForeignFutureFree free) {
            super(handle, free);
        }

        public UniffiByValue(long handle, UniffiForeignFutureFree free, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0L : handle, (mask & 2) != 0 ? null : free);
        }
    }
}
