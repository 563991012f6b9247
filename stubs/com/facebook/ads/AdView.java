// Stand-in for the Audience Network ad SDK (an ad service, not rebuilt): it serves no ad.
// The banner is a plain empty view, with nothing to release on destroy().
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
