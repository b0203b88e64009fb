/*
 * Checks under Robolectric that the package's launch intent opens MainActivity. It then checks
 * that the manifest gives the activity the splash theme before creation, and that after onCreate
 * the window background, EditText background, app label and launcher icon match the app's
 * resources.
 */
package com.lannorex.client;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.ColorDrawable;
import android.widget.EditText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  @Test
  public void launcherStartsMainActivityFromSplashIntoAppTheme() throws Exception {
    // getLaunchIntentForPackage returns null when no activity has a launcher filter, so the next
    // line would then throw NullPointerException instead of failing an assert.
    Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
        .getLaunchIntentForPackage("com.lannorex.client");
    assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());

    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch);
    MainActivity activity = controller.get();
    // Read before create(): this is the manifest's theme, which is in effect until onCreate calls
    // setTheme.
    assertEquals(R.style.Theme_App_SplashScreen,
        activity.getPackageManager().getActivityInfo(launch.getComponent(), 0).getThemeResource());

    // create() runs onCreate; the cast on the next line throws ClassCastException if the window
    // background is not a plain color.
    controller.create();
    ColorDrawable window = (ColorDrawable) activity.getWindow().getDecorView().getBackground();
    assertEquals(activity.getColor(R.color.app_window_background), window.getColor());
    // Built after create, so it takes its default background from the activity's current theme.
    EditText text = new EditText(activity);
    assertEquals(R.drawable.rn_edit_text_material,
        shadowOf(text.getBackground()).getCreatedFromResId());

    ApplicationInfo info = activity.getApplicationInfo();
    assertEquals(activity.getString(R.string.app_name), info.loadLabel(activity.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
  }
}
