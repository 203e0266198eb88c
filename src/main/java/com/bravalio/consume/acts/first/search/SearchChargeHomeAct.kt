/*
 * Shows a two-column grid of three entries and opens the activity for the one chosen. The bean
 * list, the adapter and selPos are shared state. selPos indexes the highlighted entry, and each
 * move clears every isSelected flag, sets the one at selPos and redraws the grid. Key presses and
 * taps both end in goPage, which maps the index to an activity. A delayed handler post closes the
 * screen after 300000 ms.
 */
package com.bravalio.consume.acts.first.search

import android.widget.ImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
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

class SearchChargeHomeAct : BaseActivity<ActSearchHomeBinding>() {

    /**
     * Index of the highlighted entry; it starts at 0 to match the first bean, which itemData
     * flags.
     */
    private var selPos = 0
    private var list = mutableListOf<SearchHomeItemBean>()
    private var adapter: BaseQuickAdapter<SearchHomeItemBean, BaseViewHolder>? = null

    /**
     * itemData reads this array alongside titleNames by the same index, so both arrays must hold
     * at least three entries.
     */
    private val icons = arrayOf(R.mipmap.ic_jrys, R.mipmap.ic_jyjl, R.mipmap.ic_xtcs)
    private val titleNames = arrayOf("今日充值", "充值记录", "系统参数")

    override fun getViewBinding() = ActSearchHomeBinding.inflate(layoutInflater)

    override fun initListener() {
    }

    override fun initData() {
        updateScreen(0)
        itemData()
        // 5 分钟后自动关闭页面
        baseHandler.postDelayed({
            finish()
        }, 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
    }

    override fun onKeyClick(key: String) {
        // "back" and "setting" both close the page; any key not listed here is ignored.
        when (key) {
            "enter" -> goPage(selPos)

            "back" -> finish()

            "setting" -> finish()

            "上", "norm" -> {
                // Moves one index, not one grid row: from index 2, alone on the second row, "上"
                // lands on index 1 at the end of the first row; at index 0 nothing happens.
                if (selPos > 0) {
                    selPos--
                    list.forEach {
                        it.isSelected = false
                    }
                    list[selPos].isSelected = true
                    // Rebinding every row lets the previously highlighted row get its plain
                    // background back.
                    adapter?.notifyDataSetChanged()
                    bindingView.rv.smoothScrollToPosition(selPos)

                }
            }

            "下", "normal" -> {
                if (selPos < list.size - 1) {
                    selPos++
                    list.forEach {
                        it.isSelected = false
                    }
                    list[selPos].isSelected = true
                    adapter?.notifyDataSetChanged()
                    bindingView.rv.smoothScrollToPosition(selPos)
                }
            }
        }
    }

    override fun initAdapter() {
        super.initAdapter()
        adapter = object :
            BaseQuickAdapter<SearchHomeItemBean, BaseViewHolder>(R.layout.item_search_home, list) {
            // Runs for each bound row: Coil loads the icon asynchronously from the resource id,
            // and isSelected picks one of the two background drawables.
            override fun convert(holder: BaseViewHolder, item: SearchHomeItemBean) {
                holder.getView<ImageView>(R.id.iv_icon).apply {
                    val imageLoader = Coil.imageLoader(context)
                    val request = ImageRequest.Builder(context)
                        .data(item.iconResId)
                        .target(this)
                        .build()
                    imageLoader.enqueue(request)
                }
                holder.setText(R.id.tv_title, item.title)
                holder.getView<LinearLayoutCompat>(R.id.lay_parent)
                    .setBackgroundResource(if (item.isSelected) R.drawable.sp_white_str_3272fe_cor10 else R.drawable.sp_white_cor10)
            }
        }
        // The highlight changes only when a different row is tapped, but goPage runs either way,
        // so tapping the current entry still opens it.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            if (selPos != position) {
                selPos = position
                list.forEach {
                    it.isSelected = false
                }
                list[selPos].isSelected = true
                // this.adapter is the activity's field; the lambda parameter named adapter shadows
                // it.
                this.adapter?.notifyDataSetChanged()
            }
            goPage(position)
        }
        bindingView.rv.apply {
            layoutManager = GridLayoutManager(me, 2)
            addItemDecoration(
                ItemGridDecoration(
                    0,
                    0,
                    DensityUtils.dip2px(20f),
                    DensityUtils.dip2px(20f)
                )
            )
            adapter = this@SearchChargeHomeAct.adapter
        }
    }


    private fun itemData() {
        // Builds three beans and flags only the first, matching selPos = 0.
        for (i in 0..2) {
            val bean = SearchHomeItemBean()
            bean.iconResId = icons[i]
            bean.title = titleNames[i]
            if (i == 0) {
                bean.isSelected = true
            }
            list.add(bean)
        }
    }

    private fun goPage(pos: Int) {
        // Indexes outside 0..2 match no branch and open nothing.
        when (pos) {
            0 -> {
                ActivityUtils.startActivity(SearchTodayChargeAct::class.java)
            }

            1 -> {
                ActivityUtils.startActivity(SearchChargeRecordAct::class.java)
            }

            2 -> {
                ActivityUtils.startActivity(SearchSystemParameterAct::class.java)
            }
        }
    }

}
