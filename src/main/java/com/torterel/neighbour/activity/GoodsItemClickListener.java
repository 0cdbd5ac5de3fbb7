/*
 * Takes the tapped row's Product from activity.adapter at the clicked position and passes it to
 * activity.openGoodsDetail.
 */
package com.torterel.neighbour.activity;

import android.view.View;
import android.widget.AdapterView;

import com.torterel.neighbour.model2.Product;

class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	ListGoodsActivity activity;

	GoodsItemClickListener(ListGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Product product = (Product) activity.adapter
				.getItem(position);
		activity.openGoodsDetail(product);
	}
}
