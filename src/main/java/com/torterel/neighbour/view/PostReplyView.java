/*
 * A reply input bar that inflates its layout into itself, binds the send button to a
 * PostReplyClickListener and holds reply settings behind setters and getters. Subclasses change
 * the layout by overriding initViews and the hide rule by overriding onKeyboardLayout. With
 * hideAfterSoftInputDisappear set, each layout compares its bottom edge with the last one to
 * notice the soft keyboard closing and hides the bar. Back, caught before the input method, then
 * hides the keyboard.
 */
package com.torterel.neighbour.view;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.torterel.neighbour.R;
import com.torterel.neighbour.image.CommonUtils;
import com.torterel.neighbour.model2.Reply;

public class PostReplyView extends LinearLayout
{

    protected Context context;
    protected ReplyView replyListView;
    // 回复内容的那个EditText
    protected EditText contentEditText;
    /**
     * A fresh Reply is used until setReply replaces it.
     */
    protected Reply reply = new Reply();
    /**
     * 回复成功后隐藏该view
     */
    protected boolean hideAfterPost = false;
    protected boolean allowMultipleLines = true;
    /**
     * Whether to get the posted reply's id. False by default.
     */
    protected boolean getResultId = false;
    protected int resultId = 0;
    // 记录上次屏幕的下边界，用于软键盘隐藏的判断
    protected int lastBottom = 0;
    protected int maxWords = 0;
    private boolean hideAfterSoftInputDisappear = false;
    protected Message updateAfterPostMessage;

    public PostReplyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        // context must be stored before initViews, which inflates with it, overrides included; the
        // send button id must exist in whatever layout initViews inflates.
        this.context = context;
        initViews();
        ((Button) findViewById(R.id.cmp_send_reply)).setOnClickListener(new PostReplyClickListener(this, context));
    }

    protected void initViews()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.cmp_new_reply, this);
        contentEditText = (EditText) findViewById(R.id.cmp_reply_content);
    }

    protected void onKeyboardLayout(int left, int top, int right, int bottom)
    {
        // A bottom edge that grows after a recorded one is taken as the keyboard closing. For
        // example, lastBottom 600 then bottom 1100 hides the bar and resets lastBottom to 0, so
        // the next layout only records. The first layout, with lastBottom 0, never hides the bar.
        if (this.isHideAfterSoftInputDisappear() && lastBottom != 0 && lastBottom < bottom)
        {
            this.setVisibility(GONE);
            lastBottom = 0;
        }
        else
        {
            lastBottom = bottom;
        }
    }

    /**
     * An empty hook for subclasses; it runs only when something calls it with an activity result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {

    }

    public boolean isHideAfterSoftInputDisappear()
    {
        return hideAfterSoftInputDisappear;
    }

    /**
     * Focus on input box and show soft input automatically.
     */
    public void focusAndShowInput()
    {
        contentEditText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) contentEditText.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state rather than forcing it open.
        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        this.setVisibility(VISIBLE);
    }

    public boolean isHideAfterPost()
    {
        return hideAfterPost;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event)
    {
        // Back is caught before the input method sees it, so the keyboard is hidden here and the
        // key is consumed; any other key, or Back with the flag off, is left unhandled by
        // returning false.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && hideAfterSoftInputDisappear)
        {
            CommonUtils.hideKeyboard(getContext());
            return true;
        }
        return false;
    }

    public Reply getReply()
    {
        return reply;
    }

    public ReplyView getReplyListView()
    {
        return replyListView;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Children are laid out first; the keyboard check only reads the new bottom.
        super.onLayout(changed, left, top, right, bottom);
        onKeyboardLayout(left, top, right, bottom);
    }

    public void setAllowMultipleLines(boolean allowMultipleLines)
    {
        // This is written straight to the edit text: false makes it single-line.
        this.contentEditText.setSingleLine(!allowMultipleLines);
    }

    public void setContentHint(String hint)
    {
        this.contentEditText.setHint(hint);
    }

    public void setGetResultId(boolean getResultId)
    {
        this.getResultId = getResultId;
    }

    public void setHideAfterPost(boolean hideAfterPost)
    {
        this.hideAfterPost = hideAfterPost;
    }

    public void setHideAfterSoftInputDisappear(boolean hideAfterSoftInputDisappear)
    {
        this.hideAfterSoftInputDisappear = hideAfterSoftInputDisappear;
    }

    public void setMaxWords(int max)
    {
        this.maxWords = max;
    }

    public void setReply(Reply reply)
    {
        this.reply = reply;
    }

    public void setReplyListView(ReplyView replyView)
    {
        this.replyListView = replyView;
    }

    public void setUpdateAfterPostReplyMessage(Message updateAfterPostReplyMessage)
    {
        this.updateAfterPostMessage = updateAfterPostReplyMessage;
    }

}
