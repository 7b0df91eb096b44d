package app.mapping;

import com.calrinor.client.data.network.response.tenant.StoryListItem;

import kotlin.jvm.internal.Intrinsics;
import app.common.Mapper;
import app.model.StoryItem;
import kotlin.collections.EmptyList;

import java.util.List;

public final class ProviderSearchStore implements Mapper {
    @Override // app.common.Mapper
    public final Object map(Object obj) {
        StoryListItem storyListItem = (StoryListItem) obj;
        Intrinsics.checkNotNullParameter(storyListItem, "item");
        // The id is required, so it needs no null default.
        String id = storyListItem.getId();
        String name = storyListItem.getName();
        if (name == null) {
            name = "";
        }
        String logo = storyListItem.getLogo();
        if (logo == null) {
            logo = "";
        }
        // A null image list is replaced by EmptyList.INSTANCE rather than passed on.
        List<String> images = storyListItem.getImages();
        if (images == null) {
            images = EmptyList.INSTANCE;
        }
        return new StoryItem(id, name, logo, images);
    }
}
