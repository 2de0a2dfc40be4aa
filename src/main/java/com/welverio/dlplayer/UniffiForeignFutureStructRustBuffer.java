/*
 * Mirrors a native struct whose result is a RustBuffer, carried by value beside a call status, for
 * exchange through JNA. The masked constructor fills defaults: bit 1 builds a new
 * RustBuffer.ByValue and bit 2 a new status. So the no-argument constructors, which pass mask 3,
 * leave neither field null. The by-value subclass is the copy form JNA uses in native calls.
 */
package com.welverio.dlplayer;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * The fields sit in native memory in this order, so it must match the native struct.
 */
@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructRustBuffer extends Structure {

    public RustBuffer.ByValue returnValue;

    public UniffiRustCallStatus.ByValue callStatus;

    public UniffiForeignFutureStructRustBuffer(RustBuffer.ByValue returnValue, UniffiRustCallStatus.ByValue callStatus) {
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructRustBuffer(RustBuffer.ByValue returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Unlike the numeric variants, bit 1 creates a fresh buffer object instead of a zero.
        // Example: mask 1 replaces a passed buffer but keeps the passed status.
        this((mask & 1) != 0 ? new RustBuffer.ByValue() : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
    }

    // Both fields are reassigned by reference, so this struct and other then share the same buffer
    // and status objects.
    public final void uniffiSetValue(UniffiForeignFutureStructRustBuffer other) {
        this.returnValue = other.returnValue;
        this.callStatus = other.callStatus;
    }

    public UniffiForeignFutureStructRustBuffer() {
        this((RustBuffer.ByValue) null, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    // By-value marker: JNA copies the whole struct, including the nested buffer, across native
    // calls.
    public static final class UniffiByValue extends UniffiForeignFutureStructRustBuffer implements Structure.ByValue {
        public static final int $stable = 0;

        public UniffiByValue(RustBuffer.ByValue returnValue, UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
        }

        public UniffiByValue() {
            this((RustBuffer.ByValue) null, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }

        public UniffiByValue(RustBuffer.ByValue returnValue, UniffiRustCallStatus.ByValue callStatus, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? new RustBuffer.ByValue() : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : callStatus);
        }
    }
}
