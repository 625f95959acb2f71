package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CodingErrorAction;
import java.security.DigestInputStream;
import java.security.DigestOutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class DraftStore {
	/** Seven-day retention window for drafts, in milliseconds. **/
    private static final long DRAFT_RETENTION = 604800000L;

    public static final Object lock = new Object();

    public static final Base64Codec draftIdPattern = new Base64Codec("[a-f0-9]{32}");
    public static final Base64Codec draftFilePattern = new Base64Codec("[a-f0-9]{32}\\.(draft|pending)");

    // Separate caps so even a snapshot of all inputs fits within the file size bound.
    private static final int MAX_CONFIG_BYTES = 1024;
    private static final int MAX_TITLE_BYTES = 64 * 1024;
    private static final int MAX_TEXT_BYTES = 8 * 1024 * 1024;
    private static final long MAX_DRAFT_FILE_BYTES = 64L * 1024 * 1024;

    /** Magic number at the start of every draft file. **/
    private static final int DRAFT_MAGIC = 0x43434431;

     public final File directory;

     public final kotlin.jvm.functions.Function0 clock;

     public final kotlin.jvm.functions.Function2 renamer;

    public DraftStore(File directory) {
        this.directory = directory;
        this.clock = System::currentTimeMillis;
        this.renamer = (from, to) -> ((File) from).renameTo((File) to);
    }

	public static byte[] encodeUtf8(String text)

            throws CharacterCodingException {
        CharsetEncoder encoder = kotlin.text.Charsets.UTF_8.newEncoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
        encoder.onMalformedInput(codingErrorAction);
        encoder.onUnmappableCharacter(codingErrorAction);
        ByteBuffer buffer = encoder.encode(CharBuffer.wrap(text));
        byte[] bArray = new byte[buffer.remaining()];
        buffer.get(bArray);
        return bArray;
    }

	// Rejects ids that do not match the expected pattern or that resolve outside the directory.
	public final File resolveDraftFile(String draftId, String extension) throws IOException {

        if (!draftIdPattern.matches(draftId)) {
            Preconditions.fail("Invalid draft reference");
            return null;
        }
        File file = new File(directory, draftId + extension);
        File canonicalParent = file.getCanonicalFile().getParentFile();
        File canonicalDirectory = directory.getCanonicalFile();
        if (!CheckUtils.isSameFile(canonicalParent, canonicalDirectory)) {
            Preconditions.fail("Invalid draft location");
            return null;
        }

        return file;

    }

    public final void deleteStaleDrafts(String preserveDraftId) {

        if (!directory.exists()) {
            return;
        }
        long removalThreshold = ((Number) clock.invoke()).longValue() - DRAFT_RETENTION;
        File[] listFiles = directory.listFiles();
        if (listFiles == null) {
            return;
        }
        for (File file : listFiles) {
            if (file.isFile()) {
                String fileName = file.getName();

                if (draftFilePattern.matches(fileName)) {
                    String name = file.getName();
                    String prefix = preserveDraftId == null ? "!" : preserveDraftId;

                    if (!NumberParser.startsWith(name, prefix, false) && file.lastModified() <= removalThreshold) {
                        file.delete();
                    }
                    continue;
                }
            }
        }
    }

    public final void deleteDraft(final String draftId) throws IOException {
        synchronized (lock) {
            Iterable files = (Iterable) ArrayIterable.of(new File[]{resolveDraftFile(draftId, ".draft"), resolveDraftFile(draftId, ".pending")});
            ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(files, 10));
            for (File file : (Iterable<File>) files) {
                list.add(Boolean.valueOf(!file.exists() || file.delete()));
            }
            if (!list.isEmpty()) {
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    if (!(Boolean) iterator.next()) {
                        throw new IOException("Draft could not be deleted");
                    }
                }
            }
        }
    }

    public final Draft readDraft(final String draftId, final String configIdentifier) throws IOException, NoSuchAlgorithmException {
        Draft draft;
        synchronized (lock) {
            File file = resolveDraftFile(draftId, ".draft");
            if (!file.isFile() || file.length() > 8455248L) {
                throw new IOException("Draft unavailable");
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            DataInputStream input = new DataInputStream(new DigestInputStream(new FileInputStream(file), digest));
            try {
                if (input.readInt() != DRAFT_MAGIC) {
                    throw new IOException("Draft format is invalid");
                }
                if (input.readLong() <= ((Number) clock.invoke()).longValue() - DRAFT_RETENTION) {
                    throw new IOException("Draft expired");
                }
                long revision = input.readLong();
                if (revision < 0) {
                    throw new IOException("Draft revision is invalid");
                }
                String configuration = readBoundedString(input, MAX_CONFIG_BYTES);
                if (!configuration.equals(configIdentifier)) {
                    throw new IOException("Draft belongs to another configuration");
                }
                String str = readBoundedString(input, MAX_TITLE_BYTES);
                String draftText = readBoundedString(input, MAX_TEXT_BYTES);
                int textSelectionStart = MathUtils.clamp(input.readInt(), 0, draftText.length());
                int textSelectionEnd = MathUtils.clamp(input.readInt(), 0, draftText.length());
                int titleSelectionStart = MathUtils.clamp(input.readInt(), 0, str.length());
                int titleSelectionEnd = MathUtils.clamp(input.readInt(), 0, str.length());
                byte[] digestBytes = digest.digest();
                byte[] expectedDigest = new byte[32];
                input.readFully(expectedDigest);
                if (!MessageDigest.isEqual(digestBytes, expectedDigest)) {
                    throw new IOException("Draft integrity check failed");
                }
                if (input.read() != -1) {
                    throw new IOException("Draft has unexpected trailing data");
                }
                draft = new Draft(configuration, revision, str, draftText, textSelectionStart, textSelectionEnd, titleSelectionStart, titleSelectionEnd);
            } catch (Throwable th) {
                CloseableUtil.closeQuietly(input, th);
                throw th;
            }
            input.close();
        }
        return draft;
    }

    public final void writeDraft(String draftId, Draft draft) throws IOException, NoSuchAlgorithmException {
        synchronized (lock) {
            File file = resolveDraftFile(draftId, ".draft");
            File pendingFile = resolveDraftFile(draftId, ".pending");
            boolean z = false;
            if (!(draft.revision >= 0)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            if (draft.config.length() > MAX_CONFIG_BYTES || draft.title.length() > MAX_TITLE_BYTES || draft.text.length() > MAX_TEXT_BYTES) {
                throw new IllegalArgumentException("Draft exceeds its size limit".toString());
            }
            byte[] configurationBytes = encodeUtf8(draft.config);
            byte[] titleBytes = encodeUtf8(draft.title);
            byte[] draftBytes = encodeUtf8(draft.text);
            if (configurationBytes.length > MAX_CONFIG_BYTES || titleBytes.length > MAX_TITLE_BYTES || draftBytes.length > MAX_TEXT_BYTES) {
                throw new IllegalArgumentException("Draft exceeds its size limit".toString());
            }

            if (this.directory.isDirectory() || this.directory.mkdirs()) {
                z = true;
            }
            if (!z) {
                throw new IOException("Draft directory unavailable");
            }
            deleteStaleDrafts(draftId);
            if (pendingFile.exists() && !pendingFile.delete()) {
                throw new IOException("Pending draft could not be removed");
            }
            int estimatedSize = configurationBytes.length + 80 + titleBytes.length + draftBytes.length;
            File[] listFiles = this.directory.listFiles();
            if (listFiles == null) {
                throw new IOException("Draft directory could not be listed");
            }

            ArrayList list = new ArrayList();
            for (File candidate : listFiles) {
                String name = candidate.getName();
                if (draftFilePattern.matches(name)) {
                    list.add(candidate);
                }
            }
            Iterator iterator = list.iterator();
            long currentSize = 0;
            while (iterator.hasNext()) {
                currentSize += ((File) iterator.next()).length();
            }
            if (currentSize > MAX_DRAFT_FILE_BYTES - ((long) estimatedSize)) {
                throw new IOException("Draft storage limit reached");
            }
            try {
                FileOutputStream rawOutput = new FileOutputStream(pendingFile);
                try {
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    DataOutputStream output = new DataOutputStream(new DigestOutputStream(rawOutput, digest));
                    output.writeInt(DRAFT_MAGIC);
                    output.writeLong(((Number) clock.invoke()).longValue());
                    output.writeLong(draft.revision);
                    byte[][] byteArrays = {configurationBytes, titleBytes, draftBytes};
                    for (byte[] array : (List<byte[]>) ArrayIterable.of(byteArrays)) {
                        output.writeInt(array.length);
                        output.write(array);
                    }
                    output.writeInt(draft.textSelectionStart);
                    output.writeInt(draft.textSelectionEnd);
                    output.writeInt(draft.titleSelectionStart);
                    output.writeInt(draft.titleSelectionEnd);
                    output.flush();
                    rawOutput.write(digest.digest());
                    rawOutput.getFD().sync();
                } catch (Throwable th) {
                    CloseableUtil.closeQuietly(rawOutput, th);
                    throw th;
                }
                rawOutput.close();
                if (!(Boolean) renamer.invoke(pendingFile, file)) {
                    throw new IOException("Draft could not be committed");
                }
            } finally {
                if (pendingFile.exists()) {
                    pendingFile.delete();
                }
            }
        }
    }

    public static String readBoundedString(DataInputStream input, int limit) throws IOException {
        int length = input.readInt();
        if (length < 0 || length > limit) {
            Preconditions.fail("Draft field size is invalid");
            return null;
        }
        byte[] bytes = new byte[length];
        input.readFully(bytes);
        CharsetDecoder decoder = kotlin.text.Charsets.UTF_8.newDecoder();
        CodingErrorAction codingErrorAction = CodingErrorAction.REPORT;
        decoder.onMalformedInput(codingErrorAction);
        decoder.onUnmappableCharacter(codingErrorAction);
        return decoder.decode(ByteBuffer.wrap(bytes)).toString();
    }

}
