/*
 * Maps a provider news item to a News record, replacing a missing id with "0", a missing start
 * time with the current time from TimeUtils, and a missing name or logo with "".
 */
package app.mapping;

import com.calrinor.client.data.network.response.shop.ProviderNewsItem;

import kotlin.jvm.internal.Intrinsics;
import app.common.Mapper;
import app.catalog.News;

public final class ProviderListStore implements Mapper {
    @Override // app.common.Mapper
    public final Object map(Object obj) {
        ProviderNewsItem providerNewsItem = (ProviderNewsItem) obj;
        Intrinsics.checkNotNullParameter(providerNewsItem, "item");
        String id = providerNewsItem.getId();
        if (id == null) {
            id = "0";
        }
        String activeFrom = providerNewsItem.getActiveFrom();
        if (activeFrom == null) {
            activeFrom = util.TimeUtils.currentTime();
        }
        String name = providerNewsItem.getName();
        if (name == null) {
            name = "";
        }
        String logo = providerNewsItem.getLogo();
        // The fourth value is always empty and the last always 0.
        News news = new News(id, activeFrom, name, "", logo == null ? "" : logo, 0);
        // The isFake flag is set after construction, so every record returned here is marked not
        // fake.
        news.isFake = false;
        return news;
    }
}
