/*
 * Photo picker strip. It lays out an AutoHorizontalView grid whose last cell is an add button,
 * created on the first layout pass. A result with request code 3022 compresses the chosen image,
 * records the compressed path, and inserts a thumbnail before the add button. Once maxPhotoCount
 * photos are held, the add button is hidden. Each thumbnail's close button gets a
 * RemovePhotoClickListener holding this view and the photo's path.
 */
package com.torterel.neighbour.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.BitmapUtil;
import com.torterel.neighbour.image.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPhotoView extends LinearLayout {

    AutoHorizontalView photoGrid;
    List selectedPhotos=new ArrayList();
    int maxPhotoCount=6;
    private Activity activity;
    private boolean gridAdded=false;

    /**
     * Only the attribute constructor inflates the layout and looks up the grid and activity.
     */
    public AddPhotoView(Context context) {
        super(context);
    }

    public AddPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, or this cast throws ClassCastException.
        activity=(Activity)context;
        LayoutInflater inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.cmp_add_photo_container,this);
        photoGrid= (AutoHorizontalView) findViewById(R.id.image_grid);
    }

    private void addThumbnail(String path){
        LayoutInflater layoutInflater=LayoutInflater.from(getContext());
        View view=layoutInflater.inflate(R.layout.cmp_select_photo_item, null);
        ImageView image= (ImageView) view.findViewById(R.id.image);
        image.setImageBitmap(BitmapUtil.decodeFile(path));

        ImageView button= (ImageView) view.findViewById(R.id.close_button);
        button.setOnClickListener(new RemovePhotoClickListener(this, path));
        // Inserting at childCount-1 places the thumbnail just before the add button, which stays
        // last as long as onLayout added it first.
        photoGrid.addView(view, photoGrid.getChildCount()-1);

    }

    public void handlePhotoResult(int requestCode,int resultCode,Intent data){
        // Any other result or request code is ignored.
        if (resultCode==Activity.RESULT_OK && requestCode==3022){
            // The result intent must carry a photoPathName extra.
            String path=data.getExtras().get("photoPathName").toString();
            // The list and thumbnail use the compressed copy's path, not the picked file's path.
            String savedImageFilePath= BitmapUtil.compressImage(getContext(),path);
            selectedPhotos.add(savedImageFilePath);
            addThumbnail(savedImageFilePath);
            // With the default of 6, the sixth accepted photo hides the add button, the grid's
            // last child.
            if (selectedPhotos.size()==maxPhotoCount){
                photoGrid.getChildAt(photoGrid.getChildCount()-1).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the live list, so callers see later additions.
     */
    public List getSelectedPhotoes(){
        return selectedPhotos;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // onLayout runs on every layout pass, and gridAdded ensures the add button is created only
        // once.
        if (!gridAdded){
            // Example: measured width 400 and a 10dp margin of 30 px give picWidth 330, so each
            // cell is 82 px square after integer division.
            int picWidth=getMeasuredWidth()-CommonUtils.dpToPx(getContext(),10)-40;
            /**add add button first*/
            LinearLayout singleView=new LinearLayout(activity);
            singleView.setLayoutParams(new LinearLayout.LayoutParams(picWidth/4,picWidth/4));
            singleView.setOrientation(HORIZONTAL);
            singleView.setGravity(Gravity.CENTER);
            ImageView iv=new ImageView(getContext());
            iv.setImageResource(R.drawable.tianjia_2);
            iv.setClickable(true);
            iv.setFocusable(true);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setOnClickListener(new SelectPhotoClickListener(this));
            singleView.addView(iv);
            photoGrid.setItemSize(picWidth/4, picWidth/4);
            photoGrid.addView(singleView);
            gridAdded=true;
        }
        super.onLayout(changed, l, t, r, b);
    }

    public void setMaxPhotoCount(int maxPhotoCount) {
        this.maxPhotoCount = maxPhotoCount;
    }
}
