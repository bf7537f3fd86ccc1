// Stand-in for gavin's sticky-header RecyclerView decoration (not served by any registry): tells the decoration the groups.
package com.gavin.com.library.listener;

import android.view.View;

/**
 * Rows with equal group names in a row form one group under one header.
 */
public interface PowerGroupListener {

    /** The header view for the group of the row at position. */
    View getGroupView(int position);

    String getGroupName(int position);
}
