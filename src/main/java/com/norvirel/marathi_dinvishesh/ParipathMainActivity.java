/*
 * Hosts the main screen: a navigation drawer whose rows launch the other screens, and a content
 * area that starts with a fragment for today's entries. onCreate wires the toolbar, drawer adapter
 * and drawer toggle, and adds the home fragment under the tag "tag" only on a fresh start.
 * selectItem maps each drawer position to an action. onBackPressed uses the same tag to decide
 * between a normal back and restoring the home fragment. setTitle is overridden so titles land in
 * the toolbar's own TextView.
 */
package com.norvirel.marathi_dinvishesh;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.norvirel.marathi_dinvishesh.adapter.DrawerAdapter;
import com.norvirel.marathi_dinvishesh.fragment.DataFragmentParipath;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ParipathMainActivity extends AppCompatActivity {

    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    RelativeLayout mDrawerPane;
    private String[] mNavigationTitles;
    private CharSequence mTitle;
    Fragment fragment = null;
    private TextView Title;
    private int pos;
    /**
     * These eight icons go to the drawer adapter along with the nav_array titles. selectItem
     * relies on this same eight-row order, positions 0 to 7.
     */
    int[] images = {R.drawable.drawer_mhani, R.drawable.drawer_suvichar, R.drawable.drawer_dinvishesh,
            R.drawable.drawer_hawaman,  R.drawable.drawer_aboutus,R.drawable.drawer_otherapps,R.drawable.rateus,R.drawable.share_app};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        mDrawerPane = (RelativeLayout) findViewById(R.id.left_drawer1);
        mTitle = getTitle();

        Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(mTitle);

        setSupportActionBar(toolbar);

        mNavigationTitles = getResources().getStringArray(R.array.nav_array);

        mDrawerLayout = (DrawerLayout) findViewById(R.id.navigation_drawer);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);
        DrawerAdapter drawerAdapter = new DrawerAdapter(this, R.layout.drawer_list_item, mNavigationTitles, images);
        mDrawerList.setAdapter(drawerAdapter);
        mDrawerList.setOnItemClickListener(new DrawerItemClickListener());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // The toggle ties the toolbar's drawer icon to the drawer. On open and on close it
        // invalidates the options menu, so onPrepareOptionsMenu reruns with the new drawer state.
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close) {
            public void onDrawerClosed(View view) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu();
            }

            public void onDrawerOpened(View drawerView) {
                getSupportActionBar().setTitle(mTitle);
                supportInvalidateOptionsMenu();
            }
        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);
        // The home fragment is created only on a fresh start. After recreation, the fragment
        // manager keeps the one it restored.
        if (savedInstanceState == null) {
            fragment = new DataFragmentParipath();
            Bundle b = new Bundle();
            b.putString("type", "today");
            fragment.setArguments(b);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, fragment, "tag").commit();
        }

    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Returning false while the drawer pane is open hides the options menu; it shows again
        // once the drawer closes.
        boolean drawerOpen = mDrawerLayout.isDrawerOpen(mDrawerPane);
        return !drawerOpen;
    }


    private class DrawerItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            selectItem(position);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle consumes taps on the home icon to open or close the drawer; other items go to
        // the default handling.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        } else
            return super.onOptionsItemSelected(item);
    }

    /**
     * Each position is checked by its own if, in drawer order. Positions 0 to 4 open the Mhani,
     * Suvichar, Dinvishesh, temperature and contact screens; 5 opens other apps, 6 opens this
     * app's store page, and 7 opens a share sheet. Every position except 5 logs a Flurry event
     * first. Whatever the position, the row is then marked checked and the drawer closes.
     */
    private void selectItem(int position) {

        pos = position;
        if (position == 0) {

            Intent i = new Intent(this, MhaniListActivity.class);
            FlurryAgent.logEvent(getResources().getString(R.string.mhani_click));
            startActivity(i);
        }
        if (position == 1) {

            Intent i = new Intent(this, SuvicharListActivity.class);
            FlurryAgent.logEvent(getResources().getString(R.string.suvichar_click));
            startActivity(i);
        }
        if (position == 2) {
            // The Dinvishesh screen gets today's date as month then day with no padding, so the
            // ninth of March becomes 39.
            String date=getDateMonth(0);
            FlurryAgent.logEvent(getResources().getString(R.string.dinvishesh_click));
            Intent i = new Intent(this, DinvisheshActivity.class);
            i.putExtra("type",date);
            startActivity(i);
        }
        if (position == 3) {
            FlurryAgent.logEvent(getResources().getString(R.string.temperature_click));
            Intent i = new Intent(this, TemperatureActivity.class);
            startActivity(i);
        }
        if (position == 4) {
            FlurryAgent.logEvent(getResources().getString(R.string.contact_us_click));
            Intent i = new Intent(this, ContactUsActivity.class);
            startActivity(i);
        }
        if (position ==5) {
            Intent i = new Intent(this, OtherAppsActivity.class);
            startActivity(i);
        }
        if (position ==6) {
            FlurryAgent.logEvent(getResources().getString(R.string.rate_us_click));
            openAppInPlayStore(this);
        }
        if (position ==7) {
            FlurryAgent.logEvent(getResources().getString(R.string.share_app_click));
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");

            // The shared text is a prefix, the app name and a store link for this package that
            // carries a referrer, separated by blank lines.
            String link = "\n\n" +  getString(R.string.share_suvichar_prefix) + " - " + getString(R.string.app_name) + "\n\n " + "https://play.google.com/store/apps/details?id=" + getPackageName() + "&referrer=utm_source%3Dshrdinvisheshmarathi_app";
            shareIntent.putExtra(Intent.EXTRA_TEXT, link);
            try {

                shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(shareIntent);


            }catch (Exception e){

            }
        }

        mDrawerList.setItemChecked(position, true);
        mDrawerLayout.closeDrawer(mDrawerPane);
    }
    /**
     * Shifts today by the given number of days, then formats it as month and day with no padding
     * or separator.
     */
    private String getDateMonth(int days){
        DateFormat dateFormat = new SimpleDateFormat("Md");
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE,days);
        return dateFormat.format(cal.getTime());
    }

    public static void openAppInPlayStore(Context context) {
        // Opens this app's own store page through a market URI; if no app can handle it, a short
        // toast is shown.
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            context.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, " Sorry, Not able to open!", Toast.LENGTH_SHORT).show();
        }

    }



    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncing after the state is restored makes the toggle icon match whether the drawer is
        // open.
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void setTitle(CharSequence title) {

        // The title is stored and written into the custom toolbar TextView, because the built-in
        // title is hidden.
        mTitle = title;
        Title.setText(mTitle);


    }

    @Override
    public void onBackPressed() {

        // The home fragment is the one tagged "tag"; while it is present, back behaves normally.
        // When it is absent, back rebuilds the today fragment and resets the title to the app name
        // instead of leaving the screen.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("tag");
        if (fragment != null) {
            super.onBackPressed();
        } else if (fragment == null) {
            Fragment homeFragment = new DataFragmentParipath();
            Bundle b = new Bundle();
            b.putString("type", "today");
            homeFragment.setArguments(b);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.content_frame, homeFragment, "tag").commit();
            setTitle(getResources().getString(R.string.app_name));

        }
    }


}
