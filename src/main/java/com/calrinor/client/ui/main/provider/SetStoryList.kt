/*
 * Hands the given story items to the presenter's view as they are, without copying the list.
 */
package com.calrinor.client.ui.main.provider

import app.model.StoryItem
import app.provider2.ProviderView

class SetStoryList(
    private val presenter: MainProviderPresenter,
    private val storyItems: List<StoryItem>
) {
    fun run() {
        (presenter.viewState as ProviderView).showStoryList(storyItems)
    }
}
