/*
 * Resource 0 goes to ArrayAdapter because getView builds each cell itself as a bare ImageView, so
 * no layout is inflated.
 */
package com.miriria.phone.antivirus.pstr;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid adapter that shows each entry's image, in list order.
 */
public class MoreAppAdapter extends ArrayAdapter<Data> {

    public MoreAppAdapter(Context context, List<Data> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast of a recycled view holds because this adapter only ever makes ImageViews.
        ImageView imageView = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
        imageView.setImageResource(getItem(position).getImage());
        return imageView;
    }
}
