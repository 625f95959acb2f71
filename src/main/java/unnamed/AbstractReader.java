/*
 * Base class that collects several unrelated helpers sharing four public fields, whose meaning
 * depends on the helper using them. Subclasses implement the abstract methods that read a tagged
 * binary stream: tags, varints, fixed-width and zigzag numbers, strings, bytes, and nested limits.
 * They also implement view tag access. The concrete helpers use the fields in different ways:
 * `setProperty` treats `lastIndex` as a minimum SDK and `tagKey` as a view tag key; `readShort`
 * treats them as a buffer base and length; the iterator methods treat them as a cursor over an
 * IndexedHashMap. A subclass should use only the helpers that match how it fills the fields.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ConcurrentModificationException;

public abstract class AbstractReader {

    public Object source;
    public int tagKey;
    public int lastIndex;
    public int expectedModCount;

    /**
     * Kind 2 only creates the shared RegistryHolder on first use and leaves the fields at their
     * defaults. Every other kind sets the SDK threshold to 100 and the notification value to
     * Integer.MAX_VALUE. With these values setProperty takes the tag path unless the SDK level is
     * at least 100.
     */
    public AbstractReader(int kind){
        switch (kind) {
            case 2:
                if (RegistryHolder.instance == null) {
                    RegistryHolder.instance = new RegistryHolder(12);
                }
                return;
            default:
                this.lastIndex = 100;
                this.expectedModCount = Integer.MAX_VALUE;
                return;
        }
    }

    public AbstractReader() {
    }

    /**
     * `tagKey` is the cursor slot; there are more entries while it is below the map's `length`.
     */
    public boolean hasNext() {
        return this.tagKey< ((IndexedHashMap)this.source).length;
    }

    public abstract int readTag() throws IOException;

    public abstract long readInt64() throws IOException;

    public abstract String readString() throws IOException;

    public abstract String readStringRequireUtf8() throws IOException;

    public abstract int getLastTag();

    public abstract int readInt32() throws IOException;

    public abstract long readUInt64() throws IOException;

    public abstract boolean shouldUpdateTag(Object current, Object tag);

    public abstract boolean skipField(int tag) throws IOException;

    public abstract void skipBytes(int size) throws IOException;

    public abstract void checkLastTagWas(int value) throws InvalidDataException;

    public abstract Object getTagFromView(View view);

    public abstract void setTagInternal(View view, Object tag);

    public abstract int getTotalBytesRead();

    public abstract int getBytesUntilLimit();

    public abstract boolean isAtEnd() throws IOException;

    public abstract void popLimit(int oldLimit);

    public abstract int pushLimit(int byteLimit) throws InvalidDataException;

    public abstract boolean readBool() throws IOException;

    public abstract ByteArrayLiteral readBytes() throws IOException;

    public abstract double readDouble() throws IOException;

    public abstract int readUInt32() throws IOException;

    public abstract int readEnum() throws IOException;

    public abstract long readFixed64() throws IOException;

    public abstract float readFloat() throws IOException;

    public abstract int readFixed32() throws IOException;

    public abstract long readSFixed64() throws IOException;

    public abstract byte[] readRawBytes(int size) throws IOException;

    public abstract int readSFixed32() throws IOException;

    public abstract int readSInt32() throws IOException;

    public abstract long readSInt64() throws IOException;


    /**
     * Decodes a little-endian base-128 varint whose first byte has already been read, keeping the
     * low 32 bits. For example, 0xAC then 0x02 gives 44 | (2 << 7) = 300. A first byte without the
     * continuation bit is returned as is. End of stream in the middle of a value throws the
     * truncated error.
     */
    public static int readRawVarint32(int firstByte, FileInputStream input) throws IOException {
        if ((firstByte & 128) == 0) {
            return firstByte;
        } else {
            int result = firstByte & 127;
            int offset = 7;

            while(offset < 32) {
                int b = input.read();
                if (b == -1) {
                    throw InvalidDataException.truncated();
                }

                result |= (b & 127) << offset;
                if ((b & 128) == 0) {
                    return result;
                }

                offset += 7;
            }

            // Discard the upper bytes of a 64-bit varint.
            while(offset < 64) {
                int b = input.read();
                if (b == -1) {
                    throw InvalidDataException.truncated();
                }

                if ((b & 128) == 0) {
                    return result;
                }

                offset += 7;
            }

            throw InvalidDataException.malformedVarint();
        }
    }

    /**
     * Stores the value on the view; below the minimum SDK it is kept as a view tag
     * and accessibility is notified of the change.
     */
    public void setProperty(View view, Object value) {
        if (Build.VERSION.SDK_INT >= this.lastIndex) {
            setTagInternal(view, value);
            return;
        }
        // From here on, the SDK is below `lastIndex`, so the tag path is used.
        int sdk = Build.VERSION.SDK_INT;
        int minSdk = this.lastIndex;
        DelegateCompat delegateCompat = null;
        Object current;
        if (sdk >= minSdk) {
            current = getTagFromView(view);
        } else {
            // Reads the tag stored under `tagKey` and treats it as absent unless it is an instance
            // of the Class held in `source`.
            current = view.getTag(this.tagKey);
            if (!((Class) this.source).isInstance(current)) {
                current = null;
            }
        }
        if (shouldUpdateTag(current, value)) {
            // Makes sure the view has an accessibility delegate before the change. It reuses the
            // compat wrapped by an existing adapter, wraps any other existing delegate, or
            // installs a new DelegateCompat.
            View.AccessibilityDelegate delegate = ViewHelper.getAccessibilityDelegate(view);
            if (delegate != null) {
                if (delegate instanceof DelegateAdapter) {
                    delegateCompat = ((DelegateAdapter) delegate).compat;
                } else {
                    delegateCompat = new DelegateCompat(delegate);
                }
            }
            ViewHelper.setAccessibilityDelegate(view, delegateCompat == null ? new DelegateCompat() : delegateCompat);
            view.setTag(this.tagKey, value);
            // Passes `expectedModCount` as the change type reported to accessibility.
            ViewHelper.notifyStateChanged(view, this.expectedModCount);
        }
    }

    /**
     * Reads a two-byte value at offset `lastIndex + i` from the ByteBuffer in `source`.
     * `expectedModCount` acts as the length, so with base 8, i = 4 reads bytes 12 and 13, and any
     * i at or past the length returns 0.
     */
    public int readShort(int i) {
        if (i < this.expectedModCount) {
            return ((ByteBuffer)this.source).getShort(this.lastIndex + i);
        }
        return 0;
    }
    /**
     * Fails fast when the map's modCount has moved since this cursor last synced, meaning the map
     * changed outside this cursor.
     */
    public void checkForComodification() {
        if (((IndexedHashMap)this.source).modCount != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
    }

    /**
     * Advances the cursor past slots whose presence value is negative, so `hasNext` and reads see
     * only live entries.
     */
    public void skipInvalidEntries() {
        while (this.tagKey < ((IndexedHashMap)this.source).length && ((IndexedHashMap)this.source).presenceArray[this.tagKey] < 0) {
            this.tagKey++;
        }
    }
    /**
     * Removes the entry last returned, whose index is in `lastIndex`. Resetting `lastIndex` to -1
     * makes a second call without a new `next()` fail. Copying the new modCount stops this
     * cursor's own removal from tripping the comodification check.
     */
    public void remove() {
        IndexedHashMap obj=(IndexedHashMap)this.source;
        this.checkForComodification();
        if (this.lastIndex!=-1) {
            obj.checkIsMutable();
            obj.removeEntryAt(this.lastIndex);
            this.lastIndex=-1;
            this.expectedModCount=obj.modCount;
            return;
        }
        Checks.illegalState("Call next() before removing element from the iterator.");
    }


}
