/*
 * Builds lookup views over a set of profiles and subscriptions, and answers which profiles and
 * names should be shown or can be selected. Profiles arrive keyed by guid and are re-indexed by
 * name. Several results are computed on first request and memoized, each in its own LinkedHashMap:
 * policy-group members, proxy-chain members, a subscription's previous and next outbound profiles,
 * and a per-profile usability verdict. isUsableProxyProfile2 is the hub: it calls the member and
 * subscription resolvers, and getProxyChainMembers calls back into it. The provisional FALSE it
 * caches keeps that recursion finite. The default and grouped candidate lists and hasUsable sit
 * behind LazyHolders that are filled on first read.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.SequencesKt;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class ConnectivityState {
    /**
     * Copy of the profiles map passed to the constructor, in its iteration order; findProfile
     * reads it and profilesByName is derived from it.
     */
    public final LinkedHashMap profilesByGuid;

    public final List subscriptionIds;

    public final Map subscriptions;

    /**
     * Name index built with putIfAbsent, so the first profile met for a name wins and later
     * profiles with the same name are reachable only by guid.
     */
    public final Map profilesByName;

    public final LazyHolder lazyDefaultItems;

    public final LinkedHashMap groupItemsCache;

    public final LazyHolder subscriptionItems;

    public final boolean filterEnabled;

    public final LazyHolder hasUsable;

    public final LazyHolder lazyGroupItems;

    /**
     * False whenever filtering is off or the profile is null; otherwise force makes it true, and
     * without force the profile is visible only when isSelectable rejects it.
     */
    public final boolean isItemVisible(ProfileItem profileItem, boolean force) {
        return this.filterEnabled && profileItem != null && (force || !isSelectable(profileItem));
    }

    /**
     * The name is trimmed first. Reserved names are always visible. Other names are hidden while
     * filtering is off, are visible when no profile has that name, and otherwise defer to
     * ProfileRepository.isProfileAllowed with the same force flag.
     */
    public final boolean isNameVisible(String string, boolean force) {
        // Throws NullPointerException for a null name before any other work.
        string.getClass();
        string = StringUtils.trim(string).toString();
        if (!ReservedNames.VALUES.contains(string)) {
            if (!this.filterEnabled) {
                return false;
            }
            ProfileItem profile = findProfileByName(string);
            if (profile != null) {
                return ProfileRepository.isProfileAllowed(profile, force);
            }
        }
        return true;
    }

    public final ProfileItem findProfile(String string) {
        string.getClass();
        return (ProfileItem) profilesByGuid.get(string);
    }

    public final ProfileItem findProfileByName(String string) {
        string.getClass();
        return (ProfileItem) profilesByName.get(string);
    }

    /**
     * Selectable when the profile is usable by isUsableProxyProfile2, or when it is not CUSTOM and
     * the lazily computed hasUsable flag is true.
     */
    public final boolean isSelectable(ProfileItem profile) {
        return profile != null && (isUsableProxyProfile2(profile) || profile.getConfigType() != EConfigType.CUSTOM && ((Boolean) hasUsable.getValue()).booleanValue());
    }

    /**
     * Returns true when filtering is off or ProfileRepository already counts the profile usable.
     * Otherwise the profile counts as usable only if at least one related profile is: a
     * policy-group member, a proxy-chain member, or the previous or next outbound of its
     * subscription. CUSTOM profiles are never usable on this path.
     */
    public final boolean isUsableProxyProfile2(ProfileItem profile) {
        boolean usable = false;
        if (profile == null) {
            return false;
        }
        if (this.filterEnabled && !ProfileRepository.isProfileUsable(profile)) {
            String groupId;
            String filter;
            String chain;
            // Null group id, filter and chain become empty strings, so profiles that agree on all
            // five values share one cached verdict.
            UsableCacheKey key = new UsableCacheKey(profile.getConfigType(), profile.getSubscriptionId(),
                    (groupId = profile.getPolicyGroupSubscriptionId()) == null ? "" : groupId,
                    (filter = profile.getPolicyGroupFilter()) == null ? "" : filter,
                    (chain = profile.getProxyChain()) == null ? "" : chain);
            Object cached = usableCache.get(key);
            if (cached == null) {
                // unusable until its members are known, so a chain that names itself (or back) ends
                usableCache.put(key, Boolean.FALSE);
                switch (profile.getConfigType()) {
                    case POLICYGROUP:
                        for (Object member : getPolicyGroupMembers(profile)) {
                            if (ProfileRepository.isProfileUsable((ProfileItem) member)) {
                                usable = true;
                                break;
                            }
                        }
                        break;
                    case PROXYCHAIN:
                        for (Object member : getProxyChainMembers(profile)) {
                            if (ProfileRepository.isProfileUsable((ProfileItem) member)) {
                                usable = true;
                                break;
                            }
                        }
                        break;
                    case CUSTOM:
                        break;
                    default:
                        // For plain proxy types, the candidates are the previous and next outbound
                        // profiles of the profile's subscription; absent ones are dropped by
                        // filterNotNull.
                        ProfileItem[] outbounds = new ProfileItem[2];
                        AdditionalOutboundProfiles group = resolveSubscriptionGroup(profile.getSubscriptionId());
                        outbounds[0] = group.previous;
                        outbounds[1] = group.next;
                        for (Object outbound : ArraysKt.filterNotNull(outbounds)) {
                            if (ProfileRepository.isProfileUsable((ProfileItem) outbound)) {
                                usable = true;
                                break;
                            }
                        }
                        break;
                }
                cached = usable;
                // Replaces the provisional FALSE with the real verdict, so later calls skip the
                // member scan.
                usableCache.put(key, cached);
            }
            return (Boolean) cached;
        }
        return true;
    }

    /**
     * Memoized per subscription id. A blank id, showAll, or an unknown subscription yields an
     * empty AdditionalOutboundProfiles. Otherwise the previous and next names are looked up in
     * profilesByName, and the third argument is true when a named profile is missing or fails
     * isSupportedByCore. For example, if next is "B" and no profile is named "B", the flag is
     * true.
     */
    public final AdditionalOutboundProfiles resolveSubscriptionGroup(String string) {
        string.getClass();
        AdditionalOutboundProfiles additionalOutboundProfile = (AdditionalOutboundProfiles) subscriptionCache.get(string);
        if (additionalOutboundProfile == null) {
            if (!StringUtils.isBlank(string) && !this.showAll) {
                ProfileItem nextProfile = null;
                SubscriptionItem subscriptionItem = (SubscriptionItem) subscriptions.get(string);
                if (subscriptionItem == null) {
                    additionalOutboundProfile = new AdditionalOutboundProfiles();
                } else {
                    String previous = subscriptionItem.getPreviousProfile();
                    // An empty name is treated like no name, so it neither triggers a lookup nor
                    // sets the flag.
                    if (previous != null && previous.length() <= 0) {
                        previous = null;
                    }
                    String next = subscriptionItem.getNextProfile();
                    String nextName = (next == null || next.length() <= 0) ? null : next;
                    ProfileItem profileItem = previous != null ? (ProfileItem) profilesByName.get(previous) : null;
                    if (nextName != null) {
                        nextProfile = (ProfileItem) profilesByName.get(nextName);
                    }
                    additionalOutboundProfile = new AdditionalOutboundProfiles(profileItem, nextProfile,
                            previous != null && (profileItem == null || !ConnectivityState.isSupportedByCore(profileItem))
                                    || nextName != null && (nextProfile == null || !ConnectivityState.isSupportedByCore(nextProfile)));
                }
            } else {
                additionalOutboundProfile = new AdditionalOutboundProfiles();
            }
            // Empty results are cached too, so blank or unknown ids are resolved only once.
            subscriptionCache.put(string, additionalOutboundProfile);
        }
        return additionalOutboundProfile;
    }

    /**
     * Verdicts per UsableCacheKey; while a verdict is being computed, its entry holds FALSE.
     */
    public final LinkedHashMap usableCache;

    /**
     * Memoized per subscription id and filter. A blank id draws candidates from lazyDefaultItems;
     * any other id draws from the lazyGroupItems map, or an empty list if the id has no entry
     * there. A non-blank filter keeps members whose name the pattern finds anywhere; a blank
     * filter keeps every candidate.
     */
    public final List getPolicyGroupMembers(ProfileItem policyGroupItem) {
        policyGroupItem.getClass();
        String subscriptionId = policyGroupItem.getPolicyGroupSubscriptionId();
        if (subscriptionId == null) {
            subscriptionId = "";
        }
        String filter = policyGroupItem.getPolicyGroupFilter();
        if (filter == null) {
            filter = "";
        }
        // A null id or filter was turned into an empty string above, so null and empty share one
        // cache entry.
        GroupCacheKey key = new GroupCacheKey(subscriptionId, filter);
        List list = (List) groupItemsCache.get(key);
        if (list == null) {
            List candidates;
            if (StringUtils.isBlank(subscriptionId)) {
                candidates = (List) lazyDefaultItems.getValue();
            } else {
                candidates = (List) ((Map) lazyGroupItems.getValue()).get(subscriptionId);
                if (candidates == null) {
                    candidates = EmptyList.INSTANCE;
                }
            }
            if (!StringUtils.isBlank(filter)) {
                ArrayList matches = new ArrayList();
                for (Object element : candidates) {
                    ProfileItem member = (ProfileItem) element;
                    Object matched;
                    try {
                        // The pattern is compiled inside the try for each member, so a compile
                        // failure is caught per member as a Failure instead of escaping.
                        Pattern pattern = Pattern.compile(filter);
                        matched = pattern.matcher(member.getName()).find();
                    } catch (Throwable th) {
                        matched = new Failure(th);
                    }
                    // An invalid pattern falls back to a plain substring match.
                    if (ResultUtils.exceptionOrNull(matched) != null) {
                        matched = StringUtils.contains(member.getName(), filter, false);
                    }
                    if ((Boolean) matched) {
                        matches.add(element);
                    }
                }
                candidates = matches;
            }
            list = candidates;
            groupItemsCache.put(key, list);
        }
        return list;
    }

    /**
     * Splits the chain on commas, trims each part, drops blank parts and names that match no
     * profile, then keeps only profiles that pass isUsableProxyProfile2. For example, "A, ,B"
     * looks up A and B. The result is cached under the raw chain string.
     */
    public final List getProxyChainMembers(ProfileItem proxyChainItem) {
        proxyChainItem.getClass();
        String chain = proxyChainItem.getProxyChain();
        if (chain == null) {
            chain = "";
        }
        List list = (List) proxyChainCache.get(chain);
        if (list == null) {
            Iterable names = (Iterable) StringUtils.split(chain, new String[]{","}, 6);
            kotlin.sequences.Sequence trimmed = SequencesKt.map(CollectionsKt.asSequence(names), TrimFunction2.INSTANCE);
            kotlin.sequences.Sequence profiles = SequencesKt.mapNotNull(new FilteringSequence(trimmed, true, name -> !StringUtils.isBlank((String) name)),
                    profilesByName::get);
            // Calling isUsableProxyProfile2 here can recurse into chain members. A member whose
            // key is still being computed reads the provisional FALSE and is left out.
            list = ListUtil.toList((Iterable) SequencesKt.asIterable(new FilteringSequence(profiles, true, p -> isUsableProxyProfile2((ProfileItem) p))));
            proxyChainCache.put(chain, list);
        }
        return list;
    }

    public final LinkedHashMap subscriptionCache;

    /**
     * Returns one profile per distinct name, in profilesByName order, keeping only those that
     * isSupportedByCore accepts.
     */
    public final ArrayList getValidProfiles() {
        Collection profiles = this.profilesByName.values();
        ArrayList valid = new ArrayList();
        for (Object element : profiles) {
            if (ConnectivityState.isSupportedByCore((ProfileItem) element)) {
                valid.add(element);
            }
        }
        return valid;
    }

    /**
     * True only for types other than CUSTOM, POLICYGROUP and PROXYCHAIN whose server is non-empty
     * and passes Base64Util's IP-address or domain-name check.
     */
    public static final boolean isSupportedByCore(ProfileItem profile) {
        boolean supported;
        String server = profile.getServer();
        if ((profile.getConfigType() != EConfigType.CUSTOM && profile.getConfigType() != EConfigType.POLICYGROUP && profile.getConfigType() != EConfigType.PROXYCHAIN && ToastUtils.isNotNullOrEmpty(server)) && (Base64Util.isIpAddress(server) || Base64Util.isDomainName(server))) {
            supported = true;
        } else {
            supported = false;
        }
        return supported;
    }

    /**
     * When true, resolveSubscriptionGroup returns an empty result for every id.
     */
    public final boolean showAll;

    // Bits of i mark the arguments that were left at their defaults.
    public ConnectivityState(Map profiles, Map subscriptions, List subscriptionIds, boolean showAll, int i) {
        if ((i & 2) != 0) {
            subscriptions = kotlin.collections.MapsKt.emptyMap();
        }
        if ((i & 4) != 0) {
            subscriptionIds = EmptyList.INSTANCE;
        }
        if ((i & 8) != 0) {
            showAll = false;
        }
        // filterEnabled has no parameter of its own; bit 16 of i alone turns it on.
        boolean filterEnabled = (i & 16) != 0;
        this.showAll = showAll;
        this.filterEnabled = filterEnabled;
        // The guid map is copied, so later changes to the caller's map are not seen here.
        this.profilesByGuid = new LinkedHashMap(profiles);
        this.subscriptionIds = ListUtil.toMutableList((Iterable) subscriptionIds);
        this.subscriptions = MapUtils.toMap(subscriptions);
        LinkedHashMap byName = new LinkedHashMap();
        for (ProfileItem profile : (Collection<ProfileItem>) this.profilesByGuid.values()) {
            byName.putIfAbsent(profile.getName(), profile);
        }
        this.profilesByName = byName;
        // The lazy values are computed on first getValue, so the constructor does no filtering or
        // grouping work.
        this.lazyDefaultItems = new LazyHolder(new ConnectivityStateLazyValue(this, 1));
        this.lazyGroupItems = new LazyHolder(new ConnectivityStateLazyValue(this, 2));
        this.groupItemsCache = new LinkedHashMap();
        this.proxyChainCache = new LinkedHashMap();
        this.subscriptionCache = new LinkedHashMap();
        this.usableCache = new LinkedHashMap();
        // The subscriptions of subscriptionIds, in that order (TaskRunner2 case 28 in the first commit; its body is in no file).
        List ids = this.subscriptionIds;
        // Ids with no matching subscription drop out through filterNotNull.
        this.subscriptionItems = new LazyHolder(() -> CollectionsKt.filterNotNull(ListUtil.toList((Iterable) ids.stream().map(this.subscriptions::get).toList())));
        this.hasUsable = new LazyHolder(new ConnectivityStateLazyValue(this, 3));
    }

    /**
     * Member lists keyed by the raw proxy-chain string, with null stored under the empty string.
     */
    public final LinkedHashMap proxyChainCache;
}
