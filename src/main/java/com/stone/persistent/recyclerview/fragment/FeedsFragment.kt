/*
 * Sets up a feed screen whose root view is a child list laid out as a two-column staggered grid
 * with spacing between items. initView builds and configures that view, and obtainPresenter
 * creates a SearchPresent from the app component. initData and setData are empty here, so this
 * code never attaches an adapter to the list.
 */
package com.stone.persistent.recyclerview.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.calvono.basemodule.BaseFragment
import com.calvono.goodsmodule.R
import com.calvono.goodsmodule.mvp.present.SearchPresent
import com.stone.persistent.recyclerview.extensions.dp2px
import com.stone.persistent.recyclerview.library.ChildRecyclerView
import com.stone.persistent.recyclerview.widget.GridItemDecoration
import com.stone.persistent.recyclerview.widget.PersistentStaggeredGridLayoutManager

import me.jessyan.art.mvp.IView
import me.jessyan.art.mvp.Message
import me.jessyan.art.utils.ArtUtils

class FeedsFragment : BaseFragment<SearchPresent>(), IView {

    private var childRecyclerView: ChildRecyclerView? = null

    override fun initView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout's root must itself be a ChildRecyclerView, because the cast below throws
        // otherwise.
        val view = inflater.inflate(R.layout.fragment_feeds_list, null)
        val layoutManager = PersistentStaggeredGridLayoutManager(2)
        childRecyclerView = view as ChildRecyclerView
        childRecyclerView!!.layoutManager = layoutManager
        // The 8dp gap is converted to pixels first, so the spacing scales with screen density.
        childRecyclerView!!.addItemDecoration(GridItemDecoration(dp2px(8f)))
        return view
    }

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun setData(data: Any?) {

    }

    override fun obtainPresenter(): SearchPresent? {
        return SearchPresent(ArtUtils.obtainAppComponentFromContext(activity))
    }

    override fun showMessage(message: String) {
        TODO("not implemented")
    }

    override fun handleMessage(message: Message) {
        TODO("not implemented")
    }
}
