/*
 * Stand-in for the library pl.droidsonroids.gif:android-gif-drawable, written from the app's
 * callers, because the real GifDrawable needs its native decoder library, which cannot load on the
 * JVM (under Robolectric its constructor fails with ExceptionInInitializerError). This one shows the
 * first frame only, decoded with BitmapFactory; it does not animate. Only what the app uses is
 * provided.
 */
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** A drawable showing the first frame of a GIF resource. */
public class GifDrawable extends BitmapDrawable {

    /**
     * @param res resources to read from
     * @param id  id of a raw or drawable resource holding GIF data
     * @throws Resources.NotFoundException if the resource does not exist
     * @throws IOException if it cannot be read, is not GIF data, or its first frame cannot be decoded
     */
    public GifDrawable(Resources res, int id) throws Resources.NotFoundException, IOException {
        // The library's GifDrawable extends Drawable and implements Animatable; this one is a
        // BitmapDrawable with no start() or stop().
        super(res, decodeFirstFrame(res, id));
    }

    private static Bitmap decodeFirstFrame(Resources res, int id) throws IOException {
        TypedValue value = new TypedValue();
        byte[] data;
        try (InputStream in = res.openRawResource(id, value)) {
            data = readAll(in);
        }
        if (!isGif(data)) {
            throw new IOException("Resource 0x" + Integer.toHexString(id) + " is not GIF data");
        }
        Bitmap frame = BitmapFactory.decodeResourceStream(res, value, new ByteArrayInputStream(data), null, null);
        if (frame == null) {
            throw new IOException("Could not decode GIF resource 0x" + Integer.toHexString(id));
        }
        return frame;
    }

    /** GIF files start with the signature "GIF87a" or "GIF89a". */
    private static boolean isGif(byte[] data) {
        if (data.length < 6 || data[0] != 'G' || data[1] != 'I' || data[2] != 'F' || data[3] != '8') {
            return false;
        }
        return (data[4] == '7' || data[4] == '9') && data[5] == 'a';
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
