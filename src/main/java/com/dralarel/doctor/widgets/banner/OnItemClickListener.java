package com.dralarel.doctor.widgets.banner;

/**
 * Told which banner page (its position among the real pages) was tapped.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
