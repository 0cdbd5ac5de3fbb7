/*
 * Shows the signed-in user's profile as rows in infoList, built from CommonUtils.getUserSession(),
 * and saves edits through SaveProfileTask. Editable rows are stored in itemViews under their title
 * text, and the picture row under "headpic". onActivityResult uses the returned "title" extra as
 * the key to write an edited value back into its row. saveProfile later reads the values straight
 * from those rows, so what gets saved is what the rows display, and the keys must match the titles
 * sent back with edit results.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.ItemContainerView;
import com.torterel.neighbour.view.ItemHolder;
import com.torterel.neighbour.view.TopNavView;

import java.util.Hashtable;

public class EditProfileActivity extends Activity {
    /**
     * Request code checked in onActivityResult for a head picture change; only resultCode 1
     * refreshes the picture.
     */
    public static int REQUEST_HEAD_PIC = 3;
    /**
     * Request code checked in onActivityResult for a single-field edit; only resultCode 1 writes
     * the returned content into a row.
     */
    public static int REQUEST_EDIT_ITEM = 4;
    private ItemContainerView infoList;
    /**
     * Hashtable rejects null keys, so looking up a null title here throws NullPointerException
     * instead of returning null.
     */
    private Hashtable<String, View> itemViews = new Hashtable<>();


    /**
     * Adds eight rows in a fixed order. Username and community get no listener, no indicator and
     * no itemViews entry, so they can neither be edited nor saved from this screen. infoList must
     * already be assigned.
     */
    private void buildItems() {
        // Every value comes from this one session object as it stood at build time; the rows are
        // not rebuilt when the session changes later.
        UserInfo localUserSession = CommonUtils.getUserSession();
        LayoutInflater localLayoutInflater1 = LayoutInflater.from(this);
        View localView2 = localLayoutInflater1.inflate(R.layout.profile_item, null);
        TextView nameTitle = (TextView) localView2.findViewById(R.id.profile_item_title);
        nameTitle.setText("用户名");
        TextView nameValue = (TextView) localView2.findViewById(R.id.profile_item_value);
        nameValue.setText(localUserSession.getUserName());
        ItemHolder itemHolder1 = new ItemHolder();
        itemHolder1.setView(localView2);
        infoList.addItem(itemHolder1);
        LayoutInflater localLayoutInflater4 = LayoutInflater.from(this);
        View localView3 = localLayoutInflater4.inflate(R.layout.profile_headpic_item, null);
        TextView headPicTitle = (TextView) localView3.findViewById(R.id.profile_item_title);
        headPicTitle.setText("头像");
        View headPicIndicator = localView3.findViewById(R.id.item_sub_indicator);
        headPicIndicator.setVisibility(View.VISIBLE);
        ImageLoader localBitmapGetter = new ImageLoader();
        // A new ImageLoader is created here and again in onActivityResult; each one loads the
        // current head picture URL into the row's headpic image.
        localBitmapGetter.displayImage(localUserSession.getHeadPicUrl(),
                (ImageView) localView3.findViewById(R.id.headpic));
        ItemHolder itemHolder2 = new ItemHolder();
        itemHolder2.setView(localView3);
        ChangeHeadPicItemListener localChangeHeadPicItemListener = new ChangeHeadPicItemListener(this);
        itemHolder2.setListener(localChangeHeadPicItemListener);
        infoList.addItem(itemHolder2);
        // "headpic" is not a row title; it is the key onActivityResult uses to find this image
        // after a picture change.
        itemViews.put("headpic", localView3);
        LayoutInflater localLayoutInflater5 = LayoutInflater.from(this);
        View localView4 = localLayoutInflater5.inflate(R.layout.profile_item, null);
        TextView genderTitle = (TextView) localView4.findViewById(R.id.profile_item_title);
        genderTitle.setText("性别");
        TextView genderValue = (TextView) localView4.findViewById(R.id.profile_item_value);
        genderValue.setText(localUserSession.getSex());
        View genderIndicator = localView4.findViewById(R.id.item_sub_indicator);
        genderIndicator.setVisibility(View.VISIBLE);
        ItemHolder itemHolder4 = new ItemHolder();
        itemHolder4.setView(localView4);
        // Gender uses EditOptionItemListener, which gets only this activity, while the other
        // editable rows use EditProfileItemListener together with their row view.
        EditOptionItemListener localEditOptionItemListener1 = new EditOptionItemListener(this);
        itemHolder4.setListener(localEditOptionItemListener1);
        infoList.addItem(itemHolder4);
        // The itemViews keys are the row title strings themselves, because onActivityResult looks
        // rows up by the returned "title" extra.
        itemViews.put("性别", localView4);
        LayoutInflater localLayoutInflater7 = LayoutInflater.from(this);
        View localView5 = localLayoutInflater7.inflate(R.layout.profile_item, null);
        TextView ageTitle = (TextView) localView5.findViewById(R.id.profile_item_title);
        ageTitle.setText("年龄");
        TextView ageValue = (TextView) localView5.findViewById(R.id.profile_item_value);
        ageValue.setText(localUserSession.getAge());
        View ageIndicator = localView5.findViewById(R.id.item_sub_indicator);
        ageIndicator.setVisibility(View.VISIBLE);
        ItemHolder itemHolder5 = new ItemHolder();
        itemHolder5.setView(localView5);
        EditProfileItemListener localEditProfileItemListener1 = new EditProfileItemListener(this, localView5);
        itemHolder5.setListener(localEditProfileItemListener1);
        infoList.addItem(itemHolder5);
        itemViews.put("年龄", localView5);
        LayoutInflater localLayoutInflater8 = LayoutInflater.from(this);
        View localView6 = localLayoutInflater8.inflate(R.layout.profile_item, null);
        TextView communityTitle = (TextView) localView6.findViewById(R.id.profile_item_title);
        communityTitle.setText("小区");
        TextView communityValue = (TextView) localView6.findViewById(R.id.profile_item_value);
        communityValue.setText(localUserSession.getCommunityName());
        ItemHolder itemHolder6 = new ItemHolder();
        itemHolder6.setView(localView6);
        infoList.addItem(itemHolder6);
        LayoutInflater localLayoutInflater9 = LayoutInflater.from(this);
        View localView7 = localLayoutInflater9.inflate(R.layout.profile_item, null);
        TextView phoneTitle = (TextView) localView7.findViewById(R.id.profile_item_title);
        phoneTitle.setText("手机号码");
        TextView phoneValue;
        // A stored phone equal to the text "null" shows as an empty field, and any other value is
        // shown as it is; getPhone() itself must not return null, since equals is called on it.
        if (localUserSession.getPhone().equals("null")) {
            phoneValue = (TextView) localView7.findViewById(R.id.profile_item_value);
            phoneValue.setText("");
        } else {
            phoneValue = (TextView) localView7.findViewById(R.id.profile_item_value);
            phoneValue.setText(localUserSession.getPhone());
        }
        View phoneIndicator = localView7.findViewById(R.id.item_sub_indicator);
        phoneIndicator.setVisibility(View.VISIBLE);
        ItemHolder itemHolder7 = new ItemHolder();
        itemHolder7.setView(localView7);
        EditProfileItemListener localPhoneClickListener = new EditProfileItemListener(this, localView7);
        itemHolder7.setListener(localPhoneClickListener);
        infoList.addItem(itemHolder7);
        itemViews.put("手机号码", localView7);
        LayoutInflater localLayoutInflater10 = LayoutInflater.from(this);
        View localView8 = localLayoutInflater10.inflate(R.layout.profile_item, null);
        TextView hobbyTitle = (TextView) localView8.findViewById(R.id.profile_item_title);
        hobbyTitle.setText("爱好");
        TextView hobbyValue = (TextView) localView8.findViewById(R.id.profile_item_value);
        hobbyValue.setText(localUserSession.getHobby());
        View hobbyIndicator = localView8.findViewById(R.id.item_sub_indicator);
        hobbyIndicator.setVisibility(View.VISIBLE);
        ItemHolder itemHolder8 = new ItemHolder();
        itemHolder8.setView(localView8);
        EditProfileItemListener localHobbyClickListener = new EditProfileItemListener(this, localView8);
        itemHolder8.setListener(localHobbyClickListener);
        infoList.addItem(itemHolder8);
        itemViews.put("爱好", localView8);
        LayoutInflater localLayoutInflater12 = LayoutInflater.from(this);
        View localView9 = localLayoutInflater12.inflate(R.layout.profile_item, null);
        TextView signatureTitle = (TextView) localView9.findViewById(R.id.profile_item_title);
        signatureTitle.setText("个性签名");
        TextView signatureValue = (TextView) localView9.findViewById(R.id.profile_item_value);
        signatureValue.setText(localUserSession.getSignature());
        View signatureIndicator = localView9.findViewById(R.id.item_sub_indicator);
        signatureIndicator.setVisibility(View.VISIBLE);
        ItemHolder itemHolder9 = new ItemHolder();
        itemHolder9.setView(localView9);
        EditProfileItemListener localSignatureClickListener = new EditProfileItemListener(this, localView9);
        itemHolder9.setListener(localSignatureClickListener);
        infoList.addItem(itemHolder9);
        itemViews.put("个性签名", localView9);
        // Closes infoList after its eighth row.
        infoList.applyBottomBackground();
    }

    /**
     * Reads the five editable values from the row text rather than from the session, so edits
     * already written in by onActivityResult are included; username, community and head picture
     * are not sent.
     */
    final void saveProfile() {
        // Each lookup assumes buildItems stored the key; a missing key yields null, and
        // findViewById cannot then be called on it.
        View ageView = itemViews.get("年龄");
        String age = ((TextView) ageView.findViewById(R.id.profile_item_value)).getText().toString();
        View hobbyView = itemViews.get("爱好");
        String hobby = ((TextView) hobbyView.findViewById(R.id.profile_item_value)).getText().toString();
        View genderView = itemViews.get("性别");
        String gender = ((TextView) genderView.findViewById(R.id.profile_item_value)).getText().toString();
        View signatureView = itemViews.get("个性签名");
        String signature = ((TextView) signatureView.findViewById(R.id.profile_item_value)).getText().toString();
        View phoneView = itemViews.get("手机号码");
        String phone = ((TextView) phoneView.findViewById(R.id.profile_item_value)).getText().toString();
        // The constructor takes age, hobby, gender, phone, signature in that order, which differs
        // from the order the values are read above, so keep the argument order when changing
        // either.
        SaveProfileTask task = new SaveProfileTask(this, age, hobby, gender, phone, signature);
        // The empty Void array means no execute parameters are passed; the values reach the task
        // only through its constructor.
        task.execute(new Void[0]);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode picks the branch; any other code, or a resultCode other than 1, leaves
        // the screen unchanged.
        if (requestCode == REQUEST_EDIT_ITEM) {
            if (resultCode == 1) {
                // data must be non-null here. A title of "爱好" finds the hobby row and shows the
                // returned content; a title with no stored row, such as the username title, ends
                // at the early return.
                String title = data.getStringExtra("title");
                View itemView = itemViews.get(title);
                if (itemView == null) {
                    return;
                }
                TextView textView = (TextView) itemView.findViewById(R.id.profile_item_value);
                String content = data.getStringExtra("content");
                textView.setText(content);
            }
        } else if (requestCode == REQUEST_HEAD_PIC && resultCode == 1) {
            ImageLoader bitmapGetter = new ImageLoader();
            // The URL is read from the session at this moment rather than from data, so the image
            // shows whatever the session holds when the result arrives.
            String headPicUrl = CommonUtils.getUserSession().getHeadPicUrl();
            View itemView = itemViews.get("headpic");
            ImageView imageView = (ImageView) itemView.findViewById(R.id.headpic);
            bitmapGetter.displayImage(headPicUrl, imageView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.edit_user_profile);
        TopNavView topnav = (TopNavView) findViewById(R.id.top_nav);
        topnav.setTitle("编辑个人资料");
        // infoList must be assigned before buildItems, which adds every row to it.
        infoList = (ItemContainerView) findViewById(R.id.info_listview);
        buildItems();
        Button localButton = (Button) findViewById(R.id.edit_profile_button);
        localButton.setOnClickListener(new SaveProfileClickListener(this));
    }
}
