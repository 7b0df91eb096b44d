/*
 * Sets the spacing for each item in the provider screen grid by its view type, reading the
 * dimensions from the activity's resources on every call. Some types look at the previous item or
 * at the presenter's lists to choose between a small gap and a block-sized gap. After the per-type
 * rules, a final check sets the bottom offset again: types outside a fixed list get the block
 * margin, and type 102 gets the tiny gap.
 */
package com.calrinor.client.ui.main.provider

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.catalog.Section
import com.calrinor.client.R
import app.address.CostInfo as ListItem
import logging.Logger
import eventloop.g0_2

class GridSpacingDecoration(
    private val layoutManager: GridLayoutManager,
    private val activity: MainProviderActivity,
    private val spanCount: Int
): RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position: Int = parent.getChildAdapterPosition(view)
        // Views with no adapter position, such as views being removed, get no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return
        }

        val adapter = parent.adapter
        val viewType = adapter?.getItemViewType(position)
        // This holds the item's span size, not its column index.
        val column = layoutManager.spanSizeLookup.getSpanSize(position)

        val spaceSmall = activity.resources.getDimensionPixelSize(R.dimen.space_small_msx)
        val spaceTiny = activity.resources.getDimensionPixelSize(R.dimen.space_small_xxs)
        val spaceSmallM = activity.resources.getDimensionPixelSize(R.dimen.space_small_m)
        val spaceProviderBlock = activity.resources.getDimensionPixelSize(R.dimen.provider_screen_block_bottom_margin)

        when (viewType) {
            106 -> {
                outRect.left = spaceSmall
                outRect.right = spaceSmall
                outRect.bottom = g0_2.G(18)
                // A 106 item directly after a 102 item gets a top gap; the item at position 0
                // never does.
                if (position != 0 && parent.adapter?.getItemViewType(position-1) == 102) {
                    outRect.top = spaceProviderBlock
                }
            }
            107 -> {
                val screenItems = activity.presenter.buildScreenItems() as ArrayList<ListItem>
                if (position < screenItems.size) {
                    // The bottom gap is spaceSmallM unless the item is the last entry of
                    // sectionsItems or not in that list, which get the block margin. For example,
                    // with three sections the first two get spaceSmallM and the third gets the
                    // block margin.
                    val positionInList = activity.presenter.sectionsItems.indexOf(screenItems[position])
                    if (positionInList > -1 && positionInList < activity.presenter.sectionsItems.size-1) {
                        outRect.bottom = spaceSmallM
                    } else {
                        outRect.bottom = spaceProviderBlock
                    }
                } else {
                    outRect.bottom = spaceProviderBlock
                }
            }
            103,
            138 -> {
                if (spanCount == 2 || spanCount == 3) {
                    outRect.left = spaceSmall
                    outRect.right = spaceSmall
                }
                outRect.bottom = spaceTiny
            }
            105 -> {
                // The top gap is dropped only when the position equals presenter.itemsCount.
                outRect.top =  if(
                    position == activity.presenter.itemsCount) {
                    0
                } else{
                    spaceSmallM
                }
                outRect.left = spaceSmall
                outRect.right = spaceSmall
            }
            102 -> {
                // The span size is taken modulo spanCount. With spanCount 3, span sizes 3 and 2
                // give 0 and 2 and are padded, with top set to 0, while span size 1 gives 1 and
                // only logs an error naming the section.
                when (column % spanCount) {
                    0, 2, 3, 4 -> {
                        outRect.set(spaceSmall, 0, spaceSmall, 0)
                    }
                    else -> {
                        val name = (activity.mainContentAdapter.currentList.getOrNull(position) as? Section)?.name ?: ""
                        Logger.e("Unknown item weight for '$name'")
                    }
                }
                outRect.bottom = spaceSmall
            }
        }

        // This check comes after the when, so it decides the final bottom: 102 ends with
        // spaceTiny, and any type outside the list, including a null type when there is no
        // adapter, gets the block margin.
        if (!listOf(106, 300, 107, 102, 103, 138).contains(viewType)
        ) {
            outRect.bottom = spaceProviderBlock
        } else if (viewType == 102) {
            outRect.bottom = spaceTiny
        }
    }
}
