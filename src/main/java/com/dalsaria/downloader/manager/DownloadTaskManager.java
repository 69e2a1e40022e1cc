package com.dalsaria.downloader.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalsaria.downloader.DownloadManager2;
import com.dalsaria.downloader.entities.DownloadEntry;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Runs the downloads DownloadService hands over, at most the config's getMaxDownloadTasks() at
 * once (the others wait), writing each into DownloadConfig.getFile(fileName), and tells the
 * observers on the main thread of every change.
 */
public class DownloadTaskManager {
    private static DownloadTaskManager instance;

    private final Context context;
    private final List<DownloadObserver> observers = new CopyOnWriteArrayList<>();
    /** Tasks waiting or running, by entry id. */
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();
    private final OkHttpClient client = new OkHttpClient();
    private ExecutorService executor;

    private DownloadTaskManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DownloadTaskManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadTaskManager(context);
        }
        return instance;
    }

    public void addObserver(DownloadObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void deleteObserver(DownloadObserver observer) {
        observers.remove(observer);
    }

    /**
     * Queues the entry; one already waiting or running under the same id is not started again.
     */
    public synchronized void startTask(DownloadEntry entry) {
        if (tasks.containsKey(entry.id)) {
            return;
        }
        if (executor == null) {
            executor = Executors.newFixedThreadPool(
                    DownloadManager2.getInstance(context).getConfig().getMaxDownloadTasks(), new ThreadFactory() {
                        @Override
                        public Thread newThread(Runnable r) {
                            Thread thread = new Thread(r, "download");
                            thread.setDaemon(true);
                            return thread;
                        }
                    });
        }
        Task task = new Task(entry);
        tasks.put(entry.id, task);
        task.update(DownloadEntry.STATE_WAITING);
        executor.execute(task);
    }

    /**
     * Stops the task (waiting or running) and tells the observers; the task writes nothing more.
     */
    public void cancelTask(String taskId) {
        Task task = tasks.remove(taskId);
        if (task != null) {
            task.cancel();
        }
    }

    private void notifyObservers(DownloadEntry entry) {
        // A copy, so each observer call sees the state of the moment it was sent.
        DownloadEntry copy = new DownloadEntry(entry.id, entry.url, entry.fileName);
        copy.state = entry.state;
        copy.currentLength = entry.currentLength;
        copy.totalLength = entry.totalLength;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (DownloadObserver observer : observers) {
                    observer.onChanged(copy);
                }
            }
        });
    }

    private class Task implements Runnable {
        private final DownloadEntry entry;
        private boolean cancelled;
        private Call call;

        Task(DownloadEntry entry) {
            this.entry = entry;
        }

        /** Sets the state and tells the observers, unless the task was cancelled. */
        synchronized boolean update(int state) {
            if (cancelled) {
                return false;
            }
            entry.state = state;
            notifyObservers(entry);
            return true;
        }

        synchronized void cancel() {
            cancelled = true;
            if (call != null) {
                call.cancel();
            }
            entry.state = DownloadEntry.STATE_CANCELLED;
            notifyObservers(entry);
        }

        /** A URL or file name that can't be used (the request or the file can't be made) fails the task too. */
        @Override
        public void run() {
            try {
                transfer();
            } catch (RuntimeException e) {
                tasks.remove(entry.id, this);
                update(DownloadEntry.STATE_FAILED);
            }
        }

        private void transfer() {
            Call call = client.newCall(new Request.Builder().url(entry.url).build());
            synchronized (this) {
                if (cancelled) {
                    return;
                }
                this.call = call;
            }
            entry.currentLength = 0;
            entry.totalLength = 0;
            update(DownloadEntry.STATE_DOWNLOADING);
            FileOutputStream out = null;
            try (Response response = call.execute()) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                entry.totalLength = body.contentLength();
                synchronized (this) {
                    // Once cancelled (deleteTask may have removed the file), nothing is created.
                    if (cancelled) {
                        return;
                    }
                    out = new FileOutputStream(DownloadManager2.getInstance(context).getConfig().getFile(entry.fileName));
                }
                InputStream in = body.byteStream();
                byte[] buffer = new byte[8192];
                long lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    synchronized (this) {
                        // A cancelled task writes no more: a new task may have the file already.
                        if (cancelled) {
                            return;
                        }
                        out.write(buffer, 0, n);
                        entry.currentLength += n;
                        long percent = entry.totalLength > 0 ? entry.currentLength * 100 / entry.totalLength : -1;
                        if (percent < 0 || percent != lastPercent) {
                            update(DownloadEntry.STATE_DOWNLOADING);
                        }
                        lastPercent = percent;
                    }
                }
                out.close();
                entry.totalLength = entry.currentLength;
                update(DownloadEntry.STATE_COMPLETED);
            } catch (IOException e) {
                update(DownloadEntry.STATE_FAILED);
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
                tasks.remove(entry.id, this);
            }
        }
    }
}
