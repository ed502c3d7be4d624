package com.ixneren.dxkt.modules.download.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.ixneren.dxkt.common.utils.download.DataSet;
import com.ixneren.dxkt.modules.coursecenter.CourseTestSupport;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;
import com.ixneren.dxkt.modules.personal.ui.AppSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp") // room for the whole chapter
public class DownloadChoiceActivityTest extends CourseTestSupport {
    private static final String[] LESSONS = {"v14011", "v14012", "v11022", "v13011"};

    @Before
    public void records() {
        // as the course screen keeps them: new lessons at 0, one already downloaded (400)
        for (String id : LESSONS) {
            DataSet.addDownloadInfo(new DownloadInfo("1.1", "101", "0", "z", "j", "", "课程", id, "t", "1.1 t",
                    -1, "104", "20:00", "10:00", id.equals("v13011") ? 400 : 0, 0, "0", 0));
        }
    }

    @After
    public void forget() {
        for (String id : LESSONS) {
            DataSet.removeDownloadInfo(id);
        }
    }

    private static Map<String, String> lesson(String title, String videoId, String allowDownload) {
        Map<String, String> child = new HashMap<>();
        child.put("child", title);
        child.put("video_id", videoId);
        child.put("allow_download", allowDownload);
        child.put("duration", "10:00");
        child.put("watched_count", "0");
        return child;
    }

    /** The chooser as the bought-course screen opens it: chapters and their lessons as maps. */
    private DownloadChoiceActivity openChooser() {
        List<Map<String, String>> groups = new ArrayList<>();
        Map<String, String> chapter = new HashMap<>();
        chapter.put("group", "阅读基础");
        chapter.put("zhangid", "1401");
        chapter.put("order", "1");
        groups.add(chapter);
        List<List<Map<String, String>>> childs = new ArrayList<>();
        childs.add(new ArrayList<>(Arrays.asList(lesson("长难句", "v14011", "1"), lesson("主旨题", "v14012", "1"),
                lesson("不许下载", "v11022", "0"), lesson("已下载", "v13011", "1"))));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadChoiceActivity.class);
        intent.putExtra("chapterList", (Serializable) groups);
        intent.putExtra("childs", (Serializable) childs);
        DownloadChoiceActivity chooser = open(DownloadChoiceActivity.class, intent);
        ExpandableListView list = (ExpandableListView) chooser.findViewById(R.id.downloadELV);
        list.performItemClick(list.getChildAt(0), 0, 0); // opens the chapter
        ShadowLooper.idleMainLooper();
        return chooser;
    }

    private static void tapLesson(Activity chooser, String label) {
        View view = findText(chooser.getWindow().getDecorView(), label);
        assertNotNull(label, view);
        while (view.getId() != R.id.itemRelativeLayout) {
            view = (View) view.getParent();
        }
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void network(int type, String extraInfo) {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(extraInfo);
        shadowOf(connectivity).setActiveNetworkInfo(info);
    }

    @SuppressWarnings("unchecked")
    private static List<String> chosen(Activity chooser) {
        assertTrue(chooser.isFinishing());
        assertEquals(0, shadowOf(chooser).getResultCode());
        return (List<String>) shadowOf(chooser).getResultIntent().getSerializableExtra("intent");
    }

    @Test
    public void chosenLessonsAreReturnedOnWifi() {
        DownloadChoiceActivity chooser = openChooser();
        assertTrue(texts(chooser).contains("1. 阅读基础"));
        tapLesson(chooser, "1.1 长难句");
        tapLesson(chooser, "1.2 主旨题");
        tapLesson(chooser, "1.3 不许下载"); // not allowed: ignored
        tapLesson(chooser, "1.4 已下载");   // downloaded already: ignored
        tapLesson(chooser, "1.2 主旨题");   // tapped again: unchosen
        tapLesson(chooser, "1.2 主旨题");
        assertEquals("2", ((TextView) chooser.findViewById(R.id.checkedTextView)).getText().toString());

        chooser.findViewById(R.id.downloadChoiceEnsureImageView).performClick();
        assertEquals(Arrays.asList("v14011", "v14012"), chosen(chooser));
    }

    @Test
    public void mobileDataIsRefusedUntilTheSettingAllowsIt() {
        network(ConnectivityManager.TYPE_MOBILE, "cmnet");
        DownloadChoiceActivity chooser = openChooser();
        tapLesson(chooser, "1.1 长难句");
        chooser.findViewById(R.id.downloadChoiceEnsureImageView).performClick();
        AlertDialog refused = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(refused.getWindow().getDecorView()).toString().contains("不允许运营商网络下载"));
        refused.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 去设置
        ShadowLooper.idleMainLooper();
        assertEquals(AppSetActivity.class.getName(),
                shadowOf(chooser).getNextStartedActivity().getComponent().getClassName());
        assertFalse(chooser.isFinishing());

        RuntimeEnvironment.getApplication().getSharedPreferences("DOUXUE", Context.MODE_PRIVATE)
                .edit().putString("wifi_download_yes", "1").commit();
        chooser.findViewById(R.id.downloadChoiceEnsureImageView).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).toString().contains("您仍要继续下载吗"));
        ((AlertDialog) ask).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 继续下载
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("v14011"), chosen(chooser));
    }
}
