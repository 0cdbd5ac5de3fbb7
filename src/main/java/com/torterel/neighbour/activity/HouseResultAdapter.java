/*
 * List adapter that shows zone search results for SearchHouseActivity, one row per Zone giving its
 * name. It keeps the list reference it is given, so count and items follow that list.
 */
package com.torterel.neighbour.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torterel.neighbour.R;
import com.torterel.neighbour.model2.Zone;

import java.util.List;

/**
 * 结果小区的Adapter
 */
class HouseResultAdapter extends BaseAdapter {

    final SearchHouseActivity activity;

    private Context context;

    /**
     * Raw list whose elements must all be Zone objects, or the cast in getView fails.
     */
    private List houses;

    private LayoutInflater inflater;

    public HouseResultAdapter(SearchHouseActivity activity, Context context, List houses){
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.houses = houses;
    }

    @Override
    public int getCount() {
        return this.houses.size();
    }

    @Override
    public Object getItem(int position) {
        return this.houses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an id names a different zone once the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Zone house = (Zone)(this.houses.get(position));
        // A recycled row is reused when one is given, and a new row is inflated only when none is
        // passed.
        if(convertView==null) {
            convertView = inflater.inflate(R.layout.search_result_house_list_item, null);
        }
        // A failure while setting the name is printed, and the row is still returned.
        try {
            ((TextView) convertView.findViewById(R.id.houseName)).setText(house.getName());
        }catch(Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

}
