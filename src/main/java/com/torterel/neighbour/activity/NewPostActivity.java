/*
 * Composes a new post. onCreate connects the layout's text box, emoticon panel, photo picker
 * (capped at six photos) and two-entry visibility spinner to listener objects that each receive
 * this activity, and submitPost is the method that publishes. Photo results go through
 * onActivityResult to the AddPhotoView, and so does a photo passed in at launch. That view holds
 * the chosen photos until submitPost gives it, the text and the current user to PublishPostTask.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.emoticon.CommonEmoticonTab;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.AddPhotoView;
import com.torterel.neighbour.view.EmotionView;
import com.torterel.neighbour.view.TopNavView;

public class NewPostActivity extends Activity {

    EditText contentEditText;
    /**
     * zoneId is read from the launching intent's "zoneId" extra and is 0 when that extra is
     * absent.
     */
    int zoneId, categoryIndex;

    protected EmotionView emotionView;

    /**
     * The visibility spinner shows these labels in this order: public first, then visible to
     * friends only.
     */
    private String[] permissionOptions = new String[] {"公开", "仅朋友可见"};
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
        setContentView(R.layout.new_post);
        
        this.zoneId = this.getIntent().getIntExtra("zoneId", 0);
        
        // 处理传入的照片
        String photoPathName = this.getIntent().getStringExtra("photoPathName");
        Intent data = new Intent();
        data.putExtra("photoPathName", photoPathName);
        // Sends the photo from the launch intent through onActivityResult with request code 3022
        // and RESULT_OK, so it follows the same route as a photo returned by the picker. This call
        // must come after setContentView, because onActivityResult looks up the photo view by id.
        this.onActivityResult(3022, Activity.RESULT_OK, data);
        
        contentEditText = (EditText) findViewById(R.id.post_content);
        
        TopNavView titleNav = (TopNavView) findViewById(R.id.top_nav);
        titleNav.setTitle("发表新想法");
        
        Button publishButton = (Button) findViewById(R.id.post_publish);
        publishButton.setOnClickListener(new NewPostSubmitListener(this));
        
        // 进行表情选择的设置
        this.emotionView = (EmotionView) findViewById(R.id.emotion_container);
        this.emotionView.addTab(new CommonEmoticonTab(this));
        this.emotionView.setSelectedCallback(new IconInsertListener(this));
        
        // 设置最大可发表的图片数量
        AddPhotoView addPhoto = (AddPhotoView) findViewById(R.id.cmp_add_photo);
        addPhoto.setMaxPhotoCount(6);
        
        // 设置权限下拉框
        Spinner categorySpinner = (Spinner) findViewById(R.id.post_permission);
        
        ArrayAdapter<String> categoryAdapter =  new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,this.permissionOptions);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);

        categorySpinner.setOnItemSelectedListener(new CategorySelectedListener(this));

        // 点击输入面板
        this.contentEditText.setOnClickListener(new EmotionBarToggleListener(this));
        
        // 打开表情面板
        View emotionOpener = findViewById(R.id.emotion_on);
        emotionOpener.setOnClickListener(new EmotionPanelToggleListener(this));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
    		Intent data) {
    	AddPhotoView addPhoto = (AddPhotoView) findViewById(R.id.cmp_add_photo);
    	addPhoto.handlePhotoResult(requestCode, resultCode, data);
    }
    
    /**
     * Reads the text from the post_content view by id, not from the field. If
     * DateStringUtils.isBlank reports it blank, only a toast is shown and nothing is sent.
     * Otherwise PublishPostTask runs asynchronously with the photo view, the text and the user
     * from MainApplication.
     */
    final void submitPost() {
        String content = ((EditText) findViewById(R.id.post_content)).getText().toString();

        UserInfo user = ((MainApplication) getApplication()).getCurrentUser();
        AddPhotoView addPhoto = (AddPhotoView) findViewById(R.id.cmp_add_photo);
        
        // 处理发表新的照片相册
        if (DateStringUtils.isBlank(content)) {
        	//显示错误信息
        	DialogUtils.showToast(this, "内容不能为空");
        } else {
            new PublishPostTask(NewPostActivity.this, addPhoto, content,
					user).execute();
        }
    }
}
