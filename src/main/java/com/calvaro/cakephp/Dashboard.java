/*
 * Main screen: it sets up a navigation drawer, a menu list whose taps open DetailActivity, a
 * banner ad, and a ViewPager slider. The slider is filled from the ws_ads.php reply and advanced
 * every three seconds by a Timer. On the first launch it loads a country list and shows a dialog
 * asking for an email address, which is then posted to ws_register.php. All network calls go
 * through the shared Volley queue in AppController. Their replies fill fields such as countryIds
 * and sliderImages or write to the AppPreferences store, on the main thread where Volley delivers
 * them.
 */
package com.calvaro.cakephp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Dashboard extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    MenuAdapter adapter;
    EditText emailField;
    String email;
    String countryId;
    Spinner countrySpinner;
    ProgressDialog progressDialog;
    private Context context = this;
    private ListView listView;
    private ConnectivityChecker connectivityChecker = new ConnectivityChecker();
    private Intent pendingIntent;
    /**
     * Result of the last validateEmail run; each list tap resets it to false.
     */
    private boolean emailValid = false;
    /**
     * Filled in step by loadCountries, one entry each per country, so a spinner position indexes
     * the same country in both lists.
     */
    ArrayList<String>countryNames=new ArrayList<>();
    ArrayList<String>countryIds=new ArrayList<>();
    String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private ViewPager sliderPager;
    private LinearLayout dotsLayout;
    private ArrayList<String> sliderImages;
    private ArrayList<String> sliderUrls;

    //list of Html textviews
    private TextView[] dots;
    SliderAdapter sliderAdapter;
    /**
     * Index the auto-advance runnable last moved the slider to.
     */
    int currentSlide = 0;
    AppPreferences prefs;
    private AdView adView;
    private AdRequest adRequest;
    /**
     * Drives the slide timer; it is cancelled in onDestroy so it stops posting after the activity
     * is gone.
     */
    private Timer swipeTimer;
    /**
     * Rebuilds one bullet TextView per slider image on every call: all of them black, then the one
     * at pos white. Calling it with 3 images and pos 2 leaves three dots with the last one
     * highlighted.
     */
    private void addDots(int pos) {

        dots = new TextView[sliderImages.size()];
        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new TextView(this);
            dots[i].setText(Html.fromHtml("&#8226;"));
            dots[i].setTextSize(35);
            dots[i].setTextColor(Color.parseColor("#000000"));
            dotsLayout.addView(dots[i]);
        }

        // onCreate calls addDots(0) before any images have arrived; with an empty list the array
        // is empty and this guard skips indexing it.
        if (dots.length > 0) {
            dots[pos].setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * Fetches the ad list for the current app_id and appends each element's "image" and "url" to
     * the two parallel slider lists. It then builds a new SliderAdapter over them.
     */
    private void loadSliderImages() {
        final String adsUrl = ApiConfig.baseUrl + "ws_ads.php?app_id=" + prefs.getInt("app_id", 1);
        JsonArrayRequest request = new JsonArrayRequest(adsUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        JSONObject jsonObject;
                        try {
                            // A JSONException ends the loop early, but the adapter below is still
                            // built from the entries read before it.
                            for (int i = 0; i < response.length(); i++) {
                                jsonObject = (JSONObject) response.get(i);
                                sliderImages.add(jsonObject.getString("image"));
                                sliderUrls.add(jsonObject.getString("url"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        sliderAdapter = new SliderAdapter(context, sliderImages, sliderUrls);
                        sliderPager.setAdapter(sliderAdapter);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        );
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Queued under the tag "test" rather than the default TAG.
        AppController.getInstance().addToRequestQueueWithTag(request, "test");
    }

    /**
     * Stores the "counttime" preference from the same ads endpoint. If the first element's "error"
     * is "0", it takes the second element's "time"; otherwise it takes the R.string.adtime
     * default.
     */
    private void loadAdTime() {
        final String adsUrl = ApiConfig.baseUrl + "ws_ads.php?app_id=" + prefs.getInt("app_id", 1);
        JsonArrayRequest request = new JsonArrayRequest(adsUrl,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // A JSONException here, such as a missing key, leaves any earlier
                            // "counttime" value unchanged.
                            if (response.getJSONObject(0).getString("error").equals("0")) {
                                prefs.putLong("counttime", Long.valueOf(response.getJSONObject(1).getString("time")));
                            } else {
                                prefs.putLong("counttime", Long.valueOf(context.getString(R.string.adtime)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure falls back to the same resource default as a non-zero
                        // error.
                        prefs.putLong("counttime", Long.valueOf(context.getString(R.string.adtime)));
                    }
                }
        );
        request.setRetryPolicy(new DefaultRetryPolicy(10000,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        AppController.getInstance().addToRequestQueueWithTag(request, "test");
    }

    /**
     * Builds the first-launch dialog with an email field and a country spinner whose selection
     * sets countryId. Ok sends the registration only once the address validates and a connection
     * exists.
     */
    private void showEmailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.custom_dialog, null);
        builder.setView(dialogView);
        emailField = dialogView.findViewById(R.id.txtmail);
        countrySpinner=dialogView.findViewById(R.id.spncountry);
        countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes countryIds, which loadCountries fills in the same order as
                // the names shown in the spinner.
                countryId=countryIds.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        email = emailField.getText().toString();
        final DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                // Connectivity is checked before validation, so with no connection the address is
                // neither checked nor sent. The dialog stays up until an address is sent.
                if (connectivityChecker.isConnected(context)) {
                    if (validateEmail()) {
                        dialog.dismiss();
                        submitRegistration();
                    }
                } else {
                    Toast.makeText(context, "No internet connection found. Please check your phone settings to turn on the internet.", Toast.LENGTH_LONG).show();
                }
            }
        };
        builder.setPositiveButton("Ok", okListener);
        // Skip has no action of its own; the dialog closes by default and nothing is sent.
        builder.setNegativeButton("Skip", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

            }
        });

        final AlertDialog dialog = builder.create();
        dialog.show();
        // Set after show, so that Ok no longer dismisses the dialog before okListener runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                okListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
            }
        });
    }

    /**
     * Rereads the field into email, which getParams later sends. It sets an error on the field and
     * returns false when the text is empty or whitespace only, or when it fails emailPattern.
     */
    private boolean validateEmail() {
        emailValid = true;
        email = emailField.getText().toString();
        // Trimming catches input such as "   ", which is not empty but holds no address.
        if (email.equals("") || email.equals(null) || email.trim().equals("")) {
            emailField.setError("Enter email address.");
            emailValid = false;
        } else if (!email.matches(emailPattern)) {
            emailField.setError("Invalid email address format.");
            emailValid = false;
        }

        return emailValid;
    }

    /**
     * Posts countryid, email and learnid to ws_register.php while a non-cancelable progress dialog
     * is shown. It shows the server's message on a reply and hides the progress dialog on both
     * reply and error.
     */
    private void submitRegistration() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Sending...");
        progressDialog.setCancelable(false);
        showProgress();
        // The app's shared RequestQueue.
        RequestQueue requestQueue = AppController.getInstance().getRequestQueue();
        String URL = ApiConfig.baseUrl + "ws_register.php";

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);

                            JSONObject jsonObject = (JSONObject) jsonArray.get(0);
                            // The reply is an array whose first object has "success" "0" or "1",
                            // and both show the server's message. Any other value, or another
                            // reply, shows nothing but still hides the progress dialog.
                            if (jsonObject.getString("success").equals("0")) {
                                Toast.makeText(context, jsonObject.get("message").toString(), Toast.LENGTH_LONG).show();
                            } else if (jsonObject.getString("success").equals("1")) {
                                Toast.makeText(context, jsonObject.get("message").toString(), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        hideProgress();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The country last reported by the spinner listener in showEmailDialog.
                params.put("countryid", countryId);
                params.put("email", email);
                // The app_id stored in onCreate, 9, so learnid is sent as "9".
                params.put("learnid", "" + prefs.getInt("app_id", 1));
                return params;
            }
        };
        // Each attempt times out after 10000 ms, and the request is retried up to 5 times with the
        // default backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        requestQueue.add(stringRequest);
    }

    /**
     * Only builds the list and adapter here; onCreate attaches the adapter and the click handler
     * later.
     */
    private void setupList() {
        this.listView = findViewById(R.id.list_python);
        this.adapter = new MenuAdapter(this.context);
    }

    /**
     * Posts an empty form to ws_country.php and fills the spinner from the reply, dismissing its
     * own progress dialog on both success and error.
     */
    private void loadCountries() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        showProgress();
        // Kept apart, as submitRegistration may replace progressDialog before this reply arrives.
        final ProgressDialog countryProgress = progressDialog;
        String URL = ApiConfig.baseUrl + "ws_country.php";

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONArray jsonArray = new JSONArray(response);
                            // Starts at 1, so the first array element is never read as a country.
                            // A reply of four elements yields three spinner entries.
                            for (int i = 1; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                                countryIds.add(jsonObject.getString("id"));
                                countryNames.add(jsonObject.getString("country"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Built even after a JSONException, so the spinner shows whatever
                        // countries were read before it.
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, countryNames);
                        countrySpinner.setAdapter(adapter);
                        countryProgress.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                countryProgress.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                return params;
            }
        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                5,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Opens the system share chooser flow with a plain-text message that includes this package's
     * store link.
     */
    private void shareApp(){
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT,"Check out new Cake PHP Learning App on Playstore\n-\nhttps://play.google.com/store/apps/details?id="+getPackageName());
        share.setType("text/plain");
        startActivity(share);
    }

    /**
     * Needs progressDialog to be non-null; both callers assign a new dialog just before calling
     * it.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Nulling the field makes a second call a no-op, so both the reply and error paths can call it
     * safely.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.feedback) {
            context.startActivity(new Intent(this.context, Feedback.class));
            // Only the feedback item finishes the dashboard; the other items open their screen on
            // top of it.
            finish();
        } else if (id == R.id.rate_app) {
            Toast.makeText(this.context, "Please give us 5 star rating and good review.", Toast.LENGTH_SHORT).show();
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        } else if (id == R.id.other_app) {
            this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=pub:Sample Publisher")));
        } else if (id == R.id.privacy_policy) {
            this.context.startActivity(new Intent(this.context, PrivacyPolicy.class).putExtra("from", "home"));
        }
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawer(Gravity.START);
        return true;
    }

    /**
     * Back first closes an open drawer and only otherwise leaves the activity.
     */
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Same preferences name that DetailActivity opens.
        prefs = new AppPreferences("AndroidLearning", context);
        this.setupList();
        sliderPager = findViewById(R.id.vp_slider);
        dotsLayout = findViewById(R.id.ll_dots);
        sliderImages = new ArrayList<>();
        sliderUrls = new ArrayList<>();
        // Must be stored before loadAdTime and loadSliderImages run, as both build their URL from
        // app_id, which would otherwise default to 1.
        prefs.putInt("app_id", 9);
        loadAdTime();
        /**
         * email dialog section start
         * */
        SharedPreferences settings = getSharedPreferences("ShaDelPreferences", MODE_PRIVATE);
        boolean dialogShown = settings.getBoolean("dialogShown", false);

        // The flag is written before the dialog appears, so the dialog shows once per install even
        // if the user skips it or leaves.
        if (!dialogShown) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("dialogShown", true);
            editor.commit();
            // loadCountries runs before showEmailDialog assigns countrySpinner. That order works
            // because the reply is delivered on the main thread only after onCreate has returned.
            loadCountries();
            showEmailDialog();

        }
        /**
         * email dialog section end
         * */
        /**
         * ads setup start
         * */
        adView=findViewById(R.id.adView);
        adRequest=new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        /**
         * ads setup end
         * */
        loadAdTime();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        // Each tap passes the entry's title, url and serial number as string extras under the
        // "title", "url" and "sno" keys that DetailActivity reads.
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                emailValid = false;
                pendingIntent = new Intent(context, DetailActivity.class);
                MenuEntry menuEntry = (MenuEntry) listView.getAdapter().getItem(position);
                pendingIntent.putExtra("title", menuEntry.title);
                pendingIntent.putExtra("url", String.valueOf(menuEntry.url));
                pendingIntent.putExtra("sno", String.valueOf(menuEntry.serialNo));
                startActivity(pendingIntent);
            }
        });
        // Fills the slider asynchronously; until the reply arrives the image list is empty.
        loadSliderImages();
        sliderPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Redraws the dots so the highlighted one follows both swipes and timer moves.
                addDots(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        addDots(0);

        //Auto start of viewpager
        final Handler handler = new Handler();
        // The counter wraps to 0 after the last image.
        final Runnable Update = new Runnable() {
            public void run() {
                // With 3 images the index runs 0, 1, 2, 0 and so on. With none loaded yet, 0 + 1
                // >= 0 keeps it at 0.
                if (currentSlide + 1 >= sliderImages.size()) {
                    currentSlide = 0;
                } else {
                    currentSlide = currentSlide + 1;
                }
                sliderPager.setCurrentItem(currentSlide, true);
            }
        };
        // First fires after 3000 ms and then every 3000 ms on the timer's own thread. That is why
        // the step is posted to the handler rather than run directly.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.post(Update);
            }
        }, 3000, 3000);
    }

    @Override
    protected void onDestroy() {
        swipeTimer.cancel();
        super.onDestroy();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.dashboard, menu);
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Share is handled here; any other item goes to the superclass.
        if (id == R.id.share_app) {
            shareApp();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
