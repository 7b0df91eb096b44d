package app.stories;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melmetor.mistoryview.ui.MelmeTorHorizontalProgressView;

public final class StoryItemViews {
    public final MelmeTorHorizontalProgressView itemView;
    public final AppCompatImageView ivStory;
    public final TextView tvStoryTime;
    public final TextView tvStoryTitle;

    /**
     * root is not stored. itemView holds the progress view, not the root layout.
     */
    public StoryItemViews(ConstraintLayout root, MelmeTorHorizontalProgressView progressView, AppCompatImageView storyImage, TextView timeView, TextView titleView) {
        this.itemView = progressView;
        this.ivStory = storyImage;
        this.tvStoryTime = timeView;
        this.tvStoryTitle = titleView;
    }
}
