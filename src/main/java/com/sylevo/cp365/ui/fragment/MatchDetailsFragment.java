/*
 * Shows the details of one match and refreshes them every minute. `onCreate` reads the match,
 * lottery, issue and start values from the arguments that `newInstance` packs. `onCreateView`
 * inflates the data binding. `onActivityCreated` shows a loading view and starts a `Timer` whose
 * task calls `loadDetails` at once and then every 60 seconds. Each load is fetched on an IO
 * thread, bound to the layout on the main thread, and broadcast on the default `EventBus` as a
 * `MatchDetailsHolder`. All subscriptions are collected in one `CompositeDisposable`, which
 * `onDestroyView` disposes together with cancelling the timer.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.MatchDetailsFragmentBinding;
import com.sylevo.cp365.model.MatchDetailsHolder;
import com.sylevo.cp365.caibodata.MatchDetailsData;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class MatchDetailsFragment extends BaseFragment {

    String lotteryId;
    String matchId;
    String issue;
    String start;
    com.sylevo.caibo.databinding.MatchDetailsFragmentBinding binding;
    /**
     * Holds every detail subscription so that one `dispose()` in `onDestroyView` ends all
     * in-flight requests.
     */
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Packs the four values under the keys that `onCreate` reads back; the keys must stay
     * identical in both places.
     */
    public static MatchDetailsFragment newInstance(String matchId, String lotteryId, String issue, String start) {

        Bundle args = new Bundle();
        args.putString("matchid",matchId);
        args.putString("lotteryid",lotteryId);
        args.putString("issue",issue);
        args.putString("start",start);
        MatchDetailsFragment fragment = new MatchDetailsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void loadDetails(){

        // Called from the timer thread, so the request is only subscribed there: the work runs on
        // an IO thread and results arrive on the main thread, where the binding may be touched.
        disposables.add(mDataManager.getMatchDetails(getUserId(),matchId,lotteryId,issue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MatchDetailsData>() {
                    @Override
                    public void accept(MatchDetailsData matchDetailsData) {
                       // Hidden on every response, so the first result ends the initial loading
                       // view and later refreshes find it already hidden.
                       hideLoadingView();
                        if(matchDetailsData != null){
                            binding.setMatchDetailsData(matchDetailsData);
                            // Only non-null data is bound and broadcast, so listeners on the bus
                            // never receive a holder built from null.
                            EventBus.getDefault().post(new MatchDetailsHolder(matchDetailsData));
                        }
                    }
                }, new ErrorConsumer(){
                    @Override
                    public void accept(Throwable throwable) {
                        // Lets `ErrorConsumer` handle the error first, then hides the loading view
                        // so a failed first load does not leave it showing.
                        super.accept(throwable);
                        hideLoadingView();
                    }
                }));

    }

    Timer timer;
    /**
     * Runs on the `Timer`'s own background thread, not on the main thread.
     */
    class RefreshTimerTask extends TimerTask{

        @Override
        public void run() {
            loadDetails();
        }
    }

    public void startTimer(){
        // Cancels any earlier timer so only one refresh schedule exists at a time.
        if(timer != null){
            timer.cancel();
            timer = null;
        }

        // A disposed `CompositeDisposable` disposes anything added to it at once, so a fresh one
        // is needed before new loads can run.
        if(disposables.isDisposed()){
            disposables = new CompositeDisposable();
        }

        timer = new Timer();
        // First run after 0 ms, then every 60000 ms, i.e. once a minute until cancelled.
        timer.schedule(new RefreshTimerTask(),0,60000);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLoadingView();
        startTimer();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // `getArguments()` must be non-null, so the fragment has to be created through
        // `newInstance`.
        matchId = getArguments().getString("matchid");
        lotteryId = getArguments().getString("lotteryid");
        issue = getArguments().getString("issue");
        start = getArguments().getString("start");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       binding = DataBindingUtil.inflate(inflater, R.layout.fragment_matchdatails,container,false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Stops further refreshes before the binding goes away.
        if(timer != null){
            timer.cancel();
        }
        // Cancels in-flight requests so no callback touches the binding after the view is
        // destroyed.
        disposables.dispose();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // `Timer.cancel()` has no effect when called again, so cancelling here after
        // `onDestroyView` is harmless.
        if(timer != null){
            timer.cancel();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }


}
