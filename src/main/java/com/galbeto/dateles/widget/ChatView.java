package com.galbeto.dateles.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.message.messages.MsgListAdapter;

/**
 * The chat screen's root (layout activity_chat): a title bar and the message list. initModule()
 * must be called once the layout is inflated, before the other methods.
 */
public class ChatView extends RelativeLayout {

    private RecyclerView mMsgList;
    private TextView mTitle;

    public ChatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initModule() {
        mMsgList = findViewById(R.id.chat_msg_list);
        mTitle = findViewById(R.id.chat_title_tv);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    /** Shows the adapter's messages newest at the bottom, through a reversed layout manager. */
    public void setAdapter(MsgListAdapter<?> adapter) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true);
        adapter.setLayoutManager(layoutManager);
        mMsgList.setLayoutManager(layoutManager);
        mMsgList.setAdapter(adapter);
    }

    public RecyclerView getMessageListView() {
        return mMsgList;
    }
}
