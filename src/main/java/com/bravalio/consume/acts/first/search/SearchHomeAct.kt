/*
 * Shows a two-column grid of four search entries and opens the search screen that matches the
 * chosen one. itemData fills a single MutableList with the first entry selected, and initAdapter
 * binds that same list to the grid. Key presses and taps change selPos, clear every flag except
 * the chosen item's, and redraw the grid. The enter key, the digit keys and taps all end in
 * goPage, which maps positions 0 to 3 to four activities.
 */
package com.bravalio.consume.acts.first.search

import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import coil.Coil
import coil.request.ImageRequest
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xuexiang.xutil.app.ActivityUtils
import com.xuexiang.xutil.display.DensityUtils
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.bean.SearchHomeItemBean
import com.bravalio.consume.databinding.ActSearchHomeBinding
import com.bravalio.consume.widget.ItemGridDecoration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class SearchHomeAct : BaseActivity<ActSearchHomeBinding>() {
    /**
     * Null until initAdapter creates it, so every later call goes through a safe call.
     */
    private var adapter: BaseQuickAdapter<SearchHomeItemBean, BaseViewHolder>? = null
    /**
     * Index of the highlighted entry. It starts at 0 to match the item that itemData marks as
     * selected.
     */
    private var selPos = 0
    private val list: MutableList<SearchHomeItemBean> = ArrayList()
    /**
     * icons and titleNames are read by the same index in itemData, so their order must stay
     * aligned with each other and with the cases in goPage.
     */
    private val icons = arrayOf(
        R.mipmap.ic_jrys,
        R.mipmap.ic_jyjl,
        R.mipmap.ic_wbkf,
        R.mipmap.ic_xtcs
    )
    private val titleNames = arrayOf(
        "今日营收",
        "交易记录",
        "未报扣费",
        "系统参数"
    )

    override fun getViewBinding(): ActSearchHomeBinding =
        ActSearchHomeBinding.inflate(layoutInflater)

    override fun initData() {
        updateScreen(0)
        itemData()

        // Close the page automatically after five minutes
        baseHandler.postDelayed({ finish() }, 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
    }

    override fun onKeyClick(key: String) {
        when(key) {
            "setting", "back" -> {
                finish()
            }
            "1", "2", "3", "4", "5", "6", "7", "8", "9" -> {
                // Digit keys are 1-based, so "1" opens position 0. goPage has cases only for 0 to
                // 3, so the digits 5 to 9 open nothing.
                goPage(key.toInt()-1)
            }
            "下", "normal" -> {
                // Stops at the last entry instead of wrapping. With four items, selPos tops out at
                // 3.
                if (selPos < list.size-1) {
                    selPos += 1
                    // Clears every flag before setting one, so only the new position gets the
                    // highlighted background in convert.
                    list.forEach { it.isSelected = false }
                    list[selPos].isSelected = true
                    adapter?.notifyDataSetChanged()
                    bindingView.rv.smoothScrollToPosition(selPos)
                }
            }
            "上", "norm" -> {
                // Stops at the first entry instead of wrapping round to the last.
                if (selPos > 0) {
                    selPos -= 1
                    list.forEach { it.isSelected = false }
                    list[selPos].isSelected = true
                    adapter?.notifyDataSetChanged()
                    bindingView.rv.smoothScrollToPosition(selPos)
                }
            }
            "enter" -> {
                goPage(selPos)
            }
        }
    }

    override fun initListener() {}

    override fun initAdapter() { super.initAdapter()
        adapter = object : BaseQuickAdapter<SearchHomeItemBean, BaseViewHolder>(R.layout.item_search_home, list) {
            override fun convert(holder: BaseViewHolder, item: SearchHomeItemBean) {
                val ivIcon = holder.getView<ImageView>(R.id.iv_icon)
                val iconResId = item.iconResId
                // Coil loads the icon asynchronously, using the drawable resource id stored on the
                // item as its data.
                Coil.imageLoader(ivIcon.context)
                    .enqueue(ImageRequest.Builder(ivIcon.context).data(iconResId).target(ivIcon).build())

                holder.setText(R.id.tv_title, item.title)

                val layParent = holder.getView<LinearLayoutCompat>(R.id.lay_parent)
                // The background is the only cue for selection, and it is chosen again from
                // isSelected on every bind.
                layParent.setBackgroundResource(if (item.isSelected) R.drawable.sp_white_str_3272fe_cor10 else R.drawable.sp_white_cor10)
            }
        }
        adapter?.setOnItemClickListener { _, view, position ->
            if (selPos != position) {
                selPos = position
                list.forEach { it.isSelected = false }
                list[selPos].isSelected = true
                adapter?.notifyDataSetChanged()
            }

            goPage(position)
        }
        bindingView.rv.apply {
            // Two columns, so the four entries form a 2x2 grid.
            layoutManager = GridLayoutManager(me, 2)
            addItemDecoration(ItemGridDecoration(0,0,DensityUtils.dip2px(20f),DensityUtils.dip2px(20f)))
            // Qualified with this@SearchHomeAct because inside apply the bare name refers to the
            // RecyclerView's own adapter property.
            adapter = this@SearchHomeAct.adapter
        }
    }

    private fun itemData() {
        // Builds items 0 to 3. The count must not exceed the size of icons or titleNames, or the
        // array lookups throw.
        repeat(4) {
            val bean = SearchHomeItemBean()
            bean.iconResId = icons[it]
            bean.title = titleNames[it]
            if (it == 0) {
                bean.isSelected = true
            }
            list.add(bean)
        }
    }

    /**
     * Positions outside 0 to 3 fall through with no action.
     */
    private fun goPage(pos: Int) {
        when(pos) {
            0 -> {
                ActivityUtils.startActivity(SearchTodayTurnoverAct::class.java)
            }
            1 -> {
                ActivityUtils.startActivity(SearchRecordAct::class.java)
            }
            2 -> {
                ActivityUtils.startActivity(SearchNotReportedAct::class.java)
            }
            3 -> {
                ActivityUtils.startActivity(SearchSystemParameterAct::class.java)
            }
        }
    }
}
