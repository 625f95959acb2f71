/*
 * Configures a Cronet engine through ICronetEngineBuilder. Each setter records its value in fields
 * inherited from BaseEngineBuilder and returns this, so calls can be chained. Input that fails
 * validation goes to ErrorUtil, and the method then returns null. build fills in a default user
 * agent when none was set and hands the builder itself to EngineImpl. SDCH, the library loader and
 * thread priority are accepted but store nothing.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;

import java.io.File;
import java.net.IDN;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import org.chromium.net.CronetEngine;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ICronetEngineBuilder;
import org.chromium.net.ProxyOptions;

public final class EngineBuilder extends BaseEngineBuilder {

    /**
     * One process-wide reference shared by every builder; 0 means none has been stored yet.
     */
    public static final AtomicLong cronetInitRef = new AtomicLong(0L);

    @Override
    public final ICronetEngineBuilder addPublicKeyPins(String hostName, Set pins, boolean includeSubdomains, Date expirationDate) {
        Objects.requireNonNull(hostName, "The hostname cannot be null.");
        Objects.requireNonNull(pins, "The set of SHA256 pins cannot be null.");
        Objects.requireNonNull(expirationDate, "The pin expiration date cannot be null.");
        // Rejects names made only of digits and dots, so a numeric dotted literal is refused as a
        // hostname.
        if (BaseEngineBuilder.DIGITS_AND_DOTS.matcher(hostName).matches()) {
            ErrorUtil.failArgument(TextUtil.concat("Hostname ", hostName, " is illegal. A hostname should not consist of digits and/or dots only."));
        } else if (hostName.length() > 255) {
            ErrorUtil.failArgument(TextUtil.concat("Hostname ", hostName, " is too long. The name of the host does not comply with RFC 1122 and RFC 1123."));
        } else {
            try {
                // Flag 2 is IDN.USE_STD3_ASCII_RULES, so a label with ASCII characters other than
                // letters, digits and hyphens fails conversion and is reported as illegal.
                IDN.toASCII(hostName, 2);
            } catch (IllegalArgumentException e) {
                ErrorUtil.failArgument(TextUtil.concat("Hostname ", hostName, " is illegal. The name of the host does not comply with RFC 1122 and RFC 1123."));
                return null;
            }
            // Keys each pin by its Base64 text, so pins with equal bytes collapse into one entry;
            // byte arrays used as keys compare by identity and would not merge.
            HashMap hashMap = new HashMap();
            Iterator it = pins.iterator();
            while (it.hasNext()) {
                byte[] pin = (byte[]) it.next();
                // Each pin must be exactly 32 bytes, the size of a SHA-256 digest; a single null
                // or wrong-sized pin fails the whole call.
                if (pin != null && pin.length == 32) {
                    hashMap.put(Base64.encodeToString(pin, 0), pin);
                } else {
                    ErrorUtil.failArgument("Public key pin is invalid");
                    return null;
                }
            }
            Object defaultState = RetryCallback2.DEFAULT;
            byte[][] pinArray = (byte[][]) hashMap.values().toArray(new byte[hashMap.size()][]);
            this.publicKeyPins.add(new RetryCallback2(16));
            return this;
        }
        return null;
    }

    @Override
    public final ICronetEngineBuilder addQuicHint(String host, int port, int alternatePort) {
        // A host containing a slash is refused; the ports are not checked here.
        if (!host.contains("/")) {
            this.quicHints.add(new TimeSourceRef(16));
            return this;
        }
        ErrorUtil.failArgument("Illegal QUIC Hint Host: ".concat(host));
        return null;
    }

    @Override
    public final ExperimentalCronetEngine build() {
        // The default applies only when setUserAgent was never given a value.
        if (userAgent == null) {
            userAgent = getDefaultUserAgent();
        }
        return new EngineImpl(this);
    }

    @Override
    public final ICronetEngineBuilder enableBrotli(boolean enabled) {
        this.brotliEnabled = enabled;
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableHttp2(boolean enabled) {
        this.http2Enabled = enabled;
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize) {
        // Only the cache mode is passed on, to setHttpCacheMode.
        setHttpCacheMode(cacheMode);
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableNetworkQualityEstimator(boolean enabled) {
        this.networkQualityEstimatorEnabled = enabled;
        return this;
    }

    @Override
    public final ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(boolean enabled) {
        this.publicKeyPinningBypassForLocalTrustAnchors = enabled;
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableQuic(boolean enabled) {
        this.quicEnabled = enabled;
        return this;
    }

    @Override
    public final ICronetEngineBuilder enableSdch(boolean enabled) {
        return this;
    }

    @Override
    public final long getLogCronetInitializationRef() {
        // A new reference is generated on every call, even when one is already stored.
        long ref = LogRefs.generate();
        AtomicLong atomicLong = cronetInitRef;
        // Only the first generated reference is kept; later calls return it.
        atomicLong.compareAndSet(0L, ref);
        return atomicLong.get();
    }

    @Override
    public final ICronetEngineBuilder setExperimentalOptions(String options) {
        this.experimentalOptions = options;
        return this;
    }

    @Override
    public final ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader libraryLoader) {
        return this;
    }

    @Override
    public final ICronetEngineBuilder setProxyOptions(ProxyOptions proxyOptions) {
        if (proxyOptions == null) {
            return this;
        }
        // Proxy options require CheckUtils.getApiLevel to report 38 or higher.
        if (CheckUtils.getApiLevel() < 38) {
            ErrorUtil.failState(TextUtil.concatWithNumber(CheckUtils.getApiLevel(), "This should have not been created: the Cronet API being used has an ApiLevel of ", ", but setProxyOptions was added in ApiLevel 38"));
            return null;
        }
        // Non-null options must list at least one proxy.
        if (proxyOptions.getProxyList().isEmpty()) {
            ErrorUtil.failState("The list of proxies should never be empty, this is checked in the API layer");
            return null;
        }
        return this;
    }

    @Override
    public final ICronetEngineBuilder setStoragePath(String path) {
        // The path must name a directory that already exists; a file or a missing path is
        // rejected.
        if (new File(path).isDirectory()) {
            this.storagePath = path;
            return this;
        }
        ErrorUtil.failArgument("Storage path must be set to existing directory");
        return null;
    }

    @Override
    public final ICronetEngineBuilder setThreadPriority(int priority) {
        return this;
    }

    @Override
    public final ICronetEngineBuilder setUserAgent(String agent) {
        this.userAgent = agent;
        return this;
    }

    public EngineBuilder(Context context) {
        super(context);
    }
}
