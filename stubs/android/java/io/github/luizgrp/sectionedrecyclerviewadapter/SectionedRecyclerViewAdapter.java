/*
 * Stand-in for the library io.github.luizgrp.sectionedrecyclerviewadapter (SectionedRecyclerViewAdapter
 * 2.0.0 API), written from the app's callers, because no version of that library is served by any
 * package registry reachable from this build. Only what the app uses is provided.
 */
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A RecyclerView adapter that shows its sections one after another, in the order they were added;
 * each section contributes its header (if any), its content items, then its footer (if any).
 * Sections are keyed by tag: adding a section under a tag already in use replaces the old section
 * in place.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int KIND_HEADER = 0;
    private static final int KIND_ITEM = 1;
    private static final int KIND_FOOTER = 2;
    /**
     * Only three view kinds are reserved per section, so every section is treated as loaded:
     * unlike the real library, which also sets aside view types for the loading, failed and empty
     * states of a section, this stub never shows those states and always inflates the item layout
     * for content rows.
     */
    private static final int KINDS = 3;

    private final LinkedHashMap<String, Section> sections = new LinkedHashMap<>();
    /** Each registered section gets its own block of view types, so holders never cross sections. */
    private final Map<Section, Integer> typeKeyBySection = new IdentityHashMap<>();
    private final Map<Integer, Section> sectionByTypeKey = new HashMap<>();
    private int nextTypeKey = 0;

    public SectionedRecyclerViewAdapter() {
    }

    /** Adds (or, for a tag already present, replaces) a section. */
    public void addSection(String tag, Section section) {
        Section old = sections.put(tag, section);
        if (old != null && old != section && !sections.containsValue(old)) {
            Integer key = typeKeyBySection.remove(old);
            if (key != null) {
                sectionByTypeKey.remove(key);
            }
        }
        if (!typeKeyBySection.containsKey(section)) {
            int key = nextTypeKey++;
            typeKeyBySection.put(section, key);
            sectionByTypeKey.put(key, section);
        }
    }

    /** Removes every section. The caller notifies the RecyclerView. */
    public void removeAllSections() {
        sections.clear();
        typeKeyBySection.clear();
        sectionByTypeKey.clear();
    }

    /** The section with this tag, or null if there is none. */
    public Section getSection(String tag) {
        return sections.get(tag);
    }

    /**
     * Adapter position of the content item {@code position} (0-based) of the section with this tag.
     *
     * @throws IllegalArgumentException if no section has this tag
     */
    public int getPositionInAdapter(String tag, int position) {
        Section target = sections.get(tag);
        if (target == null) {
            throw new IllegalArgumentException("Invalid tag: " + tag);
        }
        int start = 0;
        for (Section section : sections.values()) {
            if (section == target) {
                return start + (section.hasHeaderRow() ? 1 : 0) + position;
            }
            start += section.rowCount();
        }
        throw new IllegalStateException("section not found: " + tag);
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        int count = 0;
        // Every added section is counted here and in rowAt and getPositionInAdapter; the real
        // library skips sections that are not visible, while this stub never checks section
        // visibility.
        for (Section section : sections.values()) {
            count += section.rowCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        Row row = rowAt(position);
        return typeKeyBySection.get(row.section) * KINDS + row.kind;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Section section = sectionByTypeKey.get(viewType / KINDS);
        if (section == null) {
            throw new IllegalStateException("No section for view type " + viewType);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType % KINDS) {
            case KIND_HEADER: {
                View view = inflater.inflate(section.headerLayout(), parent, false);
                return section.getHeaderViewHolder(view);
            }
            case KIND_FOOTER: {
                View view = inflater.inflate(section.footerLayout(), parent, false);
                return section.getFooterViewHolder(view);
            }
            default: {
                View view = inflater.inflate(section.itemLayout(), parent, false);
                return section.getItemViewHolder(view);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Row row = rowAt(position);
        switch (row.kind) {
            case KIND_HEADER:
                row.section.onBindHeaderViewHolder(holder);
                break;
            case KIND_FOOTER:
                row.section.onBindFooterViewHolder(holder);
                break;
            default:
                row.section.onBindItemViewHolder(holder, row.indexInSection);
                break;
        }
    }

    private static final class Row {
        final Section section;
        final int kind;
        final int indexInSection;

        Row(Section section, int kind, int indexInSection) {
            this.section = section;
            this.kind = kind;
            this.indexInSection = indexInSection;
        }
    }

    private Row rowAt(int position) {
        if (position >= 0) {
            int start = 0;
            for (Section section : sections.values()) {
                int rows = section.rowCount();
                if (position < start + rows) {
                    int offset = position - start;
                    if (section.hasHeaderRow()) {
                        if (offset == 0) {
                            return new Row(section, KIND_HEADER, -1);
                        }
                        offset--;
                    }
                    if (offset < section.getContentItemsTotal()) {
                        return new Row(section, KIND_ITEM, offset);
                    }
                    return new Row(section, KIND_FOOTER, -1);
                }
                start += rows;
            }
        }
        throw new IndexOutOfBoundsException("Invalid position " + position + ", item count " + getItemCount());
    }
}
