/*
 * Shows a bottom sheet that lists reject causes, lets the user pick one or type a comment, and
 * reports the choice to an `OnCauseSelectedListener`. The Moxy presenter pushes causes into
 * `showCausesList`, which inflates one clickable row per cause into the shared root view. A row
 * click records the cause in `selections`, then either reports and dismisses when the sheet is
 * expanded or only expands it. The confirm button reports the stored selections, or a code "56"
 * cause built from the comment text when nothing is selected.
 */
package app.causes

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.common.PrefsStore
import app.dialog2.MvpBottomSheet
import app.model.Profile
import app.order3.RejectCause
import app.profile.api.ClientApi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calrinor.client.R
import com.calrinor.client.ui.dialog.reject_causes.RejectCausesPresenter
import extensions.hide as makeGone
import extensions.show as makeVisible
import keyboard.KeyboardShowTask
import moxy.ktx.MoxyKtxDelegate
import org.koin.android.ext.android.getKoin
import profile.ExpandBottomSheetListener

class RejectCausesDialog() : MvpBottomSheet(), CauseSelectionView {
   
   interface OnCauseSelectedListener {
      fun onCauseSelected(cause: RejectCause)
   }
   
   constructor(listener: OnCauseSelectedListener) : this() {
      this.listener = listener
   }

   /**
    * Keyed by cause code, so a second cause with the same code replaces the first; row clicks
    * clear the map before storing, so it holds at most one entry from them.
    */
   val selections: MutableMap<String, RejectCause> = mutableMapOf()
   @JvmField var listener: OnCauseSelectedListener? = null

   /**
    * The Moxy key is the presenter class name plus ".presenter"; the API client and prefs store
    * come from Koin.
    */
   private val presenter by MoxyKtxDelegate(mvpDelegate, RejectCausesPresenter::class.java.name + "." + "presenter") {
      RejectCausesPresenter(
            requireContext(),
            getKoin().get<ClientApi>(),
            getKoin().get<PrefsStore>()
      )
   }

   /**
    * Lazy, so the layout is inflated once and every `getContentView` call returns that same tree,
    * which `showCausesList` and `setupDialog` both search.
    */
   private val rootView by lazy { View.inflate(context, R.layout.dialog_reject_causes, null) as ViewGroup }

   @SuppressLint("InflateParams")
   override fun showCausesList(causes: List<RejectCause>) {
      // Rows are appended to `lv_causes` without removing existing ones.
      causes.forEachIndexed { index, rejectCause ->
         val view = LayoutInflater.from(activity).inflate(R.layout.item_reject_cause, null)
         view.findViewById<TextView>(R.id.tv_cause).text = rejectCause.text
         // Only a list of exactly one cause with code "51" hides the row label, shows the comment
         // box and posts the keyboard task on the main looper with a 200 ms delay; the row still
         // gets its click listener.
         if (causes.size == 1 && causes[0].code == "51") {
            view.findViewById<TextView>(R.id.tv_cause).makeGone()
            getContentView().findViewById<LinearLayout>(R.id.comment).makeVisible()
            val context = requireContext()
            getContentView().findViewById<EditText>(R.id.ed_comment)?.also {
               Handler(Looper.getMainLooper()).postDelayed(KeyboardShowTask(it, context), 200.toLong())
            }
         }
         view.setOnClickListener(CauseClickListener(causes, index, view))
         getContentView().findViewById<LinearLayout>(R.id.lv_causes).addView(view)
      }
   }

   /**
    * Used by back-key handling and row clicks to choose between finishing and expanding.
    */
   fun isExpanded(): Boolean = behavior.state == BottomSheetBehavior.STATE_EXPANDED

   fun expand() {
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
   }

   override fun clearCache() {
      selections.clear()
   }

   override fun showProfile(profile: Profile) {

   }

   override fun getContentView(): ViewGroup {
      return rootView
   }

   override fun onDestroyView() {
      super.onDestroyView()
      selections.clear()
   }

   override fun setupDialog(dialog: Dialog, style: Int) {
      dialog.setContentView(getContentView())
      dialog.setOnShowListener(ExpandBottomSheetListener(dialog, 1))
      // Every back key event is consumed. Back on ACTION_DOWN dismisses an expanded sheet or expands a
      // collapsed one, so default back handling never runs.
      dialog.setOnKeyListener { _, keyCode, event ->
         if (keyCode == KeyEvent.KEYCODE_BACK) {
            when (event?.action) {
               KeyEvent.ACTION_DOWN -> {

                  if (isExpanded()) {
                     dismiss()
                  } else {
                     expand()
                  }

                  true
               }

               KeyEvent.ACTION_UP -> {
                  true
               }

               else -> {
                  true
               }
            }
         } else false
      }

      // dismiss when user click confirmation button
      getContentView().findViewById<CardView>(R.id.cv_confirm).setOnClickListener {
         // Each stored selection is passed to the listener; with none, the typed comment is the
         // fallback.
         selections.forEach {
            listener?.onCauseSelected(it.value)
            dismiss()
         }

         if (selections.isEmpty() && getContentView().findViewById<TextView>(R.id.ed_comment).text.isNotEmpty()) {
            // With no selection and comment "late", the listener receives a cause with code "56"
            // and text "late".
            val c = RejectCause()
            c.code = "56"
            c.text = getContentView().findViewById<TextView>(R.id.ed_comment).text.toString()
            listener?.onCauseSelected(c)
            dismiss()
         }
      }
   }

   /**
    * Click handler for an inflated list item view of [showCausesList]
    */
   inner class CauseClickListener(private val causes: List<RejectCause>, private val index: Int, private val view: View) : View.OnClickListener {
      /**
       * Stores the clicked cause in [selections]; reports it and dismisses when the sheet is expanded,
       * otherwise expands the sheet
       */
      override fun onClick(v: View?) {
         // Clearing first keeps at most one selection from row clicks.
         clearCache()

         val cause = causes[index]
         selections[cause.code] = cause
         if (this@RejectCausesDialog.isExpanded()) {
            listener?.onCauseSelected(cause)
            dismiss()
         } else {
            expand()
         }
      }
   }

    companion object {
        /** The delegated presenter property, as the Java listeners read it. */
        @JvmField
        val propertyRefs: Array<kotlin.reflect.KProperty<Any?>> = arrayOf(RejectCausesDialog::presenter)
        @JvmField
        val propertys: Array<kotlin.reflect.KProperty<Any?>> = propertyRefs
    }
}
