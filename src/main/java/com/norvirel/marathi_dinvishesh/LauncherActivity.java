/*
 * Runs the start screen. An interstitial ad is loaded and shown as soon as it arrives, the alarm
 * from SampleAlarmReceiver is set, and a Firebase child listener fills a list of other apps to
 * promote. Three parallel lists of names, links and image URLs grow in step for each app not
 * installed, so one list position indexes all three. A tap opens that app's store link and logs
 * the name with Flurry. The start button plays an animation and then opens ParipathMainActivity,
 * and Back asks before closing.
 */
package com.norvirel.marathi_dinvishesh;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.ChildEventListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.norvirel.marathi_dinvishesh.adapter.CrossPromotionAdapter;
import com.norvirel.marathi_dinvishesh.receivers.SampleAlarmReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LauncherActivity extends AppCompatActivity {
    Button btn_start;
    ListView listView;
    ArrayList<String> AppName = new ArrayList<String>();
    /**
     * Static so that openAppInPlayStore, which is static, can read it by position. It outlives the
     * activity, hence the clear in onCreate.
     */
    static ArrayList<String> AppLink = new ArrayList<String>();
    ArrayList<String> ImageLink = new ArrayList<String>();
    Animation animation_btn;
    private InterstitialAd interstitial,interstitial1;
    DatabaseReference ref;
    ChildEventListener promotionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher_activity);
        btn_start = (Button) findViewById(R.id.btn);
        listView = (ListView) findViewById(R.id.listView);
        MobileAds.initialize(this, getResources().getString(R.string.app_id));
        ShowAd();
        // A recreated screen lists the apps anew, so the links start again with the names.
        AppLink.clear();
        ref = FirebaseDatabase.getInstance().getReference( "crosspromotion_links");
        // onChildAdded fires once for each existing child, then again for each child added later
        // while the listener is attached, until onDestroy removes it.
        promotionListener = ref.addChildEventListener(new ChildEventListener() {
            @Override
            public void onChildAdded(DataSnapshot dataSnapshot, String s) {
                HashMap<String, Object> map = (HashMap) dataSnapshot.getValue();
                // The package name is the text after the last '=' of the link, so
                // "...details?id=com.example.app" gives "com.example.app". Installed apps are
                // skipped.
                if (isPackageInstalled(map.get("link").toString().substring(map.get("link").toString().lastIndexOf("=") + 1), getApplicationContext())) {
                    System.out.println("IF CALLED");
                } else {
                    System.out.println("ELSE CALLED");
                    ImageLink.add(map.get("img").toString());
                    AppLink.add(map.get("link").toString());
                    AppName.add(map.get("name").toString());
                    // A new adapter over the same three lists is set after every added app, so the
                    // list redraws with the latest entry.
                    CrossPromotionAdapter adapter = new CrossPromotionAdapter(LauncherActivity.this, AppName, AppLink, ImageLink);
                    listView.setAdapter(adapter);
                }
            }

            @Override
            public void onChildChanged(DataSnapshot dataSnapshot, String s) {}
            @Override
            public void onChildRemoved(DataSnapshot dataSnapshot) {}
            @Override
            public void onChildMoved(DataSnapshot dataSnapshot, String s) {}
            @Override
            public void onCancelled(DatabaseError databaseError) {}
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes AppLink and AppName in the same order the entries were
                    // appended.
                    openAppInPlayStore(LauncherActivity.this, i);
                    flurry_track(AppName.get(i));
            }
        });
        SampleAlarmReceiver alarm = new SampleAlarmReceiver();
        // The alarm is set on every creation of this screen.
        alarm.setAlarm(this);

    }
    @Override
    protected void onDestroy() {
        // Removing the listener stops later children from adding rows to the lists and views of a
        // destroyed activity.
        ref.removeEventListener(promotionListener);
        super.onDestroy();
    }
    public void ShowAd() {
        System.out.println("Ad Loaded");

        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId(getString(R.string.ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad loads asynchronously, and onAdLoaded then shows it at once via
        // displayInterstitial.
        interstitial.loadAd(adRequest);

        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }

        });

    }
    // Invoke displayInterstitial() when you are ready to display an interstitial.
    public void displayInterstitial() {
        // show is called only after isLoaded returns true, so an ad that has not finished loading
        // is never shown.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }

    }
    void ShowAlertDialog() {
        new AlertDialog.Builder(this)
                .setIcon(R.mipmap.ic_launcher)
                .setMessage(getResources().getString(R.string.close_app))
                .setTitle(getResources().getString(R.string.app_name))
                .setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                finish();

                            }
                        })
                .setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.cancel();
                            }
                        }).show();
    }
    @Override
    public void onBackPressed() {
        // Back never leaves directly. The dialog's positive button finishes the activity, and its
        // negative button just closes the dialog.
        ShowAlertDialog();
    }
    public void mainAct(View v){
        animation_btn= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.btn_animation);
        v.startAnimation(animation_btn);
        // The 500 ms delay lets the button animation run before ParipathMainActivity starts.
        new  Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i =new Intent(LauncherActivity.this, ParipathMainActivity.class);
                startActivity(i);
            }
        },500);
    }
    void flurry_track(String app_name) {
        Map<String, String> articleParams = new HashMap<String, String>();
        // The event name comes from R.string.other_apps, and the tapped app name goes in the
        // "Promotion Page" parameter.
        articleParams.put("Promotion Page", app_name);
        FlurryAgent.logEvent(getResources().getString(R.string.other_apps), articleParams);
    }

    public static void openAppInPlayStore(Context context, int pos) {
        // The referrer suffix is appended with '&', so the stored link must already carry a query
        // string, as a link ending in ?id=<package> does.
        Uri uri = Uri.parse(AppLink.get(pos) + "&referrer=utm_source%3Dparipath");
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW ,uri);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " Sorry, Not able to open!",
                    Toast.LENGTH_SHORT).show();
        }
    }
    private boolean isPackageInstalled(String packagename, Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, which is turned
            // into false.
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

}
