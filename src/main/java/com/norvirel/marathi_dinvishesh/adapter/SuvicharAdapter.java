/*
 * Shows each Suvichar's text in a list row with a share button. A tap on the button logs a Flurry
 * event for the "Suvichar" section, then sends the row's text plus a promotional line and a store
 * link for this package through a text/plain ACTION_SEND intent. Each inflated row finds its views
 * once and keeps them in a Holder set as its tag, which recycled rows reuse.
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
import com.norvirel.marathi_dinvishesh.objects.Suvichar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SuvicharAdapter extends ArrayAdapter<Suvichar> {

    Activity context;
    int layoutResourceId;
    ArrayList<Suvichar> data = new ArrayList<Suvichar>();

    public SuvicharAdapter(Activity context, int layoutResourceId,
                          ArrayList<Suvichar> data) {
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

        // The item is looked up on every bind, since a recycled row may have shown another
        // position before.
        final Suvichar data = this.data.get(position);

        holder.txt.setText(data.text);

        // The anonymous listener needs a final reference; it reads the TextView when clicked, so
        // it shares the text of the row's latest bind.
        final Holder finalHolder = holder;
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flurry_track("Suvichar");
                // The suffix is two line breaks, the share_suvichar_prefix string, " - ", the app
                // name, then a store address using this package's id with a referrer source that
                // differs from the one MhaniAdapter uses.
                String new_link = "\n\n" + context.getString(R.string.share_suvichar_prefix) + " - " + context.getString(R.string.app_name) + "\n\n " + "https://play.google.com/store/apps/details?id=" + context.getPackageName() + "&referrer=utm_source%3Dshrdinvisheshmarathi";

                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");

                shareIntent.putExtra(Intent.EXTRA_TEXT, finalHolder.txt.getText()+new_link);
                try {
                    // If no activity can take the intent, the exception is swallowed and the tap
                    // does nothing.
                    shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(shareIntent);
                } catch (Exception e) {
                }
            }
        });


        return row;

    }


    /**
     * Logs one individual_click event carrying a single "Share" parameter, here "Suvichar".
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
