package tv.evvonia.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPhoneActivity$1 implements TextWatcher {
    final LoginPhoneActivity activity;

    LoginPhoneActivity$1(LoginPhoneActivity loginPhoneActivity) {
        this.activity = loginPhoneActivity;
    }

    /**
     * Runs after phone field edits. An empty phone disables both buttons. Otherwise get-code
     * re-enables only once the countdown has stopped, and login also needs a code.
     */
    public void afterTextChanged(Editable editable) {
        if (this.activity.phoneView.getText().toString().equals("")) {
            this.activity.getCodeBtn.setEnabled(false);
            this.activity.loginView.setEnabled(false);
            return;
        }
        if (this.activity.countDown.getIsStop()) {
            this.activity.getCodeBtn.setEnabled(true);
        }
        if (!this.activity.getCodeView.getText().toString().equals("")) {
            this.activity.loginView.setEnabled(true);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
