/*
 * The constructor sets only k and v; time stays 0 until it is assigned.
 */
package com.soldavia.oscilloscope.data;

/**
 * A pending request: k is its send count, v its callback and time when it was last sent.
 */
public class KV<K, V> {
    public K k;
    public V v;
    public long time;

    public KV(K k, V v) {
        this.k = k;
        this.v = v;
    }
}
