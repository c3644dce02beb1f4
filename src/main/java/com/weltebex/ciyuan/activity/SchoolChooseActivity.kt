/*
 * Shows the school list from SchoolPost in a RecyclerView and lets a letter bar jump to the first
 * school whose entry starts with that letter. The request callback fills both the adapter and the
 * list field that the letter listener scans, and gives the bar its letters. A match goes to
 * moveToPosition, which either scrolls directly or, for rows below the screen, scrolls and then
 * aligns the row to the top on the next onScrolled, coordinated through the move flag.
 */
package com.weltebex.ciyuan.activity

import android.annotation.TargetApi
import android.os.Build
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.adapter.SchoolListAdapter
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.SchoolBean
import com.weltebex.ciyuan.conn.SchoolPost
import com.weltebex.ciyuan.utils.Pinyin4jUtil
import com.weltebex.ciyuan.view.QuickIndexBar
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_school_choose.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.startActivity

class SchoolChooseActivity : BaseActivity() {
    private var linearLayoutManager: LinearLayoutManager? = null
    private val schoolListAdapter = SchoolListAdapter()
    /**
     * Stays empty until the request succeeds, so letter taps before then find nothing.
     */
    private var list: List<SchoolBean.Data> = ArrayList()
    var schoolPost: SchoolPost = SchoolPost(object : AsyCallBack<SchoolPost.Info>() {
        override fun onSuccess(toast: String?, type: Int, info: SchoolPost.Info?) {
            if (info != null) {
                if (info.schoolBean?.code == 200) {
                    // Kept in step with the adapter, so an index found in list is also an adapter
                    // position.
                    list = info.schoolBean?.data!!
                    schoolListAdapter.setNewData(info.schoolBean?.data)
                    // The bar's letters come from the response, not a fixed alphabet.
                    quickIndexBar.setList(info.letter)
                } else {
                    UtilToast.show(toast)
                }
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }
    })

    override fun initView() {
        setTitleName("学校列表")
        // 创建默认的线性LayoutManager
        linearLayoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = schoolListAdapter

        search_ll.onClick {
            startActivity<SearchSchoolActivity>()
        }

    }

    override fun initData() {
        schoolPost.execute()
        quickIndexBar.setOnLetterChangeListener(object : QuickIndexBar.OnLetterChangeListener {

            override fun onLetterChange(s: String?) {
                if (s == "#") {
                    recyclerView.scrollToPosition(0)
                } else {
                    val size = list.size
                    // Stops at the first match in list order; if nothing matches, nothing scrolls.
                    for (i in 0 until size) {
                        try {
                            // An exception from the conversion skips only that row.
                            if (!TextUtils.isEmpty(list[i].id)) {
                                // 得到每一项的首字母
                                val initial = Pinyin4jUtil.converterToSpell(list[i].id)[0]//获取第一个汉字的拼音
                                if (initial.toString().equals(s, ignoreCase = true)) {
                                    moveToPosition(i)
                                    return
                                }
                            }

                        } catch (e: Exception) {

                        }

                    }
                }
            }
        })

    }

    /**
     * Set only when the target lies below the visible range; the scroll listener does one
     * alignment pass and clears it.
     */
    var move = false

    /**
     * RecyclerView 移动到当前位置，
     */
    @TargetApi(Build.VERSION_CODES.M)
    private fun moveToPosition(position: Int) {
        // The !! calls require initView to have created the layout manager first.
        val firstItem: Int = linearLayoutManager?.findFirstVisibleItemPosition()!!
        val lastItem: Int = linearLayoutManager?.findLastVisibleItemPosition()!!
        if (position <= firstItem) {
            recyclerView.scrollToPosition(position)
        } else if (position <= lastItem) {
            // The child index is relative to the first visible row. For example, with firstItem 3
            // and position 5, the target is child 2, and scrolling by its top aligns it to the top.
            val top = recyclerView.getChildAt(position - firstItem).top
            recyclerView.scrollBy(0, top)
        } else {
            // For a row below the screen, scrollToPosition only makes it visible, so move asks the
            // listener to shift it to the top afterwards.
            recyclerView.scrollToPosition(position)
            move = true
        }
        // setOnScrollListener keeps a single listener, so each call replaces the previous target
        // position.
        recyclerView.setOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (move) {
                    // Cleared before scrollBy, which itself fires onScrolled, so the alignment
                    // runs once.
                    move = false
                    // For example, target 12 with first visible row 6 gives child 6, and scrolling
                    // by its top puts row 12 at the top; the range check skips rows that are not
                    // laid out.
                    val childIndex = position - (linearLayoutManager?.findFirstVisibleItemPosition()!!)
                    if (0 <= childIndex && childIndex < recyclerView.childCount) {
                        val top = recyclerView.getChildAt(childIndex).top
                        recyclerView.scrollBy(0, top)
                    }
                }
                super.onScrolled(recyclerView, dx, dy)
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_school_choose
    }

}
