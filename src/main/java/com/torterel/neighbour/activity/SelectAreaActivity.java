/*
 * Builds a tappable list of the areas of one province for an Android screen. On creation the
 * activity fills provinceCities from hard-coded tables, reads a province key and two float
 * coordinates from the launching Intent, and looks up that province's ordered map of area id to
 * name. It then inflates one row per entry into the list_city container. Each row gets an
 * AreaClickListener holding the activity, the area id and its name. loadCityData must run before
 * the lookup, because provinceCities starts out empty.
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
import com.torterel.neighbour.view.TopNavView;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * Screen for a single province, driven by the Intent extras "provinceId" (read as an int) and "bX"
 * and "bY" (read as floats).
 */
public class SelectAreaActivity extends Activity {

    /**
     * Container that receives one inflated row per area. It is assigned after setContentView,
     * because findViewById only finds views in the content already set on the activity.
     */
    private LinearLayout cityListLayout;
    /**
     * Raw map from an Integer province key to a LinkedHashMap of Integer area id to String name.
     * LinkedHashMap keeps insertion order, so rows appear in exactly the order loadCityData puts
     * them. Because the types are raw, every read needs an explicit cast.
     */
    private LinkedHashMap provinceCities = new LinkedHashMap();
    /**
     * Static, so one value is shared by all instances of this class. Each onCreate overwrites it
     * with the "bX" extra, or with 0.0F when that extra is absent. Being package-private, it is
     * readable from other classes in this package.
     */
    static float locationX = 0.0F;
    /**
     * Same sharing and overwrite rule as locationX, filled from the "bY" extra with the same 0.0F
     * default.
     */
    static float locationY = 0.0F;

    /**
     * Builds the whole screen in one pass: window and layout set-up, table loading, Intent
     * reading, then one row per area. Nothing here rebuilds the list afterwards, so a different
     * province needs a new instance of the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because the window refuses feature requests once its
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // select_city has to provide both top_nav and list_city, since both are looked up by id
        // below and used without a null check.
        setContentView(R.layout.select_city);
        // Runs before provinceCities.get below. provinceCities is created empty, so moving this
        // call after the lookup would leave cities null for every province.
        loadCityData();
        // Adds this instance to the static items collection of MainApplication, which keeps a
        // reference to it for as long as it stays in that collection.
        MainApplication.items.add(this);

        // The cast assumes the view with id top_nav in select_city is a TopNavView; only its title
        // is changed here.
        TopNavView nav = (TopNavView) findViewById(R.id.top_nav);
        nav.setTitle("选择地区");
        cityListLayout = (LinearLayout) findViewById(R.id.list_city);
        // getFloatExtra returns the 0.0F default both when the extra is missing and when it was
        // stored under a different type.
        locationX = this.getIntent().getFloatExtra("bX", 0.0F);
        locationY = this.getIntent().getFloatExtra("bY", 0.0F);
        // The default of 0 is not a key of provinceCities. The caller must therefore always supply
        // "provinceId" with a key put in loadCityData, for example 1000 or 6019, so that cities
        // below is non-null.
        int provinceId = this.getIntent().getIntExtra("provinceId", 0);
        // Integer.valueOf boxes the int so that it matches the Integer keys. Integer equality is
        // by value, so a fresh instance still finds the stored entry. A key such as 6032 maps to
        // an empty map, which gives an empty list rather than null.
        LinkedHashMap cities = (LinkedHashMap) provinceCities.get(Integer.valueOf(provinceId));
        int ind = 0;
        // Iterates entries in insertion order, with ind counting rows so the last one can be
        // recognised. For example, with 18 entries ind runs 0 through 17, and only at 17 does
        // cities.size() equal ind + 1.
        for (Iterator iterator = cities.entrySet().iterator(); iterator.hasNext();) {
            java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();
            // The key becomes the area id handed to the click listener; the value becomes the
            // label shown in the row.
            int cityOrArea = ((Integer) entry.getKey()).intValue();
            String cityName = (String) entry.getValue();
            LayoutInflater inflater = LayoutInflater.from(getBaseContext());
            // Inflating with a null parent returns the row's root view unattached, and the layout_
            // attributes on that root are not turned into LayoutParams. addView below then applies
            // the LinearLayout's default parameters.
            View view = inflater.inflate(R.layout.list_select_city_item, null);
            // post_name, b_line and b_go are looked up on the row itself, not on the activity,
            // because every inflated row carries its own copies of these ids.
            TextView name = (TextView) view.findViewById(R.id.post_name);
            name.setText(cityName);
            // the last row has no divider line
            if (cities.size() == ind + 1) {
                // GONE removes the divider from layout entirely, so the final row takes no space
                // for it.
                view.findViewById(R.id.b_line).setVisibility(View.GONE);
            }
            // INVISIBLE, unlike GONE, hides b_go on every row while still reserving its space in
            // the row's layout.
            view.findViewById(R.id.b_go).setVisibility(View.INVISIBLE);
            // The listener receives the activity, the area id boxed again from the key just
            // unboxed, and the display name.
            view.setOnClickListener(new AreaClickListener(this, Integer.valueOf(cityOrArea), cityName));
            // Rows are appended one after another, so the on-screen order equals the iteration
            // order of cities.
            cityListLayout.addView(view);
            // ind advances only after the row is added, so during the size check it still holds
            // the zero-based index of the current row.
            ind++;
        }

    }

    // province id -> (area id -> area name)
    private void loadCityData() {
        // Fills provinceCities with one insertion-ordered inner map per province key. Each block
        // builds its map, puts all entries and then registers the map. Because this runs from
        // onCreate on an instance field, the tables are rebuilt for every new activity instance. A
        // repeated area id within one block would replace the earlier name while keeping its
        // original position.
        LinkedHashMap bj = new LinkedHashMap();
        bj.put(Integer.valueOf(6035), "东城区");
        bj.put(Integer.valueOf(6036), "西城区");
        bj.put(Integer.valueOf(6037), "崇文区");
        bj.put(Integer.valueOf(6038), "宣武区");
        bj.put(Integer.valueOf(6039), "朝阳区");
        bj.put(Integer.valueOf(6040), "丰台区");
        bj.put(Integer.valueOf(6041), "石景山区");
        bj.put(Integer.valueOf(6042), "海淀区");
        bj.put(Integer.valueOf(6043), "门头沟区");
        bj.put(Integer.valueOf(6044), "房山区");
        bj.put(Integer.valueOf(6045), "通州区");
        bj.put(Integer.valueOf(6046), "顺义区");
        bj.put(Integer.valueOf(6047), "昌平区");
        bj.put(Integer.valueOf(6048), "大兴区");
        bj.put(Integer.valueOf(6049), "怀柔区");
        bj.put(Integer.valueOf(6050), "平谷区");
        bj.put(Integer.valueOf(6051), "密云县");
        bj.put(Integer.valueOf(6052), "延庆县");
        // put stores the inner map by reference, so registering it before or after filling gives
        // the same result. Only the key 1000 reaches these entries.
        provinceCities.put(Integer.valueOf(1000), bj);

        // Area ids continue from where the previous block stopped (6052, then 6053). Checked
        // across this method, each area id appears in only one block and none equals a province
        // key.
        LinkedHashMap tj = new LinkedHashMap();
        tj.put(Integer.valueOf(6053), "和平区");
        tj.put(Integer.valueOf(6054), "河东区");
        tj.put(Integer.valueOf(6055), "河西区");
        tj.put(Integer.valueOf(6056), "南开区");
        tj.put(Integer.valueOf(6057), "河北区");
        tj.put(Integer.valueOf(6058), "红桥区");
        tj.put(Integer.valueOf(6059), "塘沽区");
        tj.put(Integer.valueOf(6060), "汉沽区");
        tj.put(Integer.valueOf(6061), "大港区");
        tj.put(Integer.valueOf(6062), "东丽区");
        tj.put(Integer.valueOf(6063), "西青区");
        tj.put(Integer.valueOf(6064), "津南区");
        tj.put(Integer.valueOf(6065), "北辰区");
        tj.put(Integer.valueOf(6066), "武清区");
        tj.put(Integer.valueOf(6067), "宝坻区");
        tj.put(Integer.valueOf(6068), "宁河县");
        tj.put(Integer.valueOf(6069), "静海县");
        tj.put(Integer.valueOf(6070), "蓟县");
        // Province keys do not form one continuous range. This block uses 6002 while the previous
        // one used 1000, and later blocks use 2000 and 11, so the caller's id must match these
        // exact values.
        provinceCities.put(Integer.valueOf(6002), tj);

        LinkedHashMap heb = new LinkedHashMap();
        heb.put(Integer.valueOf(6071), "石家庄市");
        heb.put(Integer.valueOf(6072), "唐山市");
        heb.put(Integer.valueOf(6073), "秦皇岛市");
        heb.put(Integer.valueOf(6074), "邯郸市");
        heb.put(Integer.valueOf(6075), "邢台市");
        heb.put(Integer.valueOf(6076), "保定市");
        heb.put(Integer.valueOf(6077), "张家口市");
        heb.put(Integer.valueOf(6078), "承德市");
        heb.put(Integer.valueOf(6079), "沧州市");
        heb.put(Integer.valueOf(6080), "廊坊市");
        heb.put(Integer.valueOf(6081), "衡水市");
        provinceCities.put(Integer.valueOf(6003), heb);

        LinkedHashMap sx = new LinkedHashMap();
        sx.put(Integer.valueOf(6082), "太原市");
        sx.put(Integer.valueOf(6083), "大同市");
        sx.put(Integer.valueOf(6084), "阳泉市");
        sx.put(Integer.valueOf(6085), "长治市");
        sx.put(Integer.valueOf(6086), "晋城市");
        sx.put(Integer.valueOf(6087), "朔州市");
        sx.put(Integer.valueOf(6088), "晋中市");
        sx.put(Integer.valueOf(6089), "运城市");
        sx.put(Integer.valueOf(6090), "忻州市");
        sx.put(Integer.valueOf(6091), "临汾市");
        sx.put(Integer.valueOf(6092), "吕梁市");
        provinceCities.put(Integer.valueOf(6004), sx);

        LinkedHashMap nmg = new LinkedHashMap();
        nmg.put(Integer.valueOf(6093), "呼和浩特市");
        nmg.put(Integer.valueOf(6094), "包头市");
        nmg.put(Integer.valueOf(6095), "乌海市");
        nmg.put(Integer.valueOf(6096), "赤峰市");
        nmg.put(Integer.valueOf(6097), "通辽市");
        nmg.put(Integer.valueOf(6098), "鄂尔多斯市");
        nmg.put(Integer.valueOf(6099), "呼伦贝尔市");
        nmg.put(Integer.valueOf(6100), "巴彦淖尔市");
        nmg.put(Integer.valueOf(6101), "乌兰察布市");
        nmg.put(Integer.valueOf(6102), "兴安盟");
        nmg.put(Integer.valueOf(6103), "锡林郭勒盟");
        nmg.put(Integer.valueOf(6104), "阿拉善盟");
        provinceCities.put(Integer.valueOf(6005), nmg);

        LinkedHashMap ln = new LinkedHashMap();
        ln.put(Integer.valueOf(6105), "沈阳市");
        ln.put(Integer.valueOf(6106), "大连市");
        ln.put(Integer.valueOf(6107), "鞍山市");
        ln.put(Integer.valueOf(6108), "抚顺市");
        ln.put(Integer.valueOf(6109), "本溪市");
        ln.put(Integer.valueOf(6110), "丹东市");
        ln.put(Integer.valueOf(6111), "锦州市");
        ln.put(Integer.valueOf(6112), "营口市");
        ln.put(Integer.valueOf(6113), "阜新市");
        ln.put(Integer.valueOf(6114), "辽阳市");
        ln.put(Integer.valueOf(6115), "盘锦市");
        ln.put(Integer.valueOf(6116), "铁岭市");
        ln.put(Integer.valueOf(6117), "朝阳市");
        ln.put(Integer.valueOf(6118), "葫芦岛市");
        provinceCities.put(Integer.valueOf(6006), ln);

        LinkedHashMap jl = new LinkedHashMap();
        jl.put(Integer.valueOf(6119), "长春市");
        jl.put(Integer.valueOf(6120), "吉林市");
        jl.put(Integer.valueOf(6121), "四平市");
        jl.put(Integer.valueOf(6122), "辽源市");
        jl.put(Integer.valueOf(6123), "通化市");
        jl.put(Integer.valueOf(6124), "白山市");
        jl.put(Integer.valueOf(6125), "松原市");
        jl.put(Integer.valueOf(6126), "白城市");
        jl.put(Integer.valueOf(6127), "延边朝鲜族自治州");
        provinceCities.put(Integer.valueOf(6007), jl);

        LinkedHashMap hlj = new LinkedHashMap();
        hlj.put(Integer.valueOf(6128), "哈尔滨市");
        hlj.put(Integer.valueOf(6129), "阿城区");
        hlj.put(Integer.valueOf(6130), "齐齐哈尔市");
        hlj.put(Integer.valueOf(6131), "鸡西市");
        hlj.put(Integer.valueOf(6132), "鹤岗市");
        hlj.put(Integer.valueOf(6133), "双鸭山市");
        hlj.put(Integer.valueOf(6134), "大庆市");
        hlj.put(Integer.valueOf(6135), "伊春市");
        hlj.put(Integer.valueOf(6136), "佳木斯市");
        hlj.put(Integer.valueOf(6137), "七台河市");
        hlj.put(Integer.valueOf(6138), "牡丹江市");
        hlj.put(Integer.valueOf(6139), "黑河市");
        hlj.put(Integer.valueOf(6140), "绥化市");
        hlj.put(Integer.valueOf(6141), "大兴安岭地区");
        provinceCities.put(Integer.valueOf(6008), hlj);

        LinkedHashMap sh = new LinkedHashMap();
        sh.put(Integer.valueOf(6142), "黄浦区");
        sh.put(Integer.valueOf(6143), "卢湾区");
        sh.put(Integer.valueOf(6144), "徐汇区");
        sh.put(Integer.valueOf(6145), "长宁区");
        sh.put(Integer.valueOf(6146), "静安区");
        sh.put(Integer.valueOf(6147), "普陀区");
        sh.put(Integer.valueOf(6148), "闸北区");
        sh.put(Integer.valueOf(6149), "虹口区");
        sh.put(Integer.valueOf(6150), "杨浦区");
        sh.put(Integer.valueOf(6151), "闵行区");
        sh.put(Integer.valueOf(6152), "宝山区");
        sh.put(Integer.valueOf(6153), "嘉定区");
        sh.put(Integer.valueOf(6154), "浦东新区");
        sh.put(Integer.valueOf(6155), "金山区");
        sh.put(Integer.valueOf(6156), "松江区");
        sh.put(Integer.valueOf(6157), "青浦区");
        sh.put(Integer.valueOf(6158), "南汇区");
        sh.put(Integer.valueOf(6159), "奉贤区");
        sh.put(Integer.valueOf(6160), "崇明县");
        // Registered under 2000 rather than 6009. No block in this method uses 6009, so a
        // provinceId of 6009 would find no map.
        provinceCities.put(Integer.valueOf(2000), sh);

        LinkedHashMap js = new LinkedHashMap();
        js.put(Integer.valueOf(6161), "南京市");
        js.put(Integer.valueOf(6162), "无锡市");
        js.put(Integer.valueOf(6163), "徐州市");
        js.put(Integer.valueOf(6164), "常州市");
        js.put(Integer.valueOf(6165), "苏州市");
        js.put(Integer.valueOf(6166), "南通市");
        js.put(Integer.valueOf(6167), "连云港市");
        js.put(Integer.valueOf(6168), "淮安市");
        js.put(Integer.valueOf(6169), "盐城市");
        js.put(Integer.valueOf(6170), "扬州市");
        js.put(Integer.valueOf(6171), "镇江市");
        js.put(Integer.valueOf(6172), "泰州市");
        js.put(Integer.valueOf(6173), "宿迁市");
        // Area ids need not be sequential within a block. After 6173 these entries jump to
        // 6464–6466, and they still appear last, because display follows insertion order, not
        // numeric order.
        js.put(Integer.valueOf(6464), "常熟市");
        js.put(Integer.valueOf(6465), "昆山市");
        js.put(Integer.valueOf(6466), "宜兴市");
        provinceCities.put(Integer.valueOf(6010), js);

        LinkedHashMap zj = new LinkedHashMap();
        zj.put(Integer.valueOf(6174), "杭州市");
        zj.put(Integer.valueOf(6175), "宁波市");
        zj.put(Integer.valueOf(6176), "温州市");
        zj.put(Integer.valueOf(6177), "嘉兴市");
        zj.put(Integer.valueOf(6178), "湖州市");
        zj.put(Integer.valueOf(6179), "绍兴市");
        zj.put(Integer.valueOf(6180), "金华市");
        zj.put(Integer.valueOf(6181), "衢州市");
        zj.put(Integer.valueOf(6182), "舟山市");
        zj.put(Integer.valueOf(6183), "台州市");
        zj.put(Integer.valueOf(6184), "丽水市");
        provinceCities.put(Integer.valueOf(6011), zj);

        LinkedHashMap ah = new LinkedHashMap();
        ah.put(Integer.valueOf(6185), "合肥市");
        ah.put(Integer.valueOf(6186), "芜湖市");
        ah.put(Integer.valueOf(6187), "蚌埠市");
        ah.put(Integer.valueOf(6188), "淮南市");
        ah.put(Integer.valueOf(6189), "马鞍山市");
        ah.put(Integer.valueOf(6190), "淮北市");
        ah.put(Integer.valueOf(6191), "铜陵市");
        ah.put(Integer.valueOf(6192), "安庆市");
        ah.put(Integer.valueOf(6193), "黄山市");
        ah.put(Integer.valueOf(6194), "滁州市");
        ah.put(Integer.valueOf(6195), "阜阳市");
        ah.put(Integer.valueOf(6196), "宿州市");
        ah.put(Integer.valueOf(6197), "巢湖市");
        ah.put(Integer.valueOf(6198), "六安市");
        ah.put(Integer.valueOf(6199), "亳州市");
        ah.put(Integer.valueOf(6200), "池州市");
        ah.put(Integer.valueOf(6201), "宣城市");
        provinceCities.put(Integer.valueOf(6012), ah);

        LinkedHashMap fj = new LinkedHashMap();
        fj.put(Integer.valueOf(6202), "福州市");
        fj.put(Integer.valueOf(6203), "厦门市");
        fj.put(Integer.valueOf(6204), "莆田市");
        fj.put(Integer.valueOf(6205), "三明市");
        fj.put(Integer.valueOf(6206), "泉州市");
        fj.put(Integer.valueOf(6207), "漳州市");
        fj.put(Integer.valueOf(6208), "南平市");
        fj.put(Integer.valueOf(6209), "龙岩市");
        fj.put(Integer.valueOf(6210), "宁德市");
        provinceCities.put(Integer.valueOf(6013), fj);

        LinkedHashMap jx = new LinkedHashMap();
        jx.put(Integer.valueOf(6211), "南昌市");
        jx.put(Integer.valueOf(6212), "景德镇市");
        jx.put(Integer.valueOf(6213), "萍乡市");
        jx.put(Integer.valueOf(6214), "九江市");
        jx.put(Integer.valueOf(6215), "新余市");
        jx.put(Integer.valueOf(6216), "鹰潭市");
        jx.put(Integer.valueOf(6217), "赣州市");
        jx.put(Integer.valueOf(6218), "吉安市");
        jx.put(Integer.valueOf(6219), "宜春市");
        jx.put(Integer.valueOf(6220), "抚州市");
        jx.put(Integer.valueOf(6221), "上饶市");
        provinceCities.put(Integer.valueOf(6014), jx);

        LinkedHashMap sd = new LinkedHashMap();
        sd.put(Integer.valueOf(6222), "济南市");
        sd.put(Integer.valueOf(6223), "青岛市");
        sd.put(Integer.valueOf(6224), "淄博市");
        sd.put(Integer.valueOf(6225), "枣庄市");
        sd.put(Integer.valueOf(6226), "东营市");
        sd.put(Integer.valueOf(6227), "烟台市");
        sd.put(Integer.valueOf(6228), "潍坊市");
        sd.put(Integer.valueOf(6229), "济宁市");
        sd.put(Integer.valueOf(6230), "泰安市");
        sd.put(Integer.valueOf(6231), "威海市");
        sd.put(Integer.valueOf(6232), "日照市");
        sd.put(Integer.valueOf(6233), "莱芜市");
        sd.put(Integer.valueOf(6234), "临沂市");
        sd.put(Integer.valueOf(6235), "德州市");
        sd.put(Integer.valueOf(6236), "聊城市");
        sd.put(Integer.valueOf(6237), "滨州市");
        sd.put(Integer.valueOf(6238), "菏泽市");
        provinceCities.put(Integer.valueOf(6015), sd);

        LinkedHashMap he = new LinkedHashMap();
        he.put(Integer.valueOf(6239), "郑州市");
        he.put(Integer.valueOf(6240), "开封市");
        he.put(Integer.valueOf(6241), "洛阳市");
        he.put(Integer.valueOf(6242), "平顶山市");
        he.put(Integer.valueOf(6243), "安阳市");
        he.put(Integer.valueOf(6244), "鹤壁市");
        he.put(Integer.valueOf(6245), "新乡市");
        he.put(Integer.valueOf(6246), "焦作市");
        he.put(Integer.valueOf(6247), "濮阳市");
        he.put(Integer.valueOf(6248), "许昌市");
        he.put(Integer.valueOf(6249), "漯河市");
        he.put(Integer.valueOf(6250), "三门峡市");
        he.put(Integer.valueOf(6251), "南阳市");
        he.put(Integer.valueOf(6252), "商丘市");
        he.put(Integer.valueOf(6253), "信阳市");
        he.put(Integer.valueOf(6254), "周口市");
        he.put(Integer.valueOf(6255), "驻马店市");
        provinceCities.put(Integer.valueOf(6016), he);

        LinkedHashMap hb = new LinkedHashMap();
        hb.put(Integer.valueOf(6256), "武汉市");
        hb.put(Integer.valueOf(6257), "黄石市");
        hb.put(Integer.valueOf(6258), "十堰市");
        hb.put(Integer.valueOf(6259), "宜昌市");
        hb.put(Integer.valueOf(6260), "襄樊市");
        hb.put(Integer.valueOf(6261), "鄂州市");
        hb.put(Integer.valueOf(6262), "荆门市");
        hb.put(Integer.valueOf(6263), "孝感市");
        hb.put(Integer.valueOf(6264), "荆州市");
        hb.put(Integer.valueOf(6265), "黄冈市");
        hb.put(Integer.valueOf(6266), "咸宁市");
        hb.put(Integer.valueOf(6267), "随州市");
        hb.put(Integer.valueOf(6268), "恩施土家族苗族自治州");
        provinceCities.put(Integer.valueOf(6017), hb);

        LinkedHashMap hn = new LinkedHashMap();
        hn.put(Integer.valueOf(6269), "长沙市");
        hn.put(Integer.valueOf(6270), "株洲市");
        hn.put(Integer.valueOf(6271), "湘潭市");
        hn.put(Integer.valueOf(6272), "衡阳市");
        hn.put(Integer.valueOf(6273), "邵阳市");
        hn.put(Integer.valueOf(6274), "岳阳市");
        hn.put(Integer.valueOf(6275), "常德市");
        hn.put(Integer.valueOf(6276), "张家界市");
        hn.put(Integer.valueOf(6277), "益阳市");
        hn.put(Integer.valueOf(6278), "郴州市");
        hn.put(Integer.valueOf(6279), "永州市");
        hn.put(Integer.valueOf(6280), "怀化市");
        hn.put(Integer.valueOf(6281), "娄底市");
        hn.put(Integer.valueOf(6282), "湘西土家族苗族自治州");
        provinceCities.put(Integer.valueOf(6018), hn);

        LinkedHashMap gd = new LinkedHashMap();
        // The first two area ids here, 3000 and 4000, break the 62xx numbering of this block. They
        // are still passed to the listener exactly as stored.
        gd.put(Integer.valueOf(3000), "广州市");
        gd.put(Integer.valueOf(4000), "深圳市");
        gd.put(Integer.valueOf(6284), "韶关市");
        gd.put(Integer.valueOf(6286), "珠海市");
        gd.put(Integer.valueOf(6287), "汕头市");
        gd.put(Integer.valueOf(6288), "佛山市");
        gd.put(Integer.valueOf(6289), "江门市");
        gd.put(Integer.valueOf(6290), "湛江市");
        gd.put(Integer.valueOf(6291), "茂名市");
        gd.put(Integer.valueOf(6292), "肇庆市");
        gd.put(Integer.valueOf(6293), "惠州市");
        gd.put(Integer.valueOf(6294), "梅州市");
        gd.put(Integer.valueOf(6295), "汕尾市");
        gd.put(Integer.valueOf(6296), "河源市");
        gd.put(Integer.valueOf(6297), "阳江市");
        gd.put(Integer.valueOf(6298), "清远市");
        gd.put(Integer.valueOf(6299), "东莞市");
        gd.put(Integer.valueOf(6300), "中山市");
        gd.put(Integer.valueOf(6301), "潮州市");
        gd.put(Integer.valueOf(6302), "揭阳市");
        gd.put(Integer.valueOf(6303), "云浮市");
        provinceCities.put(Integer.valueOf(6019), gd);

        LinkedHashMap gx = new LinkedHashMap();
        gx.put(Integer.valueOf(6304), "南宁市");
        gx.put(Integer.valueOf(6305), "柳州市");
        gx.put(Integer.valueOf(6306), "桂林市");
        gx.put(Integer.valueOf(6307), "梧州市");
        gx.put(Integer.valueOf(6308), "北海市");
        gx.put(Integer.valueOf(6309), "防城港市");
        gx.put(Integer.valueOf(6310), "钦州市");
        gx.put(Integer.valueOf(6311), "贵港市");
        gx.put(Integer.valueOf(6312), "玉林市");
        gx.put(Integer.valueOf(6313), "百色市");
        gx.put(Integer.valueOf(6314), "贺州市");
        gx.put(Integer.valueOf(6315), "河池市");
        gx.put(Integer.valueOf(6316), "来宾市");
        gx.put(Integer.valueOf(6317), "崇左市");
        provinceCities.put(Integer.valueOf(6020), gx);

        LinkedHashMap hi = new LinkedHashMap();
        hi.put(Integer.valueOf(6318), "海口市");
        hi.put(Integer.valueOf(6319), "三亚市");
        // From here the ids jump to 6467–6483, continuing after 6466, the highest id used in an
        // earlier block.
        hi.put(Integer.valueOf(6467), "三沙市");
        hi.put(Integer.valueOf(6468), "五指山市");
        hi.put(Integer.valueOf(6469), "琼海市");
        hi.put(Integer.valueOf(6470), "儋州市");
        hi.put(Integer.valueOf(6471), "文昌市");
        hi.put(Integer.valueOf(6472), "万宁市");
        hi.put(Integer.valueOf(6473), "东方市");
        hi.put(Integer.valueOf(6474), "澄迈县");
        hi.put(Integer.valueOf(6475), "定安县");
        hi.put(Integer.valueOf(6476), "屯昌县");
        hi.put(Integer.valueOf(6477), "临高县");
        hi.put(Integer.valueOf(6478), "白沙黎族自治县");
        hi.put(Integer.valueOf(6479), "昌江黎族自治县");
        hi.put(Integer.valueOf(6480), "乐东黎族自治县");
        hi.put(Integer.valueOf(6481), "陵水黎族自治县");
        hi.put(Integer.valueOf(6482), "保亭黎族苗族自治县");
        hi.put(Integer.valueOf(6483), "琼中黎族苗族自治县");
        provinceCities.put(Integer.valueOf(6021), hi);

        LinkedHashMap cq = new LinkedHashMap();
        cq.put(Integer.valueOf(6320), "万州区");
        cq.put(Integer.valueOf(6321), "涪陵区");
        cq.put(Integer.valueOf(6322), "渝中区");
        cq.put(Integer.valueOf(6323), "大渡口区");
        cq.put(Integer.valueOf(6324), "江北区");
        cq.put(Integer.valueOf(6325), "沙坪坝区");
        cq.put(Integer.valueOf(6326), "九龙坡区");
        cq.put(Integer.valueOf(6327), "南岸区");
        cq.put(Integer.valueOf(6328), "北碚区");
        cq.put(Integer.valueOf(6329), "万盛区");
        cq.put(Integer.valueOf(6330), "双桥区");
        cq.put(Integer.valueOf(6331), "渝北区");
        cq.put(Integer.valueOf(6332), "巴南区");
        cq.put(Integer.valueOf(6333), "黔江区");
        cq.put(Integer.valueOf(6334), "长寿区");
        cq.put(Integer.valueOf(6335), "江津区");
        cq.put(Integer.valueOf(6336), "合川区");
        cq.put(Integer.valueOf(6337), "永川区");
        cq.put(Integer.valueOf(6338), "南川区");
        cq.put(Integer.valueOf(6339), "綦江县");
        cq.put(Integer.valueOf(6340), "潼南县");
        cq.put(Integer.valueOf(6341), "铜梁县");
        cq.put(Integer.valueOf(6342), "大足县");
        cq.put(Integer.valueOf(6343), "荣昌县");
        cq.put(Integer.valueOf(6344), "璧山县");
        cq.put(Integer.valueOf(6345), "梁平县");
        cq.put(Integer.valueOf(6346), "城口县");
        cq.put(Integer.valueOf(6347), "丰都县");
        cq.put(Integer.valueOf(6348), "垫江县");
        cq.put(Integer.valueOf(6349), "武隆县");
        // These two names contain U+3000, the ideographic space, between their characters. setText
        // shows the string as stored, so the space is visible in the row, and any comparison on
        // the name must include it.
        cq.put(Integer.valueOf(6350), "忠\u3000县");
        cq.put(Integer.valueOf(6351), "开\u3000县");
        cq.put(Integer.valueOf(6352), "云阳县");
        cq.put(Integer.valueOf(6353), "奉节县");
        cq.put(Integer.valueOf(6354), "巫山县");
        cq.put(Integer.valueOf(6355), "巫溪县");
        cq.put(Integer.valueOf(6356), "石柱土家族自治县");
        cq.put(Integer.valueOf(6357), "秀山土家族苗族自治县");
        cq.put(Integer.valueOf(6358), "酉阳土家族苗族自治县");
        cq.put(Integer.valueOf(6359), "彭水苗族土家族自治县");
        // Registered under 11 rather than 6022. No block in this method uses 6022, so that id
        // would find no map.
        provinceCities.put(Integer.valueOf(11), cq);

        LinkedHashMap sc = new LinkedHashMap();
        // The entry keyed 6364 is put before 6361, so it is displayed second in this list.
        // Reordering lines in a block reorders the rows on screen.
        sc.put(Integer.valueOf(5000), "成都市");
        sc.put(Integer.valueOf(6364), "德阳市");
        sc.put(Integer.valueOf(6361), "自贡市");
        sc.put(Integer.valueOf(6362), "攀枝花市");
        sc.put(Integer.valueOf(6363), "泸州市");
        sc.put(Integer.valueOf(6365), "绵阳市");
        sc.put(Integer.valueOf(6366), "广元市");
        sc.put(Integer.valueOf(6367), "遂宁市");
        sc.put(Integer.valueOf(6368), "内江市");
        sc.put(Integer.valueOf(6369), "乐山市");
        sc.put(Integer.valueOf(6370), "南充市");
        sc.put(Integer.valueOf(6371), "眉山市");
        sc.put(Integer.valueOf(6372), "宜宾市");
        sc.put(Integer.valueOf(6373), "广安市");
        sc.put(Integer.valueOf(6374), "达州市");
        sc.put(Integer.valueOf(6375), "雅安市");
        sc.put(Integer.valueOf(6376), "巴中市");
        sc.put(Integer.valueOf(6377), "资阳市");
        sc.put(Integer.valueOf(6378), "阿坝藏族羌族自治州");
        sc.put(Integer.valueOf(6379), "甘孜藏族自治州");
        sc.put(Integer.valueOf(6380), "凉山彝族自治州");
        provinceCities.put(Integer.valueOf(6023), sc);

        LinkedHashMap gz = new LinkedHashMap();
        gz.put(Integer.valueOf(6381), "贵阳市");
        gz.put(Integer.valueOf(6382), "六盘水市");
        gz.put(Integer.valueOf(6383), "遵义市");
        gz.put(Integer.valueOf(6384), "安顺市");
        gz.put(Integer.valueOf(6385), "铜仁地区");
        gz.put(Integer.valueOf(6386), "黔西南布依族苗族自治州");
        gz.put(Integer.valueOf(6387), "毕节地区");
        gz.put(Integer.valueOf(6388), "黔东南苗族侗族自治州");
        gz.put(Integer.valueOf(6389), "黔南布依族苗族自治州");
        provinceCities.put(Integer.valueOf(6024), gz);

        LinkedHashMap yn = new LinkedHashMap();
        yn.put(Integer.valueOf(6390), "昆明市");
        yn.put(Integer.valueOf(6391), "曲靖市");
        yn.put(Integer.valueOf(6392), "玉溪市");
        yn.put(Integer.valueOf(6393), "保山市");
        yn.put(Integer.valueOf(6394), "昭通市");
        yn.put(Integer.valueOf(6395), "丽江市");
        yn.put(Integer.valueOf(6396), "普洱市");
        yn.put(Integer.valueOf(6397), "临沧市");
        yn.put(Integer.valueOf(6398), "楚雄彝族自治州");
        yn.put(Integer.valueOf(6399), "红河哈尼族彝族自治州");
        yn.put(Integer.valueOf(6400), "文山壮族苗族自治州");
        yn.put(Integer.valueOf(6401), "西双版纳傣族自治州");
        yn.put(Integer.valueOf(6402), "大理白族自治州");
        yn.put(Integer.valueOf(6403), "德宏傣族景颇族自治州");
        yn.put(Integer.valueOf(6404), "怒江傈僳族自治州");
        yn.put(Integer.valueOf(6405), "迪庆藏族自治州");
        provinceCities.put(Integer.valueOf(6025), yn);

        LinkedHashMap xz = new LinkedHashMap();
        xz.put(Integer.valueOf(6406), "拉萨市");
        xz.put(Integer.valueOf(6407), "昌都地区");
        xz.put(Integer.valueOf(6408), "山南地区");
        xz.put(Integer.valueOf(6409), "日喀则地区");
        xz.put(Integer.valueOf(6410), "那曲地区");
        xz.put(Integer.valueOf(6411), "阿里地区");
        xz.put(Integer.valueOf(6412), "林芝地区");
        provinceCities.put(Integer.valueOf(6026), xz);

        LinkedHashMap shaanxi = new LinkedHashMap();
        shaanxi.put(Integer.valueOf(6413), "西安市");
        shaanxi.put(Integer.valueOf(6414), "铜川市");
        shaanxi.put(Integer.valueOf(6415), "宝鸡市");
        shaanxi.put(Integer.valueOf(6416), "咸阳市");
        shaanxi.put(Integer.valueOf(6417), "渭南市");
        shaanxi.put(Integer.valueOf(6418), "延安市");
        shaanxi.put(Integer.valueOf(6419), "汉中市");
        shaanxi.put(Integer.valueOf(6420), "榆林市");
        shaanxi.put(Integer.valueOf(6421), "安康市");
        shaanxi.put(Integer.valueOf(6422), "商洛市");
        provinceCities.put(Integer.valueOf(6027), shaanxi);

        LinkedHashMap gs = new LinkedHashMap();
        gs.put(Integer.valueOf(6423), "兰州市");
        gs.put(Integer.valueOf(6424), "嘉峪关市");
        gs.put(Integer.valueOf(6425), "金昌市");
        gs.put(Integer.valueOf(6426), "白银市");
        gs.put(Integer.valueOf(6427), "天水市");
        gs.put(Integer.valueOf(6428), "武威市");
        gs.put(Integer.valueOf(6429), "张掖市");
        gs.put(Integer.valueOf(6430), "平凉市");
        gs.put(Integer.valueOf(6431), "酒泉市");
        gs.put(Integer.valueOf(6432), "庆阳市");
        gs.put(Integer.valueOf(6433), "定西市");
        gs.put(Integer.valueOf(6434), "陇南市");
        gs.put(Integer.valueOf(6435), "临夏回族自治州");
        gs.put(Integer.valueOf(6436), "甘南藏族自治州");
        provinceCities.put(Integer.valueOf(6028), gs);

        LinkedHashMap qh = new LinkedHashMap();
        qh.put(Integer.valueOf(6437), "西宁市");
        qh.put(Integer.valueOf(6438), "海东地区");
        qh.put(Integer.valueOf(6439), "海北藏族自治州");
        qh.put(Integer.valueOf(6440), "黄南藏族自治州");
        qh.put(Integer.valueOf(6441), "海南藏族自治州");
        qh.put(Integer.valueOf(6442), "果洛藏族自治州");
        qh.put(Integer.valueOf(6443), "玉树藏族自治州");
        qh.put(Integer.valueOf(6444), "海西蒙古族藏族自治州");
        provinceCities.put(Integer.valueOf(6029), qh);

        LinkedHashMap ny = new LinkedHashMap();
        ny.put(Integer.valueOf(6445), "银川市");
        ny.put(Integer.valueOf(6446), "石嘴山市");
        ny.put(Integer.valueOf(6447), "吴忠市");
        ny.put(Integer.valueOf(6448), "固原市");
        ny.put(Integer.valueOf(6449), "中卫市");
        // The smallest non-empty table, with five entries. For it the divider is hidden on the row
        // where ind is 4.
        provinceCities.put(Integer.valueOf(6030), ny);

        LinkedHashMap xj = new LinkedHashMap();
        xj.put(Integer.valueOf(6450), "乌鲁木齐市");
        xj.put(Integer.valueOf(6451), "克拉玛依市");
        xj.put(Integer.valueOf(6452), "吐鲁番地区");
        xj.put(Integer.valueOf(6453), "哈密地区");
        xj.put(Integer.valueOf(6454), "昌吉回族自治州");
        xj.put(Integer.valueOf(6455), "博尔塔拉蒙古自治州");
        xj.put(Integer.valueOf(6456), "巴音郭楞蒙古自治州");
        xj.put(Integer.valueOf(6457), "阿克苏地区");
        xj.put(Integer.valueOf(6458), "克孜勒苏柯尔克孜自治州");
        xj.put(Integer.valueOf(6459), "喀什地区");
        xj.put(Integer.valueOf(6460), "和田地区");
        xj.put(Integer.valueOf(6461), "伊犁哈萨克自治州");
        xj.put(Integer.valueOf(6462), "塔城地区");
        xj.put(Integer.valueOf(6463), "阿勒泰地区");
        provinceCities.put(Integer.valueOf(6031), xj);

        LinkedHashMap tw = new LinkedHashMap();
        // This key and the next two map to empty maps, so choosing them gives a screen with no
        // rows: the loop body never runs and the size check is never evaluated.
        provinceCities.put(Integer.valueOf(6032), tw);

        LinkedHashMap hk = new LinkedHashMap();
        provinceCities.put(Integer.valueOf(6033), hk);

        LinkedHashMap chm = new LinkedHashMap();
        // Last registration. After it, provinceCities holds 34 distinct province keys, one per
        // block, including the three empty tables.
        provinceCities.put(Integer.valueOf(6034), chm);
    }

}
