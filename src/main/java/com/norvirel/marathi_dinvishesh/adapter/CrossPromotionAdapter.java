/*
 * Lists other apps for cross-promotion: each row shows a name from app_name and an image that
 * Picasso loads from the matching entry of img_link. The lists are parallel, so index i in each
 * must describe the same app. img_link must be at least as long as the name list the adapter
 * counts, or get(position) throws for the later rows.
 */
package com.norvirel.marathi_dinvishesh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CrossPromotionAdapter extends ArrayAdapter<String> {

    Context context;
    ArrayList<String> app_name = new ArrayList<String>();
    /**
     * This field is static and each new adapter replaces it, so code reading it elsewhere sees the
     * links of the most recently built adapter.
     */
    public static ArrayList<String> app_link = new ArrayList<String>();
    ArrayList<String> img_link = new ArrayList<String>();
    private int lastPosition = -1;


    public CrossPromotionAdapter(Context c,ArrayList<String> list,ArrayList<String> links,ArrayList<String> imglinks) {
        super(c, R.layout.launcher_single_row,R.id.textView, list);
        this.context = c;
        this.app_name = list;
        this.app_link = links;
        this.img_link = imglinks;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = convertView;

        if(row == null)
        {

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.launcher_single_row, parent, false);

        }

        // Both views are looked up on every bind because no holder is cached, and recycled rows
        // are simply overwritten.
        ImageView myImage = (ImageView) row.findViewById(R.id.imageView);
        TextView myTitle = (TextView) row.findViewById(R.id.textView);

        Picasso.with(context).load(img_link.get(position)).into(myImage);
        myTitle.setText(app_name.get(position));

        lastPosition = position;
        return row;

    }

}
