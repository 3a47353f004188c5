/*
 * Stand-in for the library pl.droidsonroids.gif:android-gif-drawable, written from the app's
 * callers, because the real library needs a native decoder library, which cannot load on the JVM.
 * The app inflates GifImageView from a layout and sets a GifDrawable on it; a plain ImageView does
 * both. Only what the app uses is provided.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An ImageView that can be declared in layouts under this name; it shows any drawable set on it. */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * Unlike the library, a GIF in android:src won't animate.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
