/*
 * Shows each Mhani's text in a list row with a share button. A tap on the button logs a Flurry
 * event, then sends the row's text plus a promotional line and a store link for this app's package
 * through a text/plain ACTION_SEND intent. Each inflated row finds its text and share views once
 * and keeps them in a Holder set as its tag.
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
import com.norvirel.marathi_dinvishesh.objects.Mhani;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MhaniAdapter extends ArrayAdapter<Mhani> {

    Activity context;
    int layoutResourceId;
    ArrayList<Mhani> data = new ArrayList<Mhani>();

    public MhaniAdapter(Activity context, int layoutResourceId,
                        ArrayList<Mhani> data) {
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
            holder.share = (ImageView) row.findViewById(R.id.share_btn);
            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }

        final Mhani data = this.data.get(position);

        holder.txt.setText(data.text);
        // A final copy is needed by the anonymous listener, which reads the text when clicked, so
        // it gets whatever the latest bind of this row set.
        final Holder finalHolder = holder;
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flurry_track("Mhani");
                // The suffix is two line breaks, the share_mhani_prefix string, " - ", the app
                // name, and then a store address built from this package's id with a fixed
                // referrer source.
                String new_link = "\n\n" + context.getString(R.string.share_mhani_prefix) + " - " + context.getString(R.string.app_name) + "\n\n " + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer=utm_source%3Dshrdinvisheshmarathi_mhani";

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_TEXT, finalHolder.txt.getText()+new_link);
                try {
                    // If starting fails, for example because no app handles ACTION_SEND, the
                    // exception is caught and the tap does nothing.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                }
            }
        });


        return row;

    }


    /**
     * Logs one event named by the individual_click string, with a single "Share" parameter set to
     * the section, here "Mhani".
     */
    void flurry_track(String section) {

        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("Share", section);
        FlurryAgent.logEvent(context.getResources().getString(R.string.individual_click), articleParams);
    }

    static class Holder {
        TextView txt;
        ImageView share;

    }
}
