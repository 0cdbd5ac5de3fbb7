/*
 * Merchant counterpart of SearchHouseActivity, with no city. The activity is its own item click
 * listener, and its adapter field, assigned outside this class, is read for the click lookup.
 */
package com.torterel.neighbour.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.model2.Merchant;
import com.torterel.neighbour.view.SearchHouseBarView;
import com.torterel.neighbour.view.TopNavView;

/**
 * Searches merchants by keyword: the search bar hands the keyword to MerchantSearchHandler, whose
 * MerchantSearchTask fills the list. Tapping a merchant opens its detail screen.
 */
public class SearchMerchantActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Not used in this class itself; package visibility leaves it to other classes in the package.
	 */
	ProgressDialog progressDialog;
	MerchantResultAdapter adapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_merchant);

		((TopNavView) findViewById(R.id.top_nav)).setTitle("搜索商家");
		SearchHouseBarView searchBar = (SearchHouseBarView) findViewById(R.id.search_bar);
		searchBar.setQueryHint("输入商家关键字");
		searchBar.setSearchHandler(new MerchantSearchHandler(this));

		listView = (ListView) findViewById(R.id.data_list_view);
		// The activity registers itself, so onItemClick below handles every row tap.
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter current at click time, which must hold Merchant items.
		Merchant merchant = (Merchant) adapter.getItem(position);
		Intent intent = new Intent(this, MerchantDetailActivity.class);
		intent.putExtra("merchantId", merchant.getId());
		startActivity(intent);
	}
}
