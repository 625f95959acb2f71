/*
 * Checked exception whose constructors take nothing, a message, or a message and a cause.
 */
package unnamed;

public class ConfigException extends Exception {
  public ConfigException() {
    super();
  }

  public ConfigException(String message) {
    super(message);
  }

  public ConfigException(String message, Throwable cause) {
    super(message, cause);
  }
}
