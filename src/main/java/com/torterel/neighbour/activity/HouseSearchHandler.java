/*
 * Validates a zone search keyword carried in a Message's obj. Empty input and one-character input
 * each get their own toast, while two or more characters start a HouseSearchTask.
 */
package com.torterel.neighbour.activity;

import android.os.Handler;
import android.os.Message;

import com.torterel.neighbour.image.DialogUtils;

/**
 * 小区搜索关键字handler
 */
class HouseSearchHandler extends Handler {
    final SearchHouseActivity activity;

    HouseSearchHandler(SearchHouseActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        String searchKeyword = (String)msg.obj;
        // Empty input is checked before length, so "" gets the empty message and "a" gets the
        // two-character message.
        if(searchKeyword.equals("")){
            DialogUtils.showToast(this.activity, "小区关键字不能为空！");
        }else if(searchKeyword.length()<2){
            DialogUtils.showToast(this.activity, "小区关键字至少2个字符！");
        } else {
            new HouseSearchTask(this, searchKeyword).execute();
        }
    }
}
