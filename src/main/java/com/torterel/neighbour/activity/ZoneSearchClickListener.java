/*
 * Handles the search button on SelectSearchZoneActivity. It hides the keyboard and the add-zone
 * button, then reads the keyword and stores it on the activity. For a keyword of two or more
 * characters it shows the add-zone button again and loads page 1 of results through searchHouses.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;

class ZoneSearchClickListener implements View.OnClickListener {

    final SelectSearchZoneActivity activity;

    ZoneSearchClickListener(SelectSearchZoneActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 输入后点击事件

        // 隐藏键盘
        CommonUtils.hideKeyboard(this.activity);

        // 隐藏加入小区按钮
        this.activity.findViewById(R.id.add_zone).setVisibility(View.GONE);

        this.activity.searchKeyword = ((EditText)this.activity.findViewById(R.id.queryKeyword)).getText().toString();

        // After a rejected keyword the add-zone button stays hidden; it reappears only on the
        // valid branch.
        if(this.activity.searchKeyword.equals("")){
            DialogUtils.showToast(this.activity, "小区关键字不能为空！");
        }else if(this.activity.searchKeyword.length()<2){
            DialogUtils.showToast(this.activity, "小区关键字不能少于2个字符！");
        } else {
            this.activity.findViewById(R.id.add_zone).setVisibility(View.VISIBLE);
            this.activity.searchHouses(this.activity.searchKeyword, 1);//调用列表加载方法
        }
    }
}
