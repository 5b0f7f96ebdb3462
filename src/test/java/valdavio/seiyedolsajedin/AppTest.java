/*
 * Robolectric tests that drive the app from its launch intent. SplashScreen starts the
 * SeiyedolSajedin list after four seconds of main-looper time. Tapping a row starts Content or
 * About, with the row index as posParam. Each screen's options menu leads to Setting. The helpers
 * launch, list and open chain these steps, and each checks the intent of the next screen before
 * building it, so every test begins from a fresh launch.
 */
package valdavio.seiyedolsajedin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The app's jobs, run from its launcher activity as the app joins its screens. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * The application under test; its package name and resources give the expected intents,
	 * strings and arrays.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Gives the emamsajad raw resource a 2050 ms length with no preparation delay, so the first
	 * chapter's SeekBar max is 2050 and playback ends after 2050 ms of looper time.
	 */
	@Before
	public void soundLength() {
		// a device's decoder would tell the sound's length
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + R.raw.emamsajad),
				new ShadowMediaPlayer.MediaInfo(2050, 0));
	}

	/**
	 * Moves the main looper's clock forward by millis and runs the messages due by then; the
	 * splash delay and playback progress advance only through this.
	 */
	private static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/* Starts the app as a launcher does */
	private SplashScreen launch() {
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Confirms that the manifest's launcher entry is SplashScreen; setup then takes it from
		// create through resume.
		assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
	}

	private ActivityController<SeiyedolSajedin> list() {
		SplashScreen splash = launch();
		// 4000 ms is the splash delay that splashOpensTheListAfterFourSecondsAndIgnoresKeys pins
		// down.
		idle(4000);
		// getNextStartedActivity takes the intent the splash started, so the list is built with
		// that same intent.
		return Robolectric.buildActivity(SeiyedolSajedin.class, shadowOf(splash).getNextStartedActivity()).setup();
	}

	/* Taps a row of the list and starts the screen it opens */
	private static <T extends Activity> ActivityController<T> open(SeiyedolSajedin list, int row, Class<T> screen) {
		ListView lv = list.findViewById(R.id.mainlist);
		// With a null view, row serves as both position and id for the list's click listener.
		lv.performItemClick(null, row, row);
		Intent started = shadowOf(list).getNextStartedActivity();
		assertEquals(screen.getName(), started.getComponent().getClassName());
		// -1 is the default, so a missing posParam fails here instead of passing as row 0.
		assertEquals(row, started.getIntExtra("posParam", -1));
		return Robolectric.buildActivity(screen, started).setup();
	}

	private String html(int index) {
		// Expected screen text is built the same way: reshape first, then fromHtml, so tags pass
		// through reshape unchanged and are then dropped.
		return Html.fromHtml(PersianReshape.reshape(app.getResources().getStringArray(R.array.contenttext)[index])).toString();
	}

	@Test
	public void splashOpensTheListAfterFourSecondsAndIgnoresKeys() {
		// The start time is taken before launch, so the idle below ends at start + 3999, one
		// millisecond short of the delay, whatever time launch used.
		long start = SystemClock.uptimeMillis();
		SplashScreen splash = launch();
		// A back press, down and then up, must neither finish the splash nor skip the delay.
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		splash.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		idle(start + 3999 - SystemClock.uptimeMillis());
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());
		// One more millisecond reaches start + 4000; the list is started and the splash is
		// finishing.
		idle(1);
		assertEquals(SeiyedolSajedin.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void listShowsTheReshapedTitlesAtTheFontSize() {
		SeiyedolSajedin list = list().get();
		ListView lv = list.findViewById(R.id.mainlist);
		String[] titles = app.getResources().getStringArray(R.array.menutext);
		// 14 rows; the last one, row 13, opens About.
		assertEquals(14, lv.getAdapter().getCount());
		TextView row = lv.getAdapter().getView(13, null, lv).findViewById(R.id.menutext);
		assertEquals(PersianReshape.reshape(titles[13]), row.getText().toString());
		// 16 is the default fontsize value, which is checked again in the settings test.
		assertEquals(16f, row.getTextSize(), 0f);
		assertTrue(Function.sunDir.isDirectory());
	}

	@Test
	public void rowsOpenTheirChaptersAndTheLastOneAbout() {
		SeiyedolSajedin list = list().get();
		open(list, 0, Content.class);
		// Rows 0 and 12 both open Content; row 13 opens About.
		open(list, 12, Content.class);
		open(list, 13, About.class);
	}

	@Test
	public void chapterShowsItsTitleAndTextWithThePlayerHidden() {
		// Chapter 3's player bar is GONE, while chapter 0's is VISIBLE.
		Content content = open(list().get(), 3, Content.class).get();
		TextViewPlus title = content.findViewById(R.id.contenttitle);
		TextView text = content.findViewById(R.id.contenttext);
		// The title is compared with the list's static contenttitle entry at the same index.
		assertEquals(SeiyedolSajedin.contenttitle[3], title.getText().toString());
		assertEquals(html(3), text.getText().toString());
		assertEquals(16f, text.getTextSize(), 0f);
		assertEquals(View.GONE, content.findViewById(R.id.mediaplayer).getVisibility());
	}

	@Test
	public void firstChapterPlaysPausesSeeksAndResetsAtTheEnd() {
		Content content = open(list().get(), 0, Content.class).get();
		ImageView button = content.findViewById(R.id.ButtonPlayStop);
		SeekBar seekBar = content.findViewById(R.id.SeekBar01);
		assertEquals(View.VISIBLE, content.findViewById(R.id.mediaplayer).getVisibility());
		assertEquals(2050, seekBar.getMax());
		assertEquals(R.drawable.mp_play, shadowOf(button.getDrawable()).getCreatedFromResId());

		// The first click plays and shows the pause icon; after 500 ms the bar reads 500, so it
		// follows the player's position.
		button.performClick();
		assertEquals(R.drawable.mp_pause, shadowOf(button.getDrawable()).getCreatedFromResId());
		idle(500);
		assertEquals(500, seekBar.getProgress());
		button.performClick();
		assertEquals(R.drawable.mp_play, shadowOf(button.getDrawable()).getCreatedFromResId());

		// Setting progress to 1500 and then lifting a touch seeks the player; playing for 100 ms
		// from there gives 1500 + 100 = 1600.
		seekBar.setProgress(1500);
		seekBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
		button.performClick();
		idle(100);
		assertEquals(1600, seekBar.getProgress());
		// 1000 ms more would reach 2600, past the 2050 ms length, so playback has completed and
		// the screen is back to the play icon and 0.
		idle(1000);
		assertEquals(R.drawable.mp_play, shadowOf(button.getDrawable()).getCreatedFromResId());
		assertEquals(0, seekBar.getProgress());
	}

	@Test
	public void aboutShowsItsPartsWithWorkingLinks() {
		About about = open(list().get(), 13, About.class).get();
		assertEquals(SeiyedolSajedin.contenttitle[13], ((TextView) about.findViewById(R.id.abttitle)).getText().toString());
		// The five About views show contenttext entries 13 to 17, in this order.
		int[] parts = {R.id.abtcontenttitle, R.id.abttext, R.id.abttextz, R.id.abtsuntext, R.id.abtsuntitletext};
		for (int k = 0; k < parts.length; k++) {
			assertEquals(html(13 + k), ((TextView) about.findViewById(parts[k])).getText().toString());
		}
		TextView linked = about.findViewById(R.id.abttextz);
		// abttextz's HTML yields exactly one link span, and LinkMovementMethod is what makes that
		// link respond to taps.
		assertEquals(1, ((Spanned) linked.getText()).getSpans(0, linked.length(), URLSpan.class).length);
		assertTrue(linked.getMovementMethod() instanceof LinkMovementMethod);
	}

	@Test
	public void eachScreenOpensSettingsAndShowsANewFontSizeOnResume() {
		ActivityController<SeiyedolSajedin> list = list();
		// The list, a chapter and About stay alive, so each can be resumed after the font size
		// changes.
		ActivityController<?>[] screens = {list, open(list.get(), 5, Content.class), open(list.get(), 13, About.class)};
		for (ActivityController<?> screen : screens) {
			Activity activity = (Activity) screen.get();
			RoboMenu menu = new RoboMenu(activity);
			// The menu is created and prepared by hand, as the framework would do, so its Settings
			// item can be checked and selected.
			activity.onCreateOptionsMenu(menu);
			activity.onPrepareOptionsMenu(menu);
			assertEquals(PersianReshape.reshape(app.getString(R.string.optionmenusetting)),
					menu.findItem(R.id.optionmenu_setting).getTitle().toString());
			assertTrue(activity.onOptionsItemSelected(menu.findItem(R.id.optionmenu_setting)));
			assertEquals(Setting.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}

		// A separate Setting screen reads and changes the preferences that the other screens
		// share.
		Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
		ListPreference fontsize = (ListPreference) setting.findPreference("fontsize");
		assertEquals(PersianReshape.reshape(app.getString(R.string.optionmenusettingfontsize)), fontsize.getTitle().toString());
		assertArrayEquals(app.getResources().getStringArray(R.array.fontsize_value), fontsize.getEntryValues());
		// Defaults: font size 16 and update check on.
		assertEquals("16", fontsize.getValue());
		assertTrue(((CheckBoxPreference) setting.findPreference("updatechecker")).isChecked());
		// The screens are paused and resumed below, and afterwards each shows 20.
		fontsize.setValue("20");

		for (ActivityController<?> screen : screens) {
			screen.pause().resume();
		}
		ListView lv = list.get().findViewById(R.id.mainlist);
		assertEquals(20f, ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.menutext)).getTextSize(), 0f);
		assertEquals(20f, ((TextView) ((Activity) screens[1].get()).findViewById(R.id.contenttext)).getTextSize(), 0f);
		assertEquals(20f, ((TextView) ((Activity) screens[2].get()).findViewById(R.id.abttext)).getTextSize(), 0f);
	}
}
