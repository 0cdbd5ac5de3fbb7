/*
 * Emoticon panel made of a paging gallery, a dot indicator and a row of tab buttons. addTab
 * records a tab, adds an equal-weight button for it, and wires the tab to one shared callback
 * provider. onMeasure recomputes each tab's page count from the display width and 150dp. While the
 * gallery has no adapter, onMeasure posts EmotionLoadRunnable, so loading runs after the current
 * measure pass.
 */
package com.torterel.neighbour.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torterel.neighbour.R;
import com.torterel.neighbour.emoticon.EmoticonTab;
import com.torterel.neighbour.image.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class EmotionView extends LinearLayout {

    List emotionTabs=new ArrayList();
    GalleryWithoutFling gallery;
    LinearLayout dotContainer;
    EmotionSelectCallback selectedCallback;
    private Context context;
    private int galleryHeight;
    private EmotionCallbackProvider callbackProvider;

    /**
     * This constructor neither inflates the layout nor sets context or the child views.
     */
    public EmotionView(Context context) {
        super(context);
    }

    public EmotionView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context=context;
        LayoutInflater inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.emotion,this);

        init();
    }

    /**
     * Rebuilds the indicator: the first dot is white and the rest gray; a count of 0 leaves it
     * empty.
     */
    void addDots(int count) {
        dotContainer.removeAllViews();
        for(int i=0;i<count;i++){
            ImageView imageView=new ImageView(context);
            imageView.setPadding(0,0,CommonUtils.dpToPx(context,5),0);
            if (i==0){
                imageView.setImageResource(R.drawable.white_point);
            }else
                imageView.setImageResource(R.drawable.gray_point);
            dotContainer.addView(imageView);
        }
    }

    public void init(){
        // A single provider instance is handed to every tab in addTab.
        callbackProvider=new EmotionViewProvider(this);
        gallery= (GalleryWithoutFling) findViewById(R.id.smile_container);
        dotContainer= (LinearLayout) findViewById(R.id.dot_container);
        gallery.setOnItemSelectedListener(new EmotionPageSelectedListener(this));
    }

    public void addTab(EmoticonTab tab){
        emotionTabs.add(tab);
        Button button=new Button(context);
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        // Weight 1 makes all tab buttons share the row width equally.
        layoutParams.weight=1;
        button.setLayoutParams(layoutParams);
        button.setText(tab.getTitle());
        button.setBackgroundResource(R.drawable.smiley_tab_nor);
        button.setOnClickListener(new EmotionTabClickListener(this, tab));
        ((LinearLayout)findViewById(R.id.emotion_button_container)).addView(button);
        tab.setListener(callbackProvider);
        // Every addTab call marks the first button pressed again, whichever tab was just added.
        View view =((LinearLayout)findViewById(R.id.emotion_button_container)).getChildAt(0);
        view.setBackgroundResource(R.drawable.smiley_tab_pressed);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The gallery records its spec height in its own onMeasure, which super.onMeasure has just
        // run.
        galleryHeight=gallery.getFullHeight();
        for(Object o :emotionTabs){
            ((EmoticonTab)o).computePageCount(((Activity)context).getWindowManager().getDefaultDisplay().getWidth(),CommonUtils.dpToPx(context,150));
        }
        // Checking for no adapter avoids repeat posts once loading has set one; posting defers the
        // work until after layout.
        if (gallery.getAdapter()==null){
            Handler uiHandler=new Handler();
            uiHandler.post(new EmotionLoadRunnable(this));
        }
    }

    public void setSelectedCallback(EmotionSelectCallback selectedCallback) {
        this.selectedCallback = selectedCallback;
    }
}
