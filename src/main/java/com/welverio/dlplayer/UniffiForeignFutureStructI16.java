/*
 * Mirrors a native struct of a 16-bit signed result followed by an embedded call status, in the
 * order set by Structure.FieldOrder for JNA. The UniffiByValue subclass keeps that layout but is
 * passed by value, and both types default to a zero result and a freshly constructed status.
 */
package com.welverio.dlplayer;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructI16 extends Structure {
    public short returnValue;
    public UniffiRustCallStatus.ByValue callStatus;

    public UniffiForeignFutureStructI16() {
        // Mask 3 selects both defaults, so the null given here is replaced by a new
        // UniffiRustCallStatus.ByValue before the two-argument constructor checks it.
        this((short) 0, null, 3, null);
    }

    public UniffiForeignFutureStructI16(short returnValue, UniffiRustCallStatus.ByValue callStatus) {
        // callStatus must not be null; the check throws otherwise.
        Intrinsics.checkNotNullParameter(callStatus, "callStatus");
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructI16(short returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // Bit 1 substitutes (short) 0 for returnValue and bit 2 a new status. Example: mask 1
        // zeroes the result but keeps the given callStatus.
        this((mask & 1) != 0 ? (short) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    // Copies the result and the reference to other's status, so both instances then share one
    // callStatus object.
    public final void uniffiSetValue(UniffiForeignFutureStructI16 other) {
        Intrinsics.checkNotNullParameter(other, "other");
        this.returnValue = other.returnValue;
        this.callStatus = other.callStatus;
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructI16 implements Structure.ByValue {
        public static final int $stable = 0;

        public UniffiByValue() {
            // Same default path as the outer no-argument constructor: mask 3 replaces the null
            // status before any check.
            this((short) 0, null, 3, null);
        }

        public UniffiByValue(short returnValue, UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
            Intrinsics.checkNotNullParameter(callStatus, "callStatus");
        }

        public UniffiByValue(short returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? (short) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }
    }
}
