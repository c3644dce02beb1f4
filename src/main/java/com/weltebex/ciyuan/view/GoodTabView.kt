package com.weltebex.ciyuan.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.adapter.SiftSelectAdapter
import com.weltebex.ciyuan.bean.SelectItem
import com.weltebex.ciyuan.bean.SiftSelectBean

/**
 * 课程筛选: three tabs (course category, grade, difficulty) over one option grid. Tapping a tab
 * opens its options below it, tapping it again closes them. Choosing an option marks it, puts
 * its title on the tab, closes the grid and reports its id through onOne, onTwo or onThree.
 * Each list starts with "全部", whose id "" clears that filter.
 */
class GoodTabView : LinearLayout {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private val defaultTitles = arrayOf("课程分类", "年级", "难度")

    private lateinit var tabs: Array<TextView>
    private lateinit var recyclerView: RecyclerView
    private val siftSelectAdapter = SiftSelectAdapter()

    /**
     * The option lists of the three tabs, in tab order.
     */
    private val lists = arrayOf(ArrayList<SelectItem>(), ArrayList<SelectItem>(), ArrayList<SelectItem>())

    /**
     * The tab whose options are showing, or -1 when the grid is closed.
     */
    private var openTab = -1

    private var onSelectCallBack: OnSelectCallBack? = null

    private fun init() {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_good_tab, this, true)
        tabs = arrayOf(
            findViewById(R.id.good_tab_one),
            findViewById(R.id.good_tab_two),
            findViewById(R.id.good_tab_three)
        )
        recyclerView = findViewById(R.id.good_tab_recycler_view)
        recyclerView.layoutManager = GridLayoutManager(context, 4)
        recyclerView.adapter = siftSelectAdapter
        for (i in tabs.indices) {
            tabs[i].setOnClickListener { onTab(i) }
        }
        siftSelectAdapter.setOnItemClickListener { _, _, position ->
            onItem(position)
        }
        setData(null)
    }

    private fun allItem(): SelectItem {
        val item = SelectItem()
        item.id = ""
        item.title = "全部"
        return item
    }

    private fun item(id: Int, title: String?): SelectItem {
        val item = SelectItem()
        item.id = id.toString()
        item.title = title ?: ""
        return item
    }

    /**
     * Fills the three option lists from Course/classfiy. A null bean or list leaves only "全部".
     */
    fun setData(bean: SiftSelectBean?) {
        for (list in lists) {
            list.clear()
            list.add(allItem())
            list[0].isSelect = true
        }
        bean?.data?.course?.forEach { lists[0].add(item(it.cate_id, it.cate_name)) }
        bean?.data?.grade?.forEach { lists[1].add(item(it.grade_id, it.title)) }
        bean?.data?.difficulty?.forEach { lists[2].add(item(it.difficulty_id, it.rank_name)) }
        for (i in tabs.indices) {
            tabs[i].text = defaultTitles[i]
        }
        showTab(openTab)
    }

    /**
     * Sets the first tab's title, e.g. the category the list was opened with, and marks the
     * option of that title when there is one.
     */
    fun setOneTitle(title: String) {
        tabs[0].text = title
        if (lists[0].any { it.title == title }) {
            for (item in lists[0]) {
                item.isSelect = item.title == title
            }
            if (openTab == 0) {
                showTab(0)
            }
        }
    }

    fun OnSelectCallBack(onSelectCallBack: OnSelectCallBack) {
        this.onSelectCallBack = onSelectCallBack
    }

    private fun onTab(tab: Int) {
        showTab(if (openTab == tab) -1 else tab)
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun showTab(tab: Int) {
        openTab = tab
        for (i in tabs.indices) {
            tabs[i].setTextColor(resources.getColor(if (i == tab) R.color.green_88d191 else R.color.black_222222))
        }
        if (tab < 0) {
            recyclerView.visibility = View.GONE
            siftSelectAdapter.setNewData(ArrayList())
        } else {
            siftSelectAdapter.setNewData(ArrayList(lists[tab]))
            recyclerView.visibility = View.VISIBLE
        }
    }

    private fun onItem(position: Int) {
        val tab = openTab
        if (tab < 0 || position !in lists[tab].indices) {
            return
        }
        val chosen = lists[tab][position]
        for (item in lists[tab]) {
            item.isSelect = item === chosen
        }
        tabs[tab].text = if (chosen.id.isNullOrEmpty()) defaultTitles[tab] else chosen.title
        showTab(-1)
        when (tab) {
            0 -> onSelectCallBack?.onOne(chosen.id)
            1 -> onSelectCallBack?.onTwo(chosen.id)
            2 -> onSelectCallBack?.onThree(chosen.id)
        }
    }

    interface OnSelectCallBack {
        fun onOne(s: String?)

        fun onTwo(s: String?)

        fun onThree(s: String?)
    }
}
