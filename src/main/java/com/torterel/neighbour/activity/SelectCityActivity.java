/*
 * Builds the city picker by hand. onCreate loads two fixed id-to-name tables and reads the passed
 * location. addRows then appends a grey title and one inflated row per entry into a single
 * vertical layout. Each row gets its own click listener carrying the entry's id, plus the name for
 * city rows, so the listeners hold all per-row state. loadCityData must run before addRows, since
 * rows are built from whatever the maps hold at that moment.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.view.TopNavView;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 选择城市页面
 * <p>
 * Step 1 of the place pick. A hot city row goes straight to the zone search of that city
 * (SelectSearchZoneActivity); a province row opens its cities and districts (SelectAreaActivity).
 * The province ids are the keys of SelectAreaActivity's table. The "bX" and "bY" extras are kept
 * in static fields and passed on.
 */
public class SelectCityActivity extends Activity {

    /**
     * Holds every title and row; addRows appends in call order, so hot cities always sit above
     * provinces.
     */
    private LinearLayout cityListLayout;
    // city id -> city name
    private LinkedHashMap hotCities = new LinkedHashMap();
    // province id -> province name
    private LinkedHashMap provinces = new LinkedHashMap();

    /**
     * Static, so the value outlives this instance and is shared by every SelectCityActivity; each
     * onCreate overwrites it, and a missing extra leaves 0.
     */
    static float baiduX = 0.0F;
    static float baiduY = 0.0F;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.select_city);
        loadCityData();
        // Finished together with the other selection screens once a zone is chosen.
        MainApplication.items.add(this);

        TopNavView nav = (TopNavView) findViewById(R.id.top_nav);
        nav.setTitle("选择城市");
        cityListLayout = (LinearLayout) findViewById(R.id.list_city);
        baiduX = this.getIntent().getFloatExtra("bX", 0.0F);
        baiduY = this.getIntent().getFloatExtra("bY", 0.0F);

        // LinkedHashMap keeps insertion order, so rows appear exactly in the order loadCityData
        // put them in, not sorted by id.
        addRows("热门城市", hotCities, false);
        addRows("按省份选择", provinces, true);
    }

    /**
     * Adds a title and one row per entry. Province rows show b_go and open the area list; city rows
     * hide it and open the zone search.
     */
    private void addRows(String title, LinkedHashMap rows, boolean isProvince) {
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setTextColor(getResources().getColor(R.color.gray));
        // Padding of 8 dp through CommonUtils.dpToPx; the bottom gets half of the result, so a
        // result of 16 gives 8 below the title.
        int padding = CommonUtils.dpToPx(this, 8);
        titleView.setPadding(padding, padding, padding, padding / 2);
        cityListLayout.addView(titleView);

        LayoutInflater inflater = LayoutInflater.from(getBaseContext());
        // Position of the current entry, used only to spot the last one: with the 5 hot cities the
        // row where ind is 4 loses its divider.
        int ind = 0;
        for (Iterator iterator = rows.entrySet().iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            Integer id = (Integer) entry.getKey();
            String name = (String) entry.getValue();
            // Inflated with a null parent, so the layout_ attributes on the row layout's root are
            // ignored and addView supplies default layout params.
            View view = inflater.inflate(R.layout.list_select_city_item, null);
            ((TextView) view.findViewById(R.id.post_name)).setText(name);
            // the last row has no divider line
            if (rows.size() == ind + 1) {
                view.findViewById(R.id.b_line).setVisibility(View.GONE);
            }
            if (isProvince) {
                // Province rows keep the b_go arrow visible and carry only the id.
                view.setOnClickListener(new CityAreaClickListener(this, id));
            } else {
                view.findViewById(R.id.b_go).setVisibility(View.INVISIBLE);
                // City rows also carry the name. The arrow is made INVISIBLE rather than GONE, so
                // it still takes its space and the text lines up with province rows.
                view.setOnClickListener(new CityZoneClickListener(this, id, name));
            }
            cityListLayout.addView(view);
            ind++;
        }
    }

    /**
     * Ids are the map keys, so a repeated put replaces the name in place instead of adding a
     * second row.
     */
    private void loadCityData() {
        // The round ids are the big cities' own ids; 3000, 4000 and 5000 are also rows of
        // SelectAreaActivity's Guangdong and Sichuan tables.
        hotCities.put(Integer.valueOf(1000), "北京");
        hotCities.put(Integer.valueOf(2000), "上海");
        hotCities.put(Integer.valueOf(3000), "广州");
        hotCities.put(Integer.valueOf(4000), "深圳");
        hotCities.put(Integer.valueOf(5000), "成都");

        // Same keys and order as SelectAreaActivity.loadCityData.
        provinces.put(Integer.valueOf(1000), "北京");
        provinces.put(Integer.valueOf(6002), "天津");
        provinces.put(Integer.valueOf(6003), "河北");
        provinces.put(Integer.valueOf(6004), "山西");
        provinces.put(Integer.valueOf(6005), "内蒙古");
        provinces.put(Integer.valueOf(6006), "辽宁");
        provinces.put(Integer.valueOf(6007), "吉林");
        provinces.put(Integer.valueOf(6008), "黑龙江");
        provinces.put(Integer.valueOf(2000), "上海");
        provinces.put(Integer.valueOf(6010), "江苏");
        provinces.put(Integer.valueOf(6011), "浙江");
        provinces.put(Integer.valueOf(6012), "安徽");
        provinces.put(Integer.valueOf(6013), "福建");
        provinces.put(Integer.valueOf(6014), "江西");
        provinces.put(Integer.valueOf(6015), "山东");
        provinces.put(Integer.valueOf(6016), "河南");
        provinces.put(Integer.valueOf(6017), "湖北");
        provinces.put(Integer.valueOf(6018), "湖南");
        provinces.put(Integer.valueOf(6019), "广东");
        provinces.put(Integer.valueOf(6020), "广西");
        provinces.put(Integer.valueOf(6021), "海南");
        // Chongqing uses id 11 rather than the 60xx scheme, yet its row still sits between Hainan
        // and Sichuan because order follows insertion, not key value.
        provinces.put(Integer.valueOf(11), "重庆");
        provinces.put(Integer.valueOf(6023), "四川");
        provinces.put(Integer.valueOf(6024), "贵州");
        provinces.put(Integer.valueOf(6025), "云南");
        provinces.put(Integer.valueOf(6026), "西藏");
        provinces.put(Integer.valueOf(6027), "陕西");
        provinces.put(Integer.valueOf(6028), "甘肃");
        provinces.put(Integer.valueOf(6029), "青海");
        provinces.put(Integer.valueOf(6030), "宁夏");
        provinces.put(Integer.valueOf(6031), "新疆");
        provinces.put(Integer.valueOf(6032), "台湾");
        provinces.put(Integer.valueOf(6033), "香港");
        provinces.put(Integer.valueOf(6034), "澳门");
    }
}
