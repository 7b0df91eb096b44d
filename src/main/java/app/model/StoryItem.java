package app.model;

import app.address.CostInfo;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

/**
 * Exposes the story id through the CostInfo price slot, so code reading prices from a CostInfo
 * gets the id here.
 */
public final class StoryItem implements CostInfo {
    public final String storyId;
    public final List<String> urls;
    public final String title;
    public final String previewUrl;
    /** Set once the story has been shown in the viewer. */
    public boolean isVisited;

    @Override
    public int hashCode() {
        // Built from the same four fields that equals compares, so equal items hash alike; a field
        // added to one must be added to the other.
        return (31 * ((31 * ((31 * this.storyId.hashCode()) + this.title.hashCode())) + this.previewUrl.hashCode())) + this.urls.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb2 = new StringBuilder("StoryItem(id=");
        sb2.append(this.storyId);
        sb2.append(", title=");
        sb2.append(this.title);
        sb2.append(", previewUrl=");
        sb2.append(this.previewUrl);
        sb2.append(", url=");
        sb2.append(this.urls);
        sb2.append(')');
        return sb2.toString();
    }

    public StoryItem(String storyId, String title, String previewUrl, List<String> urls) {
        Intrinsics.checkNotNullParameter(storyId, "id");
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(previewUrl, "previewUrl");
        Intrinsics.checkNotNullParameter(urls, "url");
        this.storyId = storyId;
        this.title = title;
        this.previewUrl = previewUrl;
        this.urls = urls;
    }

    @Override
    public String getPrice() {
        // Returns the story id, not an amount.
        return this.storyId;
    }

    // Hash of the displayed title and preview URL.
    @Override
    public int getPriceType() {
        return Intrinsics.stringPlus(this.title, this.previewUrl).hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StoryItem)) return false;
        StoryItem that = (StoryItem) o;

        if (!Intrinsics.areEqual(this.storyId, that.storyId)) return false;
        if (!Intrinsics.areEqual(this.title, that.title)) return false;
        if (!Intrinsics.areEqual(this.previewUrl, that.previewUrl)) return false;
        if (!Intrinsics.areEqual(this.urls, that.urls)) return false;

        return true;
    }

    /** The picture shown full screen: the first of urls, or the preview when there is none. */
    public String getImageUrl() {
        return this.urls.isEmpty() ? this.previewUrl : this.urls.get(0);
    }

    /** The line under the title in the viewer; stories carry no date, so it is empty. */
    public String getSubtitle() {
        return "";
    }
}
