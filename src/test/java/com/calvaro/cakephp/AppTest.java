/*
 * Robolectric tests that drive the app's screens against an ApiServer on port 8642, the port in
 * ApiConfig.baseUrl, started once for the class. Replies from the web service come on Volley's own
 * threads, so settle alternates real sleeps with runs of the main looper until the replies are
 * handled. start opens a Dashboard and settles while its first requests finish. Tests check
 * results through Robolectric's shadows: the next started intent, the latest toast and the shown
 * dialogs. They read or change server.ads, registrations and feedback to set up or inspect what
 * the service received.
 */
package com.calvaro.cakephp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /**
     * Every test shares this server. The ad-time test stops it and stores a new one here.
     */
    static ApiServer server;

    /** Runs the main looper while the replies from the queue's threads arrive. */
    static void settle(long millis) throws InterruptedException {
        // Runs millis / 10 rounds of 10 ms, so settle(500) makes 50 rounds. idleFor moves the
        // looper's clock forward and runs due tasks, delayed ones included, while sleep lets real
        // time pass for the network threads.
        for (long i = 0; i < millis / 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = new ApiServer(8642);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume until it is visible, so its
        // views and first dialogs exist on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static Dashboard start() throws InterruptedException {
        Dashboard dashboard = open(Dashboard.class, null);
        settle(500);
        return dashboard;
    }

    static Intent next(Activity activity, Class<?> screen) {
        // Each call removes the intent it returns, so successive calls see successive starts. If
        // no activity was started, the intent is null and the test fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static long adTime() throws InterruptedException {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("AndroidLearning", Context.MODE_PRIVATE);
        // commit() clears the file at once, so counttime is -1 unless the new Dashboard writes it.
        prefs.edit().clear().commit();
        start();
        return prefs.getLong("counttime", -1);
    }

    static void ok(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The button's click reaches its listener through the main looper, so idle() runs it
        // before returning.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneQueueServesEveryRequestAndAnEmptyTagFallsBackToTAG() {
        AppController app = AppController.getInstance();
        assertSame(app.getRequestQueue(), app.getRequestQueue());
        StringRequest request = new StringRequest(ApiConfig.baseUrl + "ws_country.php", reply -> { }, error -> { });
        app.addToRequestQueueWithTag(request, "");
        assertEquals(AppController.TAG, request.getTag());
    }

    @Test
    public void lessonsOpenInDetailFromAssetsOrTheWebAndUpClosesThem() throws Exception {
        Dashboard dashboard = start();
        ListView lessons = dashboard.findViewById(R.id.list_python);
        // There are six lessons. Position 1 is the second, so its serial number 2 goes out as the
        // sno extra and its page loads from the assets.
        assertEquals(6, lessons.getCount());
        shadowOf(lessons).performItemClick(1);
        Intent intent = next(dashboard, DetailActivity.class);
        assertEquals("2", intent.getStringExtra("sno"));
        DetailActivity detail = open(DetailActivity.class, intent);
        assertEquals("Installation", detail.getActionBar().getTitle());
        assertEquals("file:///android_asset/installation.html", shadowOf((WebView) detail.findViewById(R.id.webViewShowDescription)).getLastLoadedUrl());
        // AdView shows "Ad" once loadAd has run.
        assertEquals("Ad", ((TextView) detail.findViewById(R.id.adView)).getText());
        boolean[] openWhenAdShown = new boolean[1];
        // interstitialAd is private, so reflection reaches it to attach a listener. The listener
        // records, when the ad closes, whether the screen was still open.
        Field ad = DetailActivity.class.getDeclaredField("interstitialAd");
        ad.setAccessible(true);
        DetailActivity shown = detail;
        ((InterstitialAd) ad.get(detail)).setAdListener(new AdListener() {
            public void onAdClosed() {
                openWhenAdShown[0] = !shown.isFinishing();
            }
        });
        // Passes only if the up click closes the ad before the screen starts finishing. The array
        // stays false if onAdClosed never runs.
        shadowOf(detail).clickMenuItem(android.R.id.home);
        assertTrue(openWhenAdShown[0]);
        // The sixth lesson's page is a web address, which is loaded as it stands.
        shadowOf(lessons).performItemClick(5);
        detail = open(DetailActivity.class, next(dashboard, DetailActivity.class));
        assertEquals("https://api.cakephp.org/", shadowOf((WebView) detail.findViewById(R.id.webViewShowDescription)).getLastLoadedUrl());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void appsAdsSetTheAdTimeAndFillTheSliderThatMovesAndOpensTheirLinks() throws Exception {
        assertEquals(20, adTime());
        // A Dashboard that is created and then destroyed. The last line checks that its
        // currentSlide stays 0 while the next Dashboard's slider moves.
        ActivityController<Dashboard> closed = Robolectric.buildActivity(Dashboard.class).setup();
        settle(500);
        closed.destroy();
        Dashboard dashboard = start();
        ViewGroup slider = dashboard.findViewById(R.id.vp_slider);
        assertEquals(2, dashboard.sliderAdapter.getCount());
        // Three seconds of looper time lets the slider move on, which turns the second dot white.
        settle(3000);
        ViewGroup dots = dashboard.findViewById(R.id.ll_dots);
        assertEquals(2, dots.getChildCount());
        assertEquals(Color.WHITE, ((TextView) dots.getChildAt(1)).getCurrentTextColor());
        ImageView page = (ImageView) slider.getChildAt(0);
        assertNotNull(page.getDrawable());
        page.performClick();
        // Tapping a page starts a view intent for that ad's link.
        assertEquals("https://api.cakephp.org/", shadowOf(dashboard).getNextStartedActivity().getDataString());
        assertEquals(0, closed.get().currentSlide);
    }

    @Test
    public void adTimeFallsBackWhenTheAppHasNoAdsOrTheServiceIsDown() throws Exception {
        // Copies the ads so they can be put back once the no-ads case has run.
        ArrayList<String> ads = new ArrayList<>(server.ads);
        server.ads.clear();
        assertEquals(30, adTime());
        server.ads.addAll(ads);
        // With the service down, the ad time falls back to 30 as well. The finally block starts a
        // new server so that later tests still have one.
        server.stop();
        try {
            assertEquals(30, adTime());
        } finally {
            server = new ApiServer(8642);
        }
    }

    @Test
    public void emailDialogShowsOnFirstLaunchOnlyAndChecksTheAddressAndConnection() throws Exception {
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText email = dialog.findViewById(R.id.txtmail);
        ok(dialog);
        // An empty address keeps the dialog open and sets an error.
        assertTrue(dialog.isShowing());
        assertEquals("Enter email address.", email.getError().toString());
        email.setText("someone@example");
        ok(dialog);
        assertEquals("Invalid email address format.", email.getError().toString());
        // Clears the format error so that the assertNull below shows the no-connection path sets
        // none.
        email.setError(null);
        email.setText("someone@example.com");
        // No active network makes ConnectivityChecker answer false.
        shadowOf(dialog.getContext().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        ok(dialog);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No internet connection"));
        assertNull(email.getError());
        settle(300);
        // The server records each registration as text, and this email must not be among them.
        assertFalse(server.registrations.contains("9 someone@example.com"));
        int shown = ShadowDialog.getShownDialogs().size();
        // A second launch shows no new dialog, even though nothing was registered.
        start();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void registrationSendsTheEmailAndShowsTheReplyEvenForATakenEmail() throws Exception {
        // Sends the same email twice: the first reply thanks the user, the second says the email
        // is taken. Clearing ShaDelPreferences after each round makes the next start show the
        // dialog again.
        for (String reply : new String[] {"Thank you for registering.", "This email is already registered."}) {
            Dashboard dashboard = start();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.txtmail)).setText("reader@example.com");
            ok(dialog);
            assertFalse(dialog.isShowing());
            settle(500);
            assertEquals(reply, ShadowToast.getTextOfLatestToast());
            assertTrue(server.registrations.contains("9 reader@example.com"));
            dashboard.getSharedPreferences("ShaDelPreferences", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    @Test
    public void anEmailSentBeforeTheCountriesArriveLeavesNoProgressDialogUp() throws Exception {
        // Holding the queue lets the email go out before any startup reply. Once the queue
        // restarts, every dialog, progress dialogs included, must be closed.
        AppController.getInstance().getRequestQueue().stop();
        open(Dashboard.class, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.txtmail)).setText("early@example.com");
        ok(dialog);
        AppController.getInstance().getRequestQueue().start();
        settle(500);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown.isShowing());
        }
    }

    @Test
    public void drawerOpensFromTheToolbarAndItsItemsStartTheirScreens() throws Exception {
        Dashboard dashboard = start();
        DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
        ArrayList<View> toggle = new ArrayList<>();
        // The toggle's button is found by its content description.
        dashboard.findViewById(R.id.toolbar).findViewsWithText(toggle, "Open navigation drawer", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Back closes an open drawer instead of leaving the screen.
        dashboard.onBackPressed();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(dashboard.isFinishing());
        NavigationView navigation = dashboard.findViewById(R.id.nav_view);
        toggle.get(0).performClick();
        // Items by position: 1 rates the app, 2 searches the store, 3 opens the privacy policy,
        // and 0 opens feedback, which finishes the Dashboard.
        shadowOf(navigation).performItemClick(1);
        assertEquals("Please give us 5 star rating and good review.", ShadowToast.getTextOfLatestToast());
        assertEquals("https://play.google.com/store/apps/details?id=com.calvaro.cakephp", shadowOf(dashboard).getNextStartedActivity().getDataString());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        shadowOf(navigation).performItemClick(2);
        assertTrue(shadowOf(dashboard).getNextStartedActivity().getDataString().startsWith("https://play.google.com/store/search"));
        shadowOf(navigation).performItemClick(3);
        PrivacyPolicy policy = open(PrivacyPolicy.class, next(dashboard, PrivacyPolicy.class));
        // PrivacyPolicy's content view is the WebView itself, so the WebView is the content
        // frame's first child.
        WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
        shadowOf(navigation).performItemClick(0);
        next(dashboard, Feedback.class);
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void shareSendsTheStoreLinkAsText() throws Exception {
        Dashboard dashboard = start();
        shadowOf(dashboard).clickMenuItem(R.id.share_app);
        Intent share = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=com.calvaro.cakephp"));
    }

    @Test
    public void feedbackIsSentAndBackReturnsToDashboard() throws Exception {
        Feedback feedback = open(Feedback.class, null);
        ((EditText) feedback.findViewById(R.id.txtfeedbackmail)).setText("reader@example.com");
        ((EditText) feedback.findViewById(R.id.txtmessage)).setText("More lessons, please.");
        feedback.findViewById(R.id.btnsend).performClick();
        settle(500);
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        // The leading 1 is the learnid default, because no app_id is stored.
        assertTrue(server.feedback.contains("1 reader@example.com: More lessons, please."));
        feedback.onBackPressed();
        next(feedback, Dashboard.class);
    }

    @Test
    public void feedbackWithAnEmptyFieldShowsAnErrorAndSendsNothing() throws Exception {
        Feedback feedback = open(Feedback.class, null);
        ((EditText) feedback.findViewById(R.id.txtfeedbackmail)).setText("reader@example.com");
        feedback.findViewById(R.id.btnsend).performClick();
        assertEquals("Enter your feedback.", ((EditText) feedback.findViewById(R.id.txtmessage)).getError().toString());
        // No progress dialog means nothing was sent.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
