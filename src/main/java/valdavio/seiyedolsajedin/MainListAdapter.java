/*
 * Backs the main list: ArrayAdapter fills the menutext view of R.layout.row with each title, and
 * getView then gives that view the font size passed to the constructor.
 */
package valdavio.seiyedolsajedin;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Main list adapter: each title in R.layout.row's menutext at the font size
 */
public class MainListAdapter extends ArrayAdapter<String> {

	private Integer FontSize;

	public MainListAdapter(Context context, String[] titles, Integer fontSize) {
		super(context, R.layout.row, R.id.menutext, titles);
		FontSize = fontSize;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The size is set on every call, so a reused convertView never keeps a size from before.
		View row = super.getView(position, convertView, parent);
		((TextView) row.findViewById(R.id.menutext)).setTextSize(FontSize);
		return row;
	}
}
