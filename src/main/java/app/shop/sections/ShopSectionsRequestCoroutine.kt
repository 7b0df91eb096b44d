/*
 * Fetches a provider's sections on ioDispatcher and maps them with a bundle carrying the provider
 * id. It then saves them through shopDao, keeps a copy on the presenter and shows them after
 * switching to uiDispatcher. Warnings are only logged, and errors only print their stack trace.
 */
package app.shop.sections

import androidx.core.os.bundleOf
import app.response.Result
import com.calrinor.client.data.network.response.shop.SectionsResultItem
import com.calrinor.client.ui.shop.sections.ShopSectionsPresenter
import kotlinx.coroutines.withContext
import logging.Logger2
import app.catalog.Section

suspend fun ShopSectionsPresenter.requestProviderSections(providerId: String) =
    withContext(ioDispatcher) {
        when (
            val result = shopRepository.fetchProviderSections(
                profileLazy.value,
                providerId,
                null
            )
            ) {
            is Result.Success -> {
                // The mapper receives this bundle, which tags the sections with type common and
                // this provider id.
                val bundleArgument = bundleOf(
                    "arg_type" to "common",
                    "arg_provider_id" to providerId
                )
                // The list is only passed on when every element is a SectionsResultItem
                @Suppress("UNCHECKED_CAST")
                val items = result.data.result.items
                    .takeIf { list -> list.all { it is SectionsResultItem } } as List<SectionsResultItem>?
                val sections: List<Section> = sectionResponseToSectionMapper.mapWithSortArgument(
                    items!!,
                    bundleArgument
                )
                with(shopRepository.shopDao) { saveKanjiList(sections) }
                // toList stores a separate copy in the presenter field.
                this@requestProviderSections.sections = sections.toList()
                // viewState is updated only after switching to uiDispatcher, since this block runs
                // on ioDispatcher.
                withContext(uiDispatcher) { viewState.showSectionList(sections) }
            }
            is Result.Warning -> {
                Logger2.e("ProviderSectionResponse is ${result.info}")
            }
            is Result.Error -> {
                result.throwable.printStackTrace()
            }
        }
    }
