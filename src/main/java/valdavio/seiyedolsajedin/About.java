/*
 * Shows a multi-part page chosen by the "posParam" extra. The title comes from
 * SeiyedolSajedin.contenttitle, and the body comes from five consecutive entries of the
 * contenttext string array starting at that index. Each entry is reshaped, parsed as HTML and
 * sized by the stored font-size preference. InitText reads the size and fills every view, and it
 * runs from both onCreate and onResume. So a size changed in the Setting screen, opened from the
 * options menu, shows up when the user comes back.
 */
package valdavio.seiyedolsajedin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class About extends Activity {
	
	String Title;
	private String[] contenttext;
	
	/**
	 * Start index into both the title array and contenttext; it stays 0 when the intent carries no
	 * posParam.
	 */
	Integer pos = 0;
	
	Integer FontSize = 16;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The no-title feature and fullscreen flags are set before setContentView, because window
		// features must be requested before any content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
		
		Intent myIntent = getIntent();
        pos      = myIntent.getIntExtra("posParam", 0);
        
        InitText();
	}
	
	private void InitText(){
		
		FontSize = Function.GetFontSize(this);
		
		setContentText();
		setTitleText();
	}
	
	private void setTitleText(){
		// The title is shown as stored, without PersianReshape, in the TextViewPlus view.
		String contentTitle = SeiyedolSajedin.contenttitle[pos];
		
		TextViewPlus txtTitle = (TextViewPlus) findViewById(R.id.abttitle);
		txtTitle.setText(contentTitle);
		txtTitle.setTextSize(FontSize);
	}
	
	/**
	 * Reads entries pos through pos+4, so pos+4 must be below the array length or the lookup
	 * throws; for pos 2 that means indexes 2 to 6 fill the five views in order.
	 */
	private void setContentText(){
		contenttext = getResources().getStringArray(R.array.contenttext);
		String contentTitle = PersianReshape.reshape(contenttext[pos]);
		String contentText  = PersianReshape.reshape(contenttext[pos + 1]);
		String contentTextz = PersianReshape.reshape(contenttext[pos + 2]);
		String contentSunText = PersianReshape.reshape(contenttext[pos + 3]);
		String contentSunTitleText = PersianReshape.reshape(contenttext[pos + 4]);
		
		TextView txtContentTitle = (TextView) findViewById(R.id.abtcontenttitle);
		TextView txtContent = (TextView) findViewById(R.id.abttext);
		TextView txtContentz = (TextView) findViewById(R.id.abttextz);
		TextView txtSunContent = (TextView) findViewById(R.id.abtsuntext);
		TextView txtSunTitleContent = (TextView) findViewById(R.id.abtsuntitletext);
		
		// LinkMovementMethod makes anchors in the parsed HTML clickable; the same setup repeats
		// for each of the five views.
		txtContentTitle.setMovementMethod(LinkMovementMethod.getInstance());
		txtContentTitle.setText(Html.fromHtml(contentTitle));
		txtContentTitle.setTextSize(FontSize);
		
		txtContent.setMovementMethod(LinkMovementMethod.getInstance());
		txtContent.setText(Html.fromHtml(contentText));
		txtContent.setTextSize(FontSize);
		
		txtContentz.setMovementMethod(LinkMovementMethod.getInstance());
		txtContentz.setText(Html.fromHtml(contentTextz));
		txtContentz.setTextSize(FontSize);
		
		txtSunContent.setMovementMethod(LinkMovementMethod.getInstance());
		txtSunContent.setText(Html.fromHtml(contentSunText));
		txtSunContent.setTextSize(FontSize);
		
		txtSunTitleContent.setMovementMethod(LinkMovementMethod.getInstance());
		txtSunTitleContent.setText(Html.fromHtml(contentSunTitleText));
		txtSunTitleContent.setTextSize(FontSize);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so on first start the text is set twice; on return from
        // Setting this reapplies a changed font size.
        InitText();
    }
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.optionmenu, menu);
        return true;
    }
	
	@Override
    public boolean onPrepareOptionsMenu(Menu menu){
        // Relabels the settings item with reshaped text each time the menu is about to show; the
        // null check skips a menu that lacks that item.
        MenuItem optionmenuItem = menu.findItem(R.id.optionmenu_setting);
        if(optionmenuItem != null) {           
        	optionmenuItem.setTitle(PersianReshape.reshape(getResources().
        			getString(R.string.optionmenusetting)));
        }
        
        return true;
    }
	
	/* Handles item selections */
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
    	Intent settingIntent;
        // Only the settings item is handled here; any other id falls through to the Activity
        // default.
        switch (item.getItemId()){        
        	case R.id.optionmenu_setting:
				/* On Setting Click */
				settingIntent = new Intent(About.this, Setting.class);			
		        startActivity(settingIntent); 
		        return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

}
