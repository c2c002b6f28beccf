/*
 * List adapter pairing titles with icon resources. The superclass receives the titles and so
 * reports their count. getView fills each row itself, reusing a recycled row when the list passes
 * one and otherwise inflating layoutResourceId. Both arrays are read at the same position, so
 * images needs at least as many entries as titles.
 */
package com.norvirel.marathi_dinvishesh.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.R;

/**
 * Drawer rows: each shows images[position] beside the title at the same position.
 */
public class DrawerAdapter extends ArrayAdapter<String> {

    Activity context;
    int layoutResourceId;
    String[] titles;
    int[] images;

    public DrawerAdapter(Activity context, int layoutResourceId, String[] titles, int[] images) {
        // Passing titles here sets getCount to titles.length, which bounds every position handed
        // to getView.
        super(context, layoutResourceId, titles);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.titles = titles;
        this.images = images;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // attachToRoot is false because the list adds the returned row itself.
            row = inflater.inflate(layoutResourceId, parent, false);
        }
        ((ImageView) row.findViewById(R.id.imageView)).setImageResource(images[position]);
        ((TextView) row.findViewById(R.id.textView)).setText(titles[position]);
        // The same row object returns whether reused or new; both branches have set the icon and
        // the text.
        return row;
    }
}
