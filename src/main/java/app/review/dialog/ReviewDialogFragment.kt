/*
 * Bottom-sheet dialog for rating an order with stars, an optional comment and a worker-dislike
 * switch. It reads its setup from the arguments bundle that newInstance builds. setupDialog
 * attaches the lazily inflated layout, seeds the rating bar and switch from those arguments and
 * wires the listeners. The switch sends requests to the presenter, which answers through
 * closeScreen, setDisliked and showScreenState. Results reach the caller only through the
 * ReviewCallback given to newInstance, which is kept in a field rather than in the bundle.
 */
package app.review.dialog

import android.app.Dialog
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.cardview.widget.CardView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.order5.OrderRepository as AppService
import app.dialog2.MvpBottomSheet
import app.ui.sheet.ClickHandler
import viewutil.DebouncedClickListener
import ui.state2.ScreenState
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.review.ReviewPresenter
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class ReviewDialogFragment : MvpBottomSheet(), ScreenView {

    override fun getContentView() = contentView

    /**
     * Renaming the getter keeps the property's generated JVM getter from clashing with the
     * getContentView override; the layout is inflated once, on first access, with no parent.
     */
    @get:JvmName("lazyContentView")
    private val contentView: ViewGroup by lazy {
        View.inflate(context, R.layout.dialog_review_order, null) as ViewGroup
    }

    /**
     * Read on first access; a missing order id throws IllegalArgumentException, so the fragment
     * must be created through newInstance.
     */
    val orderId: String by lazy {
        arguments?.getString(KEY_ARG_ORDER_ID)
            ?: throw IllegalArgumentException("Unknown argument '$KEY_ARG_ORDER_ID'")
    }

    /**
     * Bundle.getFloat returns 0 for a missing key, so the exception only fires when no arguments
     * bundle is set at all.
     */
    private val defaultRating: Float by lazy {
        arguments?.getFloat(KEY_ARG_DEFAULT_VALUE)
            ?: throw IllegalArgumentException("Unknown argument '$KEY_ARG_DEFAULT_VALUE'")
    }

    /**
     * Defaults to false, which hides the dislike row, when either the key or the bundle is
     * missing.
     */
    private val showWorkerDislike: Boolean by lazy {
        arguments?.getBoolean(KEY_ARG_SHOW_WORKER_DISLIKE, false) ?: false
    }

    /**
     * As with defaultRating, a missing key yields false; only a null bundle throws.
     */
    private val dislikeWorkerValue: Boolean by lazy {
        arguments?.getBoolean(KEY_ARG_DISLIKE_WORKER_VALUE)
            ?: throw IllegalArgumentException("Unknown argument '$KEY_ARG_DISLIKE_WORKER_VALUE'")
    }

    /**
     * Seeded from defaultRating in setupDialog and then kept in step with the rating bar by its
     * change listener.
     */
    @JvmField var rating: Float = 0f

    private var listener: ReviewCallback? = null

    private val lazyService: AppService by inject()

    // The switch shows "dislike", so a checked switch means the worker is not liked
    private val checkedChangeListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        presenter.likeWorkerRequest(!isChecked, orderId)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        dialog.setContentView(contentView)

        contentView.findViewById<AppCompatRatingBar>(R.id.rb_review).rating = defaultRating
        rating = defaultRating

        contentView.findViewById<LinearLayout>(R.id.button_dislike_worker).apply {
            isVisible = showWorkerDislike
            // Tapping the row goes through a debounced listener that toggles the switch rather
            // than calling the presenter directly.
            setOnClickListener(DislikeWorkerClickListener())
        }

        contentView.findViewById<SwitchCompat>(R.id.sw_dislike_worker).apply {
            // The initial state is set before the listener is attached, so seeding from the
            // arguments sends no request to the presenter.
            isChecked = dislikeWorkerValue
            setOnCheckedChangeListener(checkedChangeListener)
        }

        // Only the key-up of Back is consumed and dismisses the dialog; key-down and other keys
        // return false and keep their default handling.
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dismiss()
                true
            } else {
                false
            }
        }

        // The rating starts at the stars the dialog opened with; moving the bar changes it.
        contentView.findViewById<AppCompatRatingBar>(R.id.rb_review)
            .setOnRatingBarChangeListener { _, value, _ -> rating = value }
        // The keyboard's Done action only clears focus and does not submit; other actions fall
        // through to default handling.
        contentView.findViewById<EditText>(R.id.ed_comment)
            .setOnEditorActionListener { view, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    view.clearFocus()
                    true
                } else {
                    false
                }
            }
        contentView.findViewById<CardView>(R.id.cv_done)
            .setOnClickListener(ClickHandler(this, 8))
    }

    /**
     * Created through Moxy's delegate, which obtains the instance from Koin with get.
     */
    val presenter: ReviewPresenter by moxyPresenter { get<ReviewPresenter>() }

    /**
     * The callback is told the result before dismissing; with no callback set the dialog simply
     * closes.
     */
    override fun closeScreen(like: Boolean) {
        listener?.onReviewSubmitted(like)
        dismiss()
    }

    /**
     * Forwards the flag unchanged; LikeWorkerSuspend passes the inverse of its like value here.
     */
    override fun setDisliked(like: Boolean) {
        listener?.onLikeWorkerChanged(like)
    }

    /**
     * Loading disables the Done card and swaps its label for the progress bar. Every other state
     * restores the button and shows no message here.
     */
    override fun showScreenState(screenState: ScreenState) {
        val isLoading = screenState is ScreenState.Loading
        contentView.findViewById<CardView>(R.id.cv_done).isEnabled = !isLoading
        contentView.findViewById<AppCompatTextView>(R.id.btn_done).isVisible = !isLoading
        contentView.findViewById<ProgressBar>(R.id.loading_dialog).isVisible = isLoading
    }

    interface ReviewCallback {
        fun onReviewSubmitted(like: Boolean)

        fun onLikeWorkerChanged(like: Boolean)
    }

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val presenterProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(ReviewDialogFragment::presenter)

        fun newInstance(
            orderId: String,
            defaultRating: Float,
            dislikeWorker: Boolean,
            showWorkerDislike: Boolean,
            listener: ReviewCallback?
        ): ReviewDialogFragment {
            // Only the four configuration values go into the bundle; the listener is assigned
            // directly on the new instance.
            val arguments = bundleOf(
                KEY_ARG_ORDER_ID to orderId,
                KEY_ARG_DEFAULT_VALUE to defaultRating,
                KEY_ARG_SHOW_WORKER_DISLIKE to showWorkerDislike,
                KEY_ARG_DISLIKE_WORKER_VALUE to dislikeWorker
            )
            return ReviewDialogFragment().also {
                it.arguments = arguments
                it.listener = listener
            }
        }

        private const val KEY_ARG_ORDER_ID = "arg_order_id"
        private const val KEY_ARG_DEFAULT_VALUE = "arg_default_value"
        private const val KEY_ARG_SHOW_WORKER_DISLIKE = "arg_show_worker_dislike"
        private const val KEY_ARG_DISLIKE_WORKER_VALUE = "arg_dislike_worker_value"
    }

    inner class DislikeWorkerClickListener : DebouncedClickListener(400) {
        override fun onClicked(v: View) {
            // Toggling programmatically still fires the switch's checked-change listener, so a row
            // tap sends the same request as flipping the switch.
            contentView.findViewById<SwitchCompat>(R.id.sw_dislike_worker).apply { toggle() }
        }
    }
}
