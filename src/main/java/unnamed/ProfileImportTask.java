/*
 * Runs as a Clock task that walks share links from last to first and picks a parser by URI scheme.
 * It saves and records each parsed profile under the subscription, optionally rewrites its
 * remarks, and checks them against the subscription's remark filter. Profiles that pass are
 * deduplicated through seenKeys and given a profile key, which goes into importedKeys and, when
 * they match the mapped profile, into the resolved key sets. Every link ends in exactly one of six
 * counters. All sets and counters are owned by the caller and are filled in place for it to read
 * once invoke returns.
 */
package unnamed;

import kotlin.Unit;
import android.text.TextUtils;
import android.util.Log;

import com.valrero.proxy.R;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.ProfileManager;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.ListIterator;

/** Imports share links in reverse order and counts each outcome. */
public final class ProfileImportTask implements Clock {
        /**
         * Processed from the end back to the start.
         */
        public final List<String> links;
        public final String subscriptionId;
        public final SubscriptionItem subscription;
        public final ProfileItem mappedProfile;
        /**
         * Unique keys seen so far; a profile whose key is already here counts as a duplicate,
         * including keys the caller placed before this run.
         */
        public final LinkedHashSet<String> seenKeys;
        /**
         * Receives the profile key of every accepted profile.
         */
        public final LinkedHashSet<String> importedKeys;
        /**
         * Keys of accepted profiles that ProfileKeys.isSameProfile matches to mappedProfile.
         */
        public final LinkedHashSet<String> resolvedProfileKeys;
        /**
         * Keys of accepted profiles that share mappedProfile's config type and addressKey; one
         * profile can be in both resolved sets.
         */
        public final LinkedHashSet<String> sameAddressResolvedKeys;
        /**
         * When true, keys come from computeKeyWith, reusing the guid and added time of a matching
         * importedProfiles entry; when false, from computeKey with an empty guid.
         */
        public final boolean usePrefixMatch;
        /**
         * Optional remark rewrite; null leaves remarks untouched.
         */
        public final ItemTransformer transform;
        public final ProfileGroup importedProfiles;
        /**
         * Exactly one of these six counters is incremented per link: imported, empty, unsupported
         * protocol, filtered, duplicate, or any other failure.
         */
        public final Counter importedCount;
        public final Counter skippedCount;
        public final Counter invalidCount;
        public final Counter filteredCount;
        public final Counter duplicateCount;
        public final Counter failedCount;

        public ProfileImportTask(List<String> links, String subscriptionId,
                          SubscriptionItem subscription, ProfileItem mappedProfile,
                          LinkedHashSet<String> seenKeys,
                          LinkedHashSet<String> importedKeys,
                          LinkedHashSet<String> resolvedProfileKeys,
                          LinkedHashSet<String> sameAddressResolvedKeys,
                          boolean usePrefixMatch, ItemTransformer transform,
                          ProfileGroup importedProfiles,
                          Counter importedCount, Counter skippedCount,
                          Counter invalidCount, Counter filteredCount,
                          Counter duplicateCount, Counter failedCount) {
            this.links = links;
            this.subscriptionId = subscriptionId;
            this.subscription = subscription;
            this.mappedProfile = mappedProfile;
            this.seenKeys = seenKeys;
            this.importedKeys = importedKeys;
            this.resolvedProfileKeys = resolvedProfileKeys;
            this.sameAddressResolvedKeys = sameAddressResolvedKeys;
            this.usePrefixMatch = usePrefixMatch;
            this.transform = transform;
            this.importedProfiles = importedProfiles;
            this.importedCount = importedCount;
            this.skippedCount = skippedCount;
            this.invalidCount = invalidCount;
            this.filteredCount = filteredCount;
            this.duplicateCount = duplicateCount;
            this.failedCount = failedCount;
        }

        /**
         * Processes every link and returns Unit. A ImportAbortedException aborts the whole run
         * with earlier links already counted, while any other exception fails only the current
         * link.
         */
        @Override
        public Object invoke() {
            String subId = subscriptionId;
            LinkedHashSet<String> seenKeys = this.seenKeys;
            LinkedHashSet<String> importedKeys = this.importedKeys;
            LinkedHashSet<String> resolvedProfileKeys = this.resolvedProfileKeys;
            LinkedHashSet<String> sameAddressResolvedKeys = this.sameAddressResolvedKeys;

            // The underlying ListIterator is stepped with hasPrevious and previous, so the last
            // link is handled first.
            ListIterator reversed = ((ReversedListIterator) new GroupList(links).iterator()).delegate;
            while (reversed.hasPrevious()) {
                String str = (String) reversed.previous();
                // Result codes: 0 imported, -1 filtered, -2 duplicate, -3 parse failure, or a
                // string resource id for empty or unsupported input; the chain at the end maps
                // each to a counter.
                int result = 0;
                if (str != null) {
                    try {
                        if (!TextUtils.isEmpty(str)) {
                            // Computed before parsing so that a supported link that fails to parse
                            // can be told apart from an unknown scheme.
                            boolean isValid = ConfigParser.isSupportedShareLink(str);
                            ProfileItem config = null;
                            if (NumberParser.startsWith(str, EConfigType.VMESS.getProtocolScheme(), false)) {
                                config = VmessUriParser.INSTANCE.parse(str);
                            } else if (NumberParser.startsWith(str, EConfigType.SHADOWSOCKS.getProtocolScheme(), false)) {
                                config = ShadowsocksUrlParser.INSTANCE.parseShadowsocksUrl(str);
                            } else if (NumberParser.startsWith(str, EConfigType.SOCKS.getProtocolScheme(), false)) {
                                config = SocksUriParser.INSTANCE.parse(str);
                            } else if (NumberParser.startsWith(str, EConfigType.TROJAN.getProtocolScheme(), false)) {
                                config = TrojanUriParser.INSTANCE.parse(str);
                            } else if (NumberParser.startsWith(str, EConfigType.VLESS.getProtocolScheme(), false)) {
                                config = VlessUriParser.INSTANCE.parse(str);
                            } else if (NumberParser.startsWith(str, EConfigType.WIREGUARD.getProtocolScheme(), false)) {
                                config = WireguardParser.INSTANCE.parse(str);
                            } else if (NumberParser.startsWith(str, EConfigType.HYSTERIA2.getProtocolScheme(), false) ||
                                    NumberParser.startsWith(str, "hy2://", false)) {
                                config = Hysteria2UriParser.INSTANCE.parse(str);
                            }

                            if (config == null) {
                                if (str.length() > 20) {
                                    StringUtils.truncate(50, str);
                                }
                                // Example: a supported scheme whose parser returned null gives -3
                                // and counts as failed, while an unsupported link counts as
                                // invalid protocol.
                                result = isValid ? -3 : R.string.toast_incorrect_protocol;
                            } else {
                                // Saving and recording happen before filtering and dedup, so a
                                // link later counted as filtered or duplicate has already been
                                // stored.
                                ProfileRepository.save(config, subId);
                                ProfileJournal.record(config, str);

                                if (transform != null) {
                                    // A non-null transform result replaces the remarks and can set
                                    // the marked flag but never clear it.
                                    TransformResult transformResult =
                                            transform.transform(config, str);
                                    if (transformResult != null) {
                                        config.setRemarks(transformResult.value);
                                        config.setMarked(
                                                config.isMarked()
                                                        || transformResult.flag
                                        );
                                    }
                                }

                                String remark = config.getRemarks();
                                // Remarks are checked against the subscription's filter, or
                                // against null when there is no subscription; a mismatch gives -1.
                                if (!CloseableUtil.matchesRemark(
                                        remark,
                                        subscription != null ?
                                                subscription.getFilter() : null
                                )) {
                                    result = -1;
                                } else {
                                    String uniqueKey = ProfileKeys.uniqueKey(config);
                                    // A null unique key skips dedup entirely; otherwise Set.add
                                    // returns false for a repeat, which gives -2.
                                    if (uniqueKey == null ||
                                            seenKeys.add(uniqueKey)) {
                                        String profileKey;
                                        if (!usePrefixMatch) {
                                            profileKey = ProfileManager.computeKey(
                                                    config,
                                                    ""
                                            );
                                        } else {
                                            String existingGuid = null;
                                            ProfileGroup importedProfiles =
                                                    this.importedProfiles;
                                            if (importedProfiles != null) {
                                                ProfileKey key =
                                                        importedProfiles.toKey(config);
                                                RetainedIdentity entry =
                                                        key == null ? null :
                                                                (RetainedIdentity) importedProfiles.index.get(key);
                                                // A matching earlier entry carries over its added
                                                // time, and its guid is passed to computeKeyWith.
                                                if (entry != null) {
                                                    config.setAddedTime(entry.addedTime);
                                                    existingGuid = entry.guid;
                                                }
                                            }
                                            profileKey = ProfileManager.computeKeyWith(
                                                    config,
                                                    existingGuid == null ? "" : existingGuid,
                                                    true
                                            );
                                        }
                                        // A blank key aborts the entire import, not just this
                                        // link, because ImportAbortedException is rethrown below.
                                        if (StringUtils.isBlank(profileKey)) {
                                            throw new ImportAbortedException(
                                                    "Subscription profile journal invalidation failed before import",
                                                    null
                                            );
                                        }
                                        importedKeys.add(profileKey);
                                        // Both checks need a mappedProfile; the second compares
                                        // config type first, then addressKey, and a null address
                                        // never matches.
                                        if (mappedProfile != null &&
                                                ProfileKeys.isSameProfile(config, mappedProfile)) {
                                            resolvedProfileKeys.add(profileKey);
                                        }
                                        if (mappedProfile != null &&
                                                config.getConfigType() == mappedProfile.getConfigType()) {
                                            String address = ProfileKeys.addressKey(config);
                                            if (address != null &&
                                                    address.equals(
                                                            ProfileKeys.addressKey(mappedProfile)
                                                    )) {
                                                sameAddressResolvedKeys.add(profileKey);
                                            }
                                        }
                                        result = 0;
                                    } else {
                                        result = -2;
                                    }
                                }
                            }
                        } else {
                            result = R.string.toast_none_data;
                        }
                    } catch (ImportAbortedException e) {
                        // Rethrown so the run stops; any other exception is logged with up to 50
                        // characters of the link and counted as a failure.
                        throw e;
                    } catch (Exception e) {
                        Log.e("Shadowrocket",
                                "解析配置失败: " + StringUtils.truncate(
                                        50, str) + "...", e);
                        result = -3;
                    }
                } else {
                    result = R.string.toast_none_data;
                }
                if (result == 0) {
                    importedCount.value++;
                } else if (result == R.string.toast_none_data) {
                    skippedCount.value++;
                } else if (result == R.string.toast_incorrect_protocol) {
                    invalidCount.value++;
                } else if (result == -1) {
                    filteredCount.value++;
                } else if (result == -2) {
                    duplicateCount.value++;
                } else {
                    failedCount.value++;
                }
            }
            return Unit.INSTANCE;
        }
    }
