/*
 * Shows an order's chat as a bottom sheet built from one inflated layout, and renders what a Moxy
 * ChatPresenter pushes through the MessageListView callbacks. The presenter is built lazily from
 * the order id, which comes from the constructor or from the arguments bundle. While the dialog is
 * started, a main-thread handler keeps reposting a block that asks the presenter for the chat
 * list, and onStop removes it. State changes switch the loader, send button, list and a
 * full-screen state view; list updates do nothing while the adapter field is null.
 */
package app.chat

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.chat.ChatPresenter
import com.google.android.material.bottomsheet.BottomSheetDialog
import moxy.ktx.moxyPresenter
import org.koin.android.ext.android.get
import list.adapter.ItemListAdapter
import app.dialog2.MvpBottomSheet
import app.dialog2.DialogKeyListener
import app.helper.UiHelper
import app.media2.UiUtils.BlockRunnable
import app.ui.sheet.ClickHandler
import app.ui.sheet.SheetShowListener
import app.order3.OrderChatItem
import ui.state2.ScreenState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChatDialog() :MvpBottomSheet(), MessageListView {

    /**
     * Inflated once, on first access, which needs the dialog's context; every findViewById here
     * and in ChatScrollListener searches this same tree.
     */
    private val rootViewLazy by lazy {
        View.inflate(context, R.layout.dialog_chat, null) as ViewGroup
    }

    val contentView:ViewGroup
        get() = rootViewLazy
    override fun getContentView(): View = contentView

    private var orderId: String? = null

    /**
     * The order id is kept in the arguments too, so a dialog the framework recreates with the
     * empty constructor reads it back there.
     */
    constructor(orderId:String) : this() {
        this.orderId = orderId
        arguments = Bundle().apply { putString("orderId", orderId) }
    }

    /**
     * Created lazily by Moxy; the order id comes from the field when the secondary constructor
     * ran, otherwise from the arguments, and the !! throws if neither has it.
     */
    val presenter:ChatPresenter by moxyPresenter {
        ChatPresenter(context=get(),
            profileRepository=get(),
            orderRepository = get(),
            messageMapper=get(),
            orderId = (orderId ?: requireArguments().getString("orderId"))!!)
    }

    override fun showLoader() {
        adapter?.addFakeSearch()
    }

    override fun showMessageList(messageList:List<app.address.CostInfo>) {
        adapter?.submitItems(messageList)
        // Checked after the new items are submitted, so position 0 is only scrolled to when the
        // list cannot move further down, and a list the user has scrolled away from stays where it
        // is.
        if(!contentView.findViewById<RecyclerView>(R.id.rv_messages).canScrollVertically(1)){
            // the list is scrolled to the bottom
            contentView.findViewById<RecyclerView>(R.id.rv_messages).scrollToPosition(0)
        }
    }

    override fun showScreenState(screenState: ScreenState) {
        // Runs on the main thread inside lifecycleScope, so a launch that has not run when that
        // scope is cancelled changes nothing.
        lifecycleScope.launch(Dispatchers.Main) {
            contentView.findViewById<ProgressBar>(R.id.loading_dialog).visibility = when (screenState) {
                is ScreenState.Loading -> View.VISIBLE
                else -> View.GONE
            }
            // INVISIBLE rather than GONE keeps the button's space in the layout while loading.
            contentView.findViewById<ImageButton>(R.id.btn_send).visibility = when (screenState) {
                is ScreenState.Loading -> View.INVISIBLE
                else -> View.VISIBLE
            }
            contentView.findViewById<RecyclerView>(R.id.rv_messages).visibility = when (screenState) {
                is ScreenState.Warning, is ScreenState.Error -> View.GONE
                else -> View.VISIBLE
            }

            // Loading changes only the visibilities above; Success passes HIDDEN to the state
            // view, while Warning and Error both pass WARNING with different title and text.
            when (screenState) {
                is ScreenState.Loading -> {}
                is ScreenState.Success -> {
                    UiHelper.showState(contentView.findViewById<View>(R.id.fullscreen_dialog),
                        "HIDDEN", null, null)
                }
                is ScreenState.Warning -> {
                    UiHelper.showState(contentView.findViewById<View>(R.id.fullscreen_dialog),
                        "WARNING", null, screenState.info)
                    UiHelper.notifyMessage(screenState.message, dialog?.window?.decorView, requireActivity())
                }
                is ScreenState.Error -> {
                    // Only Error hides the keyboard of the message field before showing the state
                    // view.
                    UiHelper.hideKeyboard(requireActivity(),
                        contentView.findViewById<EditText>(R.id.ed_message))
                    UiHelper.showState(contentView.findViewById<View>(R.id.fullscreen_dialog),
                        "WARNING",
                        getString(R.string.error),
                        screenState.message)
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // A block left from an earlier start is removed first, so restarts do not stack two
        // polling loops.
        pendingRunnable?.let {
            handler?.removeCallbacks(it)
        }
        // polls the chat every 8 seconds while the dialog is started
        val myRun = BlockRunnable {
            presenter.requestChatList(clearList = true, showProgress = true)
            handler?.postDelayed(it, 8000L)
        }
        // post, not a direct call, runs the block after onStart returns, when the handler field is
        // already set; the block reposts through that field, and with it still null the loop would
        // stop after one run.
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post(myRun)
        this.handler = mainHandler
        pendingRunnable = myRun
    }

    /**
     * Shared by onStart, the polling block and onStop; both stay set after onStop, and the next
     * onStart replaces them.
     */
    private var handler:Handler?=null
    private var pendingRunnable:BlockRunnable?=null

    override fun createDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        // Key, cancel, show and send-button events are handed to listener classes that each get
        // this dialog.
        with(super.createDialog(savedInstanceState)){
            setContentView(contentView)
            setOnKeyListener(DialogKeyListener(this@ChatDialog, 12))
            setOnCancelListener(ClearOnCancelListener(this@ChatDialog))
            setOnShowListener(SheetShowListener(this@ChatDialog, 4))
            contentView.findViewById<ImageButton>(R.id.btn_send).setOnClickListener(ClickHandler(this@ChatDialog, 3))
            return(this)
        }
    }

    /**
     * Framework entry point; it always delegates to createDialog, so the listeners set there are
     * attached.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return (createDialog(savedInstanceState) as Dialog)
    }

    override fun onStop() {
        super.onStop()
        // Only removes the pending post; the next onStart posts a fresh block.
        if(handler != null || pendingRunnable != null)
            pendingRunnable?.let {
                handler?.removeCallbacks(it)
            }
    }

    var adapter:ItemListAdapter?=null

    companion object {
        @JvmField val delegatedProperties: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(ChatDialog::presenter)
    }
}
