/*
 * Provides a Dialog with a fluent Builder that inflates a caller-chosen layout and fills views
 * found by fixed ids with the stored title, message, button texts, listeners and an optional
 * content view. createDialog reads whatever the setters stored, so the setters must run before it.
 * A button with no text is hidden, and a message takes precedence over a custom content view.
 * Click handlers are wrapped in event-trace enter/exit calls.
 */
package tv.evvonia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import tv.evvonia.R;

public class CashDialog extends Dialog {

    private Window window = null;

    public CashDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CashDialog(Context context) {
        super(context);
    }

    /**
     * Only this method assigns window, so fillWith depends on dialogAnim having been called first.
     */
    public void dialogAnim() {
        window = getWindow();
        window.setWindowAnimations(R.style.dialogWindowAnim); // 设置Dialog动画

    }
    public void fillWith() {
        window.getAttributes();

    }

    public void removeDivider() {

    }

    /**
     * Holds the texts, listeners and content view until createDialog. It also keeps references to
     * the views found there.
     */
    public static class Builder {
        private Context context;
        private String message;
        private String title;
        private TextView messageView;
        private TextView titleView;
        private View dividerView;

        private Button positiveButton;
        private Button negativeButton;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        private View contentView;
        private LinearLayout contentLayout;
        private String positiveButtonText;
        private String negativeButtonText;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Returns null until createDialog has run, and afterwards the title view of the most
         * recently built dialog.
         */
        public TextView getTitleView() {
            return titleView;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * If isForce is false, tapping the root layout dismisses the dialog. id is a layout
         * resource that needs views with ids title, btn_positive and btn_negative, which are
         * always used without null checks. The message and content views are needed only when
         * their data is set.
         */
        public CashDialog createDialog(boolean isForce, int id) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The Cash_Dialog style is applied whatever theme the context has.
            final CashDialog dialog = new CashDialog(context, R.style.Cash_Dialog);
            View layout = inflater.inflate(id, null);
            if (!isForce) {
                // This fires only for taps on the root that no child view consumes.
                layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        dialog.dismiss();
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
            titleView = ((TextView) layout.findViewById(R.id.title));
            // If no title was set, setText(null) leaves the title empty.
            titleView.setText(title);
            messageView = ((TextView) layout.findViewById(R.id.message));
            positiveButton = (Button) layout.findViewById(R.id.btn_positive);
            negativeButton = (Button) layout.findViewById(R.id.btn_negative);
            contentLayout = (LinearLayout) layout.findViewById(R.id.content);


            // set the confirm button
            if (positiveButtonText != null) {
                positiveButton.setText(positiveButtonText);
                // If text is set without a listener, the button is shown but gets no click handler
                // here.
                if (positiveButtonClickListener != null) {
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            // The dialog is not dismissed automatically, so the listener must call
                            // dismiss itself if the dialog should close.
                            positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            } else {
                positiveButton.setVisibility(View.GONE);
            }
            // set the cancel button
            if (negativeButtonText != null) {
                negativeButton.setText(negativeButtonText);
                if (negativeButtonClickListener != null) {
                    negativeButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            } else {
                negativeButton.setVisibility(View.GONE);
            }
            // set the content view
            if (message != null) {
                // When a message is set, any contentView is ignored.
                messageView.setText(message);
            } else if (contentView != null) {
                // Clears whatever the inflated layout put in the container so that contentView
                // replaces it.
                contentLayout.removeAllViews();
                contentLayout.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            // Sets the same inflated layout as the content view before the dialog is returned.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
