/*
 * Runs the login screen. In onCreate, the screen goes straight to MainWiFiPwmLed when it was
 * opened without newID and the stored auto-login switch is on. Otherwise it pre-fills the
 * username, and Sign In posts a LoginRequest on this activity's Volley queue. A JSON reply with
 * success true starts MainWiFiPwmLed with the module id and username, then the screen closes. The
 * static helpers give RegisterWeb and MainWiFiPwmLed the same dialogs and snackbar.
 */
package cz.dalvivio.wifi_pwm_led;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWeb extends AppCompatActivity {

    /**
     * Created in onCreate and stopped in onDestroy. Every login request from this screen is added
     * to it.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Created before setCheckedButtonHelp can call finish(), so the queue is already set when
        // onDestroy calls queue.stop().
        queue = Volley.newRequestQueue(this);

        Intent intent = getIntent();
        final String userName = intent.getStringExtra("username");
        // A missing newID extra defaults to false, which lets the auto-login check run. Only newID
        // true skips it.
        boolean newID = intent.getBooleanExtra("newID", false);
        setCheckedButtonHelp(!newID);

        final EditText etUser = findViewById(R.id.editUsernameLog);
        final EditText etPass = findViewById(R.id.editPasswordLog);
        TextView tvLinkRegister = findViewById(R.id.tvRegisterLink);
        final Button bSignIn = findViewById(R.id.btnSignInLog);
        // userName is null when the extra is absent, and setText(null) leaves the field empty.
        etUser.setText(userName);

        tvLinkRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginWeb.this, RegisterWeb.class);
                startActivity(intent);
                // Finishing here means going back from the registration screen does not return to
                // this one.
                LoginWeb.this.finish();
            }
        });

        bSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final String userName = etUser.getText().toString();
                final String password = etPass.getText().toString();
                // Both fields must be non-empty to send. Whitespace-only input still passes this
                // check.
                if (!userName.isEmpty() && !password.isEmpty()) {
                    Response.Listener<String> responseListener = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                // A non-JSON body or a missing key throws JSONException, shown as
                                // a parse error.
                                JSONObject jsonResponse = new JSONObject(response);
                                boolean success = jsonResponse.getBoolean("success");

                                if (success) {
                                    // On success the reply must also hold idModul and username,
                                    // for example {"success":true,"idModul":"7","username":"u1"}.
                                    // The module id is passed on under the key idModulu.
                                    String idModul = jsonResponse.getString("idModul");
                                    String name = jsonResponse.getString("username");

                                    Intent intent = new Intent(LoginWeb.this, MainWiFiPwmLed.class);
                                    intent.putExtra("idModulu", idModul);
                                    intent.putExtra("username", name);
                                    // The string "true" is passed, not a boolean, the same value
                                    // the auto-login path in setCheckedButtonHelp sends.
                                    intent.putExtra("login","true");
                                    startActivity(intent);
                                    etUser.setText("");
                                    etPass.setText("");
                                    // Clearing the fields and finishing means this screen and the
                                    // typed password are not left on the back stack.
                                    LoginWeb.this.finish();
                                } else {
                                    // A well-formed reply with success false is treated as wrong
                                    // credentials rather than as a server error.
                                    serverMessage(LoginWeb.this, "Špatný uživatel nebo heslo");
                                }
                            } catch (JSONException e) {
                                System.out.println("**** Mesage respons EXCEPTION ****");
                                e.printStackTrace();
                                // Wrapping the JSON failure in ParseError lets the shared dialog
                                // show the parse-error message.
                                showServerError(LoginWeb.this, new ParseError(e));
                            }
                        }
                    };

                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Covers transport and HTTP failures, for example no connection, a
                            // timeout or a non-2xx status, before any JSON is read.
                            showServerError(LoginWeb.this, error);
                        }
                    };

                    LoginRequest loginRequest = new LoginRequest(userName, password, responseListener, errorListener);
                    // Sending is asynchronous: the click returns at once and one of the two
                    // listeners runs later. Each tap queues a separate request.
                    queue.add(loginRequest);

                } else {
                    // Shown when either field is empty, and nothing is sent.
                    messageSnack(view, "** vyplň uživatele a heslo **");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the dispatcher threads that Volley.newRequestQueue started in onCreate.
        queue.stop();
        super.onDestroy();
    }

    // Skips the login screen when the stored auto-login switch is on
    private void setCheckedButtonHelp(boolean login) {
        // login is !newID, so when it is false the preference file is not read at all.
        if (login) {
            SharedPreferences prefHelp = getSharedPreferences("switch_login", MODE_PRIVATE);
            // Reads swt_login from the switch_login preferences, which is false until it is
            // written. finish() removes the login screen from the back stack.
            if (prefHelp.getBoolean("swt_login", false)) {
                Intent intent = new Intent(this, MainWiFiPwmLed.class);
                intent.putExtra("login", "true");
                startActivity(intent);
                finish();
            }
        }
    }

    // The "Server zpráva" dialog, for RegisterWeb and MainWiFiPwmLed too.
    static void serverMessage(AppCompatActivity activity, String message) {
        // The only button is a negative Opakuj button with a null listener, so tapping it just
        // dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Server zpráva")
                .setMessage(message)
                .setNegativeButton("Opakuj",null)
                .create()
                .show();
    }

    // The Server_ERROR dialog for Volley's error type, for RegisterWeb and MainWiFiPwmLed too.
    static void showServerError(AppCompatActivity activity, VolleyError error) {
        // Stays empty when the error matches none of the checked types, and the dialog then reads
        // "****  ****".
        String mess = "";
        // NoConnectionError is a subclass of NetworkError in Volley, so it must be tested first.
        // Otherwise it would get the generic network message.
        if (error instanceof NoConnectionError){
            System.out.println("**** NoConnectionError....... ****");
            mess =  activity.getString(R.string.generic_no_internet);
        }else if(error instanceof AuthFailureError){
            System.out.println("**** AuthFailureError....... ****");
            mess = activity.getString(R.string.generic_auth_failure_error);

        }else if(error instanceof ServerError){
            System.out.println("**** ServerError....... ****");
            mess = activity.getString(R.string.generic_server_error);

        }else if(error instanceof NetworkError){
            System.out.println("**** NetworkError....... ****");
            mess =  activity.getString(R.string.generic_network_error);

        }else if(error instanceof ParseError){
            System.out.println("**** ParseError....... ****");
             mess =   activity.getString(R.string.generic_parse_error);

        }else if (error instanceof TimeoutError){
            System.out.println("**** TimeoutError....... ****");
            mess =   activity.getString(R.string.generic_time_out);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Server_ERROR")
                .setMessage("**** " + mess + " ****")
                .setNegativeButton("OK",null)
                .create()
                .show();
        // Printed after show(), which does not block, so this line logs as soon as the dialog is
        // displayed.
        System.out.println("**** Mesage respons ERROR ****");
    }

    /**
     * Shows a long snackbar at the top centre of its parent, with a dark slate background and
     * white text.
     */
    static void messageSnack(View view, String msg) {
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);
        View snackbarView = snackbar.getView();

        // Changes the snackbar view's own layout params in place, so gravity takes effect before
        // show().
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) snackbarView.getLayoutParams();
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        snackbarView.setLayoutParams(params);

        snackbarView.setBackgroundColor(Color.parseColor("#37474F"));
        // snackbar_text is the Material library's id for the snackbar's message TextView.
        TextView textSnack = snackbarView.findViewById(R.id.snackbar_text);
        textSnack.setTextColor(Color.WHITE);
        snackbar.show();
    }

}
