/*
 * A single Clock implementation whose invoke switches on the kind fixed at construction to produce
 * one of many values: fetched text, MMKV stores, coroutine scopes, entitlement and revocation
 * state, a cached keystore signing entry, a disk cache, the Libv2ray core controller and a network
 * request. Everything runs inside one try, and any Throwable, checked or not, is rethrown
 * unchanged through sneakyThrow. Kind 23 hands a ProviderByKind(26) to CoreLifecycle.runStage, so
 * the controller is created inside that stage. Branches share only the static state of the helper
 * singletons they use.
 */
package unnamed;

import kotlin.Unit;

import kotlinx.coroutines.Job;

import kotlin.Result.Failure;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import android.net.NetworkRequest;
import android.os.StatFs;
import android.security.keystore.KeyGenParameterSpec;
import android.util.Log;

import com.tencent.mmkv.MMKV;
import com.belvetec.ang.service.V2RayTestService;
import com.belvetec.ang.service.V2RayVpnService;
import com.belvetec.ang.ui.PerAppProxyActivity;

import java.io.File;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.spec.ECGenParameterSpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;
import java.util.concurrent.atomic.AtomicBoolean;

import libv2ray.CoreController;
import libv2ray.Libv2ray;

public final class ProviderByKind
implements Clock {
    /**
     * Picks the branch of invoke; any value outside 0 to 28 falls to the default branch, which
     * builds a NetworkRequest.
     */
    public final int kind;

    public ProviderByKind(int n) {
        this.kind = n;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            // Shared fallbacks: kind 7 returns defaultResult when no stop generation is stored,
            // kinds 0 and 24 fall back to the empty text, and result stays null where a branch
            // finds nothing.
            boolean defaultResult = true;
            String text = "";
            Object result = null;
            switch (kind) {
                case 0:
                    {
                        int marker = PerAppProxyActivity.companionMarker;
                        LazyHolder httpHolder = HttpUtil.lazyHolder;
                        // Tries a direct fetch with port 0 first, and retries through the local
                        // proxy port only if that gives null or empty text and LanguageResolver
                        // reports a port.
                        String content = HttpUtil.getUrlContent(0,
                                "https://raw.githubusercontent.com/example-user/androidpackagenamelist/master/proxy.txt");
                        if (content == null || content.length() == 0) {
                            Object resolver = LanguageResolver.INSTANCE;
                            Number port = LanguageResolver.localProxyPort();
                            if (port != null) {
                                content = HttpUtil.getUrlContent(port.intValue(),
                                        "https://raw.githubusercontent.com/example-user/androidpackagenamelist/master/proxy.txt");
                                // A failed proxied retry becomes empty text; with no proxy port, a
                                // null direct result is returned as empty text and an empty one as
                                // is.
                                if (content == null) {
                                    content = "";
                                }
                            }
                        }
                        return content != null ? content : text;
                    }
                case 1:
                    {
                        // Always returns ProbeOutcome.DEFAULT; CronetProbe.initialized is read but
                        // not used.
                        AtomicBoolean probeFlag = CronetProbe.initialized;
                        return ProbeOutcome.DEFAULT;
                    }
                case 2:
                    return new StateHolder();
                case 3:
                    // Kinds 3, 10 and 17 each return the MMKV store with ID sp_utils.
                    return MMKV.mmkvWithID("sp_utils");
                case 4:
                    {
                        Job job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
                        Dispatchers dispatcher = Dispatchers.INSTANCE;
                        // A SupervisorJob combined with the IO dispatcher, so one failed child
                        // does not cancel its siblings.
                        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO()));
                        ConnectivityUtils entitlement = ConnectivityUtils.INSTANCE;
                        // These references wrap ConnectivityUtils.readUiInput and verifyUiInput,
                        // which lets EntitlementChecker read the UI input and verify it within its
                        // scope.
                        NoArgFunctionRef readInput = new NoArgFunctionRef(0, entitlement, ConnectivityUtils.class, "readUiInput",
                                "readUiInput()Lcom/belvetec/ang/util/PremiumEntitlementUiInput;", 0, 22);
                        OneArgFunctionRef verifyInput = new OneArgFunctionRef(1, entitlement, ConnectivityUtils.class, "verifyUiInput",
                                "verifyUiInput(Lcom/belvetec/ang/util/PremiumEntitlementUiInput;)Lcom/belvetec/ang/util/PremiumEntitlementUiProofResult;",
                                0, 22);
                        return new EntitlementChecker(scope, readInput, verifyInput);
                    }
                case 5:
                    {
                        NetworkTester tester = NetworkTester.INSTANCE;
                        // Adds the current generation to NetworkTester.generations before
                        // returning it; a null generation is neither recorded nor returned.
                        Number generation = NetworkTester.currentGeneration();
                        if (generation != null) {
                            NetworkTester.generations.add(generation.longValue());
                            result = generation;
                        }
                        return result;
                    }
                case 6:
                    // Returns the current generation only while no generation has been recorded,
                    // as kind 5 does; otherwise null.
                    if (NetworkTester.generations.isEmpty()) {
                        NetworkTester tester = NetworkTester.INSTANCE;
                        result = NetworkTester.currentGeneration();
                    }
                    return result;
                case 7:
                    {
                        NetworkTester tester = NetworkTester.INSTANCE;
                        long stopGeneration = com.belvetec.ang.handler.ProfileManager.settings()
                                .getLong(0L, "premium_entitlement_pending_revocation_stop_generation_v1");
                        // A stored stop generation of 0 or less means no revocation is pending, so
                        // true is returned without calling checkRevocation.
                        return stopGeneration > 0L ? NetworkTester.checkRevocation(stopGeneration) : defaultResult;
                    }
                case 8:
                    {
                        NetworkTester tester = NetworkTester.INSTANCE;
                        // Refreshes NetworkTester before the pending stop generation is read.
                        NetworkTester.refresh();
                        long stopGeneration = com.belvetec.ang.handler.ProfileManager.settings()
                                .getLong(0L, "premium_entitlement_pending_revocation_stop_generation_v1");
                        Long boxedGeneration = stopGeneration;
                        if (stopGeneration > 0L) {
                            GenerationState state = NetworkTester.loadState();
                            ConnectivityUtils entitlement = ConnectivityUtils.INSTANCE;
                            boolean active = ConnectivityUtils.isActive();
                            // Returns the stop generation only when it is positive, matches the
                            // loaded state's generation and ConnectivityUtils reports inactive.
                            // For example, stored 7, state 7 and inactive gives 7, while state 6
                            // gives null.
                            if (state.generation == stopGeneration && stopGeneration == stopGeneration && !active) {
                                result = boxedGeneration;
                            }
                        }
                        return result;
                    }
                case 9:
                    // Kinds 9 and 16 return monotonic milliseconds, nanoTime divided by 1,000,000;
                    // for example 2,500,000,000 ns gives 2500.
                    return System.nanoTime() / 1000000L;
                case 10:
                    return MMKV.mmkvWithID("sp_utils");
                case 11:
                    // Reads the current profile only when ProfileManager.isConfigured passes,
                    // otherwise returns null; kind 12 reads it without that check.
                    if (com.belvetec.ang.handler.ProfileManager.isConfigured(com.belvetec.ang.handler.ProfileManager.INSTANCE, null, 3)) {
                        ProfileRepository repository = ProfileRepository.INSTANCE;
                        result = ProfileRepository.currentProfile();
                    }
                    return result;
                case 12:
                    {
                        ProfileRepository repository = ProfileRepository.INSTANCE;
                        return ProfileRepository.currentProfile();
                    }
                case 13:
                    {
                        com.belvetec.ang.handler.ProfileManager manager = com.belvetec.ang.handler.ProfileManager.INSTANCE;
                        // The quick start guide preference, true when it has never been stored.
                        return com.belvetec.ang.handler.ProfileManager.settings().getBoolean("pref_quick_start_guide_enabled", true);
                    }
                case 14:
                    {
                        List sorted = ListUtil.sortedWith((Iterable) (List) EntryLists.primary.getValue(), new ComparatorByKind(17));
                        ArrayList copy = new ArrayList<>();
                        // An empty sorted list yields a new empty ArrayList; a non-empty one
                        // null-checks its first element and goes to Failures.unexpectedElement.
                        if (((Collection) sorted).size() <= 0) {
                            result = copy;
                        } else {
                            sorted.get(0).getClass();
                            Failures.unexpectedElement();
                        }
                        return result;
                    }
                case 15:
                    {
                        // Same as kind 14, but for the secondary list ordered by comparator kind
                        // 18.
                        List sorted = ListUtil.sortedWith((Iterable) (List) EntryLists.secondary.getValue(), new ComparatorByKind(18));
                        ArrayList copy = new ArrayList<>();
                        if (((Collection) sorted).size() <= 0) {
                            result = copy;
                        } else {
                            sorted.get(0).getClass();
                            Failures.unexpectedElement();
                        }
                        return result;
                    }
                case 16:
                    return System.nanoTime() / 1000000L;
                case 17:
                    return MMKV.mmkvWithID("sp_utils");
                case 18:
                    {
                        // Service lookup with a fixed, empty provider list.
                        Iterator iterator;
                        try {
                            iterator = Arrays.asList(new ExceptionHandlerProvider[0]).iterator();
                        } catch (Throwable e) {
                            String message = e.getMessage();
                            throw new ServiceConfigurationError(message, e);
                        }
                        iterator.getClass();
                        // The iterator is wrapped in a sequence that OnceSequence limits to one
                        // pass, collected into a list and returned read-only; with no providers
                        // the list is empty.
                        IteratorSequence sequence = new IteratorSequence(4, iterator);
                        return ListOps.readOnly(SequenceOps.toList(new OnceSequence(sequence)));
                    }
                case 19:
                    {
                        Iterator iterator;
                        try {
                            // Same pipeline as kind 18, for DispatcherFactoryProvider.
                            iterator = Arrays.asList(new DispatcherFactoryProvider[0]).iterator();
                        } catch (Throwable e) {
                            String message = e.getMessage();
                            throw new ServiceConfigurationError(message, e);
                        }
                        iterator.getClass();
                        IteratorSequence sequence = new IteratorSequence(4, iterator);
                        return ListOps.readOnly(SequenceOps.toList(new OnceSequence(sequence)));
                    }
                case 20:
                    {
                        SigningKeyStore keyStore = SigningKeyStore.INSTANCE;
                        // Uses the cached keystore entry when there is one; otherwise loads an
                        // existing entry, and generates a new P-256 EC key pair under the fixed
                        // alias only when none exists, then reloads it. Each entry found is cached
                        // for later calls.
                        KeyStore.PrivateKeyEntry entry = SigningKeyStore.cachedEntry;
                        if (entry == null) {
                            entry = SigningKeyStore.loadEntry();
                            if (entry != null) {
                                SigningKeyStore.cachedEntry = entry;
                            } else {
                                try {
                                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", "AndroidKeyStore");
                                    generator.initialize(new KeyGenParameterSpec.Builder("subscription_refresh_signing_v1",
                                            12).setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                                            .setDigests("SHA-256").setUserAuthenticationRequired(false).build());
                                    generator.generateKeyPair();
                                } catch (Exception e) {
                                    // Another caller may have created the key meanwhile.
                                    KeyStore.PrivateKeyEntry existing = SigningKeyStore.loadEntry();
                                    result = existing;
                                    // If generation failed and no entry exists, the original
                                    // exception propagates through sneakyThrow.
                                    if (result == null) {
                                        throw e;
                                    }
                                    SigningKeyStore.cachedEntry = existing;
                                    return result;
                                }
                                entry = SigningKeyStore.loadEntry();
                                if (entry == null) {
                                    // A generated key that still cannot be loaded is reported
                                    // through ErrorReporter.fail, and null is returned if that
                                    // call returns.
                                    ErrorReporter.fail("Android Keystore did not expose the generated subscription refresh key");
                                    return result;
                                }
                                SigningKeyStore.cachedEntry = entry;
                            }
                        }
                        result = entry;
                        return result;
                    }
                case 21:
                    return Boolean.TRUE;
                case 22:
                    {
                        FileSystemHandle fileSystem = CacheDirs.fileSystem;
                        CachePath cachePath = CacheDirs.cacheRoot.resolve("coil3_disk_cache");
                        long maxSize = 10485760L;
                        try {
                            File file = cachePath.toFile();
                            file.mkdir();
                            String absolutePath = file.getAbsolutePath();
                            StatFs stats = new StatFs(absolutePath);
                            long blockCount = stats.getBlockCountLong();
                            // Sizes the cache at 2% of the volume's total bytes, clamped to
                            // between 10 MiB and 250 MiB. A 64 GiB volume gives about 1.28 GiB,
                            // cut to 250 MiB; a 256 MiB volume gives 5.12 MiB, raised to 10 MiB.
                            maxSize = RangeUtils.clamp((long) (0.02 * (stats.getBlockSizeLong() * blockCount)), 10485760L, 262144000L);
                        } catch (Exception e) {
                            // Keep the minimum size when the free space cannot be read.
                        }
                        CacheResult cache = new CacheResult();
                        new DiskCacheConfig(fileSystem, cachePath, maxSize);
                        return cache;
                    }
                case 23:
                    {
                        StageLock lock = CoreLifecycle.stageLock;
                        // Runs the INITIALIZE stage in VPN mode with ProviderByKind(26) as its
                        // body, and casts the stage result to CoreController.
                        return (CoreController) CoreLifecycle.runStage(CoreStage.INITIALIZE, CoreMode.VPN, new ProviderByKind(26));
                    }
                case 24:
                    {
                        com.belvetec.ang.handler.ProfileManager manager = com.belvetec.ang.handler.ProfileManager.INSTANCE;
                        // A missing stored value is treated as empty text, which is never removed
                        // below.
                        String stored = com.belvetec.ang.handler.ProfileManager.settings().getString("vpn_foreground_restart_recovery");
                        if (stored != null) {
                            text = stored;
                        }
                        RecoveryState state = RecoveryParser.parse(text);
                        if (state != null) {
                            VpnManager2 vpnManager = VpnManager2.INSTANCE;
                            // A parsed state is returned only if VpnManager2.canResume accepts it.
                            if (VpnManager2.canResume(state, null)) {
                                return state;
                            }
                        }
                        // Non-empty text that fails to parse is deleted from settings; a state
                        // that parses but cannot resume keeps its stored value.
                        if (text.length() > 0 && state == null) {
                            com.belvetec.ang.handler.ProfileManager.removeKey("vpn_foreground_restart_recovery");
                        }
                        return result;
                    }
                case 25:
                    {
                        VpnManager2 vpnManager = VpnManager2.INSTANCE;
                        // Stops the loop of the VPN manager's core controller and returns Unit.
                        VpnManager2.coreController().stopLoop();
                        return Unit.INSTANCE;
                    }
                case 26:
                    {
                        CoreController controller = Libv2ray.newCoreController(new SdkHelper(12));
                        controller.getClass();
                        Object registered = Boolean.TRUE;
                        try {
                            // A registration failure is captured as a Failure rather than thrown,
                            // so the controller is still returned.
                            controller.registerSocketProtector(VpnManager2.socketProtector);
                        } catch (Throwable e) {
                            registered = new Failure(e);
                        }
                        Throwable error = ResultOps.exceptionOf(registered);
                        if (error != null) {
                            Log.e("Shadowrocket", "Unable to register Xray outbound socket protection", error);
                        }
                        Boolean notRegistered = Boolean.FALSE;
                        // Records FALSE after a failed registration and TRUE otherwise.
                        VpnManager2.protectorRegistered = (Boolean) (registered instanceof Failure ? notRegistered : registered);
                        return controller;
                    }
                case 27:
                    {
                        // Takes the stored settings whose keys start with vpn_start_outcome_,
                        // filters them with step kind 22, maps them with step kind 23, then sorts
                        // with comparator kind 28.
                        FilteredSequence filtered = SequenceOps.filter(ListUtil.asSequence((Iterable) com.belvetec.ang.handler.ProfileManager.INSTANCE.getAllWithPrefix("vpn_start_outcome_").entrySet()),
                                new SequenceStepByKind(22));
                        SequenceStepByKind mapper = new SequenceStepByKind(23);
                        ComparatorByKind comparator = new ComparatorByKind(28);
                        ArrayList outcomes = new ArrayList<>();
                        Iterator iterator = filtered.iterator();
                        Iterator mapped = new MappingIterator(iterator, mapper);
                        while (mapped.hasNext()) {
                            outcomes.add(mapped.next());
                        }
                        MutableListOps.sortWith(outcomes, comparator);
                        Iterator sortedIterator = outcomes.iterator();
                        List sortedOutcomes;
                        // By element count, 0, 1 or more, returns the shared empty list, a
                        // singleton list or a fresh ArrayList copy.
                        if (!sortedIterator.hasNext()) {
                            sortedOutcomes = EmptyListHolder.INSTANCE;
                        } else {
                            Object first = sortedIterator.next();
                            if (!sortedIterator.hasNext()) {
                                sortedOutcomes = SingletonLists.of(first);
                            } else {
                                ArrayList copy = new ArrayList<>();
                                copy.add(first);
                                while (sortedIterator.hasNext()) {
                                    copy.add(sortedIterator.next());
                                }
                                sortedOutcomes = copy;
                            }
                        }
                        return sortedOutcomes;
                    }
                case 28:
                    {
                        TestServiceState testState = V2RayTestService.state;
                        Job job = kotlinx.coroutines.SupervisorKt.SupervisorJob(null);
                        Dispatchers dispatcher = Dispatchers.INSTANCE;
                        // A supervisor scope on an IO dispatcher view that runs at most 64 tasks
                        // in parallel.
                        return CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getIO().withParallelism(64, null)));
                    }
                default:
                    {
                        LazyHolder vpnHolder = V2RayVpnService.lazyHolder;
                        // Builds a NetworkRequest that requires both listed capabilities.
                        return new NetworkRequest.Builder().addCapability(12).addCapability(13).build();
                    }
            }
        } catch (Throwable thrown) {
            // Any throwable, including a checked exception, leaves invoke unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
