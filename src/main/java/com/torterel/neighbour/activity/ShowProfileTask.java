/*
 * Fills UserProfileActivity with a user's profile once the first page of their posts has been
 * fetched in the background. showProfile sets the rounded picture, name and sex-age line, then
 * adds city, community, signature and hobby rows plus an album row to activity.profileItems, and
 * finally attaches the action button listeners. The album row previews up to three pictures from
 * those posts, and whether it opens the album depends on activity.inBlacklist at the time
 * onPostExecute runs.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.api2.PostApi;
import com.torterel.neighbour.image.ImageLoader;
import com.torterel.neighbour.model2.Post;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.ItemHolder;

import java.util.ArrayList;
import java.util.List;

class ShowProfileTask extends AsyncTask<Void, Void, List> {
	final UserProfileActivity activity;
	final UserInfo user;
	final Context context;
	ImageLoader imageLoader = new ImageLoader();

	ShowProfileTask(UserProfileActivity activity, UserInfo user, Context context) {
		this.activity = activity;
		this.user = user;
		this.context = context;
	}

	@Override
	protected List doInBackground(Void... params) {
		// Only page 1 is requested; the album row's previews come from this page alone.
		List posts = PostApi.getUserPosts(
				activity.userId, 1);
		return posts;
	}

	protected void showProfile(List posts) {
        new ImageLoader().displayRoundedImage(user.getPicUrl(), 
    			(ImageView) activity.findViewById(R.id.user_pic), 10);
        activity.findViewById(R.id.user_pic).setOnClickListener(new ProfilePhotoClickListener(this));
    			
        ((TextView) activity.findViewById(R.id.user_name)).setText(user.getName());
    	String sexAge = "";
    	// Sex and age are each skipped when null, empty or the literal string "null"; the
    	// constant-first equals calls keep a null from throwing. With sex "M" and age "25" the
    	// line reads "M   25" followed by the age suffix.
    	if (!"".equals(user.getSex()) && !"null".equals(user.getSex()) && user.getSex()!=null)
    		sexAge += user.getSex()+"   ";
    	if (!"".equals(user.getAge()) && !"null".equals(user.getAge()) && user.getAge()!=null)
    		sexAge += user.getAge()+"岁";
    	((TextView) activity.findViewById(R.id.user_sex_age)).setText(sexAge);
    
    	// Each of the four text rows inflates profile_item, sets its title and value, and is
    	// wrapped in an ItemHolder with no listener set.
    	View profileItemCity = LayoutInflater.from(context).inflate(R.layout.profile_item, null);
    	((TextView) profileItemCity.findViewById(R.id.profile_item_title)).setText("城市");
    	((TextView) profileItemCity.findViewById(R.id.profile_item_value)).setText(user.getCity());
    	
    	ItemHolder itemCity = new ItemHolder();
    	itemCity.setView(profileItemCity);
    	activity.profileItems.addItem(itemCity);
    	
    	View profileItemCommunity = LayoutInflater.from(context).inflate(R.layout.profile_item, null);
    	((TextView) profileItemCommunity.findViewById(R.id.profile_item_title)).setText("小区");
    	((TextView) profileItemCommunity.findViewById(R.id.profile_item_value)).setText(user.getCommunity());
    	
    	ItemHolder itemCommunity = new ItemHolder();
    	itemCommunity.setView(profileItemCommunity);
    	activity.profileItems.addItem(itemCommunity);
    	
    	View profileItemSignature = LayoutInflater.from(context).inflate(R.layout.profile_item, null);
    	((TextView) profileItemSignature.findViewById(R.id.profile_item_title)).setText("个性签名");
    	((TextView) profileItemSignature.findViewById(R.id.profile_item_value)).setText(user.getSignature());
    	
    	ItemHolder itemSignature = new ItemHolder();
    	itemSignature.setView(profileItemSignature);
    	activity.profileItems.addItem(itemSignature);
    	
    	View profileItemHobby = LayoutInflater.from(context).inflate(R.layout.profile_item, null);
    	((TextView) profileItemHobby.findViewById(R.id.profile_item_title)).setText("爱好");
    	((TextView) profileItemHobby.findViewById(R.id.profile_item_value)).setText(user.getHobby());
    	
    	ItemHolder itemHobby = new ItemHolder();
    	itemHobby.setView(profileItemHobby);
    	activity.profileItems.addItem(itemHobby);
    	
    	View profileItem = LayoutInflater.from(context).inflate(R.layout.profile_images_item, null);
    	((TextView) profileItem.findViewById(R.id.profile_item_title)).setText("个人相册");
    	
    	List<String> photoUrls = new ArrayList();
    	int count = 0;
    	// count tracks pictures across all posts: only counts 1 to 3 fill i1 to i3, and the outer
    	// check stops at the next post once count passes 3. Posts with 2 and 3 pictures fill i1
    	// and i2 from the first and i3 from the second, leaving count at 5, so a third post is
    	// skipped.
    	for (Post post : (List<Post>) posts) {
			if (count > 3) break;
			for (String url : (List<String>) post.getPicUrls()) {
				count++;
				if (count == 1) {
					imageLoader.displayImage(url, (ImageView) profileItem.findViewById(R.id.profile_item_i1));
					profileItem.findViewById(R.id.profile_item_i1).setVisibility(View.VISIBLE);
				} else if (count == 2) {
					imageLoader.displayImage(url, (ImageView) profileItem.findViewById(R.id.profile_item_i2));
					profileItem.findViewById(R.id.profile_item_i2).setVisibility(View.VISIBLE);
				} else if (count == 3) {
					imageLoader.displayImage(url, (ImageView) profileItem.findViewById(R.id.profile_item_i3));
					profileItem.findViewById(R.id.profile_item_i3).setVisibility(View.VISIBLE);
				}
    		}
    	}
    	// With no pictures at all, i1 is still made visible even though no image was loaded into
    	// it.
    	if (count == 0)
    		profileItem.findViewById(R.id.profile_item_i1).setVisibility(View.VISIBLE);
    	
    	ItemHolder itemAlbum = new ItemHolder();
    	itemAlbum.setView(profileItem);
    	// A blacklisted user's album row gets no listener, so AlbumEntryListener is never attached
    	// for them.
    	if (!activity.inBlacklist)
    		itemAlbum.setListener(new AlbumEntryListener(this));
    	activity.profileItems.addItem(itemAlbum);
    	
    	// Gives the last row its bottom shape once all five rows are added. Button visibility comes from
    	// LoadProfileStateTask; this part only attaches the listeners.
    	activity.profileItems.applyBottomBackground();
    	activity.findViewById(R.id.send_msg).setOnClickListener(new ProfileSendMessageClickListener(this));
    	activity.findViewById(R.id.send_friend_request).
				setOnClickListener(new ActionClickListener(this));
		activity.findViewById(R.id.to_edit).
				setOnClickListener(new EditProfileClickListener(this));
		// goods_list gets its listener whatever the relation flags are.
		activity.findViewById(R.id.goods_list).
				setOnClickListener(new ListUserGoodsClickListener(this));
    	
    }

	@Override
	protected void onPostExecute(List posts) {
		showProfile(posts);
	}
}
