/*
 * Mirrors a native struct that carries only a call status, for calls with no result value,
 * exchanged through JNA. Because there is a single field, the masked constructor uses only bit 1,
 * which replaces the given status with a new one. The no-argument constructors pass mask 1, so
 * they always start with a fresh status. The by-value subclass is the copy form JNA uses.
 */
package com.welverio.dlplayer;

import com.sun.jna.Structure;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Structure.FieldOrder({"callStatus"})
public class UniffiForeignFutureStructVoid extends Structure {

    public UniffiRustCallStatus.ByValue callStatus;

    public UniffiForeignFutureStructVoid(UniffiRustCallStatus.ByValue callStatus) {
        this.callStatus = callStatus;
    }

    public UniffiForeignFutureStructVoid(UniffiRustCallStatus.ByValue byValue, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 0 keeps the passed status, even if it is null.
        this((mask & 1) != 0 ? new UniffiRustCallStatus.ByValue() : byValue);
    }

    // Shares other's status object; native memory is not written here.
    public final void uniffiSetValue(UniffiForeignFutureStructVoid other) {
        this.callStatus = other.callStatus;
    }

    public UniffiForeignFutureStructVoid() {
        this((UniffiRustCallStatus.ByValue) null, 1, (DefaultConstructorMarker) null);
    }

    // Marked by-value so JNA copies the struct rather than passing its address.
    public static final class UniffiByValue extends UniffiForeignFutureStructVoid implements Structure.ByValue {
        public static final int $stable = 0;

        public UniffiByValue(UniffiRustCallStatus.ByValue callStatus) {
            super(callStatus);
        }

        public UniffiByValue() {
            this((UniffiRustCallStatus.ByValue) null, 1, (DefaultConstructorMarker) null);
        }

        public UniffiByValue(UniffiRustCallStatus.ByValue byValue, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? new UniffiRustCallStatus.ByValue() : byValue);
        }
    }
}
