/*
 * Checks a server for a newer release and offers a link to it. The constructor stores the context,
 * package name, version name, icon and device id in static fields, then registers a receiver for
 * connectivity changes. Each broadcast that arrives while the internet is available runs
 * checkUpdateTask, which POSTs the fields pn, v and did to API_URL and splits the reply into
 * lines. A reply whose first line is "yes" and which has a second line shows a dialog. Its Yes
 * button opens that second line as a URI.
 */
package valdavio.seiyedolsajedin;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * UpdateChecker Checks for updated version of the app.
 */
public class UpdateChecker {
	/**
	 * Static, so it holds the context of the most recently built instance; unRegisterReceiver and
	 * the dialog both use it.
	 */
	protected static Context context = null;
	protected static SharedPreferences preferences;
	private BroadcastReceiver connectivity_receiver;
	// Server API URL
	private static final String API_URL = "https://updates.example/apkupdate";
	// App icon to be used for the notifications
	private static int appIcon = R.drawable.ic_dialog_warning;
	private static String packageName;
	private static String device_id;
	/**
	 * Stays "0.0.0" when the package lookup fails.
	 */
	private static String versionName = "0.0.0";
	/**
	 * Holds the raw body of the latest server reply.
	 */
	public static String result = null;

	UpdateChecker(Context ctx) {

		setupVariables(ctx);

	}

	/**
	 * Set a new icon to the notification
	 * 
	 * @param icon
	 */
	public static void setIcon(int icon) {
		appIcon = icon;
	}

	/**
	 * Install broadcast listener that checks for updates whenever connectivity changes and internet is available.
	 */
	private void installListener(Context c) {
		Log.v("installListener","1");
		// The null check stops the same instance from registering a second receiver.
		if (connectivity_receiver == null) {		
			Log.v("installListener","2");
			connectivity_receiver = new BroadcastReceiver() {
			    
				@Override
				public void onReceive(Context context, Intent intent) {
				

					// Every connectivity broadcast with the internet available starts a new
					// request, so several checks can run in one session.
					if (Function.isInternetAvailable(context)) {
						Log.v("installListener","3");
						new checkUpdateTask().execute(API_URL);
						Log.v("installListener","4");
						
					}
				}
			};
			
			Log.v("installListener","5");	
			c.registerReceiver(connectivity_receiver, new IntentFilter(
					"android.net.conn.CONNECTIVITY_CHANGE"));
			Log.v("installListener","6");
		}
	}
	public void unRegisterReceiver(){
		
		Log.v("unreg","1");
	    // Removes the receiver through the static context, the one stored by the latest
	    // constructor call.
	    context.unregisterReceiver(connectivity_receiver);
	    Log.v("unreg","2");
	 }
	private void setupVariables(Context ctx) {
		context = ctx;
		ApplicationInfo appinfo = context.getApplicationInfo();
		// When the app has an icon, it replaces the default, including any icon set earlier
		// through setIcon.
		if (appinfo.icon != 0)
			appIcon = appinfo.icon;
		packageName = context.getPackageName();
		try {
			versionName = context.getPackageManager().getPackageInfo(
					packageName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		
		Log.v("ghableDeviceID","1");
		device_id = Function.UniqueID(context);
		Log.v("device_id", device_id+"som");
		// check for updates
		installListener(context);
	}

	/**
	 * AsyncTask to check for updates asynchronously.
	 */
	private class checkUpdateTask extends AsyncTask<String, Void, String[]> {

		@Override
		protected String[] doInBackground(String... url) {
			// Stays null when the request fails, and onPostExecute then does nothing.
			String[] r = null;
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url[0]);

			// add post data
			List<NameValuePair> nameValuePair = new ArrayList<NameValuePair>(4);
			nameValuePair.add(new BasicNameValuePair("pn", packageName));
			nameValuePair.add(new BasicNameValuePair("v", versionName));
			nameValuePair.add(new BasicNameValuePair("did", device_id));
			try {
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
			} catch (UnsupportedEncodingException e) {
			}

			try {
				HttpResponse response = httpClient.execute(httpPost);

				HttpEntity entity = response.getEntity();
				// A body of "yes", a newline, then a URI gives r = {"yes", URI} after the split
				// below.
				result = EntityUtils.toString(entity);
				
				
			
				Log.v("result", result);
				if (result != null)
					r = result.split("\n");

			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs on success and on failure, so the client's connections are always released.
				httpClient.getConnectionManager().shutdown();

			}return r;
		}

		@Override
		protected void onPostExecute(String[] r) {
			// A reply of just "no" gives one line and is ignored; the length check guards the r[1]
			// read in the dialog.
			if (r != null && r.length > 1) {
				if (r[0].equalsIgnoreCase("yes"))
					raise_notification(r);

			}
		}

	}

	/**
	 * Shows a dialog offering to open the update link.
	 * 
	 * @param results
	 *            Result from the server.
	 */
	protected void raise_notification(final String[] results) {
		// The dialog is built on the stored context, so that context must be able to show windows,
		// such as the Activity passed in by SeiyedolSajedin.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle(PersianReshape.reshape(context.getResources().getString(R.string.downloadreqtitle)));
		alertDialog.setMessage(PersianReshape.reshape(context.getResources().getString(R.string.downloadreqtext)));
		
		alertDialog.setIcon(appIcon);
		alertDialog.setPositiveButton(PersianReshape.reshape(context.getResources().getString(R.string.yes)),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							// Opens the second reply line with ACTION_VIEW; any failure, such as a
							// URI nothing can handle, is swallowed.
							context.startActivity(new Intent(
									Intent.ACTION_VIEW, Uri.parse(results[1])));
						} catch (Exception e) {
						}
					}
				});

		// Setting Negative "NO" Button
		alertDialog.setNegativeButton(PersianReshape.reshape(context.getResources().getString(R.string.no)),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling only closes the dialog, and the next connectivity change can
						// ask again.
						dialog.cancel();
					}
				});
		alertDialog.show();
	}

	
		
	
}
