/*
 * Shows the current weather for the device's location. onCreate asks getMyCurrentLocation for a
 * country and city: that method takes a fix from the GPS or network provider, or else the best
 * last-known fix of any provider, reverse-geocodes it with Geocoder and returns {country, city}.
 * From these it builds an OpenWeatherMap query URL, checks connectivity by resolving a host name,
 * and starts ProcessJSONData, which fetches the JSON off the main thread and fills the text views,
 * the icon and a Marathi date string. When location lookup or parsing fails, a GpsDialog asks the
 * user to enable GPS.
 */
package com.norvirel.marathi_dinvishesh;

import android.Manifest;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvirel.marathi_dinvishesh.dialog.GpsDialog;
import com.norvirel.marathi_dinvishesh.sharedpreference.SharedPreferenceManager;
import com.norvirel.marathi_dinvishesh.temperature.HTTPDataHandler;

import java.net.InetAddress;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TemperatureActivity extends AppCompatActivity implements android.location.LocationListener {
    TextView temperatureView, humidityView, cityView,pressureView, date;

    /**
     * These are boxed, so they stay null until a fix is found. The Geocoder call unboxes them, so
     * with no fix it throws and the code takes the dialog path.
     */
    Double MyLat ;
    Double MyLong;
    String yesterdaysDate;
    GpsDialog dialog;
    ImageView imageView;
    FragmentManager manager;
    private String mURLString;

    private String mURLRoot = "http://api.openweathermap.org/data/2.5/weather?q=";
    private String mAppID = "&APPID=YOUR_OPENWEATHERMAP_APP_ID";

    /**
     * getMyCurrentLocation sets these on each call, and they decide which providers are asked for
     * a fix.
     */
    private boolean gps_enabled=false;
    private boolean network_enabled=false;
    private SharedPreferenceManager sfm;
    /**
     * These are overwritten only when geocoding succeeds, so after a failed lookup they keep the
     * values they had before.
     */
    String CityName="", StateName ="", CountryName="";
    /**
     * This is a field, not a local. When GPS is off it keeps any fix from an earlier call, and the
     * network branches in getMyCurrentLocation are then skipped because it is not null.
     */
    Location location;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.temp_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView Title = (TextView) toolbar.findViewById(R.id.toolbar_text);
        Title.setText(getResources().getString(R.string.havaman_text));

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        temperatureView = (TextView) findViewById(R.id.tv_temperature);
        humidityView = (TextView) findViewById(R.id.tv_humidity);
        cityView = (TextView) findViewById(R.id.tv_city);
        pressureView = (TextView) findViewById(R.id.tv_pressure);
        date = (TextView) findViewById(R.id.date);

        imageView = (ImageView) findViewById(R.id.img);
        // This returns null when a provider is on but neither location permission is granted.
        // Indexing the array below then throws and lands in the catch.
        String[] countryAndCity = getMyCurrentLocation(TemperatureActivity.this);
        try {

            // The query is "city,country": index 1 holds the city and index 0 the country, each
            // URL-encoded. A null array or name throws here, and the catch tells the user, so no
            // request is sent.
            mURLString = mURLRoot +
                    URLEncoder.encode(countryAndCity[1], "UTF-8") + "," +
                    URLEncoder.encode(countryAndCity[0], "UTF-8") +
                    mAppID;
            System.out.println("TEMPERATURE " + mURLRoot + countryAndCity[1] + "," + countryAndCity[0]);
            // Replaces the thread policy with one that permits network use, because
            // isInternetConnected resolves a host name on this main thread.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitNetwork().build();
            StrictMode.setThreadPolicy(policy);
            // Created before the task starts, because onPostExecute writes the icon code into it.
            sfm = new SharedPreferenceManager(getApplicationContext());

            // isInternetConnected blocks the main thread here until the name lookup returns or
            // fails.
            if (isInternetConnected()) {
                new ProcessJSONData().execute(mURLString);
            } else {
                Toast.makeText(TemperatureActivity.this, "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            Toast.makeText(TemperatureActivity.this, getString(R.string.enable_gps), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * These callbacks only print or do nothing. The weather shown comes from the single lookup in
     * onCreate.
     */
    @Override
    public void onLocationChanged(Location location) {

        System.out.println("ON LOCATION CHANGED");
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {
        System.out.println("Enabled new provider " );
    }

    @Override
    public void onProviderDisabled(String s) {
        System.out.println("Disabled provider " );
    }


    /**
     * Its callbacks are empty. getMyCurrentLocation registers it only to request updates and
     * removes it before returning, so the result depends on last-known fixes, not on callbacks.
     */
    public class MyLocationListener implements LocationListener
    {

        public void onLocationChanged(Location loc)
        {
        }

        public void onProviderDisabled(String provider)
        {
        }
        public void onProviderEnabled(String provider)
        {
        }

        public void onStatusChanged(String provider, int status, Bundle extras)
        {

        }

    }

    /**
     * The input is in Kelvin, which OpenWeatherMap sends when no units are requested. Example:
     * "296.37" gives 23.22; times 10 that is 232.2, Math.round makes it 232, and 232 / 10.0 is
     * 23.2. A non-numeric string throws NumberFormatException.
     */
    public Double getCelsiusFromKelvin(String tempKelvin) {
        Double temp = Double.parseDouble(tempKelvin);
        Double ans = temp - 273.15;
        ans = Math.round(ans * 10) / 10.0;

        return ans;
    }

    /**
     * Returns true only if the name resolves. Any exception, such as having no network, leaves the
     * result false.
     */
    public Boolean isInternetConnected() {
        boolean connected = false;
        try {
            //check for internet connection and google server
            InetAddress ipAddr = InetAddress.getByName("google.com");
            connected = ipAddr != null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return connected;
    }

    /**
     * Works in three steps. onPreExecute shows a progress dialog on the main thread,
     * doInBackground fetches the URL on a worker thread through HTTPDataHandler, and onPostExecute
     * parses the reply back on the main thread.
     */
    private class ProcessJSONData extends AsyncTask<String, Void, String>    {
        private ProgressDialog progressDialog;


        protected void onPreExecute()
        {
            super.onPreExecute();
            progressDialog = new ProgressDialog(TemperatureActivity.this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.show();
        }

        protected String doInBackground(String... strings)
        {
            return new HTTPDataHandler().GetHTTPData(strings[0]);
        }

        protected void onPostExecute(String stream)
        {
            String temp, humidity, place, pressure ;
            super.onPostExecute(stream);
            // The dialog is dismissed first, so it goes away whether or not data came back. A null
            // stream leaves the views unchanged and shows no message.
            if(progressDialog != null){
                progressDialog.dismiss();
            }
            if(stream != null)
            {
                try {
                    // Expects the current-weather layout: "main" with temp, humidity and pressure,
                    // a non-empty "weather" array whose first entry has "icon", and "name" for the
                    // place. Any missing key throws JSONException and lands in the catch.
                    JSONObject reader = new JSONObject(stream);

                    JSONObject main = reader.getJSONObject("main");
                    JSONArray weatherArray = reader.getJSONArray("weather");
                    JSONObject weather_data = weatherArray.getJSONObject(0);
                    System.out.println("JSON " + weather_data.getString("icon"));


                    temp = main.getString("temp");
                    humidity = main.getString("humidity");
                    pressure = main.getString("pressure");
                    place = reader.getString("name");

                    Double celsius_temp = getCelsiusFromKelvin(temp);

                    temp = celsius_temp + " °C";


                    // The icon code selects a drawable named "icon_" plus that code. getIdentifier
                    // returns 0 when no drawable has that name.
                    int resId = getResources().getIdentifier("drawable/icon_"+weather_data.getString("icon"), null, getPackageName());

                    Log.d("Temp", temp);
                    temperatureView.setText(temp);
                    humidityView.setText(getString(R.string.humidity) + humidity + " %");
                    pressureView.setText(getString(R.string.pressure) + pressure );
                    cityView.setText(place);
                    date.setText(getDateString(0));

                    imageView.setImageResource(resId);
                    sfm.setString("icon",weather_data.getString("icon"));
                } catch (JSONException e) {
                    e.printStackTrace();

                    // A malformed reply is reported with the same enable-GPS dialog that is used
                    // for location failures.
                    manager = getFragmentManager();
                    dialog = new GpsDialog();
                    Bundle b = new Bundle();
                    b.putString("Text",getString(R.string.enable_gps));
                    dialog.setArguments(b);
                    dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme);
                    dialog.show(manager, "dialog");

                }
            }
        }
    }

    /**
     * Try to get my current location from the GPS or network provider
     * and return its country and city names
     */
    String []getMyCurrentLocation(Context context){


        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener locationListener = new MyLocationListener();


        // If isProviderEnabled throws, the flag keeps its previous value, which is false on first
        // use.
        try{
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}
        try{
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        // If neither provider is on, this permission check is skipped. Flow then goes on to the
        // getLastKnownLocation fallback, which has its own permission check.
        if((gps_enabled || network_enabled) && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // GPS is tried first. The network provider is asked only when GPS gave no last-known fix.
        if(gps_enabled){
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
        }
        /**
         * Check provider
         */
        if(gps_enabled){
            location=lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        if(network_enabled && location==null){
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        }
        if(network_enabled && location==null){
            location=lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }

        /**
         * GET Last known location
         */
        if (location != null) {
            MyLat = location.getLatitude();
            MyLong = location.getLongitude();
        } else {
            // The fallback scans every provider when neither enabled provider had a fix. If it
            // also finds none, MyLat and MyLong keep their earlier values, which are null on first
            // use.
            Location loc = getLastKnownLocation(context);
            if (loc != null) {
                MyLat = loc.getLatitude();
                MyLong = loc.getLongitude();
            }
        }

        // Updates are removed before returning, so the listener stays registered only during this
        // call.
        lm.removeUpdates(locationListener);

        List<Address> addresses = null;
        try {
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            // Asks for one address. An empty result, or a null MyLat or MyLong, throws here and
            // shows the dialog instead.
            addresses = geocoder.getFromLocation(MyLat, MyLong, 1);
            StateName = addresses.get(0).getAdminArea();
            CityName = addresses.get(0).getLocality();
            CountryName = addresses.get(0).getCountryName();

            System.out.println(" StateName " + StateName);
            System.out.println(" CityName " + CityName);
            System.out.println(" CountryName " + CountryName);
        } catch (Exception e) {
            manager = getFragmentManager();
            dialog = new GpsDialog();
            Bundle b = new Bundle();
            b.putString("Text",getString(R.string.enable_gps));
            dialog.setArguments(b);
            dialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialogTheme);
            dialog.show(manager, "dialog");

        }

        System.out.println(" StateName " + StateName + " CityName " + CityName + " CountryName " + CountryName);
        // After a caught failure, the array holds the names from the last successful lookup or the
        // fields' starting values.
        return new String[]{CountryName, CityName};
    }

    /**
     * Get last known location from all available provider from specific Context
     */
    public static Location getLastKnownLocation(Context context) {
        // Static, so it depends only on the given context and not on activity state.
        Location bestLocation = null;
        LocationManager locationmanager = (LocationManager) context
                .getSystemService(LOCATION_SERVICE);
        List<String> providers = locationmanager.getAllProviders();
        boolean bestProviderEnabled = false;
        for (String provider : providers) {
            // once the best location came from an enabled provider, disabled ones are skipped
            if (bestProviderEnabled && !locationmanager.isProviderEnabled(provider)) {
                continue;
            }

            // Without either location permission, the loop stops and returns whatever best fix it
            // has, or null if there is none.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                break;
            }
            Location l = locationmanager.getLastKnownLocation(provider);

            if (l == null) {

                continue;
            }
            // keep the current one unless the new fix is more accurate or more than ten minutes newer
            if (bestLocation != null
                    && bestLocation.getAccuracy() <= l.getAccuracy()
                    && l.getTime() - bestLocation.getTime() <= 600000L) {

                continue;
            }

            bestLocation = l;
            // Records whether the winning provider is enabled. When it is, the loop's first check
            // skips disabled providers.
            bestProviderEnabled = locationmanager.isProviderEnabled(provider);
        }


        return bestLocation;
    }

    /**
     * offset shifts the day, month and year by that many days. The weekday is taken from new
     * Date(), which is the current day. It is called here only with 0.
     */
    private String getDateString(int offset)
    {
        DateFormat dateFormatDay = new SimpleDateFormat("dd");
        // The month and the weekday are formatted in Locale.US so they yield the English names
        // used as keys by getMarathiMonth and getMarathiDay. The result reads weekday, two-digit
        // day, month, four-digit year.
        DateFormat dateFormatMonth = new SimpleDateFormat("MMM", Locale.US);
        DateFormat dateFormatYear = new SimpleDateFormat("yyyy");

        Calendar cal = Calendar.getInstance();

        cal.add(Calendar.DAY_OF_MONTH, offset);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.US);

        Date d = new Date();
        String dayOfTheWeek = sdf.format(d);

        return getMarathiDay(dayOfTheWeek) + " "+ dateFormatDay.format(cal.getTime())+" "+getMarathiMonth(dateFormatMonth.format(cal.getTime()))+" "+ dateFormatYear.format(cal.getTime());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the map again on each call. Any key other than the twelve three-letter English
     * abbreviations returns null, which string concatenation in getDateString turns into "null".
     */
    public String getMarathiMonth(String eMonth){

        HashMap<String, String> hashMapMonth = new HashMap();
        hashMapMonth.put("Jan","जानेवारी");
        hashMapMonth.put("Feb","फेब्रुवारी");
        hashMapMonth.put("Mar","मार्च");
        hashMapMonth.put("Apr","एप्रिल");
        hashMapMonth.put("May","मे");
        hashMapMonth.put("Jun","जून");
        hashMapMonth.put("Jul","जुलै");
        hashMapMonth.put("Aug","ऑगस्ट");
        hashMapMonth.put("Sep","सप्टेंबर");
        hashMapMonth.put("Oct","ऑक्टोबर");
        hashMapMonth.put("Nov","नोव्हेंबर");
        hashMapMonth.put("Dec","डिसेंबर");

        return hashMapMonth.get(eMonth);
    }
    /**
     * Uses the same lookup for full English weekday names. An unknown name returns null.
     */
    public String getMarathiDay(String eDay){

        HashMap<String, String> hashMapDay = new HashMap();
        hashMapDay.put("Sunday","रविवार");
        hashMapDay.put("Monday","सोमवार");
        hashMapDay.put("Tuesday","मंगळवार");
        hashMapDay.put("Wednesday","बुधवार");
        hashMapDay.put("Thursday","गुरुवार");
        hashMapDay.put("Friday","शुक्रवार");
        hashMapDay.put("Saturday","शनिवार");
        return hashMapDay.get(eDay);
    }
}
