/*
 * Base message handler whose event and command callbacks do nothing, so subclasses override only
 * what they need.
 */
package unnamed;

import java.util.List;

public abstract class AbstractMessageHandler {
  public static final NoOpMessageHandler DEFAULT_HANDLER = new NoOpMessageHandler();

  public void onEvent(CallHandle excluder, String name) {
  }

  public void onCommand(CallHandle excluder, String text, List list) {
  }
}
