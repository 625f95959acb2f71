/*
 * Checked exception carrying a message and the cause that led to it.
 */
package unnamed;

public final class ProcessingException extends Exception {
   public ProcessingException(String message, Throwable cause) {
      super(message, cause);
   }
}
