/*
 * Growable in-memory byte sink used by DeepCopy: writes append at size, the buffer at least
 * doubles when full, and getInputStream hands the buffer and fill count to a reader.
 */
package serializable;

import java.io.InputStream;
import java.io.OutputStream;

public class FastByteArrayOutputStream extends OutputStream{
protected byte buf[] = null;
protected int size = 0;

    public FastByteArrayOutputStream(){
        this( 5 * 1024);
    }

    public FastByteArrayOutputStream(int initSize){
        this.size = 0;
        this.buf = new byte[initSize];
    }

    private void verifyBufferSize(int sz){
        if(sz > buf.length){
            byte old[] = buf;
            // Grows to the larger of the need and twice the length: with 5120 bytes, 5000 used and
            // 200 written, the new length is max(5200, 10240) = 10240.
            buf = new byte[Math.max(sz, 2 * buf.length )];
            System.arraycopy(old, 0, buf, 0, old.length);
            old = null;
        }
    }
    public int getSize(){
        return size;
    }

    public byte[] getByteArray(){
        // Returns the whole backing array; only the first getSize() bytes hold written data.
        return buf;
    }

    public final void write(byte b[]){
        verifyBufferSize(size + b.length );
        System.arraycopy(b, 0, buf, size, b.length );
        size += b.length;
    }

    public final void write(byte b[], int off, int len) {
        verifyBufferSize(size + len );
        System.arraycopy(b, off, buf, size, len );
        size += len;
    }

    public final void write(int b){
        verifyBufferSize(size + 1 );
        buf[size++] = (byte)b;
    }
    public void reset(){
        size = 0;
    }
    public InputStream getInputStream(){
        return new FastByteArrayInputStream(buf, size);
    }

} // class
