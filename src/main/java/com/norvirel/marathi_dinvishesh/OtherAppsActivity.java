/*
 * Lists other apps read from a Firebase Realtime Database node and opens a tapped entry's link.
 * Entries whose package is already installed on the device are skipped. For each new entry, the
 * child listener appends its name, link and image to three parallel lists kept at the same index,
 * then rebuilds the adapter over them. The click handler reads the same lists by position, logs a
 * Flurry event and launches the link. The listener is registered in onCreate and detached in
 * onDestroy.
 */
package com.norvirel.marathi_dinvishesh;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OtherAppsActivity extends AppCompatActivity {

    ListView listView;
    DatabaseReference ref;
    ChildEventListener promotionListener;
    /**
     * AppName, AppLink and ImageLink are parallel: index i of each describes the same app, because
     * all three are appended together for each entry.
     */
    ArrayList<String> AppName=new ArrayList<>();
    ArrayList<String> AppLink=new ArrayList<>();
    ArrayList<String> ImageLink=new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.other_apps);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(getResources().getString(R.string.other_apps_text));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        listView=(ListView)findViewById(R.id.listView);
        FirebaseOptions options = new FirebaseOptions.Builder()
                .setApplicationId("YOUR_FIREBASE_APPLICATION_ID")
                .setDatabaseUrl("https://project-db.example/")
                .build();
        FirebaseApp.initializeApp(this);
        FirebaseApp app = FirebaseApp.getInstance();

        FirebaseDatabase database = FirebaseDatabase.getInstance(app);
        ref= database.getReference("crosspromotion_links");
        // The returned listener is kept so onDestroy can detach it. Firebase calls onChildAdded
        // once for each existing child and again for each child added later.
        promotionListener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                HashMap<String,Object> values = (HashMap<String, Object>) dataSnapshot.getValue();
                String Url = values.get("link").toString();
                // The package name is everything after the last equals sign, so a link ending in
                // id=a.b.c gives a.b.c. A link with no equals sign yields the whole link, because
                // lastIndexOf returns -1 and substring(0) follows.
                String packageName= Url.substring(Url.lastIndexOf("=")+1);
                //if app installed donot show
                if (isPackageInstalled(packageName, getApplicationContext())) {
                    System.out.println("IF CALLED");
                }
                else {
                    ImageLink.add(values.get("img").toString());
                    AppLink.add(values.get("link").toString());
                    AppName.add(values.get("name").toString());
                    // A new adapter is set after every added entry. It wraps the same list
                    // objects, so the shown list grows as children arrive.
                    OtherAppsAdapter adapter = new OtherAppsAdapter(OtherAppsActivity.this, AppName, AppLink, ImageLink);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {

            }

            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {

            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // position indexes AppName and AppLink directly. This holds because the adapter is
                // built over these same lists in the same order.
                flurry_track(AppName.get(position));
                openAppInPlayStore(OtherAppsActivity.this,position);

            }
        });
    }
    /**
     * Asks the package manager for the package's info; a NameNotFoundException means the package
     * is not installed.
     */
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    /**
     * Draws each row with an app name and an icon taken from the image link at the same position.
     * The row count comes from the name list passed to the superclass.
     */
    static class OtherAppsAdapter extends ArrayAdapter<String> {

        Context context;
        public static ArrayList<String> app_link = new ArrayList<>();
        ArrayList<String> app_name =new ArrayList<>();
        ArrayList<String> img_link =new ArrayList<>();
        private int lastPosition = -1;

        public OtherAppsAdapter(Context c,  ArrayList<String> app_name , ArrayList<String>  app_link,ArrayList<String>  img_link ) {
            super(c, R.layout.launcher_single_row, R.id.textView, app_name);
            this.context = c;
            this.app_name=app_name;
            this.app_link=app_link;
            this.img_link=img_link;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a convertView is reused, and a new row is inflated only when the
            // list has none to offer.
            View row = convertView;
            if(row == null)
            {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(R.layout.launcher_single_row, parent, false);
            }


            ImageView myImage = (ImageView) row.findViewById(R.id.imageView);
            TextView myTitle = (TextView) row.findViewById(R.id.textView);
            // Picasso loads the icon asynchronously. A new load into a recycled view replaces the
            // earlier request for that view, so an old icon does not land on a reused row.
            Picasso.with(context).load(img_link.get(position)).into(myImage);
            myTitle.setText(app_name.get(position));

            lastPosition = position ;

            return row;
        }
    }
    public void openAppInPlayStore(Context context,int pos)
    {
        // The referrer is appended with an ampersand, so the stored link is expected to carry a
        // query already. If no activity can open the URI, a short toast is shown instead.
        Uri uri = Uri.parse(AppLink.get(pos)+"&referrer=utm_source%3Dparipath");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }

    }
    void flurry_track(String app_name){
        // Logs the tapped app's name under the In App Page key; the event name comes from a string
        // resource.
        Map<String, String> articleParams = new HashMap<String, String>();
        articleParams.put("In App Page", app_name);
        FlurryAgent.logEvent(getResources().getString(R.string.other_apps),articleParams);
    }
    @Override
    protected void onDestroy() {
        // Leaving the screen stops the list's updates.
        ref.removeEventListener(promotionListener);
        super.onDestroy();
    }
    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }



}
