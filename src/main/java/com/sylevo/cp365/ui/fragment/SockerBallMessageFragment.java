/*
 * Runs the chat for one match's live group: it logs into the live service, leaves the first group
 * the account already belongs to, looks up the match group for playId, joins it, and then shows
 * and sends group messages. Control passes from onActivityCreated through LiveLoginController to
 * onLoginSuccess, then fetchGroupList, then quitGroup2 or requestGroupId, then joinGroup. The join
 * result comes back to this fragment's own onSuccess or onError, and either can lead to initChat.
 * The fragment is handed to GroupConversation as its view, and the MessageListener callbacks
 * onNewMessage, onHistoryMessages and onSendFailed all edit the one messages list that the
 * ChatAdapter displays. playId must be in the arguments before onCreate, and groupId is only known
 * once requestGroupId succeeds.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.TIMCallBack;
import com.tencent.TIMConversationType;
import com.tencent.TIMGroupBaseInfo;
import com.tencent.TIMGroupManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageDraft;
import com.tencent.TIMMessageStatus;
import com.tencent.TIMValueCallBack;
import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentSockerBallMessageBinding;
import com.sylevo.cp365.caibodata.LiveGroupId;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.suixinbo.adapter.ChatAdapter;
import com.sylevo.cp365.suixinbo.message.ChatMessage;
import com.sylevo.cp365.suixinbo.message.MessageItemFactory;
import com.sylevo.cp365.suixinbo.message.TextMessageItem;
import com.sylevo.cp365.suixinbo.customviews.ChatInput;
import com.sylevo.cp365.suixinbo.login.GroupConversation;
import com.sylevo.cp365.suixinbo.login.LiveLoginController;
import com.sylevo.cp365.suixinbo.login.view.LiveListView;
import com.sylevo.cp365.suixinbo.login.view.MessageListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SockerBallMessageFragment extends BaseFragment implements TIMCallBack, MessageListener, LiveListView {
    /**
     * Stays null until initChat runs after the join has answered.
     */
    private ChatAdapter messageAdapter;
    /**
     * Built in initChat with this fragment as its view; onDestroy releases it only if it was
     * built.
     */
    private GroupConversation groupConversation;
    private LiveLoginController loginHelper;
    /**
     * Read from the fragment arguments in onCreate. It is sent both to the group-id lookup and as
     * the second argument of applyJoinGroup.
     */
    private String playId = "";
    /**
     * Filled by requestGroupId from the lookup response; joinGroup, initChat and onDestroy all
     * read it.
     */
    private String groupId = "";
    /**
     * The one list behind the ChatAdapter, kept oldest first: live messages are appended at the
     * end and history pages are inserted at index 0.
     */
    private List<ChatMessage> messages = new ArrayList<>();
    /**
     * Counts retries in onLoginError and is never reset, so its three retries cover the whole life
     * of the fragment.
     */
    private int loginRetryCount = 0;

    FragmentSockerBallMessageBinding binding;

    /**
     * With destroy false, a successful quit starts requestGroupId, so the match group is joined
     * next. With destroy true, nothing follows. A failed quit also goes on to requestGroupId.
     */
    private void quitGroup2(String groupId, boolean destroy) {
        TIMGroupManager.getInstance().quitGroup(groupId, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {
                if (!destroy) {
                    requestGroupId();
                }
            }

            @Override
            public void onSuccess() {
                if (!destroy) {
                    requestGroupId();
                }
            }
        });
    }


    /**
     * onCreate reads playId back from the arguments set here, so the fragment should be created
     * through this method.
     */
    public static SockerBallMessageFragment newInstance(String playId) {
        Bundle args = new Bundle();

        SockerBallMessageFragment fragment = new SockerBallMessageFragment();
        args.putString("playId", playId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Whether the list call fails, finds no groups or finds some, this always ends in
     * requestGroupId, either directly or after quitGroup2 answers.
     */
    private void fetchGroupList() {
        TIMGroupManager.getInstance().getGroupList(new TIMValueCallBack<List<TIMGroupBaseInfo>>() {
            @Override
            public void onError(int code, String desc) {
                requestGroupId();
            }

            @Override
            public void onSuccess(List<TIMGroupBaseInfo> timGroupBaseInfos) {
                // Leave the group joined before, if any, then join the group of this match
                if (timGroupBaseInfos.size() > 0) {
                    // Only the first listed group is left, and the join follows once that quit
                    // answers.
                    quitGroup2(timGroupBaseInfos.get(0).getGroupId(), false);
                } else {
                    requestGroupId();
                }
            }
        });
    }

    /**
     * Looks up the match group for playId on an IO thread and handles the answer on the main
     * thread. Only a non-null response with code "0000" sets groupId and goes on to join. Any
     * other code ends the flow without a message, and stream errors go to ErrorConsumer.
     */
    private void requestGroupId() {
        mDataManager.getLiveGroupId(playId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindToLifecycle())
                .subscribe(new Consumer<LiveGroupId>() {
                    @Override
                    public void accept(LiveGroupId liveGroupId) throws Exception {
                        if (liveGroupId != null && "0000".equals(liveGroupId.getCode())) {
                            groupId = liveGroupId.getData().getGroupID();
                            joinGroup();
                        }
                    }
                }, new ErrorConsumer(getActivity()));
    }

    /**
     * This fragment is the callback, so the join result arrives in onSuccess or onError further
     * down.
     */
    private void joinGroup() {
        TIMGroupManager.getInstance().applyJoinGroup(groupId, playId, this);
    }

    /**
     * Wires the input panel and the adapter to the shared messages list, then starts the
     * conversation last, once the listeners exist.
     */
    private void initChat() {
        groupConversation = new GroupConversation(this, groupId, TIMConversationType.Group);
        binding.inputPanel.setChatView(this);
        messageAdapter = new ChatAdapter(getActivity(), R.layout.item_message, messages);
        binding.listView.setAdapter(messageAdapter);
        // TRANSCRIPT_MODE_NORMAL follows new rows only while the last row is already visible, so
        // reading older messages is not interrupted.
        binding.listView.setTranscriptMode(AbsListView.TRANSCRIPT_MODE_NORMAL);
        binding.listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // A touch-down on the list sets the input panel's mode to NONE. Returning false
                // leaves the event to the list, so scrolling still works.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        binding.inputPanel.setInputMode(ChatInput.InputMode.NONE);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        binding.listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Load older messages once the list stops at its top
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && firstVisibleItem == 0) {
                    // Passes the oldest message held (index 0), or null when nothing is held yet.
                    groupConversation.loadMessages(messages.size() > 0 ? messages.get(0).getMessage() : null);
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // Kept so onScrollStateChanged knows whether the top row is showing when scrolling
                // stops.
                this.firstVisibleItem = i;
            }
        });
        groupConversation.start();
    }

    /**
     * A null message only refreshes the list. Otherwise the factory may return null for a message
     * it builds no item for, and that message is dropped. Each kept item gets the last held
     * message as its previous one (null for the first item), is appended, and the list jumps to
     * its last row.
     */
    @Override
    public void onNewMessage(TIMMessage timMessage) {

        if (timMessage == null) {
            messageAdapter.notifyDataSetChanged();
        } else {

            ChatMessage message = MessageItemFactory.create(timMessage);
            if (message != null) {
                if (messages.size() == 0) {
                    message.setPrevMessage((TIMMessage) null);
                } else {
                    message.setPrevMessage(messages.get(messages.size() - 1).getMessage());
                }
                messages.add(message);
                messageAdapter.notifyDataSetChanged();
                binding.listView.setSelection(messageAdapter.getCount() - 1);
            }
        }
    }

    @Override
    public void onSendFailed(int i, String s, TIMMessage timMessage) {
        // Matches by unique id across all held messages. Only code 80001 sets an error text on the
        // matching item, reading "content contains sensitive words"; other codes change nothing.
        long id = timMessage.getMsgUniqueId();

        for (ChatMessage message : messages) {
            if (message.getMessage().getMsgUniqueId() == id) {
                switch (i) {
                    case 80001:
                        message.setErrorText("内容含有敏感词");
                        messageAdapter.notifyDataSetChanged();
                        break;
                }

            }
        }
    }

    @Override
    public void onDraftUpdated(TIMMessageDraft timMessageDraft) {

    }

    /**
     * Refetches the live account while fewer than three retries have been made. Example: errors
     * one to three each retry (the count is 0, 1, 2 before it is incremented), and the fourth
     * error shows the "login failed" toast instead.
     */
    @Override
    public void onLoginError(String id, int code, String msg) {
        if (loginRetryCount < 3) {
            loginHelper.fetchLiveAccount();
            loginRetryCount++;
        } else {
            showToast("登录失败");
        }
    }

    /**
     * The code treats entry i+1 of the page as the message before entry i, so pages come newest
     * first. Each kept entry is inserted at index 0, which turns the page into oldest-first order
     * in front of what is already held. Example: page [C, B, A] becomes [A, B, C, existing...],
     * with C's previous set to B, B's to A and A's to null. The previous message is taken from the
     * raw page even if that neighbour was dropped as null or deleted.
     */
    @Override
    public void onHistoryMessages(List<TIMMessage> timMessages) {
        int cnt = 0;

        for (int i = 0; i < timMessages.size(); i++) {
            ChatMessage message = MessageItemFactory.create(timMessages.get(i));

            if (message != null && timMessages.get(i).status() != TIMMessageStatus.HasDeleted) {
                cnt++;

                if (i != timMessages.size() - 1) {
                    message.setPrevMessage(timMessages.get(i + 1));
                    messages.add(0, message);
                } else {
                    message.setPrevMessage((TIMMessage) null);
                    messages.add(0, message);
                }
            }
        }

        messageAdapter.notifyDataSetChanged();
        // Selecting row cnt keeps the message that was on top before the load in view. Example:
        // after three items are added, the old first row is now row 3.
        binding.listView.setSelection(cnt);
    }

    @Override
    public void onInputFocus() {
    }

    @Override
    public void onInputBlur() {
    }

    /**
     * Rejects empty input with a "please enter content" toast. Otherwise it builds a text item
     * from the input and getMidImage(), sends its TIMMessage and clears the input; nothing is
     * appended to the list here. Sending needs initChat to have run, since groupConversation is
     * built there.
     */
    @Override
    public void sendText() {
        if (TextUtils.isEmpty(binding.inputPanel.getText())) {
            showToast("请输入内容");
        } else {
            ChatMessage chatMessage = new TextMessageItem(binding.inputPanel.getText(), getMidImage());
            groupConversation.sendMessage(chatMessage.getMessage());
            binding.inputPanel.setText("");
        }
    }

    @Override
    public void onAudioClick() {
    }

    @Override
    public void onMoreClick() {
    }

    @Override
    public void onEmojiClick() {
    }

    @Override
    public void onFaceClick() {
    }

    @Override
    public void onLoginSuccess() {
        // Group handling starts only once the live login has gone through.
        fetchGroupList();
    }

    /**
     * LiveLoginController is given getActivity(), so login starts here, once the activity exists.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loginHelper = new LiveLoginController(getActivity(), this);
        loginHelper.fetchLiveAccount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the playId set by newInstance before any network call uses it.
        super.onCreate(savedInstanceState);
        playId = getArguments().getString("playId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_sockerballmessage, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        quitGroup2(groupId, true);

        if (groupConversation != null) {
            groupConversation.release();
        }
    }

    /**
     * Result of applyJoinGroup. Error code 10013 goes on to initChat just as success does; any
     * other code leaves the chat unset. Both paths return early when the activity is gone or
     * finishing, so no views are touched after the screen closes.
     */
    @Override
    public void onError(int i, String s) {
        if (i == 10013) {
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }

            initChat();
        }
    }

    @Override
    public void onSuccess() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        initChat();
    }

    @Override
    public void clearMessages() {
        // Empties the shared list without notifying the adapter.
        messages.clear();
    }

    /**
     * Writes through binding, so call it only after onCreateView.
     */
    public void resetInput() {
        binding.inputPanel.reset();
    }
}
