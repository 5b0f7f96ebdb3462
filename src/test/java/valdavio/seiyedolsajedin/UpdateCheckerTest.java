/*
 * Tests the list screen's update check end to end. Each test starts stubs/UpdateServer.java in a
 * separate Java process with the package, the latest version and a download address, then waits
 * for its listening line. A CONNECTIVITY_ACTION broadcast makes the list send its package, version
 * and device id, which the server prints. A yes reply opens a dialog whose positive button views
 * the download. The list listens for connectivity changes only while updatechecker is on, and not
 * after it stops.
 */
package valdavio.seiyedolsajedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The list screen's update check against the stand-in update server (stubs/UpdateServer.java). */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	private static final String DOWNLOAD = "https://valdavio.example/seiyedolsajedin.apk";
	private final Application app = RuntimeEnvironment.getApplication();
	private Process server;
	private BufferedReader printed;

	private void startServer(String latestVersion) throws IOException {
		// The server's key store is the file this JVM trusts, so the app's TLS connection to it
		// can succeed.
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
				"-Djavax.net.ssl.keyStore=" + System.getProperty("javax.net.ssl.trustStore"),
				"-Djavax.net.ssl.keyStorePassword=" + System.getProperty("javax.net.ssl.trustStorePassword"),
				"stubs/UpdateServer.java",
				app.getPackageName(), latestVersion, DOWNLOAD).redirectErrorStream(true).start();
		// redirectErrorStream merges stderr into stdout, so a startup error becomes the first line
		// and fails the listening check.
		printed = new BufferedReader(new InputStreamReader(server.getInputStream()));
		// readLine blocks until the server prints, so a test goes on only once the server listens.
		assertEquals("listening on 127.0.0.1:443", printed.readLine());
	}

	@After
	public void stopServer() throws InterruptedException {
		// server is null when a test never started one, as in noCheckWhenItIsTurnedOff.
		if (server != null) {
			server.destroy();
			// Waiting for the process to exit frees port 443 for the next test.
			server.waitFor();
		}
	}

	/* The network comes up: waits for the check's background work, then for its reply on the main thread */
	private void connectivityChanges() throws Exception {
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		// Idling runs the broadcast delivery on the main thread, where the check's background work
		// is queued.
		shadowOf(Looper.getMainLooper()).idle();
		CountDownLatch checked = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in order, so this countDown runs only after the
		// work queued before it has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(checked::countDown);
		assertTrue(checked.await(30, TimeUnit.SECONDS));
		// The second idle runs the background result on the main thread, where any dialog is
		// shown.
		shadowOf(Looper.getMainLooper()).idle();
		// ready() is checked first, so a missing request fails here instead of blocking readLine.
		assertTrue("the server has the request", printed.ready());
		// The app sends version 1.0 and Function.UniqueID of the application as did.
		assertEquals("pn=" + app.getPackageName() + " v=1.0 did=" + Function.UniqueID(app), printed.readLine());
	}

	/**
	 * Counts receivers registered for CONNECTIVITY_ACTION; 0 means the check no longer listens.
	 */
	private long connectivityReceivers() {
		return shadowOf(app).getRegisteredReceivers().stream()
				.filter(r -> r.intentFilter.hasAction(ConnectivityManager.CONNECTIVITY_ACTION)).count();
	}

	@Test
	public void aNewerVersionOffersItsDownloadUntilTheListStops() throws Exception {
		// 1.0.1 is newer than 1.0 because the server compares dotted parts as numbers and counts a
		// missing third part as 0.
		startServer("1.0.1");
		ActivityController<SeiyedolSajedin> list = Robolectric.buildActivity(SeiyedolSajedin.class).setup();
		connectivityChanges();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(PersianReshape.reshape(app.getString(R.string.downloadreqtitle)), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent view = shadowOf(list.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(DOWNLOAD, view.getDataString());

		// Stopping the list removes its connectivity receiver.
		list.pause().stop();
		assertEquals(0, connectivityReceivers());
	}

	@Test
	public void theSameVersionShowsNoDialog() throws Exception {
		// Equal versions make the server answer no.
		startServer("1.0");
		Robolectric.buildActivity(SeiyedolSajedin.class).setup();
		connectivityChanges();
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	@Test
	public void noCheckWhenItIsTurnedOff() {
		// commit writes synchronously, before the list is created and reads the preference.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("updatechecker", false).commit();
		Robolectric.buildActivity(SeiyedolSajedin.class).setup();
		assertEquals(0, connectivityReceivers());
	}
}
