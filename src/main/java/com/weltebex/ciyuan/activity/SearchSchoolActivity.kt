/*
 * Searches schools by keyword and lists the matches vertically. The keyboard's search action in
 * search_et copies its text into schoolPost.keywords and runs the request. The callback replaces
 * the adapter's whole list when the code is 200 and otherwise toasts the message it was given.
 */
package com.weltebex.ciyuan.activity

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weltebex.ciyuan.R
import com.weltebex.ciyuan.adapter.SchoolListAdapter
import com.weltebex.ciyuan.base.BaseActivity
import com.weltebex.ciyuan.bean.SchoolBean
import com.weltebex.ciyuan.conn.SearchSchoolPost
import com.fenrilio.helper.http.AsyCallBack
import com.fenrilio.helper.util.UtilToast
import kotlinx.android.synthetic.main.activity_search_school.*

class SearchSchoolActivity : BaseActivity() {
    private val schoolListAdapter = SchoolListAdapter()
    private lateinit var linearLayoutManager: LinearLayoutManager
    var schoolPost: SearchSchoolPost = SearchSchoolPost(object : AsyCallBack<SchoolBean>() {
        override fun onSuccess(toast: String?, type: Int, info: SchoolBean?) {
            // A null info or any code other than 200 goes to the toast branch. setNewData swaps in
            // the results rather than appending them, so each search replaces the previous list.
            if (info?.code == 200) {
                schoolListAdapter.setNewData(info.data)
            } else {
                UtilToast.show(toast)
            }
        }

        override fun onFail(toast: String?, type: Int) {
            UtilToast.show(toast)
        }

    })
    override fun getLayoutId() = R.layout.activity_search_school

    override fun initView() {
        setTitleName("搜索学校")

    }

    override fun initData() {
        linearLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = schoolListAdapter
        // The text is sent as it stands, blank included. The listener returns true for every
        // action, so non-search editor actions are consumed too.
        search_et.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    schoolPost.keywords = search_et.text.toString()
                    schoolPost.execute(true)
                }
                return true
            }
        })

    }
}
