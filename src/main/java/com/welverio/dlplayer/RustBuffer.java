package com.welverio.dlplayer;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;

/** Bytes owned by the native side: capacity, length and the data. */
@Structure.FieldOrder({"capacity", "len", "data"})
public class RustBuffer extends Structure {
    // The field order must match the native struct, and JNA lays out fields in FieldOrder order.
    public long capacity;
    public long len;
    public Pointer data;

    // Passes the struct itself rather than a pointer to it.
    public static class ByValue extends RustBuffer implements Structure.ByValue {
    }
}
