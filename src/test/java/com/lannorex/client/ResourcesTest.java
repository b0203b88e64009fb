/*
 * Loads the app's resources under Robolectric and checks them by reflection over the generated R
 * classes. It checks that ids resolve back to their package, type and name, that drawables and
 * mipmaps open, that bundled raw fonts carry a TrueType header, and that the locales config names
 * English. It also checks fixed library settings. All tests read through the shared context and
 * Resources fields.
 */
package com.lannorex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import java.io.DataInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyFieldOfBothRClassesResolvesToItsTypeAndName() throws Exception {
    // The assert requires ids from coil3.core.R, not just the app's R, to resolve under this app's
    // package name.
    for (Class<?> r : new Class<?>[] {R.class, coil3.core.R.class}) {
      for (Class<?> type : r.getClasses()) {
        for (Field field : type.getFields()) {
          int id = field.getInt(null);
          String name = field.getName();
          assertEquals(name, "com.lannorex.client", res.getResourcePackageName(id));
          assertEquals(name, type.getSimpleName(), res.getResourceTypeName(id));
          // R replaces dots in style names with underscores, so the field Theme_App_SplashScreen
          // is compared against the entry name Theme.App.SplashScreen.
          assertEquals(type.getSimpleName().equals("style") ? name.replace('_', '.') : name,
              res.getResourceEntryName(id));
        }
      }
    }
  }

  @Test
  public void everyDrawableAndMipmapOpens() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        // A missing id makes getDrawable throw Resources.NotFoundException, which fails the test
        // as an error rather than through the assert.
        assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
      }
    }
  }

  @Test
  public void everyBundledFontIsARealTrueTypeFile() throws Exception {
    int fonts = 0;
    for (Field field : R.raw.class.getFields()) {
      // Only raw entries with "_fonts_" in their name are opened and counted.
      if (field.getName().contains("_fonts_")) {
        try (InputStream in = res.openRawResource(field.getInt(null))) {
          // readInt takes the first four bytes big-endian; a TrueType file starts with the sfnt
          // version 0x00010000.
          assertEquals(field.getName(), 0x00010000, new DataInputStream(in).readInt());
          // After the four header bytes, available() must report more than 10000 bytes left.
          assertTrue(field.getName(), in.available() > 10000);
        }
        fonts++;
      }
    }
    assertEquals(19, fonts);
  }

  @Test
  public void localesConfigListsEnglish() throws Exception {
    XmlResourceParser xml = res.getXml(R.xml.locales_config);
    String locale = null;
    // Each locale tag overwrites the value, so with several entries only the last one is compared.
    while (xml.next() != XmlResourceParser.END_DOCUMENT) {
      if (xml.getEventType() == XmlResourceParser.START_TAG && xml.getName().equals("locale")) {
        locale = xml.getAttributeValue("http://schemas.android.com/apk/res/android", "name");
      }
    }
    assertEquals("en", locale);
  }

  @Test
  public void librarySettingsPointAtThisMachine() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
    // getString returns the value as text, so the status bar flag is compared with the string
    // "false".
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
  }
}
