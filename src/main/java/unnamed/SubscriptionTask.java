/*
 * Runs one of nineteen jobs chosen by taskId, each driven by the single string argument, and
 * returns that job's result from invoke. Most jobs call MmkvManager to read, write, verify or roll
 * back server lists, profiles, subscriptions, settings and the selected server, and many check
 * what they wrote through requireState. Job 3 parses contact text: it tries ContactParser first,
 * then the first BEGIN:VCARD block, then MECARD fields, and otherwise returns an empty
 * ContactCard. Jobs 11 and 14 capture the active server use before changing servers and restore it
 * in a finally block, so it comes back even on early return or exception. The default job filters
 * stored VPN start outcomes by token.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlin.collections.EmptyList;
import kotlin.sequences.FilteringSequence;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.SubscriptionItem;
import com.belvetec.ang.handler.MmkvManager;
import com.belvetec.ang.handler.MmkvManager$ActiveServerUseSnapshot;
import com.belvetec.ang.handler.MmkvManager$StoredServerSnapshot;
import com.belvetec.ang.handler.MmkvManager$SubscriptionServersSnapshot;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SubscriptionTask implements Function0 {
    /**
     * Picks the branch in invoke: 0 to 18 each have a case, and any other value, negative ones
     * included, goes to the default start-outcome lookup.
     */
    public final int taskId;
    /**
     * Its meaning depends on taskId, such as a server guid, subscription id, journal key, stop
     * token or contact text. Job 3 accepts null, while jobs 0, 1 and the default throw
     * NullPointerException on it through getClass.
     */
    public final String argument;

    /**
     * The second and fourth parameters are dropped, so this behaves exactly like the two-argument
     * constructor.
     */
    public SubscriptionTask(int taskId, Object ignored, String argument, String unused) {
        this.taskId = taskId;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Each case returns directly, so there is no fall-through between cases.
        switch (taskId) {
            case 0:
                // getClass is called only for its NullPointerException on a null argument; with a
                // non-null argument the job does nothing and returns Unit, and job 1 is identical.
                this.argument.getClass();
                return Unit.INSTANCE;
            case 1:
                this.argument.getClass();
                return Unit.INSTANCE;
            case 2:
                // Does the same as job 8.
                MmkvManager.refreshServer(this.argument);
                return Unit.INSTANCE;
            case 3: {
                String text = this.argument;
                ContactCard card;
                // Null text skips all three parsers and yields a default, empty card.
                if (text == null) {
                    card = new ContactCard();
                } else {
                    // Try the structured format first, then vCard, then MECARD
                    Object parsed;
                    // An exception from ContactParser is caught and wrapped in a Result Failure,
                    // which becomes a null card, so a parse error only moves on to the vCard and
                    // MECARD attempts.
                    try {
                        parsed = ContactParser.parse(text);
                    } catch (Throwable e) {
                        parsed = new Failure(e);
                    }
                    card = (ContactCard) (parsed instanceof Failure ? null : parsed);
                    if (card != null) {
                        // A parsed card is kept only if it has at least one entry, email or
                        // address, a name, or non-blank text; a card with none of these is
                        // discarded and the vCard search runs next.
                        if (((Collection) card.entries).isEmpty() && ((Collection) card.emails).isEmpty()
                                && ((Collection) card.addresses).isEmpty() && card.name == null
                                && StringsKt.isBlank(card.text)) {
                            card = null;
                        }
                        if (card != null) {
                            return card;
                        }
                    }
                    // The lazy [\s\S]*? spans line breaks but stops at the first END:VCARD, so
                    // only the first block is taken when the text holds several.
                    Pattern vcardPattern = Pattern.compile("BEGIN:VCARD[\\s\\S]*?END:VCARD", 66);
                    Matcher vcardMatcher = vcardPattern.matcher(text);
                    MatcherMatchResult vcardMatch;
                    if (!vcardMatcher.find(0)) {
                        vcardMatch = null;
                    } else {
                        vcardMatch = new MatcherMatchResult(vcardMatcher, text);
                    }
                    String vcard;
                    if (vcardMatch != null) {
                        vcard = ((Matcher) vcardMatch.matcher).group();
                    } else {
                        vcard = null;
                    }
                    // Each trimmed line of the block is tried against the entry, email, address,
                    // name and display-name patterns in that order, and continue lets only the
                    // first match count, so a line fills at most one field.
                    if (vcard != null) {
                        // Unfold continuation lines
                        String unfolded = StringsKt__StringsJVMKt.G(
                                StringsKt__StringsJVMKt.G(vcard, "\r\n ", "", false), "\n ", "\n", false);
                        ArrayList entries = new ArrayList<>();
                        ArrayList emails = new ArrayList<>();
                        ArrayList addresses = new ArrayList<>();
                        List lines = new Regex("").e(0, unfolded);
                        Pattern entryPattern = Pattern.compile("", 66);
                        // For EMAIL;WORK:value, group 1 is WORK and group 2 is value; for
                        // EMAIL:value group 1 is null and goes to typeCode as null.
                        Pattern emailPattern = Pattern.compile("^EMAIL(?:;([^:]+))?:(.+)$", 66);
                        Pattern addressPattern = Pattern.compile("", 66);
                        Pattern namePattern = Pattern.compile("", 66);
                        Pattern displayNamePattern = Pattern.compile("", 66);
                        // Holds the latest structured name. A later display-name line is merged
                        // into it, while a later structured-name line replaces it and drops any
                        // display name set before.
                        ContactName name = null;
                        for (String line : (List<String>) lines) {
                            String trimmed = StringsKt.trim(line).toString();
                            Matcher entryMatcher = entryPattern.matcher(trimmed);
                            MatcherMatchResult entryMatch;
                            if (!entryMatcher.find(0)) {
                                entryMatch = null;
                            } else {
                                entryMatch = new MatcherMatchResult(entryMatcher, trimmed);
                            }
                            if (entryMatch != null) {
                                // Group 1 holds the type text and group 2 the value, which is
                                // trimmed before it is stored with the type's code.
                                String type = (String) ((rq2) entryMatch.v()).get(1);
                                String value = StringsKt.trim((String) ((rq2) entryMatch.v()).get(2)).toString();
                                entries.add(new LabeledValue(ContactParser.typeCode(type), value));
                                continue;
                            }
                            Matcher emailMatcher = emailPattern.matcher(trimmed);
                            MatcherMatchResult emailMatch;
                            if (!emailMatcher.find(0)) {
                                emailMatch = null;
                            } else {
                                emailMatch = new MatcherMatchResult(emailMatcher, trimmed);
                            }
                            if (emailMatch != null) {
                                String type = (String) ((rq2) emailMatch.v()).get(1);
                                String value = StringsKt.trim((String) ((rq2) emailMatch.v()).get(2)).toString();
                                emails.add(new LabeledValue(ContactParser.typeCode(type), value));
                                continue;
                            }
                            Matcher addressMatcher = addressPattern.matcher(trimmed);
                            MatcherMatchResult addressMatch;
                            if (!addressMatcher.find(0)) {
                                addressMatch = null;
                            } else {
                                addressMatch = new MatcherMatchResult(addressMatcher, trimmed);
                            }
                            if (addressMatch != null) {
                                String type = (String) ((rq2) addressMatch.v()).get(1);
                                Iterable parts = (Iterable) StringsKt.split(
                                        StringsKt.trim((String) ((rq2) addressMatch.v()).get(2)).toString(),
                                        new char[]{}, 0, 6);
                                // Blank components are dropped before joining with a comma and
                                // space, so empty address slots leave no doubled separators in the
                                // stored value.
                                ArrayList nonBlankParts = new ArrayList<>();
                                for (Object part : parts) {
                                    if (!StringsKt.isBlank((String) part)) {
                                        nonBlankParts.add(part);
                                    }
                                }
                                String value = CollectionsKt.joinToString(nonBlankParts, ", ", null, null, 0,
                                        new MappingLambda(8), 30);
                                addresses.add(new LabeledValue(ContactParser.typeCode(type), value));
                                continue;
                            }
                            Matcher nameMatcher = namePattern.matcher(trimmed);
                            MatcherMatchResult nameMatch;
                            if (!nameMatcher.find(0)) {
                                nameMatch = null;
                            } else {
                                nameMatch = new MatcherMatchResult(nameMatcher, trimmed);
                            }
                            if (nameMatch != null) {
                                // Positions 0 to 4 of the split become family, given, middle,
                                // prefix and suffix; missing or blank positions become null, so a
                                // two-part value leaves middle, prefix and suffix null.
                                List parts = StringsKt.split(
                                        StringsKt.trim((String) ((rq2) nameMatch.v()).get(1)).toString(),
                                        new char[]{}, 0, 6);
                                String familyName = (String) CollectionsKt.getOrNull(parts, 0);
                                if (familyName != null) {
                                    if (StringsKt.isBlank(familyName)) {
                                        familyName = null;
                                    }
                                } else {
                                    familyName = null;
                                }
                                String givenName = (String) CollectionsKt.getOrNull(parts, 1);
                                if (givenName != null) {
                                    if (StringsKt.isBlank(givenName)) {
                                        givenName = null;
                                    }
                                } else {
                                    givenName = null;
                                }
                                String middleName = (String) CollectionsKt.getOrNull(parts, 2);
                                if (middleName != null) {
                                    if (StringsKt.isBlank(middleName)) {
                                        middleName = null;
                                    }
                                } else {
                                    middleName = null;
                                }
                                String prefix = (String) CollectionsKt.getOrNull(parts, 3);
                                if (prefix != null) {
                                    if (StringsKt.isBlank(prefix)) {
                                        prefix = null;
                                    }
                                } else {
                                    prefix = null;
                                }
                                String suffix = (String) CollectionsKt.getOrNull(parts, 4);
                                if (suffix != null) {
                                    if (StringsKt.isBlank(suffix)) {
                                        suffix = null;
                                    }
                                } else {
                                    suffix = null;
                                }
                                // The constructor takes the given name before the family name, the
                                // reverse of their split positions.
                                name = new ContactName(givenName, familyName, middleName, prefix, suffix, null);
                                continue;
                            }
                            Matcher displayNameMatcher = displayNamePattern.matcher(trimmed);
                            MatcherMatchResult displayNameMatch;
                            if (!displayNameMatcher.find(0)) {
                                displayNameMatch = null;
                            } else {
                                displayNameMatch = new MatcherMatchResult(displayNameMatcher, trimmed);
                            }
                            if (displayNameMatch != null) {
                                String displayName = StringsKt.trim((String) ((rq2) displayNameMatch.v()).get(1))
                                        .toString();
                                // With no structured name yet, the display name starts a name
                                // whose other parts are all null; otherwise the existing parts are
                                // copied into a new ContactName with the display name added.
                                if (name == null) {
                                    name = new ContactName(null, null, null, null, null, displayName);
                                    continue;
                                }
                                String givenName = name.givenName;
                                String familyName = name.familyName;
                                String middleName = name.middleName;
                                String prefix = name.prefix;
                                String suffix = name.suffix;
                                name = new ContactName(givenName, familyName, middleName, prefix, suffix, displayName);
                            }
                        }
                        // The vCard result's text is set to an empty string.
                        card = new ContactCard(entries, emails, addresses, name, "");
                    } else if (StringsKt__StringsJVMKt.I(text, "MECARD:", true)) {
                        Iterable fields = (Iterable) StringsKt.split(StringsKt.y0(StringsKt.e0(text, "MECARD:"), ';'),
                                new char[]{}, 0, 6);
                        // Blank fields are dropped here, so the loop below sees only non-blank
                        // ones.
                        ArrayList nonBlankFields = new ArrayList<>();
                        for (String field : (Iterable<String>) fields) {
                            if (StringsKt.isBlank(field)) {
                                field = null;
                            }
                            if (field != null) {
                                nonBlankFields.add(field);
                            }
                        }
                        ArrayList entries = new ArrayList<>();
                        ArrayList emails = new ArrayList<>();
                        ArrayList addresses = new ArrayList<>();
                        ContactName name = null;
                        for (String field : (ArrayList<String>) nonBlankFields) {
                            int separator = StringsKt.U(field, ':', 0, 6);
                            // A negative index skips the field. Otherwise the text before it is
                            // the key and the text after it the value: an index of 5 in EMAIL:x
                            // gives key EMAIL and value x.
                            if (separator >= 0) {
                                String key = field.substring(0, separator);
                                // Locale.ROOT keeps upper-casing independent of the device
                                // language, so a lower-case key such as email still becomes EMAIL
                                // under locales with special casing rules.
                                Locale locale = Locale.ROOT;
                                String upperKey = key.toUpperCase(locale);
                                separator++;
                                String value = field.substring(separator);
                                // The switch on hashCode is narrowed by the equals checks, because
                                // different strings can share a hash; an unknown key, or one whose
                                // equals check fails, skips the field.
                                switch (upperKey.hashCode()) {
                                    case 78: {
                                        if (!upperKey.equals("")) {
                                            continue;
                                        }
                                        // Splits on commas: part 0 is the family name and part 1
                                        // the given name, and any later parts are ignored. A later
                                        // field of this kind replaces the whole name, including
                                        // one set from a nickname.
                                        List parts = StringsKt.split(value, new char[]{','}, 0, 6);
                                        String familyName = (String) CollectionsKt.getOrNull(parts, 0);
                                        if (familyName != null) {
                                            if (StringsKt.isBlank(familyName)) {
                                                familyName = null;
                                            }
                                        } else {
                                            familyName = null;
                                        }
                                        String givenName = (String) CollectionsKt.getOrNull(parts, 1);
                                        if (givenName != null) {
                                            if (StringsKt.isBlank(givenName)) {
                                                givenName = null;
                                            }
                                        } else {
                                            givenName = null;
                                        }
                                        name = new ContactName(givenName, familyName, null, null, null, null);
                                        continue;
                                    }
                                    case 64655: {
                                        if (!upperKey.equals("")) {
                                            continue;
                                        }
                                        // Every MECARD entry, email and address gets type code 0,
                                        // since no type is parsed from these fields.
                                        addresses.add(new LabeledValue(0, value));
                                        continue;
                                    }
                                    case 82939: {
                                        if (!upperKey.equals("")) {
                                            continue;
                                        }
                                        entries.add(new LabeledValue(0, value));
                                        continue;
                                    }
                                    case 66081660: {
                                        if (!upperKey.equals("EMAIL")) {
                                            continue;
                                        }
                                        emails.add(new LabeledValue(0, value));
                                        continue;
                                    }
                                    case 853317742:
                                        // A nickname fills the given-name slot only while no name
                                        // is set yet, so it never overwrites an earlier name
                                        // field.
                                        if (!upperKey.equals("NICKNAME") || name != null) {
                                            continue;
                                        }
                                        name = new ContactName(value, null, null, null, null, null);
                                        continue;
                                    default:
                                        continue;
                                }
                            }
                        }
                        card = new ContactCard(entries, emails, addresses, name, "");
                    } else {
                        // Text with no vCard block and failing the MECARD check gives an empty
                        // card.
                        card = new ContactCard();
                    }
                }
                return card;
            }
            case 4:
                // Stores argument under the cached subscription id setting and returns
                // putSetting's result unchanged.
                return MmkvManager.putSetting("cache_subscription_id", this.argument);
            case 5: {
                String journalKey = this.argument;
                // The condition here is the journal entry's presence before commit, and the last
                // check requires it gone. Between them storage is synced, then the replacement
                // store is updated and flushed before the journal store, so the journal entry
                // outlasts the replacement update.
                MmkvManager.requireState("Subscription replacement journal disappeared before commit: " + journalKey, MmkvManager.journalStorage().b(journalKey));
                MmkvManager.syncAll();
                ((MMKV) MmkvManager.replacementStorage.getValue()).p(journalKey);
                ((MMKV) MmkvManager.replacementStorage.getValue()).r();
                MmkvManager.journalStorage().p(journalKey);
                MmkvManager.journalStorage().r();
                MmkvManager.requireState("Failed to clear subscription replacement journal: " + journalKey, !MmkvManager.journalStorage().b(journalKey));
                return Unit.INSTANCE;
            }
            case 6: {
                String subscriptionId = this.argument;
                // Returns null when subscription storage isn't ready or holds nothing for the id;
                // otherwise the stored JSON is decoded into a SubscriptionItem.
                if (MmkvManager.isSubscriptionStorageReady(true)) {
                    String json = MmkvManager.subscriptionStorage().g(subscriptionId);
                    if (json != null) {
                        return (SubscriptionItem) JsonCodec.decoder.decode(SubscriptionItem.class, json);
                    }
                }
                return null;
            }
            case 7: {
                String guid = this.argument;
                // Activation runs only if storage is ready, guid is in the server list and its
                // profile exists; if any condition fails the result is false and nothing is
                // changed.
                return MmkvManager.isServerStorageReady() && ((ArrayList) MmkvManager.serverGuids()).contains(guid)
                        && MmkvManager.getProfile(guid) != null ? MmkvManager.activateServer(guid) : false;
            }
            case 8:
                MmkvManager.refreshServer(this.argument);
                return Unit.INSTANCE;
            case 9: {
                String guid = this.argument;
                // The guid is added only when missing, so repeated calls never duplicate it, and
                // true is returned whenever the profile exists, even if nothing was added.
                if (MmkvManager.isServerStorageReady() && MmkvManager.getProfile(guid) != null) {
                    List<String> serverGuids = MmkvManager.serverGuids();
                    if (!((ArrayList) serverGuids).contains(guid)) {
                        ((ArrayList) serverGuids).add(guid);
                        MmkvManager.saveServerGuids(serverGuids);
                    }
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
            case 10: {
                String selectedId = this.argument;
                // Null or blank input means clear the selection instead of choosing a server.
                boolean clearSelection = selectedId == null || StringsKt.isBlank(selectedId);
                if (clearSelection) {
                    MmkvManager.mainStorage().p("SELECTED_SERVER");
                } else {
                    boolean exists = ((ArrayList) MmkvManager.serverGuids()).contains(selectedId)
                            && MmkvManager.getProfile(selectedId) != null;
                    // A server can be selected only if it is in the server list and its profile
                    // exists.
                    MmkvManager.requireState("Cannot select a missing subscription profile: ".concat(selectedId), exists);
                    MmkvManager.requireState("Failed to encode selected subscription profile: ".concat(selectedId), MmkvManager.mainStorage().k("SELECTED_SERVER", selectedId));
                }
                MmkvManager.mainStorage().r();
                // After flushing, the stored selection must read back as null when clearing or as
                // selectedId otherwise.
                MmkvManager.requireState("Subscription replacement selection read-back failed", Intrinsics.areEqual(MmkvManager.getSelectedServer(), clearSelection ? null : selectedId));
                return Unit.INSTANCE;
            }
            case 11: {
                String guid = this.argument;
                // The snapshot is restored in finally, so the active server use is put back
                // whether the removal runs, is refused or throws.
                MmkvManager$ActiveServerUseSnapshot snapshot = MmkvManager.captureActiveServerUse();
                try {
                    if (MmkvManager.INSTANCE.canModifyServers(false)) {
                        List<String> serverGuids = MmkvManager.serverGuids();
                        // The list is saved only when guid was present, and the returned Boolean
                        // reports that.
                        boolean remove = ((ArrayList) serverGuids).remove(guid);
                        if (remove) {
                            MmkvManager.saveServerGuids(serverGuids);
                        }
                        return Boolean.valueOf(remove);
                    }
                    return Boolean.FALSE;
                } finally {
                    MmkvManager.restoreActiveServerUse(snapshot);
                }
            }
            case 12: {
                String subscriptionId = this.argument;
                List<String> serverGuids = MmkvManager.serverGuids();
                // A HashSet gives fast membership checks while collecting stored profiles missing
                // from the server list.
                HashSet knownGuids = CollectionsKt.toHashSet(serverGuids);
                Iterable storedGuids = MmkvManager.storedProfileGuids();
                ArrayList missingGuids = new ArrayList();
                for (Object guid : storedGuids) {
                    if (!knownGuids.contains((String) guid)) {
                        missingGuids.add(guid);
                    }
                }
                // Server-list guids come first, then stored profiles absent from it: a list of [a,
                // b] and stored guids [b, c] give [a, b, c].
                ArrayList allGuids = CollectionsKt.plus(serverGuids, missingGuids);
                ArrayList snapshots = new ArrayList();
                for (String guid : (ArrayList<String>) allGuids) {
                    MmkvManager$StoredServerSnapshot storedServerSnapshot = null;
                    ProfileItem profileItem = MmkvManager.getProfile(guid);
                    // Only profiles whose subscription id equals the argument are captured, each
                    // with its raw profile and its affiliation and area entries.
                    if (profileItem != null && Intrinsics.areEqual(profileItem.getSubscriptionId(), subscriptionId)) {
                        storedServerSnapshot = new MmkvManager$StoredServerSnapshot(guid, profileItem, MmkvManager.readRawProfile(guid), MmkvManager.affiliationStorage().g(guid), MmkvManager.areaStorage().g(guid));
                    }
                    if (storedServerSnapshot != null) {
                        snapshots.add(storedServerSnapshot);
                    }
                }
                // The snapshot holds the full server list and the current selection, not only this
                // subscription's guids, so both can be put back as they were.
                return new MmkvManager$SubscriptionServersSnapshot(subscriptionId, serverGuids, MmkvManager.getSelectedServer(), snapshots);
            }
            case 13: {
                String subscriptionId = this.argument;
                // Verifies the results of a subscription replacement: every stored profile of this
                // subscription must be in the server list, and each must be readable and is
                // rewritten.
                MmkvManager.syncAll();
                Iterable storedGuids = MmkvManager.storedProfileGuids();
                // A LinkedHashSet keeps stored order and drops duplicate guids.
                LinkedHashSet expected = new LinkedHashSet<>();
                for (Object guid : storedGuids) {
                    ProfileItem profileItem = MmkvManager.getProfile((String) guid);
                    if (Intrinsics.areEqual(profileItem != null ? profileItem.getSubscriptionId() : null, subscriptionId)) {
                        expected.add(guid);
                    }
                }
                Iterable currentServerGuids = MmkvManager.serverGuids();
                // Keeps server-list guids belonging to this subscription, in server-list order and
                // with any duplicates.
                ArrayList presentGuids = new ArrayList<>();
                for (Object guid : currentServerGuids) {
                    if (expected.contains((String) guid)) {
                        presentGuids.add(guid);
                    }
                }
                // The size check catches duplicates: expected {a, b} and a server list [a, a, b]
                // give presentGuids of size 3 against 2, which fails.
                boolean complete = presentGuids.size() == expected.size() && CollectionsKt.H0(presentGuids).equals(expected);
                MmkvManager.requireState("Subscription replacement server list is incomplete: " + subscriptionId, complete);
                for (String guid : (LinkedHashSet<String>) expected) {
                    ProfileItem profileItem = MmkvManager.getProfile(guid);
                    // An unreadable profile logs a warning and returns null at once, so the
                    // remaining profiles and the selection check are skipped.
                    if (profileItem == null) {
                        Logger2.warn("Subscription profile could not be read back: ".concat(guid), null);
                        return null;
                    }
                    // Each profile is re-encoded and written back together with its metadata.
                    String json = JsonCodec.encoder.encode(profileItem);
                    MmkvManager.writeProfile(guid, json, ProfileRepository.metadataOf(profileItem));
                    // Each side store is checked only when its b(guid) is true, so a guid without
                    // raw, affiliation or area data is not an error.
                    if (MmkvManager.rawStorage().b(guid)) {
                        MmkvManager.requireState("Raw subscription profile could not be read back: ".concat(guid), MmkvManager.rawStorage().g(guid) != null);
                    }
                    if (MmkvManager.affiliationStorage().b(guid)) {
                        MmkvManager.requireState("Subscription affiliation could not be read back: ".concat(guid), MmkvManager.affiliationStorage().g(guid) != null);
                    }
                    if (MmkvManager.areaStorage().b(guid)) {
                        MmkvManager.requireState("Subscription area could not be read back: ".concat(guid), MmkvManager.areaStorage().g(guid) != null);
                    }
                }
                String selected = MmkvManager.getSelectedServer();
                // Unit is returned only after a non-blank selection is found in the server list
                // read above with its profile present; with no selection, or a blank one, the
                // result is null.
                if (selected != null) {
                    if (StringsKt.isBlank(selected)) {
                        selected = null;
                    }
                    if (selected != null) {
                        boolean present = ((ArrayList) currentServerGuids).contains(selected) && MmkvManager.getProfile(selected) != null;
                        MmkvManager.requireState("Selected profile is not durably present after subscription replacement", present);
                        return Unit.INSTANCE;
                    }
                }
                return null;
            }
            case 14: {
                String subscriptionId = this.argument;
                MmkvManager$ActiveServerUseSnapshot snapshot = MmkvManager.captureActiveServerUse();
                try {
                    try {
                        // Returns the number of protected profiles passed to removeProfiles. If
                        // servers can't be modified, or an exception is caught and logged, the
                        // result is null, and the active server use is restored in every case.
                        if (MmkvManager.INSTANCE.canModifyServers(false)) {
                            AbstractCollection protectedProfiles = MmkvManager.protectedSubscriptionProfiles(subscriptionId);
                            MmkvManager.removeProfiles(protectedProfiles, w21.a);
                            MmkvManager.syncAll();
                            return Integer.valueOf(protectedProfiles.size());
                        }
                    } catch (Exception e) {
                        Log.e("Shadowrocket", "Failed to remove protected subscription profiles", e);
                    }
                    return null;
                } finally {
                    MmkvManager.restoreActiveServerUse(snapshot);
                }
            }
            case 15: {
                String cacheKey = this.argument;
                // A failed restore is logged, and the result is still returned as false so the
                // caller can react.
                boolean restored = PremiumNodeManager.INSTANCE.restoreCache(cacheKey);
                if (!restored) {
                    Log.e("PremiumNodeManager", "Failed to restore previous premium node cache");
                }
                return Boolean.valueOf(restored);
            }
            case 16:
                // Returns readCustomConfig's result for the argument as is.
                return MmkvManager.readCustomConfig(this.argument);
            case 17: {
                String stopToken = this.argument;
                // Returns true only when the token's stop-outcome setting was removed and the
                // confirmed stop token was either another value or cleared.
                boolean removed = MmkvManager.removeSetting(VpnManager2.stopOutcomeKey(stopToken));
                // An absent confirmed token reads as an empty string, and a null is also treated
                // as empty.
                String confirmedToken = MmkvManager.settingsStorage().h("last_confirmed_stop_token", "");
                // Fails only when the confirmed token matches and cannot be cleared
                int cleared = (confirmedToken == null ? "" : confirmedToken).equals(stopToken)
                        && !MmkvManager.putSetting("last_confirmed_stop_token", "") ? 0 : 1;
                return removed && cleared != 0 ? true : false;
            }
            case 18: {
                String stopToken = this.argument;
                // Updates the stop state in this order and only then stores stopToken.
                VpnManager2.recordStopElapsed();
                VpnManager2.clearStartPending();
                VpnManager2.markStopRequested();
                VpnManager2.stopToken = stopToken;
                return Unit.INSTANCE;
            }
            default: {
                String token = this.argument;
                // A blank token returns this empty list without reading or sorting outcomes.
                List result = EmptyList.INSTANCE;
                Map outcomes = MmkvManager.INSTANCE.settingsWithPrefix("vpn_start_outcome_");
                token.getClass();
                if (!StringsKt.isBlank(token)) {
                    // Settings stored under the vpn_start_outcome_ prefix are filtered, mapped and
                    // then sorted with OrderingLambda(28) before matching against the token.
                    fz3 selected = SequencesKt.U(CollectionsKt.V((Iterable) outcomes.entrySet()), new SelectionLambda(22));
                    SelectionLambda mapper = new SelectionLambda(23);
                    OrderingLambda ordering = new OrderingLambda(28);
                    ArrayList sorted = new ArrayList<>();
                    Iterator iterator = new jw0(selected.iterator(), mapper);
                    while (iterator.hasNext()) {
                        sorted.add(iterator.next());
                    }
                    CollectionsKt__MutableCollectionsJVMKt.sortWith(sorted, ordering);
                    Iterator sortedIterator = sorted.iterator();
                    // A single sorted entry is wrapped with listOf, several are copied into a new
                    // list, and none leaves the empty list.
                    if (sortedIterator.hasNext()) {
                        Object first = sortedIterator.next();
                        if (!sortedIterator.hasNext()) {
                            result = CollectionsKt__CollectionsJVMKt.listOf(first);
                        } else {
                            ArrayList copy = new ArrayList<>();
                            copy.add(first);
                            while (sortedIterator.hasNext()) {
                                copy.add(sortedIterator.next());
                            }
                            result = copy;
                        }
                    }
                    Iterable entries = (Iterable) result;
                    SequenceLambda source = new SequenceLambda(1, entries);
                    MatchingLambda matchesToken = new MatchingLambda(11, token);
                    // With true as its second argument the sequence keeps only entries the token
                    // predicate accepts, which are then mapped and collected into the returned
                    // list.
                    FilteringSequence matching = new FilteringSequence(source, true, matchesToken);
                    SelectionLambda outcomeMapper = new SelectionLambda(26);
                    result = SequencesKt.X(new kp4(matching, outcomeMapper));
                }
                return result;
            }
        }
    }

    /**
     * Stores the same two fields as the four-argument constructor, without the ignored parameters.
     */
    public SubscriptionTask(int taskId, String argument) {
        this.taskId = taskId;
        this.argument = argument;
    }
}
