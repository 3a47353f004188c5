/*
 * Static helpers that pass runtime permission checks and notification channel construction
 * straight to the platform calls, with no version checks or state of their own.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities;

import android.app.NotificationChannel;

import androidx.fragment.app.FragmentActivity;

public final class ApiCompatHelper {

  public static int checkSelfPermission(
      FragmentActivity activity, String permission) {
    // Returns the platform result unchanged, PackageManager.PERMISSION_GRANTED or
    // PERMISSION_DENIED.
    return activity.checkSelfPermission(permission);
  }

  /**
   * This only builds the channel; it has no effect until registered with a NotificationManager.
   */
  public static NotificationChannel createNotificationChannel(String id, CharSequence name, int importance) {
    return new NotificationChannel(id, name, importance);
  }

  public static int checkSelfPermission(LoginActivity loginActivity, String permission) {
    return loginActivity.checkSelfPermission(permission);
  }
}
