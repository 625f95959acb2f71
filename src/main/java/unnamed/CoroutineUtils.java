/*
 * Gathers unrelated static helpers, followed by a few abstract instance hooks. The reflection
 * helpers work as a group: resolveSupertype finds a supertype's generic form through
 * findGenericSupertype, then fills in its type variables with resolveTypeVariable, whose map
 * caches answers. canonicalizeType, getRawClass, typesEqual and typeName then work on the
 * resulting Type objects. The coroutine helpers start a suspend function, block on it or switch
 * its context; they carry failures as er3 or jd0 values and rethrow them unchecked through
 * sneakyThrow. The rest enqueue unique WorkManager requests for SubscriptionVerificationWorker and
 * log rather than throw failures, check device and permission state, and send an analytics event.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.belvetec.ang.handler.SubscriptionVerificationWorker;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.gson.internal.$Gson$Types;


import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.GenericDeclaration;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.ScopeCoroutine;
import kotlinx.coroutines.intrinsics.UndispatchedKt;

/**
 * Most helpers are static and need no instance; utf8Length and the hooks near the end need a
 * subclass instance.
 */
public abstract class CoroutineUtils {

    /**
     * Shared zero-length array. resolveTypeVariable passes it as the lower bounds when it rebuilds
     * a wildcard that only has an upper bound, so no new empty array is made on each call.
     */
    public static final Type[] EMPTY_TYPES = new Type[0];

    /**
     * Boxes a throwable into an er3 so that a failure can travel as an ordinary return value;
     * throwOnFailure is the matching check that turns such a value back into a thrown exception.
     */
    public static final Object wrapFailure(Throwable th) {
        return kotlin.ResultKt.createFailure(th);
    }

    /**
     * Any object that is not an er3, including null, passes through silently. An er3 has its
     * stored throwable rethrown unchanged through sneakyThrow, so checked exceptions escape
     * without a throws clause.
     */
    public static final void throwOnFailure(Object obj) {
        if (obj instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) obj).exception);
        }
    }

    /**
     * Used as the monitor in getViewModelScope, so looking up the stored eb0 and creating it the
     * first time are serialised across threads.
     */
    public static final Object sdkHelper = new Object();

    /**
     * Finds how cls2 appears, with its type arguments, among the declared supertypes of cls. When
     * cls2 is an interface it walks interfaces first, then the superclass chain. A direct match
     * returns that supertype's generic form, while a supertype that only extends cls2 is searched
     * recursively; for ArrayList looking for List, the direct interface List<E> is returned. If
     * nothing matches, the raw cls2 is returned, and resolveTypeVariable then treats it as having
     * no type arguments.
     */
    public static Type findGenericSupertype(Type type, Class cls, Class cls2) {
        if (cls2 == cls) {
            return type;
        }
        if (cls2.isInterface()) {
            Class[] interfaces = cls.getInterfaces();
            int length = interfaces.length;
            for (int i = 0; i < length; i++) {
                Class cls3 = interfaces[i];
                if (cls3 == cls2) {
                    return cls.getGenericInterfaces()[i];
                }
                // This interface is not cls2 but extends it, so the search recurses from its
                // generic form; the first such interface in declaration order wins.
                if (cls2.isAssignableFrom(cls3)) {
                    return findGenericSupertype(cls.getGenericInterfaces()[i], interfaces[i], cls2);
                }
            }
        }
        // Interfaces have no superclass chain, so only classes walk upward, and the loop stops at
        // Object.
        if (!cls.isInterface()) {
            while (cls != Object.class) {
                Class superclass2 = cls.getSuperclass();
                if (superclass2 == cls2) {
                    return cls.getGenericSuperclass();
                }
                if (cls2.isAssignableFrom(superclass2)) {
                    return findGenericSupertype(cls.getGenericSuperclass(), superclass2, cls2);
                }
                cls = superclass2;
            }
        }
        // Fallback when cls2 is never reached, for example an interface cls2 looked up from an
        // interface cls that does not extend it.
        return cls2;
    }

    /**
     * Reduces any reflective Type to the Class it erases to. Type variables become Object and
     * wildcards take their first upper bound, so ? extends Number gives Number and ? super Integer
     * gives Object. For a generic array such as List<String>[], the component is erased and a
     * zero-length array is created only to read its class, giving List[].
     */
    public static Class getRawClass(Type type) {
        if (type instanceof Class) {
            return (Class) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(getRawClass(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        if (type instanceof TypeVariable) {
            return Object.class;
        }
        if (type instanceof WildcardType) {
            return getRawClass(((WildcardType) type).getUpperBounds()[0]);
        }
        // Unrecognised Type implementations and null end here; the message includes the runtime
        // class name or the text null.
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <" + type
                + "> is of type " + (type == null ? "null" : type.getClass().getName()));
    }

    /**
     * Returns one eb0 per view model: the value stored under the fixed key is reused, and only
     * when it is absent is a new one built and stored. The context starts as q21.a and is replaced
     * by ji2.a.e when that read succeeds; an f13 or IllegalStateException leaves the fallback in
     * place. The chosen context is combined with z76.a() before it is wrapped.
     */
    public static final CoroutineScope getViewModelScope(ViewModel viewModel) {
        synchronized (sdkHelper) {
            return ViewModelKt.getViewModelScope(viewModel);
        }
    }

    /**
     * Accumulates values in a compact holder: null when empty, the bare value with one element,
     * and an ArrayList once there are two or more. Adding b to null gives b, adding c to b gives
     * [b, c] with room for four, and later adds go into that list in place. A first element that
     * is itself an ArrayList cannot be told apart from the holder, so the new value is appended to
     * it.
     */
    public static final Object appendToList(Object obj, Object obj2) {
        if (obj == null) {
            return obj2;
        }
        if (obj instanceof ArrayList) {
            ((ArrayList) obj).add(obj2);
            return obj;
        }
        ArrayList arrayList = new ArrayList(4);
        arrayList.add(obj);
        arrayList.add(obj2);
        return arrayList;
    }

    /**
     * Replaces type variables inside type2 with the arguments supplied by the context type, whose
     * raw class is cls. Arrays, parameterized types and wildcards are rebuilt only when a part
     * changed. In map, Void.TYPE marks a variable still being resolved, so a cycle returns the
     * variable unresolved, and any other entry is returned directly as a cached answer. For class
     * Foo extends Bar<String>, resolving Bar's T from Foo finds Bar<String>, takes argument 0 and
     * yields String, which is then cached for T.
     */
    public static Type resolveTypeVariable(Type type, Class cls, Type type2, HashMap map) {
        TypeVariable typeVariable = null;
        while (true) {
            if (type2 instanceof TypeVariable) {
                TypeVariable typeVariable2 = (TypeVariable) type2;
                Type type4 = (Type) map.get(typeVariable2);
                Class<Void> cls2 = Void.TYPE;
                if (type4 == null) {
                    // marks the variable as being resolved to stop endless recursion
                    map.put(typeVariable2, cls2);
                    // Only the first variable in a chain is remembered, and it alone receives the
                    // final result in map at the end, replacing its Void.TYPE marker.
                    if (typeVariable == null) {
                        typeVariable = typeVariable2;
                    }
                    GenericDeclaration genericDeclaration = typeVariable2.getGenericDeclaration();
                    // Variables declared on a method or constructor have no class to look up, so
                    // they stay unresolved and leave through the break below; the same happens
                    // when the supertype is found only in raw form.
                    Class rawClass = genericDeclaration instanceof Class ? (Class) genericDeclaration : null;
                    if (rawClass != null) {
                        Type findGenericSupertype = findGenericSupertype(type, cls, rawClass);
                        if (findGenericSupertype instanceof ParameterizedType) {
                            TypeVariable[] typeParameters = rawClass.getTypeParameters();
                            int i = 0;
                            // Finds the position of this variable among its declaring class's
                            // parameters; that index selects the matching actual argument in the
                            // found supertype.
                            while (i < typeParameters.length && !typeVariable2.equals(typeParameters[i])) {
                                i++;
                            }
                            if (i == typeParameters.length) {
                                throw new java.util.NoSuchElementException();
                            }
                            type2 = ((ParameterizedType) findGenericSupertype).getActualTypeArguments()[i];
                            // The loop runs again when the argument is something new, which may
                            // itself be another variable, as when a subclass passes its own
                            // parameter up; an argument equal to the variable ends the loop.
                            if (type2 != typeVariable2) {
                                continue;
                            }
                        }
                    }
                } else if (type4 == cls2) {
                    return type2;
                } else {
                    return type4;
                }
            } else if (type2 instanceof Class) {
                Class cls3 = (Class) type2;
                if (cls3.isArray()) {
                    Class componentType = cls3.getComponentType();
                    Type resolveTypeVariable = resolveTypeVariable(type, cls, componentType, map);
                    if (!Objects.equals(componentType, resolveTypeVariable)) {
                        type2 = $Gson$Types.arrayOf(resolveTypeVariable);
                    }
                }
            } else if (type2 instanceof GenericArrayType) {
                GenericArrayType genericArrayType = (GenericArrayType) type2;
                Type genericComponentType = genericArrayType.getGenericComponentType();
                Type resolveTypeVariable2 = resolveTypeVariable(type, cls, genericComponentType, map);
                if (!Objects.equals(genericComponentType, resolveTypeVariable2)) {
                    type2 = $Gson$Types.arrayOf(resolveTypeVariable2);
                }
            } else if (type2 instanceof ParameterizedType) {
                ParameterizedType parameterizedType = (ParameterizedType) type2;
                Type ownerType = parameterizedType.getOwnerType();
                // The owner is resolved too, since a nested type such as Outer<T>.Inner can carry
                // variables there; a null owner matches no branch and stays null.
                Type resolveTypeVariable3 = resolveTypeVariable(type, cls, ownerType, map);
                boolean equals = Objects.equals(resolveTypeVariable3, ownerType);
                Type[] actualTypeArguments = parameterizedType.getActualTypeArguments();
                int length = actualTypeArguments.length;
                boolean z = false;
                for (int i2 = 0; i2 < length; i2++) {
                    Type resolveTypeVariable4 = resolveTypeVariable(type, cls, actualTypeArguments[i2], map);
                    if (!Objects.equals(resolveTypeVariable4, actualTypeArguments[i2])) {
                        // Copy-on-write: the argument array is cloned only at the first change, so
                        // the array from getActualTypeArguments is never written to, and an
                        // unchanged type keeps its original instance.
                        if (!z) {
                            actualTypeArguments = (Type[]) actualTypeArguments.clone();
                            z = true;
                        }
                        actualTypeArguments[i2] = resolveTypeVariable4;
                    }
                }
                if (!equals || z) {
                    type2 = $Gson$Types.newParameterizedTypeWithOwner(resolveTypeVariable3, parameterizedType.getRawType(), actualTypeArguments);
                }
            } else if (type2 instanceof WildcardType) {
                WildcardType wildcardType = (WildcardType) type2;
                Type[] lowerBounds = wildcardType.getLowerBounds();
                Type[] upperBounds = wildcardType.getUpperBounds();
                // A wildcard with exactly one lower bound, such as ? super T, is rebuilt around
                // the resolved lower bound with Object as its upper bound. Otherwise a single
                // upper bound, such as ? extends T, is resolved. A resolved bound that is itself a
                // wildcard contributes its bounds instead of being nested. These checks compare by
                // reference, not by equals.
                if (lowerBounds.length != 1) {
                    if (upperBounds.length == 1) {
                        Type resolveTypeVariable5 = resolveTypeVariable(type, cls, upperBounds[0], map);
                        if (resolveTypeVariable5 != upperBounds[0]) {
                            type2 = $Gson$Types.subtypeOf(resolveTypeVariable5);
                        }
                    }
                } else {
                    Type resolveTypeVariable6 = resolveTypeVariable(type, cls, lowerBounds[0], map);
                    if (resolveTypeVariable6 != lowerBounds[0]) {
                        type2 = $Gson$Types.supertypeOf(resolveTypeVariable6);
                    }
                }
            }
            break;
        }
        if (typeVariable != null) {
            map.put(typeVariable, type2);
        }
        return type2;
    }

    /**
     * Runs suspendFunction2 as a cx on the current thread and parks that thread until H() reports
     * the cx done, then returns its result or rethrows its failure. When the given context has
     * nothing under qr1.f, a fresh d51 from en4.a() is added to it; otherwise the d51 already held
     * by en4.a is used. In both cases wv0.a is appended if the merged context still has nothing
     * under qr1.f.
     */
    public static final Object runBlockingInContext(CoroutineContext coroutineContext, Function2 suspendFunction2) {
        try {
            return BuildersKt.runBlocking(coroutineContext, SuspendLambda.asFunction(suspendFunction2));
        } catch (InterruptedException e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Convenience form that passes q21.a as the starting context.
     */
    public static Object runBlockingDefault(Function2 suspendFunction2) {
        return runBlockingInContext(EmptyCoroutineContext.INSTANCE, suspendFunction2);
    }

    /**
     * Counts the bytes str takes in UTF-8 without encoding it. The ASCII prefix is skipped, and
     * the count starts at the char count. For each char from 128 to 2047, (127 - c) >>> 31 adds
     * one, since the shift gives 1 only when the subtraction is negative; for "aé" the count is 2
     * + 1 = 3. At the first char of 2048 or more, the value vn3.a returns for the rest from index
     * i is added and the loop ends. If that call throws sn5, the whole string is encoded to get
     * the length.
     */
    public int utf8Length(String str) {
        int length = str.length();
        int i = 0;
        while (i < length && str.charAt(i) < 128) {
            i++;
        }
        int i3 = length;
        while (i < length) {
            char charAt = str.charAt(i);
            if (charAt < 2048) {
                i3 += (127 - charAt) >>> 31;
                i++;
            } else {
                return str.getBytes(StandardCharsets.UTF_8).length;
            }
        }
        // A sum that overflowed int wraps negative and so falls below length; the message then
        // shows it as unsigned by adding 2^32.
        if (i3 >= length) {
            return i3;
        }
        throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (i3 + 4294967296L));
    }

    /**
     * Encodes the whole string with String.getBytes, copies the bytes into destination at offset
     * and returns the index just past them. For "héllo" at offset 10, the six bytes fill indexes
     * 10 to 15 and 16 is returned. System.arraycopy throws if destination cannot hold them from
     * offset.
     */
    public static int encodeUtf8Into(String str, byte[] destination, int offset, int length) {
        byte[] utf8Bytes = str.getBytes(StandardCharsets.UTF_8);
        int newOffset = offset + utf8Bytes.length;

        int remaining = utf8Bytes.length;
        if (remaining > length) {
            throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
        }

        System.arraycopy(utf8Bytes, 0, destination, offset, utf8Bytes.length);
        return newOffset;
    }

    /**
     * Enqueues a 12-hour periodic request for SubscriptionVerificationWorker as unique work named
     * subscription_verification_work with m61.KEEP. A throwable from enqueuing is caught into an
     * er3, so the caller never sees an exception. On success a FutureLogListener is attached to
     * the returned future; on failure the throwable from fr3.a is logged.
     */
    public static void schedulePeriodicVerification(Context context) {
        Context appContext = context.getApplicationContext();
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(SubscriptionVerificationWorker.class, 12L, TimeUnit.HOURS).build();
        Object obj;
        try {
            obj = WorkManager.getInstance(appContext).enqueueUniquePeriodicWork("subscription_verification_work", ExistingPeriodicWorkPolicy.KEEP, request).getResult();
        } catch (Throwable th) {
            obj = wrapFailure(th);
        }
        if (!(obj instanceof Result.Failure)) {
            logFailure((ListenableFuture) obj, "schedule periodic verification");
        }
        Throwable e = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (e != null) {
            Log.e("SubVerifyWorker", "Failed to send periodic verification request to :bg", e);
        }
    }

    private static void logFailure(ListenableFuture future, String what) {
        future.addListener(() -> {
            try {
                future.get();
            } catch (Exception e) {
                Log.e("SubVerifyWorker", "Failed to " + what, e);
            }
        }, Runnable::run);
    }

    /** The membership's server group refreshes with its subscription status: a verification run now. */
    public static void refreshSubscriptions(Context context) {
        scheduleImmediateVerification(context);
    }

    public static void scheduleImmediateVerification(Context context) {
        Object obj;
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SubscriptionVerificationWorker.class)
                .setConstraints(constraints).setExpedited(androidx.work.OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder().putInt("max_attempts", 3).build()).build();
        Context appContext = context.getApplicationContext();
        try {
            obj = WorkManager.getInstance(appContext).enqueueUniqueWork("subscription_verification_immediate_retry_work", ExistingWorkPolicy.REPLACE, request).getResult();
        } catch (Throwable th) {
            obj = wrapFailure(th);
        }
        if (!(obj instanceof Result.Failure)) {
            logFailure((ListenableFuture) obj, "schedule immediate verification");
        }
        Throwable thE = obj instanceof Result.Failure ? ((Result.Failure) obj).exception : null;
        if (thE != null) {
            Log.e("SubVerifyWorker", "Failed to send immediate verification request to :bg", thE);
        }
    }

    /**
     * Sums getElevation() over every View ancestor, stopping at the first parent that is not a
     * View, and stores the total in drawable.b.l. Nothing happens unless drawable.b.b exists and
     * its flag a is set. Parents at 2 and 4 give 6, and z() is only called when the total differs
     * from the stored one, so repeat calls with unchanged ancestors do no extra work.
     */
    public static void setParentElevation(View view, MaterialShapeDrawable drawable) {
        if (drawable.isElevationOverlayEnabled()) {
            ViewParent parent = view.getParent();
            float elevation = 0.0F;
            for (; parent instanceof View; parent = parent.getParent()) {
                elevation += ((View) parent).getElevation();
            }
            drawable.setParentAbsoluteElevation(elevation);
        }
    }

    /**
     * On API 31 and above, only the fingerprint substrings and the ranchu hardware name are
     * checked; below 31, only a device name starting with generic counts. Each check applies to
     * one range of versions only.
     */
    public static boolean isEmulator() {
        int i = Build.VERSION.SDK_INT;
        if (i >= 31) {
            String fingerprint = Build.FINGERPRINT;
            if (fingerprint.contains("generic") || fingerprint.contains("emulator") || android.os.Build.HARDWARE.contains("ranchu")) {
                return true;
            }
        } else {
            String device2 = Build.DEVICE;
            if (device2.startsWith("generic")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 1 of i replaces coroutineContext with q21.a and bit 2 replaces coroutineStart with
     * DEFAULT, whatever was passed; i = 3 uses both. tm0.y merges the scope and context. A LAZY
     * start gets a w72 holding the function and any other start an xr0, and n0 starts it in the
     * chosen mode before it is returned.
     */
    public static Deferred startCoroutine(CoroutineScope delayKtScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 suspendFunction2, int i) {
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        return BuildersKt.async(delayKtScope, coroutineContext, coroutineStart, startable(coroutineStart, suspendFunction2));
    }

    /**
     * Rebuilds reflective types as oq1, pq1 and qq1 instances from their parts. Array classes are
     * converted recursively, so String[][] becomes an oq1 wrapping an oq1 of String. Plain
     * classes, type variables and unknown types are returned unchanged. For parameterized, generic
     * array and wildcard types only the top level is rebuilt; their arguments and bounds are
     * passed along as they are.
     */
    public static Type canonicalizeType(Type type) {
        if (type instanceof Class) {
            Class cls = (Class) type;
            if (cls.isArray()) {
                return $Gson$Types.arrayOf(canonicalizeType(cls.getComponentType()));
            }
            return cls;
        } else if (type instanceof ParameterizedType) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            return $Gson$Types.newParameterizedTypeWithOwner(parameterizedType.getOwnerType(), parameterizedType.getRawType(), parameterizedType.getActualTypeArguments());
        } else if (type instanceof GenericArrayType) {
            return $Gson$Types.arrayOf(((GenericArrayType) type).getGenericComponentType());
        } else {
            if (type instanceof WildcardType) {
                WildcardType wildcardType = (WildcardType) type;
                return $Gson$Types.canonicalize(wildcardType);
            }
            return type;
        }
    }

    /**
     * Only primitive Class objects such as int.class fail; boxed types like Integer.class, arrays
     * like int[].class and any non-Class Type pass.
     */
    public static void checkNotPrimitive(Type type) {
        if ((type instanceof Class) && ((Class) type).isPrimitive()) {
            throw new IllegalArgumentException("Primitive type is not allowed");
        }
    }

    /**
     * Returns -1 when the runtime permission is denied. It returns 0 when the permission is
     * granted and either has no app op or its op mode is 0, meaning allowed. It returns -2 for any
     * other op mode; on API 29 and above, a missing AppOpsManager counts as mode 1 and so also
     * gives -2.
     */
    public static int checkAppOpPermission(Context context, String str) {
        int myPid = android.os.Process.myPid();
        int uid = android.os.Process.myUid();
        String packageName = context.getPackageName();
        if (context.checkPermission(str, myPid, uid) == -1) {
            return -1;
        }
        String permissionToOp = AppOpsManager.permissionToOp(str);
        if (permissionToOp == null) {
            return 0;
        }
        // Reached only when the context has no package name: the first package sharing this uid is
        // used, and none at all counts as denied.
        if (packageName == null) {
            String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
            if (packagesForUid != null && packagesForUid.length > 0) {
                packageName = packagesForUid[0];
            } else {
                return -1;
            }
        }
        int myUid = android.os.Process.myUid();
        String packageName2 = context.getPackageName();
        int noteProxyOpNoThrow;
        // uid and myUid both come from Process.myUid(), so the package names decide this branch.
        // When packageName was filled in above, the context's name is null and the else branch
        // runs noteProxyOpNoThrow.
        if (myUid == uid && Objects.equals(packageName2, packageName)) {
            // From API 29, the op is first checked for the Binder calling uid and, only if that is
            // allowed, checked again for this uid under the package from tf.f; both must report 0.
            if (Build.VERSION.SDK_INT >= 29) {
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                int callingUid = Binder.getCallingUid();
                if (appOpsManager == null) {
                    noteProxyOpNoThrow = 1;
                } else {
                    noteProxyOpNoThrow = appOpsManager.checkOpNoThrow(permissionToOp, callingUid, packageName);
                }
                if (noteProxyOpNoThrow == 0) {
                    String opPackageName = context.getOpPackageName();
                    noteProxyOpNoThrow = appOpsManager != null ? appOpsManager.checkOpNoThrow(permissionToOp, uid, opPackageName) : 1;
                }
            } else {
                noteProxyOpNoThrow = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
            }
        } else {
            noteProxyOpNoThrow = context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(permissionToOp, packageName);
        }
        if (noteProxyOpNoThrow != 0) {
            return -2;
        }
        return 0;
    }

    /**
     * Returns true when any of the fixed su paths exists, or when any PATH directory holds a file
     * named su. A missing PATH gives false after the fixed checks. The loop bound of 10 matches
     * the array length.
     */
    public static boolean isRooted() {
        String[] strArr = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        for (int i = 0; i < 10; i++) {
            if (new File(strArr[i]).exists()) {
                return true;
            }
        }
        String env = System.getenv("PATH");
        if (env != null) {
            String[] strArr2 = {":"};
            // PATH is split on colons by cd4.l0, and each entry is tested as a directory
            // containing su.
            Iterator iterator = Arrays.asList(env.split(strArr2[0])).iterator();
            while (iterator.hasNext()) {
                String str = (String) iterator.next();
                if (new File(str, "su").exists()) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * Clamps every negative count and the duration to 0, passes test_type through cd4.u0 with 100,
     * and sends completed as 1 or 0, so the event never carries negative numbers; testedCount -5,
     * for example, is logged as 0.
     */
    public static void logSpeedTestComplete(int nodeCount, int testedCount, int successfulCount, int failedCount, String testType, long durationMs, boolean completed) {
        Bundle bundle = new Bundle();
        bundle.putInt("node_count", nodeCount < 0 ? 0 : nodeCount);
        bundle.putInt("tested_count", testedCount < 0 ? 0 : testedCount);
        bundle.putInt("successful_count", successfulCount < 0 ? 0 : successfulCount);
        bundle.putInt("failed_count", failedCount < 0 ? 0 : failedCount);
        bundle.putString("test_type", testType.length() > 100 ? testType.substring(0, 100) : testType);
        bundle.putLong("duration_ms", durationMs < 0L ? 0L : durationMs);
        bundle.putInt("completed", completed ? 1 : 0);
        Analytics.logEvent("speed_test_complete", bundle);
    }

    /**
     * Orders null before every non-null value; the same reference, including two nulls, compares
     * as 0 without calling compareTo. compareNullable(null, "a") is -1 and compareNullable("a",
     * null) is 1.
     */
    public static int compareNullable(Comparable comparable, Comparable comparable2) {
        if (comparable == comparable2) {
            return 0;
        }
        if (comparable == null) {
            return -1;
        }
        if (comparable2 == null) {
            return 1;
        }
        return comparable.compareTo(comparable2);
    }

    /**
     * Same shape as startCoroutine but without defaults: a LAZY start builds a y72 and any other
     * start an fb4, and either is started with n0 before being returned.
     */
    public static final Job launchCoroutineAsync(CoroutineScope delayKtScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 suspendFunction2) {
        return BuildersKt.launch(delayKtScope, coroutineContext, coroutineStart, startable(coroutineStart, suspendFunction2));
    }

    /** An undispatched start runs the block through invoke, which needs the Kotlin form of it. */
    private static Function2 startable(CoroutineStart start, Function2 block) {
        return start == CoroutineStart.UNDISPATCHED ? SuspendLambda.asFunction(block) : block;
    }

    /**
     * Applies the same bitmask defaults as startCoroutine, bit 1 for the context and bit 2 for the
     * start mode, then delegates to launchCoroutineAsync.
     */
    public static Job launchCoroutineAsyncDefault(CoroutineScope delayKtScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 suspendFunction2, int i) {
        if ((i & 1) != 0) {
            coroutineContext = EmptyCoroutineContext.INSTANCE;
        }
        if ((i & 2) != 0) {
            coroutineStart = CoroutineStart.DEFAULT;
        }
        return launchCoroutineAsync(delayKtScope, coroutineContext, coroutineStart, suspendFunction2);
    }

    /**
     * Finds the generic form of supertype cls2 as seen from the context type, then resolves its
     * variables against that context. A fresh map is used each time, so cached results never carry
     * over between calls. A wildcard context is first replaced by its first upper bound. With
     * ArrayList<String> as context, ArrayList as cls and Collection as cls2, the search goes from
     * ArrayList to List<E> to Collection<E>, and E traces back to String, giving
     * Collection<String>.
     */
    public static Type resolveSupertype(Type type, Class cls, Class cls2) {
        if (type instanceof WildcardType) {
            type = ((WildcardType) type).getUpperBounds()[0];
        }
        // cls must be cls2 or a subtype of it; otherwise an IllegalArgumentException naming both
        // classes is thrown.
        if (cls2.isAssignableFrom(cls)) {
            return resolveTypeVariable(type, cls, findGenericSupertype(type, cls, cls2), new HashMap());
        }
        StringBuilder sb = new StringBuilder();
        sb.append(cls);
        sb.append(" is not the same as or a subtype of ");
        sb.append(cls2);
        throw new IllegalArgumentException(sb.toString());
    }

    /**
     * Compares reflective types by their parts rather than their implementation class. Classes use
     * equals; parameterized types compare owner, raw type and arguments; generic arrays recurse on
     * the component; wildcards compare both bound arrays; type variables compare declaring element
     * and name. Arguments and bounds use their own equals, not this method. Types of different
     * kinds are never equal, so an array Class and an equivalent GenericArrayType differ.
     */
    public static boolean typesEqual(Type type, Type type2) {
        if (type == type2) {
            return true;
        }
        if (type instanceof Class) {
            return type.equals(type2);
        }
        boolean z = false;
        if (type instanceof ParameterizedType) {
            if (!(type2 instanceof ParameterizedType)) {
                return false;
            }
            ParameterizedType parameterizedType = (ParameterizedType) type;
            ParameterizedType parameterizedType2 = (ParameterizedType) type2;
            if (Objects.equals(parameterizedType.getOwnerType(), parameterizedType2.getOwnerType()) && parameterizedType.getRawType().equals(parameterizedType2.getRawType()) && Arrays.equals(parameterizedType.getActualTypeArguments(), parameterizedType2.getActualTypeArguments())) {
                return true;
            }
            return false;
        } else if (type instanceof GenericArrayType) {
            if (!(type2 instanceof GenericArrayType)) {
                return false;
            }
            GenericArrayType genericArrayType = (GenericArrayType) type;
            GenericArrayType genericArrayType2 = (GenericArrayType) type2;
            if (!typesEqual(genericArrayType.getGenericComponentType(), genericArrayType2.getGenericComponentType())) {
                return false;
            }
            return true;
        } else if (type instanceof WildcardType) {
            if (!(type2 instanceof WildcardType)) {
                return false;
            }
            WildcardType wildcardType = (WildcardType) type;
            WildcardType wildcardType2 = (WildcardType) type2;
            if (Arrays.equals(wildcardType.getUpperBounds(), wildcardType2.getUpperBounds()) && Arrays.equals(wildcardType.getLowerBounds(), wildcardType2.getLowerBounds())) {
                return true;
            }
            return false;
        } else if (type instanceof TypeVariable) {
            if (!(type2 instanceof TypeVariable)) {
                return false;
            }
            TypeVariable typeVariable = (TypeVariable) type;
            TypeVariable typeVariable2 = (TypeVariable) type2;
            if (Objects.equals(typeVariable.getGenericDeclaration(), typeVariable2.getGenericDeclaration()) && typeVariable.getName().equals(typeVariable2.getName())) {
                z = true;
            }
            return z;
        } else {
            return false;
        }
    }

    /**
     * Classes print their binary name, such as [Ljava.lang.String; for String[], while other types
     * use toString; a null type throws NullPointerException.
     */
    public static String typeName(Type type) {
        if (type instanceof Class) {
            return ((Class<?>) type).getName();
        }
        return type.toString();
    }

    /**
     * Hashes the four bytes 0, 0, 0, 16, then bArr, then general with SHA-1, and returns five
     * bytes: a 0 followed by the first four digest bytes. SHA-1 digests are 20 bytes, so the null
     * branch is not reached with this algorithm. NoSuchAlgorithmException propagates to the
     * caller.
     */
    public static final byte[] computeSha1Prefix(byte[] bArr, byte[] general) throws NoSuchAlgorithmException {
        MessageDigest instance = MessageDigest.getInstance("SHA-1");
        byte[] byteArray = new byte[]{0, 0, 0, 16};
        instance.update(byteArray);
        instance.update(bArr);
        instance.update(general);
        byte[] digest = instance.digest();
        if (digest.length < 4) {
            return null;
        }
        return new byte[]{0, digest[0], digest[1], digest[2], digest[3]};
    }

    /**
     * Runs suspendFunction2 directly on the calling thread, with ox2 as receiver and ox as
     * continuation, then settles the outcome through ox. A suspension marker is returned as is.
     * Otherwise ox.V takes the result, and an xc0.d answer also means suspended. After o0(), a jd0
     * outcome is rethrown. The exception is when z is false and the failure is an xn4 whose a is
     * ox itself; then the function's own result is returned, or its own failure rethrown.
     */
    public static final Object runCoroutineDirect(ScopeCoroutine ox, boolean z, Object ox2, Function2 suspendFunction2) {
        Function2 block = SuspendLambda.asFunction(suspendFunction2);
        return z ? UndispatchedKt.startUndispatchedOrReturn(ox, ox2, block) : UndispatchedKt.startUndispatchedOrReturnIgnoreTimeout(ox, ox2, block);
    }


    /**
     * Runs suspendFunction2 in the caller's context combined with coroutineContext, taking one of
     * three paths. If the combined context is the same object as the caller's, it runs directly
     * with an ox3. If the entries under qr1.f differ, an sv0 is started through the new context,
     * and COROUTINE_SUSPENDED is returned unless that sv0 already has a result. Otherwise an ht4
     * runs it directly between dy5.V and dy5.L.
     */
    public static final Object withContextCoroutine(CoroutineContext coroutineContext, Function2 suspendFunction2, Continuation coroutineContinuation) {
        return BuildersKt.withContext(coroutineContext, SuspendLambda.asFunction(suspendFunction2), coroutineContinuation);
    }

    /** launch with defaults: bit 1 of flags means no extra context, bit 2 the default start. */
    public static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int flags) {
        return launchCoroutineAsyncDefault(scope, context, start, block, flags);
    }

    public static Job launchJob(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int flags) {
        return launchCoroutineAsyncDefault(scope, context, start, block, flags);
    }

    public static Deferred async(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int flags) {
        return startCoroutine(scope, context, start, block, flags);
    }

    public static Object withContext(CoroutineContext context, Function2 block, Continuation continuation) {
        return withContextCoroutine(context, block, continuation);
    }

    public static CoroutineScope viewModelScope(ViewModel viewModel) {
        return getViewModelScope(viewModel);
    }

    public static CoroutineScope scopeOf(ViewModel viewModel) {
        return getViewModelScope(viewModel);
    }

    public static void checkResult(Object result) {
        throwOnFailure(result);
    }

    public static Object createFailure(Throwable th) {
        return wrapFailure(th);
    }

    public static int compareValues(Comparable a, Comparable b) {
        return compareNullable(a, b);
    }

    /**
     * Default hooks: the boolean queries return false and the void callbacks do nothing, so
     * subclasses override only what they use; createAdapter returns null unless overridden.
     */
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    public boolean shouldInterceptBack() {
        return false;
    }

    public abstract void clearState();

    public abstract int encodeUtf8(String s, byte[] bytes, int i, int j);

    public abstract String decodeUtf8(byte[] bytes, int i, int j);

    public abstract boolean isReady();

    public abstract boolean isRunning();

    public abstract void setActive(boolean active);

    public abstract int getItemCount();

    public abstract Context getAppContext();

    public abstract boolean isDebugMode();

    public boolean isConnected() {
        return false;
    }

    public boolean isBusy() {
        return false;
    }

    public abstract void releaseResources();

    public abstract void reset();

    public abstract void refresh();

    public abstract boolean onKeyEvent(int i, KeyEvent keyEvent);

    public void onCleared() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public Object createAdapter(Object adapterRoot) {
        return null;
    }

    public abstract void setVisible(boolean visible);

    public abstract void setSelected(boolean selected);

    public abstract void setMuted(boolean muted);

    public abstract void setLoading(boolean loading);

    public abstract void setTitle(String title);

    public abstract void setSubtitle(CharSequence subtitle);

    public abstract void setProgress(int progress);

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
