/*
 * Counts down the resend wait in one-second ticks and writes the remaining time into the
 * fragment's timeout label on each tick. When the countdown ends it enables the continue button.
 * If the entered code is not six characters long, it also relabels that button as a send-again
 * action.
 */
package app.login.code;

import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.TextView;

import com.calrinor.client.R;
import com.calrinor.client.ui.login.code.LoginCodeFragment;
import com.calrinor.client.ui.view.PinView;

import app.media2.DateUtils2;

import kotlin.jvm.internal.Intrinsics;

import eventloop.g0_2;

public final class ResendCodeTimer extends CountDownTimer {
    public final LoginCodeFragment fragment;

    public ResendCodeTimer(LoginCodeFragment fragment, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.fragment = fragment;
    }

    @Override
    public final void onFinish() {
        TextView textView = (TextView) this.fragment.findChildView(R.id.tv_timeout);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_timeout");
        g0_2.b0(textView);
        ((Button) this.fragment.findChildView(R.id.btn_continue)).setEnabled(true);
        // A complete six-character code keeps the button's current label.
        if (((PinView) this.fragment.findChildView(R.id.code_view)).getValue().length() != 6) {
            ((Button) this.fragment.findChildView(R.id.btn_continue)).setText(this.fragment.getString(R.string.button_send_code_again));
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        LoginCodeFragment loginCodeFragment = this.fragment;
        TextView timeoutView = (TextView) loginCodeFragment.findChildView(R.id.tv_timeout);
        DateUtils2 dateUtils = DateUtils2.INSTANCE;
        // Remaining time in minutes and seconds
        int seconds = (int) (millisUntilFinished / 1000);
        String timeout;
        // Integer division drops the partial second, so 59999 ms shows as 0:59. The result is
        // minutes:seconds with two-digit seconds: 45 gives 0:45, 65 gives 1:05, 125 gives 2:05 and
        // 5 gives 0:05.
        if (10 <= seconds && seconds < 60) {
            timeout = "0:" + seconds;
        } else if (60 <= seconds && seconds < 70) {
            timeout = "1:0" + seconds % 60;
        } else if (seconds > 69) {
            timeout = seconds / 60 + (seconds % 60 < 10 ? ":0" : ":") + seconds % 60;
        } else {
            timeout = "0:0" + seconds;
        }
        timeoutView.setText(loginCodeFragment.getString(R.string.resubmitting_code, timeout));
        TextView textView = (TextView) this.fragment.findChildView(R.id.tv_timeout);
        Intrinsics.checkNotNullExpressionValue(textView, "tv_timeout");
        g0_2.y0(textView);
    }
}
