package com.talsatra.android.service;

import java.util.concurrent.CountDownLatch;

import javax.inject.Inject;

/**
 * Makes the latches that a caller waits on while work on other threads finishes.
 */
public class CountDownLatchProvider {

    @Inject
    public CountDownLatchProvider() {
    }

    public CountDownLatch getCountDownLatch(final int count) {
        return new CountDownLatch(count);
    }
}
