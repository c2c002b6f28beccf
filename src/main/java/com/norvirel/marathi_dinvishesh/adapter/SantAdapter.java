/*
 * Shows each Sant as a list row holding its title; a tap on the title starts SantFullTextActivity
 * with the tapped item attached under the key "object". A row is inflated only when no recycled
 * view is offered. Its title TextView is kept in a Holder set as the row tag, so recycled rows
 * reuse it without another lookup.
 */
package com.norvirel.marathi_dinvishesh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.R;
import com.norvirel.marathi_dinvishesh.SantFullTextActivity;
import com.norvirel.marathi_dinvishesh.objects.Sant;

import java.util.ArrayList;

public class SantAdapter extends ArrayAdapter<Sant> {

    Activity context;
    int layoutResourceId;
    ArrayList<Sant> data = new ArrayList<Sant>();

    public SantAdapter(Activity context, int layoutResourceId,
                          ArrayList<Sant> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        System.out.println("ARRAYLIST SIZE " + data.size());
    }

    public View getView(int position, View convertView, ViewGroup parent)
            throws IllegalArgumentException {
        View row = convertView;
        SantAdapter.Holder holder = null;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new SantAdapter.Holder();
            holder.txt = (TextView) row.findViewById(R.id.txt_Quote);

            row.setTag(holder);
        } else {
            holder = (SantAdapter.Holder) row.getTag();
        }

        // The item and its listener are bound again each time, so a recycled row opens the item at
        // its current position and not a stale one.
        final Sant data = this.data.get(position);

        holder.txt.setText(data.title);

        // Opens the full text of the selected item
        holder.txt.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, SantFullTextActivity.class);
                // Passing the item as an extra requires Sant to be a type putExtra accepts,
                // Serializable or Parcelable.
                i.putExtra("object",data);
                context.startActivity(i);
            }
        });

        return row;

    }

    static class Holder {
        TextView txt;
    }
}
