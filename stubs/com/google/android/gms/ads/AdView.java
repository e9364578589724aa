/*
 * Stand-in for the ads SDK's AdView (not served here): a plain view that keeps its listener and the
 * last ad request. No ad is fetched or shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener mAdListener;
    private AdRequest mAdRequest;

    public AdView(Context pContext, AttributeSet pAttributeSet) {
        super(pContext, pAttributeSet);
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    public void setAdListener(AdListener pAdListener) {
        mAdListener = pAdListener;
    }

    public AdRequest getAdRequest() {
        return mAdRequest;
    }

    public void loadAd(AdRequest pAdRequest) {
        mAdRequest = pAdRequest;
    }
}
