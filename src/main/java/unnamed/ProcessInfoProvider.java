/*
 * Lists this app's running processes through ActivityManager, keeping only entries with the app's
 * uid. Each entry becomes a built record that flags whether its name matches the app's default
 * process name. getCurrentProcess picks the record whose pid matches the calling process. When
 * none matches, it builds one from the platform's process-name API, with importance 0 and default
 * set to false.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessInfoProvider {
   public static final ProcessInfoProvider INSTANCE = new ProcessInfoProvider();

   public static ArrayList getRunningProcesses(Context context) {
      int uid = context.getApplicationInfo().uid;
      String processName = context.getApplicationInfo().processName;
      // "activity" is the ActivityManager service name; a missing or differently typed service
      // yields null and therefore an empty list.
      Object systemService = context.getSystemService("activity");
      ActivityManager manager;
      if (systemService instanceof ActivityManager) {
         manager = (ActivityManager)systemService;
      } else {
         manager = null;
      }

      List<ActivityManager.RunningAppProcessInfo> runningAppProcesses;
      if (manager != null) {
         runningAppProcesses = manager.getRunningAppProcesses();
      } else {
         runningAppProcesses = null;
      }

      // A null process list is replaced by an empty one, and null entries are dropped before the
      // uid filter.
      ArrayList processes = new ArrayList(ListUtil.filterNotNull((Iterable)(runningAppProcesses == null ? java.util.Collections.EMPTY_LIST : runningAppProcesses)));
      ArrayList ownProcesses = new ArrayList<>();
      for (Object process : processes) {
         if (((ActivityManager.RunningAppProcessInfo)process).uid == uid) {
            ownProcesses.add(process);
         }
      }

      ArrayList result = new ArrayList<>(ownProcesses.size());
      for (ActivityManager.RunningAppProcessInfo info : (ArrayList<ActivityManager.RunningAppProcessInfo>)ownProcesses) {
         ProcessInfoBuilder builder = new ProcessInfoBuilder();
         String infoProcessName = info.processName;
         if (infoProcessName != null) {
            // bits 1, 2 and 4 mark pid, importance and default process as set
            builder.processName = infoProcessName;
            builder.pid = info.pid;
            byte flags = (byte)(builder.setFlags | 1);
            builder.importance = info.importance;
            builder.setFlags = (byte)(flags | 2);
            // defaultProcess is true only for the process whose name equals the app's configured
            // process name, so "com.example:remote" gives false when the app's name is
            // "com.example".
            builder.defaultProcess = CheckUtils.equal(infoProcessName, processName);
            builder.setFlags |= 4;
            result.add(builder.build());
            continue;
         }

         // An entry without a name aborts the whole listing through ErrorUtils.throwNull instead
         // of being skipped.
         ErrorUtils.throwNull("Null processName");
         return null;
      }

      return result;
   }

   public final ProcessDetails getCurrentProcess(Context context) {
      int myPid = android.os.Process.myPid();
      String processName;
      Iterator iterator = getRunningProcesses(context).iterator();

      Object found;
      while(true) {
         if (iterator.hasNext()) {
            Object candidate = iterator.next();
            // Linear search in which the first pid match wins; found is null once the list is
            // exhausted.
            if (((ProcessInfoValue)(ProcessDetails)candidate).pid != myPid) {
               continue;
            }

            found = candidate;
            break;
         }

         found = null;
         break;
      }

      ProcessDetails current = (ProcessDetails)found;
      if (current == null) {
         // Fallback name: API 33 and above uses myProcessName, API 28 to 32 uses
         // Application.getProcessName with null mapped to "", and older versions use "".
         if (Build.VERSION.SDK_INT >= 33) {
            processName = android.os.Process.myProcessName();
         } else if (Build.VERSION.SDK_INT >= 28) {
            processName = Application.getProcessName();
            if (processName == null) {
               processName = "";
            }
         } else {
            processName = "";
         }

         ProcessInfoBuilder builder = new ProcessInfoBuilder();
         builder.processName = processName;
         builder.pid = myPid;
         byte flags = (byte)(builder.setFlags | 1);
         builder.importance = 0;
         builder.defaultProcess = false;
         // Sets the same three bits as the listing path (1 | 2 | 4 = 7), so build sees pid,
         // importance and default as all set.
         builder.setFlags = (byte)((byte)(flags | 2) | 4);
         current = builder.build();
      }

      return current;
   }
}
