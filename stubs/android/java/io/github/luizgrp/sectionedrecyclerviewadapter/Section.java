/*
 * Stand-in for the library io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter
 * 2.0.0 API), written from the app's callers, because no version of that library is served by any
 * package registry reachable from this build. Only what the app uses is provided.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One block of rows in a {@link SectionedRecyclerViewAdapter}: an optional header, then
 * {@link #getContentItemsTotal()} items, then an optional footer. The adapter inflates the layouts
 * named in the {@link SectionParameters}, asks the section for the holders and lets it bind them.
 */
public abstract class Section {

    private final int itemResourceId;
    private final Integer headerResourceId;
    private final Integer footerResourceId;

    /** Note: must not call overridable methods, subclass fields are not initialised yet. */
    public Section(SectionParameters sectionParameters) {
        this.itemResourceId = sectionParameters.itemResourceId;
        this.headerResourceId = sectionParameters.headerResourceId;
        this.footerResourceId = sectionParameters.footerResourceId;
    }

    /** Number of content items (header and footer not counted). */
    public abstract int getContentItemsTotal();

    /** Builds the holder for a freshly inflated item view. */
    public abstract RecyclerView.ViewHolder getItemViewHolder(View view);

    /** Binds the item at {@code position} (0-based inside this section). */
    public abstract void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position);

    /** Builds the holder for the header view; sections with a header override this. */
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // The library throws UnsupportedOperationException here and in getFooterViewHolder when
        // they are not overridden; this stub returns a bare holder instead.
        return new PlainViewHolder(view);
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        // nothing to bind by default
    }

    /** Builds the holder for the footer view; sections with a footer override this. */
    public RecyclerView.ViewHolder getFooterViewHolder(View view) {
        return new PlainViewHolder(view);
    }

    public void onBindFooterViewHolder(RecyclerView.ViewHolder holder) {
        // nothing to bind by default
    }

    // ---- used by SectionedRecyclerViewAdapter ----

    final boolean hasHeaderRow() {
        return headerResourceId != null;
    }

    final boolean hasFooterRow() {
        return footerResourceId != null;
    }

    final int itemLayout() {
        return itemResourceId;
    }

    final int headerLayout() {
        return headerResourceId;
    }

    final int footerLayout() {
        return footerResourceId;
    }

    /** Rows this section occupies in the adapter right now. */
    final int rowCount() {
        return (hasHeaderRow() ? 1 : 0) + getContentItemsTotal() + (hasFooterRow() ? 1 : 0);
    }

    private static final class PlainViewHolder extends RecyclerView.ViewHolder {
        PlainViewHolder(View itemView) {
            super(itemView);
        }
    }
}
