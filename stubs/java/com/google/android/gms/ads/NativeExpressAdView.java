/*
 * Stand-in for Google Mobile Ads, which no registry here serves. There is no ad server: every load
 * ends in onAdFailedToLoad, posted to the main thread, and nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }
}
