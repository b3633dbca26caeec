package tv.evvonia.activity;

import android.text.Editable;
import android.text.TextWatcher;

class LoginPhoneActivity$2 implements TextWatcher {
    final LoginPhoneActivity activity;

    LoginPhoneActivity$2(LoginPhoneActivity loginPhoneActivity) {
        this.activity = loginPhoneActivity;
    }

    /**
     * Mirrors the phone watcher for the code field. An empty code disables only login. Get-code
     * follows the countdown state, and needs a phone as in the phone watcher.
     */
    public void afterTextChanged(Editable editable) {
        if (this.activity.getCodeView.getText().toString().equals("")) {
            this.activity.loginView.setEnabled(false);
            return;
        }
        if (this.activity.countDown.getIsStop() && !this.activity.phoneView.getText().toString().equals("")) {
            this.activity.getCodeBtn.setEnabled(true);
        }
        if (!this.activity.phoneView.getText().toString().equals("")) {
            this.activity.loginView.setEnabled(true);
        }
    }

    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
