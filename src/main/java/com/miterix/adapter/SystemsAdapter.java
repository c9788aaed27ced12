/*
 * Shows a list of Systems entries as title and value rows, reading straight from the list it was
 * given, so changes to that list appear on the next redraw. getView inflates item_system once per
 * row view, caches its two text views in a ViewHolder stored as the view's tag, and rebinds them
 * by position.
 */
package com.miterix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miterix.batteryquick.R;
import com.miterix.utils.Systems;

import java.util.ArrayList;

public class SystemsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The caller's list itself is kept, not a copy, and getCount reports its current size.
     */
    private ArrayList<Systems> arrSys;
    private LayoutInflater mInflater;

    public SystemsAdapter(Context mContext, ArrayList<Systems> arrSys) {
        this.mContext = mContext;
        this.arrSys = arrSys;
    }

    @Override
    public int getCount() {
        return arrSys.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        mInflater = ((LayoutInflater) mContext.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE));
        ViewHolder vh;
        if (convertView == null) {
            View view = mInflater.inflate(R.layout.item_system, parent, false);
            // The cast assumes item_system's root view is a LinearLayout; any other root throws
            // ClassCastException here.
            vh = ViewHolder.create((LinearLayout) view);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.itemTitle.setText(arrSys.get(position).getTitle());
        vh.itemValues.setText(arrSys.get(position).getValues());
        // When a view was recycled, rootView is that same convertView, so the row returned is the
        // one just rebound.
        return vh.rootView;
    }

    private static class ViewHolder {
        public final LinearLayout rootView;
        public final TextView itemTitle;
        public final TextView itemValues;

        private ViewHolder(LinearLayout rootView, TextView itemTitle, TextView itemValues) {
            this.rootView = rootView;
            this.itemTitle = itemTitle;
            this.itemValues = itemValues;
        }

        /**
         * Looks up both text views once, so each later bind is just two setText calls.
         */
        public static ViewHolder create(LinearLayout rootView) {
            TextView itemTitle = rootView.findViewById(R.id.itemTitle);
            TextView itemValues = rootView.findViewById(R.id.itemValues);
            return new ViewHolder(rootView, itemTitle, itemValues);
        }
    }
}
