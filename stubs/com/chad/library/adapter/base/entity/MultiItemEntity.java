// Stand-in for the unserved BaseRecyclerViewAdapterHelper library: written from this app's callers.
package com.chad.library.adapter.base.entity;

/** A list item that names its row type (a key registered with addItemType). */
public interface MultiItemEntity {
    int getItemType();
}
