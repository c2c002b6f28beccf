/*
 * Shows each string of the list in a row with a share button. A tap logs a Flurry event for the
 * "Manache Shlok" section, then shares the row's text followed by a fixed Marathi line and a store
 * link through a text/plain ACTION_SEND intent. Each inflated row finds its text view and share
 * button once and keeps them in a Holder stored in the row tag.
 */
package com.norvirel.marathi_dinvishesh.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.norvirel.marathi_dinvishesh.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShlokAdapter extends ArrayAdapter<String> {

    Activity context;
    int layoutResourceId;
    ArrayList<String> data = new ArrayList<>();

    public ShlokAdapter(Activity context, int layoutResourceId,
                        ArrayList<String> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        System.out.println("ARRAYLIST SIZE " + data.size());
    }

    public View getView(int position, View convertView, ViewGroup parent)
            throws IllegalArgumentException {
        View row = convertView;
        ShlokAdapter.Holder holder = null;
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            row = inflater.inflate(layoutResourceId, parent, false);

            holder = new ShlokAdapter.Holder();
            holder.txt = (TextView) row.findViewById(R.id.txt_Quote);
            holder.share = (ImageView) row.findViewById(R.id.share_btn);
            row.setTag(holder);
        } else {
            holder = (ShlokAdapter.Holder) row.getTag();
        }

        // Items are plain strings, so the text is set directly with no field to pick.
        holder.txt.setText(data.get(position));

        // The listener reads the text from finalHolder when clicked, so it shares what the current
        // bind of this row set.
        final ShlokAdapter.Holder finalHolder = holder;
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flurry_track("Manache Shlok");
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // This suffix is written in code instead of string resources, and its store link
                // names a fixed package id rather than calling getPackageName().
                String new_link = "\n\n" + "आजचा दिनविशेष व मनाचे श्लोक जाणून घेण्यासाठी डाउनलोड करा Daily परिपाठ" + "\n" + "https://play.google.com/store/apps/details?id=com.norvirel.marathi_dinvishesh&referrer=utm_source%3Dshrparipath";
                shareIntent.putExtra(Intent.EXTRA_TEXT,  finalHolder.txt.getText()+ new_link);
                try {
                    // Any failure to start the share is caught and dropped, so the tap then has no
                    // effect.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                }

            }
        });


        return row;

    }

    static class Holder {
        TextView txt;
        ImageView share;

    }


    /**
     * Sends the individual_click event with "Share" mapped to the given section name.
     */
    void flurry_track(String section) {
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Share", section);
        FlurryAgent.logEvent(context.getResources().getString(R.string.individual_click), articleParams);
    }
}
