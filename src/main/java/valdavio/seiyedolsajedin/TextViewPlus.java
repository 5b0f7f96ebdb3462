/*
 * A TextView that, when inflated with a customFont attribute, loads that asset path as its
 * typeface; without the attribute it keeps the default typeface.
 */
package valdavio.seiyedolsajedin;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that uses the font from assets/ named by its customFont attribute
 */
public class TextViewPlus extends TextView {

	public TextViewPlus(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextViewPlus);
		String customFont = a.getString(R.styleable.TextViewPlus_customFont);
		if (customFont != null) {
			setTypeface(Typeface.createFromAsset(context.getAssets(), customFont));
		}
		// recycle hands the TypedArray back once the font name has been read; it must not be used
		// after this.
		a.recycle();
	}
}
