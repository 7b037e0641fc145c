/*
 * Lists a lottery's schedule as an expandable list with one group per round, loads rounds on
 * demand, and opens a forecast screen when a match is tapped. The first request has an empty round
 * index. Its reply sets the number of rounds, creates an empty list for each, and fills and
 * expands whichever round it names. Clicking a group whose list is still empty requests that
 * round. Each reply that has matches passes the first match's play id to the host through
 * OnPlayIdListener.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.v1.guess.R;
import com.sylevo.lottery.model.SingleBet;
import com.sylevo.caibo.activity.ForcastActivity;
import com.sylevo.cp365.adapter.ScheduleExpandAdapter;
import com.sylevo.cp365.caibodata.Schedule;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ScheduleFragment extends BaseFragment{

    /**
     * Maps each round index to that round's matches. It is null until the first reply, which sizes
     * it from getLunSize; later replies only replace single rounds.
     */
    private SparseArray<List<Schedule.LunEntity>>lunSchedules;
    ExpandableListView listView;
    ScheduleExpandAdapter adapter;
    public String lotteryId;
    OnPlayIdListener playIdListener;
    public ScheduleFragment() {
    }
    private void initListView(View v) {
        listView =(ExpandableListView)v.findViewById(R.id.schedule_listview);
        listView.setGroupIndicator(null);
        // The adapter starts with a null map; loadSchedule hands it the real data through setData.
        adapter = new ScheduleExpandAdapter(lunSchedules,getActivity());
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //该组还没有数据时加载这一轮的赛程
                if(lunSchedules.get(groupPosition).size()==0){
                    // A round with no matches stays empty, so each click on it requests it again.
                    loadSchedule(""+groupPosition);
                }

                // Returning false lets the list expand or collapse the group as usual while the
                // load runs.
                return false;
            }
        });
    }

    private void loadDefaultSchedule() {
        loadSchedule("");
    }

    public static ScheduleFragment newInstance(String lotteryId) {
        Bundle args = new Bundle();
        args.putString("lotteryId", lotteryId);
        ScheduleFragment fragment = new ScheduleFragment();
        fragment.setArguments(args);
        // Also set directly so it is usable before onActivityCreated; the copy in the arguments
        // lets onActivityCreated restore it when the fragment is rebuilt without this field.
        fragment.lotteryId=lotteryId;
        return fragment;
    }

    private void loadSchedule(String lunIndex) {
        showLoadingView();
        // subscribeOn takes effect wherever it sits in the chain, so the request still runs on the
        // io scheduler and results come back on the main thread.
        mDataManager.getSchedule(lotteryId,lunIndex)
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<Schedule>() {
                    @Override
                    public void accept(Schedule schedule) {
                        hideLoadingView();
                        if(schedule!=null){
                            if(lunSchedules==null){
                                lunSchedules = new SparseArray<>(schedule.getLunSize());
                                for(int i=0;i<schedule.getLunSize();i++){
                                    lunSchedules.put(i,new ArrayList<>());
                                }
                            }
                            // -1 means the reply names no round. Otherwise that round's list is
                            // replaced, with null turned into an empty list so group clicks still
                            // find a list.
                            if(schedule.getLunIndex()!=-1){
                                lunSchedules.delete(schedule.getLunIndex());
                                lunSchedules.put(schedule.getLunIndex(),schedule.getLun()!=null?schedule.getLun():new ArrayList<Schedule.LunEntity>());
                            }
                            if(schedule.getLun()!=null&&schedule.getLun().size()>0&&playIdListener!=null){
                                playIdListener.setButtonText(schedule.getLun().get(0).getPlay_id());
                            }
                            // The group count follows each reply's lunSize, while the map keeps
                            // the size it got from the first reply.
                            adapter.setGroupCount(schedule.getLunSize());
                            adapter.setData(lunSchedules);
                            adapter.notifyDataSetChanged();
                            if(schedule.getLunIndex()!=-1){
                                listView.expandGroup(schedule.getLunIndex());
                                listView.setSelectedGroup(schedule.getLunIndex());
                            }
                            // The listener is set again on each reply and reads lunSchedules at
                            // click time, so it sees the latest round data; the opened forecast
                            // gets a bet holding only the play id.
                            listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                @Override
                                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                    Schedule.LunEntity lunEntity = lunSchedules.get(groupPosition).get(childPosition);
                                    SingleBet bet = new SingleBet();
                                    bet.playId = lunEntity.getPlay_id();
                                    startActivity(ForcastActivity.createIntent(getActivity(), bet, false, (byte) -1));
                                    return false;
                                }
                            });
                        }

                    }
                }, new ErrorConsumer(getActivity()){
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                        hideLoadingView();
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reads the id from the arguments only when the direct assignment from newInstance is
        // absent.
        if(lotteryId==null&&getArguments()!=null){
            lotteryId=getArguments().getString("lotteryId");
        }
        loadDefaultSchedule();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_schedule, container,false);
        initListView(v);
        return v;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that does not implement OnPlayIdListener fails here at attach time with a
        // ClassCastException.
        try {
            playIdListener = (OnPlayIdListener) activity;
        }catch (ClassCastException e){
            throw new ClassCastException(activity.toString()+"should implement PlayIdInterface");
        }

    }

    /**
     * Implemented by the host activity, which receives the play id of the first match in each
     * reply that has matches.
     */
    public interface OnPlayIdListener{
        void setButtonText(String playId);
    }
}
