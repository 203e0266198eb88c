/*
 * Lists consumption records whose isReport flag is false, newest tableId first, and fetches them
 * from ObjectBox in pages of pageSize. totalSize works as the query offset. Each load-more
 * request, whether it comes from scrolling near the end or from the enter key, adds pageSize to it
 * and calls getData, which appends the next page to the shared list. While the screen is started,
 * a collector watches the cloud settings flow and passes the name privacy choice to the adapter.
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
import com.bravalio.consume.databinding.ActSearchNotReportedBinding
import com.bravalio.consume.db.ConsumeRecordEntity
import com.bravalio.consume.db.ConsumeRecordEntity_
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.widget.SpacesItemListDecoration
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.launch

class SearchNotReportedAct : BaseActivity<ActSearchNotReportedBinding>() {
    private var adapter : SearchRecordAdapter? = null
    /**
     * Offset into the query results. It is 0 for the first page and grows by pageSize with each
     * load.
     */
    private var totalSize = 0L
    private val list: MutableList<ConsumeRecordEntity> = ArrayList()
    /**
     * Holds the latest value from dbStCloudFlow and stays null until the first emission.
     */
    internal var dbStCloud: SettingCloudEntity? = null
    /**
     * Starts true so the adapter has a value before the flow emits. Afterwards it is true only
     * when namePrivacy is "0" or missing.
     */
    internal var isNameFormat = true
    private var pageSize = 100L

    override fun getViewBinding(): ActSearchNotReportedBinding =
        ActSearchNotReportedBinding.inflate(layoutInflater)

    override fun initData() {
        updateScreen(0)
        getData()

        // Close the page automatically after five minutes
        baseHandler.postDelayed({ finish() }, 5.toDuration(DurationUnit.MINUTES).inWholeMilliseconds)
    }

    override fun initLifecycle() { super.initLifecycle()
        lifecycleScope.launch {
            // Collection is cancelled when the screen drops below STARTED and starts again when
            // the screen returns to it.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                BaseApp.vm.dbStCloudFlow.collect {
                    dbStCloud = it
                    // A null settings object or a null namePrivacy falls back to "0", which turns
                    // isNameFormat on.
                    val namePrivacy = dbStCloud?.namePrivacy ?: "0"
                    isNameFormat = namePrivacy == "0"
                    adapter?.setNamePrivate(isNameFormat)
                    adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onKeyClick(key: String) {
        when(key) {
            "back" -> {
                finish()
            }
            "下", "normal" -> {
                // The up and down keys scroll the list by 200 pixels; this screen has no selection
                // to move.
                bindingView.rv.smoothScrollBy(0,200)
            }
            "上", "norm" -> {
                bindingView.rv.smoothScrollBy(0,-200)
            }
            "enter" -> {
                // Takes the same paging step as the load-more listener, so the key fetches the
                // next page.
                totalSize += pageSize
                getData()
            }
        }
    }

    override fun initListener() {

    }

    override fun initAdapter() { super.initAdapter()
        adapter = SearchRecordAdapter(R.layout.item_search_record, list).apply {
            setNamePrivate(isNameFormat)
            loadMoreModule.apply {
                isEnableLoadMore = true
                isAutoLoadMore = true
                // Auto loading fires as the list nears its end. With this flag off, a first page
                // shorter than the screen does not trigger it.
                isEnableLoadMoreIfNotFullPage = false
                enableLoadMoreEndClick = false
                setOnLoadMoreListener {
                    totalSize += pageSize
                    getData()
                }
            }
        }
        bindingView.rv.apply {
            layoutManager = LinearLayoutManager(me)
            addItemDecoration(SpacesItemListDecoration(0,0,0,DensityUtils.dip2px(10f)))
            adapter = this@SearchNotReportedAct.adapter
        }
    }

    private fun getData() {
        // Skips totalSize records and takes up to pageSize. For example, find(200, 100) returns
        // records 201 to 300 in descending tableId order.
        val recordList  = ObjectBox.boxRecord.query().equal(ConsumeRecordEntity_.isReport, false).orderDesc(
            ConsumeRecordEntity_.tableId).build().find(totalSize, pageSize)

        // An empty result ends paging. For example, an offset of 300 when only 250 unreported
        // records exist marks loading as finished.
        if (recordList.isEmpty()) {
            adapter?.loadMoreModule?.loadMoreEnd(true)
        } else {
            // The first non-empty page hands the list to the adapter with setNewInstance, and
            // later pages use setList after appending. Both paths call loadMoreComplete so that
            // the next load can start.
            if (list.isEmpty()) {
                list.addAll(recordList)
                adapter?.setNewInstance(list)
                adapter?.loadMoreModule?.loadMoreComplete()
            } else {
                list.addAll(recordList)
                adapter?.setList(list)
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }
    }
}
