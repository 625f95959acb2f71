/*
 * One class that implements many small callback interfaces. The constructor's type only changes
 * valueForNumber and toString; the other instance methods ignore it. Its main job is protect,
 * which tries to exclude a socket descriptor from the VPN through the registered service or the
 * TUN service, counts each attempt in ProtCounters, and decides whether an unprotected socket may
 * still dial. Static helpers map TLS version strings and camera use cases to enums and build a
 * one-segment Path.
 */
package unnamed;

import android.app.Service;
import android.graphics.Path;
import android.net.VpnService;
import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;

import libv2ray.SocketProtector;

import org.chromium.support_lib_boundary.SpeculativeLoadingConfigBoundaryInterface;
import org.json.JSONObject;

public class SocketProtectorBridge implements SpeculativeLoadingConfigBoundaryInterface, SplitStrategy, SharingPolicy, SocketProtector, JsMessageListener, TimeSource, VoidAction, FdProtector, EnumNumberMap {
    public static SocketProtectorBridge sInstance;
    public static SocketProtectorBridge sSecondInstance;
    public final int type;

    public SocketProtectorBridge(int val) {
        this.type = val;
    }

    public static TlsProtocolVersion parseTlsVersion(String version) {
        version.getClass();
        // Matching is by hash code first and then by equals, so both must agree for a string to
        // map. Any string that matches no branch reaches Preconditions.fail.
        int hashCode = version.hashCode();
        if (hashCode != 79201641) {
            if (hashCode != 79923350) {
                switch (hashCode) {
                    case -503070503:
                        if (version.equals("")) {
                            return TlsProtocolVersion.TLS_1_1;
                        }
                        break;
                    case -503070502:
                        if (version.equals("")) {
                            return TlsProtocolVersion.TLS_1_2;
                        }
                        break;
                    case -503070501:
                        if (version.equals("")) {
                            return TlsProtocolVersion.TLS_1_3;
                        }
                        break;
                    default:
                        break;
                }
            } else if (version.equals("")) {
                return TlsProtocolVersion.TLS_1_0;
            }
        } else if (version.equals("")) {
            return TlsProtocolVersion.SSL_3_0;
        }
        // Null is returned only if Preconditions.fail comes back without throwing.
        Preconditions.fail("Unexpected TLS version: ".concat(version));
        return null;
    }

    public static CaptureTypeKind classifyCaptureType(CameraUseCase useCase) {
        // A null use case throws NullPointerException here. The two instanceof checks run before
        // the video and stream-sharing checks, so a use case that matches an earlier check takes
        // that result.
        useCase.getClass();
        if (useCase instanceof PreviewUseCase) {
            return CaptureTypeKind.PREVIEW;
        }
        if (useCase instanceof ImageCaptureUseCase) {
            return CaptureTypeKind.IMAGE_CAPTURE;
        }
        if (UseCaseUtils.isVideoCapture(useCase)) {
            return CaptureTypeKind.VIDEO_CAPTURE;
        }
        return useCase instanceof StreamSharingUseCase ? CaptureTypeKind.STREAM_SHARING : CaptureTypeKind.UNDEFINED;
    }

    public static Path createLine(float x1, float y1, float x2, float y2) {
        Path path = new Path();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
        return path;
    }

    @Override // org.chromium.support_lib_boundary.SpeculativeLoadingConfigBoundaryInterface
    public int getMaxPrefetches() {
        throw null;
    }

    @Override // org.chromium.support_lib_boundary.SpeculativeLoadingConfigBoundaryInterface
    public int getMaxPrerenders() {
        throw null;
    }

    @Override // org.chromium.support_lib_boundary.SpeculativeLoadingConfigBoundaryInterface
    public int getPrefetchTTLSeconds() {
        throw null;
    }

    @Override
    public void handleMessage(String name, JSONObject payload) {
        // Only the "attest" message is handled; other names are ignored. A missing key makes
        // getString or getJSONObject throw JSONException, which the catch logs instead of passing
        // on.
        if ("attest".equals(name)) {
            try {
                String mechanism = payload.getString("mechanism");
                String version = payload.getString("version");
                HashMap jsonObjectToStrMap = dramerex.c72.a(payload.getJSONObject("attestationArgs"));
                // The top-level version is put into the argument map, replacing any version entry
                // that came from attestationArgs.
                jsonObjectToStrMap.put("version", version);
                AttestationHelper.attest(dramerex.ib1.b.a.getApplicationContext(), mechanism, new dramerex.c7(jsonObjectToStrMap));
            } catch (Exception e) {
                Log.e("OMIDLIB", "Error processing attestation request", e);
            }
        }
    }

    public boolean acceptsSequence(CharSequence charSequence) {
        return false;
    }

    @Override
    public String getListenerName() {
        return "omidJsAttestationListener";
    }

    @Override
    public Object valueForNumber(int number) {
        // Types 19 and 20 map unknown numbers to a fallback constant: USER_POPULATION_UNSPECIFIED
        // for 19 and UNRECOGNIZED for 20.
        switch (this.type) {
            case 19: {
                dramerex.wg2 population = dramerex.wg2.a(number);
                return population == null ? dramerex.wg2.USER_POPULATION_UNSPECIFIED : population;
            }
            case 20: {
                dramerex.km1 value = dramerex.km1.a(number);
                return value == null ? dramerex.km1.UNRECOGNIZED : value;
            }
            default: {
                dramerex.dw0 tag;
                // Every other type maps only 0 to TAG_UNKNOWN; any other number, 3 for example,
                // gives UNRECOGNIZED.
                if (number != 0) {
                    tag = null;
                } else {
                    tag = dramerex.dw0.TAG_UNKNOWN;
                }
                return tag == null ? dramerex.dw0.UNRECOGNIZED : tag;
            }
        }
    }

    @Override
    public void run() {
    }

    @Override
    public long now() {
        // Wall-clock milliseconds, so the value can jump if the device clock is changed.
        return System.currentTimeMillis();
    }

    @Override
    public Iterator iterator(TextSplitter splitter, CharSequence charSequence) {
        return new SplitIterator(splitter, charSequence);
    }

    @Override
    public boolean protect(int fd) {
        ProtCounters.total.incrementAndGet();
        // The registered service is preferred over the TUN service. With neither one present, the
        // strategy is NONE.
        ProtectorService registryOwner = (ProtectorService) (Service) VpnManager2.serviceRef.value;
        VpnService tunHolder = VpnStatus.getTunService();
        boolean isEstablished = tunHolder != null;
        // Counts calls where only the TUN service is available to protect the socket.
        if (registryOwner == null && isEstablished) {
            ProtCounters.tunHolderOnly.incrementAndGet();
        }
        ProtectStrategy strategy = registryOwner != null ? ProtectStrategy.REGISTRY_OWNER : isEstablished ? ProtectStrategy.TUN_HOLDER : ProtectStrategy.NONE;
        // The case numbers are ordinals, so they line up with the strategy chosen above only while
        // ProtectStrategy keeps the order REGISTRY_OWNER, TUN_HOLDER, NONE.
        switch (strategy.ordinal()) {
            case 0:
                ProtCounters.registryOwnerAttempts.incrementAndGet();
                if (registryOwner != null && registryOwner.protectSocket(fd)) {
                    // The first successful protect flips initialized from false to true; later
                    // successes leave it unchanged.
                    VpnManager2.initialized.compareAndSet(false, true);
                    return true;
                }
                // A failed attempt does not try the other route; it breaks out to the TUN check
                // below.
                break;
            case 1:
                ProtCounters.tunHolderAttempts.incrementAndGet();
                if (tunHolder != null && tunHolder.protect(fd)) {
                    VpnManager2.initialized.compareAndSet(false, true);
                    return true;
                }
                break;
            case 2:
                ProtCounters.unprotectedPasses.incrementAndGet();
                // With no service to protect through, the socket is let through unprotected and
                // counted.
                return true;
            default:
                ErrorReporter.noWhenBranch();
                return false;
        }
        // Outside any open TUN the unprotected socket may still dial.
        if (!VpnStatus.ridesOpenTun()) {
            Log.e("Shadowrocket", "Failed to protect Xray outbound socket fd=" + fd
                    + "; app outside any open TUN, dialing");
            return true;
        }
        // Inside the open TUN an unprotected socket would re-enter it, so it is refused.
        ProtCounters.rejected.incrementAndGet();
        Log.e("Shadowrocket", "Failed to protect Xray outbound socket fd=" + fd
                + " while the app rides the open TUN; rejected");
        return false;
    }

    @Override // java.lang.Object
    public String toString() {
        // Only type 2 has its own text; every other type falls back to Object.toString.
        switch (this.type) {
            case 2:
                return "SharingStarted.Lazily";
            default:
                return super.toString();
        }
    }
}
