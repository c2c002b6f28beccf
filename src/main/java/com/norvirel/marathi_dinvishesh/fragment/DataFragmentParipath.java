/*
 * Builds one day's content page for today, yesterday or tomorrow, fills it from the app database,
 * and turns many text views into links to list or full-text screens. onCreateView opens the shared
 * DatabaseAccess, records today's date in preferences, and derives a month-day key for the chosen
 * day offset. It loads that day's dinvishesh and panchang records by this key and shows a random
 * suvichar through setText. Most click handlers log an analytics event, start an activity, then
 * call ShowAd, which loads a fresh interstitial and shows it when loading finishes. The date
 * helpers turn English-locale date parts into Marathi digits and month names through paired
 * string-array resources.
 */
package com.norvirel.marathi_dinvishesh.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.norvirel.marathi_dinvishesh.BalgeetListActivity;
import com.norvirel.marathi_dinvishesh.DinvisheshActivity;
import com.norvirel.marathi_dinvishesh.FullTextActivity;
import com.norvirel.marathi_dinvishesh.MhaniListActivity;
import com.norvirel.marathi_dinvishesh.R;
import com.norvirel.marathi_dinvishesh.SantListActivity;
import com.norvirel.marathi_dinvishesh.ShlokListActivity;
import com.norvirel.marathi_dinvishesh.StoriesList;
import com.norvirel.marathi_dinvishesh.StotraListActivity;
import com.norvirel.marathi_dinvishesh.SuvicharListActivity;
import com.norvirel.marathi_dinvishesh.TemperatureActivity;
import com.norvirel.marathi_dinvishesh.database.DatabaseAccess;
import com.norvirel.marathi_dinvishesh.objects.Dinvishesh;
import com.norvirel.marathi_dinvishesh.objects.Mhani;
import com.norvirel.marathi_dinvishesh.objects.Panchang;
import com.norvirel.marathi_dinvishesh.objects.Suvichar;
import com.norvirel.marathi_dinvishesh.sharedpreference.SharedPreferenceManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

public class DataFragmentParipath extends Fragment {


    TextView txt_date, txt_dinvishesh, txt_suvichar, txt_mhani, img_weather, txt_rashtrageet, view_more_mhani, txt_dinvishesh_full;
    TextView txt_dinvishesh_view_more, txt_suvichar_view_more;
    TextView txt_pasaydan, txt_pratidnya, txt_vandemataram, txt_sanvidhan, txt_goshti, txt_stotra, txt_shlok, txt_sant, txt_balgeet;
    ArrayList<Suvichar> suvicharArrayList = new ArrayList<Suvichar>();
    ArrayList<Mhani> mhaniArrayList = new ArrayList<Mhani>();
    RelativeLayout card_view1;
    SharedPreferenceManager sfm;
    /**
     * Key built by getDateMonth for the shown day; it feeds the database lookups and is handed to
     * DinvisheshActivity. It stays null when the type argument matches none of the three cases.
     */
    String monthDay;
    Dinvishesh dinvishesh;
    DatabaseAccess db;
    Panchang panchang;
    /**
     * Replaced on every ShowAd call, so displayInterstitial always works on the most recent ad
     * object.
     */
    private InterstitialAd interstitial;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        final View rootview = inflater.inflate(R.layout.data_fragment_paripath, container, false);
        // The fragment must be created with a "type" argument, or the first equals call throws.
        // Only "today", "yes" and "tom" are handled. Any other value leaves monthDay null and the
        // date and suvichar views unfilled.
        final String type=getArguments().getString("type");
        System.out.println("TYPE "+type);
        db = DatabaseAccess.getInstance(getActivity());
        // The shared instance is opened here, before the lookups below and before setText needs
        // it.
        db.open();
        sfm = new SharedPreferenceManager(getActivity());

        txt_date = (TextView) rootview.findViewById(R.id.txt_date);
        txt_dinvishesh = (TextView) rootview.findViewById(R.id.txt_dinvishesh);
        txt_dinvishesh_full = (TextView)rootview.findViewById(R.id.txt_dinvishesh_full);
        txt_suvichar = (TextView) rootview.findViewById(R.id.txt_suvichar);
        txt_mhani = (TextView) rootview.findViewById(R.id.txt_mhani);
        txt_rashtrageet = (TextView) rootview.findViewById(R.id.txt_rashtrageet);
        view_more_mhani = (TextView) rootview.findViewById(R.id.view_more_mhani);
        txt_pasaydan = (TextView) rootview.findViewById(R.id.txt_pasaydan);
        txt_pratidnya = (TextView) rootview.findViewById(R.id.txt_pratidnya);
        txt_vandemataram = (TextView) rootview.findViewById(R.id.txt_vande_mataram);
        txt_dinvishesh_view_more = (TextView) rootview.findViewById(R.id.view_more_dinvishesh);
        txt_suvichar_view_more = (TextView) rootview.findViewById(R.id.view_more_suvichar);
        txt_goshti = (TextView) rootview.findViewById(R.id.txt_goshti);
        txt_balgeet = (TextView) rootview.findViewById(R.id.txt_balgeet);
        txt_sant = (TextView) rootview.findViewById(R.id.txt_sant);
        txt_stotra = (TextView) rootview.findViewById(R.id.txt_stotra);
        txt_sanvidhan = (TextView) rootview.findViewById(R.id.txt_sanvidhan);
        txt_shlok = (TextView) rootview.findViewById(R.id.txt_shlok);
        img_weather = (TextView) rootview.findViewById(R.id.img_weather);
        card_view1 = (RelativeLayout) rootview.findViewById(R.id.card_view1);

        // The preference store is connected around the write and closed right after it. The stored
        // value is always today's date in giveDate's form, whatever the type argument is.
        sfm.connectDB();
        sfm.setString("date1", giveDate());
        sfm.closeDB();

        if (type.equals("today")) {

            // The today page keeps card_view1 visible and shows a fixed string in txt_date instead
            // of a date.
            txt_date.setText(getString(R.string.suvichar_text));
            monthDay = getDateMonth(0);
            dinvishesh = db.getDinvisheshByDate(monthDay);
            panchang = db.getPanchang(monthDay);
            System.out.println("Panchang " + panchang);
            setText();
        }
        else if(type.equals("yes")){
            // Yesterday and tomorrow hide card_view1 and show that day's date in Marathi, made by
            // getDateString with the same offset as the key.
            card_view1.setVisibility(View.GONE);
            txt_date.setText(getDateString(-1));
            monthDay = getDateMonth(-1);
            dinvishesh = db.getDinvisheshByDate(monthDay);
            panchang = db.getPanchang(monthDay);
            System.out.println("Panchang " + panchang);

            setText();
        }
        else if(type.equals("tom")){
            card_view1.setVisibility(View.GONE);
            txt_date.setText(getDateString(1));
            monthDay = getDateMonth(1);
            dinvishesh = db.getDinvisheshByDate(monthDay);
            panchang = db.getPanchang(monthDay);
            System.out.println("Panchang " + panchang);
            setText();
        }
        img_weather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.temperature_click));
                Intent i = new Intent(getActivity(), TemperatureActivity.class);
                // The weather screen gets the same day word this fragment was given.
                i.putExtra("type",type);
                getActivity().startActivity(i);
                ShowAd();
            }
        });
        txt_mhani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.mhani_view_more_click));
                Intent i = new Intent(getActivity(), MhaniListActivity.class);
                startActivity(i);
                ShowAd();
            }
        });

        txt_suvichar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.suvichar_view_more_click));
                Intent i = new Intent(getActivity(), SuvicharListActivity.class);
                startActivity(i);
                ShowAd();
            }
        });

        txt_rashtrageet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.rastrageet_click));
                Intent i = new Intent(getActivity(), FullTextActivity.class);
                // FullTextActivity picks the text to show from this "type" extra; each handler
                // below passes its own fixed name.
                i.putExtra("type", "Rastrageet");
                startActivity(i);
                ShowAd();
            }
        });


        txt_pasaydan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.pasaydan_click));
                Intent i = new Intent(getActivity(), FullTextActivity.class);
                i.putExtra("type", "Pasaydan");
                startActivity(i);
                ShowAd();
            }
        });

        txt_pratidnya.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.pratidnya_click));
                Intent i = new Intent(getActivity(), FullTextActivity.class);
                i.putExtra("type", "Pratidnya");
                startActivity(i);
            }
        });

        txt_vandemataram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.vande_mataram_click));
                Intent i = new Intent(getActivity(), FullTextActivity.class);
                i.putExtra("type", "Vandemataram");
                startActivity(i);
                ShowAd();
            }
        });

        txt_sanvidhan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.samvidhan_click));
                Intent i = new Intent(getActivity(), FullTextActivity.class);
                i.putExtra("type", "Sanvidhan");
                startActivity(i);
                ShowAd();
            }
        });

        txt_dinvishesh_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.dinvishesh_view_more));
                Intent i = new Intent(getActivity(), DinvisheshActivity.class);
                // The extra named "type" carries the month-day key here, not the day word, so
                // DinvisheshActivity opens on the day this page shows.
                i.putExtra("type",monthDay);
                startActivity(i);
                ShowAd();
            }
        });

        txt_goshti.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.story_click));
                Intent i = new Intent(getActivity(), StoriesList.class);
                getActivity().startActivity(i);
                ShowAd();
            }
        });
        txt_balgeet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.balgeet_click));
                Intent i = new Intent(getActivity(), BalgeetListActivity.class);
                getActivity().startActivity(i);
                ShowAd();
            }
        });

        txt_sant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlurryAgent.logEvent(getResources().getString(R.string.sant_click));
                Intent i = new Intent(getActivity(), SantListActivity.class);
                getActivity().startActivity(i);
                ShowAd();
            }
        });

        txt_stotra.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FlurryAgent.logEvent(getResources().getString(R.string.stotra_click));

                Intent i = new Intent(getActivity(), StotraListActivity.class);
                getActivity().startActivity(i);
                ShowAd();
            }
        });

        txt_shlok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FlurryAgent.logEvent(getResources().getString(R.string.manache_shlok_click));

                Intent i = new Intent(getActivity(), ShlokListActivity.class);
                getActivity().startActivity(i);
                ShowAd();
            }
        });

        return rootview;
    }


    // Shows a random suvichar whose id lies between 1 and the stored count.
    public void setText() {
        int count = db.getSuvicharCount();
        int i;
        Random r = new Random();
        // nextInt(count) returns 0 to count-1, and the +1 shifts this to 1 to count. For example,
        // a count of 50 gives ids 1 to 50. A count of zero makes nextInt throw
        // IllegalArgumentException. Every id in that range is assumed to exist.
        i = r.nextInt(count) + 1;
        Suvichar suvichar = db.getSuvichar(i);
        // The suvichar text goes into txt_dinvishesh, not into txt_suvichar.
        txt_dinvishesh.setText(suvichar.getText());
    }

    private String getDateString(int days) {
        // English digits and month names whatever the device's locale, as setDateInMarathi and
        // english_months expect.
        DateFormat dayFormat = new SimpleDateFormat("dd", Locale.US);
        DateFormat monthFormat = new SimpleDateFormat("MMM", Locale.US);
        DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.US);
        Calendar cal = Calendar.getInstance();
        // Calendar.add rolls over month and year boundaries. With -1 on the first of a month, it
        // yields the last day of the previous month.
        cal.add(Calendar.DATE, days);
        String marathi_date = setDateInMarathi(dayFormat.format(cal.getTime()));
        String marathi_month = setMonthInMarathi(monthFormat.format(cal.getTime()));
        // The year is passed through the digit converter too, since setDateInMarathi only maps
        // characters one by one.
        String marathi_year = setDateInMarathi(yearFormat.format(cal.getTime()));

        // The parts are joined as day, month, year with single spaces. For example, "05", "Mar"
        // and a four-digit year become Marathi digits, the Marathi month name and Marathi digits.
        return marathi_date + " " + marathi_month + " " + marathi_year;
    }

    private String getDateMonth(int days) {
        // "Md" gives month and day without zero padding. Month 3, day 5 gives "35", and month 12,
        // day 25 gives "1225". The database lookups receive this string exactly as built.
        DateFormat dateFormat = new SimpleDateFormat("Md", Locale.US);
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, days);
        return dateFormat.format(cal.getTime());
    }


    /**
     * No day offset is applied, so this is always the current date, zero-padded and
     * slash-separated. Unlike the other formatters here, it uses the default locale.
     */
    public String giveDate() {
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        return sdf.format(c.getTime());
    }

    // Replaces each English digit with the Marathi digit at the same index.
    private String setDateInMarathi(String date) {
        // Each character becomes its own one-character string so it can be looked up with indexOf
        // in the english_numbers array.
        char[] chars = date.toCharArray();
        String[] digits = new String[chars.length];


        for (int i = 0; i < chars.length; i++) {
            digits[i] = String.valueOf(chars[i]);
        }

        String[] english_numbers = getResources().getStringArray(R.array.english_numbers);
        String[] marathi_numbers = getResources().getStringArray(R.array.marathi_numbers);

        String marathi_date = "";
        for (int p = 0; p < digits.length; p++) {
            String english_digit = digits[p];
            // Both arrays must list digits in the same order so that the index found in one picks
            // the matching digit in the other. A character missing from english_numbers gives -1,
            // and marathi_numbers[-1] then throws ArrayIndexOutOfBoundsException, so only digit
            // strings may be passed.
            int index = Arrays.asList(english_numbers).indexOf(english_digit);
            marathi_date = marathi_date + marathi_numbers[index];
        }


        System.out.println("marathi date " + marathi_date);
        return marathi_date;
    }

    /**
     * Maps a month abbreviation to the Marathi name at the same index of the paired arrays by
     * linear search.
     */
    private String setMonthInMarathi(String english_month) {
        String[] english_month_array = getResources().getStringArray(R.array.english_months);
        String[] marathi_month_array = getResources().getStringArray(R.array.marathi_months);
        String marathi_month = null;
        for (int i = 0; i < english_month_array.length; i++) {
            System.out.println("ENGLISH MONTH " + english_month + " " + english_month_array[i]);
            // The match is exact and case-sensitive against the Locale.US "MMM" output, such as
            // "Mar".
            if (english_month.equals(english_month_array[i])) {
                marathi_month = marathi_month_array[i];
                System.out.println("ENGLISH MONTH EQUAL" + english_month + " " + marathi_month_array[i]);
                break;
            }

        }
        // Returns null when nothing matches. getDateString would then splice the text "null" into
        // the date through string concatenation.
        return marathi_month;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Compares the stored "yes_date" value with today's date in getDateString's Marathi form. Only
     * when they are equal does it overwrite the value with yesterday's date in the same form and
     * return true. Otherwise it writes nothing and returns false.
     */
    Boolean setData() {
        Boolean flag = false;

        sfm.connectDB();
        String yesDate = sfm.getString("yes_date");

        // The stored value must be in getDateString's format for the two to ever compare equal.
        if (!yesDate.equals(getDateString(0))) {
            System.out.println("NOT EQUAL");
            flag = false;
        } else {
            System.out.println("EQUAL");
            sfm.setString("yes_date", getDateString(-1));
            flag = true;

        }
        return flag;
    }


    /**
     * Each call creates and loads a new interstitial. The ad is shown only through the onAdLoaded
     * callback, so a failed load shows nothing.
     */
    public void ShowAd() {
        System.out.println("Ad Loaded");
        interstitial = new InterstitialAd(getActivity());
        interstitial.setAdUnitId(getString(R.string.ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
    }


    public void displayInterstitial() {
        // The isLoaded guard means nothing shows if a later ShowAd has already swapped the field
        // for an ad that is still loading.
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }
}
