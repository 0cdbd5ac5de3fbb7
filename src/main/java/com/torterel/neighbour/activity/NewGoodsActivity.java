/*
 * Publishes a goods-exchange post. publishGoods reads the title, price, mobile and content and
 * checks them in order. Only when all checks pass does it start PublishGoodsTask with those
 * values, the AddPhotoView and the current user. Photo picker results come back through
 * onActivityResult into the AddPhotoView, which allows up to 6 photos.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.EditText;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.AddPhotoView;
import com.torterel.neighbour.view.TopNavView;

public class NewGoodsActivity extends Activity {
	int zoneId;
	
	final void publishGoods() {
		String title = ((EditText)findViewById(R.id.post_title)).getText().toString();
		String price = ((EditText)findViewById(R.id.post_price)).getText().toString();
		String mobile = ((EditText)findViewById(R.id.post_mobile)).getText().toString();
		String content = ((EditText)findViewById(R.id.post_content)).getText().toString();
		UserInfo user = ((MainApplication) getApplication()).getCurrentUser();
		AddPhotoView photos = ((AddPhotoView) findViewById(R.id.cmp_add_photo));
		
		// The first failing check shows its toast and stops. For example, title "Bike" with price
		// "12345678" (8 characters) gets the price toast, and mobile is never checked. Content may
		// be empty; only its length is capped.
		if (title.equals("")) {
			DialogUtils.showToast(this, "标题不能为空！");
		} else if (title.length() > 20) {
			DialogUtils.showToast(this, "标题不能超过20个字符！");
		} else if (price.equals("")) {
			DialogUtils.showToast(this, "价格不能为空！");
		} else if (price.length() > 7) {
			DialogUtils.showToast(this, "价格不能大于7位数！");
		} else if (mobile.equals("")) {
			DialogUtils.showToast(this, "手机不能为空！");
		} else if (mobile.length() != 11) {
			// Reached when the mobile text is not exactly 11 characters; whether they are digits
			// is not checked.
			DialogUtils.showToast(this, "手机位数不正确！");
		} else if (content.length() > 100) {
			DialogUtils.showToast(this, "内容不能超过100个字符！");
		} else {
			new PublishGoodsTask(this, photos, title, price, mobile, content, user).execute();
		}
	}

	/**
	 * Every result is forwarded to the photo view without a requestCode check here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
			((AddPhotoView) findViewById(R.id.cmp_add_photo)).handlePhotoResult(requestCode, resultCode, data);
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_goods);
		((TopNavView)findViewById(R.id.top_nav)).setTitle("添加新的物品置换");

		// Falls back to the current user's zone when no "zoneId" extra is given.
		this.zoneId = getIntent().getIntExtra("zoneId", CommonUtils.getApp().getCurrentUser().getZoneId());
		findViewById(R.id.post_publish).setOnClickListener(new NewGoodsSubmitListener(this));
		((AddPhotoView) findViewById(R.id.cmp_add_photo)).setMaxPhotoCount(6);
		
		if (CommonUtils.getUserSession().getPhone() != "") {
			((EditText)findViewById(R.id.post_mobile)).setText(CommonUtils.getUserSession().getPhone());
		}
		
	}
}
