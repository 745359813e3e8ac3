/*
 * Both read methods move one cursor, pos, through buf, returning -1 once it reaches count.
 */
package serializable;

import java.io.InputStream;

/**
 * Reads the first count bytes of a FastByteArrayOutputStream buffer without copying it.
 */
public class FastByteArrayInputStream extends InputStream {
    protected byte buf[] = null;
    protected int count = 0;
    protected int pos = 0;

    public FastByteArrayInputStream(byte buf[], int count) {
        this.buf = buf;
        this.count = count;
    }

    public final int available() {
        return count - pos;
    }

    public final int read() {
        // The 0xff mask gives 0..255, so -1 only marks the end.
        return (pos < count) ? (buf[pos++] & 0xff) : -1;
    }

    public final int read(byte b[], int off, int len) {
        if (pos >= count) {
            return -1;
        }
        // Count 10, pos 8, len 5 copies just 2 bytes.
        if ((pos + len) > count) {
            len = (count - pos);
        }
        System.arraycopy(buf, pos, b, off, len);
        pos += len;
        return len;
    }
}
