/*
 * Reacts to geofence broadcasts by recording whether the device is inside the geofence and, on
 * entry, posting a notification. onReceive decodes the GeofencingEvent, drops errors and any
 * transition other than enter or exit, and writes "blnDispositivoEnGeovalla" to the
 * "guardar_datos" preferences file that the fragments also use. generateNotification picks the tap
 * target from "blnIconoModificado": an activity whose class name is built from the stored
 * "escuela" value, or LoginActivity. Each notification takes its id from the "id_notification"
 * counter, which is incremented after posting so later notifications do not replace earlier ones.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.models

import android.app.Notification
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofenceStatusCodes
import com.google.android.gms.location.GeofencingEvent
import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.GlobalNotificationBuilder
import jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades.NotificationUtil
import java.util.Locale

class GeofenceBroadcastReceiver() : BroadcastReceiver() {
    private lateinit var spfEditor: SharedPreferences.Editor
    /**
     * Both fields are assigned afresh for every handled event, so nothing carries over between
     * broadcasts.
     */
    private var sPreferences: SharedPreferences? = null

    /**
     * Handles geofence events. Entering notifies and sets "blnDispositivoEnGeovalla" to true;
     * leaving sets it to false.
     */
    override fun onReceive(context: Context?, intent: Intent) {
        //Implementar logicas para notificaciones, funciones extras en caso detecte que el dispositivo entro a la geovalla
        val geofencingEvent = GeofencingEvent.fromIntent(intent)
        if (geofencingEvent != null) {
            // On error the event is dropped before the stored membership flag is touched.
            if (geofencingEvent.hasError()) {
                val errorMessage: String =
                    GeofenceStatusCodes.getStatusCodeString(geofencingEvent.errorCode)
                return
            }

            val geofenceTransition = geofencingEvent.geofenceTransition
            // Test that the reported transition was of interest.
            if (geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER || geofenceTransition == Geofence.GEOFENCE_TRANSITION_EXIT) {
                if (context != null) {
                    val blnEntro = geofenceTransition == Geofence.GEOFENCE_TRANSITION_ENTER
                    // The notification is posted before the flag is written; an exit event writes
                    // false without notifying.
                    if (blnEntro) generateNotification(context)
                    sPreferences = context.getSharedPreferences("guardar_datos",Context.MODE_PRIVATE)
                    spfEditor = sPreferences!!.edit()
                    spfEditor.putBoolean("blnDispositivoEnGeovalla", blnEntro)
                    // commit is synchronous, so the flag is stored before onReceive returns.
                    spfEditor.commit()
                }
            }
        }

    }


    /**
     * Builds and posts the arrival notification, then advances the stored notification id.
     */
    private fun generateNotification(context: Context) {
        val spfPreferencias = context.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE)

        val channelId: String = NotificationUtil.createNotificationChannel(context)

        val NOTIFICATION_TEXT =
            "Botón Ya llegue habilitado";
        val NOTIFICATION_TITLE = "Detectamos que estas cerca del plantel";

        // Create the style
        val bigTextStyle: NotificationCompat.Style =
                NotificationCompat.BigTextStyle().bigText(NOTIFICATION_TEXT)
                        .setBigContentTitle(NOTIFICATION_TITLE)
        val stackBuilder = TaskStackBuilder.create(context)
        val intent: Intent
        val soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        // Starts at 0 when the counter has never been stored.
        val notification_id = spfPreferencias.getInt("id_notification", 0)
        val blnIconoModificado = spfPreferencias.getBoolean("blnIconoModificado", false)

        // Activity class name derived from the school name
        val nombreActividad = spfPreferencias.getString("escuela", "")!!
                .replace(" ", "")
                .trim { it <= ' ' }
                .lowercase(Locale.getDefault())

        // Example: "escuela" = "San Juan" becomes "sanjuan", so the target is
        // "<package>.Activities.sanjuan". That class must be declared as an activity in the
        // manifest for addParentStack to resolve it.
        if (blnIconoModificado) {
            val nombreClase =
                    "${context.packageName}.Activities.${nombreActividad}"
            val componentName = ComponentName(context.packageName, nombreClase)
            intent = Intent()
            intent.component = componentName

            stackBuilder!!.addParentStack(componentName)
        } else {
            intent = Intent(context, LoginActivity::class.java)
            stackBuilder!!.addParentStack(LoginActivity::class.java)
        }

        // The same extras and flags go to either target activity.
        intent.putExtra("Notificacion", true)
        intent.putExtra("tipo", 33)
        intent.putExtra("MensajePermiso", "${NOTIFICATION_TEXT}test not");
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's non-activity
        // context; CLEAR_TASK discards whatever task the app already had.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        stackBuilder.addNextIntent(intent)

        val resultPendingIntent: PendingIntent =
                if (blnIconoModificado) {
                    // Using notification_id as the request code gives each notification its own
                    // PendingIntent instead of overwriting the previous one.
                    stackBuilder.getPendingIntent(
                            notification_id,
                            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )!!


                } else {
                    // In this branch only the single intent is wrapped, with request code 0. From
                    // Android 12 (S) a mutability flag is mandatory, so FLAG_IMMUTABLE is used;
                    // earlier versions use FLAG_CANCEL_CURRENT, which replaces any earlier
                    // PendingIntent with request code 0.
                    val pendingIntentFlags: Int =
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                PendingIntent.FLAG_IMMUTABLE
                            } else {
                                PendingIntent.FLAG_CANCEL_CURRENT
                            }

                    PendingIntent.getActivity(
                            context,
                            0,
                            intent,
                            pendingIntentFlags
                    )

                }


        // Create the notification
        val notificationCompatBuilder = NotificationCompat.Builder(context.applicationContext, channelId)

        // The builder instance is handed over before being configured and built below.
        GlobalNotificationBuilder.setNotificationCompatBuilderInstance(notificationCompatBuilder)
        val notification = notificationCompatBuilder
                .setStyle(bigTextStyle)
                .setContentTitle(NOTIFICATION_TITLE)
                .setContentText(NOTIFICATION_TEXT)
                .setSmallIcon(R.drawable.icononofi)
                .setLargeIcon(
                        BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.icononofi
                        )
                )
                .setContentIntent(resultPendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setColor(ContextCompat.getColor(context.applicationContext, R.color.colorPrimary))
                .setCategory(Notification.CATEGORY_REMINDER)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setAutoCancel(true)
                .setVibrate(longArrayOf(1000, 1000))
                .setSound(soundUri)
                .build()

        // Posting with an id still on screen would replace that notification, which is why the
        // counter is advanced next.
        NotificationManagerCompat.from(context).notify(notification_id, notification)

        val spf = context.getSharedPreferences("guardar_datos", Context.MODE_PRIVATE)
        val editor = spf.edit()
        // Example: a stored counter of 4 posts this notification as id 4 and stores 5 for the next
        // one; apply writes asynchronously.
        editor.putInt("id_notification", notification_id + 1)
        editor.apply()
    }


}
