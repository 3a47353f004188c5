/*
 * Stand-in for the library com.github.barteksc.pdfviewer (android-pdf-viewer; the fork
 * com.github.mhiew:android-pdf-viewer keeps this package), written from the app's callers, because
 * the real viewer renders through the native pdfium library, which cannot load on the JVM. This one
 * reads the file, counts its pages with a plain scan of the PDF objects and calls the listeners; it
 * draws nothing. Only what the app uses is provided.
 */
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

/** A page indicator attached to a PDFView. */
public interface ScrollHandle {

    /** Attaches the handle to the view once the document is loaded. */
    void setupLayout(PDFView pdfView);

    /** Detaches the handle from its view. */
    void destroyLayout();

    /** @param pageNum the current page, 1-based */
    void setPageNum(int pageNum);
}
