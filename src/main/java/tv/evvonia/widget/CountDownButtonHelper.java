/*
 * Disables a button while an Android CountDownTimer runs and writes the remaining whole seconds
 * into its label. When the timer ends it re-enables the button, restores the default label and
 * calls the optional listener. start() disables the button and starts the timer. After that, the
 * timer callbacks update the label and the shared isStop flag that getIsStop() reports.
 */
package tv.evvonia.widget;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 点击按钮后在倒计时结束前无法点击
 * 此时按钮中显示倒计时的时间
 */
public class CountDownButtonHelper {

    private CountDownTimer countDownTimer;

    public boolean getIsStop() {
        return isStop;
    }

    private boolean isStop = true;
    private Button button;

    private OnFinishListener listener;

    public interface OnFinishListener {
        void finish();
    }

    public CountDownButtonHelper(final Button button, final String defaultString, final int max, final int interval) {
        this.button = button;
        // max and interval are in seconds, and the tick period is 10 ms shorter than the interval,
        // so an interval of 1 gives ticks every 990 ms across a 60000 ms run when max is 60.
        countDownTimer = new CountDownTimer(max * 1000, interval * 1000 - 10) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 15 ms before the integer division absorbs small tick lag, so 59985 ms
                // becomes 60000 and shows "60s". Once 1 s or less remains, the default label
                // returns, but the button stays disabled until onFinish.
                millisUntilFinished += 15;
                long time = millisUntilFinished / 1000;
                if (time > 1) {
                    button.setText(time + "s");
                    isStop = false;
                } else {
                    button.setText(defaultString);
                    isStop = true;
                }
            }

            @Override
            public void onFinish() {

                button.setEnabled(true);
                button.setText(defaultString);
                isStop = true;
                if(listener!=null){
                    listener.finish();
                }
            }
        };

    }

    public void start() {

        button.setEnabled(false);

        countDownTimer.start();

        isStop = false;

    }
}
