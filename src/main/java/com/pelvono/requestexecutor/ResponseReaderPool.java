/*
 * Keeps idle ResponseReader objects for reuse; acquire makes a new one when none is idle.
 */
package com.pelvono.requestexecutor;

import java.util.LinkedList;

public class ResponseReaderPool {

    private LinkedList<ResponseReader> pool;
    private int size;

    public ResponseReaderPool(int max) {
        pool = new LinkedList<>();
        size = max;
    }

    public ResponseReader acquire() {
        if (pool.size() > 0) {
            return pool.removeFirst();
        } else {
            return new ResponseReader();
        }
    }

    public void release(ResponseReader reader) {
        // With max 10, a release still adds when 10 are held; at 11 the reader is dropped.
        if (pool.size() > size) {
            return;
        }

        pool.addLast(reader);
    }
}
