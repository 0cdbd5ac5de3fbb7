/*
 * Shows the user's friend list screen and starts loading it. onCreate builds the layout and adds a
 * header row to the list. It reads the zone and user ids from the intent, falling back to the
 * session values, and wires three entry rows, a refresh button in the top nav and a side bar
 * index. It then calls loadFriends, which starts a FriendListLoadTask. When a picked contact comes
 * back, onActivityResult finds that contact's first phone number and opens an SMS compose screen
 * prefilled with an invitation that carries the session account. Context menu item 1 starts an
 * AddBlacklistTask.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torterel.neighbour.FriendListAdapter;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.image.DateStringUtils;
import com.torterel.neighbour.view.SideBarView;
import com.torterel.neighbour.view.TopNavView;

public class ListFriendActivity extends Activity {
  
  ListView listView;
  FriendListAdapter adapter;

  /**
   * Set once in onCreate from the "zoneId" extra, or from the session zone when the extra is
   * absent. The same zone is passed to loadFriends.
   */
  int zoneId;
  int userId;
  SideBarView sideBar;
  private View headerView;
  private TextView positionText;
  /**
   * Printed when a context menu item is picked. No method in this class assigns it.
   */
  int selectedUserId;
  ImageView rightButton;
  

  /**
   * Returns true for an empty or whitespace-only string. A null argument throws
   * NullPointerException from trim().
   */
  final boolean isBlank(String str) {
    return "".equals(str.trim());
  }

  /**
   * The page argument is not passed on: the task is built from this activity and zoneId alone.
   */
  public void loadFriends(int zoneId, int page) {
    FriendListLoadTask task = new FriendListLoadTask(ListFriendActivity.this, zoneId);
    task.execute();
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only a RESULT_OK pick is handled. A cancelled pick does nothing.
    if (resultCode == RESULT_OK) {
      try {
        // 获得contact Uri
        ContentResolver contentResolver = getContentResolver();
        // Queries the returned contact Uri. A null data intent throws here, and the catch block
        // below absorbs it. The moveToFirst result is not checked, so an empty cursor makes
        // getString throw into the same catch.
        Cursor contactData = managedQuery(data.getData(), null, null, null, null);
        contactData.moveToFirst();
        // 通过contact Uri查询到 Id
        String ids = contactData.getString(contactData.getColumnIndex(ContactsContract.Contacts._ID));
        // 通过联系人Id获取到 电话号码
        Cursor phones = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
            null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + ids, null, null);
        // Starts empty, so a contact with no phone rows leaves it blank and no SMS screen opens.
        String mobile = "";
        // The loop breaks after the first row, so only the contact's first phone number is used
        // even if it has several.
        while (phones.moveToNext()) {
          mobile = phones.getString(phones.getColumnIndex(
              ContactsContract.CommonDataKinds.Phone.NUMBER));
          break;
        }
        // Only the phone cursor is closed here. The contact cursor comes from managedQuery, which
        // hands its lifecycle to the activity.
        phones.close(); // 关闭游标

        if (!DateStringUtils.isBlank(mobile)) {
          // With an "smsto:" Uri, ACTION_SENDTO opens an SMS app addressed to that number, and the
          // "sms_body" extra prefills the message text.
          Uri uri = Uri.parse("smsto:" + mobile);
          Intent it = new Intent(Intent.ACTION_SENDTO, uri);
          it.putExtra("sms_body",
              "我在使用左邻右舍，可以和邻居互动交流，推荐你用一下。下载地址：http://t.cn/zT8R58q "
                  + "记得安装后加我的帐号为好友："
                  + CommonUtils.getUserSession().getAccount());
          startActivity(it);
        }
      } catch (Exception e) {
        // Any failure in the lookup or in sending is printed and the result is dropped without
        // telling the user.
        e.printStackTrace();
      }
    }
  }
  
  @Override
  public boolean onContextItemSelected(MenuItem item) {
    System.out.println(item.getItemId() + "=" + selectedUserId);
    // Only item id 1 acts. The method returns true for every item, so the menu event is always
    // treated as consumed.
    if (item.getItemId() == 1) {
      new AddBlacklistTask(ListFriendActivity.this).execute();
    }
    return true;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Must run before setContentView, because Android rejects window features requested after
    // content is set.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(R.layout.list_friend);
    
    TopNavView topNavView = (TopNavView) findViewById(R.id.top_nav);
    topNavView.setTitle("好友").hideReturnButton();
    
    listView = (ListView) findViewById(R.id.list);
    
    // Inflated with no parent and added to the list in onCreate, before any friend data is loaded.
    headerView = LayoutInflater.from(this).inflate(R.layout.list_friend_head, null);
    listView.addHeaderView(headerView);

    // Without extras, the screen shows the logged-in user's own zone and user.
    zoneId = getIntent().getIntExtra("zoneId",
        CommonUtils.getUserSession().getZoneId());
    userId = getIntent().getIntExtra("userId",
        CommonUtils.getUserSession().getUserId());
    
    LinearLayout toAround = (LinearLayout) findViewById(R.id.to_around_user);

    toAround.setBackgroundResource(R.drawable.list_pressed_style);
    toAround.setOnClickListener(new AroundUserClickListener(this));

    LinearLayout toAddUser = (LinearLayout) findViewById(R.id.to_add_user);
    toAddUser.setBackgroundResource(R.drawable.list_pressed_style);
    toAddUser.setOnClickListener(new SearchUserClickListener(this));

    LinearLayout recommend = (LinearLayout) findViewById(R.id.recommend_user);
    recommend.setBackgroundResource(R.drawable.list_pressed_style);
    recommend.setOnClickListener(new RecommendUserClickListener(this));

    // The refresh button is 30x30 dp with a 10 dp right margin and is centred vertically. It is
    // appended to the top nav's right container below.
    rightButton = new ImageView(ListFriendActivity.this);
    LinearLayout.LayoutParams buttonLP = new LinearLayout.LayoutParams(
        CommonUtils.dpToPx(this, 30), CommonUtils.dpToPx(this, 30));
    buttonLP.rightMargin = CommonUtils.dpToPx(ListFriendActivity.this, 10);
    buttonLP.gravity = Gravity.CENTER_VERTICAL;
    rightButton.setImageResource(R.drawable.toolbar_right);
    rightButton.setLayoutParams(buttonLP);
    rightButton.setClickable(true);
    rightButton.setFocusable(true);
    rightButton.setOnClickListener(new RefreshClickListener(ListFriendActivity.this));

    View topNav = findViewById(R.id.top_nav);
    LinearLayout topNavRight = (LinearLayout) topNav.findViewById(R.id.top_nav_right);
    topNavRight.addView(rightButton);
    
    // For the sidebar
    sideBar = (SideBarView) findViewById(R.id.sideBar);
    positionText = (TextView) findViewById(R.id.position_text);
    // The side bar writes its current position letter into positionText.
    sideBar.setTextView(positionText);
    loadFriends(zoneId, 1);
    

    listView.setOnItemClickListener(new FriendItemClickListener(ListFriendActivity.this));
    listView.setOnCreateContextMenuListener(new FriendContextMenuListener(this));
  }
  
}
