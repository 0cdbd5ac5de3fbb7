/*
 * Collects a new shop's name, address, phone, introduction, type and one photo, then validates
 * them before starting AddShopTask. onCreate fills the type spinner according to the
 * "shopTypeCategory" extra, assigns the input views to fields that submit reads, and limits the
 * photo view to a single photo. submit checks each field in a fixed order and shows a toast for
 * the first rule that fails. AddShopTask receives only this activity reference. Photo picker
 * results reach the AddPhotoView through onActivityResult.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.image.DialogUtils;
import com.torterel.neighbour.image.SpinnerItem;
import com.torterel.neighbour.view.AddPhotoView;
import com.torterel.neighbour.view.TopNavView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增商家
 *
 */

public class NewShopActivity extends Activity {
	
	/**
	 * The input views are assigned in onCreate after setContentView. submit reads the text of the
	 * four text fields from them.
	 */
	EditText nameEditText;
	EditText addressEditText;
	EditText phoneEditText;
	EditText introEditText;
	Spinner typeSpinner;
	AddPhotoView photoView;
	
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.new_service);
		
		// A missing or empty "shopTypeCategory" value is treated as "all".
		String categoryTag = this.getIntent().getExtras().getString("shopTypeCategory");
		if(categoryTag == null || categoryTag.equals("")){
			categoryTag = "all";
		}
		Button submitButton = (Button) findViewById(R.id.service_add_button);
		submitButton.setOnClickListener(new ShopSubmitClickListener(this));
		
		nameEditText = (EditText) findViewById(R.id.service_title);
		addressEditText = (EditText) findViewById(R.id.service_address);
		phoneEditText = (EditText) findViewById(R.id.service_phone);
		introEditText = (EditText) findViewById(R.id.service_intro);
		
		typeSpinner = (Spinner) findViewById(R.id.service_type);
		
		photoView = (AddPhotoView) findViewById(R.id.cmp_add_photo);
		photoView.setMaxPhotoCount(1);
		
		// Type ids 1 to 9 form the life-services group: supermarket, car care, hospital, pharmacy,
		// school, bank, housekeeping, beauty salon and fitness. Ids 10 to 19 form the
		// food-and-leisure group. "life" lists only the first group, "play" only the second, and
		// "all" both, in id order. Any other tag leaves the spinner empty.
		List<SpinnerItem> typeCategory = new ArrayList<SpinnerItem>();
		if(categoryTag.equals("life") || categoryTag.equals("all")){
			typeCategory.add(new SpinnerItem(1, "超市"));
			typeCategory.add(new SpinnerItem(2, "汽车美容及维修"));
			typeCategory.add(new SpinnerItem(3, "医院"));
			typeCategory.add(new SpinnerItem(4, "药店"));
			typeCategory.add(new SpinnerItem(5, "学校"));
			typeCategory.add(new SpinnerItem(6, "银行"));
			typeCategory.add(new SpinnerItem(7, "家政"));
			typeCategory.add(new SpinnerItem(8, "美容美发"));
			typeCategory.add(new SpinnerItem(9, "运动健身"));
		}
		if(categoryTag.equals("play") || categoryTag.equals("all")){
			typeCategory.add(new SpinnerItem(10, "中餐"));
			typeCategory.add(new SpinnerItem(11, "火锅"));
			typeCategory.add(new SpinnerItem(12, "小吃快餐"));
			typeCategory.add(new SpinnerItem(13, "面包甜点"));
			typeCategory.add(new SpinnerItem(14, "自助餐"));
			typeCategory.add(new SpinnerItem(15, "茶馆及咖啡店"));
			typeCategory.add(new SpinnerItem(16, "电影院"));
			typeCategory.add(new SpinnerItem(17, "KTV"));
			typeCategory.add(new SpinnerItem(18, "洗浴按摩"));
			typeCategory.add(new SpinnerItem(19, "公园"));
		}
		// ArrayAdapter shows each SpinnerItem in the simple_spinner_item TextView using its
		// toString().
		ArrayAdapter<SpinnerItem> categoryAdapter =  new ArrayAdapter<SpinnerItem>(this,android.R.layout.simple_spinner_item, typeCategory);
	    categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(categoryAdapter);
		
		TopNavView titleNav = (TopNavView) findViewById(R.id.top_nav);
		titleNav.setTitle("添加新商家");
		
	}
	
	/**
	 * The checks run top to bottom and stop at the first failure: name blank or over 20
	 * characters, address blank or over 30, phone blank or over 20, introduction blank or over
	 * 100. For example, an empty name together with an empty address reports only the name.
	 * Lengths come from String.length(), so each Chinese character counts as one. AddShopTask
	 * starts only when every check passes.
	 */
	protected void submit(){
		if (DateStringUtils.isBlank(nameEditText.getText().toString())) {
        	//显示错误信息
        	DialogUtils.showToast(NewShopActivity.this, "商家名称不能为空！");
        } else if(nameEditText.getText().toString().length() > 20){
        	//显示错误信息
        	DialogUtils.showToast(NewShopActivity.this, "商家名称不能超过20个字符！");
        } else if(DateStringUtils.isBlank(addressEditText.getText().toString())){
        	//显示错误信息
        	DialogUtils.showToast(NewShopActivity.this, "详细地址不能为空！");
        } else if(addressEditText.getText().toString().length() > 30 ){
        	//显示错误信息
        	DialogUtils.showToast(NewShopActivity.this, "详细地址不能超过30个字符！");
        } else if(DateStringUtils.isBlank(phoneEditText.getText().toString())){
        	//显示错误信息
        	DialogUtils.showToast(NewShopActivity.this, "联系电话不能为空！");
        } else if(phoneEditText.getText().toString().length() > 20){
        	//显示错误信息
        	DialogUtils.showToast(NewShopActivity.this, "联系电话不能超过20个字符！");
        } else if(DateStringUtils.isBlank(introEditText.getText().toString())){
        	//显示错误信息
        	DialogUtils.showToast(NewShopActivity.this, "简单介绍不能为空！");
        } else if(introEditText.getText().toString().length() > 100){
        	//显示错误信息
        	DialogUtils.showToast(NewShopActivity.this, "简单介绍不能超过100个字符！");
        }else{
        	new AddShopTask(NewShopActivity.this).execute();
        }
		
	}
	
	/**
	 * Hands picker results to the photo view looked up by id, which is the same view that the
	 * photoView field holds.
	 */
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	AddPhotoView addPhoto = (AddPhotoView) findViewById(R.id.cmp_add_photo);
    	addPhoto.handlePhotoResult(requestCode, resultCode, data);
    }
	
	

}
