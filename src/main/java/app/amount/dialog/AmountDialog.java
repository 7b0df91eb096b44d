package app.amount.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.calrinor.client.R;
import com.calrinor.client.ui.dialog.price_offer.PriceOfferPresenter;

import org.koin.java.KoinJavaComponent;

import java.text.DecimalFormat;

import app.dialog2.DialogKeyListener;
import app.dialog2.MvpBottomSheet;
import app.model.Profile;
import kotlin.reflect.KProperty;
import moxy.ktx.MoxyKtxDelegate;

/**
 * Lets the user offer a price: it starts at the given price, steps down to at most percent below
 * it (never below zero) and up without a limit. Confirm hands the amount to the listener.
 */
public final class AmountDialog extends MvpBottomSheet implements AmountDataView {

    /** Receives the confirmed amount. */
    public interface AmountListener {
        void onPriceEntered(String price);

        default void onAmountConfirmed(String price) {
            onPriceEntered(price);
        }
    }

    public interface Callback extends AmountListener {
    }

    public interface Listener extends AmountListener {
        void onPriceChanged(String price);

        @Override
        default void onPriceEntered(String price) {
            onPriceChanged(price);
        }
    }

    public static final KProperty<Object>[] DELEGATED_PROPERTIES = new KProperty[0];

    public int step;
    public int percent;
    /** The starting price; the lower limit is counted from it. */
    public double max;
    public double amount;
    public AmountListener listener;

    private View contentView;

    public AmountDialog() {
        this(0, 0, "0", null);
    }

    public AmountDialog(int step, int percent, String price, AmountListener listener) {
        this.step = step;
        this.percent = percent;
        double value;
        try {
            value = Double.parseDouble(price);
        } catch (NumberFormatException e) {
            value = 0.0d;
        }
        this.max = value;
        this.amount = value;
        this.listener = listener;
        new MoxyKtxDelegate<PriceOfferPresenter>(getMvpDelegate(), PriceOfferPresenter.class.getName() + ".presenter",
                () -> KoinJavaComponent.get(PriceOfferPresenter.class));
    }

    @Override
    public View getContentView() {
        if (contentView == null) {
            contentView = View.inflate(requireContext(), R.layout.dialog_amount, null);
        }
        return contentView;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        View root = getContentView();
        dialog.setContentView(root);
        // 0 confirms, 1 steps down, 2 steps up.
        root.findViewById(R.id.btn_confirm).setOnClickListener(new DialogClickListener(this, 0));
        root.findViewById(R.id.btn_minus).setOnClickListener(new DialogClickListener(this, 1));
        root.findViewById(R.id.btn_plus).setOnClickListener(new DialogClickListener(this, 2));
        dialog.setOnKeyListener(new DialogKeyListener(this, 17));
        updateAmountView();
    }

    public void updateAmountView() {
        if (contentView == null) return;
        ((TextView) contentView.findViewById(R.id.tv_amount)).setText(new DecimalFormat("0.##").format(amount));
    }

    /** The price offer presenter sends nothing this dialog shows. */
    @Override
    public void showData(Profile profile) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
    }
}
