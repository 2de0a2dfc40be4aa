/*
 * Mirrors a native struct holding a 64-bit signed result and a call status, laid out by JNA so
 * native code can fill or read it. The nested by-value subclass is the form JNA copies into and
 * out of native calls. The masked constructors pick defaults: bit 1 zeroes the result and bit 2
 * puts in a fresh status. The no-argument constructors pass mask 3 to get both defaults.
 */
package com.welverio.dlplayer;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * JNA places the fields in native memory in this order, so it must match the native layout.
 */
@Structure.FieldOrder({"returnValue", "callStatus"})
public class UniffiForeignFutureStructI64 extends Structure {

    public long returnValue;

    public UniffiRustCallStatus.ByValue callStatus;

    public UniffiForeignFutureStructI64(long returnValue, UniffiRustCallStatus.ByValue callStatus) {
        this.returnValue = returnValue;
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructI64(long returnValue, UniffiRustCallStatus.ByValue byValue, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 2 with returnValue 7 keeps 7 but drops the given status for a new one.
        this((mask & 1) != 0 ? 0L : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : byValue);
    }

    public UniffiForeignFutureStructI64() {
        this(0L, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
    }

    // Assigns the Java fields only, so both structs then share one status object; nothing is
    // written to native memory here.
    public final void uniffiSetValue(UniffiForeignFutureStructI64 other) {
        this.returnValue = other.returnValue;
        this.callStatus = other.callStatus;
    }

    // Structure.ByValue makes JNA pass this struct as a copy rather than by pointer.
    public static final class UniffiByValue extends UniffiForeignFutureStructI64 implements Structure.ByValue {
        public static final int $stable = 0;

        public UniffiByValue(long returnValue, UniffiRustCallStatus.ByValue callStatus) {
            super(returnValue, callStatus);
        }

        public UniffiByValue() {
            this(0L, (UniffiRustCallStatus.ByValue) null, 3, (DefaultConstructorMarker) null);
        }

        public UniffiByValue(long returnValue, UniffiRustCallStatus.ByValue byValue, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? 0L : returnValue, (mask & 2) != 0 ? new UniffiRustCallStatus.ByValue() : byValue);
        }
    }
}
