/*
 * Drives the native download manager against the local server for one lesson video. It checks the
 * states the manager reports to its observer, the progress stored on the download entry, and the
 * bytes left on disk. Each test starts with a clean download folder and a fresh entry for the
 * lesson. It then downloads the lesson, waits for FINISH and undoes the per-device encoding the
 * way the player does before comparing the file with the served bytes. The second test first seeds
 * a partial file and stored offsets, so the download has to continue from byte 8192.
 */
package com.ixneren.dxkt.component.download;

import android.content.Context;
import android.text.TextUtils;

import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NativeDownloadManagerTest extends AppTestSupport {
    private static final String VIDEO = "v14012";

    /**
     * Collects the states it is told, in arrival order, and a progress value. The same instance is
     * registered before each test and unregistered after it.
     */
    private final Observer observer = new Observer();

    @Before
    public void listen() throws ReflectiveOperationException {
        newProcess();
        // Removes files an earlier test left behind, so the resume test's seeded .tmp is the only
        // partial file and the finished-file checks see this run's output.
        for (String suffix : new String[]{".tmp", ".mp4"}) {
            new File(Constants.VIDEO_DOWNLOAD, VIDEO + suffix).delete();
        }
        // as the course screen adds a lesson of course 104 to the download list
        DataSet.addDownloadInfo(new DownloadInfo("1.2", "102", "0", "1401", "14012", "", "英语二阅读突破", VIDEO,
                "主旨题", "1.2 主旨题", -1, "104", "20:00", "10:00", 0, 0, "0", 0));
        NativeDownloadManager.getInstance().registerObserver(observer);
    }

    @After
    public void forget() {
        // The manager is a singleton that outlives the test, so the observer must be taken off it
        // here.
        NativeDownloadManager.getInstance().unRegisterObserver(observer);
        DataSet.removeDownloadInfo(VIDEO);
    }

    /** The lesson video as the server plays it. */
    private static byte[] served() throws IOException {
        try (InputStream in = new URL(server.baseUrl() + "video/" + VIDEO + ".mp4").openStream()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at the end of the stream, which ends the loop; it can return 0 only for
        // an empty buffer, and buf never is one.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private void downloadAndWait() {
        NativeDownloadManager.getInstance().download(VIDEO);
        // Blocks until FINISH is among the recorded states; the caller checks which states came
        // before it.
        waitFor(() -> observer.states.contains(NativeDownloadManager.FINISH));
    }

    /** The finished file as the player reads it, after decoding it for this device as MediaVideoPlayActivity does. */
    private static byte[] finished() throws IOException {
        // A finished download leaves no .tmp file behind and marks the lesson with "1" in the
        // "jiami" preferences; both are checked before decoding.
        assertFalse(new File(Constants.VIDEO_DOWNLOAD, VIDEO + ".tmp").exists());
        assertEquals("1", RuntimeEnvironment.getApplication().getSharedPreferences("jiami", Context.MODE_PRIVATE).getString(VIDEO, ""));
        String path = new File(Constants.VIDEO_DOWNLOAD, VIDEO + ".mp4").getPath();
        String imei = Constants.getDeviceId(RuntimeEnvironment.getApplication());
        // Decodes the file in place, keyed by the device id or, when there is none, by the file's
        // own path.
        BaseActivity.EnDecodeVideo(path, TextUtils.isEmpty(imei) ? path : imei);
        return Files.readAllBytes(new File(path).toPath());
    }

    @Test
    public void downloadsTheLessonFileAndTellsTheObservers() throws IOException {
        downloadAndWait();
        // Exactly these three states, each once and in this order; an extra or repeated state
        // fails the test.
        assertEquals(Arrays.asList(NativeDownloadManager.WAIT, NativeDownloadManager.DOWNLOAD, NativeDownloadManager.FINISH), observer.states);
        assertTrue(observer.progress > 0);
        assertEquals(100, DataSet.getDownloadInfo(VIDEO).getProgress());
        assertEquals("0.25M / 0.25M", DataSet.getDownloadInfo(VIDEO).getProgressText());

        assertArrayEquals(served(), finished());
    }

    @Test
    public void pausedDownloadResumesWhereItStopped() throws IOException {
        // a pause stored how far it got: 8 KiB of the file (zeros here, to tell them from the served bytes)
        byte[] served = served();
        new File(Constants.VIDEO_DOWNLOAD).mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(Constants.VIDEO_DOWNLOAD, VIDEO + ".tmp"))) {
            // 8192 zero bytes stand for the part fetched before the pause.
            out.write(new byte[8192]);
        }
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("DownloadInfoPosition", Context.MODE_PRIVATE).edit().putLong(VIDEO + "CurrentPosition", 8192).commit();
        app.getSharedPreferences("DownloadInfoSize", Context.MODE_PRIVATE).edit().putLong(VIDEO + "DownloadInfoSize", served.length).commit();

        downloadAndWait();
        byte[] file = finished();
        assertEquals(served.length, file.length);
        // Bytes 4095 to 8191, 4097 in all, must still be the seeded zeros, so the resumed download
        // did not fetch them again; bytes below 4095 are not compared.
        assertArrayEquals(new byte[8192 - 4095], Arrays.copyOfRange(file, 4095, 8192));
        // From offset 8192 on, the file must match the served video byte for byte, so the download
        // continued at the stored position.
        assertArrayEquals(Arrays.copyOfRange(served, 8192, served.length), Arrays.copyOfRange(file, 8192, file.length));
    }
}
