package com.welverio.dlplayer;

import com.sun.jna.Pointer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the table of Java callbacks that the native player calls to notify an Observer, plus the
 * free hook that drops the Observer's handle.
 */
public final class uniffiCallbackInterfaceObserver {
    public static final uniffiCallbackInterfaceObserver INSTANCE = new uniffiCallbackInterfaceObserver();
    /**
     * Shared by every player. register passes whatever value this holds at that moment, so
     * replacing it afterwards has no effect on a table already handed over.
     */
    private static UniffiVTableCallbackInterfaceObserver.UniffiByValue vtable;

    public final UniffiVTableCallbackInterfaceObserver.UniffiByValue getVtable() {
        return vtable;
    }

    public final void setVtable(UniffiVTableCallbackInterfaceObserver.UniffiByValue uniffiByValue) {
        // Rejects null before the table is replaced.
        Intrinsics.checkNotNullParameter(uniffiByValue, "<set-?>");
        vtable = uniffiByValue;
    }

    private uniffiCallbackInterfaceObserver() {
    }

    static {
        // The argument order must match the field order of the native table. Native code calls
        // slots by position, so a swap would route, say, a play event to the pause handler.
        vtable = new UniffiVTableCallbackInterfaceObserver.UniffiByValue(onComplete.INSTANCE, onFrame.INSTANCE, onLoad.INSTANCE,
                onLoadError.INSTANCE, onLoop.INSTANCE, onPause.INSTANCE, onPlay.INSTANCE, onRender.INSTANCE, onStop.INSTANCE,
                uniffiFree.INSTANCE);
    }

    public final void register(UniffiLib uniffiLib) {
        Intrinsics.checkNotNullParameter(uniffiLib, "lib");
        // Hands the table to the native side. Events can only reach an Observer once this has run.
        uniffiLib.uniffi_welverio_player_fn_init_callback_vtable_observer(vtable);
    }

    /**
     * Each callback looks up the Observer by handle, runs the call, and reports any Java exception
     * back to native code instead of letting it cross the boundary.
     */
    public static final class onComplete implements UniffiCallbackInterfaceObserverMethod0 {
        public static final onComplete INSTANCE = new onComplete();

        private onComplete() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            // The handle comes from native code and must still be in the handle map. It stays
            // there until uniffiFree removes it.
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new uniffiCallbackInterfaceObserver$onComplete$callback$makeCall$1(observer);
            Function1<Object, Object> writeReturn = uniffiCallbackInterfaceObserver$onComplete$callback$writeReturn$1.INSTANCE;
            try {
                // Nothing is written back to native memory, because the call has no return value.
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                // Code 2 marks an unexpected error. The message is passed back as a lowered string
                // so native code can read it.
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }
    }

    /**
     * Same shape as onComplete, but it also carries the frame number given by native code.
     */
    public static final class onFrame implements UniffiCallbackInterfaceObserverMethod1 {
        public static final onFrame INSTANCE = new onFrame();

        private onFrame() {
        }

        @Override
        public void callback(long handle, float frameNo, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new uniffiCallbackInterfaceObserver$onFrame$callback$makeCall$1(observer, frameNo);
            Function1<Object, Object> writeReturn = uniffiCallbackInterfaceObserver$onFrame$callback$writeReturn$1.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }
    }

    public static final class onLoad implements UniffiCallbackInterfaceObserverMethod2 {
        public static final onLoad INSTANCE = new onLoad();

        private onLoad() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new uniffiCallbackInterfaceObserver$onLoad$callback$makeCall$1(observer);
            Function1<Object, Object> writeReturn = uniffiCallbackInterfaceObserver$onLoad$callback$writeReturn$1.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }
    }

    public static final class onLoadError implements UniffiCallbackInterfaceObserverMethod3 {
        public static final onLoadError INSTANCE = new onLoadError();

        private onLoadError() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new uniffiCallbackInterfaceObserver$onLoadError$callback$makeCall$1(observer);
            Function1<Object, Object> writeReturn = uniffiCallbackInterfaceObserver$onLoadError$callback$writeReturn$1.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }
    }

    /**
     * Same shape as onComplete, but the loop count arrives as a signed int holding an unsigned
     * native value.
     */
    public static final class onLoop implements UniffiCallbackInterfaceObserverMethod4 {
        public static final onLoop INSTANCE = new onLoop();

        private onLoop() {
        }

        @Override
        public void callback(long handle, int loopCount, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new uniffiCallbackInterfaceObserver$onLoop$callback$makeCall$1(observer, loopCount);
            Function1<Object, Object> writeReturn = uniffiCallbackInterfaceObserver$onLoop$callback$writeReturn$1.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }
    }

    public static final class onPause implements UniffiCallbackInterfaceObserverMethod5 {
        public static final onPause INSTANCE = new onPause();

        private onPause() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new uniffiCallbackInterfaceObserver$onPause$callback$makeCall$1(observer);
            Function1<Object, Object> writeReturn = uniffiCallbackInterfaceObserver$onPause$callback$writeReturn$1.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }
    }

    public static final class onPlay implements UniffiCallbackInterfaceObserverMethod6 {
        public static final onPlay INSTANCE = new onPlay();

        private onPlay() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new uniffiCallbackInterfaceObserver$onPlay$callback$makeCall$1(observer);
            Function1<Object, Object> writeReturn = uniffiCallbackInterfaceObserver$onPlay$callback$writeReturn$1.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }
    }

    /**
     * Same shape as onFrame, but it delivers onRender with the frame number.
     */
    public static final class onRender implements UniffiCallbackInterfaceObserverMethod7 {
        public static final onRender INSTANCE = new onRender();

        private onRender() {
        }

        @Override
        public void callback(long handle, float frameNo, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new uniffiCallbackInterfaceObserver$onRender$callback$makeCall$1(observer, frameNo);
            Function1<Object, Object> writeReturn = uniffiCallbackInterfaceObserver$onRender$callback$writeReturn$1.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }
    }

    public static final class onStop implements UniffiCallbackInterfaceObserverMethod8 {
        public static final onStop INSTANCE = new onStop();

        private onStop() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new uniffiCallbackInterfaceObserver$onStop$callback$makeCall$1(observer);
            Function1<Object, Object> writeReturn = uniffiCallbackInterfaceObserver$onStop$callback$writeReturn$1.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }
    }

    /**
     * Called when native code drops its reference. After that the handle no longer resolves, and
     * later callbacks using it would fail.
     */
    public static final class uniffiFree implements UniffiCallbackInterfaceFree {
        public static final uniffiFree INSTANCE = new uniffiFree();

        private uniffiFree() {
        }

        @Override
        public void callback(long handle) throws InternalException {
            // Removing the handle releases the map's reference to the Observer.
            FfiConverterTypeObserver.INSTANCE.getHandleMap().remove(handle);
        }
    }
}
