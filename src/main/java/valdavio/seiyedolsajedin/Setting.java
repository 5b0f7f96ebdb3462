/*
 * Loads the preference screen from R.xml.preferences, then replaces the titles of its fontsize and
 * updatechecker entries with the PersianReshape forms of their string resources.
 */
package valdavio.seiyedolsajedin;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Setting activity class: font size and update check
 */
public class Setting extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);

		// This must follow addPreferencesFromResource, which creates the preferences that
		// findPreference looks up by key.
		findPreference("fontsize").setTitle(PersianReshape.reshape(getString(R.string.optionmenusettingfontsize)));
		findPreference("updatechecker").setTitle(PersianReshape.reshape(getString(R.string.optionmenusettingupdatechecker)));
	}
}
