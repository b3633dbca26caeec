/*
 * Shows the user's balance and lets them recharge it. onCreate requests the balance through
 * PaymentControl, and the answer comes back later as a ResponseEvent to onEvent, which formats the
 * fen value as yuan. The recharge dialog checks the typed amount and asks PaymentControl for a
 * recharge. The recharge answer is passed to WXPayHelper.pay, and a new balance request follows
 * it.
 */
package tv.evvonia.activity;

import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import tv.evvonia.R;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.PaymentControl;
import tv.evvonia.response.BalanceDataResponse;
import tv.evvonia.response.PaymentDataResponse;
import tv.evvonia.utils.MathUtil;
import tv.evvonia.utils.WXPayHelper;
import tv.evvonia.widget.dialog.CashDialog;

/**
 * The user's balance, and a recharge of it through the pay channel.
 */
public class MyBalanceActivity extends BaseActivity {
    private PaymentControl paymentControl;
    private TextView balanceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        balanceView = (TextView) findViewById(R.id.balance_amount);
        paymentControl = new PaymentControl(this, this);
        findViewById(R.id.balance_recharge).setOnClickListener(v -> showRechargeDialog());
        // The result arrives later in onEvent as "payment_get_balance"; until then balanceView
        // keeps its layout text.
        paymentControl.getBalance(this);
    }

    private void showRechargeDialog() {
        final EditText amountView = new EditText(this);
        amountView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amountView.setHint(R.string.recharge_hint);
        new CashDialog.Builder(this)
                .setTitle(getString(R.string.recharge))
                .setContentView(amountView)
                .setPositiveButton(getString(R.string.pay_channel_wechat), (dialog, which) -> {
                    String amount = amountView.getText().toString();
                    // Accepts only digits with an optional decimal part, so "12.5" passes while
                    // "", "-3" or "1e2" do not; "0" and "0.00" match the pattern but fail the
                    // greater-than-zero check. On a rejected amount the dialog stays open.
                    if (amount.matches("\\d+(\\.\\d+)?") && Float.parseFloat(amount) > 0) {
                        dialog.dismiss();
                        paymentControl.recharge(Float.parseFloat(amount), WXPayHelper.CHANNEL);
                    }
                })
                .setNegativeButton(getString(R.string.pay_cancel), (dialog, which) -> dialog.dismiss())
                .createDialog(false, R.layout.dialog_app_update)
                .show();
    }

    @Override
    public void onEvent(ResponseEvent event) {
        // Events reach every subscriber, so any answer meant for another screen is dropped here.
        if (event.getTarget() != this) {
            return;
        }
        switch (event.getType()) {
            case "payment_get_balance":
                String fen = ((BalanceDataResponse) event.getContent()).getData();
                // The server sends the balance as a string of fen, and Integer.parseInt throws on
                // anything that is not an integer. For example, "1250" is passed to MathUtil as
                // 1250 fen for the yuan text.
                balanceView.setText(MathUtil.convertMoneyFromFenToYuan(Integer.parseInt(fen)));
                break;
            case "payment_RECHARGE":
                WXPayHelper.pay(this, (PaymentDataResponse) event.getContent());
                // A new balance request is sent right after the pay call returns, without waiting
                // for any outcome of the pay step.
                paymentControl.getBalance(this);
                break;
        }
    }
}
