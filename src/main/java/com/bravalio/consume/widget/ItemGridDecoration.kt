/*
 * Sets each grid item's offsets from four fixed pixel values chosen at construction. The column
 * test depends on the span count of the RecyclerView's GridLayoutManager.
 */
package com.bravalio.consume.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps around the items of a grid, in px. The right gap is left off the last column, so the
 * columns keep flush with the list's right edge.
 */
class ItemGridDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A list without a GridLayoutManager counts as one column, so every item is treated as the
        // last column and gets no right gap.
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        // With 3 spans, positions 2, 5 and 8 leave remainder 2, so they are the last column and
        // their right offset becomes 0.
        val lastColumn = position % spanCount == spanCount - 1
        outRect.set(left, top, if (lastColumn) 0 else right, bottom)
    }
}
