package support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.EditText;

import com.example.schoolfortongbaoyujie.R;

import config.Constant;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import model.teacher.Login;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import school.SchoolServer;
import utils.SPUserInfo;

/**
 * Base of the app's tests: a fresh school stand-in for each test on the school.host address, and
 * a fresh stored user.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SchoolTest {
	/**
	 * A new server is made for each test, so no state carries over between tests.
	 */
	protected SchoolServer server;

	@Before
	public void startSchool() throws Exception {
		// Only the port of school.host is used here; a URL without a port gives -1. The address
		// the app calls comes from baseUrl().
		int port = URI.create(System.getProperty("school.host", "http://127.0.0.1:18001/school")).getPort();
		server = new SchoolServer(new File(SchoolServer.DEFAULT_DATA)).start(port);
		// This static must point at this run's server before any screen is built.
		Constant.STATE_HOST = server.baseUrl();
		// Clears SPUserInfo's static instance and sp so each test starts with no cached user.
		// Renaming those fields makes this throw NoSuchFieldException.
		for (String name : new String[] { "instance", "sp" }) {
			Field f = SPUserInfo.class.getDeclaredField(name);
			f.setAccessible(true);
			f.set(null, null);
		}
	}

	@After
	public void stopSchool() {
		server.stop();
	}

	/** Runs the main looper, on its simulated clock, until the condition holds (about 10 s at most). */
	public static void waitFor(BooleanSupplier condition) {
		// Runs at most 1000 rounds of 50 ms on the simulated clock, which is about 10 s of it. The
		// real time spent is at least 10 s as well.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				// Real time passes for the network threads meanwhile.
				new CountDownLatch(1).await(10, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		// Checked once more, so a condition met in the last round still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** A server on 127.0.0.1 that answers every call with the body, once release is counted down. */
	public static HttpServer heldServer(final CountDownLatch release, String body) throws IOException {
		final byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		// Port 0 lets the system pick a free port; read it back from getAddress().
		HttpServer held = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		held.createContext("/", ex -> {
			try {
				// After 20 s it stops waiting and answers anyway, because the result of await is
				// ignored.
				release.await(20, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// The fixed length makes the client read exactly these bytes.
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		held.start();
		return held;
	}

	/** Takes the device's network away: the app's network checks then answer no. */
	public static void goOffline() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network is what ConnectivityManager reports when there is no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	/** Logs in through the login screen and answers the intent of the main screen it starts. */
	public static Intent logIn(String account, String password) {
		final Login login = tapLogIn(account, password);
		// peek leaves the intent in place, so the next line can still take it.
		waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	/** Opens the login screen, types the account and password and taps the login button. */
	public static Login tapLogIn(String account, String password) {
		Login login = Robolectric.buildActivity(Login.class).setup().get();
		((EditText) login.findViewById(R.id.login_name)).setText(account);
		((EditText) login.findViewById(R.id.login_pwd)).setText(password);
		login.findViewById(R.id.login_btn).performClick();
		return login;
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
