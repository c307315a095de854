/*
 * Builds a Volley POST request that sends one module id to the server as the form field id_modul.
 * The caller's listeners receive either the raw response body as a string or the Volley error.
 */
package cz.dalvivio.wifi_pwm_led;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class DataFromServer extends StringRequest {

    private static final String DATA_REQUEST_URL = "https://pwm-server.example/projekty/pwm/modul_response_app.php";
    private final Map<String, String> params;

    DataFromServer(String id_modul_from_server_response, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.POST, DATA_REQUEST_URL, listener, errorListener);
        params = new HashMap<>();
        params.put("id_modul", id_modul_from_server_response);
    }

    /**
     * Volley calls this when it encodes the POST body, so the map filled in the constructor
     * becomes the form fields.
     */
    @Override
    public Map<String, String> getParams() {
        return params;
    }
}
