// Stand-in for Google's Mobile Ads SDK, which no registry here serves. It loads and shows no ads:
// initialize only reports completion to the listener, as the real SDK does once it is ready.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        listener.onInitializationComplete(new InitializationStatus() { });
    }
}
