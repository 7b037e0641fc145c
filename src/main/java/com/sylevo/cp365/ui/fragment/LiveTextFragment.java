/*
 * Polls a match's text commentary every 30 seconds, starting in onActivityCreated, and shows the
 * lines in the game-record layout with pull-to-refresh turned off. Each refresh replaces the
 * shared lines list with the server's full list, newest first. Comparing the new size with the old
 * one picks out the leading lines that were added, and these go to the TextListener. onDestroyView
 * cancels the timer.
 */
package com.sylevo.cp365.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.TcmLiveText;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The text live (文字直播) of a match room: the match's event lines, newest first, fetched again
 * every 30 s. Lines that were not there before go to the listener, which echoes them into the
 * room's chat.
 */
public class LiveTextFragment extends BaseFragment {

    /**
     * Receives only the lines added since the previous successful fetch, and is never called for
     * the first non-empty load.
     */
    public interface TextListener {
        void onNewText(ArrayList<TcmLiveText.DataBean> data);
    }

    String matchId;
    String liveTextId;
    TextListener textListener;
    RecyclerView textList;
    TextView emptyText;
    /**
     * The last full list received; its size is the baseline used to tell new lines from old on the
     * next fetch.
     */
    final List<TcmLiveText.DataBean> lines = new ArrayList<>();
    Timer timer;

    public static LiveTextFragment newInstance(String matchId, String liveTextId, boolean isMatchRoom, String homeTeam,
                                               String homeLogo, String awayTeam, String awayLogo, String leagueName,
                                               String matchDate) {
        Bundle args = new Bundle();
        args.putString("matchId", matchId);
        args.putString("liveTextId", liveTextId);
        args.putBoolean("isMatchRoom", isMatchRoom);
        args.putString("homeTeam", homeTeam);
        args.putString("homeLogo", homeLogo);
        args.putString("awayTeam", awayTeam);
        args.putString("awayLogo", awayLogo);
        args.putString("leagueName", leagueName);
        args.putString("matchDate", matchDate);
        LiveTextFragment fragment = new LiveTextFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setTextListener(TextListener textListener) {
        this.textListener = textListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        matchId = getArguments().getString("matchId");
        liveTextId = getArguments().getString("liveTextId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_game_record, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The pull frame is disabled because refreshing is driven by the timer, not by the user.
        view.findViewById(R.id.game_record_ptr).setEnabled(false);
        emptyText = (TextView) view.findViewById(R.id.game_record_empty);
        textList = (RecyclerView) view.findViewById(R.id.game_record_list);
        textList.setLayoutManager(new LinearLayoutManager(getActivity()));
        textList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The root view of item_flow_filter is cast to TextView in onBindViewHolder, so
                // that root must stay a TextView.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_flow_filter, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(lines.get(position).getEventMsg());
            }

            @Override
            public int getItemCount() {
                return lines.size();
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // the data manager is injected here, after the view
        super.onActivityCreated(savedInstanceState);
        // The first fetch runs at once (delay 0), then one runs every 30,000 ms on the Timer's
        // thread; results are applied on the main thread.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                refresh();
            }
        }, 0, 30 * 1000);
    }

    @Override
    public void onDestroyView() {
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * Fetches the lines again; those not shown before are handed to the listener.
     */
    public void refresh() {
        mDataManager.getLiveText(matchId, liveTextId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TcmLiveText>() {
                    @Override
                    public void accept(TcmLiveText text) {
                        if (text == null || text.getData() == null || textList == null) {
                            return;
                        }
                        ArrayList<TcmLiveText.DataBean> fresh = new ArrayList<>();
                        // For example, if 5 lines were shown and the server now returns 8, indices
                        // 0 to 2 are new. If it returns 5 or fewer, the loop does not run.
                        int known = lines.size();
                        List<TcmLiveText.DataBean> all = text.getData();
                        // newest first: the lines before the previously newest one are new
                        for (int i = 0; i < all.size() - known; i++) {
                            fresh.add(all.get(i));
                        }
                        lines.clear();
                        lines.addAll(all);
                        textList.getAdapter().notifyDataSetChanged();
                        // The empty text shows only when the server's list is empty.
                        emptyText.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
                        // When known is 0, as on the first fetch or after an empty list, nothing
                        // is echoed, so the initial lines never reach the chat.
                        if (known > 0 && !fresh.isEmpty() && textListener != null) {
                            textListener.onNewText(fresh);
                        }
                    }
                }, new ErrorConsumer(getActivity()));
    }
}
