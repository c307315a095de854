/*
 * Registration screen: on a click it reads the username, password and module id. If all three are
 * non-empty it queues a RegisterRequest, with this activity as both the response and the error
 * listener. A successful reply opens LoginWeb with the new name and the newID flag and closes this
 * screen. success false shows a message and keeps the form. Request errors and unreadable replies
 * go to LoginWeb.showServerError.
 */
package cz.dalvivio.wifi_pwm_led;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterWeb extends AppCompatActivity implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Set on each click and read in onResponse, so the name passed to LoginWeb is the one from the
     * most recent click, even if an earlier request is still pending.
     */
    private String userName;
    /**
     * Stopped in onDestroy along with the screen.
     */
    private RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        queue = Volley.newRequestQueue(this);

        final EditText etUser = findViewById(R.id.editUsernameReg);
        final EditText etPass = findViewById(R.id.editPasswordReg);
        final EditText etModul = findViewById(R.id.editModulReg);
        Button bRegister = findViewById(R.id.btnRegisterReg);

        bRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fields are read when the button is clicked, not when the screen is created.
                userName = etUser.getText().toString();
                String password = etPass.getText().toString();
                String idModul = etModul.getText().toString();
                // All three fields must be non-empty; otherwise no request is sent.
                if (!userName.isEmpty() && !password.isEmpty() && !idModul.isEmpty()) {
                    // Inside the anonymous listener, this is the OnClickListener, so
                    // RegisterWeb.this is needed to pass the activity as the callbacks.
                    queue.add(new RegisterRequest(userName, password, idModul, RegisterWeb.this, RegisterWeb.this));
                } else {
                    // The snackbar is attached to the clicked button's view.
                    LoginWeb.messageSnack(view, "** vyplň uživatele, heslo a modul **");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        queue.stop();
        super.onDestroy();
    }

    @Override
    public void onResponse(String response) {
        try {
            // A reply with no success member throws JSONException and is reported as a ParseError.
            if (new JSONObject(response).getBoolean("success")) {
                // LoginWeb shows the new name and, with newID, skips its auto-login check.
                Intent intent = new Intent(this, LoginWeb.class);
                intent.putExtra("username", userName);
                intent.putExtra("newID", true);
                startActivity(intent);
                // finish removes the form from the back stack, so Back does not return to it after
                // registering.
                finish();
            } else {
                LoginWeb.serverMessage(this, "Uživatel už existuje");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            LoginWeb.showServerError(this, new ParseError(e));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        LoginWeb.showServerError(this, error);
    }
}
