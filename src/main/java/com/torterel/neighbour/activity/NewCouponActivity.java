/*
 * Shows a form for a new merchant coupon, with a content field and from and to date pickers. The
 * submit button's listener calls submitCoupon, which starts AddCouponTask.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.EditText;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.TopNavView;

public class NewCouponActivity extends Activity {
	
	EditText contentInput;
	DatePicker fromDatePicker;
	DatePicker toDatePicker;
	
	protected void submitCoupon() {
		// The merchant id comes from the "shopId" extra and is 0 when absent; the task receives
		// only the activity and this id.
		int merchantId = this.getIntent().getIntExtra("shopId", 0);
		new AddCouponTask(this, merchantId).execute();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.new_coupon);
		
		contentInput = (EditText)findViewById(R.id.coupon_content);
		fromDatePicker = (DatePicker)findViewById(R.id.coupon_from_time);
		toDatePicker = (DatePicker)findViewById(R.id.coupon_to_time);
		findViewById(R.id.coupon_add_button).setOnClickListener(new NewCouponSubmitListener(this));
		((TopNavView)findViewById(R.id.top_nav)).setTitle("添加新的优惠信息");
	}
}
