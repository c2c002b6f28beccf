/*
 * Checks the screen that lists promoted apps. Each test starts OtherAppsActivity through start(),
 * which drains queued main-thread work so the list's rows are in place, then reads the ListView.
 * The first test covers the full list and the store link that a tapped row opens. The second
 * covers a row left out because its package is installed, and the toast shown when no activity can
 * open the link. The third covers a screen destroyed before the list arrives.
 */
package com.norvirel.marathi_dinvishesh;

import static com.norvirel.marathi_dinvishesh.AppTestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherAppsActivityTest {

    private static OtherAppsActivity start() {
        OtherAppsActivity activity = Robolectric.setupActivity(OtherAppsActivity.class);
        // Runs the queued work that fills the list, so callers see its rows.
        idle();
        return activity;
    }

    @Test
    public void listsPromotedAppsAndOpensTappedOne() {
        OtherAppsActivity activity = start();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("मराठी पंचांग", list.getAdapter().getItem(2));
        // Tapping row 2 must start a VIEW intent for that app's store page, whose referrer
        // parameter is URL-encoded (%3D stands for =).
        list.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.panchang&referrer=utm_source%3Dparipath",
                intent.getDataString());
    }

    @Test
    public void installedAppIsSkippedAndUnopenableLinkToasts() {
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.kodi";
        Application application = RuntimeEnvironment.getApplication();
        // With this package installed, its row is dropped, so three rows become two and the same
        // app moves from position 2 to position 1.
        shadowOf(application.getPackageManager()).installPackage(installed);
        OtherAppsActivity activity = start();
        ListView list = activity.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("मराठी पंचांग", list.getAdapter().getItem(1));
        // With activity checking on, Robolectric throws ActivityNotFoundException for an intent
        // that no installed activity handles, and the screen must answer with the toast.
        shadowOf(application).checkActivities(true);
        list.performItemClick(null, 1, 1);
        assertEquals(" Sorry, Not able to open!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void screenLeftBeforeTheListArrivesTakesNoRows() {
        // Destroying right after create, before idle() runs the queued work, checks that a list
        // arriving late is not applied to a finished screen.
        ListView list = Robolectric.buildActivity(OtherAppsActivity.class).create().destroy().get().findViewById(R.id.listView);
        idle();
        assertNull(list.getAdapter());
    }
}
