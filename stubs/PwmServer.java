// Stand-in for the PWM server: HTTPS on 127.0.0.1:443, answering the app's form POSTs from stubs/pwm-data.txt
// and the users registered while it runs. Run from the project's root: java stubs/PwmServer.java
// Its certificate for pwm-server.example, made with keytool, is target/stub.p12, which the tests trust.
import com.sun.net.httpserver.*;
import java.net.*;
import java.nio.file.*;
import java.security.KeyStore;
import java.util.*;
import javax.net.ssl.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class PwmServer {
    static final String FAIL = "{\"success\":false}";
    static final Map<String, String[]> users = new HashMap<>(); // name -> password, module id
    static final Map<String, String> modules = new HashMap<>(); // id -> its fields as JSON members

    public static void main(String[] args) throws Exception {
        for (String line : Files.readAllLines(Path.of("stubs/pwm-data.txt"))) {
            String[] f = line.split(" ");
            if (f[0].equals("user")) users.put(f[1], new String[]{f[2], f[3]});
            if (!f[0].equals("modul")) continue;
            String fields = "";
            for (int i = 2; i < f.length; i++) fields += field(f[i].split("=")[0], f[i].split("=")[1]);
            modules.put(f[1], fields);
        }
        Path store = Path.of("target/stub.p12");
        if (!Files.exists(store)) {
            Files.createDirectories(store.getParent());
            new ProcessBuilder("keytool", "-genkeypair", "-keystore", "" + store, "-storepass", "changeit", "-keyalg", "RSA",
                    "-dname", "CN=pwm-server.example", "-ext", "san=dns:pwm-server.example", "-validity", "3650").start().waitFor();
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance("SunX509");
        keys.init(KeyStore.getInstance(store.toFile(), "changeit".toCharArray()), "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keys.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/projekty/pwm/", exchange -> {
            Map<String, String> form = new HashMap<>();
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2) form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
            String page = exchange.getRequestURI().getPath().substring("/projekty/pwm/".length());
            byte[] body = answer(page, form).getBytes(UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(body.length == 0 ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        System.out.println("PWM stub server on https://127.0.0.1:443/projekty/pwm/");
    }

    static synchronized String answer(String page, Map<String, String> form) {
        String name = form.get("username");
        String[] user = users.get(name);
        switch (page) {
            case "login_app.php":
                if (user == null || !user[0].equals(form.get("password"))) return FAIL;
                return "{\"success\":true" + field("idModul", user[1]) + field("username", name) + "}";
            case "register_app.php":
                if (name == null || user != null) return FAIL;
                users.put(name, new String[]{form.get("password"), form.get("id_modul")});
                return "{\"success\":true}";
            case "modul_response_app.php":
                String modul = modules.get(form.get("id_modul"));
                return modul == null ? FAIL : "{\"success\":true" + modul + "}";
            default:
                return "";
        }
    }

    static String field(String key, String value) {
        return ",\"" + key + "\":\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
