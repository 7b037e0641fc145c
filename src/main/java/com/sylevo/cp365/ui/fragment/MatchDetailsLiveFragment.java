/*
 * Shows three live-coverage buttons for one match (text, video and animation) and opens the chosen
 * stream in CustomWebActivity. The animation URL and the match id arrive as fragment arguments.
 * The text and video URL lists come from getCrazyInfoLiveList, which is requested once the
 * activity is created; its response also sets each button's icon and has-live flag. Tapping text
 * or video builds a new bottom sheet over a LiveUrlAdapter that shares the fragment's URL list,
 * and picking a row opens that URL and dismisses the sheet. Tapping animation opens its URL
 * directly when one was passed in.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.caibodata.CrazyInfoLiveList;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import io.reactivex.functions.Action;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.umeng.analytics.MobclickAgent;
import io.reactivex.schedulers.Schedulers;

public class MatchDetailsLiveFragment extends BaseFragment {

    @BindView(R.id.videolive)
    TextView tv_videolive;
    @BindView(R.id.textlive)
    TextView tv_textlive;
    @BindView(R.id.animlive)
    TextView tv_animlive;
    /**
     * Set from the "url" argument in onCreate, so it is empty rather than null when the argument
     * is missing; empty disables the animation button.
     */
    String animLiveUrl;

    /**
     * Match id sent to getCrazyInfoLiveList, read from the "playId" argument in onCreate.
     */
    private String playId = "";

    /**
     * Holds the entries of the last successful live-list response; it is cleared and refilled on
     * each success.
     */
    private ArrayList<CrazyInfoLiveList.DataBean> dataList = new ArrayList<>();
    /**
     * These lists are passed to the adapters by reference, so each sheet shows whatever the latest
     * response put here; they are filled only from entries whose has_live is "1".
     */
    private ArrayList<CrazyInfoLiveList.DataBean.LiveUrlBean> videoUrls = new ArrayList<>();
    private ArrayList<CrazyInfoLiveList.DataBean.LiveUrlBean> textUrls = new ArrayList<>();
    private BottomSheetDialog videoLiveDialog;
    private BottomSheetDialog textLiveDialog;

    private RecyclerView textRecyclerView;
    private RecyclerView videoRecyclerView;
    private TextView textCancelView;
    private TextView videoCancelView;

    /**
     * Flags copied from the response; they stay "0" until a response with type "1" or "2" entries
     * arrives, so until then the text and video buttons do nothing.
     */
    private String videoHasLive = "0";
    private String textHasLive = "0";


    private LiveUrlAdapter textAdapter;
    private LiveUrlAdapter videoAdapter;


    @OnClick(R.id.textlive)
    void goTextLive() {
        // Any value other than "0" opens the sheet, while the icon is shown enabled only for "1".
        if (!"0".equals(textHasLive)) {
            // A new sheet, adapter and view are built on every tap; this sheet is held in
            // videoLiveDialog, which both the row listener and the cancel button dismiss.
            videoLiveDialog = new BottomSheetDialog(getActivity());
            textAdapter = new LiveUrlAdapter(textUrls);
            textAdapter.setListener(new LiveUrlAdapter.LiveUrlClickListener() {
                @Override
                public void onLiveUrlSelected(String url) {
                    Intent intent = CustomWebActivity.createWebIntent(getActivity(), url, "文字直播");
                    getActivity().startActivity(intent);
                    videoLiveDialog.dismiss();
                }
            });

            // Inflated with a null parent because setContentView on the dialog attaches it.
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.crazy_bottomsheet_match_live, null);
            textCancelView = ButterKnife.findById(view, R.id.crazy_bottomsheet_live_cancel);
            textCancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    videoLiveDialog.dismiss();
                }
            });
            textRecyclerView = ButterKnife.findById(view, R.id.crazy_bottomsheet_live_recyclerView);
            textRecyclerView.setLayoutManager(new LinearLayoutManager(textRecyclerView.getContext()));
            ColorItemDecoration itemDecoration = new ColorItemDecoration(getActivity(), 0);
            // Draws R.color.black_10 dividers between the rows.
            itemDecoration.setColorResource(R.color.black_10);
            textRecyclerView.addItemDecoration(itemDecoration);
            textRecyclerView.setAdapter(textAdapter);

            videoLiveDialog.setContentView(view);
            videoLiveDialog.show();
        }
    }

    @OnClick(R.id.videolive)
    void goVideoLive() {
        // Same flow as goTextLive but over videoUrls; here the sheet is held in textLiveDialog.
        if (!"0".equals(videoHasLive)) {
            textLiveDialog = new BottomSheetDialog(getActivity());
            videoAdapter = new LiveUrlAdapter(videoUrls);
            videoAdapter.setListener(new LiveUrlAdapter.LiveUrlClickListener() {
                @Override
                public void onLiveUrlSelected(String url) {
                    Intent intent = CustomWebActivity.createWebIntent(getActivity(), url, "视频直播");
                    getActivity().startActivity(intent);
                    textLiveDialog.dismiss();
                }
            });

            View view = LayoutInflater.from(getActivity()).inflate(R.layout.crazy_bottomsheet_match_live, null);
            videoCancelView = ButterKnife.findById(view, R.id.crazy_bottomsheet_live_cancel);
            videoCancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    textLiveDialog.dismiss();
                }
            });
            videoRecyclerView = ButterKnife.findById(view, R.id.crazy_bottomsheet_live_recyclerView);
            videoRecyclerView.setLayoutManager(new LinearLayoutManager(videoRecyclerView.getContext()));
            ColorItemDecoration itemDecoration = new ColorItemDecoration(getActivity(), 0);
            itemDecoration.setColorResource(R.color.black_10);
            videoRecyclerView.addItemDecoration(itemDecoration);
            videoRecyclerView.setAdapter(videoAdapter);

            textLiveDialog.setContentView(view);
            textLiveDialog.show();
        }
    }

    @OnClick(R.id.animlive)
    void goAnimLive(View v) {
        // Nothing happens when no animation URL was passed, and the analytics event is recorded
        // only when the page actually opens.
        if (!TextUtils.isEmpty(animLiveUrl)) {
            MobclickAgent.onEvent(v.getContext(), "event_scorelive_anim", "比分直播");
            Intent intent = CustomWebActivity.createWebIntent(v.getContext(), animLiveUrl, "动画直播");
            v.getContext().startActivity(intent);
        }
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment MatchDetailsLiveFragment.
     */
    public static MatchDetailsLiveFragment newInstance(String url, String playId) {
        // The keys "url" and "playId" must match the ones read in onCreate.
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("playId", playId);
        MatchDetailsLiveFragment fragment = new MatchDetailsLiveFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is only non-null when the fragment was created through newInstance; the
        // "" defaults keep animLiveUrl and playId non-null.
        animLiveUrl = getArguments().getString("url", "");
        playId = getArguments().getString("playId", "");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_matchdetailslive, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The animation icon depends only on the argument, so it is set at view creation, while
        // the text and video icons wait for the response.
        if (!TextUtils.isEmpty(animLiveUrl)) {
            tv_animlive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable
                    .matchdetails_live_anim_enable, 0, 0);
        } else {
            tv_animlive.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable
                    .matchdetails_live_anim_unenable, 0, 0);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs each time onActivityCreated is called. Results replace whatever dataList and the
        // URL lists held before.
        requestLiveList();
    }

    private void requestLiveList() {
        // bindToLifecycle ties the subscription to the fragment's lifecycle; the request runs on
        // the io scheduler and results arrive on the main thread because the handler changes view
        // icons.
        mDataManager.getCrazyInfoLiveList(playId).compose(bindToLifecycle()).subscribeOn(Schedulers.io()).observeOn
                (AndroidSchedulers.mainThread()).subscribe(new Consumer<CrazyInfoLiveList>() {
                    @Override
                    public void accept(CrazyInfoLiveList liveList) {
                        if (liveList != null) {
                            // "0000" marks success; any other code shows its message as a toast
                            // and leaves the earlier lists and flags unchanged.
                            if ("0000".equals(liveList.getCode())) {
                                // Clearing first means a repeated request replaces the URLs from
                                // an earlier one instead of adding to them.
                                dataList.clear();
                                textUrls.clear();
                                videoUrls.clear();
                                dataList.addAll(liveList.getData());
                                // Type "1" entries drive the text button and type "2" the video
                                // button; other types are ignored. If several entries share a
                                // type, the last one's has_live wins, while URLs from every "1"
                                // entry accumulate. Example: [{type "1", has_live "1", two URLs},
                                // {type "2", has_live "0"}] leaves two rows in textUrls,
                                // videoHasLive "0" and the video icon disabled.
                                for (int i = 0; i < dataList.size(); i++) {
                                    if ("1".equals(dataList.get(i).getType())) {
                                        textHasLive = dataList.get(i).getHas_live();
                                        if ("1".equals(textHasLive)) {
                                            tv_textlive.setCompoundDrawablesWithIntrinsicBounds(0,
                                                    R.drawable
                                                            .matchdetails_live_text_enable, 0, 0);
                                            textUrls.addAll(dataList.get(i).getLive_url());
                                        } else {
                                            tv_textlive.setCompoundDrawablesWithIntrinsicBounds(0,
                                                    R.drawable
                                                            .matchdetails_live_text_unenable, 0, 0);
                                        }
                                    } else if ("2".equals(dataList.get(i).getType())) {
                                        videoHasLive = dataList.get(i).getHas_live();
                                        if ("1".equals(videoHasLive)) {
                                            tv_videolive.setCompoundDrawablesWithIntrinsicBounds
                                                    (0, R.drawable.matchdetails_live_video_enable,
                                                            0, 0);
                                            videoUrls.addAll(dataList.get(i).getLive_url());
                                        } else {
                                            tv_videolive.setCompoundDrawablesWithIntrinsicBounds
                                                    (0, R.drawable.matchdetails_live_video_unenable,
                                                            0, 0);
                                        }
                                    }
                                }
                            } else {
                                showToast(liveList.getMessage());
                            }

                        }
                    }
                }, new ErrorConsumer(getActivity()) {
                    // Failures are absorbed here without touching the buttons or the lists.
                    @Override
                    public void accept(Throwable throwable) {

                    }
                }, new Action() {
                    @Override
                    public void run() {
                    }
                });

    }

    /**
     * Lists one row per LiveUrlBean showing its name; tapping a row hands that entry's URL to the
     * listener.
     */
    static class LiveUrlAdapter extends RecyclerView.Adapter {

        private ArrayList<CrazyInfoLiveList.DataBean.LiveUrlBean> liveUrls = new ArrayList<>();
        LiveUrlClickListener listener;

        public LiveUrlAdapter(ArrayList<CrazyInfoLiveList.DataBean.LiveUrlBean> liveUrls) {
            // Keeps the caller's list itself, so later changes to that list show on the next bind.
            this.liveUrls = liveUrls;
        }

        /**
         * Called from onCreateViewHolder; every row is a LiveUrlViewHolder.
         */
        public LiveUrlViewHolder createItemHolder(ViewGroup parent, int viewType) {
            return new LiveUrlViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_match_live_bottomsheet, parent, false));
        }

        public void bindItemHolder(final LiveUrlViewHolder holder, int position) {
            // The click handler reads the entry at the position captured when the row was bound.
            final int boundPosition = position;
            holder.nameView.setText(liveUrls.get(position).getName());
            holder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, taps do nothing.
                    if (listener != null) {
                        listener.onLiveUrlSelected(liveUrls.get(boundPosition).getUrl());
                    }
                }
            });
        }

        public void setListener(LiveUrlAdapter.LiveUrlClickListener listener) {
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero rows.
            return liveUrls == null || liveUrls.isEmpty() ? 0 : liveUrls.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only creates LiveUrlViewHolder instances.
            bindItemHolder((LiveUrlAdapter.LiveUrlViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public interface LiveUrlClickListener {
            void onLiveUrlSelected(String url);
        }

        static class LiveUrlViewHolder extends RecyclerView.ViewHolder {

            private TextView nameView;

            public LiveUrlViewHolder(View itemView) {
                super(itemView);
                // The row's text view, which both shows the name and takes the click.
                nameView = (TextView) itemView.findViewById(R.id.item_bottemsheet_match_live);
            }
        }
    }
}
