package app.stories;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.melmetor.mistoryview.ui.MelmeTorHorizontalProgressView;

public final class StoryItemViews {
    public final ConstraintLayout root;
    public final MelmeTorHorizontalProgressView progressBar;
    public final AppCompatImageView ivMelmeTorImage;
    public final TextView titleView;
    public final TextView subtitleView;

    /**
     * The story fragment passes the name view fourth and the time view fifth, so the fourth
     * argument becomes titleView and the fifth subtitleView.
     */
    public StoryItemViews(ConstraintLayout root, MelmeTorHorizontalProgressView progressView, AppCompatImageView storyImage, TextView timeView, TextView titleView) {
        this.root = root;
        this.progressBar = progressView;
        this.ivMelmeTorImage = storyImage;
        this.titleView = timeView;
        this.subtitleView = titleView;
    }
}
