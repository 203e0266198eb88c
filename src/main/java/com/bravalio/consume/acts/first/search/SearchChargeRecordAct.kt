/*
 * Shows stored charge records newest first, loading `pageSize` rows per page into a striped list
 * whose name column is masked while the cloud setting `namePrivacy` is "0". `initData` loads the
 * first page and schedules `finish()` after five minutes. Later pages come from the adapter's
 * load-more callback or the "enter" key; both advance `totalSize` before calling `getData`.
 * `getData` appends each page to the shared `list` and hands that list to the adapter. A flow
 * collector keeps the masking flag current and redraws rows whenever the cloud setting changes.
 */
package com.bravalio.consume.acts.first.search

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xuexiang.xutil.display.DensityUtils
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.databinding.ActSearchChargeRecordBinding
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.RecordChargeEntity
import com.bravalio.consume.db.RecordChargeEntity_
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.utils.BigDecimalUtil
import com.bravalio.consume.utils.MyUtil
import com.bravalio.consume.widget.SpacesItemListDecoration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

class SearchChargeRecordAct : BaseActivity<ActSearchChargeRecordBinding>() {
    private var adapter: BaseQuickAdapter<RecordChargeEntity, BaseViewHolder>? =
        null
    var dbStCloud: SettingCloudEntity? = null

    /**
     * Row offset for the next query: 0 for the first page, 100 after one page advance, 200 after
     * two.
     */
    private var totalSize: Long = 0
    private var list: MutableList<RecordChargeEntity> = mutableListOf()
    /**
     * True when `namePrivacy` is "0" or missing, which turns on `MyUtil.formatName` in `convert`.
     */
    var isNameFormat = true
    override fun initLifecycle() {
        super.initLifecycle()

        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                BaseApp.vm.dbStCloudFlow.collect {
                    dbStCloud = it
                    // A null setting or a null `namePrivacy` falls back to "0", so masking stays
                    // on by default.
                    var name = dbStCloud?.namePrivacy ?: "0"
                    isNameFormat = name == "0"
                    // A full redraw is needed because the flag changes the name text of every
                    // visible row.
                    adapter?.notifyDataSetChanged()

                }
            }
        }

    }

    override fun getViewBinding(): ActSearchChargeRecordBinding {
        return ActSearchChargeRecordBinding.inflate(layoutInflater)
    }

    override fun initData() {
        updateScreen(0)
        getData()
        // Close the screen automatically after five minutes
        baseHandler.postDelayed({
            finish()
        }, 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
    }

    override fun onKeyClick(key: String) {
        when (key) {
            "back" -> {
                finish()
            }
            "enter" -> {
                // Works the same as the load-more listener: the offset moves one page forward.
                // Past the last row the query returns nothing and the list is marked ended.
                totalSize += pageSize
                getData()
            }
            "\u4E0A", "norm" -> {
                // Each scroll key press moves the list 200 pixels, upward here and downward in the
                // next branch.
                bindingView.rv.smoothScrollBy(0, -200)
            }
            "\u4E0B", "normal" -> {
                bindingView.rv.smoothScrollBy(0, 200)
            }
        }
    }

    override fun initAdapter() {
        super.initAdapter()
        adapter = (
                object : BaseQuickAdapter<RecordChargeEntity, BaseViewHolder>(
                    R.layout.item_search_record, list
                ),
                    LoadMoreModule {
                    override fun convert(holder: BaseViewHolder, item: RecordChargeEntity) {
                        // Even layout positions get one background color and odd positions the
                        // other, so rows alternate starting from position 0.
                        if (holder.layoutPosition % 2 == 0) {
                            holder.setBackgroundColor(
                                R.id.ll_content, ContextCompat.getColor(
                                    context, R.color.color_d7e1e4
                                )
                            )
                        } else {
                            holder.setBackgroundColor(
                                R.id.ll_content, ContextCompat.getColor(
                                    context, R.color.color_f5f5f5
                                )
                            )
                        }
                        holder.setText(
                            R.id.tv_name,
                            if (isNameFormat) MyUtil.formatName(item.userName ?: "") else item.userName ?: ""
                        )

                        // The minus sign is removed from the entity object itself, so every row
                        // shows "+". For example, a stored "-1250" is divided as "1250" by "100".
                        if (item.amount?.contains("-") == true) {
                            item.amount = item.amount?.replace("-", "")
                        }
                        holder.setText(
                            R.id.tv_amount,
                            "+" + BigDecimalUtil.div(item.amount ?: "0", "100") + "元"
                        )

                        // The status column shows the same fixed text and color for every record,
                        // whatever its content.
                        holder.setText(
                            R.id.tv_report, "成功"
                        )
                        holder.setTextColor(
                            R.id.tv_report, ContextCompat.getColor(
                                context, R.color.color_212121
                            )
                        )

                        holder.setText(R.id.tv_time, item.consumeTime ?: "")

                    }
                }).apply {
                loadMoreModule.isEnableLoadMore = true
                loadMoreModule.isAutoLoadMore = true
                // A first page that does not fill the screen will not trigger another load by
                // itself.
                loadMoreModule.isEnableLoadMoreIfNotFullPage = false
                loadMoreModule.enableLoadMoreEndClick = false
                loadMoreModule.setOnLoadMoreListener { // 加载更多
                    totalSize += pageSize
                    getData()
                }
            }
        bindingView.rv.apply {
            layoutManager = LinearLayoutManager(me)
            addItemDecoration(
                SpacesItemListDecoration(
                    0,
                    0,
                    0,
                    DensityUtils.dip2px(10f)
                )
            )
            adapter = this@SearchChargeRecordAct.adapter
        }
    }

    /**
     * Serves both as the query limit and as the step added to `totalSize`.
     */
    private var pageSize = 100L

    private fun getData() {

        // `find(offset, limit)` over descending ids: with offset 100 it returns the 101st to 200th
        // newest records.
        val page = ObjectBox.boxRecordCharge.query()
            .orderDesc(RecordChargeEntity_.id)
            .build().find(totalSize, pageSize)

        if (page.isEmpty()) {
            // An empty page ends paging, and passing `true` hides the end footer.
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            // The first non-empty page installs `list` with `setNewInstance`; later pages pass the
            // same grown list to `setList`.
            if (list.isEmpty()) {
                list.addAll(page)
                adapter?.setNewInstance(list)
                adapter?.loadMoreModule?.loadMoreComplete()
            } else {
                list.addAll(page)
                adapter?.setList(list)
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }


    }

    override fun initListener() {

    }
}
