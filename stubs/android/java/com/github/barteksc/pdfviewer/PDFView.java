/*
 * Stand-in for the library com.github.barteksc.pdfviewer (android-pdf-viewer; the fork
 * com.github.mhiew:android-pdf-viewer keeps this package), written from the app's callers, because
 * the real viewer renders through the native pdfium library, which cannot load on the JVM. This one
 * reads the file, counts its pages with a plain scan of the PDF objects and calls the listeners; it
 * draws nothing. Only what the app uses is provided.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A view that "opens" a PDF file: {@code fromFile(file)...load()} reads the file on the calling
 * thread and then, from the main looper (so never inside {@code load()} itself), calls the load
 * listener with the page count and the page-change listener with the default page, or the error
 * listener when the file cannot be read or is not a PDF.
 */
public class PDFView extends RelativeLayout {

    private static final String TAG = "PDFView";

    /** "/Type /Page" as a whole name (so not "/Pages"): the next char is whitespace, a delimiter or the end. */
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![^\\s()<>\\[\\]{}/%])");
    /** Start of a stream's data: the keyword "stream" (not "endstream") and its end of line. */
    private static final Pattern STREAM_START = Pattern.compile("(?<!end)stream\\r?\\n");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** Bumped by every load and by detaching, so callbacks of an older load are dropped. */
    private int loadGeneration;
    private ScrollHandle scrollHandle;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Starts configuring the display of a PDF file; nothing happens until {@link Configurator#load()}. */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDetachedFromWindow() {
        loadGeneration++;
        super.onDetachedFromWindow();
    }

    /** Fluent options of one load. The display options are accepted and have no visible effect. */
    public class Configurator {

        private final File file;
        private int defaultPage = 0;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal = false;
        private boolean annotationRendering = false;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageChangeListener onPageChangeListener;
        private OnErrorListener onErrorListener;
        private ScrollHandle scrollHandle;

        private Configurator(File file) {
            this.file = file;
        }

        /** @param defaultPage 0-based page shown first */
        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            this.annotationRendering = annotationRendering;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            this.scrollHandle = scrollHandle;
            return this;
        }

        /** Reads the file and reports the result to the listeners from the main looper. */
        public void load() {
            final int generation = ++loadGeneration;
            if (PDFView.this.scrollHandle != null) {
                PDFView.this.scrollHandle.destroyLayout();
                PDFView.this.scrollHandle = null;
            }
            int pages;
            try {
                // Unlike the library, which opens the document through pdfium in a background
                // task, this reads and counts on the calling thread; only the listener calls are
                // posted to the main looper.
                pages = countPages(readFile(file));
            } catch (final IOException | RuntimeException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (generation != loadGeneration) {
                            return;
                        }
                        if (onErrorListener != null) {
                            onErrorListener.onError(e);
                        } else {
                            Log.e(TAG, "load pdf error", e);
                        }
                    }
                });
                return;
            }
            final int pageCount = pages;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (generation != loadGeneration) {
                        return;
                    }
                    if (scrollHandle != null) {
                        PDFView.this.scrollHandle = scrollHandle;
                        scrollHandle.setupLayout(PDFView.this);
                    }
                    if (onLoadCompleteListener != null) {
                        onLoadCompleteListener.loadComplete(pageCount);
                    }
                    if (pageCount > 0) {
                        int page = Math.max(0, Math.min(defaultPage, pageCount - 1));
                        if (scrollHandle != null) {
                            scrollHandle.setPageNum(page + 1);
                        }
                        if (onPageChangeListener != null) {
                            onPageChangeListener.onPageChanged(page, pageCount);
                        }
                    }
                }
            });
        }
    }

    private static byte[] readFile(File file) throws IOException {
        if (file == null) {
            throw new IOException("No file given");
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Counts the page objects ("/Type /Page", not "/Pages") of a PDF, in the file text and inside
     * Flate-compressed object streams.
     *
     * @throws IOException if the data has no "%PDF-" header near its start
     */
    static int countPages(byte[] data) throws IOException {
        String text = new String(data, StandardCharsets.ISO_8859_1);
        int header = text.indexOf("%PDF-");
        if (header < 0 || header > 1024) {
            throw new IOException("File is not a PDF document");
        }
        int pages = countPageObjects(text);
        Matcher stream = STREAM_START.matcher(text);
        while (stream.find()) {
            int dataStart = stream.end();
            int dataEnd = text.indexOf("endstream", dataStart);
            if (dataEnd < 0) {
                break;
            }
            int objStart = text.lastIndexOf("obj", stream.start());
            String dictionary = objStart < 0 ? "" : text.substring(objStart, stream.start());
            if (dictionary.contains("/ObjStm") && dictionary.contains("/FlateDecode")) {
                String inflated = inflate(data, dataStart, dataEnd - dataStart);
                if (inflated != null) {
                    pages += countPageObjects(inflated);
                }
            }
        }
        return pages;
    }

    private static int countPageObjects(String text) {
        Matcher m = PAGE_OBJECT.matcher(text);
        int count = 0;
        while (m.find()) {
            count++;
        }
        return count;
    }

    /** zlib-inflates a stream's data; null if it is not valid zlib data. */
    private static String inflate(byte[] data, int offset, int length) {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(data, offset, length);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (DataFormatException e) {
            return null;
        } finally {
            inflater.end();
        }
    }
}
