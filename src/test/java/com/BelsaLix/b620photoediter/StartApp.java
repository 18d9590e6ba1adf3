/*
 * Asserts nothing: it fails only if no launcher activity resolves, because get(0) throws on an
 * empty list, or if the screen cannot be built. The output lists the text of every TextView in the
 * window.
 */
package com.BelsaLix.b620photoediter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: opens the launcher screen that the manifest names, under Robolectric, and prints what it offers. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        // Class.forName and asSubclass turn the resolved manifest entry into an Activity class
        // that Robolectric can build.
        Activity screen = Robolectric.buildActivity(Class.forName(info.activityInfo.name).asSubclass(Activity.class)).setup().get();
        System.out.println(app.getString(R.string.app_name) + ": " + info.activityInfo.name + " offers:");
        print(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first, parents before children, so the printed texts follow layout
     * order.
     */
    private static void print(View view) {
        if (view instanceof TextView) System.out.println("  [" + ((TextView) view).getText() + "]");
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
