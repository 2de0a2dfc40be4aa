package unnamed;

import java.util.Objects;
import java.util.concurrent.locks.LockSupport;

/**
 * Awaits the result by parking waitingThread, with optional eventLoop hooks around the wait.
 */
final class BlockingCoroutine<T> extends AbstractCoroutine<T> {
   private final Thread waitingThread;
   private final EventLoop eventLoop;

   public BlockingCoroutine(CoroutineContext parentContext, Thread waitingThread, EventLoop eventLoop) {
      super(parentContext, true, true);
      this.waitingThread = waitingThread;
      this.eventLoop = eventLoop;
   }

   // Parks the calling thread, running event-loop work, until the coroutine completes.
   public final T joinBlocking() {
      try {
         AbstractTimeSourceKt.getTimeSource();
         CompletedExceptionally completedExceptionally;
         try {
            EventLoop loop = this.eventLoop;
            completedExceptionally = null;
            if (loop != null) {
               EventLoop.incrementUseCountWithDefaults(loop, false, 1, null);
            }
            completion:
            {
               try {
                  while (!Thread.interrupted()) {
                     EventLoop currentLoop = this.eventLoop;
                     // With no eventLoop the thread parks indefinitely until it is unparked or
                     // interrupted.
                     long parkNanos = currentLoop != null ? currentLoop.processNextEvent() : Long.MAX_VALUE;
                     // If completion lands between this check and parking, the unpark in afterCompletion makes
                     // parkNanos return at once, so the wake-up is not lost.
                     if (isCompleted()) {
                        break completion;
                     }
                     AbstractTimeSourceKt.getTimeSource();
                     LockSupport.parkNanos(this, parkNanos);
                  }
                  // Thread.interrupted clears the flag, so the interrupt survives only as this
                  // exception, passed to cancelCoroutine and then thrown.
                  InterruptedException cause = new InterruptedException();
                  cancelCoroutine(cause);
                  throw cause;
               } finally {
                  EventLoop currentLoop = this.eventLoop;
                  if (currentLoop != null) {
                     EventLoop.decrementUseCountWithDefaults(currentLoop, false, 1, null);
                  }
               }
            }
         } finally {
            AbstractTimeSourceKt.getTimeSource();
         }
         Object state = JobSupportKt.unboxState(getState());
         // A CompletedExceptionally state is rethrown as its cause; any other state is returned as the
         // result.
         if (state instanceof CompletedExceptionally) {
            completedExceptionally = (CompletedExceptionally) state;
         }
         if (completedExceptionally != null) {
            throw completedExceptionally.cause;
         }
         return (T) state;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   protected boolean isScopedCoroutine() {
      return true;
   }

   @Override
   protected void afterCompletion(Object state) {
      // No unpark happens when afterCompletion runs on the waiting thread itself, since that thread is not
      // parked at that moment.
      if (!Objects.equals(Thread.currentThread(), this.waitingThread)) {
         Thread thread = this.waitingThread;
         AbstractTimeSourceKt.getTimeSource();
         LockSupport.unpark(thread);
      }

   }

   // Rethrows any throwable without declaring it.
   private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
      throw (E) thrown;
   }
}
