/*
 * Stand-in for the library io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter
 * 2.0.0 API), written from the app's callers, because no version of that library is served by any
 * package registry reachable from this build. Only what the app uses is provided.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

/** A {@link Section} that always shows its content items (the app's sections all extend this). */
public abstract class StatelessSection extends Section {

    public StatelessSection(SectionParameters sectionParameters) {
        super(sectionParameters);
    }
}
