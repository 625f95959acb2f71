/*
 * Runs one of several fixed no-argument actions on a bound receiver and returns the result through
 * Function0.invoke. The id passed at construction chooses the action. Most ids forward to an ad
 * manager or application callback and return Unit. Id 0 builds a connectivity snapshot from the
 * active network, SIM data and VPN state, id 1 returns the running server GUID, and the remaining
 * ids test which thread is current. Id 0 creates its own id-1 instance to read the GUID twice, so
 * those two branches must stay in step.
 */
package unnamed;

import kotlin.Result.Failure;

import kotlin.collections.ArraysKt;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belvetec.ang.AngApplication;
import com.belvetec.ang.handler.ProfileManager;

/**
 * The receiver's type must match the id: each branch casts the receiver, so a mismatched pair
 * throws ClassCastException when invoke runs.
 */
public final class DelegatedFunction extends ReceiverBoundFunction implements Function0 {
    /**
     * Branch selector read by invoke; any id outside 0 to 28 falls through to the default thread
     * check.
     */
    public final int id;

    /**
     * The first six arguments go unchanged to the superclass; only id is kept here.
     */
    public DelegatedFunction(int arity, Object receiver, Class owner, String name, String signature, int flags, int id) {
        super(arity, receiver, owner, name, signature, flags);
        this.id = id;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0: {
                ((ConnectivityCache) this.receiver).getClass();
                Context context = AppUtils3.getApplication();
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                Network activeNetwork = connectivityManager.getActiveNetwork();
                NetworkCapabilities capabilities;
                // With no active network, capabilities stay null, and the status becomes offline,
                // not validated and not metered.
                if (activeNetwork != null) {
                    capabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                } else {
                    capabilities = null;
                }
                NetworkStatus networkStatus;
                if (capabilities == null) {
                    networkStatus = new NetworkStatus("offline", false, false);
                } else {
                    // VPN is tested first, so a VPN network that also lists Wi-Fi or cellular
                    // transport gets the VPN label, an empty string. A network with none of the
                    // listed transports becomes other.
                    String type = capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? ""
                            : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ? "wifi"
                            : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ? "cellular"
                            : capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "ethernet" : "other";
                    boolean validated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    // Metered is the inverse of NOT_METERED, so a network that lacks that
                    // capability counts as metered.
                    boolean metered = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED);
                    networkStatus = new NetworkStatus(type, validated, metered);
                }
                SimInfo simInfo;
                // SIM details are gathered only on cellular; every other type, VPN included, gets
                // a null SimInfo.
                if (networkStatus.type.equals("cellular")) {
                    Object simResult;
                    try {
                        Object phoneService = context.getSystemService("phone");
                        TelephonyManager telephonyManager;
                        if (phoneService instanceof TelephonyManager) {
                            telephonyManager = (TelephonyManager) phoneService;
                        } else {
                            telephonyManager = null;
                        }
                        if (telephonyManager != null) {
                            // The network operator is tried before the SIM operator;
                            // SimFieldFilter decides which of the two raw values reach the loop
                            // below.
                            FilteringSequence operatorSequence = SequencesKt.filter(ArraysKt.asSequence(new String[]{
                                    telephonyManager.getNetworkOperator(), telephonyManager.getSimOperator()}),
                                    new SimFieldFilter(0));
                            FilteringSequenceIterator operators = new FilteringSequenceIterator(operatorSequence);
                            // First operator code made of five or six digits.
                            String operator = null;
                            operatorLoop:
                            while (operators.hasNext()) {
                                String candidate = (String) operators.next();
                                int length = candidate.length();
                                // Only lengths 5 and 6 pass, the size of an MCC plus MNC. For
                                // example, 310260 is accepted, while 3102 is skipped for its
                                // length and 31026a for its letter.
                                if (5 > length || length >= 7) {
                                    continue;
                                }
                                for (int i = 0; i < candidate.length(); i++) {
                                    if (!Character.isDigit(candidate.charAt(i))) {
                                        continue operatorLoop;
                                    }
                                }
                                operator = candidate;
                                break;
                            }
                            // The country code is chosen the same way, with the network ISO code
                            // tried before the SIM ISO code.
                            FilteringSequence countrySequence = SequencesKt.filter(ArraysKt.asSequence(new String[]{
                                    telephonyManager.getNetworkCountryIso(), telephonyManager.getSimCountryIso()}),
                                    new SimFieldFilter(1));
                            FilteringSequenceIterator countries = new FilteringSequenceIterator(countrySequence);
                            // First country code made of two letters.
                            String country = null;
                            countryLoop:
                            while (countries.hasNext()) {
                                String candidate = (String) countries.next();
                                // Exactly two letters are required: us passes, while usa and u1
                                // are skipped.
                                if (candidate.length() != 2) {
                                    continue;
                                }
                                for (int i = 0; i < candidate.length(); i++) {
                                    if (!Character.isLetter(candidate.charAt(i))) {
                                        continue countryLoop;
                                    }
                                }
                                country = candidate;
                                break;
                            }
                            // SimInfo is created when at least one field was found, and the
                            // missing one stays null.
                            if (operator != null || country != null) {
                                simResult = new SimInfo(operator, country);
                            } else {
                                simResult = null;
                            }
                        } else {
                            simResult = null;
                        }
                    } catch (Throwable e) {
                        simResult = new Failure(e);
                    }
                    simInfo = (SimInfo) (simResult instanceof Failure ? null : simResult);
                } else {
                    simInfo = null;
                }
                // An id-1 instance bound to VpnManager2.INSTANCE, whose invoke reads the running
                // server GUID; it is called before and after the VPN check.
                DelegatedFunction runningServerGuid = new DelegatedFunction(0, VpnManager2.INSTANCE, VpnManager2.class,
                        "getRunningServerGuid", "getRunningServerGuid()Ljava/lang/String;", 0, 1);
                Object vpnResult;
                try {
                    String daemonState = ProfileManager.getSettingsStorage().decodeString("vpn_daemon_state");
                    String guid = (String) runningServerGuid.invoke();
                    // A null GUID is treated as empty, so the blank checks and the later
                    // comparison need no null handling.
                    if (guid == null) {
                        guid = "";
                    }
                    // The stored daemon state counts only when it agrees with the GUID: RUNNING
                    // needs a non-blank GUID and STOPPED a blank one. Any other pairing, or any
                    // other state, leaves vpnResult null.
                    if (CommonUtils.areEqual(daemonState, "RUNNING") && !StringsKt.isBlank(guid)
                            || CommonUtils.areEqual(daemonState, "STOPPED") && StringsKt.isBlank(guid)) {
                        Context applicationContext = context.getApplicationContext();
                        Boolean vpnActive = VpnManager2.isVpnActive(applicationContext);
                        // The system VPN check must confirm the stored state: RUNNING and active
                        // gives true, STOPPED and inactive gives false, and any disagreement gives
                        // null.
                        if (CommonUtils.areEqual(daemonState, "RUNNING") && CommonUtils.areEqual(vpnActive, Boolean.TRUE)) {
                            vpnResult = Boolean.TRUE;
                        } else if (CommonUtils.areEqual(daemonState, "STOPPED") && CommonUtils.areEqual(vpnActive, Boolean.FALSE)) {
                            vpnResult = Boolean.FALSE;
                        } else {
                            vpnResult = null;
                        }
                        // Discard the result if the state or the server changed meanwhile.
                        if (CommonUtils.areEqual(ProfileManager.getSettingsStorage().decodeString("vpn_daemon_state"), daemonState)) {
                            String currentGuid = (String) runningServerGuid.invoke();
                            if (!(currentGuid != null ? currentGuid : "").equals(guid)) {
                                vpnResult = null;
                            }
                        } else {
                            vpnResult = null;
                        }
                    } else {
                        vpnResult = null;
                    }
                } catch (Throwable e) {
                    vpnResult = new Failure(e);
                }
                // vpnConnected can be true, false, or null when the state is unknown.
                Boolean vpnConnected = (Boolean) (!(vpnResult instanceof Failure) ? vpnResult : null);
                return new ConnectivitySnapshot(networkStatus, simInfo, vpnConnected, 8);
            }
            // Returns the running server GUID from VpnManager2; the receiver is only cast and
            // checked, not called.
            case 1:
                ((VpnManager2) this.receiver).getClass();
                return VpnManager2.getRunningServerGuid();
            // Ids 2 through 25 each forward to one lifecycle callback of the bound manager or
            // application, then return Unit because Function0 must return a value.
            case 2:
                ((RewardedAdManager) this.receiver).onAdLoaded();
                return Unit.INSTANCE;
            case 3:
                ((RewardedAdManager) this.receiver).onAdImpression();
                return Unit.INSTANCE;
            case 4:
                ((RewardedAdManager) this.receiver).onAdClosed();
                return Unit.INSTANCE;
            case 5:
                ((InterstitialAdManager) this.receiver).onAdDismissedFullScreenContent();
                return Unit.INSTANCE;
            case 6:
                ((InterstitialAdManager) this.receiver).onAdShowedFullScreenContent();
                return Unit.INSTANCE;
            case 7:
                ((BannerAdManager) this.receiver).onAdLoaded();
                return Unit.INSTANCE;
            case 8:
                ((BannerAdManager) this.receiver).onAdOpened();
                return Unit.INSTANCE;
            case 9:
                ((BannerAdManager) this.receiver).onAdImpression();
                return Unit.INSTANCE;
            case 10:
                ((BannerAdManager) this.receiver).onAdClosed();
                return Unit.INSTANCE;
            case 11:
                ((NativeAdManager) this.receiver).onAdLoaded();
                return Unit.INSTANCE;
            case 12:
                ((NativeAdManager) this.receiver).onAdOpened();
                return Unit.INSTANCE;
            case 13:
                ((NativeAdManager) this.receiver).onAdImpression();
                return Unit.INSTANCE;
            case 14:
                ((NativeAdManager) this.receiver).onAdClosed();
                return Unit.INSTANCE;
            case 15:
                ((AppOpenAdManager) this.receiver).onAdLoaded();
                return Unit.INSTANCE;
            case 16:
                ((AppOpenAdManager) this.receiver).onAdOpened();
                return Unit.INSTANCE;
            case 17:
                ((AppOpenAdManager) this.receiver).onAdImpression();
                return Unit.INSTANCE;
            case 18:
                ((AppOpenAdManager) this.receiver).onAdClicked();
                return Unit.INSTANCE;
            case 19:
                ((AppOpenAdManager) this.receiver).onAdClosed();
                return Unit.INSTANCE;
            case 20:
                ((RewardedInterstitialAdManager) this.receiver).onAdLoaded();
                return Unit.INSTANCE;
            case 21:
                ((RewardedInterstitialAdManager) this.receiver).onAdOpened();
                return Unit.INSTANCE;
            case 22:
                ((RewardedInterstitialAdManager) this.receiver).onAdImpression();
                return Unit.INSTANCE;
            case 23:
                ((RewardedInterstitialAdManager) this.receiver).onAdClicked();
                return Unit.INSTANCE;
            case 24:
                ((RewardedInterstitialAdManager) this.receiver).onAdClosed();
                return Unit.INSTANCE;
            case 25:
                ((AngApplication) this.receiver).updateAdsState();
                return Unit.INSTANCE;
            case 26: {
                AngApplication application = (AngApplication) this.receiver;
                application.getClass();
                String reason = "";
                // A null block reason is recorded as an empty string, so the key is still set and
                // replaces any earlier reason.
                String blockReason = MobileAdsPolicy.getBlockReason(MobileAdsPolicy.INSTANCE);
                if (blockReason != null) {
                    reason = blockReason;
                }
                try {
                    // Crashlytics may be absent: a null instance is skipped and a failure while
                    // setting the key is only logged, so updateAdsState runs either way.
                    FirebaseCrashlytics crashlytics = FirebaseManager.crashlytics;
                    if (crashlytics != null) {
                        crashlytics.setCustomKey("mobile_ads_block_reason", reason);
                    }
                } catch (Exception e) {
                    Log.e("FirebaseManager", "Failed to set custom key", e);
                }
                application.updateAdsState();
                return Unit.INSTANCE;
            }
            case 27: {
                ((CrashlyticsWorkersCompanion) this.receiver).getClass();
                String name = Thread.currentThread().getName();
                // Case-sensitive prefix test: it is true only on threads whose names start with
                // the background-thread prefix, such as Firebase Background Thread #2.
                return StringsKt.startsWith(name, "Firebase Background Thread #", false);
            }
            case 28: {
                ((CrashlyticsWorkersCompanion) this.receiver).getClass();
                String name = Thread.currentThread().getName();
                // Same test against the blocking-thread prefix.
                return StringsKt.startsWith(name, "Firebase Blocking Thread #", false);
            }
            default:
                ((CrashlyticsWorkersCompanion) this.receiver).getClass();
                // Every other id returns true on any thread except the main looper thread.
                return !Looper.getMainLooper().isCurrentThread();
        }
    }
}
