/*
 * Builds a Volley POST request that carries the username and password as form fields. LoginWeb
 * queues it and parses the returned string as JSON in its own listener.
 */
package cz.dalvivio.wifi_pwm_led;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class LoginRequest extends StringRequest {

    private static final String LOGIN_REQUEST_URL = "https://pwm-server.example/projekty/pwm/login_app.php";
    private final Map<String, String> params;

    LoginRequest(String username, String password, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, LOGIN_REQUEST_URL, listener, errorListener);
        params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
    }

    /**
     * Volley reads this map when it form-encodes the POST body, so both fields are always sent,
     * even when empty.
     */
    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
