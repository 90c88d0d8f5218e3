package ru.ixrovex.mandelleffect;

import android.app.Activity;

/**
 * Stand-in for the app's ad banner. Ad services are not rebuilt here: it shows no ad and only
 * lets onCreate run.
 */
public class Ads {
    public static void showBanner(Activity activity) {
    }
}
