/*
 * Turns incoming push data messages into local notifications by overriding handleIntent, so the
 * default dispatch to onMessageReceived is bypassed for them. Token refreshes and other message
 * types still go through the base class, and onNewToken saves the token in the "push" preferences.
 * The title, body and numeric Tipo come from the intent extras, and generateGeneralNotification
 * posts a notification whose tap opens LoginActivity or the school-named component with extras
 * chosen by Tipo. A counter in the "guardar_datos" preferences gives each notification its own id
 * and request code, and nothing is posted when no login data is saved.
 */
package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import jaldedor.alumnos.muralweb.gaia.gmuralweb.Activities.LoginActivity;
import jaldedor.alumnos.muralweb.gaia.gmuralweb.R;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private NotificationManagerCompat mNotificationManagerCompat;
    /**
     * Assigned in handleIntent, which must happen before generateGeneralNotification reads it.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        // InicioActivity registra el dispositivo con este token
        getSharedPreferences("push", MODE_PRIVATE).edit().putString("token", s).apply();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Only logs; messages with a null or "gcm" type are consumed by handleIntent and never
        // dispatched here.
        Log.e("NOTIFICATION", remoteMessage.getData().toString());
    }

    @Override
    public void handleIntent(Intent intent) {
        String strTipoMensaje = intent.getStringExtra("message_type");
        // The NEW_TOKEN action reaches onNewToken through the base class, as does any message_type
        // other than "gcm"; a null type or "gcm" is handled below.
        if ("com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())
                || (strTipoMensaje != null && !"gcm".equals(strTipoMensaje))) {
            super.handleIntent(intent);
            return;
        }
        Bundle bundle = intent.getExtras();
        String strTitle = "Jaldedor notification";
        String strBody = "Tienes una nueva notificación";
        // 0 es comunicados de usuario, 1 es evento escolar,
        // 15 es estado de cuenta
        // 30 a 33 son comunicados de permiso
        int intTipo = -1;

        // The defaults above apply only when there are no extras; otherwise the extras' title and
        // body replace them.
        if (bundle != null){
            try {
                String strTipo;
                strBody = bundle.getString("gcm.notification.body");
                strTitle = bundle.getString("gcm.notification.title");
                strTipo = bundle.getString("Tipo");
                // If Tipo is missing or not a number, the exception is caught after title and body
                // are read and intTipo stays -1, which matches no case in the switch below.
                intTipo = Integer.parseInt(strTipo);

            } catch (Exception e){
                e.printStackTrace();
            }
        }

        preferences = getSharedPreferences("guardar_datos", Context.MODE_PRIVATE);

        generateGeneralNotification(strTitle, strBody, intTipo, bundle);
    }

    private void generateGeneralNotification(String strTitle, String strBody, int intTipo, Bundle bundle){
        String channelId, strAluLlave, strEveLlave, strPkg, strComponentName, strAviLlave;
        Integer id_notif;
        NotificationCompat.BigTextStyle bigTextStyle;
        TaskStackBuilder stackBuilder;
        Uri sound;

        try {

            String strGuardado = preferences.getString("guardado", null);
            String strUsuario = preferences.getString("username", null);
            String strEscuela = preferences.getString("escuela", null);
            String strClave = preferences.getString("password", null);

            // All four values missing means no saved login, so no notification is posted.
            if (strGuardado == null && strUsuario == null && strEscuela == null && strClave == null){
                return;
            }

            // Returns null below API 26, where NotificationCompat ignores the channel id.
            channelId = NotificationUtil.createNotificationChannel(this);

            bigTextStyle = new NotificationCompat.BigTextStyle()
                    .bigText(strBody)
                    .setBigContentTitle(strTitle);

            stackBuilder = TaskStackBuilder.create(this);
            sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The stored counter serves as both notification id and PendingIntent request code;
            // for example the first notification uses 0 and stores 1 for the next.
            id_notif = preferences.getInt("id_notification",0);

            boolean blnIconoModificado = preferences.getBoolean("blnIconoModificado",false);
            String strNombreAlternativoIcono = preferences.getString("escuela","").replace(" ","").trim().toLowerCase();

            Intent intent;

            if (blnIconoModificado){
                strPkg = getPackageName();
                strComponentName = strPkg + ".Activities." + strNombreAlternativoIcono;
                ComponentName cptActEscuela = new ComponentName(strPkg, strComponentName);
                intent = new Intent();
                intent.setComponent(cptActEscuela);
                // Adds the parent activities declared for that component in the manifest as the
                // back stack.
                stackBuilder.addParentStack(cptActEscuela);
            } else {
                intent = new Intent(this,LoginActivity.class);
                stackBuilder.addParentStack(LoginActivity.class);
            }

            intent.putExtra("Notificacion", true);
            intent.putExtra("tipo", intTipo);

            // With a null bundle this throws, the outer catch logs it and no notification is
            // posted.
            strAluLlave = bundle.getString("AluLlave");

            // Types 30 to 33 share one branch that only adds the body; -1 and other types add no
            // extra here.
            switch (intTipo){
                case 0:
                    strAviLlave = bundle.getString("AviLlave");

                    intent.putExtra("AviLlave", strAviLlave);
                    intent.putExtra("AluLlave", strAluLlave);
                    break;
                case 1:
                    strEveLlave = bundle.getString("EveLlave");

                    intent.putExtra("AluLlave", strAluLlave);
                    intent.putExtra("EveLlave", strEveLlave);
                    break;
                case 15: //estado de Cuenta
                    intent.putExtra("AluLlave", strAluLlave);
                    intent.putExtra("MensajeEdoCuenta", strBody);
                    break;
                case 30:
                case 31:
                case 32:
                case 33:
                    intent.putExtra("MensajePermiso", strBody);
                    break;
            }

            // Starting from the notification clears any existing task so the target opens as a
            // fresh root.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            stackBuilder.addNextIntent(intent);

            int pendingIntentFlags = 0x0;

            // From API 31 a PendingIntent must state its mutability, so FLAG_MUTABLE is used there
            // instead of FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
            } else {
                pendingIntentFlags = PendingIntent.FLAG_MUTABLE;
            }


            PendingIntent PendIntent;

            // Each notification uses its own id as request code, so its tap keeps its own extras.
            if (blnIconoModificado) {
                // Only the school-component path goes through stackBuilder, so only it gets the
                // parent back stack.
                PendIntent = stackBuilder.getPendingIntent(id_notif, pendingIntentFlags);
            } else {
                PendIntent = PendingIntent.getActivity (this, id_notif, intent,
                        pendingIntentFlags);
            }

            NotificationCompat.Builder notificationCompatBuilder =
                    new NotificationCompat.Builder(getApplicationContext(), channelId);
            // Stores the latest builder globally, replacing the one from any previous
            // notification.
            GlobalNotificationBuilder.setNotificationCompatBuilderInstance(notificationCompatBuilder);

            final Notification notification = notificationCompatBuilder
                    .setStyle(bigTextStyle)
                    .setContentTitle(strTitle)
                    .setContentText(strBody)
                    .setSmallIcon(R.drawable.icononofi)
                    .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.icononofi))
                    .setContentIntent(PendIntent)
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setColor(ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary))
                    .setCategory(Notification.CATEGORY_REMINDER)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setAutoCancel(true)
                    .setVibrate(new long[]{1000, 1000})
                    .setSound(sound)
                    .build();

            mNotificationManagerCompat = NotificationManagerCompat.from(this);
            mNotificationManagerCompat.notify(id_notif, notification);

            editor = getSharedPreferences("guardar_datos", Context.MODE_PRIVATE).edit();

            // Incremented only after a successful notify; an exception earlier leaves the counter
            // unchanged, so the next message reuses the id.
            editor.putInt("id_notification", id_notif + 1);
            editor.apply();
        } catch(Exception e){
            e.printStackTrace();
        }
    }
}
