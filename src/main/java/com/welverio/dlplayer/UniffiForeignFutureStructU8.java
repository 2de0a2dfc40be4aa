/*
 * Mirrors a native struct with an unsigned 8-bit result and a call status, for exchange through
 * JNA. The result is held in a signed Java byte, so values from 128 to 255 read as negative; 200
 * shows up as -56. Byte.toUnsignedInt recovers the unsigned number. A masked constructor zeroes
 * the result on bit 1 and makes a new status on bit 2. The no-argument constructors apply mask 3.
 */
package com.welverio.dlplayer;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * JNA uses this order for native field offsets.
 */
@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructU8 extends Structure {

    public byte returnValue;

    public UniffiRustCallStatus.ByValue callStatus;

    public UniffiForeignFutureStructU8(byte returnValue, UniffiRustCallStatus.ByValue callStatus) {
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructU8(byte returnValue, UniffiRustCallStatus.ByValue byValue, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 3 discards both arguments and yields 0 plus a fresh status.
        this((mask & 1) != 0 ? (byte) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : byValue);
    }

    public UniffiForeignFutureStructU8() {
        this((byte) 0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    // Copies the byte and shares the status reference with other.
    public final void uniffiSetValue(UniffiForeignFutureStructU8 other) {
        this.returnValue = other.returnValue;
        this.callStatus = other.callStatus;
    }

    // The by-value marker makes JNA copy the struct itself in native calls.
    public static final class UniffiByValue extends UniffiForeignFutureStructU8 implements Structure.ByValue {
        public static final int $stable = 0;

        public UniffiByValue(byte returnValue, UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
        }

        public UniffiByValue() {
            this((byte) 0, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }

        public UniffiByValue(byte returnValue, UniffiRustCallStatus.ByValue byValue, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? (byte) 0 : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : byValue);
        }
    }
}
