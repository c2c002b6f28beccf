/*
 * Runs the weather screen end to end against a local HTTP weather server, started once for the
 * class on the port that the weather.port property gives. Location and geocoding are faked:
 * locateIn feeds a GPS fix and sets the city that FixedGeocoder returns. Most tests then start
 * TemperatureActivity and wait with idleUntil or idle for the fetch to end. They then check either
 * the shown readings or a fallback: the GPS dialog, an empty temperature or a connection toast.
 * State shared across tests, namely the static geocoder answer and the hosts file, is reset before
 * each test or restored after use.
 */
package com.norvirel.marathi_dinvishesh;

import static com.norvirel.marathi_dinvishesh.AppTestSupport.idle;
import static com.norvirel.marathi_dinvishesh.AppTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvirel.marathi_dinvishesh.temperature.HTTPDataHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import openweathermap.WeatherServer;

/** The weather screen against the OpenWeatherMap stand-in, reached through the JVM's proxy setting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = TemperatureActivityTest.FixedGeocoder.class)
public class TemperatureActivityTest {
    /**
     * Shared by all tests of the class and stopped in stopWeatherServer.
     */
    private static HttpServer server;
    private final Application application = RuntimeEnvironment.getApplication();

    /** Every Geocoder answers what the test sets, as a device's geocoding service would. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static, so it is the same for every Geocoder; grantLocation resets it to empty before
         * each test, which the tests that skip locateIn rely on.
         */
        static List<Address> answer = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults and returns the whole list as set.
            return answer;
        }
    }
    /** Like a device, refuses location updates to an app that holds neither location permission. */
    @Implements(LocationManager.class)
    public static class PermissionCheckingLocationManager extends ShadowLocationManager {
        @Implementation
        @Override
        protected void requestLocationUpdates(String provider, long minTime, float minDistance, LocationListener listener) {
            Application application = RuntimeEnvironment.getApplication();
            // Either the fine or the coarse permission is enough; the call throws only when both
            // are missing.
            if (application.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && application.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("no location permission");
            }
            super.requestLocationUpdates(provider, minTime, minDistance, listener);
        }
    }

    @BeforeClass
    public static void startWeatherServer() throws Exception {
        server = WeatherServer.start(Integer.getInteger("weather.port"));
    }

    @AfterClass
    public static void stopWeatherServer() {
        // stop(0) closes the server at once, without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Before
    public void grantLocation() {
        FixedGeocoder.answer = Collections.emptyList();
        // Fine location is granted before each test; the permission test denies it again.
        shadowOf(application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private void locateIn(String city) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // FixedGeocoder ignores these coordinates, so the city that the screen sees comes only
        // from the locality set below.
        fix.setLatitude(18.5);
        fix.setLongitude(73.8);
        // simulateLocation records the fix as the provider's last known location and passes it to
        // any registered listeners.
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        Address address = new Address(Locale.getDefault());
        address.setLocality(city);
        address.setCountryName("India");
        FixedGeocoder.answer = Collections.singletonList(address);
    }

    private static String text(TemperatureActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertGpsDialog(Context context) throws Exception {
        // The dialog may appear only after the background fetch ends, so this waits for it instead
        // of checking once.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(context.getString(R.string.enable_gps), shadowOf(dialog).getMessage().toString());
    }

    /** On a Marathi device too, the date shows Marathi weekday and month names. */
    @Test
    @Config(qualifiers = "mr")
    public void showsWeatherOfTheLocatedCity() throws Exception {
        // Each row holds the city, then the temperature text, humidity, pressure and icon resource
        // name that the test expects for it.
        String[][] cities = {{"Pune", "26.9 °C", "62", "1011", "icon_02d"}, {"Nagpur", "12.4 °C", "40", "1016", "icon_01n"}};
        String weekday = new String[]{"रविवार", "सोमवार", "मंगळवार", "बुधवार", "गुरुवार", "शुक्रवार", "शनिवार"}
                // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes this Sunday-first
                // array; Monday, value 2, gives सोमवार.
                [Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
        for (String[] city : cities) {
            locateIn(city[0]);
            TemperatureActivity activity = Robolectric.setupActivity(TemperatureActivity.class);
            // The temperature text stays empty until fetched data is shown, so it becoming
            // non-empty marks the fetch as done.
            idleUntil(() -> !text(activity, R.id.tv_temperature).isEmpty());
            assertEquals(city[1], text(activity, R.id.tv_temperature));
            assertEquals(city[0], text(activity, R.id.tv_city));
            assertEquals(activity.getString(R.string.humidity) + city[2] + " %", text(activity, R.id.tv_humidity));
            assertEquals(activity.getString(R.string.pressure) + city[3], text(activity, R.id.tv_pressure));
            assertEquals(weekday, text(activity, R.id.date).split(" ")[0]);
            // The date text is passed as the failure message, so a failure shows what was
            // rendered.
            assertFalse(text(activity, R.id.date), text(activity, R.id.date).contains("null"));
            // Looks up the drawable whose name the row gives, so that the image's source resource
            // can be compared with it.
            int icon = activity.getResources().getIdentifier(city[4], "drawable", activity.getPackageName());
            assertEquals(icon, shadowOf(((ImageView) activity.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void cityUnknownToTheServerShowsGpsDialog() throws Exception {
        // A city for which the server has no data must bring up the GPS dialog and leave the
        // temperature empty.
        locateIn("Atlantis");
        TemperatureActivity activity = Robolectric.setupActivity(TemperatureActivity.class);
        assertGpsDialog(activity);
        assertEquals("", text(activity, R.id.tv_temperature));
    }

    @Test
    public void noLocationFixShowsGpsDialog() throws Exception {
        // Without locateIn there is no fix and the geocoder answers with an empty list, which must
        // also bring up the dialog.
        assertGpsDialog(Robolectric.setupActivity(TemperatureActivity.class));
    }

    @Test
    @Config(shadows = PermissionCheckingLocationManager.class)
    public void networkProviderWithoutPermissionLoadsNoWeather() throws Exception {
        // Coarse location is never granted here, so denying fine leaves neither permission, and
        // the shadow above throws SecurityException when the screen asks for updates.
        shadowOf(application).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager locations = shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE));
        // Only the network provider is on, so any request for updates goes to it.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        TemperatureActivity activity = Robolectric.setupActivity(TemperatureActivity.class);
        // The screen must survive the refused request and show no weather.
        idle();
        assertEquals("", text(activity, R.id.tv_temperature));
    }

    @Test
    public void noConnectionGivesToast() throws Exception {
        locateIn("Pune");
        // The JVM resolves host names from the file that jdk.net.hosts.file names; emptying it
        // makes every lookup fail, as with no connection.
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
        byte[] saved = Files.readAllBytes(hosts);
        Files.write(hosts, new byte[0]);
        // The file is restored in finally even if setup throws, since the other tests need it.
        try {
            Robolectric.setupActivity(TemperatureActivity.class);
        } finally {
            Files.write(hosts, saved);
        }
        idle();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpDataIsNullWhenNothingListens() throws Exception {
        int port;
        // Binding port 0 takes a free port, and closing the socket at once leaves nothing
        // listening there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // GetHTTPData must answer null, not throw, when the connection is refused.
        assertNull(new HTTPDataHandler().GetHTTPData("http://127.0.0.1:" + port + "/"));
    }
}
