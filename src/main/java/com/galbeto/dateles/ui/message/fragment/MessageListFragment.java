/*
 * Shows the user's conversations and keeps the list current. mData is the one list shared by the
 * adapter and every load: the first load, pull-to-refresh, load-more, return from another screen
 * and a new-message event all go through loadPage. A "0" cursor clears mData when the answer
 * arrives, and any other cursor appends to it. onPause records whether the fragment was visible,
 * and onResume reads that to decide on a reload. The event bus is registered in initView and
 * unregistered in onDestroy, so events are handled even while the screen is paused.
 */
package com.galbeto.dateles.ui.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbeto.dateles.R;
import com.galbeto.dateles.base.BaseFragment;
import com.galbeto.dateles.data.api.ApiSubscriber;
import com.galbeto.dateles.data.model.response.ChatData;
import com.galbeto.dateles.data.repository.ApiRepository;
import com.galbeto.dateles.event.ReceiveNewMessageEvent;
import com.galbeto.dateles.ui.message.activity.ChatActivity;
import com.galbeto.dateles.ui.message.adapter.MessageAdapter;
import com.galbeto.dateles.utils.EventUtils;
import com.galbeto.dateles.utils.ToastUtil;
import com.galbeto.dateles.widget.RecyclerViewDivider;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewAdapter;
import com.galbeto.dateles.widget.recyclerview.BaseRecyclerViewHolder;
import com.galbeto.dateles.widget.rx.RxSchedulers;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The Message tab: the user's conversations from /app/contact/list, paged by the lastMsgId of the
 * last row. A row opens its chat; a message reported by the chat screen updates its row, or
 * reloads the list when the conversation is not in it yet. Back from a chat, where the
 * conversation may have been deleted or its partner blocked, the list is loaded again.
 */
public class MessageListFragment extends BaseFragment {
    /**
     * The end of the list is found only by an empty page. A short page, say 7 rows, still allows
     * one more load-more, which then comes back empty.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * This list is passed to the adapter when it is created. Each change to it below is followed
     * by a notify call.
     */
    private final List<ChatData> mData = new ArrayList<>();
    private MessageAdapter mAdapter;
    private SmartRefreshLayout mRefresh;
    private View mEmpty;
    /**
     * Set when the fragment was paused while it was shown, for example when a chat was opened.
     */
    private boolean mLeft;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_message_list;
    }

    @Override
    protected void initView() {
        super.initView();
        mEmpty = mRootView.findViewById(R.id.empty_tv);
        mRefresh = mRootView.findViewById(R.id.smartRefreshLayout);
        RecyclerView recyclerView = mRootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerViewDivider(getActivity(),
                LinearLayoutManager.HORIZONTAL, R.color.list_divider_default_color));
        mAdapter = new MessageAdapter(R.layout.item_chat_list, mData);
        recyclerView.setAdapter(mAdapter);
        EventUtils.registerEventBus(this);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Clears the no-more-data state left by an earlier empty page, so load-more works
                // again after the reload.
                mRefresh.setNoMoreData(false);
                loadPage("0");
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The cursor is the lastMsgId of the bottom row. With no rows it falls back to
                // "0", the first page.
                loadPage(mData.isEmpty() ? "0" : mData.get(mData.size() - 1).lastMsgId);
            }
        });
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, BaseRecyclerViewHolder holder, int position) {
                // Opening the chat reads its messages, so the row's unread dot goes.
                ChatData item = mData.get(position);
                // The row is redrawn before the chat opens.
                item.localNewNumber = 0;
                mAdapter.notifyItemChanged(position);
                ChatActivity.start(getActivity(), item.userName, item.chatRoomId, item.userId, item.avatarUrl);
            }

            @Override
            public boolean onItemLongClick(View view, BaseRecyclerViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        loadPage("0");
    }

    @Override
    public void onPause() {
        super.onPause();
        // When the tab was hidden at pause time, this stays false, so coming back does not reload.
        mLeft = !isHidden();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mLeft) {
            mLeft = false;
            mRefresh.setNoMoreData(false);
            loadPage("0");
        }
    }

    /**
     * Loads the page after lastId; "0" loads the first page and replaces the list.
     */
    private void loadPage(String lastId) {
        ApiRepository.getInstance().getChatList(lastId, PAGE_SIZE)
                .compose(RxSchedulers.io_main())
                .subscribe(new ApiSubscriber<List<ChatData>>(getActivity()) {
                    @Override
                    protected void _onNext(List<ChatData> list) {
                        // The old rows stay on screen until the answer arrives, and they also stay
                        // if the call fails.
                        if ("0".equals(lastId)) {
                            mData.clear();
                        }
                        // An empty first page leaves mData empty, so the empty view is shown
                        // below.
                        if (list == null || list.isEmpty()) {
                            mRefresh.finishLoadMoreWithNoMoreData();
                        } else {
                            // The server's unread count drives the row's dot.
                            for (ChatData item : list) {
                                // Each load overwrites the local unread count with the server's
                                // newNumber.
                                item.localNewNumber = item.newNumber;
                            }
                            mData.addAll(list);
                            mRefresh.finishLoadMore();
                        }
                        mAdapter.notifyDataSetChanged();
                        mEmpty.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    protected void _onError(String message, int errorCode) {
                        ToastUtil.showToast(getActivity(), message);
                    }

                    @Override
                    protected void _onCompleted() {
                        // Only the refresh indicator is stopped here; load-more is finished in
                        // _onNext.
                        mRefresh.finishRefresh();
                    }
                });
    }

    /**
     * A message sent or received in a chat: its conversation moves to the top with the new last
     * message, time and unread count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNewMessage(ReceiveNewMessageEvent event) {
        ChatData chat = event.chatData;
        for (int i = 0; i < mData.size(); i++) {
            ChatData item = mData.get(i);
            // Conversations are matched by userId. A row without a userId never matches.
            if (item.userId != null && item.userId.equals(chat.userId)) {
                item.lastMsg = chat.lastMsg;
                item.created = chat.created;
                item.localNewNumber = chat.localNewNumber;
                // The matched row moves to the top. For example, a row at index 3 goes to index 0,
                // and the rows that were at 0–2 shift down one place.
                mData.add(0, mData.remove(i));
                mAdapter.notifyDataSetChanged();
                return;
            }
        }
        // With no matching row, the first page is reloaded so the new conversation appears.
        mRefresh.setNoMoreData(false);
        loadPage("0");
    }

    @Override
    public boolean onBackPressed() {
        // Returning false leaves the back press to the host.
        return false;
    }

    @Override
    public void onDestroy() {
        EventUtils.unregisterEventBus(this);
        super.onDestroy();
    }
}
