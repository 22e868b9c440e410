// Stand-in for BaseRecyclerViewAdapterHelper 2.9 (com.chad.library), not served by the registry:
// an item at a depth (level) of an expandable list; nothing here expands or collapses rows.
package com.chad.library.adapter.base.entity;

public abstract class AbstractExpandableItem<T> {
    public abstract int getLevel();
}
