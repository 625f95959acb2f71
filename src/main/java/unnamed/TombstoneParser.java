/*
 * Turns a serialized tombstone protobuf into a flat map of string fields describing a native
 * crash. parseTombstone reads top-level tags through readTag, which draws on a per-parser budget
 * of 32768 reads and needs the hasMore callback to return true. Pid and uid are read as int32, the
 * signal and mapping submessages go through readLengthPrefixed with bound reader functions, the
 * abort message goes through readString, and all other fields go through skipField. After the last
 * tag it checks pid, uid and the signal range before building the result. Any failed check goes
 * through Preconditions.
 */
package unnamed;

import kotlin.text.Charsets;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Parses an Android native tombstone protobuf into a map of native exit summary fields.
 * Only the fields needed for that summary are interpreted.
 */
public final class TombstoneParser {
    public final CodedInput buffer;
    public final Clock hasMore;
    /**
     * Counts down once per readTag call that passes the hasMore check; once it reaches zero, every
     * further read fails.
     */
    public int remaining = 32768;

    public TombstoneParser(CodedInput input, Clock clock) {
        this.buffer = input;
        this.hasMore = clock;
    }

    public final LinkedHashMap parseTombstone(int pid, int uid) throws IOException {
        Integer parsedPid = null;
        Integer parsedUid = null;
        TombstoneSignal signal = null;
        LinkedHashMap nativeBuildIdsByLibrary = new LinkedHashMap();
        // Holds keys seen with two different build IDs, so a later matching entry cannot bring
        // them back.
        Set ambiguousLibraryPaths = new LinkedHashSet();
        String abortClass = "none";
        boolean abortMessagePresent = false;
        int mapCount = 0;
        while (true) {
            int fieldTag = readTag();
            // A zero tag marks the end of input and stops the loop.
            if (fieldTag == 0) {
                break;
            }
            if (fieldTag != 40) {
                if (fieldTag != 56) {
                    if (fieldTag != 82) {
                        if (fieldTag == 114) {
                            String abortMessage = readString();
                            // a null message was too long to be read, so it still counts as present
                            abortMessagePresent = abortMessage == null || abortMessage.length() > 0;
                            // A later abort message overwrites an earlier one. Example: "Scudo
                            // ERROR: ..." gives "scudo", while an empty string gives not present
                            // and "none".
                            abortClass = abortMessagePresent ? classifyAbortMessage(abortMessage) : "none";
                        } else if (fieldTag == 138) {
                            mapCount++;
                            // At most 4096 mapping entries are accepted.
                            if (mapCount > 4096) {
                                Preconditions.throwIllegalState("Check failed.");
                                return null;
                            }
                            Pair2 entry = (Pair2) readLengthPrefixed(new BoundFunctionReference(0, this, TombstoneParser.class, "mapping", "mapping()Lkotlin/Pair;", 0, 15));
                            String buildId = (String) entry.first;
                            String filePath = (String) entry.second;
                            // An entry is kept only when its first value is listed in
                            // StreamDecoder.NATIVE_LIBRARIES and its second value matches
                            // HEX_PATTERN with an even length; the second value is stored
                            // lowercased.
                            if (buildId != null && StreamDecoder.NATIVE_LIBRARIES.contains(buildId) && filePath != null && StreamDecoder.HEX_PATTERN.matches(filePath) && filePath.length() % 2 == 0 && !ambiguousLibraryPaths.contains(buildId)) {
                                String normalizedBuildId = filePath.toLowerCase(Locale.ROOT);
                                Object existingBuildId = nativeBuildIdsByLibrary.get(buildId);
                                // Example: "ABCD" then "abcd" for one key keeps "abcd"; a later
                                // "ef01" drops the key and marks it ambiguous, so even a further
                                // "abcd" is ignored.
                                if (existingBuildId == null || CheckUtils.areEqual(existingBuildId, normalizedBuildId)) {
                                    nativeBuildIdsByLibrary.put(buildId, normalizedBuildId);
                                } else {
                                    nativeBuildIdsByLibrary.remove(buildId);
                                    ambiguousLibraryPaths.add(buildId);
                                }
                            }
                        } else {
                            skipField(fieldTag);
                        }
                    } else {
                        // Signal, uid and pid may each appear once; a repeat fails the parse.
                        if (signal != null) {
                            Preconditions.throwIllegalState("Check failed.");
                            return null;
                        }
                        signal = (TombstoneSignal) readLengthPrefixed(new BoundFunctionReference(0, this, TombstoneParser.class, "signal", "signal()Lcom/belvetec/ang/util/exitevidence/NativeTombstoneSummary$Signal;", 0, 14));
                    }
                } else {
                    if (parsedUid != null) {
                        Preconditions.throwIllegalState("Check failed.");
                        return null;
                    }
                    parsedUid = buffer.readInt32();
                }
            } else {
                if (parsedPid != null) {
                    Preconditions.throwIllegalState("Check failed.");
                    return null;
                }
                parsedPid = buffer.readInt32();
            }
        }
        // Both ids must be present and equal the arguments, so a dump for another process is
        // rejected.
        if (!(parsedPid != null) || parsedPid.intValue() != pid || !(parsedUid != null) || parsedUid.intValue() != uid) {
            Preconditions.throwIllegalState("Check failed.");
            return null;
        }
        if (signal != null) {
            boolean hasFaultAddress = signal.hasFaultAddress;
            int signalNumber = signal.number;
            // Signal numbers outside 1..64 are rejected.
            if (1 > signalNumber || signalNumber >= 65) {
                Preconditions.throwIllegalState("Check failed.");
                return null;
            }
            LinkedHashMap logFields = new LinkedHashMap();
            logFields.put("nativeSummarySource", "aosp_tombstone_proto");
            logFields.put("nativeSignalNumber", String.valueOf(signalNumber));
            logFields.put("nativeSignalCode", String.valueOf(signal.code));
            logFields.put("nativeHasFaultAddress", String.valueOf(hasFaultAddress));
            logFields.put("nativeAbortMessagePresent", String.valueOf(abortMessagePresent));
            logFields.put("nativeAbortClass", abortClass);
            if (hasFaultAddress) {
                long faultAddress = signal.faultAddress;
                String faultAddressHex;
                if (faultAddress == 0) {
                    faultAddressHex = "0";
                } else if (faultAddress > 0) {
                    faultAddressHex = Long.toString(faultAddress, 16);
                } else {
                    // A negative address prints as unsigned hex. The shift is 4, each step takes
                    // the low nibble, and >>> brings in zeros, so -1 yields sixteen 'f' digits and
                    // "0xffffffffffffffff".
                    char[] digits = new char[64];
                    int shift = Integer.numberOfTrailingZeros(16);
                    int index = 64;
                    do {
                        index--;
                        digits[index] = Character.forDigit((int) faultAddress & (16 - 1), 16);
                        faultAddress = faultAddress >>> shift;
                    } while (faultAddress != 0);
                    faultAddressHex = new String(digits, index, 64 - index);
                }
                logFields.put("nativeFaultAddress", "0x" + faultAddressHex);
            }
            Iterator<Map.Entry<String, String>> it = nativeBuildIdsByLibrary.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                // Each library with an unambiguous build ID adds one key with the "nativeBuildId."
                // prefix.
                logFields.put("nativeBuildId." + entry.getKey(), entry.getValue());
            }
            return logFields;
        } else {
            // A tombstone with no signal field fails here.
            Preconditions.throwIllegalState("Required value was null.");
            return null;
        }
    }

    public final void skipField(int i) throws IOException {
        // The wire type is the tag's low three bits, e.g. 82 & 7 = 2. Types 3, 4, 6 and 7 fail, as
        // does a false return from the buffer's skipField.
        int wireType = i & 7;
        if ((wireType == 0 || wireType == 1 || wireType == 2 || wireType == 5) && buffer.skipField(i)) {
            return;
        }
        Preconditions.throwIllegalState("Check failed.");
    }

    public final int readTag() {
        // hasMore is checked first, so a false result fails without using up the budget.
        if (((Boolean) hasMore.invoke()).booleanValue() && remaining-- > 0) {
            return buffer.readTag();
        }
        Preconditions.throwIllegalState("Check failed.");
        return 0;
    }

    public final String readString() throws IOException {
        int length = buffer.readRawVarint32();
        if (!(length >= 0)) {
            Preconditions.throwIllegalArgument("Failed requirement.");
            return null;
        }
        // Strings over 4096 bytes are skipped and returned as null, and parseTombstone still
        // counts them as present.
        if (length > 4096) {
            buffer.skipRawBytes(length);
            return null;
        } else {
            byte[] readRawBytes = buffer.readRawBytes(length);
            readRawBytes.getClass();
            return new String(readRawBytes, Charsets.UTF_8);
        }
    }

    private static String classifyAbortMessage(String str) {
        if (str == null) {
            return "other_redacted";
        }
        // Only the category reaches the result, never the message text; a null or unmatched
        // message becomes "other_redacted".
        if (NumberParser.startsWith(str, "fdsan:", false) || NumberParser.startsWith(str, "attempted to close file descriptor", false)) {
            return "fdsan";
        }
        if (NumberParser.startsWith(str, "Scudo ERROR:", false)) {
            return "scudo";
        }
        if (NumberParser.startsWith(str, "GWP-ASan detected", false)) {
            return "gwp_asan";
        }
        if (NumberParser.startsWith(str, "fatal error:", false) || NumberParser.startsWith(str, "unexpected fault address", false)) {
            return "go_fatal";
        }
        if (NumberParser.startsWith(str, "panic:", false)) {
            return "go_panic";
        }
        return "other_redacted";
    }

    /**
     * Reads a length-delimited submessage with the given reader, limited to the submessage's bytes.
     */
    public final Object readLengthPrefixed(Clock clock) throws IOException {
        int length = buffer.readRawVarint32();
        if (length >= 0) {
            // The submessage reader sees only length bytes and must consume all of them; the old
            // limit is restored only on success.
            int oldLimit = buffer.pushLimit(length);
            Object result = clock.invoke();
            if (buffer.getBytesUntilLimit() != 0) {
                Preconditions.throwIllegalState("Check failed.");
                return null;
            }
            buffer.popLimit(oldLimit);
            return result;
        }
        Preconditions.throwIllegalArgument("Failed requirement.");
        return null;
    }
}
