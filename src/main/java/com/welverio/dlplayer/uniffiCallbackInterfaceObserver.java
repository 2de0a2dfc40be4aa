/*
 * Bridges native player events to a Java Observer. When the class loads, a static table of ten
 * callback singletons is built, and register hands that table to the native library. Each event
 * callback gets an integer handle and looks up the matching Observer in FfiConverterTypeObserver's
 * shared handle map. It then runs the observer method inside a try, so any Exception is written
 * into the supplied UniffiRustCallStatus instead of being thrown back to the caller. Per call, a
 * new MakeCall captures the observer and any event argument, and a shared WriteReturn accepts the
 * Unit result. The free callback removes the handle's entry from that same map.
 */
package com.welverio.dlplayer;

import com.sun.jna.Pointer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Holds the callback table as static state shared by every user. The private constructor leaves
 * INSTANCE as the only instance, and register is called on it.
 */
public final class uniffiCallbackInterfaceObserver {
    public static final uniffiCallbackInterfaceObserver INSTANCE = new uniffiCallbackInterfaceObserver();
    /**
     * The static initializer sets this, so it is non-null from class load. setVtable can replace
     * it, and register reads it at call time.
     */
    private static UniffiVTableCallbackInterfaceObserver.UniffiByValue vtable;

    /**
     * Returns the table register would pass right now, including any replacement made through
     * setVtable.
     */
    public final UniffiVTableCallbackInterfaceObserver.UniffiByValue getVtable() {
        return vtable;
    }

    /**
     * The Kotlin null check rejects null, so this path can never leave the field empty.
     */
    public final void setVtable(UniffiVTableCallbackInterfaceObserver.UniffiByValue uniffiByValue) {
        Intrinsics.checkNotNullParameter(uniffiByValue, "<set-?>");
        vtable = uniffiByValue;
    }

    private uniffiCallbackInterfaceObserver() {
    }

    static {
        // Entries are passed by position to the UniffiByValue constructor: the nine event
        // callbacks in alphabetical order, then uniffiFree last. Each entry is a stateless
        // singleton, so one object serves every call and every handle.
        vtable = new UniffiVTableCallbackInterfaceObserver.UniffiByValue(onComplete.INSTANCE, onFrame.INSTANCE, onLoad.INSTANCE,
                onLoadError.INSTANCE, onLoop.INSTANCE, onPause.INSTANCE, onPlay.INSTANCE, onRender.INSTANCE, onStop.INSTANCE,
                uniffiFree.INSTANCE);
    }

    /**
     * lib must be non-null. Each call passes whatever vtable holds at that moment, which is the
     * table from the static initializer unless setVtable has replaced it.
     */
    public final void register(UniffiLib uniffiLib) {
        Intrinsics.checkNotNullParameter(uniffiLib, "lib");
        uniffiLib.uniffi_welverio_player_fn_init_callback_vtable_observer(vtable);
    }

    /**
     * Completion event with no argument besides the handle. Its shape is the template that every
     * other event class here repeats: look up, build a MakeCall, run it inside a try.
     */
    public static final class onComplete implements UniffiCallbackInterfaceObserverMethod0 {
        /**
         * One instance serves every native call because the class keeps no per-call state;
         * per-call data lives in MakeCall.
         */
        public static final onComplete INSTANCE = new onComplete();

        private onComplete() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            // Both null checks run before the try, so a null pointer or null status throws out of
            // the callback instead of being recorded in the status.
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            // The lookup sits outside the try, so anything it throws is not caught here and is not
            // written into the status.
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            // A fresh MakeCall is built for each call and captures this call's observer, so no
            // per-call data is shared between invocations.
            Function0<Object> makeCall = new MakeCall(observer);
            Function1<Object, Object> writeReturn = WriteReturn.INSTANCE;
            try {
                // Runs the observer method, then passes its Unit result to WriteReturn. An
                // Exception from either step skips the rest and lands in the catch.
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                // Code 2 plus the lowered message is how a failure is reported back. For example,
                // an IllegalStateException with message "boom" is stored as the string
                // "java.lang.IllegalStateException: boom", since that is what Throwable.toString
                // gives.
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }

        /**
         * Zero-argument Kotlin function object, where super(0) sets the arity, that binds the
         * looked-up observer. invoke returns Unit so its result fits WriteReturn.
         */
        static final class MakeCall extends Lambda<Object> implements Function0<Object> {
            /**
             * Holds whatever the handle map returned. It is only dereferenced inside invoke, so
             * any failure in using it, such as a NullPointerException on a null entry, happens
             * within the caller's try and becomes status code 2.
             */
            final Observer uniffiObj;

            MakeCall(Observer observer) {
                super(0);
                uniffiObj = observer;
            }

            @Override
            public Object invoke() {
                callObserver();
                return Unit.INSTANCE;
            }

            /**
             * Kept as a plain void call so the observer interaction is separate from the Unit
             * value that invoke hands on.
             */
            public final void callObserver() {
                uniffiObj.onComplete();
            }
        }

        /**
         * Shared, stateless return handler of arity 1. The observer methods called here return
         * nothing, so it only confirms it was given a value.
         */
        static final class WriteReturn extends Lambda<Object> implements Function1<Object, Object> {
            public static final WriteReturn INSTANCE = new WriteReturn();

            WriteReturn() {
                super(1);
            }

            /**
             * Typed overload that the generic invoke delegates to; its only work is the null
             * check.
             */
            public final void invoke(Unit unit) {
                Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
            }

            @Override
            public Object invoke(Object o) {
                // A non-Unit argument would throw ClassCastException here, which the caller's try
                // would record as status code 2. MakeCall always returns Unit.INSTANCE, so that
                // case does not arise from this class.
                invoke((Unit) o);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Follows the same flow as onComplete but carries a float frame number from native code into
     * Observer.onFrame.
     */
    public static final class onFrame implements UniffiCallbackInterfaceObserverMethod1 {
        public static final onFrame INSTANCE = new onFrame();

        private onFrame() {
        }

        /**
         * frameNo arrives as a raw float and is stored unconverted in MakeCall. Conversion happens
         * only when the observer is actually called.
         */
        @Override
        public void callback(long handle, float frameNo, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new MakeCall(observer, frameNo);
            Function1<Object, Object> writeReturn = WriteReturn.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }

        static final class MakeCall extends Lambda<Object> implements Function0<Object> {
            final Observer uniffiObj;
            /**
             * Kept in its raw form; lifting is deferred to callObserver.
             */
            final float frameNo;

            MakeCall(Observer observer, float frameNo) {
                super(0);
                uniffiObj = observer;
                this.frameNo = frameNo;
            }

            @Override
            public Object invoke() {
                callObserver();
                return Unit.INSTANCE;
            }

            public final void callObserver() {
                // Lifting inside callObserver puts any converter failure under the caller's try,
                // so it is reported through the status rather than escaping.
                uniffiObj.onFrame(FfiConverterFloat.INSTANCE.lift(frameNo));
            }
        }

        static final class WriteReturn extends Lambda<Object> implements Function1<Object, Object> {
            public static final WriteReturn INSTANCE = new WriteReturn();

            WriteReturn() {
                super(1);
            }

            public final void invoke(Unit unit) {
                Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
            }

            @Override
            public Object invoke(Object o) {
                invoke((Unit) o);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Load event with no payload, so MakeCall captures only the observer.
     */
    public static final class onLoad implements UniffiCallbackInterfaceObserverMethod2 {
        public static final onLoad INSTANCE = new onLoad();

        private onLoad() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            // The entry read here lives in the same map that uniffiFree removes entries from.
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new MakeCall(observer);
            Function1<Object, Object> writeReturn = WriteReturn.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }

        static final class MakeCall extends Lambda<Object> implements Function0<Object> {
            final Observer uniffiObj;

            MakeCall(Observer observer) {
                super(0);
                uniffiObj = observer;
            }

            @Override
            public Object invoke() {
                callObserver();
                return Unit.INSTANCE;
            }

            public final void callObserver() {
                uniffiObj.onLoad();
            }
        }

        static final class WriteReturn extends Lambda<Object> implements Function1<Object, Object> {
            public static final WriteReturn INSTANCE = new WriteReturn();

            WriteReturn() {
                super(1);
            }

            public final void invoke(Unit unit) {
                Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
            }

            @Override
            public Object invoke(Object o) {
                invoke((Unit) o);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Load-failure event. No error detail is among this callback's arguments, so the observer is
     * only told that the failure happened.
     */
    public static final class onLoadError implements UniffiCallbackInterfaceObserverMethod3 {
        public static final onLoadError INSTANCE = new onLoadError();

        private onLoadError() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new MakeCall(observer);
            Function1<Object, Object> writeReturn = WriteReturn.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                // An Exception thrown by the observer's own failure handler is reported the same
                // way as for any other event.
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }

        static final class MakeCall extends Lambda<Object> implements Function0<Object> {
            final Observer uniffiObj;

            MakeCall(Observer observer) {
                super(0);
                uniffiObj = observer;
            }

            @Override
            public Object invoke() {
                callObserver();
                return Unit.INSTANCE;
            }

            public final void callObserver() {
                uniffiObj.onLoadError();
            }
        }

        static final class WriteReturn extends Lambda<Object> implements Function1<Object, Object> {
            public static final WriteReturn INSTANCE = new WriteReturn();

            WriteReturn() {
                super(1);
            }

            public final void invoke(Unit unit) {
                Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
            }

            @Override
            public Object invoke(Object o) {
                invoke((Unit) o);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Loop event carrying an int count, which is converted through FfiConverterUInt before it
     * reaches Observer.onLoop.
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
            Function0<Object> makeCall = new MakeCall(observer, loopCount);
            Function1<Object, Object> writeReturn = WriteReturn.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }

        static final class MakeCall extends Lambda<Object> implements Function0<Object> {
            final Observer uniffiObj;
            /**
             * Stored as a Java int, which has no unsigned form. Any unsigned meaning is applied
             * only by FfiConverterUInt.lift.
             */
            final int loopCount;

            MakeCall(Observer observer, int loopCount) {
                super(0);
                uniffiObj = observer;
                this.loopCount = loopCount;
            }

            @Override
            public Object invoke() {
                callObserver();
                return Unit.INSTANCE;
            }

            public final void callObserver() {
                // Conversion happens here inside the caller's try, so if lift throws, the error is
                // recorded in the status just like an observer failure.
                uniffiObj.onLoop(FfiConverterUInt.INSTANCE.lift(loopCount));
            }
        }

        static final class WriteReturn extends Lambda<Object> implements Function1<Object, Object> {
            public static final WriteReturn INSTANCE = new WriteReturn();

            WriteReturn() {
                super(1);
            }

            public final void invoke(Unit unit) {
                Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
            }

            @Override
            public Object invoke(Object o) {
                invoke((Unit) o);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Pause event with no payload; it follows the onComplete flow step for step.
     */
    public static final class onPause implements UniffiCallbackInterfaceObserverMethod5 {
        public static final onPause INSTANCE = new onPause();

        private onPause() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new MakeCall(observer);
            Function1<Object, Object> writeReturn = WriteReturn.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }

        static final class MakeCall extends Lambda<Object> implements Function0<Object> {
            final Observer uniffiObj;

            MakeCall(Observer observer) {
                super(0);
                uniffiObj = observer;
            }

            @Override
            public Object invoke() {
                callObserver();
                return Unit.INSTANCE;
            }

            public final void callObserver() {
                uniffiObj.onPause();
            }
        }

        static final class WriteReturn extends Lambda<Object> implements Function1<Object, Object> {
            public static final WriteReturn INSTANCE = new WriteReturn();

            WriteReturn() {
                super(1);
            }

            public final void invoke(Unit unit) {
                Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
            }

            @Override
            public Object invoke(Object o) {
                invoke((Unit) o);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Play event; as with onPause, only the handle identifies which observer to notify.
     */
    public static final class onPlay implements UniffiCallbackInterfaceObserverMethod6 {
        public static final onPlay INSTANCE = new onPlay();

        private onPlay() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new MakeCall(observer);
            Function1<Object, Object> writeReturn = WriteReturn.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }

        static final class MakeCall extends Lambda<Object> implements Function0<Object> {
            final Observer uniffiObj;

            MakeCall(Observer observer) {
                super(0);
                uniffiObj = observer;
            }

            @Override
            public Object invoke() {
                callObserver();
                return Unit.INSTANCE;
            }

            public final void callObserver() {
                uniffiObj.onPlay();
            }
        }

        static final class WriteReturn extends Lambda<Object> implements Function1<Object, Object> {
            public static final WriteReturn INSTANCE = new WriteReturn();

            WriteReturn() {
                super(1);
            }

            public final void invoke(Unit unit) {
                Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
            }

            @Override
            public Object invoke(Object o) {
                invoke((Unit) o);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Render event with a float frame number. Its callback signature matches onFrame, so the two
     * are told apart by their interface types, Method1 and Method7, by their position in the
     * vtable, and by which Observer method MakeCall calls.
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
            Function0<Object> makeCall = new MakeCall(observer, frameNo);
            Function1<Object, Object> writeReturn = WriteReturn.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }

        static final class MakeCall extends Lambda<Object> implements Function0<Object> {
            final Observer uniffiObj;
            final float frameNo;

            MakeCall(Observer observer, float frameNo) {
                super(0);
                uniffiObj = observer;
                this.frameNo = frameNo;
            }

            @Override
            public Object invoke() {
                callObserver();
                return Unit.INSTANCE;
            }

            public final void callObserver() {
                // Uses the same float converter as onFrame, but the lifted value goes to onRender.
                uniffiObj.onRender(FfiConverterFloat.INSTANCE.lift(frameNo));
            }
        }

        static final class WriteReturn extends Lambda<Object> implements Function1<Object, Object> {
            public static final WriteReturn INSTANCE = new WriteReturn();

            WriteReturn() {
                super(1);
            }

            public final void invoke(Unit unit) {
                Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
            }

            @Override
            public Object invoke(Object o) {
                invoke((Unit) o);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Stop event without payload; its MakeCall and WriteReturn carry their own descriptions.
     */
    public static final class onStop implements UniffiCallbackInterfaceObserverMethod8 {
        public static final onStop INSTANCE = new onStop();

        private onStop() {
        }

        @Override
        public void callback(long handle, Pointer pointer, UniffiRustCallStatus uniffiRustCallStatus) {
            Intrinsics.checkNotNullParameter(pointer, "uniffiOutReturn");
            Intrinsics.checkNotNullParameter(uniffiRustCallStatus, "uniffiCallStatus");
            Observer observer = FfiConverterTypeObserver.INSTANCE.getHandleMap().get(handle);
            Function0<Object> makeCall = new MakeCall(observer);
            Function1<Object, Object> writeReturn = WriteReturn.INSTANCE;
            try {
                writeReturn.invoke(makeCall.invoke());
            } catch (Exception e) {
                uniffiRustCallStatus.code = 2;
                uniffiRustCallStatus.error_buf = FfiConverterString.INSTANCE.lower(e.toString());
            }
        }

        /**
         * Holds the Observer and calls onStop, returning the unit value.
         */
        static final class MakeCall extends Lambda<Object> implements Function0<Object> {
            /**
             * The observer found for this call's handle, captured so that invoke needs no
             * arguments.
             */
            final Observer uniffiObj;

            MakeCall(Observer observer) {
                super(0);
                uniffiObj = observer;
            }

            @Override
            public Object invoke() {
                callObserver();
                return Unit.INSTANCE;
            }

            public final void callObserver() {
                uniffiObj.onStop();
            }
        }

        /**
         * Return writer for onStop. It has no result, so it only checks the argument for null.
         */
        static final class WriteReturn extends Lambda<Object> implements Function1<Object, Object> {
            public static final WriteReturn INSTANCE = new WriteReturn();

            WriteReturn() {
                super(1);
            }

            public final void invoke(Unit unit) {
                Intrinsics.checkNotNullParameter(unit, "<anonymous parameter 0>");
            }

            @Override
            public Object invoke(Object o) {
                invoke((Unit) o);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Release callback placed last in the vtable. It takes only the handle and writes no status.
     */
    public static final class uniffiFree implements UniffiCallbackInterfaceFree {
        public static final uniffiFree INSTANCE = new uniffiFree();

        private uniffiFree() {
        }

        @Override
        public void callback(long handle) throws InternalException {
            // Removes the handle's entry from the shared map that every event callback reads, so
            // the map no longer holds a reference to that Observer. There is no try here, unlike
            // the event callbacks, so anything remove throws leaves this method, as the throws
            // clause allows.
            FfiConverterTypeObserver.INSTANCE.getHandleMap().remove(handle);
        }
    }
}
