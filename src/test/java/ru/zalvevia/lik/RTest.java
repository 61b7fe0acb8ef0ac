/*
 * Robolectric tests that load the app's real resources and check, via reflection over every
 * generated R field, that each id maps back to its own package, type and entry name, that raw
 * files, drawables and mipmaps actually load, and that the manifest label, themes and a few string
 * and integer values match fixed expectations.
 */
package ru.zalvevia.lik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdResolvesToItsResource() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        int id = field.getInt(null);
        String name = "ru.zalvevia.lik:" + type.getSimpleName() + "/" + field.getName();
        // Entry names with dots map to R fields with underscores, so Theme.App.SplashScreen
        // becomes Theme_App_SplashScreen before comparison.
        assertEquals(name, res.getResourcePackageName(id) + ":" + res.getResourceTypeName(id) + "/"
            + res.getResourceEntryName(id).replace('.', '_'));
        if (type == R.raw.class) {
          try (InputStream in = res.openRawResource(id)) {
            // Reading the whole stream makes any unreadable raw file fail the test by throwing.
            in.readAllBytes();
          }
        } else if (type == R.drawable.class || type == R.mipmap.class) {
          assertNotNull(name, res.getDrawable(id, null));
        }
      }
    }
  }

  @Test
  public void applicationComesFromTheManifest() {
    assertEquals("lik", app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    assertEquals(R.style.AppTheme, app.getApplicationInfo().theme);
  }

  @Test
  public void splashThemeSetsBackgroundAndInheritsAppTheme() {
    Resources.Theme theme = res.newTheme();
    // Passing true lets the splash style override anything already in the new theme.
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray a = theme.obtainStyledAttributes(
        new int[] {android.R.attr.windowBackground, android.R.attr.colorPrimary});
    assertEquals(res.getColor(R.color.splashscreen_background, null), a.getColor(0, 0));
    // Index 1 follows the attribute array order, so this is colorPrimary.
    assertEquals(0xff023c69, a.getColor(1, 0));
  }

  @Test
  public void valuesReadThroughR() {
    assertEquals("1.0.0", res.getString(R.string.expo_runtime_version));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }
}
