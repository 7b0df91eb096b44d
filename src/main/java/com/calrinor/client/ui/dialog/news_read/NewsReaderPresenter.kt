/*
 * When its first view attaches, this presenter fetches the profile and asks the client repository
 * for the provider news item newsId. It passes along a NewsReaderCallback built from itself and
 * that id.
 */
package com.calrinor.client.ui.dialog.news_read

import android.content.Context
import app.client.repository.ClientRepository
import app.news.dialog.NewsReaderCallback
import app.news.dialog.NewsReaderView
import app.profile.api.ClientApi
import moxy.MvpPresenter

class NewsReaderPresenter(
    context: Context,
    val profileRepository: ClientApi,
    val tenantRepository: ClientRepository,
    val newsId: String
) : MvpPresenter<NewsReaderView>() {

    override fun onFirstViewAttach() {
        val profile = profileRepository.getCart()
        tenantRepository.requestProviderNews(
            profile,
            newsId,
            NewsReaderCallback(this, newsId)
        )
    }
}
