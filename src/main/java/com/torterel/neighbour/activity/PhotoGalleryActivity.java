/*
 * Shows the photo URLs from the "photoUrls" extra in a PhotoGallery, with a row of dot icons below
 * it, one per photo. onCreate selects the photo at the "startPosition" extra, which defaults to 0,
 * and highlights the matching dot. PhotoSelectedListener receives this activity. highlightDot
 * recolours the dots for any given index.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torterel.neighbour.R;
import com.torterel.neighbour.view.PhotoGallery;
import com.torterel.neighbour.view.TopNavView;

import java.util.HashMap;
import java.util.List;

public class PhotoGalleryActivity extends Activity {
	
	TopNavView topNav;
	List photoUrls;
	PhotoGallery photoGallery;
	
	private HashMap viewCache = new HashMap();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.photo_gallery);
        
        topNav = (TopNavView) findViewById(R.id.top_nav);
        
        photoUrls = this.getIntent().getStringArrayListExtra("photoUrls");
        
        photoGallery = (PhotoGallery) findViewById(R.id.photo_gallery);
        photoGallery.setVerticalFadingEdgeEnabled(false);
		photoGallery.setHorizontalFadingEdgeEnabled(false);
        
        photoGallery.setAdapter(new PhotoGalleryAdapter(this, this, photoUrls));
        
        photoGallery.setOnItemSelectedListener(new PhotoSelectedListener(this));
        
        photoGallery.setSelection(this.getIntent().getIntExtra("startPosition", 0));
        
        // The dots must exist before highlightDot runs, because it reads the container's children
        // by index and casts each one to ImageView.
        this.addDots();
        this.highlightDot(this.getIntent().getIntExtra("startPosition", 0));
    }
	
	private void addDots(){
	    LinearLayout dotContainer= (LinearLayout) findViewById(R.id.dot_container);
	    // Adds one grey dot per URL, each with a 5-pixel margin on the left and right.
	    for(int i=0;i < this.photoUrls.size(); ++i){

	        ImageView imgIcon = new ImageView(this);
	        imgIcon.setImageResource(R.drawable.icon_grey);

	        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
	        params.setMargins(5, 0, 5, 0);
	        imgIcon.setLayoutParams(params);
	        
	        dotContainer.addView(imgIcon);
	    }
	}
	
	/**
	 * Turns the dot at focusIndex green and every other dot grey. For example, with four photos
	 * and index 2, dots 0, 1 and 3 are grey. An index outside the range leaves every dot grey.
	 */
	final void highlightDot(int focusIndex){
		LinearLayout dotContainer= (LinearLayout) findViewById(R.id.dot_container);
	    for(int i=0;i < this.photoUrls.size(); ++i){

	    	ImageView img = (ImageView) dotContainer.getChildAt(i);
	    	
			if (i == focusIndex) {

				img.setImageResource(R.drawable.icon_green);

			} else {
				img.setImageResource(R.drawable.icon_grey);
			}
	    }
	}

}
