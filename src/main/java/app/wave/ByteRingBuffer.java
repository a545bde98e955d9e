/*
 * Holds two 5000-byte channel arrays with snapshot copies, positions, wrap flags and locks, plus
 * helpers that copy sample bytes into such arrays. copyWithWrap treats its destination as a ring:
 * it splits a block at the array end and returns the next write position. copyChunk copies into a
 * plain array at an offset that drops to zero once it reaches capacity. Copies stamp
 * System.nanoTime into fields, and copyWithWrap overwrites the shared remaining field on every
 * call.
 */
package app.wave;

import app.host.ValueCallback;

public class ByteRingBuffer {
    public byte[] ch2Data = new byte[5000];
    public byte[] ch1Data = new byte[5000];

    public int position;

    public volatile int ch1Pos = 0;

    public volatile int ch2Pos = 0;

    public long lastCopyTime;
    public long lastFlushTime;
    public long lastResetTime;

    public byte readState;
    public byte writeState;
    public byte flushState;
    public byte resetState;
    public byte syncState;
    public byte closeState;

    public long lastSwapTime;
    public long lastWriteTime;
    public int wrapCount = 0;
    public int pendingIndex = -1;

    public int capacity;
    public int remaining = 0;

    public static int sliceCount = 6;

    public volatile boolean ch1Wrapped;
    public volatile boolean ch2Wrapped;
    public byte[] ch2Snapshot = new byte[5000];
    public byte[] ch1Snapshot = new byte[5000];

    public Object readLock = new Object();
    public Object writeLock = new Object();

    // Copies limit bytes from src (at count) into the ring dst at start, wrapping to the front; returns the next write position.
    public final int copyWithWrap(byte[] src, byte[] dst, int count, int start, boolean wrap, int limit, ValueCallback callback) {
        int len = limit;
        // Free room from start to the end of dst, also stored in remaining because the split
        // copies below read it back as the size of the first part.
        int remaining1 = dst.length - start;
        this.remaining = remaining1;
        if (!wrap) {
            // The block overflows the end. With a dst of length 5000, start 4900 and limit 300,
            // room is 100, so 100 bytes land at 4900..4999, the other 200 at 0..199, and 200 is
            // returned.
            if (remaining1 < len) {
                int next = start;
                if (remaining1 > 0) {
                    this.lastWriteTime = System.nanoTime();
                    System.arraycopy(src, count, dst, start, this.remaining);
                    System.arraycopy(src, count + this.remaining, dst, 0, len - this.remaining);
                    next = len - this.remaining;
                } else if (remaining1 == 0) {
                    this.lastWriteTime = System.nanoTime();
                    System.arraycopy(src, count, dst, 0, len);
                    next = len;
                }
                // Reports TRUE whenever the block did not fit at start, including when start lay
                // past the end and nothing was copied.
                if (callback != null) {
                    callback.handle(Boolean.TRUE);
                }
                return next;
            } else {
                this.lastWriteTime = System.nanoTime();
                System.arraycopy(src, count, dst, start, len);
            }
            return start + len;
        } else {
            // Same cases as above but without the callback; a start beyond the array end copies
            // nothing and returns start unchanged.
            if (dst.length - start == 0) {
                this.lastWriteTime = System.nanoTime();
                System.arraycopy(src, count, dst, 0, len);
                return len;
            } else if (dst.length - start > 0) {
                if (dst.length - start < len) {
                    System.arraycopy(src, count, dst, start, dst.length - start);
                    System.arraycopy(src, count + this.remaining, dst, 0, len - this.remaining);
                    return len - this.remaining;
                }
                this.lastWriteTime = System.nanoTime();
                System.arraycopy(src, count, dst, start, len);
                return start + len;
            } else {
                return start;
            }
        }
    }

    /**
     * Copies length bytes from the first array at dstPos into data. A srcPos at or past capacity
     * restarts at index 0, and the result is always length.
     */
    public final int copyChunk(byte[] dst, int dstPos, byte[] data, int srcPos, int length) {
        int pos = (srcPos >= this.capacity) ? 0 : srcPos;
        this.lastCopyTime = System.nanoTime();
        System.arraycopy(dst, dstPos, data, pos, length);
        return length;
    }
}
