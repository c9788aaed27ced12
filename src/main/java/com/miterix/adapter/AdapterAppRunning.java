/*
 * Renders each AppRunning row with the installed app's icon and label from the PackageManager,
 * plus a check mark that shows only while the item is selected. Rows are recycled: the first
 * inflation caches its three child views in a ViewHolder tag, and later calls reuse that holder
 * instead of looking the views up again.
 */
package com.miterix.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miterix.batteryquick.R;
import com.miterix.object.AppRunning;

import java.util.List;

public class AdapterAppRunning extends ArrayAdapter<AppRunning> {

    /**
     * Kept for inflating rows and for reaching the PackageManager in getView.
     */
    private Context mContext;

    public AdapterAppRunning(Context context, int resource, List<AppRunning> objects) {
        super(context, resource, objects);
        mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // Fetched before the recycle check because both branches then bind the same item.
        AppRunning appRunning = getItem(position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_list_view,
                    parent, false);
            viewHolder.imIcon = convertView.findViewById(R.id.im_item_icon);
            viewHolder.tvName = convertView.findViewById(R.id.tv_item_name);
            viewHolder.imCheck = convertView.findViewById(R.id.im_item_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set in both branches because a recycled row keeps whatever state the
        // previous item left on it.
        if (appRunning.isSelected()) {
            viewHolder.imCheck.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imCheck.setVisibility(View.GONE);
        }
        // An uninstalled package shows the default icon and its package name.
        try {
            viewHolder.imIcon.setImageDrawable(mContext.getPackageManager()
                    .getApplicationIcon(appRunning.getpPackage()));
            // The label needs an ApplicationInfo lookup of its own, so if that lookup fails after
            // the icon was set, the catch branch overwrites the icon with the default one.
            viewHolder.tvName.setText(mContext.getPackageManager()
                    .getApplicationLabel(mContext.getPackageManager().getApplicationInfo
                            (appRunning.getpPackage(), 0)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            viewHolder.imIcon.setImageDrawable(mContext.getPackageManager().getDefaultActivityIcon());
            viewHolder.tvName.setText(appRunning.getpPackage());
        }
        return convertView;
    }

    /**
     * Holds the row's child views so scrolling does not repeat findViewById on every bind.
     */
    class ViewHolder {
        ImageView imIcon;
        TextView tvName;
        ImageView imCheck;
    }
}
