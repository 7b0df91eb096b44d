package jg;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** A snackbar's action: runs the caller's listener, then dismisses the snackbar. */
public final class g_2 implements View.OnClickListener {

    private final Snackbar snackbar;
    private final View.OnClickListener listener;

    public g_2(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
        snackbar.dismiss();
    }
}
