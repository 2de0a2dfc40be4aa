package unnamed;

import kotlin.Unit;

import java.util.Objects;

final class BuildersKt {
   public static final ve0 startCoroutine(do_ scope, un context, ho start, c60<? super do_, ? super in<? super Unit>, ? extends Object> block) {
      un newContext = vn.e(scope, context);
      j coroutine;
      // Only the aj0 path receives block at construction; both paths then pass it to J0.
      if (start.c()) {
         coroutine = new aj0(newContext, block);
      } else {
         coroutine = new ln1(newContext, true);
      }

      coroutine.J0(start, coroutine, block);
      return coroutine;
   }

   // Fills in the default context and start mode for the arguments flagged in mask.
   public static ve0 startCoroutineWithDefaults(do_ scope, un context, ho start, c60 block, int mask, Object marker) {
      // Bit 1 replaces context with ow.i and bit 2 replaces start with DEFAULT, ignoring the
      // passed values. For example, mask 3 resets both.
      if ((mask & 1) != 0) {
         context = ow.i;
      }

      if ((mask & 2) != 0) {
         start = ho.DEFAULT;
      }

      return startCoroutine(scope, context, start, block);
   }

   public static final <T> Object withContext(un context, c60<? super do_, ? super in<? super T>, ? extends Object> block,
         in<? super T> continuation) {
      un oldContext = continuation.getContext();
      un newContext = vn.d(oldContext, context);
      af0.g(newContext);
      Object result;
      // There are three paths. An unchanged context runs directly. A new context with the same
      // kn.c element runs in place, with fu1.c's returned value restored in finally even if block
      // throws. Any other context goes through zs and K0.
      if (newContext == oldContext) {
         eh1 coroutine = new eh1<>(newContext, continuation);
         result = vy1.b(coroutine, coroutine, block);
      } else {
         kn.b key = kn.c;
         if (Objects.equals(newContext.e(key), oldContext.e(key))) {
            uy1 coroutine = new uy1<>(newContext, continuation);
            un coroutineContext = coroutine.getContext();
            Object oldValue = fu1.c(coroutineContext, null);

            try {
               Object value = vy1.b(coroutine, coroutine, block);
               result = value;
            } finally {
               fu1.a(coroutineContext, oldValue);
            }
         } else {
            zs coroutine = new zs<>(newContext, continuation);
            ye.d(block, coroutine, coroutine, null, 4, null);
            result = coroutine.K0();
         }
      }

      // When result is the wd0.c() marker, mp.c is called with the continuation before the marker
      // is returned.
      if (result == wd0.c()) {
         mp.c(continuation);
      }

      return result;
   }
}
