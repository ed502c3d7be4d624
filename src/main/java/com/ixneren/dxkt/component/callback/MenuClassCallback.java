/*
 * Builds the course-menu model from a reply whose data object holds one entry per category key:
 * 1000, 2000, 3000 and 4000. Each entry is parsed into a MenuAllCourseItem and given its list of
 * delivery formats. A fixed accounting section with id 5000 is then appended. Finally the Handler
 * receives message 0, once all five items are in the list that getMenuList returns.
 */
package com.ixneren.dxkt.component.callback;

import android.os.Handler;

import com.ixneren.dxkt.component.base.MyBaseCallBack;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.renraro.version.bean.CourseFormat;
import com.renraro.version.bean.MenuAllCourseItem;
import com.renraro.version.bean.MenuCourseTypeItem;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class MenuClassCallback extends MyBaseCallBack<JsonObject> {
    String Tag = "Menumenu";
    /**
     * Never cleared, so a second onSuccess on the same instance adds another five items.
     */
    private List<MenuAllCourseItem> mlsit = new ArrayList<>();

    public List<MenuAllCourseItem> getMenuList() {
        return mlsit;
    }

    private Handler mHandler;

    public MenuClassCallback(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onSuccess(Response<JsonObject> response) {

        // Runs four times, with i equal to 1000, 2000, 3000 and 4000.
        for (int i = 1000; i <= 4000; i = i + 1000) {
            List<CourseFormat> formats = new ArrayList<>();
            CourseFormat format_all = new CourseFormat("所有形式", "502");
            CourseFormat format_online = new CourseFormat("在线课程", "1");
            CourseFormat format_interview = new CourseFormat("直播课程", "2");
            CourseFormat format_o2o = new CourseFormat("O2O辅导", "0");

            // Every category gets the all-formats entry with code 502; category 3000, for example,
            // ends with only this one entry.
            formats.add(format_all);
            if (i == 1000 || i == 2000) {
                // 只有1000和2000两类课程才有4种形式
                formats.add(format_online);
                formats.add(format_interview);
                formats.add(format_o2o);
            }


            // The key is built as a string, for example "3000". A missing key makes
            // getAsJsonObject return null, and toString then throws. There is no catch here, so
            // the handler message below is not sent.
            String str = response.body().getAsJsonObject("data").getAsJsonObject("" + i).toString();
            MenuAllCourseItem menuItem = gson.fromJson(str, new TypeToken<MenuAllCourseItem>() {
            }.getType());
            menuItem.setFormats(formats);
            mlsit.add(menuItem);


        }
//         添加会计课程section
        addAccoutantCourse();
        mHandler.sendEmptyMessage(0);

    }

    /*
          添加会计课程section
         */
    public void addAccoutantCourse() {
        List<CourseFormat> formats = new ArrayList<>();
        CourseFormat format_all = new CourseFormat("所有形式", "502");
        formats.add(format_all);

        List<MenuCourseTypeItem> types = new ArrayList<>();
        // The accounting section is built locally rather than parsed: one type, id 5000, and only
        // the all-formats choice.
        MenuCourseTypeItem type = new MenuCourseTypeItem(5000,"全部");
        types.add(type);
        MenuAllCourseItem accountant = new MenuAllCourseItem(5000,"会计课程",types);
        accountant.setFormats(formats);
        mlsit.add(accountant);
    }

}
