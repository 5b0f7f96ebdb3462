/*
 * Shows the app's main list of titles and opens the chosen entry on a tap, full screen with no
 * title bar. onCreate loads the title and text arrays from resources into public static fields,
 * reshapes only the titles with PersianReshape, and builds the list through InitText. Item 13
 * opens About and every other item opens Content, each with the tapped title and position as
 * extras. When the "updatechecker" preference is on, onCreate starts an UpdateChecker, whose
 * receiver onStop unregisters. The options menu leads to Setting.
 */
package valdavio.seiyedolsajedin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Main Activity class
 */
public class SeiyedolSajedin extends Activity {
	
	private MainListAdapter mainlistadapter;
	private ListView lvmain;
	/**
	 * Static, so other classes can read the arrays after onCreate has filled them.
	 */
	public static String[] contenttitle;
	public static String[] contenttext;
	Integer FontSize = 16;
	Integer ClickedItemPosition = 0;
	private UpdateChecker updatechecker = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The window feature and flags must be set before setContentView, or requestWindowFeature
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		Function.makeSunDir(this);
		UpdateChecking(this);
		contenttitle = getResources().getStringArray(R.array.menutext);
	    contenttext = getResources().getStringArray(R.array.contenttext);
	    // Only the titles are reshaped here; contenttext stays as stored in resources.
	    for (int i =0; i< contenttitle.length; i++){
	    	contenttitle[i] = PersianReshape.reshape(contenttitle[i]);
	    }
		
		// InitText assigns lvmain, so it must run before the listener is attached below.
		InitText();
		
		lvmain.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                
                ClickedItemPosition = position; 
                // Position 13 is the one entry that goes to About; the receiving activity gets
                // both the title text and the index.
                if(position==13){
	            	try{
	            	Intent i = new Intent(SeiyedolSajedin.this, About.class);
					i.putExtra("title", contenttitle[position]);
					i.putExtra("posParam", position);
					startActivity(i);
	            	}catch(Exception e){}
                }else{
                	try{
                	Intent i = new Intent(SeiyedolSajedin.this, Content.class);
					i.putExtra("title", contenttitle[position]);
					i.putExtra("posParam", position);
					startActivity(i);
                	}catch(Exception e){}
            	}
            	
            	
            }
                 
        });
		
	}
	private void InitText (){
		
		// The font size is read on every call, so a size changed in Setting shows once onResume
		// rebuilds the adapter.
		FontSize = Function.GetFontSize(SeiyedolSajedin.this);
		mainlistadapter	  	=  new MainListAdapter(this,contenttitle, FontSize);
	    lvmain   			= (ListView)findViewById(R.id.mainlist);
		lvmain.setAdapter(mainlistadapter);
		
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Rebuilding the adapter here picks up settings changed while another activity was on top.
		InitText();
	}	
	

	@Override
	protected void onStop() {
		super.onStop();

		// When update checking is off, updatechecker is null, and the exception this raises is
		// swallowed.
		try{
		updatechecker.unRegisterReceiver();
		}catch(Exception e){}
	}

	

	// Option menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.optionmenu, menu);
		return true;
	}
	@Override
	   public boolean onPrepareOptionsMenu (Menu menu) {
		Resources res = getResources();
		// Reshape the setting item's title
		MenuItem itemOpt = menu.findItem(R.id.optionmenu_setting);
		// The setting title is reshaped each time the menu is about to show.
		if(itemOpt != null)
		itemOpt.setTitle(PersianReshape.reshape(res.getString(R.string.optionmenusetting)));
		
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.optionmenu_setting:
			Intent settingIntent = new Intent(SeiyedolSajedin.this,
					Setting.class);
			startActivity(settingIntent);
			return true;

		default:
			return super.onOptionsItemSelected(item);
		}
	}

	public void UpdateChecking(Context context) {

		// The preference defaults to true when it has never been saved.
		boolean isUpdatable = PreferenceManager.getDefaultSharedPreferences(
				context).getBoolean("updatechecker", true);

		// The null check keeps each activity instance to a single checker, so a second call does
		// not register another receiver.
		if (isUpdatable && updatechecker == null) {
			updatechecker = new UpdateChecker(SeiyedolSajedin.this);
		}
	}
	

}
