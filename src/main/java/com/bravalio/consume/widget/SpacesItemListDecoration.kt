/*
 * Gives every RecyclerView item the same four offsets, whatever its position or the layout manager
 * in use.
 */
package com.bravalio.consume.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The same gaps, in px, around every item of a list. */
class SpacesItemListDecoration(
    private val left: Int,
    private val top: Int,
    private val right: Int,
    private val bottom: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(left, top, right, bottom)
    }
}
