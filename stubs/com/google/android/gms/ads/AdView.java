package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** Stand-in for the banner ad view (no ad served): an empty view. */
public class AdView extends View {
	public AdView(Context context) { super(context); }
	public void setAdSize(AdSize size) {}
	public void setAdUnitId(String id) {}
	public void loadAd(AdRequest request) {}
	public void pause() {}
	public void resume() {}
	public void destroy() {}
}
