/*
 * Thread factory naming threads prefix-pool-N-thread-M. N comes from a process-wide counter taken
 * once per factory, and M from this factory's own AtomicLong, starting at 0.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class NamedThreadFactory3 extends AtomicLong implements ThreadFactory {
   private static final long serialVersionUID = -9209200509960368598L;
   public static final AtomicInteger poolNumber = new AtomicInteger(1);
   public final String namePrefix;
   public final int priority;

   public NamedThreadFactory3(String poolName) {
      // For example, the first factory created with "io" names its threads io-pool-1-thread-0,
      // io-pool-1-thread-1, and so on.
      this.namePrefix = poolName + "-pool-" + poolNumber.getAndIncrement() + "-thread-";
      this.priority = 5;
   }

   @Override
   public final Thread newThread(Runnable runnable) {
      Thread t = new Thread(runnable, this.namePrefix + this.getAndIncrement());
      // Threads are non-daemon, run at priority 5, and get an exception-printing handler.
      t.setDaemon(false);
      t.setUncaughtExceptionHandler(new ExceptionPrinter());
      t.setPriority(this.priority);
      return t;
   }
}
