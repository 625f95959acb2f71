/*
 * Runs one of four background jobs chosen by mode: building AppInfo entries for the installed
 * apps, showing a paused toast, showing a resumed toast, or running SecurityCheck.verify. A caller
 * builds an instance with a context and a mode, then calls invoke. Invoke uses create to make a
 * fresh copy bound to the given continuation and runs invokeSuspend on it with Unit. The context
 * and mode are the only state, and every copy carries both unchanged.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.AppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CancellationException;

public final class AppInfoCoroutine extends SuspendLambda2 implements SuspendFunction2 {
   public final int mode;
   public final Context context;

   public AppInfoCoroutine(Context context, CoroutineContinuation continuation, int mode) {
      super(2, continuation);
      this.mode = mode;
      this.context = context;
   }

   @Override
   public final CoroutineContinuation create(CoroutineContinuation continuation, Object value) {
      int mode = this.mode;
      Context context = this.context;

      // Any mode other than 0, 1 or 2 is copied as 3, so an unknown mode runs the security check;
      // for example mode 7 yields a copy with mode 3. The value argument is not kept.
      switch (mode) {
         case 0:
            return new AppInfoCoroutine(context, continuation, 0);
         case 1:
            return new AppInfoCoroutine(context, continuation, 1);
         case 2:
            return new AppInfoCoroutine(context, continuation, 2);
         default:
            return new AppInfoCoroutine(context, continuation, 3);
      }
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      int mode = this.mode;
      Unit unit = Unit.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      CoroutineContinuation next = (CoroutineContinuation)continuation;
      switch (mode) {
         case 0:
            return ((AppInfoCoroutine)this.create(next, coroutineScope)).invokeSuspend(unit);
         // Modes 1 and 2 return Unit whatever invokeSuspend gives back, while modes 0 and 3 pass
         // on its result, the app list or the check result.
         case 1:
            ((AppInfoCoroutine)this.create(next, coroutineScope)).invokeSuspend(unit);
            return unit;
         case 2:
            ((AppInfoCoroutine)this.create(next, coroutineScope)).invokeSuspend(unit);
            return unit;
         default:
            return ((AppInfoCoroutine)this.create(next, coroutineScope)).invokeSuspend(unit);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      int mode = this.mode;
      Unit unit = Unit.INSTANCE;
      Context context = this.context;
      switch (mode) {
         case 0:
            CoroutineUtils.throwOnFailure(result);
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> installedPackages = packageManager.getInstalledPackages(4096);
            // Throws NullPointerException here if no list came back, before any app is read.
            installedPackages.getClass();
            ArrayList apps = new ArrayList();

            for (PackageInfo info : installedPackages) {
               ApplicationInfo applicationInfo = info.applicationInfo;
               // Packages without application info have no label or icon to read and are skipped.
               if (applicationInfo == null) {
                  continue;
               }

               String label = applicationInfo.loadLabel(packageManager).toString();
               Drawable icon = applicationInfo.loadIcon(packageManager);
               // An app without an icon is dropped after its label is loaded, so the list can be
               // shorter than the installed packages.
               if (icon == null) {
                  continue;
               }

               // Bit 1 of the flags marks a system app.
               apps.add(new AppInfo(label, Objects.requireNonNull(info.packageName), icon, (applicationInfo.flags & 1) > 0));
            }

            return apps;
         case 1:
            CoroutineUtils.throwOnFailure(result);
            ToastUtils.showToast(context, R.string.external_pay_vpn_paused);
            return unit;
         case 2:
            CoroutineUtils.throwOnFailure(result);
            ToastUtils.showToast(context, R.string.external_pay_vpn_resumed);
            return unit;
         default:
            CoroutineUtils.throwOnFailure(result);

            SecurityCheck.Result state;
            // CancellationException is caught and rethrown ahead of the general catch, so
            // cancelling the coroutine still stops it instead of being reported as a failed check.
            try {
               state = SecurityCheck.INSTANCE.verify(context);
            } catch (CancellationException e) {
               throw e;
            } catch (Exception e) {
               // Any other Exception, and a LinkageError, which is not an Exception and so needs
               // its own catch, is logged and becomes a failed Result with a fixed message and a
               // false flag, so the caller always gets a Result.
               Log.e("SecurityUtils", "Security verification could not complete", e);
               state = new SecurityCheck.Result(List.of("应用安全检查失败"), false);
            } catch (LinkageError e) {
               Log.e("SecurityUtils", "Security verification could not complete", e);
               state = new SecurityCheck.Result(List.of("应用安全检查失败"), false);
            }

            return state;
      }
   }
}
