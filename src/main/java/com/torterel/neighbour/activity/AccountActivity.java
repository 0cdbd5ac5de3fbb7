/*
 * Builds the account screen: three stacked lists of tappable rows, plus change-password and
 * log-out buttons, each wired to a listener that receives this activity. onCreate sets the window
 * feature and layout first, then fills listTop, listDown and listSystem in that order, ending each
 * list with applyBottomBackground once its last row is in. Logging out makes a fresh UserInfo with
 * id 0 the application's current user, stores 0 under the "id" preference key, then starts
 * LoginActivity and finishes this screen.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.torterel.neighbour.MainApplication;
import com.torterel.neighbour.R;
import com.torterel.neighbour.image.PreferenceUtils;
import com.torterel.neighbour.model2.UserInfo;
import com.torterel.neighbour.view.ItemContainerView;
import com.torterel.neighbour.view.ItemHolder;
import com.torterel.neighbour.view.TopNavView;

public class AccountActivity extends Activity {

    /**
     * Second list, filled with five rows after listTop is complete.
     */
    private ItemContainerView listDown;
    /**
     * Third list; its three rows use item_list_view_sole_item, where no value text is set.
     */
    private ItemContainerView listSystem;
    /**
     * First list, holding the four rows added first; only onCreate fills it.
     */
    private ItemContainerView listTop;

    /**
     * Opens ChangePwdActivity with an explicit intent; this screen is not finished, so it stays on
     * the back stack underneath.
     */
    final void openChangePassword() {
        Intent intent1 = new Intent(AccountActivity.this, ChangePwdActivity.class);
        startActivity(intent1);
    }

    /**
     * Resets the user in two places, the application object and the stored preference, so both
     * hold id 0 afterwards.
     */
    final void logOut() {
        // Only the id of this new UserInfo is set; every other field keeps whatever default
        // UserInfo gives it.
        UserInfo user = new UserInfo();
        user.setId(0);
        ((MainApplication) getApplication()).setCurrentUser(user);
        // Keeps the persisted id in step with the in-memory user set just above.
        PreferenceUtils.putInt("id", 0);
        Intent i = new Intent(AccountActivity.this, LoginActivity.class);
        // FLAG_ACTIVITY_NEW_TASK on its own does not clear the existing task, so the finish() call
        // below is what removes this screen from the stack.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        // finish runs after startActivity, so the login screen has already been requested when
        // this one closes.
        AccountActivity.this.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.account);
        TopNavView topnav = (TopNavView) findViewById(R.id.top_nav);
        // Unlike the other screens here, which only set a title, this nav bar also hides its
        // return button.
        topnav.setTitle("设置").
                hideReturnButton();
        // All three containers must exist in R.layout.account; each findViewById result is cast
        // and used without a null check.
        listTop = (ItemContainerView) findViewById(R.id.account_list_top);
        listDown = (ItemContainerView) findViewById(R.id.account_list_down);
        listSystem = (ItemContainerView) findViewById(R.id.account_list_system);
        // Every row below follows one pattern: inflate profile_item, set the title, blank the
        // value, and show the indicator. Then wrap it in an ItemHolder with
        // its listener and add it to a list. Rows appear in addItem order.
        LayoutInflater localLayoutInflater1 = LayoutInflater.from(this);
        // With a null parent, the row's root layout_ attributes are not turned into LayoutParams
        // during inflation; the row only joins the screen through addItem.
        View localView2 = localLayoutInflater1.inflate(R.layout.profile_item, null);
        TextView localTextView2 = (TextView) localView2.findViewById(R.id.profile_item_title);
        localTextView2.setText("个人信息");
        TextView localTextView3 = (TextView) localView2.findViewById(R.id.profile_item_value);
        localTextView3.setText("");
        View localView3 = localView2.findViewById(R.id.item_sub_indicator);
        localView3.setVisibility(View.VISIBLE);
        ItemHolder itemHolder1 = new ItemHolder();
        itemHolder1.setView(localView2);
        // Every row listener in this method is built with this activity as its only argument.
        itemHolder1.setListener(new OpenProfileListener(this));
        listTop.addItem(itemHolder1);
        LayoutInflater localLayoutInflater2 = LayoutInflater.from(this);
        View localView4 = localLayoutInflater2.inflate(R.layout.profile_item, null);
        TextView localTextView4 = (TextView) localView4.findViewById(R.id.profile_item_title);
        localTextView4.setText("我的相册");
        TextView localTextView5 = (TextView) localView4.findViewById(R.id.profile_item_value);
        localTextView5.setText("");
        View localView5 = localView4.findViewById(R.id.item_sub_indicator);
        localView5.setVisibility(View.VISIBLE);
        ItemHolder itemHolder2 = new ItemHolder();
        itemHolder2.setView(localView4);
        itemHolder2.setListener(new AlbumClickListener(this));
        listTop.addItem(itemHolder2);
        LayoutInflater localLayoutInflater3 = LayoutInflater.from(this);
        View localView6 = localLayoutInflater3.inflate(R.layout.profile_item, null);
        TextView localTextView6 = (TextView) localView6.findViewById(R.id.profile_item_title);
        localTextView6.setText("我的置换");
        TextView localTextView7 = (TextView) localView6.findViewById(R.id.profile_item_value);
        localTextView7.setText("");
        View localView7 = localView6.findViewById(R.id.item_sub_indicator);
        localView7.setVisibility(View.VISIBLE);
        ItemHolder itemHolder3 = new ItemHolder();
        itemHolder3.setView(localView6);
        itemHolder3.setListener(new AccountListGoodsListener(this));
        listTop.addItem(itemHolder3);
        LayoutInflater localLayoutInflater4 = LayoutInflater.from(this);
        View localView8 = localLayoutInflater4.inflate(R.layout.profile_item, null);
        TextView localTextView8 = (TextView) localView8.findViewById(R.id.profile_item_title);
        localTextView8.setText("我的黑名单");
        TextView localTextView9 = (TextView) localView8.findViewById(R.id.profile_item_value);
        localTextView9.setText("");
        View localView9 = localView8.findViewById(R.id.item_sub_indicator);
        localView9.setVisibility(View.VISIBLE);
        ItemHolder itemHolder4 = new ItemHolder();
        itemHolder4.setView(localView8);
        itemHolder4.setListener(new BlacklistOpener(this));
        listTop.addItem(itemHolder4);
        // Called only once listTop holds all four of its rows; listDown and listSystem end with
        // the same call after their own last rows.
        listTop.applyBottomBackground();
        // listDown starts here and takes five rows in the order shown.
        LayoutInflater localLayoutInflater6 = LayoutInflater.from(this);
        View localView10 = localLayoutInflater6.inflate(R.layout.profile_item, null);
        TextView localTextView10 = (TextView) localView10.findViewById(R.id.profile_item_title);
        localTextView10.setText("小区收藏");
        TextView localTextView11 = (TextView) localView10.findViewById(R.id.profile_item_value);
        localTextView11.setText("");
        View localView11 = localView10.findViewById(R.id.item_sub_indicator);
        localView11.setVisibility(View.VISIBLE);
        ItemHolder itemHolder6 = new ItemHolder();
        itemHolder6.setView(localView10);
        itemHolder6.setListener(new FavourZoneClickListener(this));
        listDown.addItem(itemHolder6);
        LayoutInflater localLayoutInflater7 = LayoutInflater.from(this);
        View localView12 = localLayoutInflater7.inflate(R.layout.profile_item, null);
        TextView localTextView12 = (TextView) localView12.findViewById(R.id.profile_item_title);
        localTextView12.setText("商家优惠");
        TextView localTextView13 = (TextView) localView12.findViewById(R.id.profile_item_value);
        localTextView13.setText("");
        View localView13 = localView12.findViewById(R.id.item_sub_indicator);
        localView13.setVisibility(View.VISIBLE);
        ItemHolder itemHolder7 = new ItemHolder();
        itemHolder7.setView(localView12);
        itemHolder7.setListener(new OpenSubscribedMerchantsListener(this));
        listDown.addItem(itemHolder7);
        LayoutInflater localLayoutInflater10 = LayoutInflater.from(this);
        View localView14 = localLayoutInflater10.inflate(R.layout.profile_item, null);
        TextView localTextView14 = (TextView) localView14.findViewById(R.id.profile_item_title);
        localTextView14.setText("物品置换");
        TextView localTextView15 = (TextView) localView14.findViewById(R.id.profile_item_value);
        localTextView15.setText("");
        View localView15 = localView14.findViewById(R.id.item_sub_indicator);
        localView15.setVisibility(View.VISIBLE);
        ItemHolder itemHolder9 = new ItemHolder();
        itemHolder9.setView(localView14);
        itemHolder9.setListener(new OpenFavouritesListener(this));
        listDown.addItem(itemHolder9);
        LayoutInflater localLayoutInflater12 = LayoutInflater.from(this);
        View localView16 = localLayoutInflater12.inflate(R.layout.profile_item, null);
        TextView localTextView16 = (TextView) localView16.findViewById(R.id.profile_item_title);
        localTextView16.setText("餐饮娱乐");
        TextView localTextView17 = (TextView) localView16.findViewById(R.id.profile_item_value);
        localTextView17.setText("");
        View localView17 = localView16.findViewById(R.id.item_sub_indicator);
        localView17.setVisibility(View.VISIBLE);
        ItemHolder itemHolder11 = new ItemHolder();
        itemHolder11.setView(localView16);
        itemHolder11.setListener(new ListShopClickListener(this));
        listDown.addItem(itemHolder11);
        LayoutInflater localLayoutInflater14 = LayoutInflater.from(this);
        View localView18 = localLayoutInflater14.inflate(R.layout.profile_item, null);
        TextView localTextView18 = (TextView) localView18.findViewById(R.id.profile_item_title);
        localTextView18.setText("生活服务");
        TextView localTextView19 = (TextView) localView18.findViewById(R.id.profile_item_value);
        localTextView19.setText("");
        View localView19 = localView18.findViewById(R.id.item_sub_indicator);
        localView19.setVisibility(View.VISIBLE);
        ItemHolder itemHolder13 = new ItemHolder();
        itemHolder13.setView(localView18);
        itemHolder13.setListener(new AccountShopListener(this));
        listDown.addItem(itemHolder13);
        // Closes listDown after its fifth row.
        listDown.applyBottomBackground();
        LayoutInflater localLayoutInflater16 = LayoutInflater.from(this);
        // System rows set only the title and the indicator, so this layout must contain
        // profile_item_title and item_sub_indicator but needs no profile_item_value.
        View localView20 = localLayoutInflater16.inflate(R.layout.item_list_view_sole_item, null);
        TextView localTextView20 = (TextView) localView20.findViewById(R.id.profile_item_title);
        localTextView20.setText("系统设置");
        View localView21 = localView20.findViewById(R.id.item_sub_indicator);
        localView21.setVisibility(View.VISIBLE);
        ItemHolder itemHolder15 = new ItemHolder();
        itemHolder15.setView(localView20);
        itemHolder15.setListener(new AccountSettingClickListener(this));
        listSystem.addItem(itemHolder15);
        LayoutInflater localLayoutInflater18 = LayoutInflater.from(this);
        View localView22 = localLayoutInflater18.inflate(R.layout.item_list_view_sole_item, null);
        TextView localTextView22 = (TextView) localView22.findViewById(R.id.profile_item_title);
        localTextView22.setText("第三方账户绑定");
        View localView23 = localView22.findViewById(R.id.item_sub_indicator);
        localView23.setVisibility(View.VISIBLE);
        ItemHolder itemHolder17 = new ItemHolder();
        itemHolder17.setView(localView22);
        itemHolder17.setListener(new AccountAuthClickListener(this));
        listSystem.addItem(itemHolder17);
        LayoutInflater localLayoutInflater20 = LayoutInflater.from(this);
        View localView24 = localLayoutInflater20.inflate(R.layout.item_list_view_sole_item, null);
        TextView localTextView24 = (TextView) localView24.findViewById(R.id.profile_item_title);
        localTextView24.setText("关于左邻右舍");
        View localView25 = localView24.findViewById(R.id.item_sub_indicator);
        localView25.setVisibility(View.VISIBLE);
        ItemHolder itemHolder18 = new ItemHolder();
        itemHolder18.setView(localView24);
        itemHolder18.setListener(new AboutClickListener(this));
        listSystem.addItem(itemHolder18);
        // Closes listSystem after its three rows.
        listSystem.applyBottomBackground();
        // Both buttons come from the account layout itself rather than from inflated rows, so they
        // take a plain OnClickListener instead of going through an ItemHolder.
        Button localButton1 = (Button) findViewById(R.id.account_change_pwd);
        localButton1.setOnClickListener(new OpenChangePwdListener(this));
        Button localButton2 = (Button) findViewById(R.id.account_log_out);
        localButton2.setOnClickListener(new LogOutClickListener(this));
    }
}
