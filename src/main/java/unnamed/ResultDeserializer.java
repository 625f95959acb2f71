/*
 * Static Android helpers. The central pair converts InetAddress lists to and from Bundles for an
 * isolated DNS response, checking count, address length and scope ID in both directions and
 * failing with an UnknownHostException. The rest wrap platform calls that differ by API level,
 * such as typed Parcelable reads on API 33 and up and process name lookup, or list the running
 * processes that share the app's UID.
 */
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.camera2.CameraCharacteristics;
import android.net.Network;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.accessibility.AccessibilityNodeInfo;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public abstract class ResultDeserializer {
    public static ArrayList addressesFromBundle(Bundle bundle) throws UnknownHostException {
        ArrayList parcelableArrayList;
        if (Build.VERSION.SDK_INT >= 33) {
            parcelableArrayList = bundle.getParcelableArrayList("addresses", Bundle.class);
            if (parcelableArrayList == null) {
                throw invalidResponseException();
            }
        } else {
            parcelableArrayList = bundle.getParcelableArrayList("addresses");
            if (parcelableArrayList == null) {
                throw invalidResponseException();
            }
        }

        // From 1 to 256 entries are accepted; an empty or longer list is rejected like a malformed
        // one.
        if (!parcelableArrayList.isEmpty() && parcelableArrayList.size() <= 256) {
            ArrayList addressList = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(parcelableArrayList, 10));
            Iterator iterator = parcelableArrayList.iterator();

            while (iterator.hasNext()) {
                Bundle addressBundle = (Bundle) iterator.next();
                InetAddress address;
                byte[] addressBytes = addressBundle.getByteArray("address_bytes");
                if (addressBytes == null) {
                    throw invalidResponseException();
                }

                // getInt yields 0 when scope_id is absent, which an IPv4 entry requires anyway.
                int scopeId = addressBundle.getInt("scope_id");
                // Only 4-byte IPv4 and 16-byte IPv6 addresses pass, with a non-negative scope ID.
                if (scopeId < 0 || addressBytes.length != 4 && addressBytes.length != 16) {
                    throw invalidResponseException();
                }

                // Sixteen bytes become an Inet6Address carrying the scope ID, while a 4-byte entry
                // with a non-zero scope ID is rejected.
                if (addressBytes.length == 16) {
                    address = Inet6Address.getByAddress(null, addressBytes, scopeId);
                } else if (scopeId != 0) {
                    throw invalidResponseException();
                } else {
                    address = InetAddress.getByAddress(addressBytes);
                }

                addressList.add(address);
            }

            return addressList;
        } else {
            throw invalidResponseException();
        }
    }

    public static Bundle addressesToBundle(List addresses) throws UnknownHostException {
        // The same 1 to 256 limit as on reading, so anything written here passes that count check
        // when read back.
        if (!addresses.isEmpty() && addresses.size() <= 256) {
            ArrayList bundles = new ArrayList(addresses.size());
            Iterator iterator = addresses.iterator();

            while (iterator.hasNext()) {
                InetAddress address = (InetAddress) iterator.next();
                byte[] addressBytes = address.getAddress();
                if (addressBytes.length != 4 && addressBytes.length != 16) {
                    throw invalidResponseException();
                }

                // Only IPv6 addresses carry a scope ID; IPv4 addresses write 0, the value the
                // reader requires for 4 bytes.
                Inet6Address inet6Address = null;
                if (address instanceof Inet6Address) {
                    inet6Address = (Inet6Address) address;
                }

                int scopeId = 0;
                if (inet6Address != null) {
                    scopeId = inet6Address.getScopeId();
                }

                if (scopeId < 0) {
                    throw invalidResponseException();
                }

                Bundle bundle = new Bundle();
                bundle.putByteArray("address_bytes", addressBytes);
                bundle.putInt("scope_id", scopeId);
                bundles.add(bundle);
            }

            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("addresses", bundles);
            return bundle;
        } else {
            throw invalidResponseException();
        }
    }

    public static UnknownHostException invalidResponseException() {
        return new UnknownHostException("Invalid isolated DNS response");
    }

    public static Network getBoundNetwork(Bundle bundle) {
        // Uses the typed getParcelable on API 33 and up, the untyped one below.
        return Build.VERSION.SDK_INT >= 33 ? bundle.getParcelable("bound_network", Network.class)
                : (Network) bundle.getParcelable("bound_network");
    }

    public static ArrayList getSameUidProcesses(Context context) {
        int appUid = context.getApplicationInfo().uid;
        String packageProcess = context.getApplicationInfo().processName;
        // When getSystemService returns null or another type, the manager stays null and the
        // result is an empty list rather than an error.
        Object service = context.getSystemService("activity");
        ActivityManager activityManager = service instanceof ActivityManager ? (ActivityManager) service : null;
        List runningProcesses = null;
        if (activityManager != null) {
            runningProcesses = activityManager.getRunningAppProcesses();
        }

        ArrayList allProcesses = ListUtil.toArrayList((Iterable) (runningProcesses == null ? kotlin.collections.CollectionsKt.emptyList() : runningProcesses));
        ArrayList sameUidProcesses = new ArrayList();
        Iterator iterator = allProcesses.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) element;
            // Keeps only processes running under the app's own UID.
            if (info.uid == appUid) {
                sameUidProcesses.add(element);
            }
        }

        ArrayList result = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(sameUidProcesses, 10));
        iterator = sameUidProcesses.iterator();

        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) iterator.next();

            // requireNonNull throws a NullPointerException for a process reported without a name.
            String processName = Objects.requireNonNull(info.processName);

            // The last flag is true only for the entry whose name equals the app's process name
            // from ApplicationInfo.
            result.add(new RunningProcess(processName, info.pid, info.importance,
                    CheckUtils.areEqual(info.processName, packageProcess)));
        }

        return result;
    }

    public static PackageInfo getPackageInfoCompat(PackageManager manager, Context context) throws PackageManager.NameNotFoundException {
        String packageName = context.getPackageName();
        // PackageInfoFlags.of(0L) requests no optional package data.
        PackageInfo info = manager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0L));
        return info;
    }

    public static Object getParcelableCompat(String key, Bundle bundle) {
        return bundle.getParcelable(key, d5.class);
    }

    public static ArrayList getPendingActivityResults(Bundle bundle) {
        return bundle.getParcelableArrayList("pending_activity_results", Bundle.class);
    }

    public static ArrayList getStreamUris(Intent intent) {
        return intent.getParcelableArrayListExtra("android.intent.extra.STREAM", Uri.class);
    }

    public static Object getParcelableExtraCompat(Intent intent, String key, Class clz) {
        return intent.getParcelableExtra(key, clz);
    }

    /**
     * API 33 and up use Process.myProcessName; API 28 to 32 use Application.getProcessName when it
     * returns a name; otherwise ProcessNameHelper is read, and an empty string results when it
     * yields null.
     */
    public static String getProcessName() {
        String name;
        if (Build.VERSION.SDK_INT >= 33) {
            name = android.os.Process.myProcessName();
            return name;
        } else {
            String processName;
            if (Build.VERSION.SDK_INT >= 28) {
                processName = Application.getProcessName();
                if (processName != null) {
                    return processName;
                }
            }

            processName = ProcessNameHelper.readProcessName();
            name = processName != null ? processName : "";
            return name;
        }
    }

    public static DynamicRangeEntry getTenBitProfile(CameraCharacteristicsProvider characteristics) {
        // A missing recommended ten-bit profile returns null; otherwise the profile value looks up
        // its entry in DynamicRangeProfileMap.valueToProfile.
        Long profile = (Long) characteristics.get(CameraCharacteristics.REQUEST_RECOMMENDED_TEN_BIT_DYNAMIC_RANGE_PROFILE);
        DynamicRangeEntry entry;
        if (profile != null) {
            long value = profile;
            entry = (DynamicRangeEntry) DynamicRangeProfileMap.valueToProfile.get(value);
        } else {
            entry = null;
        }
        return entry;
    }

    public static String getUniqueId(AccessibilityNodeInfo info) {
        return info.getUniqueId();
    }

    public static boolean isTextSelectable(AccessibilityNodeInfo info) {
        return info.isTextSelectable();
    }

    public static Parcelable readParcelableCompat(Parcel parcel) {
        // Notification's class loader is passed so the parcel can build a Notification; on API 33
        // and up the typed overload also names the expected class.
        ClassLoader loader = Notification.class.getClassLoader();
        Parcelable result;
        if (Build.VERSION.SDK_INT >= 33) {
            result = parcel.readParcelable(loader, Notification.class);
        } else {
            result = parcel.readParcelable(loader);
        }

        return result;
    }
}
