package com.jx.jzmp3converter;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs Task.run on a worker thread, then hands its result to Task.onMainThread on the UI thread.
 * The pool grows as needed, because some tasks wait for other tasks to finish (the media-library
 * tab of AudioFragment polls until NewMusicLibraryFragment's own tasks are done).
 */
public class JobExecutor {

    private static volatile JobExecutor instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private JobExecutor() {
    }

    public static JobExecutor getInstance() {
        if (instance == null) {
            synchronized (JobExecutor.class) {
                if (instance == null) {
                    instance = new JobExecutor();
                }
            }
        }
        return instance;
    }

    public <T> void execute(Task<T> task) {
        executor.execute(() -> {
            T result = task.run();
            mainHandler.post(() -> task.onMainThread(result));
        });
    }

    /**
     * 后台任务：run 在工作线程执行，返回值交给 onMainThread 在主线程处理
     */
    public abstract static class Task<T> {

        public T run() {
            return null;
        }

        public void onMainThread(T result) {
        }
    }
}
