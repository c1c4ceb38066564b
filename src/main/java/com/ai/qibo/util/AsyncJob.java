/*
 * The builder copies both actions into a new job. start() hands doAsync to one cached thread pool
 * shared by all jobs. If a finishing action was set, the result is posted to a handler on the main
 * looper, and the builder's action must be set before start().
 */
package com.ai.qibo.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs an action on a background thread and hands its result to the finishing action on the main
 * looper: new AsyncJobBuilder&lt;T&gt;().doInBackground(a).doWhenFinished(r).create().start().
 */
public class AsyncJob<T> {
    /**
     * A cached pool reuses idle threads and adds new ones as needed, so jobs started together run
     * in parallel in no fixed order.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AsyncAction<T> action;
    private AsyncResultAction<T> resultAction;

    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                final T result = action.doAsync();
                // With no finishing action the result is dropped and nothing is posted to the main
                // thread.
                if (resultAction != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, so it may touch views.
                            resultAction.onResult(result);
                        }
                    });
                }
            }
        });
    }

    public interface AsyncAction<T> {
        T doAsync();
    }

    public interface AsyncResultAction<T> {
        void onResult(T result);
    }

    public static class AsyncJobBuilder<T> {
        private AsyncAction<T> action;
        private AsyncResultAction<T> resultAction;

        public AsyncJobBuilder<T> doInBackground(AsyncAction<T> action) {
            this.action = action;
            return this;
        }

        public AsyncJobBuilder<T> doWhenFinished(AsyncResultAction<T> resultAction) {
            this.resultAction = resultAction;
            return this;
        }

        /**
         * Each create() builds a new job from the builder's current actions, and later builder
         * calls do not change jobs already created.
         */
        public AsyncJob<T> create() {
            AsyncJob<T> job = new AsyncJob<T>();
            job.action = action;
            job.resultAction = resultAction;
            return job;
        }
    }
}
