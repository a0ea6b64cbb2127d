/*
 * Pools buffers by length so a released buffer can be handed out again for a later request of the
 * same length. getBuffer reuses a freed buffer of that length, or asks the subclass to create one,
 * and records it as in use. freeBuffer drops the buffer from the in-use map and files it under the
 * length the subclass reports. Both methods synchronize on the pool.
 */
package com.syretor.sonicauth.common;

import com.syretor.sonicauth.logger.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BufferPoolBase<TBuffer> {

    /**
     * Free buffers keyed by length; a list can stay in the map while empty after its buffers are
     * taken.
     */
    private Map<Integer, List<TBuffer>> freeBuffers;
    /**
     * The buffers currently handed out, used as a set, so equality follows the buffer type's
     * equals and hashCode.
     */
    private Map<TBuffer, TBuffer> buffers;
    private AtomicInteger createdCount;
    private final Logger logger;

    public BufferPoolBase(Logger logger) {
        this.freeBuffers = new ConcurrentHashMap<>();
        this.buffers = new ConcurrentHashMap<>();
        this.createdCount = new AtomicInteger(0);
        this.logger = logger;
    }

    public synchronized TBuffer getBuffer(int length) {

        TBuffer result = null;

        if (freeBuffers.containsKey(length)) {
            List<TBuffer> freeList = freeBuffers.get(length);
            if (freeList != null && freeList.size() > 0) {
                // Taking from the tail hands out the most recently freed buffer first.
                result = freeList.remove(freeList.size() - 1);
                logger.info("Reusing buffer");
            }
        }

        if (result == null) {
            result = createBuffer(length);
            // This count grows only on creation, never on reuse.
            logger.info("Created " + createdCount.incrementAndGet() + " buffers.");
        }

        buffers.put(result, result);

        return result;
    }

    protected abstract TBuffer createBuffer(int length);

    protected abstract Integer getLength(TBuffer buffer);

    /**
     * The buffer goes into the list for getLength(buffer), so a buffer from getBuffer(n) is reused
     * only if getLength returns n for it.
     */
    public synchronized void freeBuffer(TBuffer buffer) {
        buffers.remove(buffer);

        Integer length = getLength(buffer);

        List<TBuffer> freeList = null;

        if (freeBuffers.containsKey(length)) {
            freeList = freeBuffers.get(length);
        }

        if (freeList == null) {
            freeList = Collections.synchronizedList(new ArrayList<TBuffer>());
            freeBuffers.put(length, freeList);
        }

        freeList.add(buffer);
    }
}
