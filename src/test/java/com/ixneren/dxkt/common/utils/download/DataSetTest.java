package com.ixneren.dxkt.common.utils.download;

import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.modules.download.domain.DownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class DataSetTest extends AppTestSupport {

    /** Forgets what is in memory, as a new start of the app does. */
    private static void restart() throws ReflectiveOperationException {
        Field records = DataSet.class.getDeclaredField("downloadInfoMap");
        records.setAccessible(true);
        records.set(null, null);
    }

    @Test
    public void savedRecordsOutliveARestart() throws ReflectiveOperationException {
        restart();
        DownloadInfo info = new DownloadInfo("2.1", "201", "0", "1102", "11021", "", "MBA数学基础精讲", "v11021",
                "一元二次方程", "2.1 一元二次方程", -1, "101", "40:00", "10:00", 300, 0, "0", 0);
        info.setCurrentPosition(4096);
        DataSet.addDownloadInfo(info);
        DataSet.addDownloadInfo(new DownloadInfo("1.1", "101", "0", "1101", "11011", "", "MBA数学基础精讲", "v11011",
                "整数与分数", "1.1 整数与分数", -1, "101", "40:00", "10:00", 400, 0, "0", 0));
        DataSet.saveData();
        DataSet.removeDownloadInfo("v11011"); // not saved: back after the restart

        restart();
        DownloadInfo again = DataSet.getDownloadInfo("v11021");
        assertEquals(300, again.getStatus());
        assertEquals(4096, again.getCurrentPosition());
        assertEquals("101", again.getVid());
        assertEquals("2.1 一元二次方程", again.getVideo_title());
        assertEquals(400, DataSet.getDownloadInfo("v11011").getStatus());
        assertEquals(2, DataSet.getDownloadInfos().size());

        DataSet.removeDownloadInfo("v11021");
        DataSet.saveData();
        restart();
        assertFalse(DataSet.hasDownloadInfo("v11021"));
        assertNull(DataSet.getDownloadInfo("v11021"));
        DataSet.removeDownloadInfo("v11011");
    }
}
