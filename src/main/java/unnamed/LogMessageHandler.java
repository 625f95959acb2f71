/*
 * Message handler with id 29 that logs the map's "string" entry and returns Unit; a missing entry
 * is logged as the text null.
 */
package unnamed;

import kotlin.Unit;
import dramerex.LogSink;
import dramerex.Logger;

import java.util.Map;

public final class LogMessageHandler implements MessageHandler {
    @Override
    public final Object handle(LogSink logSink, Map map, CoroutineContinuation continuation) {
        Object str = map.get("string");
        Logger.log("Received log message: ".concat(String.valueOf(str)), null);
        return Unit.INSTANCE;
    }

    @Override
    public final int getId() {
        return 29;
    }
}
