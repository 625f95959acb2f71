/*
 * Decides whether a subscription body is usable, and filters its proxy links. detectFormat picks a
 * mode from the text after the last '/' of a name. isValidSubscription then checks the body's
 * Base64 shape and decoded size and decrypts it through ChannelFactory. Depending on the mode, it
 * tests the result as a site/version JSON document, as proxy URIs, as a WireGuard config or as
 * Xray JSON configs. processSubscription uses the same parseProfile and isValidProfile pair to
 * keep only links that parse, optionally dropping ones already stored. Every parse failure is
 * wrapped in a Failure and read as "invalid" rather than thrown.
 */
package unnamed;

import kotlin.Result.Failure;

import com.google.gson.JsonObject;

import com.belvetec.ang.dto.ConfigResponse;
import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.ProfileItem;
import com.belvetec.ang.dto.V2rayConfig;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * SubscriptionParser Helper Class
 * Handles detection and processing of various subscription formats
 */
public final class SubscriptionParser {

    public static final List<String> SCHEME_PREFIXES = kotlin.collections.CollectionsKt.listOf(
        new String[]{
            "vmess://", "ss://", "socks://", "vless://", "trojan://",
            "wireguard://", "hysteria2://", "hy2://"
        }
    );

    /**
     * Shared instance. All other members are static except isValidSubscription, which callers
     * reach through it.
     */
    public static final SubscriptionParser INSTANCE = new SubscriptionParser();

    /**
     * Shared converter used to bind JSON trees into ConfigResponse and V2rayConfig, and to
     * serialise a tree back to text for CustomConfigParser.
     */
    public static final com.google.gson.Gson gson = new com.google.gson.Gson();

    /**
     * Only the part after the last '/' matters, or the whole text when there is no '/'. For
     * example "a/b/sfa.cfg" gives SFA, a name starting with "ecfg6" gives ECFG6, and anything else
     * gives NONE.
     */
    public static VariantMode detectFormat(String text) {
        String header = StringUtils.substringAfterLast('/', text, text);
        if (header.equals("sfa.cfg")) {
            return VariantMode.SFA;
        } else if (NumberParser.startsWith(header, "ecfg6", false)) {
            return VariantMode.ECFG6;
        } else {
            return VariantMode.NONE;
        }
    }

    /**
     * text is used only to detect the format. The body to check is decryptedPrefix, which is
     * trimmed first.
     */
    public final boolean isValidSubscription(String text, String decryptedPrefix) {
        String decryptedPrefix2 = StringUtils.trim(decryptedPrefix).toString();
        // Short bodies are rejected before the mode is checked, so even a NONE body needs at least
        // 50 trimmed characters.
        if (decryptedPrefix2.length() < 50) {
            return false;
        }
        VariantMode identifyVariant = detectFormat(text);
        // Unrecognised names are accepted with no decoding at all; only recognised formats are
        // checked further.
        if (identifyVariant == VariantMode.NONE) {
            return true;
        }
        // Whitespace is ignored for the Base64 shape checks
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < decryptedPrefix2.length(); i++) {
            char charAt = decryptedPrefix2.charAt(i);
            if (!Character.isWhitespace(charAt)) {
                builder.append(charAt);
            }
        }
        String encodedSnippet = builder.toString();
        // Base64 text comes in groups of 4 characters, and 44 is the smallest length allowed here.
        // For example, 43 or 46 characters fail at once.
        if (encodedSnippet.length() < 44 || encodedSnippet.length() % 4 != 0) {
            return false;
        }
        // Only the standard alphabet is allowed, followed by at most two '=' characters. URL-safe
        // '-' and '_' are rejected.
        if (!Pattern.compile("^[A-Za-z0-9+/]+={0,2}$").matcher(encodedSnippet).matches()) {
            return false;
        }
        // Trailing '=' padding characters
        int index = encodedSnippet.length() - 1;
        String padding;
        // Walks backwards over the run of trailing '='. The regex above needs at least one
        // alphabet character, so the index < 0 exit is never reached for input that passed it.
        while (true) {
            if (-1 >= index) {
                padding = encodedSnippet;
                break;
            }
            if (encodedSnippet.charAt(index) != '=') {
                padding = encodedSnippet.substring(index + 1);
                break;
            }
            index--;
        }
        int paddingLength = padding.length();
        // Decoded size must be a positive multiple of 16 bytes
        int decodedLength = encodedSnippet.length() / 4 * 3 - paddingLength;
        if (decodedLength <= 0 || decodedLength % 16 != 0) {
            return false;
        }
        Object decodeResult;
        // Any exception from decoding or decrypting becomes a Failure, so the method returns
        // false instead of propagating it.
        try {
            decodeResult = ChannelFactory.decodeAndDecrypt(decryptedPrefix2);
        } catch (Throwable e) {
            decodeResult = new Failure(e);
        }
        // A failed or null decode ends up as the empty string, as does a result that is blank
        // after trimming, and both are rejected below.
        String decoded = (String) (decodeResult instanceof Failure ? null : decodeResult);
        String decrypted = decoded != null ? StringUtils.trim(decoded).toString() : null;
        if (decrypted == null) {
            decrypted = "";
        }
        if (decrypted.length() == 0) {
            return false;
        }
        // Dispatches on the variant's declaration position. Ordinal 0 accepts any non-empty
        // decrypted text, and any ordinal other than 0, 1 or 2 reports an unmatched branch and
        // returns false.
        int ordinal = identifyVariant.ordinal();
        if (ordinal == 0) {
            return true;
        }
        if (ordinal == 1) {
            Object parseResult;
            try {
                boolean valid = false;
                // A leading U+FEFF byte-order mark is removed before parsing, so a body that
                // starts with one can still parse.
                com.google.gson.JsonElement jsonNode = com.google.gson.JsonParser.parseString(StringUtils.removePrefix(decrypted, "\ufeff"));
                if (jsonNode instanceof JsonObject) {
                    JsonObject jsonObject = jsonNode.getAsJsonObject();
                    // A JSON object that has none of these keys is rejected without being bound.
                    List keys = kotlin.collections.CollectionsKt.listOf(new String[]{"site", "en_site", "version"});
                    // At least one of the known keys has to be present
                    boolean hasKnownKey = false;
                    Iterator keyIterator = keys.iterator();
                    while (keyIterator.hasNext()) {
                        if (jsonObject.has((String) keyIterator.next())) {
                            hasKnownKey = true;
                            break;
                        }
                    }
                    if (hasKnownKey) {
                        // Binding followed by the validateSite and validateVersion walks acts as a
                        // schema check. A null list or field throws inside this try, and the throw
                        // becomes false.
                        ConfigResponse configResponse = (ConfigResponse) gson.fromJson(jsonObject, ConfigResponse.class);
                        if (configResponse != null) {
                            Iterator<ConfigResponse.Site> siteIterator = configResponse.getSite().iterator();
                            while (siteIterator.hasNext()) {
                                validateSite(siteIterator.next());
                            }
                            Iterator<ConfigResponse.Site> enSiteIterator = configResponse.getEnSite().iterator();
                            while (enSiteIterator.hasNext()) {
                                validateSite(enSiteIterator.next());
                            }
                            Iterator<ConfigResponse.Site> extraSiteIterator = configResponse.getStandardSite().iterator();
                            while (extraSiteIterator.hasNext()) {
                                validateSite(extraSiteIterator.next());
                            }
                            validateVersion(configResponse.getVersion());
                            valid = true;
                        }
                    }
                }
                parseResult = valid;
            } catch (Throwable e) {
                parseResult = new Failure(e);
            }
            // An exception thrown anywhere above maps to FALSE; otherwise the computed flag is
            // returned.
            return (Boolean) (parseResult instanceof Failure ? Boolean.FALSE : parseResult);
        }
        if (ordinal != 2) {
            ErrorReporter.noWhenBranchMatched();
            return false;
        }
        String content = StringUtils.removePrefix(decrypted, "\ufeff");
        // Candidate entries are content mapped through ContentLineMapper and kept only when
        // isConfigUriCandidate accepts them.
        Iterable uriLines = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.filter(kotlin.sequences.SequencesKt.map(kotlin.text.StringsKt.lineSequence(content), line -> kotlin.text.StringsKt.trim((CharSequence) line).toString()), SubscriptionParser::hasProxyPrefix));
        Iterator lineIterator = uriLines.iterator();
        // The first candidate with a known scheme that parses into an acceptable profile makes the
        // whole body valid, and later entries are not examined.
        while (lineIterator.hasNext()) {
            String str = (String) lineIterator.next();
            if (hasProxyPrefix(str) && isValidProfile(parseProfile(str))) {
                return true;
            }
        }
        // Reached only when no URI entry qualified. A body that starts with "[Interface]", after
        // leading whitespace, is parsed as one WireGuard config.
        if (NumberParser.startsWith(StringUtils.trimStart(content).toString(), "[Interface]", true)) {
            Object wireguardResult;
            try {
                wireguardResult = WireguardParser.parseConfig(content);
            } catch (Throwable e) {
                wireguardResult = new Failure(e);
            }
            if (isValidProfile((ProfileItem) (wireguardResult instanceof Failure ? null : wireguardResult))) {
                return true;
            }
        }
        // Last fallback: the body must be a single Xray config object, or a non-empty array in
        // which every element is one. An empty array, a primitive or a parse error gives false.
        Object jsonResult;
        try {
            boolean valid = false;
            com.google.gson.JsonElement jsonNode2 = com.google.gson.JsonParser.parseString(content);
            if (jsonNode2 instanceof JsonObject) {
                valid = isXrayConfig(jsonNode2.getAsJsonObject());
            } else if (jsonNode2 instanceof com.google.gson.JsonArray && jsonNode2.getAsJsonArray().size() > 0) {
                com.google.gson.JsonArray array = jsonNode2.getAsJsonArray();
                // Every element has to be a complete Xray config
                valid = true;
                for (com.google.gson.JsonElement next : array) {
                    // A null element throws here, and the catch below turns that into false.
                    next.getClass();
                    if (!(next instanceof JsonObject) || !isXrayConfig(next.getAsJsonObject())) {
                        valid = false;
                        break;
                    }
                }
            }
            jsonResult = valid;
        } catch (Throwable e) {
            jsonResult = new Failure(e);
        }
        return (Boolean) (jsonResult instanceof Failure ? Boolean.FALSE : jsonResult);
    }

    public static ProfileItem parseProfile(String link) {
        Object result;
        try {
            result = link.startsWith(EConfigType.VMESS.getScheme()) ? VmessUriParser.INSTANCE.parse(link) : link.startsWith(EConfigType.SHADOWSOCKS.getScheme()) ? ShadowsocksUrlParser.INSTANCE.parseShadowsocksUrl(link) : link.startsWith(EConfigType.SOCKS.getScheme()) ? SocksUriParser.INSTANCE.parse(link) : link.startsWith(EConfigType.TROJAN.getScheme()) ? TrojanUriParser.INSTANCE.parse(link) : link.startsWith(EConfigType.VLESS.getScheme()) ? VlessUriParser.INSTANCE.parse(link) : link.startsWith(EConfigType.WIREGUARD.getScheme()) ? WireguardParser.INSTANCE.parse(link) : (!(link.startsWith(EConfigType.HYSTERIA2.getScheme()) || link.startsWith("hy2://")) ? null : Hysteria2UriParser.INSTANCE.parse(link));
        } catch (Throwable e) {
            result = new Failure(e);
        }
        return (ProfileItem) (result instanceof Failure ? null : result);
    }

    /**
     * Requires a non-blank server. A Hysteria2 profile with a non-blank port range passes on that
     * alone. Otherwise serverPort must parse as a base-10 integer from 1 to 65535, so "443" passes
     * while "0", "65536", "" and "abc" fail. A null profile gives false.
     */
    public static boolean isValidProfile(ProfileItem profileItem) {
        if (profileItem != null) {
            String server = profileItem.getServer();
            if (server != null && !StringUtils.isBlank(server)) {
                if (profileItem.getConfigType() == EConfigType.HYSTERIA2) {
                    String portRange = profileItem.getPortRange();
                    if (portRange != null && !StringUtils.isBlank(portRange)) {
                        return true;
                    }
                }
                String port = profileItem.getServerPort();
                if (port == null) {
                    return false;
                }
                Integer portNumber = NumberParser.toIntOrNull(10, port);
                if (portNumber == null) {
                    return false;
                }
                int portValue = portNumber.intValue();
                return 1 <= portValue && portValue < 65536;
            }
        }
        return false;
    }

    /**
     * Only ECFG6 names are filtered; any other format returns the body unchanged with both
     * counters at 0. The result holds the number of entries minus the number of valid links, then
     * the kept links joined by newlines, then how many valid links were dropped as already
     * present. For example, 10 entries with 6 valid links, 2 of them already stored and
     * ignoreOriginalChecked set, give 4, four joined links and 2.
     */
    public static SubscriptionResult processSubscription(String listRemarks, String decryptedCandidate, boolean ignoreOriginalChecked) {
        if (detectFormat(listRemarks) != VariantMode.ECFG6) {
            return new SubscriptionResult(0, decryptedCandidate, 0);
        }
        // Entries are the BOM-stripped text mapped through SubscriptionLineMapper and filtered by
        // LineFilter. The size of this list is the base for the first counter.
        List lines = kotlin.sequences.SequencesKt.toList(kotlin.sequences.SequencesKt.filter(kotlin.sequences.SequencesKt.map(kotlin.text.StringsKt.lineSequence(StringUtils.removePrefix(decryptedCandidate, "\ufeff")), line -> kotlin.text.StringsKt.trim((CharSequence) line).toString()), line -> !StringUtils.isBlank(line)));
        ArrayList candidates = new ArrayList();
        for (Object obj : lines) {
            if (hasProxyPrefix((String) obj)) {
                candidates.add(obj);
            }
        }
        // With no proxy-prefixed entry at all, the body is returned untouched, including any
        // content that is not a link.
        if (candidates.isEmpty()) {
            return new SubscriptionResult(0, decryptedCandidate, 0);
        }
        ArrayList validLinks = new ArrayList();
        // Keeps, in their original order, the links that parse into a profile isValidProfile
        // accepts.
        for (Object obj2 : candidates) {
            String str = (String) obj2;
            boolean z = false;
            if (hasProxyPrefix(str)) {
                z = isValidProfile(parseProfile(str));
            }
            if (z) {
                validLinks.add(obj2);
            }
        }
        List keptLinks = validLinks;
        // When set, each valid link is parsed again, tagged with a fixed subscription identifier,
        // and dropped if ProfileRepository.containsProfile reports it.
        if (ignoreOriginalChecked) {
            ArrayList newLinks = new ArrayList();
            for (Object obj3 : validLinks) {
                boolean z2 = false;
                ProfileItem profile = parseProfile((String) obj3);
                if (profile != null && isValidProfile(profile)) {
                    // Tagging happens before the lookup, so containsProfile is asked about the
                    // profile with this identifier already set.
                    ProfileRepository.assignSubscription(profile, "30e3cf73579bd567ce998616eb165388");
                    if (ProfileRepository.containsProfile(profile)) {
                        z2 = true;
                    }
                }
                if (!z2) {
                    newLinks.add(obj3);
                }
            }
            keptLinks = newLinks;
        }
        // The third value counts only links removed by the repository check, so it is 0 when
        // ignoreOriginalChecked is false.
        return new SubscriptionResult(lines.size() - validLinks.size(), ListUtil.joinToString(keptLinks, "\n", null, null, 0, null, 62), validLinks.size() - keptLinks.size());
    }

    /**
     * True when input begins with any entry of SCHEME_PREFIXES. An empty collection returns false
     * without iterating.
     */
    public static boolean hasProxyPrefix(String input) {
        Iterable iterable = SCHEME_PREFIXES;
        if ((iterable instanceof Collection) && ((Collection) iterable).isEmpty()) {
            return false;
        }
        Iterator iterator = iterable.iterator();
        while (iterator.hasNext()) {
            if (NumberParser.startsWith(input, (String) iterator.next(), false)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A structural pre-check needs inbounds and outbounds to be arrays and routing to be an object
     * before any binding. The tree must then bind to V2rayConfig with at least one outbound, and
     * CustomConfigParser must turn the re-serialised JSON into a profile that isValidProfile
     * accepts. An empty inbounds array is allowed, but a null bound list throws, and any exception
     * gives false.
     */
    public static boolean isXrayConfig(JsonObject json) {
        Object result;
        if (!(json.get("inbounds") instanceof com.google.gson.JsonArray) || !(json.get("outbounds") instanceof com.google.gson.JsonArray) || !(json.get("routing") instanceof JsonObject)) {
            return false;
        }
        try {
            boolean valid = false;
            V2rayConfig config = (V2rayConfig) gson.fromJson(json, V2rayConfig.class);
            if (config != null) {
                config.getInbounds().size();
                if (!config.getOutbounds().isEmpty()) {
                    valid = isValidProfile(CustomConfigParser.INSTANCE.parse(gson.toJson(json)));
                }
            }
            result = valid;
        } catch (Throwable th) {
            result = new Failure(th);
        }
        return (Boolean) (result instanceof Failure ? Boolean.FALSE : result);
    }

    /**
     * Dereferences every Site field so that a field left null by binding throws
     * NullPointerException. Callers run this inside a try and read the throw as an invalid
     * document.
     */
    public static void validateSite(ConfigResponse.Site site) {
        site.getName().getClass();
        site.getUrl().getClass();
        site.getLogo().getClass();
        site.getDes().getClass();
        site.getEnglishName().getClass();
        site.getEnglishDes().getClass();
    }

    /**
     * Same null walk for the version block: string fields are dereferenced, list fields are sized,
     * and every mirror's url and name are checked. A null version or null mirrors list also
     * throws.
     */
    public static void validateVersion(ConfigResponse.Version version) {
        version.getVersionName().getClass();
        version.getUrl().getClass();
        version.getUpdateTitle().getClass();
        version.getUpdateContent().getClass();
        version.getUpdateContentEnglish().getClass();
        version.getContent().getClass();
        version.getContentEnglish().getClass();
        version.getFiles().size();
        Iterator<ConfigResponse.Mirror> it = version.getMirrors().iterator();
        while (it.hasNext()) {
            ConfigResponse.Mirror next = it.next();
            next.getBase().getClass();
            next.getId().getClass();
        }
    }
}
