/*
 * Loads one page of news for the current profile on the IO dispatcher and hands the results to the
 * Moxy view on the UI dispatcher. requestNewsList first shows a loading state and then fetches the
 * page held in `page`. It recomputes the page count from the response total, maps the items, and
 * then either replaces or extends the accumulated list. Warnings and errors are logged to
 * CrashReporter and shown as screen states whose text comes from the activity if it is still
 * alive, otherwise from the context. `page` is only read here, never advanced.
 */
package com.calrinor.client.ui.other.news

import android.app.Activity
import android.content.Context
import androidx.annotation.StringRes
import app.address.CostInfo
import app.client.repository.ClientRepository
import crash.CrashReporter
import errors.ErrorMessages
import app.model.Profile
import app.news.NewsView
import app.profile.api.ClientApi
import app.mapping.ProviderListStore
import app.response.Result
import com.calrinor.client.data.network.response.shop.ProviderNewsItem
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import ui.state2.ScreenState
import app.client.repository.fetchProviderNews

@InjectViewState
class NewsPresenter(
    private val context: Context,
    private val profileRepository: ClientApi,
    val tenantRepository: ClientRepository,
    private val newsItemToNewsMapper: ProviderListStore,
    private val IO: CoroutineDispatcher = Dispatchers.IO,
    private val UI: CoroutineDispatcher = Dispatchers.Main
) : MvpPresenter<NewsView>() {

    /**
     * Held weakly; when it is null or cleared, strings are resolved through the injected context
     * instead.
     */
    var activityRef: WeakReference<Activity>? = null

    var page: Int = 1
    private var pageCount: Int = 1

    /**
     * The profile is fetched on the first request, on the IO dispatcher, and then reused for every
     * later page.
     */
    private val profileLazy: Lazy<Profile> = lazy { profileRepository.getCart() }

    private var newsList: List<CostInfo> = emptyList()

    var isRefreshing: Boolean = false

    fun requestNewsList(showLoading: Boolean) {

        viewState.showScreenState(ScreenState.Loading.INSTANCE)

        presenterScope.launch(IO) {

            val result = tenantRepository.fetchProviderNews(
                profileLazy.value,
                page.toString(),
                "news"
            )

            when (result) {

                is Result.Success -> {
                    val listResult = result.data.result
                    // If meta or totalCount is missing, count falls back to LIMIT, which yields
                    // exactly one page.
                    val count = listResult.meta?.totalCount?.toInt() ?: LIMIT
                    // Ceiling division: for a total of 25, 25 / 10 = 2 and the remainder 5 adds
                    // one, giving 3 pages.
                    pageCount = count / LIMIT + if (count % LIMIT > 0) 1 else 0
                    // The list is only accepted when every item is a news item
                    @Suppress("UNCHECKED_CAST")
                    val newsItemList = listResult.list.takeIf { items ->
                        items.all { it is ProviderNewsItem }
                    } as List<ProviderNewsItem>?
                    val mappedNewsList = app.common.Mapper.mapList(newsItemToNewsMapper as app.common.Mapper<ProviderNewsItem, CostInfo>, newsItemList!!)
                    // A true showLoading replaces the list with this page; false appends this page
                    // after the earlier results.
                    newsList = if (showLoading) mappedNewsList else newsList + mappedNewsList

                    // View calls are switched to the UI dispatcher because the request runs on IO.
                    withContext(UI) {
                        viewState.showNewsList(newsList)
                    }
                }

                is Result.Warning -> {
                    withContext(UI) {
                        CrashReporter.getInstance().logWarning(result.info)
                        viewState.showScreenState(
                            ScreenState.Warning(
                                getResourceString(ErrorMessages.warningTextRes(result.info))
                            )
                        )
                    }
                }

                is Result.Error -> {
                    withContext(UI) {
                        CrashReporter.getInstance().logError(result.throwable)
                        viewState.showScreenState(
                            ScreenState.Error(
                                getResourceString(ErrorMessages.errorTextRes(result.throwable))
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Prefers the live activity's resources and falls back to the injected context.
     */
    private fun getResourceString(@StringRes resource: Int): String =
        activityRef?.get()?.getString(resource) ?: context.getString(resource)

    companion object {
        // Number of news items per page
        private const val LIMIT = 10
    }
}
