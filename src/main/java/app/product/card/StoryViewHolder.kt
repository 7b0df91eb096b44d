/*
 * Binds a story preview tile: its title, its preview image and a MelmeTorView set up from the
 * listener's full story list, indexed by this holder's adapter position. setListener must run
 * before bind; without a listener the list is empty and indexing it by position throws. A tap
 * builds an intent for MelmeTorDisplayActivity from values read back off the MelmeTorView. These
 * are the story list, the selected index and the progress-bar attributes. It launches the intent
 * through the view's launcher with a slide-up enter animation.
 */
package app.product.card

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.model.StoryItem
import viewutil.DebouncedClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.calrinor.client.R
import com.melmetor.mistoryview.MelmeTorView
import com.melmetor.mistoryview.ui.activity.MelmeTorDisplayActivity
import list.adapter.BaseItemViewHolder
import list.adapter.ItemClickListener
import app.address.CostInfo
import story.glide.ImageLoadListener
import story.model.StoryCallback
import extensions.createProgressDrawable
import story.view.StoryBitmapTarget

/**
 * Binds one story preview and sets up its MelmeTorView from the list returned by the listener.
 */
class StoryViewHolder(itemView: View) : BaseItemViewHolder<StoryItem>(itemView) {

    override fun bind(item: CostInfo) {
        val story = item as StoryItem

        itemView.findViewById<TextView>(R.id.tv_title).text = story.title
        loadImage(itemView.findViewById<ImageView>(R.id.iv_story), story.previewUrl, null) {
            itemView.findViewById<FrameLayout>(R.id.fl_story).background = null
        }

        itemView.findViewById<MelmeTorView>(R.id.msvStory).apply {
            // The item's context must be an AppCompatActivity, or this cast throws
            // ClassCastException.
            activity = itemView.context as AppCompatActivity
            launcher = listener?.getStoryLauncher()

            val entries = listener?.getStories() ?: ArrayList()
            // The adapter position doubles as the index into entries, so the list must line up
            // with the adapter's items.
            val position = this@StoryViewHolder.adapterPosition

            this.entries = entries
            currentIndex = position
            stories = entries[position].storyItems

            val storyCount = entries[position].storyItems.size
            this.storyCount = storyCount
            // A single story gets no gap, so its one segment sweeps the full circle.
            val gapSize = if (storyCount == 1) 0 else 15
            this.gapSize = gapSize
            // Integer arithmetic: with 4 stories and a gap of 15, 360 / 4 = 90 and 15 / 2 = 7,
            // giving 83 degrees per segment.
            segmentSweep = (360 / storyCount) - (gapSize / 2)
            invalidate()

            // The preview is requested by the preview address of the first story item.
            val previewUrl = stories?.firstOrNull()?.previewUrl
            val target = StoryBitmapTarget(this)
            val requestBuilder = Glide.with(context).asBitmap()
            // A 300x300 circle-cropped bitmap, cached on disk, delivered to the MelmeTorView
            // through StoryBitmapTarget.
            val options = RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(ContextCompat.getDrawable(context, android.R.drawable.stat_notify_error))
                .override(300, 300)
                .placeholder(createProgressDrawable(context))
                .circleCrop()
            val request = requestBuilder.apply(options).load(previewUrl)
            request.into(ImageLoadListener(target))
        }

        // Keeps only itemView and looks up the MelmeTorView on each click, so it reads whatever
        // the latest bind configured.
        itemView.setOnClickListener(StoryClickListener(400, itemView))
    }

    override fun setListener(itemListener: Any) {
        listener = itemListener as StoryListener
    }

    private var listener: StoryListener? = null

    private class StoryClickListener(
        intervalMillis: Long,
        private val view: View
    ) : DebouncedClickListener(intervalMillis) {

        override fun onClicked(v: View) {
            val storyView = view.findViewById<MelmeTorView>(R.id.msvStory)
            // The activity set during bind is required; if it is null the click throws.
            val activity = storyView.activity ?: throw RuntimeException("Context must not be null.")

            val extras = Bundle()
            extras.putParcelable("PageTransformer", storyView.transformer)

            val mIntent = Intent(activity, MelmeTorDisplayActivity::class.java).apply {
                putParcelableArrayListExtra("MiListOfStory", storyView.entries)
                putExtra("IndexOfSelectedStory", storyView.currentIndex)

                // The full-screen progress bar takes its height, gap, colours and per-story
                // duration from the preview view.
                val attr = HashMap<String, Any?>()
                attr["miFullScreenProgressBarHeight"] = storyView.strokeWidth
                attr["miFullScreenGapBetweenProgressBar"] = storyView.gap
                attr["miFullScreenProgressBarPrimaryColor"] = storyView.strokeColor
                attr["miFullScreenProgressBarSecondaryColor"] = storyView.activeColor
                attr["miFullScreenSingleStoryDisplayTime"] = storyView.durationMillis
                putExtra("horizontal_progress_attributes", attr)

                putExtras(extras)
            }

            storyView.launcher?.launch(mIntent)
            // Slide-in-up enter animation with no exit animation, applied right after the launch.
            storyView.activity?.overridePendingTransition(R.anim.slide_in_up, 0)
        }
    }

    interface StoryListener : ItemClickListener {
        fun getStoryLauncher(): ActivityResultLauncher<Intent>?
        fun getStories(): ArrayList<StoryCallback>
    }
}
