package com.valrelio.valrelio.helpers;

import android.content.res.Resources;

/**
 * The main screen's own Resources, over the same assets, metrics and configuration as the
 * activity's.
 */
public class Res extends Resources {
    public Res(Resources original) {
        super(original.getAssets(), original.getDisplayMetrics(), original.getConfiguration());
    }
}
