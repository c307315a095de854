/*
 * Shows the signed-in user, a switch whose state is saved in the "switch_login" preferences as
 * swt_login, and the fields of that user's module. The activity itself is the switch listener and
 * the Volley response and error listener. onCreate saves any idModulu and username extras it gets,
 * fills the views from the preferences, and when the login extra is "true" queues a DataFromServer
 * request for the stored module id. onResponse then lists every JSON member except success, one
 * line each, or reports the failure through LoginWeb's helpers.
 */
package cz.dalvivio.wifi_pwm_led;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class MainWiFiPwmLed extends AppCompatActivity
        implements Response.Listener<String>, Response.ErrorListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Holds idModulu, username and swt_login; it survives across launches, so the next onCreate
     * reads the values saved here.
     */
    private SharedPreferences prefHelp;
    /**
     * Created in onCreate and stopped in onDestroy, so its dispatcher threads end with the screen.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        queue = Volley.newRequestQueue(this);

        // LoginWeb's auto-login path passes only the login extra, so the module and user signed in
        // last are kept beside the switch and read back from there.
        prefHelp = getSharedPreferences("switch_login", MODE_PRIVATE);
        Intent intent = getIntent();
        // Only a launch that carries idModulu replaces the stored module and user; a launch
        // without it reuses what was saved before.
        if (intent.getStringExtra("idModulu") != null) {
            prefHelp.edit()
                    .putString("idModulu", intent.getStringExtra("idModulu"))
                    .putString("username", intent.getStringExtra("username"))
                    .apply();
        }

        TextView tvUser = findViewById(R.id.tvUserMain);
        // Shows an empty name when nothing has been stored yet.
        tvUser.setText(prefHelp.getString("username", ""));
        Switch swtLogin = findViewById(R.id.swtLoginMain);
        // The switch is set before the listener is attached, so restoring the saved state does not
        // fire onCheckedChanged and write the same value back.
        swtLogin.setChecked(prefHelp.getBoolean("swt_login", false));
        swtLogin.setOnCheckedChangeListener(this);

        // LoginWeb passes login as the string "true" on both of its paths.
        if ("true".equals(intent.getStringExtra("login"))) {
            // If no module was ever stored, the request still goes out, with an empty id.
            queue.add(new DataFromServer(prefHelp.getString("idModulu", ""), this, this));
        }
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // apply saves in the background; each toggle is kept and read by the next onCreate.
        prefHelp.edit().putBoolean("swt_login", isChecked).apply();
    }

    @Override
    public void onResponse(String response) {
        try {
            JSONObject jsonResponse = new JSONObject(response);
            // A reply with no success member throws JSONException and ends in the ParseError
            // branch below.
            if (jsonResponse.getBoolean("success")) {
                // One "name: value" line for each of the module's fields.
                StringBuilder lines = new StringBuilder();
                // Android's JSONObject keeps members in the order they were parsed. So
                // {"success":true,"nazev":"Obývák","kanal1":"40%"} becomes "nazev: Obývák\nkanal1:
                // 40%\n", with a newline after the last line too.
                Iterator<String> keys = jsonResponse.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    if (!key.equals("success")) {
                        // getString turns numbers and booleans into text, so values of any JSON
                        // type can be listed.
                        lines.append(key).append(": ").append(jsonResponse.getString(key)).append('\n');
                    }
                }
                TextView tvData = findViewById(R.id.tvDataMain);
                // A reply with only success leaves the view empty.
                tvData.setText(lines);
            } else {
                LoginWeb.serverMessage(this, "Neznámý modul");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Wrapping the exception in ParseError lets a malformed reply take the same error path
            // as a failed request.
            LoginWeb.showServerError(this, new ParseError(e));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoginWeb.showServerError(this, error);
    }
}
