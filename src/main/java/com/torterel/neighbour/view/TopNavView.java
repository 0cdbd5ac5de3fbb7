/*
 * Top bar that inflates its layout and wires its back button to TopNavBackClickListener. Callers
 * can set the title or hide the back button in a chain. addRightButton appends image buttons to
 * the right-hand container. The Handler passed to setHandler is only stored.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;

public class TopNavView extends RelativeLayout {
    private Context context;
    Handler handler;
    private Button returnButton;
	public TopNavView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.top_nav_bar, this);
		this.returnButton = (Button)findViewById(R.id.top_nav_return);
		this.returnButton.setOnClickListener(new TopNavBackClickListener(this, context));
	}
	
	public TopNavView hideReturnButton(){
		// INVISIBLE, unlike GONE, keeps the button's space in the layout.
		this.returnButton.setVisibility(View.INVISIBLE);
		return this;
	}
	
	public TopNavView setTitle(String title){
		TextView titleView = (TextView)findViewById(R.id.top_nav_title);
		titleView.setText(title);
		return this;
	}
	
    public void addRightButton(int background, int width, int height, View.OnClickListener listener){
    	
    	Button button = new Button(this.context);
    	// Width is converted from dp, but height is used as given, either in pixels or as a
    	// LayoutParams constant.
    	LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(
    			CommonUtils.dpToPx(this.context, width), 
    			height);
    	
    	// Margins of 2 dp on the top, right and bottom, and none on the left.
    	int margins = CommonUtils.dpToPx(this.context, 2); 
    	layout.setMargins(0, margins, margins, margins);
    	button.setLayoutParams(layout);
    	button.setText("");
    	button.setBackgroundResource(background);
    	button.setOnClickListener(listener);
    	
    	// Buttons are appended in call order to the right-hand container inside the top_nav view.
    	View nav = this.findViewById(R.id.top_nav);
    	LinearLayout navRight = (LinearLayout)nav.findViewById(R.id.top_nav_right);
    	navRight.addView(button);
    }
    
    public void setHandler(Handler handler){
		this.handler = handler;
	}

}
