/*
 * Handles touches for four unrelated views in one View.OnTouchListener class, choosing the
 * behavior by kind. Each kind casts owner and other to the types it expects. Kind 0 serves an
 * address row's move handle, 1 a chat bottom sheet's message list, 2 a passenger phone field, and
 * any other value a story screen. A caller must pass a pair that matches kind, or onTouch throws
 * ClassCastException on the first event. The return value tells Android whether the event was
 * consumed.
 */
package app.address2;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatDialog;
import app.story.StoryFragment;
import app.stories.StoryItemViews;

import com.calrinor.client.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import kotlin.jvm.internal.Intrinsics;

import kotlin.reflect.KProperty;

import passenger.dialog.PassengerDialogFragment;

public final class TouchListener
        implements View.OnTouchListener {

    public final int kind;
    public final Object owner;
    public final Object other;

    public TouchListener(final Object owner, final Object other,
                         final int kind) {
        this.kind = kind;
        this.owner = owner;
        this.other = other;
    }

    // kind selects which owner/other pair this listener serves
    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        switch (this.kind) {
            case 0: {
                final AddressAdapter adapter = (AddressAdapter) this.owner;
                final AddressAdapter.AddressViewHolder holder = (AddressAdapter.AddressViewHolder) this.other;
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                Intrinsics.checkNotNullParameter(holder, "this$1");
                if (motionEvent != null && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    final app.address2.AddressAdapter.AddressItemListener itemListener = adapter.listener;
                    if (itemListener != null) {
                        itemListener.onStartDrag(holder);
                    }
                }
                // Returns false so the handle's own touch handling still runs. Only ACTION_DOWN
                // starts a drag, and a null event is ignored.
                return false;
            }
            case 1: {
                final ChatDialog dialog = (ChatDialog) this.owner;
                final BottomSheetBehavior behavior = (BottomSheetBehavior) this.other;
                final KProperty<Object>[] delegatedProperties = ChatDialog.delegatedProperties;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(behavior, "$behavior");
                final boolean canScrollUp =
                        ((RecyclerView) ((app.dialog2.MvpBottomSheet) dialog).getContentView().findViewById(R.id.rv_messages)).canScrollVertically(-1);
                // The flag changes only when it disagrees with the scroll state. If the list can
                // still scroll up, the sheet becomes non-draggable. At the top, it becomes
                // draggable unless the presenter is loading. A sheet that is already draggable at
                // the top stays draggable even while loading.
                if (behavior.isDraggable() == canScrollUp) {
                    behavior.setDraggable(!canScrollUp && !dialog.getPresenter().getLoading());
                }
                // The event is passed to the view directly and then reported as consumed, so the
                // list still scrolls.
                view.onTouchEvent(motionEvent);
                return true;
            }
            case 2: {
                final View containerView = (ViewGroup) this.owner;
                final Fragment fragment = (PassengerDialogFragment) this.other;
                final int contactPickCode = PassengerDialogFragment.CONTACT_PICK_CODE;
                Intrinsics.checkNotNullParameter(containerView, "$this_with");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Throws on a null event, unlike kind 0, which ignores null.
                Intrinsics.checkNotNullParameter(motionEvent, "event1");
                // Only ACTION_DOWN is considered. It compares the touch's raw screen X, not the X
                // within the view, with a value computed from the field's right compound drawable
                // and its right edge.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    final float rawX = motionEvent.getRawX();
                    final int right = ((AppCompatEditText) containerView.findViewById(R.id.et_phone)).getRight();
                    // a touch on the right compound drawable opens the contact picker
                    if (rawX >= android.support.v4.media.a_2.c(
                            ((AppCompatEditText) containerView.findViewById(R.id.et_phone)).getCompoundDrawables()[2],
                            2, right)) {
                        // Opens a pick on phone contacts with request code 65001. The result comes
                        // back to the fragment's onActivityResult under that code. Returning true
                        // only here lets every other touch reach the text field.
                        fragment.startActivityForResult(new Intent("android.intent.action.PICK", ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 65001);
                        return true;
                    }
                    return false;
                }
                return false;
            }
            default: {
                final app.story.StoryFragment storyFragment = (StoryFragment) this.owner;
                final StoryItemViews binding = (StoryItemViews) this.other;
                final StoryFragment.Companion companion = StoryFragment.Companion;
                Intrinsics.checkNotNullParameter(storyFragment, "this$0");
                Intrinsics.checkNotNullParameter(binding, "$this_with");
                final GestureDetector gestureDetector = storyFragment.gestureDetector;
                // Both fields are read as late-initialized properties and throw if the fragment
                // hasn't set them yet.
                if (gestureDetector == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("miGestureDetector");
                    throw null;
                }
                // Every event goes to the gesture detector first, including the down and up events
                // handled below.
                gestureDetector.onTouchEvent(motionEvent);
                // On press, b() is called on the fragment's own binding. On release, d() is called
                // on the binding captured with this listener.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    final StoryItemViews fragmentBinding = storyFragment.mBinding;
                    if (fragmentBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBinding");
                        throw null;
                    }
                    fragmentBinding.progressBar.b();
                }
                // The release step runs only when both flags are set. It clears isTouchHeld, so a
                // second release does nothing.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP
                    && storyFragment.isTouchHeld && storyFragment.isImageLoaded) {
                    storyFragment.isTouchHeld = false;
                    binding.progressBar.d();
                }
                return true;
            }
        }
    }
}
