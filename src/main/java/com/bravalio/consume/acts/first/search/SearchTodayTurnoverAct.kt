/*
 * Shows a summary of today's consumption records: one total row, then one row per enabled meal
 * type, each with a summed amount and a record count. initData resets the screen, runs getData
 * once and schedules finish after five minutes. initAdapter binds the adapter to itemList. getData
 * fills itemList from ObjectBox queries and hands it to the adapter with setList. Amounts are kept
 * as strings in hundredths, summed as Long, then divided by 100 for display.
 */
package com.bravalio.consume.acts.first.search

import androidx.recyclerview.widget.LinearLayoutManager
import com.xuexiang.xutil.data.DateUtils
import com.bravalio.consume.R
import com.bravalio.consume.adapter.SearchTodayTurnoverAdapter
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.bean.SearchTodayTurnoverBean
import com.bravalio.consume.databinding.ActSearchTurnoverBinding
import com.bravalio.consume.db.ConsumeRecordEntity
import com.bravalio.consume.db.ConsumeRecordEntity_
import com.bravalio.consume.db.MealTypeEntity_
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.utils.BigDecimalUtil
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.time.Duration.Companion.minutes

class SearchTodayTurnoverAct : BaseActivity<ActSearchTurnoverBinding>() {

    /**
     * Today's records, replaced by getData; each record is matched to a meal type in memory, not
     * in the query.
     */
    private var list: MutableList<ConsumeRecordEntity> = ArrayList()

    private var adapter: SearchTodayTurnoverAdapter? = null
    /**
     * Rows given to the adapter; getData appends to this list without clearing it first.
     */
    private var itemList: MutableList<SearchTodayTurnoverBean> = ArrayList()

    override fun getViewBinding(): ActSearchTurnoverBinding {
        return ActSearchTurnoverBinding.inflate(layoutInflater)
    }

    override fun initData() {
        updateScreen(0)
        getData()
        // Close the screen automatically after five minutes
        baseHandler.postDelayed({
            finish()
        }, 5.minutes.inWholeMilliseconds)
    }

    override fun onKeyClick(key: String) {
        // Only the "back" key does anything; any other key is ignored.
        when (key) {
            "back" -> finish()
        }
    }

    override fun initAdapter() {
        super.initAdapter()
        adapter = SearchTodayTurnoverAdapter(R.layout.item_search_today_turnover, itemList)
        bindingView.rv.apply {
            layoutManager = LinearLayoutManager(me)
            adapter = this@SearchTodayTurnoverAct.adapter
        }
    }

    override fun initListener() {
    }

    /**
     * mealTypes holds the enabled meal types and list today's records.
     */
    private fun getData() {
        val mealTypes = ObjectBox.boxMealType.query(MealTypeEntity_.isEnable.equal(true))
            .build().find()
        // Records are matched by string prefix, so consumeTime must begin with the same yyyy-MM-dd
        // form as nowString.
        val nowString = DateUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE))
        list = ObjectBox.boxRecord.query(ConsumeRecordEntity_.consumeTime.startsWith(nowString))
            .build().find()
        // With no enabled meal type, nothing is shown, not even the total.
        if (mealTypes.isNotEmpty()) {
            var bean = SearchTodayTurnoverBean().also {
                it.title = "今日营收总计（$nowString）"
                var amount: Long = 0
                // Removing "-" makes negative amounts count as positive: "-250" and "150" add up
                // to 400 hundredths, which is then divided by 100. A null amount adds 0, and a
                // non-numeric string makes toLong throw.
                list.forEach { item ->
                    amount += (item.amount?.replace("-", "")?.toLong() ?: 0L)
                }
                it.amount = "金额：${BigDecimalUtil.div(amount.toString(), "100")}元"
                it.count = "笔数：${list.size}笔"
            }
            itemList.add(bean)

            // With no records today, every meal type still gets a row, using fixed zero text
            // instead of a loop.
            if (list.isNotEmpty()) {
                mealTypes.forEach { entity ->
                    bean = SearchTodayTurnoverBean().also {
                        it.title = "${entity.mealTypeName}（${entity.mealTypeTime}）"
                        var count = 0
                        var amount: Long = 0
                        list.forEach { item ->
                            if (entity.mealTypeId == item.mealId) {
                                amount += (item.amount?.replace("-", "")?.toLong() ?: 0L)
                                count++
                            }
                        }
                        it.amount = "金额：${BigDecimalUtil.div(amount.toString(), "100")}元"
                        it.count = "笔数：${count}笔"
                    }
                    itemList.add(bean)
                }
            } else {
                mealTypes.forEach { entity ->
                    bean = SearchTodayTurnoverBean().also {
                        it.title = "${entity.mealTypeName}（${entity.mealTypeTime}）"
                        it.amount = "金额：0.00元"
                        it.count = "笔数：0笔"
                    }
                    itemList.add(bean)
                }
            }

            // Rows reach the screen only here, after every row has been appended.
            adapter?.setList(itemList)
        }
    }

}
