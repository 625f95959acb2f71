/*
 * Script command "log" that evaluates its arguments and writes a message to the remote logger,
 * passing the console and file flags given at construction. With one argument, that argument's
 * string value is logged at level 3. Otherwise the first argument is a script level mapped to a
 * logger level, the second is the message, and up to three more are evaluated to strings and
 * passed as extras. Every path returns undefined.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class LogCommand extends ScriptCommand {
   public final LoggerHolder loggerHolder;
   public final boolean logToConsole;
   public final boolean logToFile;

   public LogCommand(LoggerHolder loggerHolder, boolean logToConsole, boolean logToFile) {
      super("log");
      this.loggerHolder = loggerHolder;
      this.logToConsole = logToConsole;
      this.logToFile = logToFile;
   }

   @Override
   public final JsValue execute(ScopeContext context, List args) {
      ScriptUtils.checkArgCount(1, "log", args);
      int size = args.size();
      int level = 3;
      JsUndefinedValue undefined = JsValue.UNDEFINED;
      LoggerHolder loggerHolder = this.loggerHolder;
      if (size == 1) {
         RemoteLogger logger = (RemoteLogger) loggerHolder.logger;
         JsValue message = (JsValue) args.get(0);
         logger.log(3, ((JsScriptDispatcher) context.dispatcher).evaluateNode(context, message).asString(), Collections.EMPTY_LIST, this.logToConsole, this.logToFile);
         return undefined;
      }
      JsValue levelArg = (JsValue) args.get(0);
      JsScriptDispatcher levelDispatcher = (JsScriptDispatcher) context.dispatcher;
      JsScriptDispatcher dispatcher = (JsScriptDispatcher) context.dispatcher;
      // The first argument is evaluated, read as an int, and converted to a script level before
      // mapping.
      int scriptLevel = ScriptUtils.toLogLevel(levelDispatcher.evaluateNode(context, levelArg).asInt());
      // Extras start at index 2, because indexes 0 and 1 hold the level and the message.
      int index = 2;
      // Script levels are mapped to the logger's priorities; anything else logs at 3
      if (scriptLevel != 2) {
         if (scriptLevel != 3) {
            if (scriptLevel != 5) {
               // The mapping is script 2 to 4, 3 to 1, 5 to 5 and 6 to 2. For example, script
               // level 4 keeps the default 3.
               if (scriptLevel == 6) {
                  level = 2;
               }
            } else {
               level = 5;
            }
         } else {
            level = 1;
         }
      } else {
         level = 4;
      }
      String message = dispatcher.evaluateNode(context, (JsValue) args.get(1)).asString();
      if (args.size() == 2) {
         ((RemoteLogger) loggerHolder.logger).log(level, message, Collections.EMPTY_LIST, this.logToConsole, this.logToFile);
         return undefined;
      }
      // At most three further arguments are passed along with the message
      ArrayList extras = new ArrayList<>();
      // Only indexes 2 to 4 are read, so seven arguments still give exactly three extras.
      for (; index < Math.min(args.size(), 5); index++) {
         extras.add(dispatcher.evaluateNode(context, (JsValue) args.get(index)).asString());
      }
      ((RemoteLogger) loggerHolder.logger).log(level, message, extras, this.logToConsole, this.logToFile);
      return undefined;
   }
}
