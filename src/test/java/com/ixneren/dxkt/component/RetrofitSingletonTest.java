package com.ixneren.dxkt.component;

import com.google.gson.JsonObject;
import com.ixneren.dxkt.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RetrofitSingletonTest extends AppTestSupport {

    @Test
    public void theApiReachesTheServerTheSettingNames() {
        IxnerenApi api = RetrofitSingleton.getInstance().getsApiService();
        // a path under the main host
        JsonObject countDown = api.getCountDownData().blockingFirst();
        assertEquals(1, countDown.get("flag").getAsInt());
        // an absolute address of the download host goes to the same server
        JsonObject download = api.getDownloadVideo("v14011", "104").blockingFirst();
        assertEquals(1, download.get("flag").getAsInt());
        assertEquals(server.baseUrl() + "videos/104/v14011.tmp",
                download.getAsJsonObject("data").get("url").getAsString());
    }
}
