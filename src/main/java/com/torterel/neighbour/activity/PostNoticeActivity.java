/*
 * Lets a user write a zone notice. onCreate binds the content box and gives the post button a
 * listener that holds this activity. submit either shows a toast for blank content or starts
 * PublishNoticeTask.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.view.TopNavView;

/**
 * 发表公告页面
 * 
 *
 */
public class PostNoticeActivity extends Activity {
	
	EditText contentEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // 设置视图
        setContentView(R.layout.new_notice);
        
        // 设置标题
        TopNavView titleNav = (TopNavView) findViewById(R.id.top_nav);
        titleNav.setTitle("发布小区公告");
        
        // 设置回调方法
        Button postButton = (Button) findViewById(R.id.post_notice_button);
        postButton.setOnClickListener(new NoticeSubmitClickListener(this));
        
        contentEditText = (EditText) findViewById(R.id.notice_content);
    }
    
    /**
     * Content counts as blank when DateStringUtils.isBlank says so. Otherwise PublishNoticeTask
     * starts asynchronously, receiving this activity as both of its arguments.
     */
    final void submit(){
        if (DateStringUtils.isBlank(contentEditText.getText().toString())) {
        	//显示错误信息
        	DialogUtils.showToast(this, "请填写公告内容");
        } else {
        	new PublishNoticeTask(this, this).execute();
        }
    }

}
