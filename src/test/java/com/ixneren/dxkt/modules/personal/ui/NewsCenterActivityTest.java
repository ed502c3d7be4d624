/*
 * Tests that the news screen lists the items passed in its list extra and opens one. One article
 * is parsed with Gson into ExamNews and handed over as a Serializable ArrayList. The row must show
 * the title and a time converted from seconds. Clicking the row must start the web view screen on
 * the article URL with an app parameter appended.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixneren.dxkt.AppTestSupport;
import com.ixneren.dxkt.modules.coursecenter.ui.ImageAdapterWebview;
import com.renraro.version.bean.ExamNews;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import static com.ixneren.dxkt.TestAccounts.nextScreen;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewsCenterActivityTest extends AppTestSupport {

    @Test
    public void listsTheNewsItIsGivenAndOpensOne() {
        ArrayList<ExamNews> news = new Gson().fromJson("[{\"article_title\":\"报名时间公布\",\"article_url\":\"http://news.example/a/1\","
                + "\"article_img\":\"img/1.jpg\",\"utime\":\"1700000000\"}]", new TypeToken<ArrayList<ExamNews>>() { }.getType());
        // The cast selects the Serializable overload of putExtra, which ArrayList satisfies.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCenterActivity.class).putExtra("list", (Serializable) news);
        NewsCenterActivity screen = Robolectric.buildActivity(NewsCenterActivity.class, intent).setup().get();
        ListView list = screen.findViewById(R.id.lv_news_center);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("报名时间公布", ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString());
        // utime is in seconds, so the expected text is that value times 1000, as milliseconds,
        // formatted yyyy-MM-dd HH:mm:ss in the default zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1700000000000L)),
                ((TextView) row.findViewById(R.id.tv_news_time)).getText().toString());

        row.performClick();
        Intent open = nextScreen(screen);
        assertEquals(ImageAdapterWebview.class.getName(), open.getComponent().getClassName());
        // The opened URL is the article URL with ?app=1 appended.
        assertEquals("http://news.example/a/1?app=1", open.getStringExtra("url"));
    }
}
