/*
 * Drives the day-events screen against a local data file. Before each test, a JSON tree with two
 * entries under today's yyyyMMdd key is written to a temporary file, and
 * FirebaseDatabase.FILE_PROPERTY is pointed at it. The property is cleared afterwards. The tests
 * then inspect the CardView rows built inside linearLayout, the wiki and share buttons of each
 * card, the toast shown when sharing fails, and the offline start, where no dialog appears.
 */
package com.norvirel.marathi_dinvishesh;

import static com.norvirel.marathi_dinvishesh.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class DinvisheshActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void writeTodaysEntries() throws Exception {
        // Locale.US keeps the digits ASCII whatever the default locale is, and using the current
        // date makes the entries count as today's.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
        // Entry a has every field; entry b has only title and details, so the tests can compare a
        // full card with a minimal one.
        String json = "{\"dinvishesh\":{\"" + today + "\":{"
                + "\"a\":{\"date\":\"1971\",\"title\":\"विजय दिवस\",\"details\":\"पहिली नोंद\",\"wiki\":\"https://wiki.example/vijay\",\"image\":\"https://images.example/a.png\"},"
                + "\"b\":{\"title\":\"दुसरा दिवस\",\"details\":\"दुसरी नोंद\"}}}}";
        File data = folder.newFile("firebase.json");
        Files.write(data.toPath(), json.getBytes(StandardCharsets.UTF_8));
        // Set in @Before so that every test's activity reads this file.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, data.getPath());
    }

    @After
    public void clearDataFile() {
        // Cleared so later tests do not read this file, which TemporaryFolder deletes after each
        // test.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
    }

    private static DinvisheshActivity start() {
        DinvisheshActivity activity = Robolectric.setupActivity(DinvisheshActivity.class);
        // Runs queued main-looper work so that posted callbacks have run and the cards exist
        // before a test inspects them.
        idle();
        return activity;
    }

    /** The card's inner column: image?, heading, details, then the row of wiki and share icons. */
    private static LinearLayout card(DinvisheshActivity activity, int index) {
        // Each child of linearLayout is a CardView whose first child is the column; index 0 is
        // entry a and index 1 is entry b.
        LinearLayout cards = activity.findViewById(R.id.linearLayout);
        return (LinearLayout) ((CardView) cards.getChildAt(index)).getChildAt(0);
    }

    private static ViewGroup buttons(LinearLayout card) {
        // The button row is the column's last child whatever optional views come first, so this
        // works for cards with or without an image.
        return (ViewGroup) card.getChildAt(card.getChildCount() - 1);
    }

    @Test
    public void showsOneCardPerEntryAndSharesTheDay() {
        DinvisheshActivity activity = start();
        // Two entries in the file give two cards.
        assertEquals(2, ((LinearLayout) activity.findViewById(R.id.linearLayout)).getChildCount());
        LinearLayout first = card(activity, 0);
        // Card a has an image at child 0, so its heading is child 1 and its details child 2; the
        // heading joins date and title with one space, here "1971" and "विजय दिवस".
        assertEquals("1971 विजय दिवस", ((TextView) first.getChildAt(1)).getText().toString());
        assertEquals("पहिली नोंद", ((TextView) first.getChildAt(2)).getText().toString());
        // Card b has no image and no date, so its heading is child 0 and holds only the title.
        assertEquals("दुसरा दिवस", ((TextView) card(activity, 1).getChildAt(0)).getText().toString());
        // A dialog was shown while loading, but it is no longer showing once the cards are built.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Child 1 of the button row is share. Even from card b, the shared text holds both
        // entries, a's wiki link and the store link with its referrer.
        buttons(card(activity, 1)).getChildAt(1).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Sharing is addressed straight to the com.whatsapp package.
        assertEquals("com.whatsapp", share.getPackage());
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        for (String part : new String[]{"1971 विजय दिवस", "पहिली नोंद", "https://wiki.example/vijay", "दुसरा दिवस", "दुसरी नोंद",
                "details?id=com.norvirel.marathi_dinvishesh&referrer=utm_source%3Ddin_vishesh_share"}) {
            assertTrue(part, text.contains(part));
        }
    }

    @Test
    public void wikiIconOpensItsLinkOnlyWhereThereIsOne() {
        DinvisheshActivity activity = start();
        buttons(card(activity, 0)).getChildAt(0).performClick();
        assertEquals("https://wiki.example/vijay", shadowOf(activity).getNextStartedActivity().getDataString());
        // Card b has no wiki field, so its wiki icon gets no click listener at all.
        assertFalse(buttons(card(activity, 1)).getChildAt(0).hasOnClickListeners());
    }

    @Test
    public void shareWithoutWhatsappGivesToast() {
        DinvisheshActivity activity = start();
        // checkActivities(true) makes startActivity throw when nothing resolves the intent, as
        // when that package is absent.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        buttons(card(activity, 0)).getChildAt(1).performClick();
        assertEquals("Whatsapp not installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineGivesToastAndNoWaitDialog() {
        Context context = RuntimeEnvironment.getApplication();
        // A null active network reads as no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Only create runs; that is enough for the connection check and its toast.
        Robolectric.buildActivity(DinvisheshActivity.class).create();
        assertEquals(context.getString(R.string.check_internet_connection), ShadowToast.getTextOfLatestToast());
        // Null means no dialog was created at all, not merely one that was dismissed.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
