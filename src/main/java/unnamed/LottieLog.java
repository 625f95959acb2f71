/*
 * All state lives in WarningLogger's static loggedMessages set, which both warn methods share.
 */
package unnamed;

import android.util.Log;

/**
 * Logs each distinct warning message once under the LOTTIE tag.
 */
public abstract class LottieLog {

  public static final WarningLogger logger = new WarningLogger();

  public static void ensureInitialized() {
    // Only touches logger, which forces this class and its static logger to be initialised.
    logger.getClass();
  }

  public static void warn(String messageKey) {
    logger.getClass();
    if (WarningLogger.loggedMessages.contains(messageKey)) {
      return;
    }

    Log.w("LOTTIE", messageKey, null);
    WarningLogger.loggedMessages.add(messageKey);
  }

  public static void warnWithThrowable(String messageKey, Throwable t) {
    logger.getClass();
    // Deduplication is by message alone, so a later call with the same text but a different
    // throwable writes nothing.
    if (WarningLogger.loggedMessages.contains(messageKey)) {
      return;
    }

    Log.w("LOTTIE", messageKey, t);
    WarningLogger.loggedMessages.add(messageKey);
  }
}
