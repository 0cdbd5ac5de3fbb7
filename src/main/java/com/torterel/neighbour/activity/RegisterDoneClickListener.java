/*
 * Forwards a click to RegisterDoneActivity.submitRegistration and holds no logic of its own.
 */
package com.torterel.neighbour.activity;

import android.view.View;

/**
 * 提交完成注册事件响应
 */
class RegisterDoneClickListener implements View.OnClickListener {

    final RegisterDoneActivity activity;

    RegisterDoneClickListener(RegisterDoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitRegistration();
    }
}
