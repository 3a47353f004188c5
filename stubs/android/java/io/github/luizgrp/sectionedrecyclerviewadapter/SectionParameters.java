/*
 * Stand-in for the library io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter
 * 2.0.0 API), written from the app's callers, because no version of that library is served by any
 * package registry reachable from this build. Only what the app uses is provided.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** Layout resource ids of one section: the item layout, plus optional header and footer layouts. */
public final class SectionParameters {

    final int itemResourceId;
    /** null when the section has no header. */
    final Integer headerResourceId;
    /** null when the section has no footer. */
    final Integer footerResourceId;

    private SectionParameters(Builder builder) {
        this.itemResourceId = builder.itemResourceId;
        this.headerResourceId = builder.headerResourceId;
        this.footerResourceId = builder.footerResourceId;
    }

    public static class Builder {
        private final int itemResourceId;
        private Integer headerResourceId;
        private Integer footerResourceId;

        /** @param itemResourceId layout inflated for every content item of the section */
        public Builder(int itemResourceId) {
            this.itemResourceId = itemResourceId;
        }

        /** Gives the section a header row inflated from this layout. */
        public Builder headerResourceId(int headerResourceId) {
            this.headerResourceId = headerResourceId;
            return this;
        }

        /** Gives the section a footer row inflated from this layout. */
        public Builder footerResourceId(int footerResourceId) {
            this.footerResourceId = footerResourceId;
            return this;
        }

        public SectionParameters build() {
            return new SectionParameters(this);
        }
    }
}
