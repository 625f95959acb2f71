/*
 * Wraps a Source and counts the bytes read through it. A ProtocolException is raised once more
 * bytes arrive than expectedLength; -1 means the length is unknown, so no limit applies. Each way
 * the stream can end goes through complete: exhaustion, close, a read error, or the call's size
 * meter reporting it is exceeded. complete reports to Call.createFailure at most once.
 */
package unnamed;

import java.io.IOException;
import java.net.ProtocolException;

public final class FixedLengthSource extends ForwardingSource {
   public long bytesRead;
   /**
    * Set by the first complete call; later calls hand back their exception without reporting
    * again.
    */
   public boolean failureReported;
   public boolean closed;
   public final Call call;
   public final long expectedLength;
   public final boolean forRequest;
   /**
    * Cleared by the first read, or by a normal completion that happens before any read.
    */
   public boolean pendingStart;

   public FixedLengthSource(Call call, Source delegate, long expectedLength, boolean forRequest) {
      delegate.getClass();
      super(delegate);
      this.call = call;
      this.expectedLength = expectedLength;
      this.forRequest = forRequest;
      this.pendingStart = true;
      // An empty body has nothing to read, so it is reported complete at once.
      if (expectedLength == 0L) {
         this.complete((IOException)null);
      }
   }

   @Override
   public final long read(BufferSink sink, long byteCount) {
      try {
         sink.getClass();
         if (!this.closed) {
            long result;
            boolean firstRead;
            try {
               // lets the undeclared IOException of the delegate be caught
               if (false) {
                  throw (IOException)null;
               }
               result = this.delegate.read(sink, byteCount);
               firstRead = this.pendingStart;
            } catch (IOException e) {
               // Delegate failures go through complete so the call records them before they are
               // thrown on.
               IOException failure = this.complete(e);
               failure.getClass();
               throw failure;
            }

            Call call = this.call;
            long bytesRead;
            try {
               if (false) {
                  throw (IOException)null;
               }
               if (firstRead) {
                  this.pendingStart = false;
                  ((AbstractMessageHandler)call.handler).getClass();
               }
               if (result == -1L) {
                  this.complete((IOException)null);
                  return -1L;
               }
               bytesRead = this.bytesRead;
            } catch (IOException e) {
               IOException failure = this.complete(e);
               failure.getClass();
               throw failure;
            }

            // Example: expectedLength 100, bytesRead 90, a read of 20 gives 110, so the exception
            // says "expected 100 bytes but received 110" and bytesRead stays at 90.
            long newBytesRead = bytesRead + result;
            long expectedLength = this.expectedLength;
            IOException error;
            try {
               if (expectedLength != -1L && newBytesRead > expectedLength) {
                  throw new ProtocolException("expected " + expectedLength + " bytes but received " + newBytesRead);
               }
               this.bytesRead = newBytesRead;
               // Within the length, the stream still completes early once the call's meter says
               // its limit is exceeded; this read's byte count is still returned.
               if (((SizeTracker)call.meter).isExceeded()) {
                  this.complete((IOException)null);
               }

               return result;
            } catch (IOException e) {
               error = e;
            }
            IOException failure = this.complete(error);
            failure.getClass();
            throw failure;
         }
         Preconditions.checkState("closed");
         return 0L;
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   @Override
   public final void close() {
      try {
         if (!this.closed) {
            // Marked closed before the delegate is closed, so a second close does nothing.
            this.closed = true;

            try {
               if (false) {
                  throw (IOException)null;
               }
               super.close();
               this.complete((IOException)null);
            } catch (IOException e) {
               IOException failure = this.complete(e);
               failure.getClass();
               throw failure;
            }
         }
      } catch (Throwable thrown) {
         throw rethrow(thrown);
      }
   }

   /**
    * A null e means normal completion; the return value is whatever Call.createFailure yields for
    * the first completion.
    */
   public final IOException complete(IOException e) {
      if (this.failureReported) {
         return e;
      } else {
         this.failureReported = true;
         Call call = this.call;
         if (e == null && this.pendingStart) {
            this.pendingStart = false;
            ((AbstractMessageHandler)call.handler).getClass();
         }

         return Call.createFailure(call, this.forRequest, e, 8);
      }
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
