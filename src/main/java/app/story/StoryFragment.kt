/*
 * Shows one group of stories from the activity-scoped StoryViewModel, one image at a time, under a
 * segmented progress view. The group index comes from the "position" argument, and stories holds
 * that group's items. Touches on the image split into hold, tap-back and tap-forward. At either
 * end of the group, K2 hands control to the host callbacks. When an image load succeeds, the story
 * is recorded in the view model as visited. On resume, findNextStory uses those flags to pick
 * where to continue, and updateProgress fills the bars before that story.
 */
package app.story

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.os.Bundle
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.stories.StoryItemViews
import com.bumptech.glide.Glide
import com.calrinor.client.R
import com.melmetor.mistoryview.ui.MelmeTorHorizontalProgressView
import gesture.StoryGestureListener
import gesture.StoryPageListener
import imageload.ImageLoadCallback
import imageload.ImageLoadListener
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.model.StoryItem
import com.bumptech.glide.request.RequestOptions
import story.progress.ProgressAnimatorListener
import ui.StoryViewModel
import maps.MapUrlBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory

class StoryFragment() : Fragment(), MelmeTorHorizontalProgressView.b_2, StoryPageListener {

    /**
     * Assigned only in onCreateView, so any touch of it before the view exists throws.
     */
    lateinit var mBinding: StoryItemViews
    private val viewModel: StoryViewModel by lazy {
        ViewModelProvider(requireActivity()).get(StoryViewModel::class.java)
    }

    /**
     * Receives currentIndex and the proceed flag from K2. After recreation it stays null until the
     * host assigns it, and K2 then does nothing.
     */
    var invokeNextStory: ((storyGroupIndex: Int, shouldProceedToNextStory: Boolean) -> Unit)? =
        null
    var invokePreviousStory: ((currentStory: Int) -> Unit)? = null

    /**
     * Position inside stories. It starts at 0 and is rewritten by d2 and findNextStory.
     */
    private var currentIndex = 0
    /**
     * Index into viewModel.storyGroups, not into stories.
     */
    private var primaryStoryIndex = 0

    private var stories: ArrayList<StoryItem> = ArrayList()
    /**
     * True from ACTION_DOWN (through handleHold) until ACTION_UP.
     */
    @JvmField var isTouchHeld = false
    /**
     * Gates the progress bar's d() call when a long press is released. It is false until an image
     * load succeeds.
     */
    @JvmField var isImageLoaded = false
    private var isBitmapLoaded = false

    lateinit var gestureDetector: GestureDetector


    /**
     * On recreation the system calls the no-arg constructor: the group index comes back from the
     * arguments, and the host sets the callbacks again.
     */
    constructor(
        position: Int,
        invokeNextStory: ((currentStory: Int, shouldProceedToNextStory: Boolean) -> Unit)? = null,
        invokePreviousStory: ((currentStory: Int) -> Unit)? = null,
    ) : this() {
        primaryStoryIndex = position
        this.invokeNextStory = invokeNextStory
        this.invokePreviousStory = invokePreviousStory
        stories = arrayListOf()
        // onCreate reads this key back, falling back to the field only when arguments or the key
        // are absent.
        arguments = Bundle().apply { putInt("position", position) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        primaryStoryIndex = arguments?.getInt("position", primaryStoryIndex) ?: primaryStoryIndex
        // A primaryStoryIndex outside storyGroups throws here.
        stories = viewModel.storyGroups[primaryStoryIndex].storyItems
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Inflated without a parent, so the root is not attached to container.
        val view = layoutInflater.inflate(R.layout.fragment_mi_story_display, null, false)

        // viewId always holds the last id looked up. If tvName is missing, the exception below
        // names tvName.
        var viewId = R.id.dpvProgress
        val spaceProgress = view.findViewById<View>(viewId) as MelmeTorHorizontalProgressView?
        if (spaceProgress != null) {
            viewId = R.id.ivMelmeTorImage
            val imageStory = view.findViewById<View>(viewId) as AppCompatImageView?
            if (imageStory != null) {
                viewId = R.id.tvName
                val txtName = view.findViewById<View>(viewId) as TextView?
                if (txtName != null) {
                    viewId = R.id.tvTime
                    val txtTime = view.findViewById<View>(viewId) as TextView?
                    if (txtTime != null) {
                        mBinding = StoryItemViews(view as ConstraintLayout, spaceProgress, imageStory, txtName, txtTime)
                        return mBinding.root
                    }
                }
            }
        }
        val resourceName: String = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        gestureDetector = GestureDetector(requireContext(), StoryGestureListener(storyPlayerListener = this))
        // With an empty group, no bars are configured and no image loads, but the touch listener
        // is still installed.
        if (stories.isNotEmpty()) {
            mBinding.progressBar.apply {
                // Each setting is cast to an exact type, so a missing key or a differently boxed
                // value throws.
                singleStoryDisplayTime =
                    viewModel.displaySettings["miFullScreenSingleStoryDisplayTime"] as Long
                gapBetweenProgressBars =
                    viewModel.displaySettings["miFullScreenGapBetweenProgressBar"] as Int
                progressBarHeight =
                    viewModel.displaySettings["miFullScreenProgressBarHeight"] as Int
                progressBarPrimaryColor =
                    viewModel.displaySettings["miFullScreenProgressBarPrimaryColor"] as Int
                progressBarSecondaryColor =
                    viewModel.displaySettings["miFullScreenProgressBarSecondaryColor"] as Int
                setMelmeTorPlayerListener(this@StoryFragment)
                // One bar per story, so the bar indexes match story indexes.
                setMelmeTorProgressBarCount(stories.size)
            }
            require(stories.isNotEmpty()) {
                "Provide list of URLs."
            }
            // currentIndex is still 0 here. onResume runs later and may move it through
            // findNextStory.
            loadStoryImage(currentIndex)

            // Set title for current story
            val currentStory = stories[currentIndex]
            mBinding.titleView.text = currentStory.title
            mBinding.subtitleView.text = currentStory.subtitle
        }
        mBinding.ivMelmeTorImage.setOnTouchListener { v, event ->
            val touchId = event.pointerCount
            // Only single-finger events are interpreted by hand; multi-finger events go straight
            // to the gesture detector.
            if(touchId <= 1) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> handleHold(event)
                    MotionEvent.ACTION_UP -> {
                        isTouchHeld = false
                        // A press that lasts at least the long-press timeout counts as a hold and
                        // calls d() only if the image has loaded. With a 400 ms timeout, a 600 ms
                        // press is a hold and a 150 ms press is a tap.
                        if (event.eventTime - event.downTime >= ViewConfiguration.getLongPressTimeout()) {
                            if (isImageLoaded) mBinding.progressBar.d()
                        } else {
                            handleTap(event)
                        }
                    }
                    else -> gestureDetector.onTouchEvent(event)
                }
            }else{
                gestureDetector.onTouchEvent(event)
            }
            // Consuming every event keeps ACTION_UP coming to this listener.
            return@setOnTouchListener true
        }
    }

    override fun handleTap(event: MotionEvent) {
        val x: Float = event.x
        // The left third of the image width steps back. With a width of 1080, x = 200 goes back
        // and x = 700 goes forward.
        val avatarWidth: Float = mBinding.ivMelmeTorImage.width.toFloat() / 3

        if (x < avatarWidth) {
            // step back one story, or hand over to the previous group at the first one
            val progressView = mBinding.progressBar
            progressView.G = currentIndex
            if (progressView.G == 0) {
                // K2 is called on the progress view's D with isNext false.
                progressView.D?.K2(false, true)
            } else {
                val animator = progressView.E
                if (animator != null) {
                    animator.interpolator = LinearInterpolator()
                    animator.setDuration(progressView.t)
                    animator.cancel()
                    val rightEdges = progressView.mProgressBarRightEdge
                    val current = progressView.G
                    // The current bar's right edge is cleared before G is lowered. For
                    // currentIndex 3, edge 3 becomes 0, G becomes 2, and e(2) runs below.
                    rightEdges[current] = 0
                    progressView.G = current - 1
                    progressView.invalidate()
                    progressView.F = false
                }
            }
            // Runs even after the hand-over at index 0, where the argument clamps to 0.
            mBinding.progressBar.e(if (currentIndex > 0) currentIndex - 1 else 0)
        } else {
            // skip to the next story, or hand over to the next group at the last one
            val progressView = mBinding.progressBar
            progressView.F = false
            // When G equals A, K2(true, true) is called on D instead of advancing.
            if (progressView.G == progressView.A) {
                progressView.D?.K2(true, true)
            } else {
                val animator = progressView.E
                if (animator != null) {
                    // The animator is ended before ProgressAnimatorListener is attached to
                    // progressView.E.
                    animator.end()
                    val nextAnimator = progressView.E as ValueAnimator
                    nextAnimator.interpolator = LinearInterpolator()
                    nextAnimator.addListener(ProgressAnimatorListener(progressView))
                    if (nextAnimator.isRunning) {
                        nextAnimator.isStarted
                    }
                }
            }
        }
    }

    /**
     * Throws IllegalArgumentException for an empty group. currentStory must lie within stories, or
     * the indexing below throws.
     */
    override fun d2(currentStory: Int) {
        require(stories.isNotEmpty()) {
            "Provide list of URLs."
        }

        currentIndex = currentStory
        loadStoryImage(currentStory)

        // Set title for current story
        val story = stories[currentStory]
        mBinding.titleView.text = story.title
        mBinding.subtitleView.text = story.subtitle

    }

    /**
     * Calls b() on the bar before the request is issued. The same placeholder drawable serves as
     * placeholder and error image, and images are fitted to centre with a 200 ms cross-fade.
     */
    private fun loadStoryImage(currentItem: Int) {

        mBinding.progressBar.b()
        val currentStoryIndex = currentItem
        val storyItem = stories[currentStoryIndex]
        val avatarStoryView: AppCompatImageView = mBinding.ivMelmeTorImage
        try {
            // Initialize RequestOptions
            Glide.with(avatarStoryView.context)
                .load(storyItem.imageUrl)
                .apply(with(MapUrlBuilder.createPlaceholder(avatarStoryView.context)) {
                    RequestOptions().error(this).placeholder(this).fitCenter().format(DecodeFormat.PREFER_ARGB_8888)
                })
                .transition(DrawableTransitionOptions().also {
                    it.crossFade(DrawableCrossFadeFactory.Builder(200).build())
                })
                // Set up listener for image load
                .listener(ImageLoadListener(object : ImageLoadCallback {
                    override fun onResourceReady(resource: Bitmap) {
                        // Both flags are set before d() is called, so a later long-press release
                        // may also call d().
                        isImageLoaded = true
                        isBitmapLoaded = true
                        startPostponedEnterTransition()
                        mBinding.progressBar.d()
                        val storyViewModel = viewModel
                        // remember the shown story and mark it as visited
                        if (isVisible && isResumed) {
                            try {
                                storyViewModel.storyGroups[storyViewModel.currentGroupIndex].lastViewedIndex = currentItem
                                storyViewModel.storyGroups[storyViewModel.currentGroupIndex].storyItems[currentItem].isVisited = true
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }

                    override fun onLoadFailed() {
                        // Clearing the flag stops a later long-press release from calling d() on
                        // the bar.
                        isImageLoaded = false
                        startPostponedEnterTransition()
                        Toast.makeText(
                            avatarStoryView.context,
                            avatarStoryView.context.getString(R.string.txt_download_error),
                            Toast.LENGTH_LONG
                        ).show()
                        mBinding.progressBar.b()
                    }

                    override fun onLoadCleared() {
                    }
                }))
                .into(avatarStoryView)

        } catch (e: Exception) {
            // Only exceptions raised while building the request land here; load failures arrive
            // through onLoadFailed.
            e.printStackTrace()
        }
    }

    /**
     * Sets the flag, then calls b() on the bar. ACTION_UP decides what happens on release.
     */
    override fun handleHold(event: MotionEvent) {
        isTouchHeld = true
        mBinding.progressBar.b()
    }


    /**
     * Passes currentIndex to whichever host callback matches the direction.
     */
    override fun K2(isNext: Boolean, shouldProceedToNextStory: Boolean) {
        if (isNext) {
            invokeNextStory?.invoke(currentIndex, shouldProceedToNextStory)
        } else {
            invokePreviousStory?.invoke(currentIndex)
        }
    }


    override fun onPause() {
        // b() is called before super.onPause. updateProgress runs after it and takes its else
        // branch whenever isResumed is false.
        mBinding.progressBar.b()

        isBitmapLoaded = false
        super.onPause()
        updateProgress()
    }

    override fun onResume() {
        super.onResume()
        updateProgress()
    }


    /**
     * Moves to the story chosen by findNextStory only when resumed, visible and non-empty; every
     * other case calls b(). The loop writes index*C + q*(index+1) + C into each earlier bar, so
     * with C = 100 and q = 8, bar 1 gets 216. For currentIndex 0 the range is empty.
     */
    private fun updateProgress(){
        if (isResumed && isVisible && stories.isNotEmpty()) {
            findNextStory()
            val progressView = mBinding.progressBar
            // fill the bars of the stories before the current one
            for (index in 0..currentIndex - 1) {
                progressView.mProgressBarRightEdge[index] =
                    index * progressView.C + progressView.q * (index + 1) + progressView.C
            }
            progressView.e(currentIndex)
        }else{
            mBinding.progressBar.b()
        }
    }
    /**
     * Requires a non-empty stories list, which updateProgress checks. The start is the position of
     * the last visited story as given by indexOf, or 0 if none is visited. Examples with five
     * stories: none visited gives 0; story 2 last visited gives 3; only story 0 visited gives 1.
     * With one visited story the result stays 0.
     */
    private fun findNextStory() {
        val lastVisitedStory = stories.findLast { it.isVisited }
        currentIndex = if (lastVisitedStory != null) stories.indexOf(lastVisitedStory) else 0

        // start from the first story if none of them is visited
        if (currentIndex == 0 && !stories[currentIndex].isVisited) {
            currentIndex = 0
        }

        // set index to 0 if all of the stories are visited
        else if (currentIndex == 0
            && stories[currentIndex].isVisited
            && currentIndex + 1 == stories.size
        ) {
            currentIndex = 0
        }

        // proceed to the index of next non visited story if there is one
        else if (currentIndex >= 0
            && stories[currentIndex].isVisited
            && currentIndex + 1 < stories.size
        ) {
            currentIndex++
        }

        // reset all progressbars to default/initial state
        else if (currentIndex > 0
            && stories[currentIndex].isVisited
            && currentIndex + 1 == stories.size
        ) {
            val progressView = mBinding.progressBar
            // Each pass acts on the same animator E, zeroes edge index and sets G to 0.
            for (index in 0 until progressView.A) {
                val animator = progressView.E
                if (animator != null) {
                    animator.interpolator = LinearInterpolator()
                    animator.setDuration(progressView.t)
                    animator.cancel()
                    progressView.mProgressBarRightEdge[index] = 0
                    progressView.G = 0
                    progressView.invalidate()
                    progressView.F = false
                }
            }
            currentIndex = 0
        }
    }


    companion object {

    }
}
