/*
 * Seeds download records with four statuses, opens the downloading tab of the download manager and
 * checks which records it lists and what deleting one does. Records go in through DataSet, their
 * ids are kept in added, and the @After method removes them and their files. Deleting goes through
 * a confirm dialog: a waiting download is refused, and a paused one is reset to status 0 with its
 * partial file removed.
 */
package com.ixneren.dxkt.modules.download.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.ixneren.R;
import com.ixneren.dxkt.common.utils.Constants;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.component.download.NativeDownloadManager;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.personal.ui.DownloadManageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadingFragmentTest extends CourseTestSupport {
    /**
     * Video ids recorded by this test, so forget removes exactly those.
     */
    private final List<String> added = new ArrayList<>();

    @Before
    public void newManager() throws ReflectiveOperationException {
        newProcess();
    }

    @After
    public void forget() {
        // Removes each record and any .pcm, .tmp or .mp4 file named after its video id;
        // File.delete returns false for a file that is not there, so missing files are fine.
        for (String id : added) {
            DataSet.removeDownloadInfo(id);
            for (String suffix : new String[]{".pcm", ".tmp", ".mp4"}) {
                new File(Constants.VIDEO_DOWNLOAD, id + suffix).delete();
            }
        }
    }

    private void record(String videoId, String title, String vid, int status) {
        // The fifth field is the video id without its first letter, e.g. "v12011" gives "12011",
        // and the listed title gets the "1.1 " prefix that the assertions look for.
        DataSet.addDownloadInfo(new DownloadInfo("1.1", "101", "0", "z", videoId.substring(1), "", "课程" + vid, videoId,
                title, "1.1 " + title, -1, vid, "20:00", "10:00", status, 0, "0", 0));
        added.add(videoId);
    }

    /** "我的下载" as the study centre opens it, on its second tab "下载中". */
    private ListView openDownloading() {
        DownloadManageActivity manage = open(DownloadManageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadManageActivity.class));
        ((android.support.v4.view.ViewPager) manage.findViewById(R.id.vp_detial_download)).setCurrentItem(1);
        // The condition is already true; the call only gives the pager switch a pass through
        // waitFor before the list is read.
        waitFor(() -> true);
        // A fragment that was never attached has no view, so this relies on newInstance returning
        // the instance the pager shows; its root's first child is the list.
        return (ListView) ((ViewGroup) DownloadingFragment.newInstance().getView()).getChildAt(0);
    }

    private static View row(ListView list, String title) {
        View view = findText(list, title);
        // performItemClick and getPositionForView are given the list's direct child, so this
        // climbs from the matched text view up to it.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void tapRowAndConfirm(ListView list, String title) {
        View row = row(list, title);
        list.performItemClick(row, list.getPositionForView(row), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("确定删除吗？"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the confirm button posted, before the caller checks status and files.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unfinishedDownloadsAreListedAndOnlyAPausedOneIsDeleted() throws IOException {
        record("v12011", "命题与推理", "102", NativeDownloadManager.PAUSE);
        record("v12012", "假言命题", "102", NativeDownloadManager.WAIT);
        record("v14011", "定语从句", "104", NativeDownloadManager.FINISH);
        record("v14012", "阅读真题精讲", "104", 0); // a cancelled one
        new File(Constants.VIDEO_DOWNLOAD).mkdirs();
        File partial = new File(Constants.VIDEO_DOWNLOAD, "v12011.pcm");
        // Asserting createNewFile shows the file did not exist beforehand, so its later absence
        // shows the delete removed it.
        assertTrue(partial.createNewFile());

        ListView list = openDownloading();
        List<String> texts = texts(list);
        assertTrue(texts.toString(), texts.contains("1.1 命题与推理"));
        assertTrue(texts.toString(), texts.contains("已暂停"));
        assertTrue(texts.toString(), texts.contains("1.1 假言命题"));
        assertTrue(texts.toString(), texts.contains("等待"));
        // Finished records and status-0 records are not shown among the unfinished downloads.
        assertFalse(texts.toString(), texts.contains("1.1 定语从句"));
        assertFalse(texts.toString(), texts.contains("1.1 阅读真题精讲"));

        tapRowAndConfirm(list, "1.1 假言命题");
        assertEquals("请先暂停下载任务", ShadowToast.getTextOfLatestToast());
        // The waiting download is refused and keeps its WAIT status.
        assertEquals(NativeDownloadManager.WAIT, DataSet.getDownloadInfo("v12012").getStatus());

        tapRowAndConfirm(list, "1.1 命题与推理");
        // Back to status 0, like the cancelled record, and the partial file is gone.
        assertEquals(0, DataSet.getDownloadInfo("v12011").getStatus());
        assertFalse(partial.exists());
        // The row leaves the list only after a later refresh, hence the wait; the refused row
        // stays.
        waitFor(() -> !texts(list).contains("1.1 命题与推理"));
        assertTrue(texts(list).contains("1.1 假言命题"));
    }
}
