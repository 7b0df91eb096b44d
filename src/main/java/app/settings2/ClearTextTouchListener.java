/*
 * Empties one of three settings text fields when the user presses its right-hand compound
 * drawable: id 0 picks et_tenant_id, 1 picks et_api and any other value picks et_app. Each branch
 * null-checks the activity and the event and reacts only to a press. It then compares the touch's
 * raw screen x with a limit that a_2.c computes from the field's right drawable, the constant 2
 * and the field's right edge.
 */
package app.settings2;

import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.calrinor.client.R;
import com.calrinor.client.ui.other.settings.SettingsActivity;

import kotlin.jvm.internal.Intrinsics;

// Clears a settings field when its trailing drawable is touched.
public final class ClearTextTouchListener implements View.OnTouchListener {
   /**
    * Chooses the branch in onTouch; every value other than 0 and 1 falls through to the et_app
    * branch.
    */
   public final int id;
   public final SettingsActivity activity;

   public ClearTextTouchListener(SettingsActivity activity, int id) {
      this.id = id;
      this.activity = activity;
   }

   @Override
   public final boolean onTouch(View view, MotionEvent event) {
      switch(this.id) {
      case 0: {
         SettingsActivity activity = this.activity;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         Intrinsics.checkNotNullParameter(event, "event1");
         // Action 0 is MotionEvent.ACTION_DOWN, so moves and releases never clear the text.
         if (event.getAction() == 0) {
            float rawX = event.getRawX();
            int right = ((AppCompatEditText)activity.findCachedViewById(R.id.et_tenant_id)).getRight();
            // getCompoundDrawables()[2] is the right-hand drawable; a touch at or beyond the
            // computed limit clears the field.
            if (rawX >= android.support.v4.media.a_2.c(((AppCompatEditText)activity.findCachedViewById(R.id.et_tenant_id)).getCompoundDrawables()[2], 2, right)) {
               Editable text = ((AppCompatEditText)activity.findCachedViewById(R.id.et_tenant_id)).getText();
               // getText may return null, in which case clearing is skipped rather than failing.
               if (text != null) {
                  text.clear();
               }
            }
         }
         break;
      }
      case 1: {
         SettingsActivity activity = this.activity;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         Intrinsics.checkNotNullParameter(event, "event1");
         if (event.getAction() == 0) {
            float rawX = event.getRawX();
            int right = ((AppCompatEditText)activity.findCachedViewById(R.id.et_api)).getRight();
            if (rawX >= android.support.v4.media.a_2.c(((AppCompatEditText)activity.findCachedViewById(R.id.et_api)).getCompoundDrawables()[2], 2, right)) {
               Editable text = ((AppCompatEditText)activity.findCachedViewById(R.id.et_api)).getText();
               if (text != null) {
                  text.clear();
               }
            }
         }
         break;
      }
      default: {
         SettingsActivity activity = this.activity;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         Intrinsics.checkNotNullParameter(event, "event1");
         if (event.getAction() == 0) {
            float rawX = event.getRawX();
            int right = ((AppCompatEditText)activity.findCachedViewById(R.id.et_app)).getRight();
            if (rawX >= android.support.v4.media.a_2.c(((AppCompatEditText)activity.findCachedViewById(R.id.et_app)).getCompoundDrawables()[2], 2, right)) {
               Editable text = ((AppCompatEditText)activity.findCachedViewById(R.id.et_app)).getText();
               if (text != null) {
                  text.clear();
               }
            }
         }
      }
      }

      // Returning false leaves the touch unconsumed, so the field still gets its normal focus and
      // cursor handling after a clear.
      return false;
   }
}
