/*
 * Converts between Shadowsocks profiles and share links. parseShadowsocksUrl first reads the link
 * as a URI and needs a host, a port from 1 to 65535 and user info holding the method and password.
 * The user info is either plain or base64, the fragment holds the remarks, and query parameters
 * are optional. If any of these checks fails, it falls back to the legacy form: the body is base64
 * decoded and matched against a pattern. buildShareLink goes the other way, base64 encoding
 * method:password and adding transport parameters only when needed. Checked exceptions leave
 * through sneakyThrow without being wrapped.
 */
package unnamed;

import kotlin.collections.EmptyList;

import android.util.Log;

import com.belvetec.ang.dto.EConfigType;
import com.belvetec.ang.dto.NetworkType;
import com.belvetec.ang.dto.ProfileItem;

import java.net.URI;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses and builds Shadowsocks share links
 * Supports the standard format: ss://base64(method:password)@host:port#remarks
 * and the legacy fully encoded form
 */
public final class ShadowsocksUrlParser extends ShareLinkCodec {
    public static final ShadowsocksUrlParser INSTANCE = new ShadowsocksUrlParser();

    public final ProfileItem parseShadowsocksUrl(String url) {
        try {
            // A null url throws a NullPointerException here; the outer catch rethrows it
            // unchanged.
            url.getClass();
            ProfileItem.Companion companion = ProfileItem.Companion;
            EConfigType configType = EConfigType.SHADOWSOCKS;
            companion.getClass();
            ProfileItem item = companion.create(configType);
            Base64Codec codec = Base64Util.codec;
            String normalized = Base64Util.normalizeUrl(url);
            // An invalid URI throws here and is rethrown by the outer catch; it does not fall back
            // to the legacy form.
            URI uri = new URI(normalized);
            // An empty host sends parsing to the legacy fallback.
            int hostLength = UriUtils.getHost(uri).length();
            ProfileItem result = null;
            if (hostLength != 0) {
                int port = uri.getPort();
                // URI.getPort returns -1 when no port is given, so a missing port also fails this
                // range check and falls back.
                if (1 <= port && port < 65536) {
                    String userInfo = uri.getUserInfo();
                    if (userInfo != null && userInfo.length() != 0) {
                        String rawFragment = uri.getRawFragment();
                        String remarks = Base64Util.urlDecode(rawFragment == null ? "" : rawFragment);
                        // An empty or missing fragment gives the remarks "none".
                        item.setRemarks(remarks.length() == 0 ? "none" : remarks);
                        item.setServer(UriUtils.getHost(uri));
                        item.setServerPort(String.valueOf(uri.getPort()));
                        String plainUserInfo = uri.getUserInfo();
                        plainUserInfo.getClass();
                        List credentials;
                        // User info containing ':' is split as plain text, for example
                        // aes-256-gcm:secret gives method aes-256-gcm and password secret.
                        // Otherwise it is base64 decoded first and then split the same way.
                        if (StringUtils.contains(plainUserInfo, ":", false)) {
                            String rawUserInfo = uri.getUserInfo();
                            rawUserInfo.getClass();
                            credentials = StringUtils.split(rawUserInfo, new String[]{":"}, 2);
                        } else {
                            // user info is base64 encoded as method:password
                            credentials = StringUtils.split(Base64Util.decode(uri.getUserInfo()), new String[]{":"}, 2);
                        }
                        // Method and password are set only when there are exactly two parts;
                        // otherwise they stay unset and parsing goes on.
                        if (((Collection) credentials).size() == 2) {
                            item.setMethod((String) CollectionUtils.first(credentials));
                            item.setPassword((String) CollectionUtils.last(credentials));
                        }
                        String rawQuery = uri.getRawQuery();
                        if (rawQuery != null && rawQuery.length() != 0) {
                            Map queryParams = ShareLinkCodec.parseQuery(uri);
                            boolean hasType = queryParams.containsKey("type");
                            // Shared transport parameters are applied only when a type is given or
                            // the security is tls or reality.
                            if (hasType || CheckUtils.areEqual(queryParams.get("security"), "tls")
                                    || CheckUtils.areEqual(queryParams.get("security"), "reality")) {
                                ShareLinkCodec.applyParams(item, queryParams, false);
                            }
                            // Plugin options are read only when no type parameter is present.
                            if (!hasType) {
                                String plugin = (String) queryParams.get("plugin");
                                if (plugin != null && StringUtils.contains(plugin, "", false)) {
                                    HashMap pluginOptions = new HashMap<>();
                                    String pluginValue = (String) queryParams.get("plugin");
                                    // The plugin value is split on ';' into options, and each
                                    // option is split on '=' into a key and a value.
                                    for (Iterator iterator = (pluginValue != null
                                            ? StringUtils.split(pluginValue, new String[]{";"}, 6)
                                            : EmptyList.INSTANCE).iterator(); iterator.hasNext();) {
                                        String option = (String) iterator.next();
                                        List keyValue = StringUtils.split(option, new String[]{"="}, 6);
                                        // Options that do not split into exactly two parts, such
                                        // as a bare flag, are skipped.
                                        if (((Collection) keyValue).size() == 2) {
                                            pluginOptions.put(CollectionUtils.first(keyValue), CollectionUtils.last(keyValue));
                                        }
                                    }
                                    // A recognised plugin turns the profile into TCP with an http
                                    // header, taking host and path from the parsed options.
                                    item.setNetwork(NetworkType.TCP.getType());
                                    item.setHeaderType("http");
                                    item.setHost((String) pluginOptions.get(""));
                                    item.setPath((String) pluginOptions.get("path"));
                                }
                            }
                        }
                        String security = item.getSecurity();
                        String publicKey = item.getPublicKey();
                        // A REALITY profile without a public key is rejected, which sends parsing
                        // to the legacy form.
                        if (CheckUtils.areEqual(security, "reality") && (publicKey == null || StringUtils.isBlank(publicKey))) {
                            item = null;
                        }
                    } else {
                        item = null;
                    }
                } else {
                    item = null;
                }
            } else {
                item = null;
            }
            if (item == null) {
                // fall back to the legacy format
                ProfileItem.Companion legacyCompanion = ProfileItem.Companion;
                EConfigType legacyType = EConfigType.SHADOWSOCKS;
                legacyCompanion.getClass();
                ProfileItem legacyItem = legacyCompanion.create(legacyType);
                // The legacy body is the URL with the protocol scheme removed.
                String body = StringUtils.replace(url, legacyType.getProtocolScheme(), "", false);
                int hashIndex = StringUtils.indexOf(body, "#", 0, false, 6);
                // Remarks come from after the first '#'. If decoding fails, the error is logged
                // and the remarks stay unset, but the body is still cut at the '#'.
                if (hashIndex > 0) {
                    try {
                        Base64Codec remarksCodec = Base64Util.codec;
                        legacyItem.setRemarks(Base64Util.urlDecode(body.substring(hashIndex + 1, body.length())));
                    } catch (Exception e) {
                        Log.e("Shadowrocket", "Failed to decode remarks in SS legacy URL", e);
                    }
                    body = body.substring(0, hashIndex);
                }
                // Example: for <base64>@host:8388 only the part before '@' is decoded, and
                // '@host:8388' is appended unchanged; without an '@' the whole body is decoded.
                int atIndex = StringUtils.indexOf(body, "@", 0, false, 6);
                String decoded;
                if (atIndex > 0) {
                    Base64Codec decodeCodec = Base64Util.codec;
                    decoded = Base64Util.decode(body.substring(0, atIndex)).concat(body.substring(atIndex, body.length()));
                } else {
                    Base64Codec decodeCodec = Base64Util.codec;
                    decoded = Base64Util.decode(body);
                }
                Pattern pattern = Pattern.compile("");
                pattern.getClass();
                Matcher matcher = pattern.matcher(decoded);
                matcher.getClass();
                RegexMatch match;
                // A decoded body that does not match the pattern leaves the result null.
                if (!matcher.matches()) {
                    match = null;
                } else {
                    match = new RegexMatch(matcher, decoded);
                }
                if (match != null) {
                    // Group 3 is the host with surrounding brackets removed, so an IPv6 host
                    // written as [::1] is stored as ::1.
                    legacyItem.setServer(StringUtils.removeSurrounding((String) ((GroupValueList) match.getGroupValues()).get(3), "[", "]"));
                    legacyItem.setServerPort((String) ((GroupValueList) match.getGroupValues()).get(4));
                    String serverPort = legacyItem.getServerPort();
                    Number portNumber;
                    if (serverPort != null) {
                        // The port is parsed in base 10 and must be between 1 and 65535. Example:
                        // 70000 or abc gives a null port and no profile.
                        portNumber = StringUtils.toIntOrNull(10, serverPort);
                        if (portNumber != null) {
                            int portValue = portNumber.intValue();
                            if (1 > portValue || portValue >= 65536) {
                                portNumber = null;
                            }
                        } else {
                            portNumber = null;
                        }
                    } else {
                        portNumber = null;
                    }
                    if (portNumber != null) {
                        legacyItem.setPassword((String) ((GroupValueList) match.getGroupValues()).get(2));
                        // Group 1 is the method, lowercased with Locale.ROOT so that AES-256-GCM
                        // becomes aes-256-gcm whatever the device locale. Group 2 is the password.
                        String method = ((String) ((GroupValueList) match.getGroupValues()).get(1)).toLowerCase(Locale.ROOT);
                        method.getClass();
                        legacyItem.setMethod(method);
                        String legacySecurity = legacyItem.getSecurity();
                        String legacyPublicKey = legacyItem.getPublicKey();
                        // The same REALITY public-key rule as the standard path decides whether
                        // the legacy profile is returned.
                        if (!CheckUtils.areEqual(legacySecurity, "reality") || legacyPublicKey != null && !StringUtils.isBlank(legacyPublicKey)) {
                            result = legacyItem;
                        }
                    }
                }
                // Null means neither the standard form nor the legacy form gave a valid profile.
                return result;
            }
            return item;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final String buildShareLink(ProfileItem profileItem) {
		// Example: method aes-256-gcm and password pw give aes-256-gcm:pw, which is base64 encoded
		// as user info when the URI is built.
		String credentials = UrlFormatter.concat3(profileItem.getMethod(), ":", profileItem.getPassword());
		NetworkType.Companion companion = NetworkType.Companion;
		String network = profileItem.getNetwork();
		companion.getClass();
		NetworkType networkType = companion.fromString(network);
		boolean pathEmpty = true;
		boolean secure = CheckUtils.areEqual(profileItem.getSecurity(), "tls") || CheckUtils.areEqual(profileItem.getSecurity(), "reality");
		HashMap map = null;
		// Query parameters are built only for a non-TCP network, for TCP with an http header, or
		// for tls or reality; plain TCP passes a null map.
		if ((networkType != NetworkType.TCP || CheckUtils.areEqual(profileItem.getHeaderType(), "http")) || secure) {
			map = ShareLinkCodec.toParams(profileItem);
			// The path is added only for TCP with an http header and a non-empty path.
			if (networkType == NetworkType.TCP && CheckUtils.areEqual(profileItem.getHeaderType(), "http")) {
				String path = profileItem.getPath();
				if (path != null && path.length() != 0) {
					pathEmpty = false;
				}
				if (!pathEmpty) {
					String pathValue = profileItem.getPath();
					if (pathValue == null) {
						pathValue = "";
					}
					map.put("path", pathValue);
				}
			}
			if (secure) {
				// allowInsecure is "1" only when the flag is Boolean.TRUE; false or null gives
				// "0".
				map.put("allowInsecure", CheckUtils.areEqual(profileItem.getAllowInsecure(), Boolean.TRUE) ? "1" : "0");
			}
		}
		Base64Codec codec = Base64Util.codec;
		return ShareLinkCodec.toShareUri(profileItem, Base64Util.encode(credentials, true), map);
	}

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown without
        // wrapping. The RuntimeException return type only lets callers write "throw
        // sneakyThrow(...)".
        throw (T) thrown;
    }
}
