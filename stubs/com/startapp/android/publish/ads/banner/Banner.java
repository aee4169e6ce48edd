// Plain stand-in for StartApp's banner view (the ad service is not served and is not rebuilt): a view
// that a layout can inflate, showing no ad, that hideBanner() hides.
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Banner extends View {
    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void hideBanner() {
        setVisibility(GONE);
    }
}
