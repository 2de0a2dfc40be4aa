package unnamed;

import kotlin.Unit;

import java.util.Objects;

final class BuildersKt {
   public static final Job startCoroutine(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
      CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(scope, context);
      AbstractCoroutine coroutine;
      // Only the lazy path receives block at construction; both paths then pass it to start.
      if (start.isLazy()) {
         coroutine = new LazyStandaloneCoroutine(newContext, block);
      } else {
         coroutine = new StandaloneCoroutine(newContext, true);
      }

      coroutine.start(start, coroutine, block);
      return coroutine;
   }

   // Fills in the default context and start mode for the arguments flagged in mask.
   public static Job startCoroutineWithDefaults(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object marker) {
      // Bit 1 replaces context with the empty context and bit 2 replaces start with DEFAULT, ignoring the
      // passed values. For example, mask 3 resets both.
      if ((mask & 1) != 0) {
         context = EmptyCoroutineContext.INSTANCE;
      }

      if ((mask & 2) != 0) {
         start = CoroutineStart.DEFAULT;
      }

      return startCoroutine(scope, context, start, block);
   }

   public static final <T> Object withContext(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block,
         Continuation<? super T> continuation) {
      CoroutineContext oldContext = continuation.getContext();
      CoroutineContext newContext = CoroutineContextKt.newCoroutineContext(oldContext, context);
      JobKt.ensureActive(newContext);
      Object result;
      // There are three paths. An unchanged context runs directly. A new context with the same
      // interceptor runs in place, with the thread context it replaced restored in finally even if block
      // throws. Any other context is dispatched, and its result taken from the dispatched coroutine.
      if (newContext == oldContext) {
         ScopeCoroutine coroutine = new ScopeCoroutine<>(newContext, continuation);
         result = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
      } else {
         ContinuationInterceptor.Key key = ContinuationInterceptor.Key;
         if (Objects.equals(newContext.get(key), oldContext.get(key))) {
            UndispatchedCoroutine coroutine = new UndispatchedCoroutine<>(newContext, continuation);
            CoroutineContext coroutineContext = coroutine.getContext();
            Object oldValue = ThreadContextKt.updateThreadContext(coroutineContext, null);

            try {
               Object value = UndispatchedKt.startUndispatchedOrReturn(coroutine, coroutine, block);
               result = value;
            } finally {
               ThreadContextKt.restoreThreadContext(coroutineContext, oldValue);
            }
         } else {
            DispatchedCoroutine coroutine = new DispatchedCoroutine<>(newContext, continuation);
            CancellableKt.startCoroutineCancellableWithDefaults(block, coroutine, coroutine, null, 4, null);
            result = coroutine.getResult();
         }
      }

      // When result is the suspended marker, the debug probe is told of the suspension before the marker
      // is returned.
      if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
         DebugProbesKt.probeCoroutineSuspended(continuation);
      }

      return result;
   }
}
