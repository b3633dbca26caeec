/*
 * Shows queued chat messages one at a time in a single text line and hides the line once the queue
 * is empty. Callers fill the queue with addPrompt or setList. A runnable on the view's Handler
 * takes the first message, shows it and reposts itself. The start method restarts that runnable
 * after it has stopped.
 */
package tv.evvonia.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import tv.evvonia.R;
import tv.evvonia.bean.MessageBean;
import tv.evvonia.utils.StringUtils;

/**
 * 播放view提示的view
 */
public class LivePromptView extends LinearLayout {

    private TextView tvPrompt;
    private List<MessageBean> list;

    /**
     * Delay in milliseconds between messages. With three queued, they appear at 0, 5 and 10
     * seconds, and the line hides at 15.
     */
    private int TIME = 5000;
    Handler handler = new Handler();

    public LivePromptView(Context context) {
        super(context);
        initView(context);

    }

    public LivePromptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LivePromptView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.live_promptview, this);
        tvPrompt = (TextView) findViewById(R.id.tv_prompt);
        // Runs the loop at once. With nothing queued yet it only hides the line, so prompts added
        // later need start.
        handler.postDelayed(runnable, 0);
    }

    public void start() {
        // The runnable hides the line only when it stops reposting itself, so this check restarts
        // a stopped loop.
        if (tvPrompt.getVisibility() == INVISIBLE) {
            handler.postDelayed(runnable, 0);
        }
    }

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (list != null && list.size() > 0) {
                String text = list.get(0).getUserInfoBean().getNickname() + "  " + list.get(0).getTextContent();
                // The coloured span runs from 0 to the nickname's length. For nickname "Ann" and
                // content "hi", only "Ann" in "Ann  hi" is coloured.
                tvPrompt.setText(StringUtils.getClickableSpan(text, 0, list.get(0).getUserInfoBean().getNickname().length(), "#00cdd4"));
                if (tvPrompt.getVisibility() == INVISIBLE) {
                    tvPrompt.setVisibility(VISIBLE);
                }
                // Removing the shown message advances the queue. After setList, this shrinks the
                // caller's own list object.
                list.remove(0);
                handler.postDelayed(this, TIME);
            } else {
                tvPrompt.setVisibility(INVISIBLE);
            }

        }
    };

    /** A detached view's prompts stop going round. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(runnable);
    }

    /**
     * 增加一条消息
     *
     * @param messageBean
     */
    public LivePromptView addPrompt(MessageBean messageBean) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(messageBean);
        return this;
    }

    /**
     * 直接设置列表
     *
     * @param list
     */
    public void setList(List<MessageBean> list) {
        this.list = list;
    }
}
