/*
 * Stand-in for the library com.github.barteksc.pdfviewer (android-pdf-viewer; the fork
 * com.github.mhiew:android-pdf-viewer keeps this package), written from the app's callers, because
 * the real viewer renders through the native pdfium library, which cannot load on the JVM. This one
 * reads the file, counts its pages with a plain scan of the PDF objects and calls the listeners; it
 * draws nothing. Only what the app uses is provided.
 */
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

/** A small box at the right edge of the PDFView showing the current page number. */
public class DefaultScrollHandle extends RelativeLayout implements ScrollHandle {

    private final TextView textView;
    private PDFView pdfView;

    /**
     * Unlike the library's handle, which follows scrolling and can be dragged, this box stays
     * fixed at the top right.
     */
    public DefaultScrollHandle(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        if (this.pdfView == pdfView) {
            return;
        }
        destroyLayout();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pdfView.addView(this, params);
        this.pdfView = pdfView;
    }

    @Override
    public void destroyLayout() {
        if (pdfView != null) {
            pdfView.removeView(this);
            pdfView = null;
        }
    }

    @Override
    public void setPageNum(int pageNum) {
        textView.setText(String.valueOf(pageNum));
    }
}
