/*
 * Mirrors a native struct of a 64-bit double result followed by an embedded call status, in the
 * order set by Structure.FieldOrder for JNA. The UniffiByValue subclass keeps that layout but is
 * passed by value, and both types default to a zero result and a freshly constructed status.
 */
package com.welverio.dlplayer;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructF64 extends Structure {
    public double returnValue;
    public UniffiRustCallStatus.ByValue callStatus;

    public UniffiForeignFutureStructF64() {
        // Mask 3 selects both defaults, so the null given here is replaced by a new
        // UniffiRustCallStatus.ByValue before the two-argument constructor checks it.
        this(0.0d, null, 3, null);
    }

    public UniffiForeignFutureStructF64(double returnValue, UniffiRustCallStatus.ByValue callStatus) {
        // callStatus must not be null; the check throws otherwise.
        Intrinsics.checkNotNullParameter(callStatus, "callStatus");
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructF64(double returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
        // Bit 1 substitutes 0.0d for returnValue and bit 2 a new status. Example: mask 2 keeps the
        // given result and builds a new status.
        this((mask & 1) != 0 ? 0.0d : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    // Copies the result and the reference to other's status, so both instances then share one
    // callStatus object.
    public final void uniffiSetValue(UniffiForeignFutureStructF64 other) {
        Intrinsics.checkNotNullParameter(other, "other");
        this.returnValue = other.returnValue;
        this.callStatus = other.callStatus;
    }

    public static final class UniffiByValue extends UniffiForeignFutureStructF64 implements Structure.ByValue {
        public static final int $stable = 0;

        public UniffiByValue() {
            // Same default path as the outer no-argument constructor: mask 3 replaces the null
            // status before any check.
            this(0.0d, null, 3, null);
        }

        public UniffiByValue(double returnValue, UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
            Intrinsics.checkNotNullParameter(callStatus, "callStatus");
        }

        public UniffiByValue(double returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? 0.0d : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }
    }
}
