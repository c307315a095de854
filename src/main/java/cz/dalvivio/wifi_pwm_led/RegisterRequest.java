package cz.dalvivio.wifi_pwm_led;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class RegisterRequest extends StringRequest {

    private static final String REGISTER_REQUEST_URL = "https://pwm-server.example/projekty/pwm/register_app.php";
    private final Map<String, String> params;

    /**
     * Posts username, password and id_modul as form fields to the fixed register URL; Volley reads
     * getParams when building the POST body.
     */
    RegisterRequest(String username, String password, String idModul, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, REGISTER_REQUEST_URL, listener, errorListener);
        params = new HashMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("id_modul", idModul);
    }

    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
