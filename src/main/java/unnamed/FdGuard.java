/*
 * Watches this process's file descriptor usage against its open-file limits, reports rising
 * pressure to Crashlytics, and can request a core restart when sockets and pipes fill a nearly
 * full table. checkPressure reads the limits and open count and grades them into a level. On
 * saturation, a reportable level or spike, a pending report, or every fourth call, it takes a
 * snapshotFds view of descriptor kinds and app directories, with socket samples when a report is
 * due. It adds thread, VPN, protect, child-process and socket figures to build a one-line usage
 * summary. All state lives in static fields, so counters, last and peak counts, the pending
 * summary and the report latch carry from one call to the next.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.Os;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.belvetec.ang.dto.VpnInterfaceAddressConfig;
import com.belvetec.ang.util.FdLimitNative;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Has no instance members; every member shown is static, so the values below persist across calls
 * for the life of the process.
 */
public abstract class FdGuard {
    /**
     * Start-up descriptor figures read by checkPressure: indexes 0 and 1 are compared with the
     * current soft and hard limits, index 4 is reported as start_open when non-negative and index
     * 5 as raise_errno when non-zero; null leaves all of them out.
     */
    public static volatile long[] startFdStats;
    /**
     * Incremented on each checkPressure call; every fourth call takes a snapshot even when nothing
     * else asks for one.
     */
    public static long callCount;
    /**
     * Latch that lets one pressure exception be recorded; it is set when one is recorded and, in
     * the code here, cleared only when a core restart is requested.
     */
    public static boolean pressureReported;
    /**
     * Usage summary captured during saturation, held until a non-saturated call can report it
     * alongside the current summary.
     */
    public static String pendingContext;
    /**
     * elapsedRealtime of the last requested restart; null means none yet, so the 30-minute spacing
     * does not apply.
     */
    public static Long lastRestartMillis;
    /**
     * Number of restarts requested, appended to the usage summary as grd= once positive.
     */
    public static int restartCount;
    /**
     * Last limits text sent as a custom key, used to skip resending an unchanged string;
     * lastUsageSummary plays the same role for the usage text.
     */
    public static String lastLimitsSummary;
    public static String lastUsageSummary;
    public static final AtomicBoolean guardEnabled = new AtomicBoolean(false);
    /**
     * Descriptor count from the previous call, reported as prev= and passed to the spike test; -1
     * until the first call or when the count is unknown.
     */
    public static long lastFdCount = -1L;
    /**
     * Highest count seen; starting at -1 lets the first non-negative count become the peak.
     */
    public static long peakFdCount = -1L;

    /**
     * Classifies the open descriptors by their readlink target and returns weighted counts per
     * kind and per app directory plus optional socket samples, or null when the fd directory
     * cannot be listed and the table is not known to be full. Links that cannot be read are
     * skipped and add nothing to the total.
     */
    public static FdSnapshot snapshotFds(String packageName, long softLimit, boolean saturated, boolean collectSamples) {
        String[] names = new File("/proc/self/fd").list();
        List list;
        if (names != null) {
            ArrayList fds = new ArrayList<>();
            for (String name : names) {
                // Non-numeric names are dropped; sorting puts descriptors in ascending order, so
                // the fully inspected first 1024 are the lowest-numbered.
                Integer fd = StringConversions.toIntOrNull(10, name);
                if (fd != null) {
                    fds.add(fd);
                }
            }
            list = CollectionHelpers.sorted(fds);
        } else {
            // The fd directory cannot be listed: assume every slot up to the soft limit is taken
            if (!saturated || 1L > softLimit || softLimit >= 2147483648L) {
                return null;
            }
            // The list holds 0 up to softLimit minus one, so readlink may fail for unused slots,
            // and those are skipped below.
            list = CollectionHelpers.toList(RangeHelpers.until(0, (int) softLimit));
        }
        int size = list.size();
        // Small tables are inspected fully; large ones past the first 1024 entries by a stride
        // that is not a multiple of 2 or 3
        ScanPlan plan;
        if (size - 1024 <= 0) {
            int exact = Math.max(size, 0);
            plan = new ScanPlan(exact, 1);
        } else {
            int step;
            // Example: 10000 entries give (10000+3071)/4096 = 3, which is divisible by 3, then 4,
            // divisible by 2, so the stride is 5; 5000 entries give 1, so past 1024 every entry is
            // still read.
            for (step = Math.max((size + 3071) / 4096, 1); step > 1 && (step % 2 == 0 || step % 3 == 0); step++) {}
            plan = new ScanPlan(1024, step);
        }
        EnumMap kindCounts = new EnumMap<>(FdKind.class);
        HashMap dirCounts = new HashMap<>();
        int sampleCapacity;
        if (collectSamples) {
            // Socket samples are capped at 5120 slots; with collectSamples false both arrays are
            // empty and no samples are kept.
            sampleCapacity = Math.min(size, 5120);
        } else {
            sampleCapacity = 0;
        }
        int[] sampleFds = new int[sampleCapacity];
        int[] sampleWeights = new int[sampleCapacity];
        int sampleCount = 0;
        long total = 0L;
        int exactCount;
        int stride;
        // Advances by 1 through the first exactCount entries and by stride after that.
        for (int index = 0; index < size; index += index < exactCount ? 1 : stride) {
            stride = plan.stride;
            exactCount = plan.exactCount;
            // A sampled entry stands for the entries skipped after it
            long weight;
            if (index < exactCount) {
                weight = 1L;
            } else {
                // Weighting by the stride keeps the total close to the table size; the last sample
                // covers only what remains, e.g. with 20000 entries and stride 5 the entry at
                // index 19998 weighs 2.
                weight = Math.min(stride, size - index);
            }
            String target;
            try {
                Object fd = list.get(index);
                // readlink on /proc/self/fd/N gives the target, such as a path or a socket: or
                // pipe: pseudo-name; a descriptor closed since the listing raises ErrnoException
                // and is skipped.
                target = Os.readlink("/proc/self/fd/" + fd);
            } catch (ErrnoException e) {
                target = null;
            }
            if (target != null) {
                FdKind kind;
                // Order matters: the exact eventfd and eventpoll names are tested before the
                // generic anon_inode: prefix, and the tun device paths before the /dev/ prefix.
                if (StringConversions.startsWith(target, "socket:", false)) {
                    kind = FdKind.SOCKET;
                } else if (StringConversions.startsWith(target, "pipe:", false)) {
                    kind = FdKind.PIPE;
                } else if (target.equals("anon_inode:[eventfd]")) {
                    kind = FdKind.EVENTFD;
                } else if (target.equals("anon_inode:[eventpoll]")) {
                    kind = FdKind.EPOLL;
                } else if (StringConversions.startsWith(target, "anon_inode:", false)) {
                    kind = FdKind.ANON;
                } else if (target.equals("/dev/tun") || target.equals("/dev/net/tun")) {
                    kind = FdKind.TUN;
                } else if (StringConversions.startsWith(target, "/dev/", false)) {
                    kind = FdKind.DEVICE;
                } else if (StringConversions.startsWith(target, "/memfd:", false)) {
                    kind = FdKind.MEMFD;
                } else if (FdGuardSupport.appRelativePath(target, packageName) != null) {
                    kind = FdKind.APP_FILE;
                } else {
                    kind = FdKind.OTHER;
                    // Anything not matched above counts as CODE when it starts with one of
                    // FdGuardSupport.CODE_PREFIXES, and otherwise as OTHER.
                    for (Object prefix : (Iterable) FdGuardSupport.CODE_PREFIXES) {
                        if (StringConversions.startsWith(target, (String) prefix, false)) {
                            kind = FdKind.CODE;
                            break;
                        }
                    }
                }
                Long previous = (Long) kindCounts.get(kind);
                kindCounts.put(kind, Long.valueOf((previous != null ? previous.longValue() : 0L) + weight));
                // Only socket descriptors are sampled, each with its weight, until the capacity is
                // reached; later sockets are still counted but not sampled.
                if (kind == FdKind.SOCKET && sampleCount < sampleCapacity) {
                    sampleFds[sampleCount] = ((Number) list.get(index)).intValue();
                    sampleWeights[sampleCount] = (int) weight;
                    sampleCount++;
                }
                if (kind == FdKind.APP_FILE) {
                    String relative = FdGuardSupport.appRelativePath(target, packageName);
                    if (relative != null) {
                        ArrayList segments = new ArrayList<>();
                        // Example: a relative path files/a/b/c.txt splits into files, a, b and
                        // c.txt; dropping the file name and keeping two levels gives files/a,
                        // while a file with no directory part is counted under ".".
                        for (Object part : (Iterable) StringSearch.split(relative, new char[]{'/'}, 0, 6)) {
                            if (((String) part).length() > 0) {
                                segments.add(part);
                            }
                        }
                        List dirs = CollectionHelpers.dropLast(segments);
                        String dir;
                        if (dirs.isEmpty()) {
                            dir = ".";
                        } else {
                            dir = CollectionHelpers.joinToString((Iterable) CollectionHelpers.take((Iterable) dirs, 2), "/", null, null, 0, null, 62);
                        }
                        Long previousDir = (Long) dirCounts.get(dir);
                        dirCounts.put(dir, (previousDir != null ? previousDir.longValue() : 0L) + weight);
                    }
                }
                // Only descriptors whose link could be read add to the total, so it can be below
                // the listed count.
                total += weight;
            }
        }
        // Trims the sample arrays to the number actually filled.
        int[] socketFds = Arrays.copyOf(sampleFds, sampleCount);
        int[] socketWeights = Arrays.copyOf(sampleWeights, sampleCount);
        int planStride = plan.stride;
        return new FdSnapshot(kindCounts, dirCounts, total, planStride, socketFds, socketWeights);
    }

    /**
     * Runs one check: reads the limits and open count, grades the pressure, updates the shared
     * statics and, when warranted, builds the usage summary, records a pressure exception and may
     * request a core restart. Each optional probe is wrapped so that a failure drops only its own
     * part of the summary.
     */
    public static void checkPressure(Context context) {
        GuardLevel guard = GuardLevel.GUARD;
        Map emptyMap = EmptyMapHolder.INSTANCE;
        callCount += 1L;
        // The native reader returns soft limit, hard limit and open count at indexes 0 to 2; null
        // switches to the /proc files.
        long[] limits = FdLimitNative.readLimits();
        long hardLimit;
        long fdCount;
        long softLimit;
        if (limits != null) {
            softLimit = limits[0];
            hardLimit = limits[1];
            fdCount = limits[2];
        } else {
            Long unknown = -1L;
            ValuePair parsed;
            try {
                // A read or parse failure leaves both limits at -1, which later yields the UNKNOWN
                // level.
                parsed = FdGuardSupport.parseLimits(FileHelpers.readText(new File("/proc/self/limits"), TextCharsets.UTF_8));
            } catch (Exception e) {
                parsed = new ValuePair(unknown, unknown);
            }
            softLimit = ((Number) parsed.first).longValue();
            hardLimit = ((Number) parsed.second).longValue();
            String[] names = new File("/proc/self/fd").list();
            if (names != null) {
                // In this fallback the count is an entry count or -1, so it never equals -24, and
                // saturation can only come from the native reader.
                fdCount = names.length;
            } else {
                fdCount = -1L;
            }
        }
        // -24 is -EMFILE: the descriptor table is full
        boolean saturated;
        if (fdCount == -24L) {
            saturated = true;
        } else {
            saturated = false;
        }
        // A saturated table is treated as sitting exactly at its soft limit when that limit is
        // known; any other negative count becomes -1.
        if (fdCount < 0L) {
            if (fdCount == -24L && softLimit > 0L) {
                fdCount = softLimit;
            } else {
                fdCount = -1L;
            }
        }
        long previousCount = lastFdCount;
        lastFdCount = fdCount;
        if (fdCount > peakFdCount) {
            peakFdCount = fdCount;
        }
        // Sign of the count: -1 for unknown, 0 for empty, 1 otherwise.
        int countSign = fdCount < 0L ? -1 : fdCount == 0L ? 0 : 1;
        GuardLevel level;
        // Example with soft limit 1024: 922 gives 92200 against 92160 and is GUARD; 820 gives
        // 82000 against 81920 and is REPORT; 819 is NORMAL. Multiplying the count instead of
        // dividing it avoids integer rounding.
        if (countSign >= 0 && softLimit > 0L) {
            long scaled = fdCount * 100L;
            if (scaled >= 90L * softLimit) {
                level = guard;
            } else {
                level = scaled >= 80L * softLimit ? GuardLevel.REPORT : GuardLevel.NORMAL;
            }
        } else {
            level = GuardLevel.UNKNOWN;
        }
        boolean spike = FdGuardSupport.isSpike(fdCount, previousCount, softLimit);
        // The limits key is updated only when not saturated, and only when its text has changed
        // since the last send.
        if (!saturated) {
            long[] start = startFdStats;
            Long startSoft = start != null ? Long.valueOf(start[0]) : null;
            Long startHard = start != null ? Long.valueOf(start[1]) : null;
            Long startOpen = start != null ? Long.valueOf(start[4]) : null;
            Long raiseErrno = start != null ? Long.valueOf(start[5]) : null;
            StringBuilder builder = new StringBuilder();
            builder.append(softLimit);
            builder.append('/');
            builder.append(hardLimit);
            // start= appears only when the start-up limits differ from the current ones.
            if (startSoft != null && startHard != null && (startSoft.longValue() != softLimit || startHard.longValue() != hardLimit)) {
                builder.append(" start=");
                builder.append(startSoft.longValue());
                builder.append('/');
                builder.append(startHard.longValue());
            }
            if (startOpen != null && startOpen >= 0L) {
                builder.append(" start_open=");
                builder.append(startOpen.longValue());
            }
            if (raiseErrno != null && raiseErrno.longValue() != 0L) {
                builder.append(" raise_errno=");
                builder.append(raiseErrno.longValue());
            }
            String limitsSummary = builder.toString();
            if (!limitsSummary.equals(lastLimitsSummary)) {
                try {
                    FirebaseCrashlytics crashlytics = FirebaseManager.crashlytics;
                    if (crashlytics != null) {
                        crashlytics.setCustomKey("fd_limit", limitsSummary);
                    }
                } catch (Exception e) {
                    Log.e("FirebaseManager", "Failed to set custom key", e);
                }
                // Remembered whether or not a Crashlytics instance was present.
                lastLimitsSummary = limitsSummary;
            }
        }
        long calls = callCount;
        boolean hasPending = pendingContext != null;
        // The costly part runs when saturated, when a report is pending, when the level or a spike
        // is reportable, or on every fourth call.
        if (saturated || hasPending || FdGuardSupport.shouldReport(level, spike) || calls % 4L == 0L) {
            // Socket samples, and the native socket query that uses them, are gathered only for a
            // reportable level or spike.
            boolean collectSockets = FdGuardSupport.shouldReport(level, spike);
            FdSnapshot snapshot = null;
            try {
                String packageName = context.getPackageName();
                // A thrown error or a null return leaves snapshot null; the summary then uses
                // empty maps and stride 1.
                snapshot = snapshotFds(packageName, softLimit, saturated, collectSockets);
            } catch (Throwable e) {}
            // The VPN, child-process and own-address probes below run only while a tun descriptor
            // is among the counted ones.
            boolean tunOpen = snapshot != null && snapshot.countOf(FdKind.TUN) > 0L;
            long peak = peakFdCount;
            String[] tasks = new File("/proc/self/task").list();
            int threadCount;
            if (tasks != null) {
                threadCount = tasks.length;
            } else {
                threadCount = -1;
            }
            // Minutes since this process started, by integer division.
            long uptimeMinutes = (SystemClock.elapsedRealtime() - android.os.Process.getStartElapsedRealtime()) / 60000L;
            Map snapshotKinds = snapshot != null ? snapshot.kindCounts : null;
            Map kindCounts = snapshotKinds == null ? emptyMap : snapshotKinds;
            Map dirCounts = snapshot != null ? snapshot.dirCounts : null;
            if (dirCounts == null) {
                dirCounts = emptyMap;
            }
            int stride;
            if (snapshot != null) {
                stride = snapshot.stride;
            } else {
                stride = 1;
            }
            Boolean selfVpn;
            if (tunOpen) {
                try {
                    // Null means the probe failed or was not run, and the field is then left out
                    // of the summary.
                    selfVpn = VpnStateProbe.isSelfVpn();
                } catch (Throwable e) {
                    selfVpn = null;
                }
            } else {
                selfVpn = null;
            }
            Boolean hasHolder;
            if (tunOpen) {
                try {
                    hasHolder = VpnStateProbe.getHolder() != null;
                } catch (Throwable e) {
                    hasHolder = null;
                }
            } else {
                hasHolder = null;
            }
            ProtectSnapshot protect = null;
            try {
                // On any error protect stays null and the prot= and pb= fields are left out.
                long protectCount = ProtectStats.protectCount.get();
                long protectFailCount = ProtectStats.protectFailCount.get();
                long protectNoOwnerCount = ProtectStats.protectNoOwnerCount.get();
                long pbOCount = ProtectStats.pbOCount.get();
                long pbTCount = ProtectStats.pbTCount.get();
                long pbNCount = ProtectStats.pbNCount.get();
                protect = new ProtectSnapshot(protectCount, protectFailCount, protectNoOwnerCount, Long.valueOf(pbOCount), Long.valueOf(pbTCount), Long.valueOf(pbNCount));
            } catch (Throwable e) {}
            // Count child processes of this app by their /proc/<pid>/stat parent pid
            Map childCounts = emptyMap;
            if (tunOpen) {
                try {
                    int myPid = android.os.Process.myPid();
                    HashMap counts = new HashMap<>();
                    // Only numeric entries are processes; this process is skipped and at most 512
                    // others are read.
                    String[] entries = new File("/proc").list();
                    if (entries == null) {
                        entries = new String[0];
                    }
                    int scanned = 0;
                    for (String entry : entries) {
                        Integer pid = StringConversions.toIntOrNull(10, entry);
                        if (pid == null || pid == myPid) {
                            continue;
                        }
                        scanned++;
                        // scanned is incremented before the check, so the 513th candidate stops
                        // the loop.
                        if (scanned > 512) {
                            break;
                        }
                        String stat;
                        try {
                            stat = FileHelpers.readText(new File("/proc/" + pid + "/stat"), TextCharsets.UTF_8);
                        } catch (Exception e) {
                            continue;
                        }
                        ProcStat procStat = null;
                        // The name sits between the first '(' and the last ')' because it may
                        // itself contain spaces or parentheses.
                        int open = StringSearch.indexOf(stat, '(', 0, 6);
                        int close = StringSearch.lastIndexOf(stat, ')', 0, 6);
                        if (open >= 0 && close >= open) {
                            // The field after the state is the parent pid
                            String rest = StringSearch.trim(stat.substring(close + 1)).toString();
                            // After the name come the state and then the parent pid, so index 1 of
                            // the split remainder is the parent.
                            String parentField = (String) CollectionHelpers.getOrNull(StringSearch.split(rest, new char[]{' '}, 0, 6), 1);
                            if (parentField != null) {
                                Integer parentPid = StringConversions.toIntOrNull(10, parentField);
                                if (parentPid != null) {
                                    procStat = new ProcStat(parentPid, stat.substring(open + 1, close));
                                }
                            }
                        }
                        if (procStat == null) {
                            continue;
                        }
                        // Only direct children of this process are counted, grouped under a label
                        // chosen by name prefix.
                        if (procStat.parentPid == myPid) {
                            String name = procStat.name;
                            String label;
                            if (StringConversions.startsWith(name, "libhysteria2", false)) {
                                label = "hy2";
                            } else if (StringConversions.startsWith(name, "libtun2socks", false)) {
                                label = "t2s";
                            } else {
                                label = "other";
                            }
                            Long previous = (Long) counts.get(label);
                            long value;
                            if (previous != null) {
                                value = previous;
                            } else {
                                value = 0L;
                            }
                            counts.put(label, value + 1L);
                        }
                    }
                    // The map replaces the empty default only when the whole scan finishes; an
                    // exception keeps it empty.
                    childCounts = counts;
                } catch (Throwable e) {}
            }
            SocketSummary sockets = null;
            if (collectSockets && snapshot != null) {
                try {
                    int[] weights = snapshot.socketWeights;
                    int[] picks;
                    // With up to 256 samples, every one is queried.
                    if (weights.length <= 256) {
                        int length = weights.length;
                        picks = new int[length];
                        for (int k = 0; k < length; k++) {
                            picks[k] = k;
                        }
                    } else {
                        // Pick up to 256 samples, spread by their weights
                        int length = weights.length;
                        // Negative weights count as zero; a zero total leaves no picks, and so no
                        // socket query.
                        long totalWeight = 0L;
                        for (int k = 0; k < length; k++) {
                            int weight = weights[k];
                            if (weight < 0) {
                                weight = 0;
                            }
                            totalWeight += (long) weight;
                        }
                        if (totalWeight <= 0L) {
                            picks = new int[0];
                        } else {
                            int[] chosen = new int[256];
                            long cumulative = 0L;
                            long slot = 0L;
                            int chosenCount = 0;
                            for (int k = 0; k < length; k++) {
                                int weight = weights[k];
                                if (weight < 0) {
                                    weight = 0;
                                }
                                cumulative += (long) weight;
                                if (slot < 256L) {
                                    long threshold = cumulative * 256L;
                                    // Slot s is taken by the sample whose cumulative weight range
                                    // covers s*totalWeight/256; the inner loop skips every slot
                                    // the same sample covers, so each sample is chosen at most
                                    // once. Example: 512 samples of weight 1 total 512; sample 0
                                    // takes slot 0, sample 1 fails 512 < 512, sample 2 takes slot
                                    // 1, so every other sample is chosen, 256 in all.
                                    if (slot * totalWeight < threshold) {
                                        chosen[chosenCount++] = k;
                                        for (; slot < 256L && slot * totalWeight < threshold; slot += 1L) {}
                                    }
                                }
                            }
                            picks = Arrays.copyOf(chosen, chosenCount);
                        }
                    }
                    long[] socketInfo;
                    if (picks.length == 0) {
                        socketInfo = null;
                    } else {
                        int length = picks.length;
                        int[] fds = new int[length];
                        for (int k = 0; k < length; k++) {
                            // Maps the picked sample indexes back to descriptor numbers for the
                            // native query.
                            fds[k] = snapshot.socketFds[picks[k]];
                        }
                        socketInfo = FdLimitNative.querySockets(fds);
                    }
                    if (socketInfo != null) {
                        Set ownAddresses = null;
                        if (tunOpen) {
                            try {
                                String[] addresses = new String[2];
                                // The VPN's own IPv4 and IPv6 addresses are passed to the
                                // summarizer; if reading them fails, null is passed.
                                VpnInterfaceAddressConfig config = VpnConfigStore.getAddressConfig();
                                addresses[0] = config.getIpv4Address();
                                addresses[1] = config.getIpv6Address();
                                ownAddresses = FdGuardSupport.toAddressSet(addresses);
                            } catch (Throwable e) {
                                ownAddresses = null;
                            }
                        }
                        sockets = FdGuardSupport.summarizeSockets(socketInfo, ownAddresses);
                    }
                } catch (Throwable e) {
                    sockets = null;
                }
            }
            int restarts = restartCount;
            StringBuilder builder = new StringBuilder("n=");
            builder.append(fdCount);
            builder.append('/');
            builder.append(softLimit);
            if (countSign >= 0 && softLimit > 0L) {
                builder.append(" (");
                // Integer percentage, e.g. 922*100/1024 = 90.
                builder.append(fdCount * 100L / softLimit);
                builder.append("%)");
            }
            BuilderHelpers.append(builder, " hard=", hardLimit, " prev=");
            builder.append(previousCount);
            BuilderHelpers.append(builder, " peak=", peak, " thr=");
            builder.append(threadCount);
            builder.append(" up=");
            builder.append(uptimeMinutes);
            builder.append('m');
            if (saturated) {
                builder.append(" sat=1");
            }
            if (restarts > 0) {
                builder.append(" grd=");
                builder.append(restarts);
            }
            // stride= shows that the kind counts were estimated from a strided scan.
            if (stride > 1) {
                builder.append(" stride=");
                builder.append(stride);
            }
            if (selfVpn != null) {
                int flag = selfVpn.booleanValue() ? 1 : 0;
                builder.append(" self_vpn=");
                builder.append(flag);
            }
            if (hasHolder != null) {
                int flag = hasHolder.booleanValue() ? 1 : 0;
                builder.append(" holder=");
                builder.append(flag);
            }
            if (protect != null) {
                Long pbN = protect.pbN;
                Long pbT = protect.pbT;
                Long pbO = protect.pbO;
                builder.append(" prot=");
                builder.append(protect.protect);
                builder.append(" prot_fail=");
                builder.append(protect.protectFail);
                builder.append(" prot_noown=");
                builder.append(protect.protectNoOwner);
                builder.append(" pb=o:");
                builder.append(pbO.longValue());
                builder.append(",t:");
                builder.append(pbT.longValue());
                builder.append(",n:");
                builder.append(pbN.longValue());
            }
            ArrayList activeChildren = new ArrayList<>();
            for (Object entry : (Iterable) childCounts.entrySet()) {
                if (((Number) ((Map.Entry) entry).getValue()).longValue() > 0L) {
                    activeChildren.add(entry);
                }
            }
            // Only labels with a positive count appear in child=.
            List sortedChildren = CollectionHelpers.sortedWith(activeChildren, new IndexedComparator(6));
            if (!sortedChildren.isEmpty()) {
                builder.append(" child=");
                builder.append(CollectionHelpers.joinToString((Iterable) sortedChildren, ",", null, null, 0, new IndexedTransform(17), 30));
            }
            int capacity = MapHelpers.mapCapacity(kindCounts.size());
            // LinkedHashMap keeps the EnumMap's kind order while kinds are renamed to labels,
            // before topEntries is asked for six of them.
            Map labelCounts = new LinkedHashMap<>(capacity);
            for (Map.Entry entry : (Set<Map.Entry>) kindCounts.entrySet()) {
                labelCounts.put(((FdKind) entry.getKey()).label, entry.getValue());
            }
            ArrayList topKinds = FdGuardSupport.topEntries(6, labelCounts);
            if (!topKinds.isEmpty()) {
                builder.append(" | ");
                builder.append(CollectionHelpers.joinToString(topKinds, " ", null, null, 0, new IndexedTransform(18), 30));
            }
            // Up to three app directories are asked for here.
            ArrayList topDirs = FdGuardSupport.topEntries(3, dirCounts);
            if (!topDirs.isEmpty()) {
                builder.append(" | app: ");
                builder.append(CollectionHelpers.joinToString(topDirs, " ", null, null, 0, new IndexedTransform(19), 30));
            }
            if (sockets != null) {
                String topPeer = sockets.topPeer;
                Integer vtTotal = sockets.vtTotal;
                int top = sockets.top;
                builder.append(" | sock=");
                builder.append(sockets.total);
                builder.append(':');
                // Of these seven counters only the positive ones are printed, in this order.
                ValuePair[] pairs = new ValuePair[7];
                pairs[0] = new ValuePair("lo", sockets.loopback);
                pairs[1] = new ValuePair("top", Integer.valueOf(top));
                pairs[2] = new ValuePair("pub", sockets.publicCount);
                pairs[3] = new ValuePair("fake", sockets.fake);
                pairs[4] = new ValuePair("nopeer", sockets.noPeer);
                pairs[5] = new ValuePair("nonip", sockets.nonIp);
                pairs[6] = new ValuePair("err", sockets.errors);
                ArrayList nonZero = new ArrayList<>();
                for (Object pair : (Iterable) ArrayHelpers.listOf(pairs)) {
                    if (((Number) ((ValuePair) pair).second).intValue() > 0) {
                        nonZero.add(pair);
                    }
                }
                for (ValuePair pair : (ArrayList<ValuePair>) nonZero) {
                    builder.append(' ');
                    builder.append((String) pair.first);
                    builder.append('=');
                    builder.append(((Number) pair.second).intValue());
                }
                Number viaTun = sockets.viaTun;
                if (viaTun != null) {
                    int value = viaTun.intValue();
                    builder.append(" viatun=");
                    builder.append(value);
                }
                if (vtTotal != null) {
                    builder.append(" vt_prot=");
                    builder.append(sockets.vtProtected);
                    builder.append('/');
                    builder.append(vtTotal.intValue());
                    builder.append(" vt_sel=");
                    builder.append(sockets.vtSelected);
                }
                // topc= and topp= appear only when top is positive and a peer is known.
                if (top > 0 && topPeer != null) {
                    builder.append(" topc=");
                    builder.append(topPeer);
                    Number topPeerCount = sockets.topPeerCount;
                    if (topPeerCount != null) {
                        long value = topPeerCount.longValue();
                        builder.append(" topp=");
                        builder.append(value);
                    }
                }
            }
            String usage = builder.toString();
            // Like the limits key, fd_usage is sent only when not saturated and changed.
            if (!saturated && !usage.equals(lastUsageSummary)) {
                try {
                    FirebaseCrashlytics crashlytics = FirebaseManager.crashlytics;
                    if (crashlytics != null) {
                        crashlytics.setCustomKey("fd_usage", usage);
                    }
                } catch (Exception e) {
                    Log.e("FirebaseManager", "Failed to set custom key", e);
                }
                lastUsageSummary = usage;
            }
            // While saturated, keep the first summary to report once the table recovers
            if (saturated && !pressureReported && pendingContext == null) {
                pendingContext = usage;
            }
            boolean pending = pendingContext != null;
            // Fires at most once per latch: when not saturated and either a summary is pending or
            // the level or spike is reportable. With a pending summary the message is the
            // saturated summary, then " || now: ", then the current one.
            if (!pressureReported && !saturated && (pending || FdGuardSupport.shouldReport(level, spike))) {
                pressureReported = true;
                String pendingUsage = pendingContext;
                String message = pendingUsage != null ? StringJoin.concat(pendingUsage, " || now: ", usage) : usage;
                // Cleared before recording so the pending text is used only once.
                pendingContext = null;
                FdPressureException exception = new FdPressureException(message);
                try {
                    FirebaseCrashlytics crashlytics = FirebaseManager.crashlytics;
                    if (crashlytics != null) {
                        crashlytics.setCustomKey("error_context", "fd_pressure");
                    }
                    FirebaseCrashlytics recorder = FirebaseManager.crashlytics;
                    if (recorder != null) {
                        recorder.recordException(exception);
                    }
                    Log.e("FirebaseManager", "Exception logged to Crashlytics: " + "fd_pressure", exception);
                } catch (Exception e) {
                    Log.e("FirebaseManager", "Failed to log exception to Crashlytics", e);
                }
            }
            // Socket, pipe and total counts come from the weighted snapshot and are zero without
            // one.
            long now = SystemClock.elapsedRealtime();
            long socketCount;
            if (snapshot != null) {
                socketCount = snapshot.countOf(FdKind.SOCKET);
            } else {
                socketCount = 0L;
            }
            long pipeCount = snapshot != null ? snapshot.countOf(FdKind.PIPE) : 0L;
            long totalCount;
            if (snapshot != null) {
                totalCount = snapshot.total;
            } else {
                totalCount = 0L;
            }
            // Example: a sampled total of 1000 with 200 sockets and 350 pipes passes both ratios,
            // 550*2 = 1100 >= 1000 and 200*8 = 1600 >= 1000; a soft limit under 1024 or no tun
            // descriptor rules a restart out.
            Long lastRestart = lastRestartMillis;
            // Restart the core at most every 30 minutes when sockets and pipes dominate a nearly full table
            if (softLimit >= 1024L && tunOpen && (level == guard || FdGuardSupport.isSpike(fdCount, previousCount, softLimit)) && totalCount > 0L
                    && (pipeCount + socketCount) * 2L >= totalCount && socketCount * 8L >= totalCount
                    && (lastRestart == null || now - lastRestart >= 1800000L)) {
                try {
                    boolean running = CoreController.isRunning();
                    boolean starting = CoreController.isStarting();
                    boolean stopping = CoreController.isStopping();
                    boolean restarting = CoreController.isRestartPending();
                    // A core that is not running, or is already starting, stopping or restarting,
                    // leaves the restart for a later call; nothing is recorded, so the next
                    // qualifying call tries again.
                    if (!running || starting || stopping || restarting) {
                        return;
                    }
                } catch (Throwable e) {
                    // An error while reading the core state also skips the restart.
                    return;
                }
                // Recording the time and count before restarting enforces the 30-minute spacing;
                // clearing pressureReported lets a later pressure be reported again.
                lastRestartMillis = now;
                restartCount++;
                pressureReported = false;
                Log.w("FdPressure", "descriptor table nearly full; restarting the core: ".concat(usage));
                String note = "fd guard: core restart requested (" + usage + ")";
                try {
                    FirebaseCrashlytics crashlytics = FirebaseManager.crashlytics;
                    if (crashlytics != null) {
                        crashlytics.log(note);
                    }
                } catch (Exception e) {
                    Log.e("FirebaseManager", "Failed to log message to Crashlytics", e);
                }
                // Hands the restart to CoreController with the caller's context.
                CoreController.restartCore(context);
            }
        }
    }
}
