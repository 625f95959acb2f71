package unnamed;

import android.app.ApplicationExitInfo;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

public final class ExitTraceCache {
    public static final Base64Codec hashNamePattern;
    public static final Base64Codec entryNamePattern;
    public static final Base64Codec pendingNamePattern;
    public static final Base64Codec rollbackNamePattern;
    public final File directory;
    public final AppInfo2 config;
    public final CancelCheck shouldContinue;
    public final Clock wallClock = CurrentTimeMillis.INSTANCE;
    public final Clock uptimeClock = UptimeMillisFunction.instance;
    public final Limits limits = new Limits();
    public final SuspendFunction2 fileMover = new RenameFileMover(5);
    public final SuspendFunction1 fileDeleter = new ValueMapper(14);

    public ExitTraceCache(File directory, AppInfo2 config, CancelCheck shouldContinue) {
        this.directory = directory;
        this.config = config;
        this.shouldContinue = shouldContinue;
    }

    public final void sweep(ArrayList<ExitRecord> exitHistory) throws IOException, NoSuchAlgorithmException {
        if ((Boolean) shouldContinue.invoke() == false) {
            return;
        }
        long cacheStartUptimeMs = ((Number) uptimeClock.invoke()).longValue();
        if (directory.exists() == false && directory.mkdirs() == false) {
            return;
        }
        if (Files.isSymbolicLink(directory.toPath()) || directory.isDirectory() == false) {
            return;
        }
        File[] existingFiles = directory.listFiles();
        // An interrupted replacement leaves at most one rollback directory that has to be resolved first
        boolean rollbackResolved = false;
        if (existingFiles != null) {
            ArrayList<File> rollbacks = new ArrayList<>();
            for (File file : existingFiles) {
                String name = file.getName();
                Base64Codec base64Codec = rollbackNamePattern;
                if (base64Codec.matches(name)) {
                    rollbacks.add(file);
                }
            }
            if (rollbacks.size() <= 1) {
                File rollback = (File) Collections2.firstOrNull(rollbacks);
                if (rollback == null) {
                    rollbackResolved = true;
                } else {
                    MatchHolder matchResult = rollbackNamePattern.matchEntire(rollback.getName());
                    if (matchResult != null) {
                        File newEntry = new File(directory, "e-" + ((GroupList) matchResult.getGroupValues()).get(1));
                        File oldEntry = new File(directory, "e-" + ((GroupList) matchResult.getGroupValues()).get(2));
                        if (Files.isSymbolicLink(rollback.toPath()) == false && rollback.isDirectory()) {
                            CachedEntry oldCached = readEntry(oldEntry);
                            if (oldCached != null) {
                                rollbackResolved = deleteEntry(rollback);
                            } else if (newEntry.exists() == false && oldEntry.exists() == false) {
                                rollbackResolved = (Boolean) fileMover.invoke(rollback, newEntry);
                            }
                        }
                    }
                }
            }
        }
        if (rollbackResolved == false) {
            return;
        }

        List<ExitRecord> ownExits = new ArrayList<>();
        for (ExitRecord exit : (Iterable<ExitRecord>) Collections2.take(exitHistory, 32)) {
            if (exit.realUid == config.uid) {
                ownExits.add(exit);
            }
        }
        List<ExitRecord> sortedExits = Collections2.sortedWith(ownExits, new Comparator4(4));
        ArrayList<String> fingerprints = new ArrayList<>(IterableExt.collectionSizeOrDefault(sortedExits, 10));
        for (ExitRecord exit : sortedExits) {
            fingerprints.add(entryKey(exit));
        }
        Set<String> desiredFingerprints = Collections2.toSet(fingerprints);

        List protectedFingerprints = null;
        try {
            File expiredFile = new File(directory, "expired-sha256.txt");
            if (Files.isSymbolicLink(expiredFile.toPath()) == false) {
                if (expiredFile.exists() == false) {
                    protectedFingerprints = EmptyItems.INSTANCE;
                } else if (expiredFile.isFile() && expiredFile.length() <= 32 * 65L) {
                    List<String> lines = new ArrayList<>();
                    LineCollector cb = new LineCollector(0, lines);
                    InputStreamReader isr = new InputStreamReader(new FileInputStream(expiredFile), TextCharsets.UTF8);
                    BufferedReader br = new BufferedReader(isr);
                    LineReader.forEachLine(br, cb);

                    if (lines.size() <= 32) {
                        boolean allMatch = true;
                        if (lines.isEmpty() == false) {
                            Iterator<String> it = lines.iterator();
                            while (it.hasNext()) {
                                String line = (String) it.next();
                                if (hashNamePattern.matches(line) == false) {
                                    allMatch = false;
                                    break;
                                }
                            }
                        }
                        if (allMatch) {
                            protectedFingerprints = Collections2.toList(Collections2.toMutableSet(lines));
                        }
                    }
                }
            }
        } catch (Exception e) {
            protectedFingerprints = null;
        }
        if (protectedFingerprints == null) {
            return;
        }

        ArrayList<String> keptFingerprints = new ArrayList<String>(protectedFingerprints);
        List<File> unprotectedEntries = new ArrayList<>();
        long now = ((Number) wallClock.invoke()).longValue();
        List<CachedEntry> protectedEntries = new ArrayList<>();

        File[] mainFiles = directory.listFiles();
        if (mainFiles != null) {
            for (File file : mainFiles) {
                if (hasTimeLeft(this, cacheStartUptimeMs) == false) {
                    return;
                }
                String name = file.getName();
                Base64Codec base64Codec = pendingNamePattern;
                if (base64Codec.matches(name)) {
                    if (deleteEntry(file) == false) {
                        return;
                    }
                    continue;
                }
                String name2 = file.getName();
                Base64Codec base64Codec2 = entryNamePattern;
                if (base64Codec2.matches(name2)) {
                    CachedEntry entry = readEntry(file);
                    if (entry == null) {
                        if (deleteEntry(file) == false) {
                            return;
                        }
                        continue;
                    }
                    if (now - entry.collectedAtMs >= 604800000L) {
                        String fingerprint = StringUtils.removePrefix(file.getName(), "e-");
                        if (keptFingerprints.contains(fingerprint) == false) {
                            keptFingerprints.add(fingerprint);
                        }
                        unprotectedEntries.add(file);
                    } else {
                        protectedEntries.add(entry);
                    }
                }
            }

            while (keptFingerprints.size() > 32) {
                Iterator<String> it = keptFingerprints.iterator();
                int idx = 0;
                boolean found = false;
                while (it.hasNext()) {
                    String fp = (String) it.next();
                    if (desiredFingerprints.contains(fp) == false) {
                        found = true;
                        break;
                    }
                    idx++;
                }
                if (found == false) {
                    idx = 0;
                }
                keptFingerprints.remove(idx);
            }

            if (hasTimeLeft(this, cacheStartUptimeMs) == false) {
                return;
            }

            File tempExpiredFile = new File(directory, "expired-sha256.tmp");
            boolean tempReplaced = false;
            if (Files.isSymbolicLink(tempExpiredFile.toPath()) == false) {
                if (tempExpiredFile.exists() == false || (tempExpiredFile.isFile() && (Boolean) fileDeleter.invoke(tempExpiredFile))) {
                    if (keptFingerprints.equals(protectedFingerprints)) {
                        tempReplaced = true;
                    } else {
                        try {
                            try {
                                FileOutputStream writeStream = new FileOutputStream(tempExpiredFile);
                                try {
                                    String contents = Collections2.joinToString(keptFingerprints, "\n", null, keptFingerprints.isEmpty() ? "" : "\n", 0, null, 58);
                                    Charset charset = TextCharsets.UTF8;
                                    writeStream.write(contents.getBytes(charset));
                                    writeStream.getFD().sync();
                                } catch (Throwable th) {
                                    Closeables.closeSuppressed(writeStream, th);
                                    throw th;
                                }
                                writeStream.close();
                                tempReplaced = (Boolean) fileMover.invoke(tempExpiredFile, new File(directory, "expired-sha256.txt"));
                            } catch (Exception e) {
                                tempReplaced = false;
                            }
                        } finally {
                            fileDeleter.invoke(tempExpiredFile);
                        }
                    }
                }
            }
            if (tempReplaced == false) {
                return;
            }

            Iterator<File> unprotectedIt = unprotectedEntries.iterator();
            while (unprotectedIt.hasNext()) {
                if (deleteEntry((File) unprotectedIt.next()) == false) {
                    return;
                }
            }

            while (true) {
                if (protectedEntries.size() <= 8) {
                    long totalSize = 0;
                    for (CachedEntry entry : protectedEntries) {
                        totalSize += entry.size;
                    }
                    if (totalSize + 4160L <= 67108864L) {
                        break;
                    }
                }

                Iterator<CachedEntry> protectedIt = protectedEntries.iterator();
                CachedEntry victim = null;
                if (protectedIt.hasNext()) {
                    CachedEntry first = protectedIt.next();
                    victim = first;
                    if (protectedIt.hasNext()) {
                        long minTime = first.exitTimestampMs;
                        do {
                            CachedEntry current = protectedIt.next();
                            long currentTime = current.exitTimestampMs;
                            if (minTime > currentTime) {
                                victim = current;
                                minTime = currentTime;
                            }
                        } while (protectedIt.hasNext());
                    }
                }
                if (victim == null) {
                    break;
                }

                if (deleteEntry(victim.file) == false) {
                    return;
                }
                protectedEntries.remove(victim);
            }

            Set<String> deletedEntryNames = new LinkedHashSet<>();
            boolean canCommitEntries = true;
            for (ExitRecord exit : sortedExits) {
                if (canCommitEntries && hasTimeLeft(this, cacheStartUptimeMs) && deletedEntryNames.size() < 8) {
                    String fingerprint = entryKey(exit);
                    if (keptFingerprints.contains(fingerprint) == false) {
                        File target = new File(directory, "e-" + fingerprint);
                        boolean exists = false;
                        if (protectedEntries.isEmpty() == false) {
                            for (CachedEntry entry : protectedEntries) {
                                if (entry.file.equals(target)) {
                                    exists = true;
                                    break;
                                }
                            }
                        }
                        if (exists) {
                            String name = target.getName();
                            deletedEntryNames.add(name);
                        } else if (target.exists() == false) {
                            CachedEntry matchingEntry = null;
                            if (protectedEntries.size() < 8 == false) {
                                List<CachedEntry> filteredEntries = new ArrayList<>();
                                for (CachedEntry entry : protectedEntries) {
                                    if (deletedEntryNames.contains(entry.file.getName()) == false && entry.exitTimestampMs <= exit.timestampMs) {
                                        filteredEntries.add(entry);
                                    }
                                }
                                Iterator<CachedEntry> filteredIt = filteredEntries.iterator();
                                if (filteredIt.hasNext()) {
                                    CachedEntry first = filteredIt.next();
                                    matchingEntry = first;
                                    if (filteredIt.hasNext()) {
                                        long minTime = first.exitTimestampMs;
                                        do {
                                            CachedEntry current = filteredIt.next();
                                            long currentTime = current.exitTimestampMs;
                                            if (minTime > currentTime) {
                                                matchingEntry = current;
                                                minTime = currentTime;
                                            }
                                        } while (filteredIt.hasNext());
                                    }
                                }
                                if (matchingEntry == null) {
                                    continue;
                                }
                            }

                            File pendingDir = null;
                            try {
                                InputStream inputStream = InputStreams.open((ApplicationExitInfo) exit.traceHandle.raw);
                                Pair2<Long, String> traceResult = null;
                                if (inputStream != null) {
                                    try {
                                        if (hasTimeLeft(this, cacheStartUptimeMs) == false) {
                                            throw new CacheAbortException();
                                        }

                                        long cachePendingBytes = 0;
                                        Iterator<CachedEntry> pendingIt = protectedEntries.iterator();
                                        while (pendingIt.hasNext()) {
                                            CachedEntry entry = pendingIt.next();
                                            cachePendingBytes += entry.size;
                                        }

                                        long traceLimit = Math.min(16777216L, 67039168L - cachePendingBytes);
                                        if (traceLimit > 0) {
                                            pendingDir = new File(directory, "pending-" + UUID.randomUUID());
                                            if (pendingDir.mkdir()) {
                                                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                                                FileOutputStream traceStream = new FileOutputStream(new File(pendingDir, "trace.bin"));
                                                long totalRead = 0;
                                                try {
                                                    byte[] buffer = new byte[32768];
                                                    while (true) {
                                                        if (hasTimeLeft(this, cacheStartUptimeMs) == false) {
                                                            throw new CacheAbortException();
                                                        }
                                                        int readCount = inputStream.read(buffer);
                                                        if (readCount < 0) {
                                                            traceStream.getFD().sync();
                                                            break;
                                                        }

                                                        boolean madeProgress = false;
                                                        if (readCount != 0) {
                                                            madeProgress = true;
                                                            totalRead += readCount;
                                                            long minCopyLimit = traceLimit;
                                                            if (totalRead <= minCopyLimit) {
                                                                traceStream.write(buffer, 0, readCount);
                                                                digest.update(buffer, 0, readCount);
                                                            } else {
                                                                throw new SizeLimitException();
                                                            }
                                                        }
                                                        if (madeProgress == false) {
                                                            throw new IOException("No stream progress");
                                                        }
                                                    }
                                                } catch (Throwable th) {
                                                    Closeables.closeSuppressed(traceStream, th);
                                                    throw th;
                                                }
                                                traceStream.close();
                                                if (totalRead != 0) {
                                                    Long size = totalRead;
                                                    byte[] digestBytes = digest.digest();
                                                    String hash = ArraysUtil.joinToString(digestBytes, new ValueMapper(15));
                                                    traceResult = new Pair2<>(size, hash);
                                                }
                                            } else {
                                                pendingDir = null;
                                            }
                                        }
                                    } catch (Throwable th) {
                                        Closeables.closeSuppressed(inputStream, th);
                                        throw th;
                                    }
                                    inputStream.close();
                                }

                                if (traceResult != null) {
                                    if (hasTimeLeft(this, cacheStartUptimeMs) == false) {
                                        throw new CacheAbortException();
                                    }

                                    long traceBytes = ((Number) traceResult.first).longValue();
                                    String traceSha256 = (String) traceResult.second;
                                    long collectedAtMs = ((Number) wallClock.invoke()).longValue();
                                    File manifestFile = new File(pendingDir, "manifest.properties");
                                    Properties manifest = buildManifest(exit, collectedAtMs, traceBytes, traceSha256);
                                    FileOutputStream manifestStream = new FileOutputStream(manifestFile);
                                    try {
                                        manifest.store(manifestStream, null);
                                        manifestStream.getFD().sync();
                                    } catch (Throwable th) {
                                        Closeables.closeSuppressed(manifestStream, th);
                                        throw th;
                                    }

                                    manifestStream.close();
                                    long manifestBytes = manifestFile.length();
                                    if (manifestBytes <= 65536L) {
                                        if (hasTimeLeft(this, cacheStartUptimeMs) == false) {
                                            throw new CacheAbortException();
                                        }
                                        boolean replaced = replaceEntry(pendingDir, target, matchingEntry != null ? matchingEntry.file : null, new CancelCheck(this, cacheStartUptimeMs, 0));
                                        if (replaced) {
                                            if (matchingEntry != null) {
                                                protectedEntries.remove(matchingEntry);
                                            }
                                            CachedEntry committedEntry = new CachedEntry(target, collectedAtMs, exit.timestampMs, traceBytes + manifestBytes);
                                            protectedEntries.add(committedEntry);
                                            String name2 = target.getName();
                                            deletedEntryNames.add(name2);
                                            long cacheBytes = 0;
                                            Iterator<CachedEntry> protectedIt2 = protectedEntries.iterator();
                                            while (protectedIt2.hasNext()) {
                                                cacheBytes += protectedIt2.next().size;
                                            }
                                            int lastIdx = protectedEntries.size() - 1;
                                            protectedEntries.set(lastIdx, persistEntry(committedEntry, exit, manifest, cacheBytes, new CancelCheck(this, cacheStartUptimeMs, 1)));
                                        }
                                    }
                                }
                            } catch (CacheAbortException e2) {
                                if (pendingDir != null) {
                                    try {
                                        deleteEntry(pendingDir);
                                    } catch (Exception e3) {
                                        // Ignore delete failure
                                    }
                                }
                                return;
                            } catch (Exception e3) {
                                // The pending directory is cleaned up below
                            } catch (Throwable th) {
                                if (pendingDir != null) {
                                    try {
                                        deleteEntry(pendingDir);
                                    } catch (Exception e4) {
                                        // Ignore delete failure
                                    }
                                }
                                throw th;
                            }

                            if (pendingDir != null) {
                                try {
                                    canCommitEntries = deleteEntry(pendingDir);
                                } catch (Exception e5) {
                                    canCommitEntries = false;
                                }
                            } else {
                                canCommitEntries = true;
                            }
                        }
                    }
                } else {
                    return;
                }
            }
        }
    }

    public final String entryKey(ExitRecord exit) throws IOException, NoSuchAlgorithmException {
        String s = config.packageName;
        String str = exit.processName;
        String pid = String.valueOf(exit.pid);
        String realUid = String.valueOf(exit.realUid);
        String packageUid = String.valueOf(exit.packageUid);
        String timestamp = String.valueOf(exit.timestampMs);
        String reason = String.valueOf(exit.reason);

        String key = Collections2.joinToString(
                ArrayIterable.asList(new String[]{s, str, pid, realUid, packageUid, timestamp, reason}),
                "\u0000", null, null, 0, null, 62);

        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        byte[] keyBytes = key.getBytes(TextCharsets.ASCII);
        byte[] hash = digest.digest(keyBytes);
        return ArraysUtil.joinToString(hash, new ValueMapper(15));
    }

    public final Properties buildManifest(ExitRecord exit, long collectedAtMs, long traceBytes, String sha256) {
        Properties result = new Properties();
        result.setProperty("schema", "1");
        result.setProperty("complete", "true");
        result.setProperty("package", config.packageName);
        result.setProperty("collectorVersionName", "10.10.68");
        result.setProperty("collectorVersionCode", String.valueOf(10011110));
        result.setProperty("collectorSdk", String.valueOf(config.sdk));
        result.setProperty("collectedAtEpochMs", String.valueOf(collectedAtMs));
        result.setProperty("exitTimestampEpochMs", String.valueOf(exit.timestampMs));
        result.setProperty("processName", StringUtils.truncate(1024, exit.processName));
        result.setProperty("pid", String.valueOf(exit.pid));
        result.setProperty("realUid", String.valueOf(exit.realUid));
        result.setProperty("packageUid", String.valueOf(exit.packageUid));
        result.setProperty("definingUid", String.valueOf(exit.definingUid));
        result.setProperty("reason", String.valueOf(exit.reason));
        result.setProperty("status", String.valueOf(exit.status));
        result.setProperty("importance", String.valueOf(exit.importance));
        result.setProperty("pssKb", String.valueOf(exit.pssKb));
        result.setProperty("rssKb", String.valueOf(exit.rssKb));
        String description = exit.description;
        if (description == null) {
            description = "";
        }
        result.setProperty("description", StringUtils.truncate(4096, description));
        String traceFormatHint;
        if (config.sdk >= 31 && exit.reason == 5) {
            traceFormatHint = "native_tombstone_protobuf_or_os_trace";
        } else {
            traceFormatHint = "os_trace_bytes";
        }
        result.setProperty("traceFormatHint", traceFormatHint);
        result.setProperty("bytes", String.valueOf(traceBytes));
        result.setProperty("sha256", sha256);
        return result;
    }

    public final boolean replaceEntry(File temporaryDirectory, File finalDirectory, File oldEntryDirectory, CancelCheck shouldContinue) throws CacheAbortException {
        if ((Boolean) shouldContinue.invoke() == false) {
            throw new CacheAbortException();
        }
        if (oldEntryDirectory == null) {
            return (Boolean) fileMover.invoke(temporaryDirectory, finalDirectory);
        }

        String oldHash = StringUtils.removePrefix(oldEntryDirectory.getName(), "e-");
        String newHash = StringUtils.removePrefix(finalDirectory.getName(), "e-");
        File backupDirectory = new File(directory, StringJoiner.concat("rollback-", oldHash, "-", newHash));
        if (backupDirectory.exists() || (Boolean) fileMover.invoke(oldEntryDirectory, backupDirectory) == false) {
            return false;
        }

        boolean moved;
        try {
            if ((Boolean) shouldContinue.invoke() == false) {
                throw new CacheAbortException();
            }
            moved = (Boolean) fileMover.invoke(temporaryDirectory, finalDirectory);
        } catch (Throwable th) {
            boolean restored = false;
            try {
                restored = (Boolean) fileMover.invoke(backupDirectory, oldEntryDirectory);
            } catch (Exception e) {
                // Ignore move failure
            }
            if (restored == false) {
                throw new CacheAbortException();
            }
            throw th;
        }

        boolean cleaned = false;
        try {
            cleaned = moved ? deleteEntry(backupDirectory) : (Boolean) fileMover.invoke(backupDirectory, oldEntryDirectory);
        } catch (Exception e) {
            // Ignore move failure
        }
        if (cleaned == false) {
            throw new CacheAbortException();
        }
        return moved;
    }

    public final CachedEntry persistEntry(CachedEntry entry, ExitRecord exit, Properties baseManifest, long extraCacheBytes, CancelCheck shouldContinue) throws IOException, CacheAbortException {
        if ((Boolean) shouldContinue.invoke() == false) {
            return entry;
        }

        File traceFile = new File(entry.file, "trace.bin");
        Map emptyEntries = EmptyEntries.INSTANCE;
        Map<String, String> desktopMapping = emptyEntries;

        if (config.sdk >= 31 && exit.reason == 5) {
            long startUptimeMs = ((Number) uptimeClock.invoke()).longValue();
            try {
                FileInputStream inputStream = new FileInputStream(traceFile);
                Map<String, String> parsedMapping;
                try {
                    parsedMapping = StreamDecoder.decode(inputStream, exit.pid, exit.realUid, (int) Math.min(16777216L, 16777216L), new DecodeCallback(shouldContinue, this, startUptimeMs, 0));
                } catch (Throwable th) {
                    Closeables.closeSuppressed(inputStream, th);
                    throw th;
                }
                inputStream.close();
                desktopMapping = parsedMapping;
            } catch (Exception e) {
                desktopMapping = emptyEntries;
            } catch (LinkageError e3) {
                desktopMapping = emptyEntries;
            }
        }

        if (desktopMapping.isEmpty() == false && (Boolean) shouldContinue.invoke() != false) {
            ByteArrayOutputStream bytesStream = new ByteArrayOutputStream();
            Properties manifestCopy = new Properties();
            manifestCopy.putAll(baseManifest);

            Iterator<Map.Entry<String, String>> entryIt = desktopMapping.entrySet().iterator();
            while (entryIt.hasNext()) {
                Map.Entry<String, String> mappingEntry = entryIt.next();
                manifestCopy.setProperty(mappingEntry.getKey(), mappingEntry.getValue());
            }

            manifestCopy.store(bytesStream, null);
            byte[] manifestBytes = bytesStream.toByteArray();

            if (manifestBytes.length <= 65536L) {
                long cacheBytesAfterWrite = extraCacheBytes + manifestBytes.length + 4160L;
                if (cacheBytesAfterWrite <= 67108864L) {
                    String pendingDirName = "pending-" + UUID.randomUUID();
                    File pendingDir = new File(directory, pendingDirName);
                    if (pendingDir.mkdir()) {
                        try {
                            File manifestFile = new File(pendingDir, "manifest.properties");
                            FileOutputStream manifestStream = new FileOutputStream(manifestFile);
                            try {
                                manifestStream.write(manifestBytes);
                                manifestStream.getFD().sync();
                            } catch (Throwable th) {
                                Closeables.closeSuppressed(manifestStream, th);
                                throw th;
                            }
                            manifestStream.close();
                            if ((Boolean) shouldContinue.invoke() == false) {
                                return entry;
                            }
                            File targetManifestFile = new File(entry.file, "manifest.properties");
                            long oldManifestBytes = targetManifestFile.length();
                            if ((Boolean) fileMover.invoke(manifestFile, targetManifestFile) == false) {
                                return entry;
                            }
                            return new CachedEntry(entry.file, entry.collectedAtMs, entry.exitTimestampMs, entry.size - oldManifestBytes + manifestBytes.length);
                        } catch (Exception e) {
                            // Ignore IO failure
                        } finally {
                            boolean deleted = false;
                            try {
                                deleted = deleteEntry(pendingDir);
                            } catch (Exception e) {
                                // Ignore delete failure
                            }
                            if (deleted == false) {
                                throw new CacheAbortException();
                            }
                        }
                    }
                }
            }
        }
        return entry;
    }

    public final CachedEntry readEntry(File entryDirectory) {
        try {
            if (entryDirectory.isDirectory() == false || Files.isSymbolicLink(entryDirectory.toPath()) != false) {
                return null;
            }
            File manifestFile = new File(entryDirectory, "manifest.properties");
            File traceFile = new File(entryDirectory, "trace.bin");
            File[] children = entryDirectory.listFiles();
            if (children == null) {
                return null;
            }

            for (File child : children) {
                if (Objects2.areEqual(child.getName(), "trace.bin") == false && Objects2.areEqual(child.getName(), "manifest.properties") == false) {
                    return null;
                }
            }
            if (manifestFile.length() <= 65536L && Files.isSymbolicLink(manifestFile.toPath()) == false && Files.isSymbolicLink(traceFile.toPath()) == false) {
                Properties manifest = new Properties();
                FileInputStream manifestStream = new FileInputStream(manifestFile);
                try {
                    manifest.load(manifestStream);
                } catch (Throwable th) {
                    Closeables.closeSuppressed(manifestStream, th);
                    throw th;
                }
                manifestStream.close();

                String bytesProp = manifest.getProperty("bytes");
                long traceBytes = Long.parseLong(bytesProp);

                if (Objects2.areEqual(manifest.getProperty("schema"), "1") && Objects2.areEqual(manifest.getProperty("complete"), "true") && traceFile.isFile() && traceBytes > 0 && traceBytes == traceFile.length() && traceBytes <= 16777216L) {
                    String collectedAtProp = manifest.getProperty("collectedAtEpochMs");
                    long collectedAtMs = Long.parseLong(collectedAtProp);

                    String exitTimestampProp = manifest.getProperty("exitTimestampEpochMs");
                    long exitTimestampMs = Long.parseLong(exitTimestampProp);

                    return new CachedEntry(entryDirectory, collectedAtMs, exitTimestampMs, traceBytes + manifestFile.length());
                }
            }
        } catch (Exception e) {
            // Ignore parsing failure
        }
        return null;
    }

    public final boolean deleteEntry(File entryDirectory) {
        if (entryDirectory.exists() == false) {
            return true;
        }
        if (Objects2.areEqual(entryDirectory.getParentFile(), directory) == false || entryDirectory.isDirectory() == false || Files.isSymbolicLink(entryDirectory.toPath()) != false) {
            return false;
        }

        String name = entryDirectory.getName();
        if (entryNamePattern.matches(name) == false) {
            String name2 = entryDirectory.getName();
            if (pendingNamePattern.matches(name2) == false) {
                String name3 = entryDirectory.getName();
                if (rollbackNamePattern.matches(name3) == false) {
                    return false;
                }
            }
        }

        File[] children = entryDirectory.listFiles();
        if (children == null) {
            return false;
        }

        for (File child : children) {
            if (Objects2.areEqual(child.getName(), "trace.bin") == false && Objects2.areEqual(child.getName(), "manifest.properties") == false) {
                return false;
            }
        }

        for (File child : children) {
            if (child.isDirectory() != false || Files.isSymbolicLink(child.toPath()) != false) {
                return false;
            }
        }

        for (File child : children) {
            if ((Boolean) fileDeleter.invoke(child) == false) {
                return false;
            }
        }
        return (Boolean) fileDeleter.invoke(entryDirectory);
    }

    static {
        hashNamePattern = new Base64Codec("[0-9a-f]{64}");
        entryNamePattern = new Base64Codec("e-[0-9a-f]{64}");
        pendingNamePattern = new Base64Codec("pending-[0-9a-f-]{36}");
        rollbackNamePattern = new Base64Codec("rollback-([0-9a-f]{64})-([0-9a-f]{64})");
    }

    public static final boolean hasTimeLeft(ExitTraceCache cache, long cacheStartUptimeMs) {
        return (Boolean) cache.shouldContinue.invoke() && ((Number) cache.uptimeClock.invoke()).longValue() - cacheStartUptimeMs < 5000L;
    }
}
