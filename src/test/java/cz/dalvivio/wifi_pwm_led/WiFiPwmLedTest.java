/*
 * Each test drives real activities under Robolectric against a server process started from
 * stubs/PwmServer.java. The process is kept in a static field and shared by all tests. Volley
 * delivers its answers on the main looper, so the helpers poll that looper instead of sleeping
 * blindly. Started activities are only recorded by Robolectric, so the tests read the recorded
 * intent and build the next screen from it themselves. Assertions look at those intents, at dialog
 * and snackbar text, and at the views' text.
 */
package cz.dalvivio.wifi_pwm_led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.tracing.Trace$$ExternalSyntheticApiModelOutline0;

import com.google.android.material.appbar.AppBarLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The app's jobs, run through its screens against the stand-in PWM server (stubs/PwmServer.java). */
@RunWith(RobolectricTestRunner.class)
public class WiFiPwmLedTest {
    /**
     * Petr's data as MainWiFiPwmLed shows it: one "key: value" line per module field, each ending
     * in a newline.
     */
    private static final String PETRS_MODULE = "nazev: Obývák\nkanal1: 40%\nkanal2: 75%\nkanal3: 0%\n";
    /**
     * Static because JUnit creates a new instance for each test, and the process has to outlive
     * each one.
     */
    private static Process server;

    @Before
    public void serverUp() throws Exception {
        // serverDownShowsNoConnection kills the process, so the next test's serverUp sees it is no
        // longer alive and starts it again.
        if (server != null && server.isAlive()) return;
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/PwmServer.java")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // Stops the server when the test JVM exits, so it does not keep holding the port.
        Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine(); // printed once it listens
    }

    /** Runs the main looper until done holds, for ten seconds at most. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms make the ten-second limit. A timeout returns quietly, so the
        // caller's own assertion is what reports the failure.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            // Runs the tasks queued on the main looper, which is where Volley's responses and the
            // resulting dialogs and intents appear.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Null until some dialog has been shown in this test.
        return dialog == null ? null : text(dialog.findViewById(android.R.id.message));
    }

    static String awaitDialog() throws InterruptedException {
        await(() -> dialogMessage() != null);
        return dialogMessage();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each started screen can be taken
     * only once.
     */
    static Intent nextStartedNow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static Intent nextStarted() throws InterruptedException {
        // It peeks while waiting, so the intent is still there for nextStartedNow to take.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStartedNow();
    }

    /** Types the values into the screen's fields and taps its button. */
    static <T extends Activity> T tap(T screen, int button, int[] fields, String... values) {
        // Values are matched to fields by position: there may be fewer values than fields, but not
        // more.
        for (int i = 0; i < values.length; i++) ((TextView) screen.findViewById(fields[i])).setText(values[i]);
        screen.findViewById(button).performClick();
        return screen;
    }

    static LoginWeb signIn(String user, String password) {
        // setup takes the activity through create, start and resume, so its views exist and
        // respond to clicks.
        LoginWeb login = Robolectric.buildActivity(LoginWeb.class).setup().get();
        return tap(login, R.id.btnSignInLog, new int[]{R.id.editUsernameLog, R.id.editPasswordLog}, user, password);
    }

    static RegisterWeb register(String user, String password, String idModul) {
        RegisterWeb register = Robolectric.buildActivity(RegisterWeb.class).setup().get();
        int[] fields = {R.id.editUsernameReg, R.id.editPasswordReg, R.id.editModulReg};
        return tap(register, R.id.btnRegisterReg, fields, user, password, idModul);
    }

    /** Opens the main screen with the intent and waits until it shows the module's data. */
    static MainWiFiPwmLed mainScreen(Intent start) throws Exception {
        MainWiFiPwmLed main = Robolectric.buildActivity(MainWiFiPwmLed.class, start).setup().get();
        // A non-empty data view means the module's reply has been shown.
        await(() -> text(main.findViewById(R.id.tvDataMain)).length() > 0);
        return main;
    }

    @Test
    public void knownUserSignsIn() throws Exception {
        LoginWeb login = signIn("petr", "heslo123");
        Intent main = nextStarted();

        assertEquals(MainWiFiPwmLed.class.getName(), main.getComponent().getClassName());
        assertEquals("7", main.getStringExtra("idModulu"));
        assertEquals("petr", main.getStringExtra("username"));
        assertEquals("true", main.getStringExtra("login"));
        // The sign-in screen finishes after starting the main screen, and the test expects both
        // input fields to be empty.
        assertTrue(login.isFinishing());
        // Joining the two texts checks that both fields are empty in a single assertion.
        assertEquals("", text(login.findViewById(R.id.editUsernameLog)) + text(login.findViewById(R.id.editPasswordLog)));
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() throws Exception {
        LoginWeb login = signIn("petr", "heslo999");
        assertEquals("Špatný uživatel nebo heslo", awaitDialog());
        assertFalse(login.isFinishing());
    }

    @Test
    public void emptyFieldSendsNothingAndShowsTheSnackbar() throws Exception {
        LoginWeb login = signIn("petr", "");
        await(() -> login.findViewById(R.id.snackbar_text) != null);
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("** vyplň uživatele a heslo **", text(login.findViewById(R.id.snackbar_text)));
        // No dialog and no started screen show that the empty field stopped the sign-in before
        // anything was sent.
        assertNull(dialogMessage());
        assertNull(nextStartedNow());
    }

    @Test
    public void serverDownShowsNoConnection() throws Exception {
        server.destroy();
        // waitFor makes sure the process is gone before the sign-in is tried.
        server.waitFor();
        signIn("petr", "heslo123");
        String noInternet = RuntimeEnvironment.getApplication().getString(R.string.generic_no_internet);
        assertEquals("**** " + noInternet + " ****", awaitDialog());
    }

    @Test
    public void registerLinkOpensRegisterWeb() {
        LoginWeb login = Robolectric.buildActivity(LoginWeb.class).setup().get();
        // The click is handled synchronously, so the started intent can be read without waiting.
        login.findViewById(R.id.tvRegisterLink).performClick();

        assertEquals(RegisterWeb.class.getName(), nextStartedNow().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void newUserRegistersAndThenSignsInDespiteAutoLogin() throws Exception {
        // commit writes synchronously, so auto-login is already on when LoginWeb is built below.
        RuntimeEnvironment.getApplication().getSharedPreferences("switch_login", 0).edit().putBoolean("swt_login", true).commit();
        RegisterWeb register = register("novak", "zelena", "12");
        Intent start = nextStarted();
        assertTrue(register.isFinishing());
        assertTrue(start.getBooleanExtra("newID", false));

        // The new ID skips the stored auto-login: LoginWeb stays, showing the new name.
        LoginWeb login = Robolectric.buildActivity(LoginWeb.class, start).setup().get();
        assertEquals("novak", text(login.findViewById(R.id.editUsernameLog)));
        // No started screen means LoginWeb did not sign in automatically even though swt_login is
        // true.
        assertNull(nextStartedNow());
        // Only the password is typed; the username field already holds the name from the intent.
        tap(login, R.id.btnSignInLog, new int[]{R.id.editPasswordLog}, "zelena");
        // The module id given at registration comes back from the sign-in.
        assertEquals("12", nextStarted().getStringExtra("idModulu"));
    }

    @Test
    public void takenNameShowsTheServerMessage() throws Exception {
        // The name jana already exists in the server's users.
        RegisterWeb register = register("jana", "jine", "7");
        assertEquals("Uživatel už existuje", awaitDialog());
        assertFalse(register.isFinishing());
    }

    @Test
    public void eachUserSeesTheirOwnModule() throws Exception {
        // Each row holds a username, a password and the data text that user should see.
        String[][] users = {{"petr", "heslo123", PETRS_MODULE},
                {"jana", "tajne456", "nazev: Kuchyň\nkanal1: 100%\nkanal2: 20%\nkanal3: 55%\n"}};
        for (String[] user : users) {
            signIn(user[0], user[1]);
            MainWiFiPwmLed main = mainScreen(nextStarted());
            assertEquals(user[0], text(main.findViewById(R.id.tvUserMain)));
            assertEquals(user[2], text(main.findViewById(R.id.tvDataMain)));
        }
    }

    @Test
    public void autoLoginSwitchSkipsTheSignInScreen() throws Exception {
        signIn("petr", "heslo123");
        MainWiFiPwmLed main = mainScreen(nextStarted());
        // The click turns the switch on, which stores swt_login true.
        main.findViewById(R.id.swtLoginMain).performClick();

        // A LoginWeb built with no extras is expected to start the main screen straight away and
        // finish itself. That main screen shows petr's module from the module id stored in the
        // preferences.
        LoginWeb restart = Robolectric.buildActivity(LoginWeb.class).setup().get();
        MainWiFiPwmLed again = mainScreen(nextStartedNow());
        assertTrue(restart.isFinishing());
        assertEquals(PETRS_MODULE, text(again.findViewById(R.id.tvDataMain)));

        // A second click turns auto-login off, so the next LoginWeb stays open and starts nothing.
        main.findViewById(R.id.swtLoginMain).performClick();
        assertFalse(Robolectric.buildActivity(LoginWeb.class).setup().get().isFinishing());
        assertNull(nextStartedNow());
    }

    @Test
    public void tracingOutlineReachesMaterialAndThePlatform() {
        AppBarLayout bar = new AppBarLayout(Robolectric.buildActivity(LoginWeb.class).setup().get());
        // Calls through the helper class should reach the Material view: the bar then reports
        // itself as a keyboard navigation cluster.
        Trace$$ExternalSyntheticApiModelOutline0.setKeyboardNavigationCluster(bar, true);
        assertTrue(bar.isKeyboardNavigationCluster());
        EditorInfo editorInfo = new EditorInfo();
        String[] mimeTypes = {"image/png"};
        Trace$$ExternalSyntheticApiModelOutline0.setContentMimeTypes(editorInfo, mimeTypes);
        // assertSame checks that EditorInfo keeps the very array it was given.
        assertSame(mimeTypes, editorInfo.contentMimeTypes);
    }
}
