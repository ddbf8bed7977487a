/*
 * Blocks threads until another thread opens a gate: Set opens it and wakes all waiters, Reset
 * closes it again, and WaitOne returns at once while it is open.
 */
package com.dalbeto.thread;

public class JKManualResetEvent {
    private final Object monitor = new Object();
    private volatile boolean open = false;

    public JKManualResetEvent(boolean open) {
        this.open = open;
    }

    public boolean WaitOne() throws InterruptedException {
        synchronized (monitor) {
            if (open) {
                return true;
            }
            // After waking, it reports the current flag instead of assuming Set happened.
            monitor.wait();
            return open;
        }
    }

    public boolean WaitOne(long mSec) throws InterruptedException {
        synchronized (monitor) {
            if (open) {
                return true;
            }
            // If mSec milliseconds pass without Set, the wait ends and false is returned.
            monitor.wait(mSec);
            return open;
        }
    }
    public void Set() {
        synchronized (monitor) {
            open = true;
            monitor.notifyAll();
        }
    }
    public void Reset() {
        open = false;
    }
}
