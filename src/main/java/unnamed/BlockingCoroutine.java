package unnamed;

import java.util.Objects;
import java.util.concurrent.locks.LockSupport;

/**
 * Awaits the result by parking waitingThread, with optional eventLoop hooks around the wait.
 */
final class BlockingCoroutine<T> extends j<T> {
   private final Thread waitingThread;
   private final px eventLoop;

   public BlockingCoroutine(un parentContext, Thread waitingThread, px eventLoop) {
      super(parentContext, true, true);
      this.waitingThread = waitingThread;
      this.eventLoop = eventLoop;
   }

   // Parks the calling thread, running event-loop work, until the coroutine completes.
   public final T joinBlocking() {
      try {
         d0.a();
         cj completedExceptionally;
         try {
            px loop = this.eventLoop;
            completedExceptionally = null;
            if (loop != null) {
               px.a1(loop, false, 1, null);
            }
            completion:
            {
               try {
                  while (!Thread.interrupted()) {
                     px currentLoop = this.eventLoop;
                     // With no eventLoop the thread parks indefinitely until it is unparked or
                     // interrupted.
                     long parkNanos = currentLoop != null ? currentLoop.d1() : Long.MAX_VALUE;
                     // If completion lands between this check and parking, the unpark in q makes
                     // parkNanos return at once, so the wake-up is not lost.
                     if (T()) {
                        break completion;
                     }
                     d0.a();
                     LockSupport.parkNanos(this, parkNanos);
                  }
                  // Thread.interrupted clears the flag, so the interrupt survives only as this
                  // exception, passed to r and then thrown.
                  InterruptedException cause = new InterruptedException();
                  r(cause);
                  throw cause;
               } finally {
                  px currentLoop = this.eventLoop;
                  if (currentLoop != null) {
                     px.V0(currentLoop, false, 1, null);
                  }
               }
            }
         } finally {
            d0.a();
         }
         Object state = gf0.h(N());
         // A state of type cj is rethrown as its field a; any other state is returned as the
         // result.
         if (state instanceof cj) {
            completedExceptionally = (cj) state;
         }
         if (completedExceptionally != null) {
            throw completedExceptionally.a;
         }
         return (T) state;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   protected boolean U() {
      return true;
   }

   @Override
   protected void q(Object state) {
      // No unpark happens when q runs on the waiting thread itself, since that thread is not
      // parked at that moment.
      if (!Objects.equals(Thread.currentThread(), this.waitingThread)) {
         Thread thread = this.waitingThread;
         d0.a();
         LockSupport.unpark(thread);
      }

   }

   // Rethrows any throwable without declaring it.
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      throw (E) thrown;
   }
}
