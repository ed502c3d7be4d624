/*
 * Runs resumable HTTP downloads of course videos, one Downloader per video id, and reports each
 * change as an app-local broadcast. onStartCommand finds or creates the Downloader in the shared
 * map and starts it, and the binder's pause, download and progress calls act only on the
 * Downloader started last. Each start queues a new Task on the thread pool. The Task moves from
 * WAIT to DOWNLOAD, appends to the file on disk using an HTTP Range request, and ends in FINISH,
 * or in PAUSE after a network error. State changes go through the Downloader's monitor, and a Task
 * keeps working only while it is still the current task and the status is DOWNLOAD.
 */
package com.ixneren.dxkt.component.download;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.common.utils.download.MediaUtil;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads videos into the app's download folder (Constants.VIDEO_DOWNLOAD, file
 * "videoId.pcm") and reports progress with the broadcast "demo.service.downloading".
 * Start it with the extra "videoId" (or the "title" of a known download); the screens then pause,
 * resume or cancel a download through {@link #downloadermap}.
 * Broadcast extras: "handle" (0 = state changed, 1 = progress), "status" (100 waiting,
 * 200 downloading, 300 paused, 400 finished, 0 failed), "videoId", "video_title", "progress",
 * "progressText" and, after a failure, "errorCode".
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    public static final String ACTION_DOWNLOADING = "demo.service.downloading";

    /** The downloader of each video id started in this process. */
    public static Map<String, Downloader> downloadermap = new ConcurrentHashMap<>();

    private final DownloadBinder binder = new DownloadBinder();
    /**
     * The downloader of the most recent start command; every binder method reads it, so a later
     * start moves pause, resume and progress over to that video.
     */
    private Downloader currentDownloader;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A title is used only when no id was given; the first record with an equal title
            // wins, and with no match nothing starts.
            String videoId = intent.getStringExtra("videoId");
            if (videoId == null) {
                videoId = findVideoIdByTitle(intent.getStringExtra("title"));
            }
            if (videoId != null) {
                Downloader downloader = downloadermap.get(videoId);
                // Reusing the mapped downloader keeps one object per video, so repeated starts
                // meet the guard in start() instead of running two tasks on one file.
                if (downloader == null) {
                    downloader = new Downloader(getApplicationContext(), videoId);
                    downloadermap.put(videoId, downloader);
                }
                currentDownloader = downloader;
                downloader.start();
            } else {
                Log.d(TAG, "no video to download");
            }
        }
        // Not sticky: after killing the process the system does not recreate the service with a
        // null intent, so a download continues only when a screen starts it again.
        return START_NOT_STICKY;
    }

    private String findVideoIdByTitle(String title) {
        if (title == null) {
            return null;
        }
        for (DownloadInfo info : DataSet.getDownloadInfos()) {
            if (title.equals(info.getTitle())) {
                return info.getVideoId();
            }
        }
        return null;
    }

    public class DownloadBinder extends Binder {

        public DownloadService getService() {
            return DownloadService.this;
        }

        /** The downloads that are waiting, running or paused. */
        public List<Downloader> getDownloaderArray() {
            List<Downloader> downloaders = new ArrayList<>();
            for (Downloader downloader : downloadermap.values()) {
                int status = downloader.getStatus();
                // Finished downloads are left out, and so are those at status 0: never started,
                // failed to find a record, or cancelled.
                if (status == Downloader.WAIT || status == Downloader.DOWNLOAD || status == Downloader.PAUSE) {
                    downloaders.add(downloader);
                }
            }
            return downloaders;
        }

        /** True when the last started download is neither waiting nor running. */
        public boolean isStop() {
            // With no download started yet, this is also true.
            return currentDownloader == null
                    || (currentDownloader.getStatus() != Downloader.WAIT && currentDownloader.getStatus() != Downloader.DOWNLOAD);
        }

        public int getDownloadStatus() {
            // 0 stands both for no downloader and for a downloader at status 0.
            return currentDownloader == null ? 0 : currentDownloader.getStatus();
        }

        public void pause() {
            if (currentDownloader != null) {
                currentDownloader.pause();
            }
        }

        public void download() {
            if (currentDownloader != null) {
                // resume() restarts only from PAUSE or 0, so this does nothing for a waiting,
                // running or finished download.
                currentDownloader.resume();
            }
        }

        public int getProgress() {
            return currentDownloader == null ? 0 : currentDownloader.getProgress();
        }
    }

    /**
     * Downloads one video, resuming from the bytes already on disk.
     */
    public static class Downloader {
        public static final int WAIT = NativeDownloadManager.WAIT;
        public static final int DOWNLOAD = NativeDownloadManager.DOWNLOAD;
        public static final int PAUSE = NativeDownloadManager.PAUSE;
        public static final int FINISH = NativeDownloadManager.FINISH;

        private final Context context;
        private final String videoId;
        /**
         * The screens and the pool thread both read this field; changes happen under this object's
         * monitor, and volatile lets the unsynchronized getters see them.
         */
        private volatile int status = 0;
        private volatile int progress = 0;
        /**
         * The running Task compares itself with this field; replacing or clearing it is how start,
         * pause and cancel retire an older task.
         */
        private volatile Task task;

        Downloader(Context context, String videoId) {
            this.context = context;
            this.videoId = videoId;
        }

        public int getStatus() {
            return status;
        }

        public int getProgress() {
            return progress;
        }

        /** Queues the download unless it is already waiting or running. */
        synchronized void start() {
            // The guard stops a second task from running on the same file; from PAUSE, 0 and also
            // FINISH a new task is queued.
            if (status == WAIT || status == DOWNLOAD) {
                return;
            }
            status = WAIT;
            saveState(WAIT);
            broadcastState(null);
            // A fresh Task is made each time, so a task queued earlier finds that task is no
            // longer itself and returns without touching the file.
            task = new Task();
            ThreadManager.getThreadProxyPool().execute(task);
        }

        public synchronized void pause() {
            if (status != WAIT && status != DOWNLOAD) {
                return;
            }
            // Clearing the task makes the running Task's isCurrent() false, so it stops at its
            // next check and leaves the bytes written so far for a later Range resume.
            stopTask();
            status = PAUSE;
            saveState(PAUSE);
            broadcastState(null);
        }

        public synchronized void resume() {
            // Status 0 covers a download that never ran, found no record, or was cancelled; a
            // cancelled one starts over because its file is gone.
            if (status == PAUSE || status == 0) {
                start();
            }
        }

        /**
         * Stops the download and deletes its file. The caller decides what becomes of the
         * download record.
         */
        public synchronized void cancel() {
            // Unlike pause, this saves nothing to DataSet and broadcasts nothing, and the running
            // Task returns silently because it is no longer current.
            stopTask();
            status = 0;
            progress = 0;
            // The file is deleted while the monitor is held, and the Task writes only under the
            // monitor after checking isCurrent(), so no chunk is written after the deletion.
            File file = MediaUtil.createFile(videoId, ".pcm");
            if (file.exists()) {
                file.delete();
            }
        }

        private void stopTask() {
            if (task != null) {
                ThreadManager.getThreadProxyPool().cancel(task);
                task = null;
            }
        }

        private void saveState(int newStatus) {
            // Without a download record the state is kept only in memory.
            DownloadInfo info = DataSet.getDownloadInfo(videoId);
            if (info != null) {
                info.setStatus(newStatus);
                DataSet.updateDownloadInfo(info);
                DataSet.saveData();
            }
        }

        /**
         * With an error code the broadcast reports status 0 (failed), even when the downloader
         * itself is kept at PAUSE.
         */
        private void broadcastState(Integer errorCode) {
            Intent intent = newBroadcast(0);
            if (errorCode != null) {
                intent.putExtra("status", 0);
                intent.putExtra("errorCode", errorCode.intValue());
            }
            context.sendBroadcast(intent);
        }

        private Intent newBroadcast(int handle) {
            Intent intent = new Intent(ACTION_DOWNLOADING);
            // Restricting the intent to this app's package keeps the broadcast away from other
            // apps' receivers.
            intent.setPackage(context.getPackageName());
            intent.putExtra("handle", handle);
            intent.putExtra("status", status);
            intent.putExtra("videoId", videoId);
            intent.putExtra("progress", progress);
            DownloadInfo info = DataSet.getDownloadInfo(videoId);
            if (info != null) {
                intent.putExtra("video_title", info.getVideo_title());
                intent.putExtra("progressText", info.getProgressText());
            }
            return intent;
        }

        private static String toMegabytes(long bytes) {
            // Converts bytes to megabytes rounded to two places: 3000000 / 1048576 = 2.861… gives
            // "2.86M", and 1572864 gives "1.5M" because the float drops the trailing zero.
            return new BigDecimal(bytes / 1024f / 1024f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue() + "M";
        }

        private class Task implements Runnable {

            private boolean isCurrent() {
                // Both checks are needed: a pause leaves status at PAUSE, a cancel sets 0, and a
                // newer start replaces task while the status is WAIT.
                return task == this && status == DOWNLOAD;
            }

            @Override
            public void run() {
                DownloadInfo info;
                synchronized (Downloader.this) {
                    // A task whose download was paused or restarted before the pool ran it ends
                    // here.
                    if (task != this || status != WAIT) {
                        return;
                    }
                    info = DataSet.getDownloadInfo(videoId);
                    if (info == null) {
                        Log.d(TAG, "no download record for " + videoId);
                        status = 0;
                        task = null;
                        // Without a record there is no vid to build the URL from, so the download
                        // fails at status 0.
                        broadcastState(ErrorCode.INVALID_REQUEST.Value());
                        return;
                    }
                    status = DOWNLOAD;
                    saveState(DOWNLOAD);
                    broadcastState(null);
                }

                File file = MediaUtil.createFile(videoId, ".pcm");
                File dir = file.getParentFile();
                if (dir != null && !dir.exists()) {
                    dir.mkdirs();
                }
                // If 1000 bytes are already on disk, they are skipped with the Range "bytes=1000-"
                // below; 0 sends no Range and expects the whole file.
                long done = file.exists() ? file.length() : 0L;
                HttpURLConnection conn = null;
                InputStream in = null;
                FileOutputStream out = null;
                try {
                    // The address joins the server base, the record's vid and this video id.
                    URL url = new URL(Constants.BASE_URL + "videos/" + info.getVid() + "/" + videoId + ".tmp");
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(15000);
                    if (done > 0) {
                        conn.setRequestProperty("Range", "bytes=" + done + "-");
                    }
                    int code = conn.getResponseCode();
                    long total;
                    // A 416 answer to a Range request counts as complete: no stream is opened, the
                    // read loop is skipped, and the finish step runs with total equal to done.
                    if (code == 416 && done > 0) {
                        // the file already holds every byte
                        total = done;
                    } else if (code == HttpURLConnection.HTTP_PARTIAL) {
                        int length = conn.getContentLength();
                        // Content-Length counts only the remaining bytes, so 1000 on disk plus
                        // 4000 sent makes a total of 5000; an unknown length (-1) leaves the total
                        // unknown.
                        total = length < 0 ? -1 : done + length;
                        in = conn.getInputStream();
                        out = new FileOutputStream(file, true);
                    } else if (code == HttpURLConnection.HTTP_OK) {
                        // A 200 answer carries the whole file from byte 0, so the count restarts
                        // and the file is truncated.
                        done = 0;
                        total = conn.getContentLength();
                        in = conn.getInputStream();
                        // The truncating open is checked under the monitor, so a pause or cancel
                        // made during the request does not have its file emptied or recreated.
                        synchronized (Downloader.this) {
                            if (!isCurrent()) {
                                return;
                            }
                            out = new FileOutputStream(file, false);
                        }
                    } else {
                        // Any other status goes to the catch block and ends as a paused download
                        // with a network error.
                        throw new IOException("HTTP " + code + " for " + url);
                    }

                    if (in != null) {
                        byte[] buffer = new byte[8192];
                        int read;
                        // isCurrent() is checked before each read, so a paused or cancelled task
                        // stops without reading further; the repeat check under the lock ensures
                        // no chunk is written after pause or cancel has returned.
                        while (isCurrent() && (read = in.read(buffer)) != -1) {
                            synchronized (Downloader.this) {
                                if (!isCurrent()) {
                                    break;
                                }
                                out.write(buffer, 0, read);
                            }
                            done += read;
                            // The percentage is computed in long: done 2500 of a total of 5000
                            // gives 50. With an unknown total the percentage stays 0 and the text
                            // ends in "?".
                            int newProgress = total > 0 ? (int) (done * 100 / total) : 0;
                            String progressText = toMegabytes(done) + " / " + (total > 0 ? toMegabytes(total) : "?");
                            info.setProgressText(progressText);
                            // Progress goes to DataSet and out as a broadcast only when the whole
                            // percentage changes; saveData is not called here, so the stored data
                            // gets the value at the next state change.
                            if (newProgress != progress) {
                                progress = newProgress;
                                info.setProgress(newProgress);
                                DataSet.updateDownloadInfo(info);
                                context.sendBroadcast(newBroadcast(1));
                            }
                        }
                        out.flush();
                    }
                    synchronized (Downloader.this) {
                        if (!isCurrent()) {
                            // paused or cancelled meanwhile; that call has reported it
                            return;
                        }
                        // A stream that ended early with a known total counts as a network
                        // failure, which keeps the partial file for a resume; with an unknown
                        // total, any end of stream finishes the download.
                        if (total > 0 && done < total) {
                            throw new IOException("connection closed after " + done + " of " + total + " bytes");
                        }
                        status = FINISH;
                        progress = 100;
                        task = null;
                        info.setProgress(100);
                        // The final text shows the byte count on both sides, because the total may
                        // have been unknown.
                        info.setProgressText(toMegabytes(done) + " / " + toMegabytes(done));
                        saveState(FINISH);
                        broadcastState(null);
                    }
                } catch (IOException e) {
                    Log.d(TAG, "download of " + videoId + " failed: " + e);
                    synchronized (Downloader.this) {
                        // Only the current task reports; if the task was paused, cancelled or
                        // replaced meanwhile, the state is left to that call.
                        if (task == this) {
                            // kept as paused so that the bytes on disk are resumed later
                            status = PAUSE;
                            task = null;
                            saveState(PAUSE);
                            broadcastState(ErrorCode.NETWORK_ERROR.Value());
                        }
                    }
                } finally {
                    // Errors on close are ignored so that the connection is still released.
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException ignored) {
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }
    }
}
