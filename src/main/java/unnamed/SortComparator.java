/*
 * One Comparator covering many element types: kind, fixed at construction, picks which type both
 * operands are cast to and which key orders them. Each case assumes its own operand type, so using
 * a comparator on the wrong elements fails with ClassCastException. Several cases pass obj2 before
 * obj to CoroutineUtils.compareValues, which reverses the order the same key gives with the
 * arguments the other way round, as 10 against 11 and 21 against 22.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.belvetec.ang.external.ExternalAccountOrder;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

public final class SortComparator implements Comparator {
    public final int kind;

    public SortComparator(int i) {
        this.kind = i;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                String str = (String) obj;
                String str2 = (String) obj2;
                // Only positions the two strings share are compared; strings shorter than five
                // characters skip the loop and fall straight to the length check.
                int minLength = Math.min(str.length(), str2.length());
                // the first four characters are skipped
                for (int i = 4; i < minLength; i++) {
                    char ch = str.charAt(i);
                    char ch2 = str2.charAt(i);
                    if (ch != ch2) {
                        return Objects2.compareChars(ch, ch2) >= 0 ? 1 : -1;
                    }
                }
                int size;
                // With no differing character, the shorter string sorts first: "pref-ab" against
                // "pref-abc" gives -1, and "aaaaX" against "bbbbX" gives 0 because their differing
                // characters lie in the skipped prefix.
                int length = str.length();
                int length2 = str2.length();
                if (length == length2) {
                    size = 0;
                } else if (length < length2) {
                    size = -1;
                } else {
                    size = 1;
                }
                return size;
            }
            case 1: {
                View view = (View) obj;
                View view2 = (View) obj2;
                WeakHashMap weakHashMap = ViewTagStore.tags;
                float z = view.getZ();
                float z2 = view2.getZ();
                // Views with greater Z sort first; when neither Z is greater, as with equal
                // values, the result is 0.
                if (z > z2) {
                    return -1;
                }
                return z < z2 ? 1 : 0;
            }
            case 2:
                // Compares string lengths with the operands swapped, as case 8 does for the pair's
                // first string.
                return CoroutineUtils.compareValues(((String) obj2).length(), ((String) obj).length());
            case 3: {
                RankedItem rankedItem = (RankedItem) obj;
                RankedItem rankedItem2 = (RankedItem) obj2;
                // Ascending rank, taken as the plain difference of the two ranks.
                return rankedItem.rank - rankedItem2.rank;
            }
            case 4:
                return CoroutineUtils.compareValues(((ExitRecord) obj2).exitCode, ((ExitRecord) obj).exitCode);
            case 5:
                return CoroutineUtils.compareValues(((ExternalAccountOrder) obj2).getCreatedAtMillis(), ((ExternalAccountOrder) obj).getCreatedAtMillis());
            case 6:
                // Kind 6 orders entries by String key with obj first; kind 7 orders by value with
                // the operands swapped.
                return CoroutineUtils.compareValues((String) ((Map.Entry) obj).getKey(), (String) ((Map.Entry) obj2).getKey());
            case 7:
                return CoroutineUtils.compareValues((Comparable) ((Map.Entry) obj2).getValue(), (Comparable) ((Map.Entry) obj).getValue());
            case 8:
                return CoroutineUtils.compareValues(((String) ((ValuePair) obj2).first).length(), ((String) ((ValuePair) obj).first).length());
            case 9: {
                ScrollItem scrollItem = (ScrollItem) obj;
                ScrollItem scrollItem2 = (ScrollItem) obj2;
                // Items with a recyclerView come before those without, then flagged items before
                // unflagged ones.
                if ((scrollItem.recyclerView == null) != (scrollItem2.recyclerView == null)) {
                    return scrollItem.recyclerView != null ? -1 : 1;
                }
                if (scrollItem.flag != scrollItem2.flag) {
                    return scrollItem.flag ? -1 : 1;
                }
                // Then higher priority comes first and, at equal priority, lower order comes
                // first: priorities 5 and 3 give 3 - 5 = -2, so the item with 5 leads.
                int diff = scrollItem2.priority - scrollItem.priority;
                return diff != 0 ? diff : scrollItem.order - scrollItem2.order;
            }
            case 10:
                return CoroutineUtils.compareValues((InetAddress) obj instanceof Inet6Address, (InetAddress) obj2 instanceof Inet6Address);
            case 11:
                return CoroutineUtils.compareValues((InetAddress) obj2 instanceof Inet6Address, (InetAddress) obj instanceof Inet6Address);
            case 12:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 13:
                return CoroutineUtils.compareValues((Integer) ((ValuePair) obj2).second, (Integer) ((ValuePair) obj).second);
            case 14:
                return CoroutineUtils.compareValues(((ServerDelay) obj).testDelayMillis, ((ServerDelay) obj2).testDelayMillis);
            case 15: {
                IndexedVariable indexedVariable = (IndexedVariable) obj;
                IndexedVariable indexedVariable2 = (IndexedVariable) obj2;
                // Ascending index as a difference, like case 3.
                return indexedVariable.index - indexedVariable2.index;
            }
            case 16:
                return CoroutineUtils.compareValues(((OrderedItem) obj2).order, ((OrderedItem) obj).order);
            case 17:
                // Kinds 17 and 18 never return; they throw whatever Failures.unexpected builds
                // from obj2.
                throw Failures.unexpected(obj2);
            case 18:
                throw Failures.unexpected(obj2);
            case 19:
                // Kinds 19 and 20 both order map entries by their Integer keys.
                return CoroutineUtils.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 20:
                return CoroutineUtils.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 21:
                return CoroutineUtils.compareValues(IpAddressUtils.isIpv6Address((String) obj), IpAddressUtils.isIpv6Address((String) obj2));
            case 22:
                return CoroutineUtils.compareValues(IpAddressUtils.isIpv6Address((String) obj2), IpAddressUtils.isIpv6Address((String) obj));
            case 23:
                return CoroutineUtils.compareValues(((ScoredItem) obj).score, ((ScoredItem) obj2).score);
            case 24:
                return CoroutineUtils.compareValues((Long) ((ValuePair) obj).second, (Long) ((ValuePair) obj2).second);
            case 25:
                return CoroutineUtils.compareValues(((Message) obj).getWhen(), ((Message) obj2).getWhen());
            case 26:
                return CoroutineUtils.compareValues(((SortableKeyA) obj).sortKey, ((SortableKeyA) obj2).sortKey);
            case 27:
                return CoroutineUtils.compareValues(((SortableKeyB) obj).sortKey, ((SortableKeyB) obj2).sortKey);
            case 28:
                return CoroutineUtils.compareValues(((PendingVpnStartOperation) obj).operationToken, ((PendingVpnStartOperation) obj2).operationToken);
            // Any kind above 28, or negative, lands here and compares stop operations by
            // requestToken.
            default:
                return CoroutineUtils.compareValues(((PendingVpnStopOperation) obj).requestToken, ((PendingVpnStopOperation) obj2).requestToken);
        }
    }
}
