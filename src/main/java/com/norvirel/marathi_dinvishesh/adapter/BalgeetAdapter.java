/*
 * Shows each Balgeet as a list row holding its title; a tap on that title opens
 * BalgeetFullTextActivity with the tapped item attached under the key "object". getView inflates a
 * row only when the list offers no recycled view. It keeps the row's title TextView in a Holder
 * stored as the row tag, so later binds of a recycled row skip the lookup.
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

import com.norvirel.marathi_dinvishesh.BalgeetFullTextActivity;
import com.norvirel.marathi_dinvishesh.R;
import com.norvirel.marathi_dinvishesh.objects.Balgeet;

import java.util.ArrayList;

public class BalgeetAdapter extends ArrayAdapter<Balgeet> {

    Activity context;
    int layoutResourceId;
    ArrayList<Balgeet> data = new ArrayList<Balgeet>();

    public BalgeetAdapter(Activity context, int layoutResourceId,
                          ArrayList<Balgeet> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        System.out.println("ARRAYLIST SIZE " + data.size());
    }

    public View getView(int position, View convertView, ViewGroup parent)
            throws IllegalArgumentException {
        View row = convertView;
        Holder holder = null;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new Holder();
            holder.txt = (TextView) row.findViewById(R.id.txt_Quote);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        // The listener is built again on each bind, so a recycled row opens the item now at its
        // position rather than the one it showed before.
        final Balgeet data = this.data.get(position);

        holder.txt.setText(data.title);

        // Opens the full text of the selected item
        holder.txt.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, BalgeetFullTextActivity.class);
                // The item travels as an extra, so Balgeet must be a type that putExtra accepts,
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
