/*
 * Process-wide request queue that starts Runnables on their own threads: execute appends to the
 * queue and may call startNext, which moves one not-yet-active request into active and starts a
 * new Thread for it. didComplete removes a finished request, updates state and progress, then
 * starts the next queued one. The active and queue Vectors, counter, progress and state are shared
 * by every caller of getInstance. Progress is set to 10 on each start, to a stepped value up to 90
 * while work remains, and to 100 only when both lists are empty or resetEngine runs.
 */
package com.pelvedex.app.tcc.service;

import android.util.Log;

import com.pelvedex.app.tcc.util.TruvenLogger;

import java.util.Vector;

/**
 * This class manages all TCC network calls.
 * 
 */
public class NetworkEngine {

    /**
     * State codes stored by setState; getState returns whichever was set last, and state stays 0
     * until the first execute or reset.
     */
    public static final int STATE_RUNNING = 100;
    public static final int STATE_COMPLETE = 101;
    public static final int STATE_NOT_RUNNING = 102;
    /**
     * Compared with <= in execute, so with this value 1 a request is started while zero or one are
     * active.
     */
    public static final int MAX_CONNECTIONS = 1;
    private static final String TAG = "NetworkEngine";
    private static NetworkEngine instance;
    private final Vector<Runnable> active = new Vector<Runnable>();
    private final Vector<Runnable> queue = new Vector<Runnable>();
    /**
     * Counts completions since the last reset; didComplete turns it into progress steps of 10.
     */
    private int counter = 0;
    /**
     * volatile so a thread polling getProgress sees writes made from another thread.
     */
    private volatile int progress = 0;
    private int state;

    public NetworkEngine() {
        super();
    }

    /**
     * add request base object.
     * 
     * @param requestBase
     */
    public void execute(final Runnable requestBase    ) {
        // Only an idle engine is marked not running here; if something is active, the state is
        // left as it is.
        if (this.active.isEmpty()) {
            this.setState(NetworkEngine.STATE_NOT_RUNNING);
        }
        this.queue.add(requestBase    );
        TruvenLogger.log(TAG, "Engine Adding " + requestBase    , Log.INFO);

        if (this.active.size() <= MAX_CONNECTIONS) {
            this.startNext();
        }

    }

    /**
     * Starts the first queued request that is not already active.
     */
    private void startNext() {
        if (!this.queue.isEmpty()) {
            for (Runnable requestBase : this.queue) {

                TruvenLogger.log(TAG, "In Queue: " + this.queue.contains(requestBase), Log.INFO);
                // Skips a request that is already running, so the same Runnable object queued
                // twice is not started twice at once; it stays queued until a later startNext
                // after its didComplete.
                if (!this.active.contains(requestBase)) {
                    // Breaking right after queue.remove is required: taking another step of the
                    // for-each over the modified Vector would throw
                    // ConcurrentModificationException.
                    this.queue.remove(requestBase);
                    this.active.add(requestBase);

                    this.setState(NetworkEngine.STATE_RUNNING);
                    this.setProgress(10);

                    TruvenLogger.log(TAG, "Executing " + requestBase, Log.INFO);
                    // Each request gets a fresh Thread that the engine never joins, so the active
                    // slot is freed only by didComplete or resetEngine.
                    Thread mythread = new Thread(requestBase);
                    mythread.start();

                    break;
                }
            }
        }
    }

    /**
     * Clears every queued and active entry without stopping threads already started, and reports
     * 100 percent.
     */
    public final void resetEngine() {
        this.active.removeAllElements();
        this.queue.removeAllElements();
        this.setState(NetworkEngine.STATE_COMPLETE);
        this.setProgress(100);
        this.counter = 0;
    }

    /**
     * Method checks to see if there are other requests for the given class.
     * Runs the next thread if there is one.
     * 
     * @param requestBase
     */
    public final void didComplete(final Runnable requestBase) {
        TruvenLogger.log(TAG, "Engine finishing " + requestBase, Log.INFO);

        // Removes the same Runnable object; a request that was never added leaves active
        // unchanged.
        this.active.remove(requestBase);
        // When nothing is active and nothing is queued, the engine is reset to complete. Requests
        // still queued are started by the startNext call at the end.
        if (this.active.size() == 0 && this.queue.isEmpty()) {
            TruvenLogger.log(TAG, "************THEADS COMPLETE!!!*************", Log.INFO);
            this.setState(NetworkEngine.STATE_COMPLETE);
            this.setProgress(100);
            this.counter = 0;
            this.queue.removeAllElements();
            this.active.removeAllElements();
            TruvenLogger.log(TAG, "ACTIVE THREAD COUNT: " + this.active.size(), Log.INFO);
        } else {
            TruvenLogger.log(TAG, "ACTIVE THREAD COUNT: " + this.active.size(), Log.INFO);
            this.setState(NetworkEngine.STATE_RUNNING);

            // Worked numbers: with counter 0 and one request still active, progress becomes 20 and
            // counter 1; with counter 3 it becomes 30 and counter 4. With several active, or none
            // active but some queued, counter 0 leaves progress unchanged.
            if (this.active.size() == 1) {

                if (this.counter == 0) {
                    this.setProgress(20);
                } else {
                    this.setProgress(this.counter * 10);
                }

                this.counter = this.counter + 1;
            } else {
                if (this.counter != 0) {
                    this.setProgress(this.counter * 10);
                }
                this.counter = this.counter + 1;
            }

            // Capped at 90 so that 100 is reported only by the completion branch or resetEngine;
            // for example counter 12 would give 120 and is cut to 90.
            if (this.getProgress() >= 90) {
                this.setProgress(90);
            }
        }

        for (Runnable activeRunnable : this.active) {
            TruvenLogger.log(TAG, "ACTIVE THREAD: " + activeRunnable, Log.INFO);
        }

        // Called in both branches; when the queue is empty it does nothing.
        this.startNext();
    }

    public final void setProgress(final int progress) {
        this.progress = progress;
    }

    public final int getProgress() {
        return this.progress;
    }

    public final void setState(final int state) {
        this.state = state;
    }

    public final int getState() {
        return this.state;
    }

    public final int getActiveCount() {
        return this.active.size();
    }

    public final int getQueueCount() {
        return this.queue.size();
    }

    public static final NetworkEngine getInstance() {
        // The null check and the creation both happen under the class lock, so getInstance never
        // builds a second engine.
        synchronized (NetworkEngine.class) {
            if (instance == null) {
                instance = new NetworkEngine();
            }
        }

        return instance;
    }

}
