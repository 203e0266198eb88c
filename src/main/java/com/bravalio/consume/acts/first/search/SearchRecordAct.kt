/*
 * Shows stored consumption records newest-first in a paged list, reading up to pageSize rows per
 * query from ObjectBox. A new page is requested when the adapter's load-more fires or the "enter"
 * key is pressed. Either way, totalSize is advanced first and then getData appends the new rows to
 * the shared list. While the screen is started, a settings flow switches the adapter's name
 * privacy. The screen closes on "back" or by itself after five minutes.
 */
package com.bravalio.consume.acts.first.search

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.xuexiang.xutil.display.DensityUtils
import com.bravalio.consume.R
import com.bravalio.consume.adapter.SearchRecordAdapter
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.databinding.ActSearchRecordBinding
import com.bravalio.consume.db.ConsumeRecordEntity
import com.bravalio.consume.db.ConsumeRecordEntity_
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.widget.SpacesItemListDecoration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class SearchRecordAct : BaseActivity<ActSearchRecordBinding>() {

    private var adapter: SearchRecordAdapter? = null
    /**
     * Row offset of the next query. The first load uses 0, and each later request adds pageSize
     * first, giving offsets 0, 100, 200 and so on.
     */
    private var totalSize: Long = 0

    private val list = mutableListOf<ConsumeRecordEntity>()
    private var dbStCloud: SettingCloudEntity? = null

    private var isNameFormat: Boolean = true
        private var pageSize: Long = 100

    override fun initLifecycle() {
        super.initLifecycle()
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                BaseApp.vm.dbStCloudFlow.collect { entity ->
                    dbStCloud = entity
                    // Elvis binds tighter than ==, so a null entity, a null namePrivacy or "0" all
                    // give true.
                    isNameFormat = dbStCloud?.namePrivacy ?: "0" == "0"
                    adapter?.setNamePrivate(isNameFormat)
                    // Privacy affects every row, so all rows are rebound, not just one.
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun getViewBinding(): ActSearchRecordBinding =
        ActSearchRecordBinding.inflate(layoutInflater)

    override fun initData() {
        updateScreen(0)

        getData()
        // 5 minutes is 300000 ms, counted from initData, after which the screen finishes.
        baseHandler.postDelayed({ finish() }, 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
    }

    override fun onKeyClick(key: String) {
        when (key) {
            "上" -> bindingView.rv.smoothScrollBy(0, -200)
            "下" -> bindingView.rv.smoothScrollBy(0, 200)
            "norm" -> bindingView.rv.smoothScrollBy(0, -200)
            "normal" -> bindingView.rv.smoothScrollBy(0, 200)
            "enter" -> {
                // Uses the same offset step as the load-more listener, so both paths page through
                // the same sequence.
                totalSize += pageSize
                getData()
            }

            "back" -> finish()
        }
    }

    override fun initListener() {}

    override fun initAdapter() {
        super.initAdapter()

        adapter = SearchRecordAdapter(R.layout.item_search_record, list).apply {
            setNamePrivate(isNameFormat)
            loadMoreModule.isEnableLoadMore = true
            loadMoreModule.isAutoLoadMore = true
            // Stops the first page from fetching more on its own when it does not fill the screen.
            loadMoreModule.isEnableLoadMoreIfNotFullPage = false
            loadMoreModule.enableLoadMoreEndClick = false
            loadMoreModule.setOnLoadMoreListener {
                totalSize += pageSize
                getData()
            }
        }

        bindingView.rv.apply {
            layoutManager = LinearLayoutManager(me)
            addItemDecoration(
                SpacesItemListDecoration(0, 0, 0, DensityUtils.dip2px(10f))
            )
            this.adapter = this@SearchRecordAct.adapter

        }
    }


    private fun getData() {
        // Sorts by tableId descending and skips totalSize rows. For example, with totalSize 200 it
        // returns rows 201 to 300 of the sorted records.
        val list: List<ConsumeRecordEntity> = ObjectBox.boxRecord
            .query()
            .orderDesc(ConsumeRecordEntity_.tableId)
            .build()
            .find(totalSize, pageSize)

        // An empty page means the offset is past the last record, so loading stops here.
        if (list.isEmpty()) {
            adapter?.loadMoreModule?.loadMoreEnd(true) // 禁止二次触发

        } else {
            // The first non-empty page installs the list with setNewInstance, and later pages
            // re-set the grown list with setList.
            if (this.list.isEmpty()) {
                this.list.addAll(list)
                adapter?.apply {
                    setNewInstance(this@SearchRecordAct.list)
                    loadMoreModule?.loadMoreComplete()
                }

            } else {
                this.list.addAll(list)
                adapter?.apply {
                    setList(this@SearchRecordAct.list)
                    loadMoreModule?.loadMoreComplete()
                }
            }
        }


    }
}
