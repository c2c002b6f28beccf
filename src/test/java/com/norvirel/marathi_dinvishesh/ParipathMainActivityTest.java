/*
 * Exercises the main screen: the day pages of its pager, the today page's randomly chosen thought,
 * and the navigation drawer's rows with the intents they fire. The field initialiser sets up a
 * fresh activity for each test. drawerRow clicks a drawer position and returns the intent that the
 * click started. showPage swaps one PagerAdapter page into content_frame so its view exists at
 * once. marathiDate computes expected dates from the device clock, and column reads the expected
 * thought texts from the app database.
 */
package com.norvirel.marathi_dinvishesh;

import static com.norvirel.marathi_dinvishesh.AppTestSupport.column;
import static com.norvirel.marathi_dinvishesh.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.adapter.PagerAdapter;
import com.norvirel.marathi_dinvishesh.fragment.DataFragmentParipath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class ParipathMainActivityTest {
    /**
     * Marathi month names indexed by Calendar.MONTH, which counts January as 0.
     */
    private static final List<String> MONTHS = Arrays.asList("जानेवारी", "फेब्रुवारी", "मार्च", "एप्रिल", "मे", "जून",
            "जुलै", "ऑगस्ट", "सप्टेंबर", "ऑक्टोबर", "नोव्हेंबर", "डिसेंबर");

    private final ParipathMainActivity activity = Robolectric.setupActivity(ParipathMainActivity.class);

    private Intent drawerRow(int position) {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        drawer.performItemClick(null, position, position);
        // Robolectric records started intents rather than launching them, so the next recorded one
        // is the intent this click produced.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The expected Marathi date of today plus the offset, digit by digit. */
    private static String marathiDate(int offset) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, offset);
        // The "dd" pattern keeps a leading zero, so day 5 of March formats as "05 मार्च " followed
        // by the year; the loop below then converts each ASCII digit.
        String digits = new SimpleDateFormat("dd", Locale.US).format(cal.getTime()) + " " + MONTHS.get(cal.get(Calendar.MONTH))
                + " " + cal.get(Calendar.YEAR);
        StringBuilder marathi = new StringBuilder();
        for (char c : digits.toCharArray()) {
            // The Devanagari digits ० to ९ are consecutive code points, so adding the digit's
            // value to '०' gives its Marathi form; '7' becomes '७'.
            marathi.append(Character.isDigit(c) ? (char) ('०' + (c - '0')) : c);
        }
        return marathi.toString();
    }

    private View showPage(int position) {
        // A new three-page adapter in which position 0 is yesterday, 1 is today and 2 is tomorrow,
        // as the calls to marathiDate(position - 1) below expect.
        Fragment page = new PagerAdapter(activity.getSupportFragmentManager(), 3).getItem(position);
        // commitNow runs the transaction at once, so page.getView() is already created when this
        // returns.
        activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, page).commitNow();
        return page.getView();
    }

    @Test
    @Config(qualifiers = "mr")
    public void yesterdayAndTomorrowPagesShowTheirMarathiDate() {
        // Position 0 must show yesterday's date (offset -1) and position 2 tomorrow's (offset +1),
        // both with card_view1 hidden; the today page must show the card.
        for (int position : new int[]{0, 2}) {
            View page = showPage(position);
            assertEquals(marathiDate(position - 1), ((TextView) page.findViewById(R.id.txt_date)).getText().toString());
            assertEquals(View.GONE, page.findViewById(R.id.card_view1).getVisibility());
        }
        View today = showPage(1);
        assertEquals(View.VISIBLE, today.findViewById(R.id.card_view1).getVisibility());
    }

    @Test
    public void todayPagePicksEverySuvicharIdInRange() {
        // The today page is the fragment that the activity adds under the tag "tag".
        DataFragmentParipath today = (DataFragmentParipath) activity.getSupportFragmentManager().findFragmentByTag("tag");
        TextView shown = today.getView().findViewById(R.id.txt_dinvishesh);
        Set<String> seen = new HashSet<>();
        // setText chooses a thought at random, so forty draws are taken as enough to reach every
        // row; the set comparison fails if any row is never drawn or if a text outside the table
        // appears.
        for (int i = 0; i < 40; i++) {
            today.setText();
            seen.add(shown.getText().toString());
        }
        assertEquals(new HashSet<>(column("SELECT text FROM Suvichar")), seen);
    }

    @Test
    public void drawerShowsEightIconRows() {
        ListView drawer = activity.findViewById(R.id.left_drawer);
        // Robolectric does not lay out ListView rows on its own, so populateItems builds the child
        // views that getChildAt returns.
        shadowOf(drawer).populateItems();
        String[] titles = activity.getResources().getStringArray(R.array.nav_array);
        assertEquals(8, drawer.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            View row = drawer.getChildAt(i);
            assertEquals(titles[i], ((TextView) row.findViewById(R.id.textView)).getText().toString());
            ImageView icon = row.findViewById(R.id.imageView);
            // images holds the drawable ids in row order; getCreatedFromResId reports which
            // resource the icon was loaded from.
            assertEquals(activity.images[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void drawerRowsOpenTheirScreens() {
        // Rows 0 to 5 each open one screen; rows 6 and 7, rate and share, are checked in their own
        // tests.
        Class<?>[] screens = {MhaniListActivity.class, SuvicharListActivity.class, DinvisheshActivity.class,
                TemperatureActivity.class, ContactUsActivity.class, OtherAppsActivity.class};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i].getName(), drawerRow(i).getComponent().getClassName());
        }
        Calendar now = Calendar.getInstance();
        // The key is the month counted from 1 followed by the day, with no padding or separator;
        // the 7th of March gives "37".
        String key = "" + (now.get(Calendar.MONTH) + 1) + now.get(Calendar.DAY_OF_MONTH);
        assertEquals(key, drawerRow(2).getStringExtra("type"));
    }

    @Test
    public void rateUsOpensMarketOrToasts() {
        Intent rate = drawerRow(6);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.norvirel.marathi_dinvishesh", rate.getDataString());
        // From here on, an intent with no matching activity throws, so the second tap on row 6
        // must fall back to the toast.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        drawerRow(6);
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAppSendsStoreLink() {
        Intent share = drawerRow(7);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the prefix is checked, so the referrer value that follows it may be anything.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=com.norvirel.marathi_dinvishesh&referrer="));
    }
}
