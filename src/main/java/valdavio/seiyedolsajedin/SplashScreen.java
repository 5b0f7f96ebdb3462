/*
 * Shows a portrait, full-screen splash layout for 4000 ms and then starts the main activity. The
 * delayed launch is removed in onDestroy, so a splash that is destroyed early does not open the
 * main screen.
 */
package valdavio.seiyedolsajedin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

/**
 * Splash screen activity class
 */
public class SplashScreen extends Activity {

	private int _splashTime 	= 4000; 
	private Handler mHandler 	= new Handler();
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);

		setContentView(R.layout.splashscreen);

		// The delay is measured from onCreate, on the main thread's Handler.
		mHandler.postDelayed(SplashTask, _splashTime);
	
	}

	/**
	 * finish() removes the splash from the back stack, so pressing Back on the main screen does
	 * not return here.
	 */
	private Runnable SplashTask = new Runnable() {
		public void run() {			
			Intent mainMenu = new Intent(SplashScreen.this, SeiyedolSajedin.class);
			startActivity(mainMenu);

			finish();
		}
	};

	private void killSplashThread(){
		mHandler.removeCallbacks(SplashTask);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super skips the Activity's own key handling for every
		// key.
		return false;
	}
	
	@Override
	public void onDestroy(){
		super.onDestroy();

		killSplashThread();
	}
}
