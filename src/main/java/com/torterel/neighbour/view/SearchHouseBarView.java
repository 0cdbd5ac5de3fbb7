/*
 * Search bar that inflates its layout and hands the submit icon's clicks and the keyword field's
 * key events to listener classes that receive this view. submitQuery sends the current keyword
 * text as the object of a message on the Handler given by setSearchHandler, then closes the soft
 * keyboard.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torterel.neighbour.R;

public class SearchHouseBarView extends LinearLayout  {

	private Handler searchHandler;
	
	public SearchHouseBarView(Context context) {
		super(context);
	}
	
	public SearchHouseBarView(Context context, AttributeSet attrs) {
		super(context, attrs);  
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.search_house_bar, this);
		
		final ImageView submitQueryButton = (ImageView)findViewById(R.id.queryHouseButton);
		submitQueryButton.setOnClickListener(new SearchHouseBarClickListener(this));
		
		final EditText queryKeyword = (EditText)findViewById(R.id.queryKeyword);
		queryKeyword.setOnKeyListener(new SearchHouseBarKeyListener(this));
	}
	
	/**
	 * setSearchHandler must be called first. The keyword text, which may be empty, travels as
	 * msg.obj in a message obtained from that same handler.
	 */
	final void submitQuery(){
		EditText queryKeyword = (EditText)findViewById(R.id.queryKeyword);
		Message msg = searchHandler.obtainMessage();
		msg.obj = queryKeyword.getText().toString();
     	searchHandler.sendMessage(msg);
     	
		// The keyboard is hidden using the keyword field's window token after the message has been
		// sent.
		InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(queryKeyword.getWindowToken(), 0);
	}

	/**
	 * Returns this so that calls can be chained.
	 */
	public SearchHouseBarView setQueryHint(String aQueryHint){
		EditText queryKeyword = (EditText)findViewById(R.id.queryKeyword);
		queryKeyword.setHint(aQueryHint);
		return this;
	}
	
	public void setSearchHandler(Handler searchHandler){
		this.searchHandler = searchHandler;
	}
}
