/*
 * Popup panel for reporting the current live: the user picks one of four reasons and confirms, and
 * the outcome comes back over the EventBus. One shared click listener routes the close icon, the
 * four option rows and the confirm button. updataView marks the chosen row and stores its label in
 * reportString, and report() sends that label through HelpControl for LiveBean.getNowLiveBean().
 * onEvent closes the panel once a matching successful response is posted. Only the single-argument
 * constructor inflates the layout, registers on the bus and creates HelpControl; the other two
 * leave every field null.
 */
package tv.evvonia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import tv.evvonia.R;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.control.HelpControl;

public class ReportView extends BasePopView {
    private ImageView cancelImageView;
    private View item1Wrapper;
    private ImageView item1Image;
    private View item2Wrapper;
    private ImageView item2Image;
    private View item3Wrapper;
    private ImageView item3Image;
    private View item4Wrapper;
    private ImageView item4Image;
    private Button confirmButton;
    private Context context;
    private HelpControl helpControl;

    /**
     * Starts as the first option's label, so confirming without touching a row reports reason 1.
     */
    private String reportString = "非法宣传";

    private View.OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancelImageView:
                    close();
                    break;
                case R.id.item1Wrapper:
                    updataView(1);
                    break;
                case R.id.item2Wrapper:
                    updataView(2);
                    break;
                case R.id.item3Wrapper:
                    updataView(3);
                    break;
                case R.id.item4Wrapper:
                    updataView(4);
                    break;
                case R.id.confirmButton:
                    report();
                    break;
            }
        }
    };

    public ReportView(Context context) {
        super(context);
        initView(context);
    }

    public ReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        this.context = context;
        // Registration is what lets onEvent receive ResponseEvent posts.
        EventBus.getDefault().register(this);
        helpControl = new HelpControl(context, this);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_report, this);
        cancelImageView = (ImageView) findViewById(R.id.cancelImageView);
        item1Wrapper = findViewById(R.id.item1Wrapper);
        item1Image = (ImageView) findViewById(R.id.item1Image);
        item2Wrapper = findViewById(R.id.item2Wrapper);
        item2Image = (ImageView) findViewById(R.id.item2Image);
        item3Wrapper = findViewById(R.id.item3Wrapper);
        item3Image = (ImageView) findViewById(R.id.item3Image);
        item4Wrapper = findViewById(R.id.item4Wrapper);
        item4Image = (ImageView) findViewById(R.id.item4Image);
        confirmButton = (Button) findViewById(R.id.confirmButton);
        initListener();
    }

    private void initListener() {
        cancelImageView.setOnClickListener(onClickListener);
        item1Wrapper.setOnClickListener(onClickListener);
        item2Wrapper.setOnClickListener(onClickListener);
        item3Wrapper.setOnClickListener(onClickListener);
        item4Wrapper.setOnClickListener(onClickListener);
        confirmButton.setOnClickListener(onClickListener);
    }

    private void report() {
        // The live id comes from the static current-live holder rather than a field; an empty
        // second argument and the selected label are sent, and the popup stays open until onEvent
        // sees success.
        LiveBean liveBean = LiveBean.getNowLiveBean();
        helpControl.report(liveBean.getId(), "", reportString);
    }

    private void updataView(int type) {
        // Every row is reset before one is marked, so after a choice of 1 to 4 exactly one row is
        // highlighted. Any other type leaves no row marked and keeps the previous reportString.
        item1Image.setVisibility(GONE);
        item2Image.setVisibility(GONE);
        item3Image.setVisibility(GONE);
        item4Image.setVisibility(GONE);

        item1Wrapper.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        item2Wrapper.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        item3Wrapper.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        item4Wrapper.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        switch (type) {
            case 1:
                item1Wrapper.setBackgroundResource(R.drawable.shape_report_item);
                item1Image.setVisibility(VISIBLE);
                reportString = "非法宣传";
                break;
            case 2:
                item2Wrapper.setBackgroundResource(R.drawable.shape_report_item);
                item2Image.setVisibility(VISIBLE);
                reportString = "色情";
                break;
            case 3:
                item3Wrapper.setBackgroundResource(R.drawable.shape_report_item);
                item3Image.setVisibility(VISIBLE);
                reportString = "虚假交易/商品等";
                break;
            case 4:
                item4Wrapper.setBackgroundResource(R.drawable.shape_report_item);
                item4Image.setVisibility(VISIBLE);
                reportString = "其他";
                break;
        }
    }

    public void onEvent(ResponseEvent event) {
        // Compares only the target's simple class name, so a response for any ReportView instance
        // passes. It also needs type "help_report" and code "200"; other responses leave the popup
        // open.
        if (event.getTarget().getClass().getSimpleName().equals(ReportView.class.getSimpleName()) && event.getType().equals("help_report") && event.getCode().equals("200")) {
            Toast.makeText(context, "举报成功", Toast.LENGTH_SHORT).show();
            close();
        }
    }

}
