package jaldedor.alumnos.muralweb.gaia.gmuralweb.utilidades;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.FragmentActivity;

/**
 * Bridge exposed to WebView JavaScript. Both constructors set mContext, which
 * AbrirVideo requires.
 */
public class WebAppInterface {
    Context mContext;
    ProgressDialog mProgress;
    FragmentActivity activity;

    /** Instancia de la clase */
    public WebAppInterface(Context c) {
        mContext = c;
    }
    public WebAppInterface(FragmentActivity a) {
        activity = a;
        mContext = a;
    }

    /** Abre el video indicado desde el código HTML */
    @JavascriptInterface
    public void AbrirVideo(String video) {
        try {
            Intent i = new Intent("android.intent.action.VIEW", Uri.parse("https://" + video));
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(i);
        } catch (ActivityNotFoundException n) {
            // The retry uses the same URI without NEW_TASK, so it throws again when no app can
            // handle it.
            Intent x = new Intent("android.intent.action.VIEW", Uri.parse("https://" + video));
            mContext.startActivity(x);
        }
    }
}
