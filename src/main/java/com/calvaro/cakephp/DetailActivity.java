/*
 * Shows one lesson chosen on the dashboard, reading its title, url and serial number from the
 * launching intent's extras. A WebView loads the page either from the given address or from the
 * app's assets, with a banner ad shown below it. An interstitial ad is loaded on start. Leaving
 * the screen, by back or the up arrow, shows that ad if it has loaded, and closing the ad finishes
 * the activity.
 */
package com.calvaro.cakephp;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DetailActivity extends AppCompatActivity {
    private Context context = this;
    AppPreferences prefs;
    /**
     * ads section begin
     * */
    private TextView adLabel;
    private AdView adView;
    private AdRequest adRequest;
    private AdRequest fullAdRequest;
    private InterstitialAd interstitialAd;
    /**
     * ads section end
     * */
    private String serialNo;
    private String title;
    private String url;
    private WebView webView;

    /**
     * If the interstitial is ready, finishing is left to its onAdClosed listener; otherwise the
     * activity finishes at once.
     */
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        prefs = new AppPreferences("AndroidLearning", context);
        /**
         *  ads section start*/
        adLabel = findViewById(R.id.lblad);
        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(this.getString(R.string.ad_full_banner));
        fullAdRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(fullAdRequest);
        /**
         *  ads section end*/
        /*
        * *******************file url setting section start *******************
        */
        Bundle extras = getIntent().getExtras();
        // The dashboard passes these three extras as strings under these keys.
        this.serialNo = extras.getString("sno");
        this.title = extras.getString("title");
        this.url = extras.getString("url");
        getSupportActionBar().setTitle(this.title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        /*
        * *******************file url setting section end *******************
        */

        /*
        * *******************open file section start *******************
        */
        this.webView = findViewById(R.id.webViewShowDescription);
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setSaveFormData(true);
        this.webView.getSettings().setBuiltInZoomControls(true);
        this.webView.getSettings().setDisplayZoomControls(false);

        // Only these two titles load url as a full address; every other title is treated as a path
        // under the assets folder.
        if (title.equals("API Documentation") || title.equals("Socialite Package")) {
            this.webView.loadUrl(url);
        } else {
            this.webView.loadUrl("file:///android_asset/" + url);
        }
        /*
        * *******************open file section end *******************
        */
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Closing the interstitial ends the screen, completing the back action that showed
                // it.
                DetailActivity.this.finish();
            }
        });
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow takes the same path as back, including the ad.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    /** Called when leaving the activity */
    @Override
    public void onPause() {
        super.onPause();
        // Forwards the pause and resume lifecycle events to the banner ad.
        if (adView != null) {
            adView.pause();
        }
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
}
