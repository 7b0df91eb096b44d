package story.model

import android.os.Parcel
import android.os.Parcelable
import app.model.StoryItem

/**
 * One group of stories as the story preview and the story viewer pass it around: its items and
 * the item last viewed. It travels in intents, so it is Parcelable; an item is written as its id,
 * title, preview and urls.
 */
class StoryCallback(
    val storyItems: ArrayList<StoryItem>,
    var lastViewedIndex: Int = 0
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(storyItems.size)
        storyItems.forEach { item ->
            out.writeString(item.storyId)
            out.writeString(item.title)
            out.writeString(item.previewUrl)
            out.writeStringList(item.urls)
        }
        out.writeInt(lastViewedIndex)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryCallback> = object : Parcelable.Creator<StoryCallback> {
            override fun createFromParcel(source: Parcel): StoryCallback {
                val items = ArrayList<StoryItem>()
                repeat(source.readInt()) {
                    val id = source.readString().orEmpty()
                    val title = source.readString().orEmpty()
                    val preview = source.readString().orEmpty()
                    val urls = ArrayList<String>().also { source.readStringList(it) }
                    items.add(StoryItem(id, title, preview, urls))
                }
                return StoryCallback(items, source.readInt())
            }

            override fun newArray(size: Int): Array<StoryCallback?> = arrayOfNulls(size)
        }
    }
}
