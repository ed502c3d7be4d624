/*
 * Lets the user pick a place in three steps (province, city, then district) with one ListView and
 * one adapter for all three. Each step fetches its list through Retrofit on an io thread. The
 * result reaches show on the main thread, which refills the shared names and ids lists and sets
 * the level that the next tap is read at. pid, cid, provinceName and cityName carry earlier
 * choices forward. The district tap builds the result event, posts it and closes the screen.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.RxBus;
import com.example.ixneren.R;
import com.renraro.version.bean.CityBean;
import com.renraro.version.bean.DistrictBean;
import com.renraro.version.bean.ProvinceBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地区：省 -> 市 -> 区县。选中区县后发出EventMessageChangeAddress("名称#省id@市id@区id")，
 * PersonInfoActivity经RxBus接收，UpdataAddressActivity经EventBus接收。
 */
public class ProvinceActivity extends BaseActivity {

    /**
     * The level tells the item click handler how to read a tapped row; it changes only inside
     * show, once a new list has arrived.
     */
    private static final int LEVEL_PROVINCE = 0;
    private static final int LEVEL_CITY = 1;
    private static final int LEVEL_COUNTY = 2;

    private ListView lv_area;
    private ArrayAdapter<String> adapter;
    /**
     * names and ids are parallel lists: ids.get(i) is the server id of the row shown as
     * names.get(i). The adapter was built on names, so both must be changed in place, never
     * replaced.
     */
    private final List<String> names = new ArrayList<>();
    private final List<String> ids = new ArrayList<>();
    private int level;
    private String pid, cid, provinceName, cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_province);
        initToolbar("选择省份");
        lv_area = (ListView) findViewById(R.id.lv_area);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        lv_area.setAdapter(adapter);
        // Until the next level's list arrives, the old list and old level stay in force, so a tap
        // during loading is read at the level still shown.
        lv_area.setOnItemClickListener((parent, view, position, id) -> {
            switch (level) {
                case LEVEL_PROVINCE:
                    pid = ids.get(position);
                    provinceName = names.get(position);
                    getCities();
                    break;
                case LEVEL_CITY:
                    cid = ids.get(position);
                    cityName = names.get(position);
                    getCounties();
                    break;
                case LEVEL_COUNTY:
                    // Example: province P, city C and district D with ids 1, 12 and 123 give "P C
                    // D#1@12@123"; the text before # is the display name and the ids follow,
                    // joined by @.
                    EventMessageChangeAddress event = new EventMessageChangeAddress(provinceName + " " + cityName + " "
                            + names.get(position) + "#" + pid + "@" + cid + "@" + ids.get(position));
                    RxBus.getDefault().post(event);
                    EventBus.getDefault().post(event);
                    finish();
                    break;
                default:
                    break;
            }
        });
        getProvinces();
    }

    /**
     * A failed request only shows a toast and leaves the current list and level unchanged.
     */
    private void getProvinces() {
        RetrofitSingleton.getInstance().getsApiService()
                .getProvince()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(provinceBean -> {
                    List<String> newNames = new ArrayList<>();
                    List<String> newIds = new ArrayList<>();
                    // A null data list still reaches show, so the level moves on with an empty
                    // list in which no row can be tapped.
                    if (provinceBean.getData() != null) {
                        for (ProvinceBean.DataBean item : provinceBean.getData()) {
                            newNames.add(item.getProvince());
                            newIds.add(item.getProvinceID());
                        }
                    }
                    show(LEVEL_PROVINCE, "选择省份", newNames, newIds);
                }, throwable -> ToastUtil.showShort("获取地区失败，请检查网络"));
    }

    private void getCities() {
        RetrofitSingleton.getInstance().getsApiService()
                .getCityData(pid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cityBean -> {
                    List<String> newNames = new ArrayList<>();
                    List<String> newIds = new ArrayList<>();
                    if (cityBean.getData() != null) {
                        for (CityBean.DataBean item : cityBean.getData()) {
                            newNames.add(item.getCity());
                            newIds.add(item.getCityID());
                        }
                    }
                    // At city level the title is the chosen province; at district level it is
                    // "province city".
                    show(LEVEL_CITY, provinceName, newNames, newIds);
                }, throwable -> ToastUtil.showShort("获取地区失败，请检查网络"));
    }

    private void getCounties() {
        RetrofitSingleton.getInstance().getsApiService()
                .getCountiesData(cid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(districtBean -> {
                    List<String> newNames = new ArrayList<>();
                    List<String> newIds = new ArrayList<>();
                    if (districtBean.getData() != null) {
                        for (DistrictBean.DataBean item : districtBean.getData()) {
                            newNames.add(item.getArea());
                            newIds.add(item.getAreaID());
                        }
                    }
                    show(LEVEL_COUNTY, provinceName + " " + cityName, newNames, newIds);
                }, throwable -> ToastUtil.showShort("获取地区失败，请检查网络"));
    }

    /**
     * Refills the same list objects the ArrayAdapter holds and then notifies it so the new rows
     * appear. setSelection(0) scrolls back to the top, because the ListView otherwise keeps its
     * scroll position across refills.
     */
    private void show(int newLevel, String title, List<String> newNames, List<String> newIds) {
        level = newLevel;
        getSupportActionBar().setTitle(title);
        names.clear();
        names.addAll(newNames);
        ids.clear();
        ids.addAll(newIds);
        adapter.notifyDataSetChanged();
        lv_area.setSelection(0);
    }
}
