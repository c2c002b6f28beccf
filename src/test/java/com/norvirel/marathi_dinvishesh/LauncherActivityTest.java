/*
 * Exercises the start screen. Its list of promoted apps leaves out any app already installed, and
 * each row opens a store link with a paripath referrer appended. The list must also hold up after
 * recreation and after an early destroy. Further tests cover the alarm scheduled at start, the
 * confirmation dialog on back, and the start button. That button opens the main screen after a
 * delay, and the main screen's text is checked against the Suvichar table.
 */
package com.norvirel.marathi_dinvishesh;

import static com.norvirel.marathi_dinvishesh.AppTestSupport.column;
import static com.norvirel.marathi_dinvishesh.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.fragment.DataFragmentParipath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LauncherActivityTest {
    /**
     * Store link of the second promoted app; a tapped row must open it with
     * "&referrer=utm_source%3Dparipath" appended.
     */
    private static final String KODI = "https://play.google.com/store/apps/details?id=com.example.kodi";

    private static LauncherActivity start() {
        LauncherActivity activity = Robolectric.setupActivity(LauncherActivity.class);
        // Lets posted work finish so the list has been filled before a test reads it.
        idle();
        return activity;
    }

    private static ListView rows(LauncherActivity activity) {
        ListView list = activity.findViewById(R.id.listView);
        // populateItems makes Robolectric's ListView create its child rows, so getChildAt returns
        // real views.
        shadowOf(list).populateItems();
        return list;
    }

    /** The README's start command: prints what the start screen lists. */
    @Test
    public void startScreenListsPromotedApps() {
        LauncherActivity activity = start();
        ListView list = rows(activity);
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("start screen row: " + ((TextView) list.getChildAt(i).findViewById(R.id.textView)).getText());
        }
        // Three rows when no promoted app is installed; row 1 is "मराठी कोडी", whose link is KODI.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("मराठी कोडी", ((TextView) list.getChildAt(1).findViewById(R.id.textView)).getText().toString());
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Starting the screen also schedules an alarm.
        assertNotNull(shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void installedAppIsSkipped() {
        PackageInfo installed = new PackageInfo();
        // Installing this package removes its row: the count drops from three to two and "मराठी
        // कोडी" moves to index 0.
        installed.packageName = "com.example.shabdakosh";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        ListView list = rows(start());
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("मराठी कोडी", list.getAdapter().getItem(0));
        // AppLink, read through the class, lists the links in row order, so its index 0 follows
        // the row that moved up.
        assertEquals(KODI, LauncherActivity.AppLink.get(0));
    }

    @Test
    public void tappedRowOpensItsStorePage() {
        LauncherActivity activity = start();
        shadowOf(rows(activity)).performItemClick(1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The opened data is the stored link with the referrer appended.
        assertEquals(KODI + "&referrer=utm_source%3Dparipath", intent.getDataString());
    }

    @Test
    public void recreatedScreenOpensTheAppItShows() {
        // setup runs create, start and resume; recreate below rebuilds the activity as a
        // configuration change would.
        ActivityController<LauncherActivity> screen = Robolectric.buildActivity(LauncherActivity.class).setup();
        idle();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.shabdakosh";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        // Row 0 must open KODI afterwards, so the new instance rebuilds the rows and their links
        // together, taking in the package installed meanwhile.
        screen.recreate();
        idle();
        shadowOf(rows(screen.get())).performItemClick(0);
        assertEquals(KODI + "&referrer=utm_source%3Dparipath", shadowOf(screen.get()).getNextStartedActivity().getDataString());
    }

    @Test
    public void screenLeftBeforeTheListArrivesTakesNoRows() {
        // Destroyed right after create, before idle lets the list load finish; the adapter must
        // stay unset, so a late result is not applied to a destroyed screen.
        ListView list = Robolectric.buildActivity(LauncherActivity.class).create().destroy().get().findViewById(R.id.listView);
        idle();
        assertNull(list.getAdapter());
    }

    @Test
    public void rowThatNothingOpensGivesToast() {
        LauncherActivity activity = start();
        // Makes startActivity throw for intents nothing resolves; the screen must catch that and
        // show the toast, whose text begins with a space.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(rows(activity)).performItemClick(0);
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeClosing() {
        LauncherActivity activity = start();
        // Back does not finish at once; it shows an AlertDialog first.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button keeps the screen open; the second back shows a new dialog, whose
        // positive button finishes it.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startButtonOpensTodayPage() {
        LauncherActivity activity = start();
        activity.findViewById(R.id.btn).performClick();
        // Nothing starts at once; the next screen is started only after the main looper advances.
        assertNull(shadowOf(activity).peekNextStartedActivity());
        // Advancing the paused main looper by 500 ms runs the delayed start.
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ActivityController<ParipathMainActivity> main = Robolectric.buildActivity(ParipathMainActivity.class, intent).setup();
        // The main screen holds the today page fragment under the tag "tag".
        DataFragmentParipath today = (DataFragmentParipath) main.get().getSupportFragmentManager().findFragmentByTag("tag");
        String shown = ((TextView) today.getView().findViewById(R.id.txt_dinvishesh)).getText().toString();
        // The shown text may be any Suvichar row, so the test checks only that it is one of them.
        assertTrue(shown, column("SELECT text FROM Suvichar").contains(shown));
    }
}
