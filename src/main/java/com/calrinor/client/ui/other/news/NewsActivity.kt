/*
 * Shows the news list and lets the presenter drive it through the NewsView methods. onCreate sets
 * up the toolbar, adapter and pull-to-refresh, gives the presenter a weak reference to the
 * activity, then asks for the first page. Loading and error states hide the list and go to the
 * full-screen dialog.
 */
package com.calrinor.client.ui.other.news

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.address.CostInfo
import app.callback.CallbackDispatcher
import app.news.NewsView
import app.news.dialog.NewsReaderDialog
import base.BaseActivity
import com.calrinor.client.R
import list.adapter.ItemListAdapter
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.getKoin
import ui.state2.ScreenState
import viewutil.AlertHelper
import java.lang.ref.WeakReference

/**
 * The news list. Pulling down reloads it from the first page; a tap opens the news reader.
 */
class NewsActivity : BaseActivity(R.layout.activity_news), NewsView {

    val presenter by moxyPresenter { getKoin().get<NewsPresenter>() }

    /** The reader last opened, so a second tap does not open another while it is shown. */
    @JvmField
    var viewBinding: NewsReaderDialog? = null

    private val newsAdapter by lazy { ItemListAdapter(NewsItemClickListener(this)) }

    private val viewCache = HashMap<Int, View>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.news_and_promotions)
        (findCachedViewById(R.id.rv_news) as RecyclerView).adapter = newsAdapter
        // Kind 7 reloads the news list from its first page.
        (findCachedViewById(R.id.swipe) as SwipeRefreshLayout).setOnRefreshListener(CallbackDispatcher(this, 7))
        // A weak reference, so the presenter holding it does not keep a destroyed activity in
        // memory.
        presenter.activityRef = WeakReference(this)
        presenter.requestNewsList(true)
    }

    override fun showScreenState(screenState: ScreenState) {
        // Any state other than Loading or Error shows the list again.
        val hideList = screenState is ScreenState.Loading || screenState is ScreenState.Error
        findCachedViewById(R.id.swipe)?.visibility = if (hideList) View.GONE else View.VISIBLE
        AlertHelper.applyScreenState(findCachedViewById(R.id.fullscreen_dialog), screenState, screenState.errorMessage)
    }

    override fun showNewsList(news: List<CostInfo>) {
        // Clears a loading or error overlay before the items arrive.
        showScreenState(ScreenState.Success())
        newsAdapter.submitItems(news)
    }

    /**
     * Each id is looked up once and later calls reuse the cached view; an id with no view is not
     * cached, so it is searched for again.
     */
    fun findCachedViewById(viewId: Int): View? =
        viewCache[viewId] ?: findViewById<View>(viewId)?.also { viewCache[viewId] = it }
}
