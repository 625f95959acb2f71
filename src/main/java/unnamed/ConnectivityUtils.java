/*
 * Stores the premium entitlement in the MMKV instance "sp_utils" under a current record key and
 * two legacy keys, and decides whether the user is entitled. A stored record is parsed into a
 * Ticket by ProofParser and checked for validity at a timestamp, then for its signature. The key
 * of the last verified proof is cached in verifiedProofSignature under verificationLock, so a
 * proof already verified is not checked again. The lazily built EntitlementChecker receives
 * readStoredSnapshot and verifyUiInput as callbacks and owns the ENTITLED state. The write methods
 * return EntitlementFlags and log failures instead of throwing, while loadStoredEntitlement,
 * restoreEntitlementStorage and matchesStoredState share one six-value snapshot.
 */
package unnamed;

import android.util.Log;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import com.tencent.mmkv.MMKV;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

public final class ConnectivityUtils {
    /**
     * The store is opened on the first call to getStorage, not when the class loads.
     */
    public static final LazyHolder storageLazy = new LazyHolder(() -> MMKV.mmkvWithID("sp_utils"));
    /**
     * Proof key of the last ticket whose signature verified, or null after a failed check;
     * volatile so readers outside verificationLock see the latest value.
     */
    public static volatile String verifiedProofSignature;
    /**
     * Serialises signature checks and updates of the cached proof key in verifySignature.
     */
    public static final Object verificationLock = new Object();
    public static final ConnectivityUtils INSTANCE = new ConnectivityUtils();
    /**
     * The checker runs on the IO dispatcher under a supervisor job, so one failed child does not
     * cancel the scope, and it reads storage and checks input only through the two method
     * references passed here.
     */
    public static final LazyHolder repositoryLazy = new LazyHolder(() -> new EntitlementChecker(CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO())), ConnectivityUtils::readStoredSnapshot, ConnectivityUtils::verifyUiInput));

    /**
     * Blocks the calling thread until the task finishes; the result is cast to Enum, so a task
     * returning anything else throws ClassCastException.
     */
    public static Enum runEntitlementTask(SuspendLambda2 task) throws InterruptedException {
        return (Enum) CoroutineUtils.runBlockingInContext(EmptyCoroutineContext.INSTANCE, (kotlin.jvm.functions.Function2) task);
    }

    /**
     * Takes six readings of the three keys in one pass; restoreEntitlementStorage writes such a
     * snapshot back and matchesStoredState compares storage against it.
     */
    public static PremiumEntitlementStoredState loadStoredEntitlement() {
        return new PremiumEntitlementStoredState(getStorage().e(0L, "profile_sub_verified_at"), getStorage().g("profile_sub_record_v2"), getStorage().b("profile_sub_record_v2"), getStorage().b("profile_sub"), getStorage().d("profile_sub", false), getStorage().b("profile_sub_verified_at"));
    }

    /**
     * Calls p on both legacy keys and then r; an exception from any storage call is wrapped and
     * logged, so callers never see it.
     */
    public static void clearLegacyEntitlement() {
        Object result;
        try {
            getStorage().p("profile_sub");
            getStorage().p("profile_sub_verified_at");
            getStorage().r();
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = CoroutineUtils.wrapFailure(th);
        }
        Throwable failure = ResultUtils.exceptionOrNull(result);
        if (failure != null) {
            Log.e("PremiumEntitlement", "Failed to clear stale legacy entitlement", failure);
        }
    }

    /**
     * Each flag turns true only once the steps before it returned without throwing: the first
     * after the three p calls, the second after r, the third when b then reports none of the three
     * keys. A failure partway keeps the flags reached so far, e.g. an exception from r yields
     * (true, false, false).
     */
    public static EntitlementFlags persistInactiveEntitlement() {
        Object result;
        boolean removed = false;
        boolean synced = false;
        boolean cleared = false;
        try {
            getStorage().p("profile_sub_record_v2");
            getStorage().p("profile_sub");
            getStorage().p("profile_sub_verified_at");
            removed = true;
            getStorage().r();
            synced = true;
            if (!getStorage().b("profile_sub_record_v2") && !getStorage().b("profile_sub") && !getStorage().b("profile_sub_verified_at")) {
                cleared = true;
            }
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = CoroutineUtils.wrapFailure(th);
        }
        Throwable failure = ResultUtils.exceptionOrNull(result);
        if (failure != null) {
            Log.e("PremiumEntitlement", "Failed to persist the verified inactive entitlement", failure);
        }
        return new EntitlementFlags(removed, synced, cleared);
    }

    public static MMKV getStorage() {
        return (MMKV) storageLazy.getValue();
    }

    public static EntitlementChecker getRepository() {
        return (EntitlementChecker) repositoryLazy.getValue();
    }

    /**
     * One timestamp is used both to read and to validate the proof, so both see the same moment;
     * no stored proof means not entitled.
     */
    public static boolean hasLocalEntitlement() {
        long now = System.currentTimeMillis();
        Ticket localProof = readLocalProof(now);
        if (localProof == null) {
            return false;
        }
        return verifyLocalEntitlement(localProof, now);
    }

    /**
     * Compares the repository's refreshed state at the current time with ENTITLED;
     * getEntitlementStatus makes the same call but returns the state itself.
     */
    public static boolean isEntitled() {
        return getRepository().refreshStateAt(System.currentTimeMillis()) == ConsentState.ENTITLED;
    }

    /**
     * A ticket that is invalid at now fails without any signature work. A cached proof key skips
     * verification, and either way the outcome goes to the repository through recordVerification.
     * An exception from verification is logged, counts as not entitled and is not reported to the
     * repository.
     */
    public static boolean verifyLocalEntitlement(Ticket ticket, long now) {
        if (!ticket.isValidAt(now)) {
            return false;
        }
        String proofKey = ticket.proofKey();
        // Read outside the lock; verifySignature repeats this comparison under the lock.
        if (CheckUtils.equal(verifiedProofSignature, proofKey)) {
            getRepository().recordVerification(proofKey, true);
            return true;
        }
        try {
            boolean verified = verifySignature(ticket);
            getRepository().recordVerification(proofKey, verified);
            return verified;
        } catch (Throwable th) {
            Log.e("PremiumEntitlement", "Failed to verify local entitlement proof", th);
            return false;
        }
    }

    /**
     * p is called on the legacy keys only when k returns true. The third flag needs b to report
     * the record key, g to return exactly the given record, and b to report neither legacy key.
     */
    public static EntitlementFlags persistActiveEntitlement(String record) {
        Object result;
        boolean saved = false;
        boolean synced = false;
        boolean verified = false;
        try {
            saved = getStorage().k("profile_sub_record_v2", record);
            if (saved) {
                getStorage().p("profile_sub");
                getStorage().p("profile_sub_verified_at");
            }
            getStorage().r();
            synced = true;
            verified = getStorage().b("profile_sub_record_v2") && CheckUtils.equal(getStorage().g("profile_sub_record_v2"), record) && !getStorage().b("profile_sub") && !getStorage().b("profile_sub_verified_at");
            result = kotlin.Unit.INSTANCE;
        } catch (Throwable th) {
            result = CoroutineUtils.wrapFailure(th);
        }
        Throwable failure = ResultUtils.exceptionOrNull(result);
        if (failure != null) {
            Log.e("PremiumEntitlement", "Failed to persist the verified active entitlement", failure);
        }
        return new EntitlementFlags(saved, synced, verified);
    }

    /**
     * Builds the exact bytes the ticket's signature must cover, so any change to the text,
     * separators or order makes existing signatures fail. Version 2 uses only the ticket id with
     * the v2 prefix; every other version uses the v3 prefix with the ticket id, issuedAt and tag.
     * Example: version 3 with issuedAt 500 and tag "a" ends in "500|a".
     */
    public static byte[] buildProofPayload(Ticket ticket) {
        String message;
        int version = ticket.version;
        long ticketId = ticket.ticketId;
        if (version == 2) {
            message = UrlFormatter.concatLong(ticketId, "premium-v2|org.example.app|");
        } else {
            long issuedAt = ticket.issuedAt;
            String tag = ticket.tag;
            StringBuilder builder = UrlFormatter.buildLongString(ticketId, "premium-v3|org.example.app|", "|");
            builder.append(issuedAt);
            builder.append("|");
            builder.append(tag);
            message = builder.toString();
        }
        // Fixed UTF-8 keeps the bytes the same whatever the device's default charset.
        return message.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * A null read is treated as empty. A non-blank record is parsed directly. When the record is
     * blank and the legacy flag is false, the record is read once more and parsed only if it is no
     * longer blank; a true legacy flag yields null.
     */
    public static Ticket readLocalProof(long now) {
        String stringValue = getStorage().h("profile_sub_record_v2", "");
        if (stringValue == null) {
            stringValue = "";
        }
        if (StringUtils.isBlank(stringValue)) {
            boolean legacyActive = getStorage().d("profile_sub", false);
            if (!legacyActive) {
                String storedValue = getStorage().h("profile_sub_record_v2", "");
                String str = StringUtils.isBlank(storedValue != null ? storedValue : "") ? null : storedValue;
                if (str != null) {
                    Base64Codec codec = Ticket.codec;
                    return ProofParser.parse(str);
                }
                return null;
            }
            // The legacy flag is migrated by PremiumEntitlementTask (case 0), which is not in the build: no proof.
            return null;
        }
        Base64Codec codec = Ticket.codec;
        return ProofParser.parse(stringValue);
    }

    /**
     * Returns License(0, record, false) when a non-blank record is stored, otherwise a License
     * built from the legacy verified-at time (default 0), a null payload and the legacy flag. For
     * example, legacy flag true with verified-at 1234 gives License(1234, null, true). Any
     * exception from storage yields null instead of a value.
     */
    public static License readStoredSnapshot() {
        Object result;
        try {
            String stringValue = getStorage().h("profile_sub_record_v2", "");
            if (stringValue == null) {
                stringValue = "";
            }
            if (!StringUtils.isBlank(stringValue)) {
                result = new License(0L, stringValue, false);
            } else {
                boolean legacyActive = getStorage().d("profile_sub", false);
                long verifiedAt = getStorage().e(0L, "profile_sub_verified_at");
                String storedValue = getStorage().h("profile_sub_record_v2", "");
                if (storedValue == null) {
                    storedValue = "";
                }
                result = !StringUtils.isBlank(storedValue) ? new License(0L, storedValue, false) : new License(verifiedAt, null, legacyActive);
            }
        } catch (Throwable th) {
            result = CoroutineUtils.wrapFailure(th);
        }
        if (result instanceof kotlin.Result.Failure) {
            return null;
        }
        return (License) result;
    }

    /**
     * Each of the three keys is either written from the snapshot or passed to p, and a p branch
     * counts as restored; a null record is written as the empty string. After r, the result is
     * true only when all three steps reported success and matchesStoredState confirms storage
     * equals the snapshot, so a write that reports success but reads back differently still gives
     * false. Exceptions are logged and give false.
     */
    public static boolean restoreEntitlementStorage(PremiumEntitlementStoredState storedState) {
        Object result;
        try {
            boolean recordRestored;
            if (storedState.entitlementRecordPresent) {
                String record = storedState.entitlementRecord;
                recordRestored = getStorage().k("profile_sub_record_v2", record == null ? "" : record);
            } else {
                getStorage().p("profile_sub_record_v2");
                recordRestored = true;
            }
            boolean legacyActiveRestored;
            if (storedState.legacyActivePresent) {
                legacyActiveRestored = getStorage().m("profile_sub", storedState.legacyActive);
            } else {
                getStorage().p("profile_sub");
                legacyActiveRestored = true;
            }
            boolean verifiedAtRestored;
            if (storedState.legacyVerifiedAtPresent) {
                verifiedAtRestored = getStorage().j(storedState.legacyVerifiedAt, "profile_sub_verified_at");
            } else {
                getStorage().p("profile_sub_verified_at");
                verifiedAtRestored = true;
            }
            getStorage().r();
            result = Boolean.valueOf(recordRestored && legacyActiveRestored && verifiedAtRestored && matchesStoredState(storedState));
        } catch (Throwable th) {
            result = CoroutineUtils.wrapFailure(th);
        }
        Throwable failure = ResultUtils.exceptionOrNull(result);
        if (failure != null) {
            Log.e("PremiumEntitlement", "Failed to restore entitlement storage", failure);
        }
        if (result instanceof kotlin.Result.Failure) {
            return false;
        }
        return ((Boolean) result).booleanValue();
    }

    /**
     * Under verificationLock, a proof key equal to the cached one returns true without
     * verification. Otherwise the verifier checks the signature against buildProofPayload, and the
     * cache becomes the key on success or null on failure, so a failed proof also evicts the
     * previously verified key. If the verifier throws, the exception propagates and the cache is
     * left unchanged.
     */
    public static boolean verifySignature(Ticket ticket) throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableKeyException, CertificateException {
        boolean verified;
        synchronized (verificationLock) {
            String proofKey = ticket.proofKey();
            verified = true;
            if (!CheckUtils.equal(verifiedProofSignature, proofKey)) {
                ConfigKeys verifier = ConfigKeys.verifier;
                byte[] payload = buildProofPayload(ticket);
                verified = verifier.verify(ticket.signature, payload);
                if (!verified) {
                    proofKey = null;
                }
                verifiedProofSignature = proofKey;
            }
        }
        return verified;
    }

    /**
     * Clears the failure count only when no check job is running, the last result was
     * RETRYABLE_FAILURE and the provider's value is at least graceMs past retryAt. For example,
     * value 10000, retryAt 4000 and graceMs 5000 give 6000 ≥ 5000, so the count resets. The state
     * is refreshed in every case, outside the lock.
     */
    public static void resetRetryBackoff() {
        EntitlementChecker repository = getRepository();
        synchronized (repository.lock) {
            if (repository.checkJob == null && repository.result == VerifyResult.RETRYABLE_FAILURE && ((Number) repository.backoffProvider.invoke()).longValue() - repository.retryAt >= repository.graceMs) {
                repository.failures = 0;
            }
        }
        repository.refreshState();
    }

    /**
     * For each key, its presence in storage must equal the snapshot's flag, and the stored value
     * is compared only when the snapshot says the key is present. A null expected record is
     * compared as the empty string, matching how restoreEntitlementStorage writes it.
     */
    public static boolean matchesStoredState(PremiumEntitlementStoredState storedState) {
        boolean recordPresent = getStorage().b("profile_sub_record_v2");
        boolean expectedRecordPresent = storedState.entitlementRecordPresent;
        boolean recordMatches = recordPresent == expectedRecordPresent;
        if (recordMatches && expectedRecordPresent) {
            String storedRecord = getStorage().g("profile_sub_record_v2");
            String str = storedState.entitlementRecord;
            recordMatches = CheckUtils.equal(storedRecord, str != null ? str : "");
        }
        boolean legacyActivePresent = getStorage().b("profile_sub");
        boolean expectedLegacyActivePresent = storedState.legacyActivePresent;
        boolean legacyActiveMatches = legacyActivePresent == expectedLegacyActivePresent;
        if (legacyActiveMatches && expectedLegacyActivePresent) {
            // The default is the opposite value, so a missing entry never matches.
            legacyActiveMatches = getStorage().d("profile_sub", !storedState.legacyActive) == storedState.legacyActive;
        }
        boolean verifiedAtPresent = getStorage().b("profile_sub_verified_at");
        boolean expectedVerifiedAtPresent = storedState.legacyVerifiedAtPresent;
        boolean verifiedAtMatches = verifiedAtPresent == expectedVerifiedAtPresent;
        if (verifiedAtMatches && expectedVerifiedAtPresent) {
            // For example, an expected 1000 is read with default 1001, and an expected 1001 with
            // default 1000.
            long verifiedAt = storedState.legacyVerifiedAt;
            // The default differs from the expected value, so a missing entry never matches.
            verifiedAtMatches = getStorage().e(1L ^ verifiedAt, "profile_sub_verified_at") == verifiedAt;
        }
        return recordMatches && legacyActiveMatches && verifiedAtMatches;
    }

    /**
     * Returns the tag of the parsed stored ticket, or null when the record is blank, parses to
     * null or has a blank tag.
     */
    public static String readStoredProofId() {
        String stringValue = getStorage().h("profile_sub_record_v2", "");
        if (stringValue == null) {
            stringValue = "";
        }
        if (!StringUtils.isBlank(stringValue)) {
            Base64Codec codec = Ticket.codec;
            Ticket ticket = ProofParser.parse(stringValue);
            String str = ticket != null ? ticket.tag : null;
            if (str != null && !StringUtils.isBlank(str)) {
                return str;
            }
            return null;
        }
        return null;
    }

    /** The repository's check of a stored input (ReferenceInvoker case 22 runs the same). */
    public static VerifyResult verifyUiInput(License license) {
        // Unlike verifyLocalEntitlement, the outcome is not reported to the repository, and an
        // exception from verification gives RETRYABLE_FAILURE rather than a plain failure.
        long now = System.currentTimeMillis();
        // A non-blank payload in the license is checked itself; otherwise the stored record is
        // read.
        Ticket proof = !StringUtils.isBlank(license.payload) ? ProofParser.parse(license.payload) : readLocalProof(now);
        if (proof == null) {
            License stored = readStoredSnapshot();
            // With no proof, a stored snapshot whose validateAt returns non-null counts as
            // retryable; anything else, including a failed read that gives null, is INVALID.
            return stored != null && stored.validateAt(now) != null ? VerifyResult.RETRYABLE_FAILURE : VerifyResult.INVALID;
        }
        if (!proof.isValidAt(now)) return VerifyResult.INVALID;
        if (CheckUtils.equal(verifiedProofSignature, proof.proofKey())) return VerifyResult.VALID;
        try {
            return verifySignature(proof) ? VerifyResult.VALID : VerifyResult.INVALID;
        } catch (Throwable e) {
            Log.e("PremiumEntitlement", "Failed to verify local entitlement proof for UI", e);
            return VerifyResult.RETRYABLE_FAILURE;
        }
    }

    public static ConsentState getEntitlementStatus() {
        long now = System.currentTimeMillis();
        return getRepository().refreshStateAt(now);
    }

    /** The network as ad events report it; no snapshot is taken, so all is unknown (as ConnectivityCache's answer without one). */
    public static NetworkSnapshot currentStatus() {
        return new NetworkSnapshot(null, null, null, null);
    }
}
