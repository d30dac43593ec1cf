package lib.system.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * An empty spacer, size x size pixels until change() resizes it.
 */
public class ViewPadding extends View {
	
	public ViewPadding(Context context, int size) {
		super(context);
		setLayoutParams(new ViewGroup.LayoutParams(size, size));
	}
	
	/**
	 * Edits the params in place: a parent may have swapped in its own LayoutParams type.
	 */
	public void change(int w, int h) {
		ViewGroup.LayoutParams lp = getLayoutParams();
		lp.width = w;
		lp.height = h;
		setLayoutParams(lp);
	}
}
