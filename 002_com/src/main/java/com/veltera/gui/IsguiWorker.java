package com.veltera.gui;

import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.event.InvocationEvent;

/**
 * A <code>IsguiWorker</code> invokes the <code>run</code> method
 * of a <code>Runnable</code>
 * either synchronously or asynchronously.
 * This is a simple class that provides useful thread handling for
 * GUI applications.
 */

public class IsguiWorker implements Runnable {
     /**
     * Limitation on the number of invocation events in the event queue.
     * A non-waiting caller yields until the count drops below the limit.
     */
    private static final int MAX_INVOCATION_EVENTS = 3000;

    /**
     * Actual number of invocation events in the event queue.
     */
    private static volatile int invocationEventCount = 0;

    /**
     *  If true the caller waits until the posted event has been dispatched
     */
    private boolean wait;

    /**
     *  The runnable object
     */
    private Runnable runnable;

    //******************************************************************
    //*******[ IsguiWorkerEvent INNER CLASS                              ]*******

    /**
     * Invocation event that records the exception raised while dispatching.
     */
    //******************************************************************
    private static class IsguiWorkerEvent extends InvocationEvent {
        /**
         * Both fields are read by the requestor after it is woken.
         */
        private Exception exception;
        private Throwable throwable;
        IsguiWorkerEvent (Object source, IsguiWorker worker, Object listener) {
            // The true flag makes the event catch exceptions itself, but dispatch is overridden
            // and does its own catching.
            super(source, worker, listener, true);
        }

        public void dispatch() {
             try { runnable.run(); } //--- Process this dispatch

            catch (Throwable th) {

                 if( th instanceof Exception )
                    exception = (Exception)th;

                 throwable = th;
                 th.printStackTrace();
             }
            // Notifies under the lock the requestor holds while posting, so the wakeup cannot come
            // before it waits.
            if( notifier != null ) {        //--- Wake up the requestor thread
                 synchronized( notifier ) { notifier.notifyAll(); }
            }
            // This count is updated on the event thread and posting threads under the class lock.
            synchronized( IsguiWorker.class ) { invocationEventCount--; }
        }

        public Exception getException() {
            return exception;
        }

        public Throwable getThrowable() {
            return throwable;
        }
     }

    public IsguiWorker(boolean wait) {
        this(wait, null);
    }

    public IsguiWorker(boolean wait, Runnable runnable) {
        this.wait = wait;
        this.runnable = runnable;
    }

    /**
     * Runs the <code>Runnable</code> object directly when called from the
     * AWT event dispatch thread, otherwise posts it to the event queue.
     */
    public void start() {
         // Blocking on the event thread for its own event would deadlock, so the task runs inline
         // there.
         if( EventQueue.isDispatchThread() ) {
            launch();
        }
        else { //--- Call from the main application thread
            invoke();
        }
    }

    /**
     *
     * Launch a task within the AWT thread
     */
    public void run() {
        launch();
    }

    private void invoke() {
        Object notifier = new Object();
        IsguiWorkerEvent event = new IsguiWorkerEvent(Toolkit.getDefaultToolkit(), this, notifier );

        synchronized( IsguiWorker.class ) { invocationEventCount++; }

        if( wait == true ) {
            // Posting inside the lock ensures dispatch cannot notify before wait has started.
            synchronized( notifier ) {
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( event );
                try {
                    notifier.wait();
                } catch (InterruptedException ex) { }
            }
         }
        else { //-------------------------------------------------------
                Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent( event );
                // Throttles asynchronous callers so the event queue does not grow without bound.
                while( invocationEventCount >= MAX_INVOCATION_EVENTS ) {
                       java.lang.Thread.yield();
                }
         }
    }

    public void launch() {
        if (runnable != null)
            runnable.run();
    }
}
