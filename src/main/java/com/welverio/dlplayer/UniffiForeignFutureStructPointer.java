/*
 * Mirrors a native struct whose result is a native pointer, paired with a call status, for
 * exchange through JNA. The masked constructor sets defaults: bit 1 puts Pointer.NULL in place of
 * the pointer and bit 2 puts a new status in place of the given one. The no-argument constructors
 * pass mask 3, so they start with Pointer.NULL and a fresh status. The by-value subclass is what
 * JNA copies across native calls.
 */
package com.welverio.dlplayer;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * JNA uses this order for native memory offsets, so the pointer must come before the status.
 */
@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructPointer extends Structure {

    public Pointer returnValue;

    public UniffiRustCallStatus.ByValue callStatus;

    public UniffiForeignFutureStructPointer(Pointer returnValue, UniffiRustCallStatus.ByValue callStatus) {
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructPointer(Pointer pointer, UniffiRustCallStatus.ByValue byValue, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 2 keeps the given pointer and replaces only the status.
        this((mask & 1) != 0 ? Pointer.NULL : pointer, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : byValue);
    }

    // Copies the pointer and the status reference; the status object is then shared, and native
    // memory is not written here.
    public final void uniffiSetValue(UniffiForeignFutureStructPointer other) {
        this.returnValue = other.returnValue;
        this.callStatus = other.callStatus;
    }

    public UniffiForeignFutureStructPointer() {
        this((Pointer) null, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    // Marked by-value so JNA copies the struct rather than passing its address.
    public static final class UniffiByValue extends UniffiForeignFutureStructPointer implements Structure.ByValue {
        public static final int $stable = 0;

        public UniffiByValue(Pointer returnValue, UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
        }

        public UniffiByValue() {
            this((Pointer) null, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }

        public UniffiByValue(Pointer pointer, UniffiRustCallStatus.ByValue byValue, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? Pointer.NULL : pointer, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : byValue);
        }
    }
}
