/*
 * Checks the connection and that both fields are filled, then posts the email, the message and a
 * stored id as form fields to ws_feedback.php on the app-wide Volley queue. A progress dialog
 * blocks the screen until the reply or error comes, and the message in the reply is shown as a
 * toast. The field values are read when the request asks for its parameters, not when the button
 * is tapped.
 */
package com.calvaro.cakephp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Sends the user's email and message to the web service. Dashboard finishes itself when it opens
 * this screen, so back and up start it again.
 */
public class Feedback extends AppCompatActivity {
    private Context context = this;
    private ConnectivityChecker connectivityChecker = new ConnectivityChecker();
    EditText emailField;
    EditText messageField;
    ProgressDialog progressDialog;
    AppPreferences prefs;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        prefs = new AppPreferences("AndroidLearning", context);
        emailField = findViewById(R.id.txtfeedbackmail);
        messageField = findViewById(R.id.txtmessage);
        findViewById(R.id.btnsend).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The connection is checked before the fields, so with no network no field errors
                // appear. The single & below runs both checks, so an empty email and an empty
                // message both get their error marks in one tap, where && would stop after the
                // first.
                if (!connectivityChecker.isConnected(context)) {
                    Toast.makeText(context, "No internet connection found. Please check your phone settings to turn on the internet.", Toast.LENGTH_LONG).show();
                } else if (isFilled(emailField, "Enter email address.") & isFilled(messageField, "Enter your feedback.")) {
                    sendFeedback();
                }
            }
        });
    }

    /**
     * Spaces alone count as empty: "  " trims to "", so the field gets the error mark and false
     * comes back.
     */
    private boolean isFilled(EditText field, String error) {
        if (field.getText().toString().trim().equals("")) {
            field.setError(error);
            return false;
        }
        return true;
    }

    private void sendFeedback() {
        // The last two arguments make it indeterminate and not cancelable, so it stays up until a
        // listener below dismisses it.
        progressDialog = ProgressDialog.show(context, null, "Sending...", true, false);
        StringRequest request = new StringRequest(Request.Method.POST, ApiConfig.baseUrl + "ws_feedback.php",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        progressDialog.dismiss();
                        try {
                            // Expects a JSON array whose first object has a message:
                            // [{"message":"Thank you for your feedback."}] gives that toast. Any
                            // other shape only prints the stack trace, so the user sees no reply.
                            String message = new JSONArray(response).getJSONObject(0).getString("message");
                            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the dialog closes and no message is shown.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("email", emailField.getText().toString());
                params.put("message", messageField.getText().toString());
                // learnid is the int stored under app_id, or 1 when none is stored. The "" + turns
                // it into text for the form.
                params.put("learnid", "" + prefs.getInt("app_id", 1));
                return params;
            }
        };
        AppController.getInstance().addToRequestQueue(request);
    }

    public void onBackPressed() {
        startActivity(new Intent(context, Dashboard.class));
        finish();
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
