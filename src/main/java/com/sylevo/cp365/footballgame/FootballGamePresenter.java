/*
 * Drives the football betting screen: it shows stored bets through loader id 1, fetches match
 * lists and the gold balance from the API, and recomputes pass-type (串) options and bet counts
 * when selections change. A selection flows through onBetSelected, which reads the stored picks,
 * rebuilds the options and the default pass type, then counts bets on a new thread. titleOptions
 * and selectedTitles are lazily created lists shared by these methods, and countSeq tags each
 * count run so only the newest result reaches the view. Network calls are bound to the given
 * lifecycle and deliver on the main thread.
 */
package com.sylevo.cp365.footballgame;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.trello.rxlifecycle2.LifecycleProvider;
import com.sylevo.cp365.caibodata.GoldenMoney;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.caipiaodata.JCBetList;
import com.sylevo.cp365.caipiaodata.SystemTimeData;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.ApiService;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ChuanGuanConfig;
import com.zentarex.common.CombinationUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import com.google.common.primitives.Ints;
import io.reactivex.schedulers.Schedulers;

public class FootballGamePresenter implements LoaderManager.LoaderCallbacks {

    /**
     * Play type; setBetType also pushes it to the store so later loaders query that play way.
     */
    byte betType = 1;
    /**
     * Server time; submitBets uses only the part before the first space.
     */
    String systemTime;

    FootballGameContract.View view;
    LoaderManager loaderManager;
    FootballBetStore betStore;
    ApiService api;
    ArrayList<String> titleOptions;
    ArrayList<String> selectedTitles;
    /**
     * Raised on each countBets call; a background result is shown only if no later call has
     * started.
     */
    int countSeq;

    public FootballGamePresenter(FootballGameContract.View view, LoaderManager loaderManager,
                                 FootballBetStore betStore,
                                 ApiService api, String systemTime, byte betType) {
        this.view = view;
        this.loaderManager = loaderManager;
        this.betStore = betStore;
        this.api = api;
        this.systemTime = systemTime;
        this.betType = betType;
    }

    /**
     * Keeps an entry when its level (first column, parsed as an int) equals the selection count
     * and that count is at most 8, or when its level is 1 and more than one match is chosen.
     * Example: 3 selections keep level-3 and level-1 entries, 9 keep only level-1, 0 keep nothing;
     * non-numeric levels are skipped.
     */
    private void fillPlayTitles(int selectionCount) {
        getTitleOptions().clear();
        for (String[] ts : ChuanGuanConfig.getAllChuanGuan()) {
            Integer level = Ints.tryParse(ts[0]);
            if (level != null
                    && ((level == selectionCount && selectionCount <= 8) || (selectionCount > 1 && level == 1))) {
                getTitleOptions().add(ts[1]);
            }
        }
    }

    public ArrayList<String> getSelectedTitles() {
        if (selectedTitles == null) {
            selectedTitles = new ArrayList<>();
        }
        return selectedTitles;
    }

    public void setBetType(byte betType) {
        this.betType = betType;
        betStore.setPlayWay(betType);
    }

    public void initOrRestartLoader() {
        // restartLoader rebuilds the query through onCreateLoader, so a changed play way or league
        // takes effect; initLoader is used only when no loader 1 exists.
        Loader loader = loaderManager.getLoader(1);
        if (loader == null) {
            loaderManager.initLoader(1, null, this);
        } else {
            loaderManager.restartLoader(1, null, this);
        }
    }

    public void onStop() {
    }


    /**
     * Resets store and view together; the options list is emptied first, so the chuanfa control is
     * told there are no options.
     */
    public void clearAll() {
        betStore.deleteAllBets();
        view.showBetCount(0);
        getTitleOptions().clear();
        getSelectedTitles().clear();
        view.updateChuanfa(getTitleOptions().size() > 0, getSelectedTitles());
        view.setHasSelection(false);
    }

    public ArrayList<JCBean> getBetList() {
        return betStore.getBetList();
    }

    // Loads the server time first when it is not known yet.
    public void submitBetsWithTime(final byte type, final String systemTime, final LifecycleProvider lifecycle) {
        if (TextUtils.isEmpty(this.systemTime)) {
            api.getSystemTime().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers
                    .io()).compose(lifecycle.bindToLifecycle()).subscribe(new Consumer<ApiResponse>() {
                @Override public void accept(ApiResponse apiResponse) {
                    SystemTimeData systemTimeData = SystemTimeData.parse(apiResponse.first, apiResponse.second);
                    // Stored on the field because submitBets reads the date from the field, while
                    // the systemTime argument is passed on unchanged.
                    FootballGamePresenter.this.systemTime = systemTimeData.systemTime;
                    submitBets(type, systemTime, lifecycle);
                }
            }, new ErrorConsumer());
        } else {
            submitBets(type, systemTime, lifecycle);
        }
    }

    public void submitBets(byte type, String systemTime, final LifecycleProvider lifecycle) {
        // The field must already hold a time, which submitBetsWithTime ensures. For a value of the
        // form "D T" the request time starts as D, and a non-empty argument X turns it into "D@X".
        String time = FootballGamePresenter.this.systemTime
                .split(" ")[0];
        if (!TextUtils.isEmpty(systemTime)) {
            time = time + "@" + systemTime;
        }
        api.requestMatchList((byte) 1, type, "", "-", time, "gg")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse apiResponse) {
                        JCBetList list = JCBetList.parse(apiResponse.first, apiResponse.second);
                        // Stored matches are replaced only when the response reports new data; the
                        // timestamp reaches the view in either case.
                        if (list.haveNew) {
                            betStore.clearSelections();
                            betStore.saveBets(list.betList);
                        }
                        view.updateTimeStamp(list.timeStamp);
                    }
                }, new ErrorConsumer());
    }

    public void fetchGoldBalance(String userId, LifecycleProvider lifecycle) {
        api.getGoldenMoney(userId).compose(lifecycle.bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoldenMoney>() {
                    @Override
                    public void accept(GoldenMoney goldenMoney) {
                        // A balance is shown only for code "0000"; other codes do nothing, and
                        // errors go to the empty handler below.
                        if (goldenMoney != null && goldenMoney.getCode().equals("0000")) {
                            String balance = goldenMoney.getData().getGold_amount();
                            view.showGoldAmount(balance);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {

                    }
                });
    }


    public ArrayList<String> getTitleOptions() {
        if (titleOptions == null) {
            titleOptions = new ArrayList<>();
        }
        return titleOptions;
    }

    public void updateTitles(boolean hasNew, ArrayList<JCBean> beans) {
        // Options follow the number of beans that have any pick.
        fillPlayTitles(beans.size());
        getSelectedTitles().clear();
        // hasNew is true when any bean is a dan (see onBetSelected), and then no default is
        // chosen. Otherwise 1 bean selects 单关 and 2 to 8 beans select "n串1", e.g. 4 beans select
        // 4串1; 0 or more than 8 leave the selection empty.
        if (!hasNew) {
            if (beans.size() > 0 && beans.size() <= 8) {
                if (beans.size() == 1) {
                    getSelectedTitles().add("单关");
                } else {
                    getSelectedTitles().add(beans.size() + "串1");
                }
            }
        }
        view.updateChuanfa(getTitleOptions().size() > 0, getSelectedTitles());
    }

    public void setTitles(ArrayList<String> titles) {
        // More than 5 titles shows the limit and keeps the previous selection; otherwise the
        // selection is replaced and bets are recounted from the store.
        if (titles.size() > 5) {
            view.showChuanfaLimit(5);
        } else {
            getSelectedTitles().clear();
            getSelectedTitles().addAll(titles);
            view.updateChuanfa(getTitleOptions().size() > 0, titles);
            countBets(getBetList());
        }
    }

    // Counts the bets of all selected pass types on a background thread.
    public void countBets(final ArrayList<JCBean> beans) {
        // Each selected bean adds a list of its nonempty pick counts, e.g. 2 normal and 1 handicap
        // picks give [2, 1], and a handicap-only bean gives just [1].
        final List<List<Integer>> sizes = new ArrayList<>();
        // Captured so the callback can tell whether a newer count has started.
        final int seq = ++countSeq;
        for (JCBean bean : beans) {
            if (bean.isSelected()) {
                ArrayList<Integer> list = new ArrayList<>();
                if (bean.selectedList.size() > 0)
                    list.add(bean.selectedList.size());
                if (bean.letSelectedList.size() > 0)
                    list.add(bean.letSelectedList.size());
                sizes.add(list);
            }
        }
        // With no selected match or no pass type, only the match count is shown instead of a bet
        // count.
        if (sizes.size() > 0 && getSelectedTitles().size() > 0) {
            // Copied so later changes to the shared selection cannot alter a count already
            // running.
            final ArrayList<String> titles = new ArrayList<>(getSelectedTitles());
            // The 单关 total sums every pick of every bean passed in, e.g. beans with 2+1 and 3+0
            // picks give 6.
            int picks = 0;
            for (JCBean bean : beans) {
                picks += bean.selectedList.size() + bean.letSelectedList.size();
            }
            final int singleTotal = picks;
            // The count runs on a new thread and the result returns on the main thread.
            Observable.just((Object) sizes).subscribeOn(Schedulers.newThread()).map(new Function() {

                public Integer countTotal(List<List<Integer>> list) {
                    int count = 0;
                    int total = 0;
                    for (String title : titles) {
                        if (title.equals("单关")) {
                            total += singleTotal;
                        } else {
                            // The level is the number before 串, e.g. 3 for "3串1". When it is below
                            // the match count, combinations of that many matches are taken;
                            // otherwise the whole list is a single combination.
                            int combLevel = Integer.parseInt(title.split("串")[0]);
                            List<List<List<Integer>>> combinations = new ArrayList<>();
                            if (combLevel < list.size()) {
                                CombinationUtils.selectCombinations(list, combLevel, combinations);
                            } else {
                                combinations.add(list);
                            }
                            for (List<List<Integer>> combination : combinations) {
                                List<List<Integer>> leveled = new ArrayList<>();
                                // Each combination is expanded by CombinationUtils into per-match
                                // count lists, and each list is counted for the title in "n_m"
                                // form, e.g. "3_1".
                                CombinationUtils.cartesianProduct(combination, leveled);
                                for (List<Integer> match : leveled) {
                                    int combSum = CombinationUtils.countByType(title.replace("串", "_"), match);
                                    count += combSum;
                                }
                            }
                        }
                    }
                    // Multi-match counts and the 单关 total are added together.
                    return count + total;
                }

                @Override
                public Object apply(Object o) throws Exception {
                    return countTotal((List<List<Integer>>) o);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) {
                    // Drops a result from an older run that finishes after a newer countBets call.
                    if (seq == countSeq) {
                        view.showBetCount(integer.intValue());
                    }
                }
            }, new ErrorConsumer());

        } else {
            view.showSelectedMatchCount(sizes.size());
        }
    }

    public void onBetSelected(JCBean jcBean) {
        // State is read fresh from the store rather than from the passed bean.
        ArrayList<JCBean> beans = getBetList();
        boolean hasLongPrice = false;
        for (JCBean bean : beans) {
            // Any dan bean is enough to suppress the default pass type in updateTitles.
            if (bean.isDan) {
                hasLongPrice = true;
                break;
            }
        }
        updateTitles(hasLongPrice, beans);
        countBets(beans);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle args) {
        // Built from the store's current play way and league.
        return betStore.createBetLoader();
    }

    @Override
    public void onLoadFinished(Loader loader, Object o) {
        handleCursor(loader, (Cursor) o);
    }

    public void handleCursor(Loader loader, Cursor data) {
        // Only loader 1 shows matches; a null loader or any other id is ignored.
        if (loader != null) {
            switch (loader.getId()) {
                case 1:
                    view.showMatches(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }
}
