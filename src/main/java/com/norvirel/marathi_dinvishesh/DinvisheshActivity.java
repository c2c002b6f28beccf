/*
 * Displays the events stored in a Firebase Realtime Database node for the current date, one card
 * per event. onCreate builds the toolbar and shows a wait dialog only when NetworkConnection
 * reports a network, otherwise a toast. Each onResume reads the node dinvishesh/<yyyyMMdd> once,
 * rebuilds the container's cards from its children and assembles sharableText, the text that every
 * card's share button sends. Wiki icons find their URL through a map keyed by the view id given to
 * each card.
 */
package com.norvirel.marathi_dinvishesh;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.norvirel.marathi_dinvishesh.database.DatabaseAccess;
import com.norvirel.marathi_dinvishesh.sharedpreference.NetworkConnection;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;

public class DinvisheshActivity extends AppCompatActivity {
    private TextView toolbarTitle;
    DatabaseAccess db;
    private LinearLayout linearLayout;
    /**
     * Created in onCreate and dismissed by either outcome of the single read in onResume.
     */
    private ProgressDialog progressDialog;
    public static String TAG = DinvisheshActivity.class.getSimpleName();
    /**
     * Rebuilt on every successful read. Each card adds its title, details and wiki link followed
     * by a dashed separator, and the app name and store link close the text.
     */
    private String sharableText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dinvishesh_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_text);
        toolbarTitle.setText(getResources().getString(R.string.dinvishesh_text));

        //Set action bar format
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        NetworkConnection networkConnection= new NetworkConnection(this);
        // Without a network the dialog is never shown, but the read is still issued in onResume.
        if(networkConnection.isNetworkAvailable()){
            progressDialog.show();
        }else{
            Toast.makeText(this,getString(R.string.check_internet_connection),Toast.LENGTH_SHORT).show();
        }
        linearLayout = (LinearLayout)findViewById(R.id.linearLayout);
    }
    @Override
    protected void onResume() {
        super.onResume();
        Calendar c = Calendar.getInstance();
        System.out.println("Current time => " + c.getTime());
        // Yields eight digits, year then month then day. Locale.US keeps them ASCII digits
        // whatever the device locale.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String formattedDate = df.format(c.getTime());
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference("dinvishesh");
        // A single-value listener fires once with the whole day node and is then dropped, so every
        // resume issues a fresh read.
        databaseReference.child(formattedDate).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                if(progressDialog != null)
                    progressDialog.dismiss();
                // Clearing first keeps a second resume from stacking a second set of cards.
                linearLayout.removeAllViews();
                // Counts 0, 1, 2, ... for successive children. The count becomes the id of that
                // card's wiki and share icons and the key into hashMapWikiLink.
                int text_readmore_id_count = 0;
                final HashMap<Integer,String> hashMapWikiLink=new HashMap<Integer, String>();
                sharableText="";
                for(DataSnapshot iterableNodes : dataSnapshot.getChildren()){
                    // Each child's value is cast to a map. The keys read below are date, title,
                    // details, image and wiki, and any of them may be absent.
                    HashMap<String, Object> hashMap = (HashMap)iterableNodes.getValue();
                    Log.d(TAG, "date..... "+ hashMap.get("date"));
                    Log.d(TAG, "title..... "+ hashMap.get("title"));
                    Log.d(TAG, "details..... "+ hashMap.get("details"));
                    LinearLayout.LayoutParams cardViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    cardViewParams.setMargins(0,0,0,10);
                    CardView cardView = new CardView(DinvisheshActivity.this);
                    cardView.setPadding(10,10,10,10);
                    cardView.setLayoutParams(cardViewParams);

                    LinearLayout ll=new LinearLayout(DinvisheshActivity.this);
                    ll.setOrientation(LinearLayout.VERTICAL);
                    ll.setPadding(10,10,10,10);

                    if(hashMap.get("image") != null){
                        ImageView imageView=new ImageView(DinvisheshActivity.this);
                        LinearLayout.LayoutParams imageViewParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageView.setLayoutParams(imageViewParams);
                        // With adjustViewBounds the picture keeps its aspect ratio and is capped
                        // at 700 pixels tall.
                        imageView.setMaxHeight(700);
                        imageView.setAdjustViewBounds(true);
                        // Picasso loads the URL in the background and sets the bitmap when it
                        // arrives.
                        Picasso.with(DinvisheshActivity.this).load(hashMap.get("image").toString()).into(imageView);
                        ll.addView(imageView);
                    }
                    // The heading is the date plus a space, then the title. With only a date it
                    // keeps a trailing space; with neither it is empty and no heading view is
                    // added.
                    String title="";
                    if(hashMap.get("date") != null){
                        title= hashMap.get("date").toString() + " ";
                    }
                    if(hashMap.get("title") != null){
                        title = title.concat(hashMap.get("title").toString());
                    }
                    if(title.length()>0){
                        TextView textViewTitle = new TextView(DinvisheshActivity.this);
                        textViewTitle.setText(title);
                        textViewTitle.setTextSize(18);
                        textViewTitle.setTypeface(Typeface.DEFAULT_BOLD);
                        textViewTitle.setTextColor(getResources().getColor(R.color.colorPrimary));

                        textViewTitle.setGravity(Gravity.CENTER_HORIZONTAL);
                        ll.addView(textViewTitle);

                        // Each part appended to the share text is preceded by a blank line.
                        sharableText = sharableText +"\n\n"+title;
                    }
                    if(hashMap.get("details")!= null){
                        TextView textViewDetails=new TextView(DinvisheshActivity.this);
                        textViewDetails.setText(hashMap.get("details").toString());
                        LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(2,10,2,0);
                        textViewDetails.setLayoutParams(params);
                        textViewDetails.setTextSize(16);
                        textViewDetails.setTextColor(Color.BLACK);
                        ll.addView(textViewDetails);
                        sharableText =   sharableText +"\n\n"+hashMap.get("details");
                    }

                    LinearLayout linearLayoutButtons=new LinearLayout(DinvisheshActivity.this);
                    linearLayoutButtons.setWeightSum(2.0f);
                    // Both icons have fixed 70 by 70 sizes, and this gravity pushes them to the
                    // right edge.
                    linearLayoutButtons.setGravity(Gravity.RIGHT);

                    ImageView imageViewWikiUrl=new ImageView(DinvisheshActivity.this);
                    // Without a wiki link this image view is still added to the row, but it has no
                    // picture, size or click handler.
                    if(hashMap.get("wiki") != null){
                        LinearLayout.LayoutParams paramsImageViewWiki=new LinearLayout.LayoutParams(70,70);
                        paramsImageViewWiki.setMargins(0,0,20,0);
                        imageViewWikiUrl.setLayoutParams(paramsImageViewWiki);
                        imageViewWikiUrl.setImageResource(R.drawable.info);
                        imageViewWikiUrl.setId(text_readmore_id_count);
                        // Card 0's URL is stored under key 0, card 1's under key 1, and so on,
                        // matching the id set just above.
                        hashMapWikiLink.put(text_readmore_id_count,hashMap.get("wiki").toString());
                        imageViewWikiUrl.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // The URL is looked up from the clicked view's id in the shared
                                // map, which holds every card's link.
                                String url=hashMapWikiLink.get(v.getId());
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(url));
                                startActivity(intent);
                            }
                        });
                        sharableText =   sharableText +"\n\n"+hashMap.get("wiki");
                    }
                    linearLayoutButtons.addView(imageViewWikiUrl);

                    LinearLayout.LayoutParams paramsImageViewShare=new LinearLayout.LayoutParams(70,70);
                    paramsImageViewShare.setMargins(0,0,20,0);
                    ImageView imageViewShare=new ImageView(DinvisheshActivity.this);
                    imageViewShare.setLayoutParams(paramsImageViewShare);
                    imageViewShare.setImageResource(R.drawable.whatsapp_share);
                    // The share icon takes the same id as this card's wiki icon; its click handler
                    // does not read it.
                    imageViewShare.setId(text_readmore_id_count);
                    imageViewShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                            whatsappIntent.setType("text/plain");
                            whatsappIntent.setPackage("com.whatsapp");
                            // sharableText is read at click time, so the message holds every event
                            // of the day plus the footer, not just this card.
                            whatsappIntent.putExtra(Intent.EXTRA_TEXT,sharableText);
                            try {
                                // If no app handles the intent, the exception is caught and a
                                // toast is shown instead.
                                startActivity(whatsappIntent);
                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(DinvisheshActivity.this, "Whatsapp not installed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    linearLayoutButtons.addView(imageViewShare);
                    text_readmore_id_count++;
                    ll.addView(linearLayoutButtons);
                    cardView.addView(ll);
                    linearLayout.addView(cardView);
                    sharableText = sharableText +"\n-----------------------------";
                }
                // Added once after the loop, so the footer ends the share text even when the node
                // has no children.
                sharableText   = sharableText +"\n\n"+   getString(R.string.app_name)+" -  \nhttps://play.google.com/store/apps/details?id="+ getPackageName()+"&referrer=utm_source%3Ddin_vishesh_share";
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On failure only the dialog goes away; cards from an earlier read stay in place.
                if(progressDialog != null)
                    progressDialog.dismiss();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home)
        {
            // Finishing returns to the previous screen, and the call still passes to the
            // superclass.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
