/*
 * Prints the toolbar title, each lesson row, the slider's page count and whether a dialog is
 * showing. It does this after about three seconds of looper time for the startup requests.
 */
package com.calvaro.cakephp;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** Starts the app as Android does, against the web-service stand-in, and prints its first screen. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
    @Test
    public void start() throws Exception {
        // Starts its own server on the port in ApiConfig.baseUrl. The finally block stops it even
        // if a step throws, which frees the port.
        ApiServer server = new ApiServer(8642);
        try {
            Dashboard dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
            AppTest.settle(3000);
            // The support Toolbar here extends the framework one, so this cast holds.
            System.out.println("Toolbar: " + ((Toolbar) dashboard.findViewById(R.id.toolbar)).getTitle());
            ListView lessons = dashboard.findViewById(R.id.list_python);
            for (int i = 0; i < lessons.getCount(); i++) {
                System.out.println("Lesson " + lessons.getItemAtPosition(i));
            }
            System.out.println("Slider pages: " + dashboard.sliderAdapter.getCount());
            Dialog dialog = ShadowDialog.getLatestDialog();
            System.out.println("Email dialog up: " + (dialog != null && dialog.isShowing()));
        } finally {
            server.stop();
        }
    }
}
