/*
 * Full-screen ad layer whose constructor registers one full-screen spot with ImobileSdkAd and
 * starts fetching it. It is shown only through setVisibility(Activity, int), which sets the view's
 * own visibility and, for VISIBLE, asks the SDK to show the ad over the given activity.
 */
package lib.system.ad;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

public class ViewImobileAdBig extends FrameLayout {
    private final String INTERSTITIAL_PUBLISHER_ID = "PUBLISHER_ID";
    private final String INTERSTITIAL_MEDIA_ID = "MEDIA_ID";
    private final String INTERSTITIAL_SPOT_ID = "SPOT_ID";

    public ViewImobileAdBig(Activity activity) {
        super(activity);

        //インタースティシャルスポット登録
        ImobileSdkAd.registerSpotFullScreen(activity,
                INTERSTITIAL_PUBLISHER_ID,
                INTERSTITIAL_MEDIA_ID,
                INTERSTITIAL_SPOT_ID);

        //インタースティシャル取得の開始
        ImobileSdkAd.start(INTERSTITIAL_SPOT_ID);
    }

    /**
     * Empty, so plain setVisibility(int) calls leave this view unchanged.
     */
    @Override
    @Deprecated//代わりにsetVisibility(Activity, int)メソッドを使う
    public void setVisibility(int visibility) {
    }

    public void setVisibility(Activity activity, int visibility)
    {
        super.setVisibility(visibility);

        //表示を許可されたらインタースティシャルを立ち上げる
        if (visibility == View.VISIBLE) {
            ImobileSdkAd.showAd(activity, INTERSTITIAL_SPOT_ID);
        }
    }
}
