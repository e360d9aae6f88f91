/*
 * Stand-in for the Calligrapher library, which no registry reachable here serves. It sets the
 * typeface read from an asset path on every TextView under an activity or a view.
 */
package me.anwarshahriar.calligrapher;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Calligrapher {
    private final Context context;

    public Calligrapher(Context context) {
        this.context = context;
    }

    /** The flag of the library's signature (include the action bar) has no effect here. */
    public void setFont(Activity activity, String fontPath, boolean includeActionBar) {
        setFont(activity.getWindow().getDecorView(), fontPath);
    }

    public void setFont(View view, String fontPath) {
        apply(view, Typeface.createFromAsset(context.getAssets(), fontPath));
    }

    private static void apply(View view, Typeface typeface) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                apply(group.getChildAt(i), typeface);
            }
        }
    }
}
