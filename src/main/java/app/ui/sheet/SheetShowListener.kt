/*
 * One show listener serves several bottom sheet dialogs. The mode number picks which dialog class
 * target is cast to and which setup runs once the sheet appears, so a mode paired with the wrong
 * target fails with a ClassCastException. Most branches find the sheet container, expand it with
 * the collapsed state skipped and set its height. Other branches only touch fields or callbacks
 * the dialog already exposes. Any mode outside 0 to 9 falls through to the product branch, which
 * copies the dialog's arguments into its presenter and starts loading.
 */
package app.ui.sheet

import android.content.DialogInterface
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address2.TouchListener
import app.carselection.CarFilterDialog
import app.catalog.Product
import app.chat.ChatDialog
import app.chat.ChatScrollListener
import app.chat.SpacingDecoration
import app.dialog.warning.WarningDialog
import app.news.dialog.NewsReaderDialog
import app.product.view.ProductDialog
import app.product.view.SheetStateCallback
import app.calnevo.KeyboardHidingCallback
import app.calnevo.CalneVoDialog
import app.ui.screen.BoatFilterDialog
import com.calrinor.client.ClientApp
import com.calrinor.client.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import list.adapter.ItemListAdapter
import moxy.presenterScope
import order.BottomSheetDismissCallback
import order.OrderCommentDialog
import passenger.dialog.PassengerDialogFragment

class SheetShowListener(private val target: BottomSheetDialogFragment, private val mode: Int): DialogInterface.OnShowListener{
    override fun onShow(dialog: DialogInterface?) {
        when(mode){
            0 -> (target as TariffLinkDialog).run {
                val d = dialog as BottomSheetDialog
                val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // The !! throws if no design_bottom_sheet container is found. skipCollapsed
                // together with STATE_EXPANDED opens the sheet fully and keeps it from resting in
                // the collapsed state.
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.addBottomSheetCallback(HideOnCollapseCallback(behavior))
                setHeightFraction(bottomSheet, 15)
            }
            1 -> (target as SbpPaymentDialog).run {
                val d = dialog as BottomSheetDialog
                val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                behavior.addBottomSheetCallback(CollapseHideCallback(behavior))
                setHeightFraction(bottomSheet, 15)
            }
            2 -> (target as BoatFilterDialog).run {
                val d = dialog as BottomSheetDialog
                val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                val metrics = DisplayMetrics()
                activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
                // The height is the screen height minus a tenth, using integer division: for 2345
                // pixels, 2345 - 234 = 2111. If activity is null the metrics stay at zero and the
                // height becomes 0.
                bottomSheet.layoutParams = bottomSheet.layoutParams.also { params ->
                    params.height = metrics.heightPixels - metrics.heightPixels / 10
                }
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            3 -> (target as CarFilterDialog).run {
                // Here behavior is the dialog's own property, not looked up from the container as
                // in the branches above.
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            4 -> (target as ChatDialog).run {
                // The presenter's profile is refreshed from the repository before the chat list is
                // built. The application's pendingItems list is emptied only when the application
                // is a ClientApp.
                presenter.run {
                    profile = profileRepository.profile
                }

                ((activity?.application  as? ClientApp))?.run {
                    pendingItems?.clear()
                }

                val bottomSheet = (dialog as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
                // The adapter, the touch listener, the spacing decoration and the scroll listener
                // are attached only when the sheet container is found. The touch listener is given
                // this same behavior.
                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.skipCollapsed = true
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED

                    adapter = ItemListAdapter(presenter.messages, null)
                    getContentView().findViewById<RecyclerView>(R.id.rv_messages).adapter = adapter
                    getContentView().findViewById<RecyclerView>(R.id.rv_messages).setOnTouchListener ( TouchListener(this, behavior, 1))

                    getContentView().findViewById<RecyclerView>(R.id.rv_messages).addItemDecoration(SpacingDecoration())

                    getContentView().findViewById<RecyclerView>(R.id.rv_messages).addOnScrollListener(ChatScrollListener(this))
                }
                (getContentView().findViewById<RecyclerView>(R.id.rv_messages).layoutManager as LinearLayoutManager).apply {
                    stackFromEnd = false
                    reverseLayout = true
                }
            }
            5 -> (target as NewsReaderDialog).run {
                val d = dialog as BottomSheetDialog
                val bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                setHeightFraction(bottomSheet, 15)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            6 -> (target as OrderCommentDialog).run {
                // In the shared comment item, only ly_comment, ly_apt and ly_porch stay visible;
                // phone, intercom, the point icon and the address line are hidden. A dismiss
                // callback is then registered on the sheet.
                val contentView = getContentView()
                val layout = contentView.findViewById<View>(R.id.item_comment)
                layout.findViewById<TextInputLayout>(R.id.ly_phone).visibility = View.GONE
                layout.findViewById<TextInputLayout>(R.id.ly_comment).visibility = View.VISIBLE
                layout.findViewById<TextInputLayout>(R.id.ly_intercom).visibility = View.GONE
                layout.findViewById<TextInputLayout>(R.id.ly_apt).visibility = View.VISIBLE
                layout.findViewById<TextInputLayout>(R.id.ly_porch).visibility = View.VISIBLE
                layout.findViewById<ImageView>(R.id.iv_point).visibility = View.GONE
                layout.findViewById<TextView>(R.id.tv_address).visibility = View.GONE
                behavior.addBottomSheetCallback(BottomSheetDismissCallback(this))
            }
            7 -> (target as PassengerDialogFragment).run {
                // Expands the passenger sheet and fills its fields from the dialog's passenger.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                fillPassengerFields(passenger)
            }
            8 -> (target as CalneVoDialog).run {
                // This branch only adds a keyboard-hiding callback and leaves the sheet state as
                // it is.
                behavior.addBottomSheetCallback(KeyboardHidingCallback(this))
            }
            9 -> (target as WarningDialog).run {
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
            else -> (target as ProductDialog).run {
                // Thrown from onShow when the dialog was opened without a product_id argument.
                val productId =  arguments?.getString("product_id") ?: throw IllegalArgumentException("Unknown product id")

                // The name is shown from the arguments at once, defaulting to an empty string, and
                // both shimmer layouts start animating.
                requireView().findViewById<TextView>(R.id.tv_name).text = arguments?.getString("product_name", "")
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer).startShimmer()
                requireView().findViewById<ShimmerFrameLayout>(R.id.shimmer_content).startShimmer()

                arguments?.run {
                    presenter.run {
                        // provider_id, section_id and tariff_id are read here, and each must be
                        // present or an IllegalArgumentException is thrown below.
                        val providerId = getString("provider_id")
                        val sectionId = getString("section_id")
                        val tariffId = getString("tariff_id")

                        profile = profileRepository.profile
                        cityId = profile.cityId
                        this.productId = productId
                        this.providerId = providerId ?: throw IllegalArgumentException("Unknown provider id")
                        this.sectionId = sectionId ?: throw IllegalArgumentException("Unknown section id")
                        this.tariffId = tariffId ?: throw IllegalArgumentException("Unknown tariff id")

                        shapeInfo = shopRepository.getProvider(providerId)

                        // The product id cutlery is a special case. Instead of being loaded, a
                        // Product is built locally, with the provider id stored in comment and the
                        // provider's cutleryCost in volume, and passed straight to setProduct.
                        if(productId == "cutlery") {
                            val cutlery = Product().apply {
                                this.productId = productId
                                comment = providerId
                                this.sectionId = sectionId

                                name = context.getString(R.string.cutlery)
                                volume = shapeInfo?.cutleryCost
                            }

                            presenter.run {
                                setProduct(cutlery)
                            }
                        }else {
                            // Any other product is loaded asynchronously in presenterScope on the
                            // presenter's dispatcher, so the sheet opens before the data arrives.
                            presenterScope.launch(dispatcher) {
                                loadProduct()
                            }
                        }

                        // The favorite control is shown only on the shop's first screen and never
                        // for cutlery.
                        getViewState().showFavorite(isShopFirstScreen && productId != "cutlery")
                    }
                }

                // Cutlery skips the height fraction call; every other product gets
                // setHeightFraction with 10.
                if(productId != "cutlery") {
                    setHeightFraction(sheetView, 10)
                }

                behavior.addBottomSheetCallback(SheetStateCallback(this))
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }
}
