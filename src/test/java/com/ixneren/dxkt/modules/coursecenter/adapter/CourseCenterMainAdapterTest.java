/*
 * Robolectric test of the course centre's main list adapter, feeding it one type-0 home item whose
 * three periods are parsed from JSON by Gson. It builds the row for position 0 three times with no
 * recycled view and checks, each time, how many entries the nested period list shows. Afterwards
 * it checks that the bean list handed to the adapter still has its three periods.
 */
package com.ixneren.dxkt.modules.coursecenter.adapter;

import android.view.View;
import android.widget.ListView;

import com.example.ixneren.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixneren.dxkt.AppTestSupport;
import com.renraro.version.bean.CourseCenterHomeItem;
import com.renraro.version.bean.PeroidBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CourseCenterMainAdapterTest extends AppTestSupport {

    @Test
    public void aPeriodRowInflatedAgainShowsTheSamePeriods() {
        // the period item as PeroidCallback adds it
        ArrayList<PeroidBean> periods = new Gson().fromJson("[{\"title\":\"基础\",\"courses\":[]},"
                + "{\"title\":\"强化\",\"courses\":[]},{\"title\":\"冲刺\",\"courses\":[]}]",
                new TypeToken<ArrayList<PeroidBean>>() {
                }.getType());
        CourseCenterHomeItem item = new CourseCenterHomeItem();
        item.setType(0);
        item.setPeroidBeanList(periods);
        ArrayList<CourseCenterHomeItem> items = new ArrayList<>();
        items.add(item);
        CourseCenterMainAdapter adapter = new CourseCenterMainAdapter(RuntimeEnvironment.getApplication(), items);
        ListView list = new ListView(RuntimeEnvironment.getApplication());

        // Each pass calls getView with a null convertView, so a new row is inflated every time; a
        // count that grew or shrank between passes would show state carried over from an earlier
        // inflation.
        for (int inflation = 0; inflation < 3; inflation++) {
            View row = adapter.getView(0, null, list);
            // The row's nested ListView, mylv_peroid, must report 2 entries on every pass, not
            // just the first.
            assertEquals(2, ((ListView) row.findViewById(R.id.mylv_peroid)).getAdapter().getCount());
        }
        // The caller's list must be left as built: inflating rows may not add to or remove from
        // the three parsed periods.
        assertEquals(3, periods.size());
    }
}
