/*
 * Binds FAQ entries to rows with a title and a body that opens and closes. An entry flagged isIdea
 * shows a fixed prompt and hides the body. Any other entry has two characters trimmed from each
 * end of its stored content and all backslashes removed before the text is shown. When the raw
 * content contains "delete your account." in any letter case, setDeleteText turns the last 20
 * characters of the trimmed text into a bold, red, tappable span, and a tap calls the listener
 * registered through setDeleteAccountClickListener.
 */
package com.galbeto.dateles.ui.setting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.data.model.response.FAQData;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;

import java.util.List;

public class FAQAdapter extends BaseRecyclerViewAdapter<FAQData, BaseRecyclerViewHolder> {

    /**
     * Receives taps on the delete-account span; it stays null until setDeleteAccountClickListener
     * is called.
     */
    private OnDeleteAccountClickListener deleteAccountClickListener;
    private Context mContext;

    public FAQAdapter(int layoutResId, List<FAQData> data, Context context) {
        super(layoutResId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, FAQData item, int position) {
        TextView tvTitle = helper.getView(R.id.title_tv);
        TextView tvContent = helper.getView(R.id.content_tv);
        if (item.isIdea) {
            tvTitle.setText("Please let us know your issues, suggestions or thoughts.");
            tvContent.setVisibility(View.GONE);
        } else {
            tvTitle.setText(item.title);
            tvContent.setText("");
            // Content of two characters or fewer leaves the body blank, because the trim takes two
            // characters off each end.
            if (item.content.length() > 2) {
                // Example: the raw text xyHe\llozw (10 characters) becomes substring(2, 8) =
                // He\llo, and removing the backslash gives Hello.
                String content = item.content.substring(2, item.content.length() - 2).replaceAll("\\\\", "");
                // The phrase is searched in the lowercased raw content, not in the trimmed text.
                if (item.content.toLowerCase().contains("delete your account.")) {
                    tvContent.setText(setDeleteText(content));
                    // LinkMovementMethod is what passes taps on to the ClickableSpan; without it
                    // the span would be drawn but could not be clicked.
                    tvContent.setMovementMethod(LinkMovementMethod.getInstance());
                } else {
                    tvContent.setText(content);
                }
            }
            // Visibility is set on every bind from isOpen, so a recycled row never keeps the open
            // state of another entry.
            tvContent.setVisibility(item.isOpen ? View.VISIBLE : View.GONE);
        }
    }


    /**
     * 末尾20个字符设为加粗、红色并可点击
     */
    private SpannableString setDeleteText(String text) {
        SpannableString spannableString = new SpannableString(text);

        // For a 50-character text, both spans cover indices 30 to 50.
        int start = text.length() - 20;
        int end = text.length();

        // 设置加粗样式
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置可点击
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // The super call applies the default link styling, and the two lines after it then
                // force red text and remove the underline.
                super.updateDrawState(ds);
                ds.setColor(Color.RED);
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                // A tap made before any listener is registered does nothing.
                if (deleteAccountClickListener != null) {
                    deleteAccountClickListener.deleteAccountClick();
                }
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void setDeleteAccountClickListener(OnDeleteAccountClickListener deleteAccountClickListener) {
        this.deleteAccountClickListener = deleteAccountClickListener;
    }

    public interface OnDeleteAccountClickListener {
        void deleteAccountClick();
    }

}
