/*
 * Stand-in for the library com.github.barteksc.pdfviewer (android-pdf-viewer; the fork
 * com.github.mhiew:android-pdf-viewer keeps this package), written from the app's callers, because
 * the real viewer renders through the native pdfium library, which cannot load on the JVM. This one
 * reads the file, counts its pages with a plain scan of the PDF objects and calls the listeners; it
 * draws nothing. Only what the app uses is provided.
 */
package com.github.barteksc.pdfviewer.listener;

/** Called when the current page changes (also once after loading, for the first shown page). */
public interface OnPageChangeListener {

    /**
     * @param page      the new current page, 0-based
     * @param pageCount number of pages of the document
     */
    void onPageChanged(int page, int pageCount);
}
