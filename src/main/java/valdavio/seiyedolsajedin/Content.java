/*
 * Shows one entry of the contenttext string array, chosen by the "posParam" extra. For index 0 it
 * also shows a small audio player for the raw emamsajad clip, with a play/pause image and a seek
 * bar. InitText picks the mode: at 0 it builds the player and asks for portrait, and otherwise it
 * hides the player layout and sets a title from SeiyedolSajedin.contenttitle. While audio plays, a
 * Handler reposts mUpdateTimeTask every 100 ms to move the seek bar. killMediaPlayer cancels that
 * loop and releases the player, and it runs before each rebuild in onResume and on destroy.
 */
package valdavio.seiyedolsajedin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class Content extends Activity {
	
	/**
	 * Assigned only in mpInit, so it stays null for positions other than 0; the null check in
	 * killMediaPlayer depends on that.
	 */
	private MediaPlayer mediaPlayer;
	private ImageView buttonPlayStop;
	private SeekBar seekBar;
	/**
	 * Handler on the main thread, used to schedule the seek bar refresh.
	 */
	private Handler mHandler = new Handler();
	
	Integer FontSize = 16;
	
	Integer pos = 0;
	
	private String[] contenttext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.content);
		
		Intent myIntent = getIntent();
        pos      = myIntent.getIntExtra("posParam", 0);
        
        InitText();
	}
	
	private void InitText(){
		
		FontSize = Function.GetFontSize(this);
		
		if(pos == 0){
	    	mpInit();
	    } else {
	    	removeMediaPlayer();
	    	setTitleText();
	    }
		
		setContentText();
	}
	
    /**
     * Update timer on seekbar
     * */
    public void updateProgressBar() {
        // Progress and max are both in milliseconds, since mpInit sets the max to the clip
        // duration. The task reposts itself only while playing, so a pause ends the loop at the
        // next tick, and btnClicked starts it again on play.
        seekBar.setProgress(mediaPlayer.getCurrentPosition());
        if (mediaPlayer.isPlaying()) {
           mHandler.postDelayed(mUpdateTimeTask, 100);
        }
    }
    
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            updateProgressBar();
        }
     };

	    /**
	     * When the user selects the progress
	     * */
	    private void seekChanged(View v){
	        SeekBar sb = (SeekBar)v;
	        // The bar value is a millisecond offset, so it goes straight to seekTo.
	        mediaPlayer.seekTo(sb.getProgress());
	    }
	    
	    private void killMediaPlayer() {
	        /**
	         * Remove the seek bar update callback from
	         * the object that will be destroyed.
	         */
	        mHandler.removeCallbacks(mUpdateTimeTask);
	        
	        /**
	         * Check if object still exist before you will call it
	         * Otherwise the application will be force closed in certain conditions.
	         */
	        if(mediaPlayer!=null){
	            mediaPlayer.release();
	        }
	    }
	    /* releasing the MediaPlayer.Free memory,which contains the audio */
	    @Override
	    public void onDestroy() {
	        super.onDestroy();
	        killMediaPlayer();
	    }
	  
	    private void mpInit() {
			
	    	// Portrait is requested only in player mode; other positions keep the default
	    	// orientation.
	    	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	    	// MediaPlayer.create returns an already prepared player, which is why getDuration can
	    	// be read just below.
	    	mediaPlayer = MediaPlayer.create (this, R.raw.emamsajad);
	    	
	    	buttonPlayStop = (ImageView) this.findViewById(R.id.ButtonPlayStop);
	    	buttonPlayStop.setOnClickListener(new OnClickListener() {
	            public void onClick(View v) {
	              btnClicked();
	            }
	        });
	        
	    	/* Get the seek bar for subsequent use */
	    	seekBar = (SeekBar) this.findViewById(R.id.SeekBar01);
	    	// Max in milliseconds: a 90-second clip gives 90000, so a thumb at mid-track yields
	    	// 45000 for seekTo.
	    	seekBar.setMax(mediaPlayer.getDuration());
	    	mediaPlayer.seekTo(seekBar.getProgress());
	    	
	    	buttonPlayStop.setImageResource(R.drawable.mp_play);
	    	
	    	/**
	         * When the user touches the progress bar.
	         * */
	        seekBar.setOnTouchListener(new OnTouchListener() {
	            public boolean onTouch(View v, MotionEvent event) {
	                seekChanged(v);
	                // Returning false lets the SeekBar still handle the touch itself and move its
	                // thumb.
	                return false;
	            }
	        });
	        
	        /**
	         * Resets the player when playback is complete.
	         * */
	        mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
	            public void onCompletion(MediaPlayer mp) {
	            	// Icon, bar and playback position all go back to the start, so the next tap
	            	// plays from 0.
	            	buttonPlayStop.setImageResource(R.drawable.mp_play);
	            	seekBar.setProgress(0);
	            	mediaPlayer.seekTo(0);
	            }
	        });
	        
		}
	  
	    private void btnClicked() {
	        try {
	            // The button toggles on isPlaying. A pause keeps the position for the next start,
	            // and a start also begins the progress loop before the icon swaps to pause.
	            if (mediaPlayer.isPlaying()) {
	                if (mediaPlayer != null) {
	                    mediaPlayer.pause();
	                    buttonPlayStop.setImageResource(R.drawable.mp_play);
	                }
	            } else {
	                if (mediaPlayer != null) {
	                    mediaPlayer.start();
	                    updateProgressBar();
	                    buttonPlayStop.setImageResource(R.drawable.mp_pause);
	                }
	            }
	        } catch (IllegalArgumentException e) {
	            e.printStackTrace();
	        } catch (IllegalStateException e) {
	            e.printStackTrace();
	        } 
	    }
	    
	    private void removeMediaPlayer(){
	    	LinearLayout mediaplayer = (LinearLayout) findViewById(R.id.mediaplayer);
	    	// GONE removes the player row from the layout, so the text takes its space.
	    	mediaplayer.setVisibility(View.GONE);
	    }
	    
	    private void setTitleText(){
	    	String contentTitle = SeiyedolSajedin.contenttitle[pos];
	    	
	    	TextViewPlus txtTitle = (TextViewPlus) findViewById(R.id.contenttitle);
	    	txtTitle.setText(contentTitle);
	    	txtTitle.setTextSize(FontSize);
	    }
	    
	    private void setContentText(){
	    	contenttext = getResources().getStringArray(R.array.contenttext);
	    	// Only one entry is used here, unlike the five in About; ScrollingMovementMethod lets
	    	// long text scroll inside its TextView.
	    	String contentText = PersianReshape.reshape(contenttext[pos]);
	    	
	    	TextView txtContent = (TextView) findViewById(R.id.contenttext);
	    	txtContent.setText(Html.fromHtml(contentText));
	    	txtContent.setMovementMethod(new ScrollingMovementMethod());
	    	txtContent.setTextSize(FontSize);
	    }
	    
	    @Override
	    protected void onResume() {
	        super.onResume();
	        // onResume follows onCreate too, so the player built in onCreate is released here and
	        // InitText builds a fresh one; a return from Setting also reapplies the font size.
	        killMediaPlayer();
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
            // Same relabelling as in About: the settings item gets reshaped text each time the
            // menu shows.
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
	        // Only the settings item opens another screen; other ids go to the Activity default.
	        switch (item.getItemId()){        
	        	case R.id.optionmenu_setting:
					/* On Setting Click */
					settingIntent = new Intent(Content.this, Setting.class);			
			        startActivity(settingIntent); 
			        return true;

	            default:
	                return super.onOptionsItemSelected(item);
	        }
	    }
}
