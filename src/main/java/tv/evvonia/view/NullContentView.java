/*
 * Empty-content placeholder that shows one image and one line of text. Both come from the nc_logo
 * and nc_text attributes or from the setters. Values are kept in fields and applied whenever the
 * child views are bound.
 */
package tv.evvonia.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.evvonia.R;

/**
 * @description 空内容提示view
 */
public class NullContentView extends LinearLayout {

    private ImageView logoView;
    private TextView textView;
    private int logoId;
    private String text;

    public NullContentView(Context context) {
        // Both shorter constructors delegate to the full one, so inflation and attribute reading
        // always happen.
        this(context, null);
    }

    public NullContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NullContentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.view_no_content, this, true);

        // With null attrs from code, the defaults apply: logo 0 and null text.
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.no_content_view);
        // attribute index 0: logo image, index 1: hint text
        logoId = a.getResourceId(R.styleable.no_content_view_nc_logo, 0);
        text = a.getString(R.styleable.no_content_view_nc_text);
        // Values are copied out first, so releasing the array here is safe.
        a.recycle();


    }

    @Override
    protected void onFinishInflate() {
        // Binds children for XML-inflated instances, where this callback fires.
        super.onFinishInflate();
        logoView = (ImageView) findViewById(R.id.center_img);
        textView = (TextView) findViewById(R.id.center_txt);

        logoView.setImageResource(logoId);
        textView.setText(text);
    }

    @Override
    protected void onAttachedToWindow() {
        // Binds again on attach so that views built in code also show the stored values. Each
        // re-attach resets the children from the fields.
        super.onAttachedToWindow();
        logoView = (ImageView) findViewById(R.id.center_img);
        textView = (TextView) findViewById(R.id.center_txt);

        logoView.setImageResource(logoId);
        textView.setText(text);
    }

    public int getLogoId() {
        return logoId;
    }

    public void setLogoId(int logoId) {
        this.logoId = logoId;
        // Before binding, the id is only stored and shown later on attach; setText behaves the
        // same way.
        if (logoView != null) {
            logoView.setImageResource(logoId);
        }

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        if (textView != null) {
            textView.setText(text);
        }
    }
}
