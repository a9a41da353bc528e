package com.quanevan.tyty.common.model;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Ids unique within the app's run and increasing across runs: the start time in milliseconds
 * followed by a counter, as text.
 */
public class IdGenerator {

    private final long base = System.currentTimeMillis();
    private final AtomicLong counter = new AtomicLong();

    public String nextId() {
        return base + "_" + counter.incrementAndGet();
    }
}
