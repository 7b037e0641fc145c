/*
 * Drives a bet confirmation screen. It fetches the server time and match list, stores new matches
 * through BetRepository, feeds the stored bets to the view through a CursorLoader, and works out
 * the pass options and bet count for the current selection. Network calls run on the io scheduler,
 * report on the main thread, and are bound to the caller's lifecycle. selectedOptions and
 * filteredOptions are shared state: refreshOptions and updateOptions rewrite them, and
 * computeBetCount reads a copy of selectedOptions on a background thread. systemTime must be set,
 * by the constructor or by refreshBetList, before requestBetList runs.
 */
package com.sylevo.cp365.basketballgame;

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
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.error.LotteryApi;
import com.sylevo.cp365.lottery.ChuanGuanConfig;
import com.zentarex.common.CombinationUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.common.primitives.Ints;
import io.reactivex.schedulers.Schedulers;

public class BasketballGamePresenter implements LoaderManager.LoaderCallbacks {

    /**
     * This is the play way used for queries. setPlayWay also pushes it into betStore, so that the
     * loader query matches it.
     */
    byte playWay = 12;
    ArrayList<String> selectedOptions;
    ArrayList<String> filteredOptions;
    BasketballGameContract.View2 view;
    LoaderManager loaderManager;
    BetRepository betStore;
    LotteryApi apiService;
    String systemTime;

    public BasketballGamePresenter(BasketballGameContract.View2 view, LoaderManager loaderManager,
                                   BetRepository betStore, LotteryApi apiService,
                                   String systemTime, byte playWay) {
        this.view = view;
        this.loaderManager = loaderManager;
        this.betStore = betStore;
        this.apiService = apiService;
        this.systemTime = systemTime;
        this.playWay = playWay;
    }

    /**
     * Rebuilds filteredOptions with the labels whose numeric key equals i, the number of selected
     * matches. Keys that do not parse are skipped, and nothing is added once i exceeds 8, so with
     * 9 selections the list ends up empty.
     */
    private void loadOptions(int i) {

        getFilteredOptions().clear();

        for (String[] filterKey : ChuanGuanConfig.getChuanGuanWithSingle()) {
            Integer key = Ints.tryParse(filterKey[0]);

            if (key == null) continue;

            if (key.intValue() == i && key.intValue() <= 8) {
                getFilteredOptions().add(filterKey[1]);
            }
        }
    }

    public void onDetach() {
    }

    public void setPlayWay(byte playWay) {
        this.playWay = playWay;
        betStore.setPlayWay(playWay);
    }

    /**
     * When no server time is known, it is fetched first and the list is requested afterwards; when
     * systemTime is already set, the list is requested at once. type is passed on as the play way
     * of the request, not the playWay field.
     */
    public void refreshBetList(final byte type, final String date
            , final LifecycleProvider lifecycle) {
        if (TextUtils.isEmpty(systemTime)) {
            apiService.getSystemTime()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(lifecycle.bindToLifecycle())
                    .subscribe(new Consumer<ApiResponse>() {
                        @Override
                        public void accept(ApiResponse response) {
                            SystemTimeData result = SystemTimeData.parse(response.header, response.body);

                            systemTime = result.systemTime;

                            requestBetList(type, date, lifecycle);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                        }
                    });
        } else {
            requestBetList(type, date, lifecycle);
        }
    }

    /**
     * The request date is the part of systemTime before the first space, with @ and weekDay
     * appended when a weekDay is given: a systemTime of "D T" with weekDay "W" becomes "D@W".
     * systemTime must be non-null here.
     */
    public void requestBetList(byte playWay, String weekDay, LifecycleProvider lifecycle) {

        String[] date = systemTime.split(" ");
        String requestDate = date[0];

        if (!TextUtils.isEmpty(weekDay)) {
            requestDate = requestDate + "@" + weekDay;
        }

        apiService.getBetList((byte) 1, playWay, "", "-"
                , requestDate, "gg")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(lifecycle.bindToLifecycle())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) {
                        JCBetList result = JCBetList.parse(response.header, response.body);

                        // deleteMatches is called for this game and play way before the new list
                        // is inserted, so the table is refreshed with the latest list. Without
                        // haveNew, the stored rows are left as they are.
                        if (result.haveNew) {
                            betStore.markBetsRead();
                            betStore.saveOptions(result.betList);
                        }

                        view.showTimeStamp(result.timeStamp, result.betList.size() == 0);
                    }
                }, new ErrorConsumer());
    }

    /**
     * Only loader id 1, the one startLoader creates, reaches the view. A null loader or any other
     * id is ignored.
     */
    public void onLoadCursor(Loader<Cursor> loader, Cursor data) {
        if (loader == null || loader.getId() != 1) return;

        view.showCursor(data);
    }

    /**
     * Re-reads the selection from the store instead of using item. If any bean is marked isDan,
     * refreshOptions skips the default option, and then the bet count is recomputed.
     */
    public void refreshSelection(JCBean item) {
        ArrayList<JCBean> items = getSelectedBeans();
        boolean hasDan = false;

        for (JCBean bet : items) {
            if (bet.isDan) {
                hasDan = true;
                break;
            }
        }

        refreshOptions(hasDan, items);
        computeBetCount(items);
    }

    public void loadGoldAmount(String userId, LifecycleProvider lifecycle) {
        apiService
                .getGoldenMoney(userId)
                .compose(lifecycle.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<GoldenMoney>() {
                    @Override
                    public void accept(GoldenMoney result) {
                        // Only a result with code 0000 updates the view. Other codes and errors
                        // leave the shown balance unchanged.
                        if (result != null && result.getCode().equals("0000")) {
                            String amount = result.getData().getGold_amount();
                            view.showGoldAmount(amount);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    public void updateOptions(ArrayList<String> options) {
        // More than five options is refused with a limit notice, and the previous selection is
        // kept. Otherwise the selection is replaced and the bet count is recomputed with it.
        if (options.size() > 5) {
            view.showLimitExceeded(5);
        } else {
            getSelectedOptions().clear();
            getSelectedOptions().addAll(options);

            view.showOptions(getFilteredOptions().size() > 0, options);
            computeBetCount(getSelectedBeans());
        }
    }

    public void refreshOptions(boolean includeDan, ArrayList<JCBean> items) {
        loadOptions(items.size());

        getSelectedOptions().clear();

        // A default option is chosen only when there are no dan bets and between 2 and 8 matches:
        // with 3 matches it is "3串1". A single match or any dan leaves the selection empty.
        if (!includeDan && items.size() > 1 && items.size() <= 8) {
            getSelectedOptions().add(items.size() + "串1");//默认串1
        }

        view.showOptions(getFilteredOptions().size() > 0, getSelectedOptions());
    }


    //清除所有已选
    public void clearBets() {
        betStore.clearBets();

        view.showBetCount(0);
        getFilteredOptions().clear();
        getSelectedOptions().clear();
        view.showOptions(getFilteredOptions().size() > 0, getSelectedOptions());
        view.setBetEnabled(false);
    }

    //从数据库拿数据
    public ArrayList<JCBean> getSelectedBeans() {
        return betStore.getBetList();
    }

    //装载
    public void startLoader() {
        // Restarting an existing loader makes onCreateLoader run again, so a playWay changed since
        // the last load is picked up by the new query.
        Loader loader = loaderManager.getLoader(1);

        if (loader == null) {
            loaderManager.initLoader(1, null, this);
        } else {
            loaderManager.restartLoader(1, null, this);
        }
    }

    //选项
    public ArrayList<String> getSelectedOptions() {
        if (selectedOptions == null) {
            selectedOptions = new ArrayList<String>();
        }
        return selectedOptions;
    }

    //筛选选项
    public ArrayList<String> getFilteredOptions() {
        if (filteredOptions == null) {
            filteredOptions = new ArrayList<String>();
        }
        return filteredOptions;
    }


    /**
     * Each selected bean becomes a list of its non-empty selection sizes, for example [2, 1] for
     * two let picks and one big-small pick. With no selected beans or no options, only the play
     * count is shown. Otherwise the count is computed off the main thread and posted back.
     */
    public void computeBetCount(final ArrayList<JCBean> items) {
        List<List<Integer>> sets = new ArrayList<List<Integer>>();

        for (JCBean item : items) {
            if (item.isSelected()) {
                List<Integer> set = new ArrayList<Integer>();
                if (item.letSelectedList.size() > 0) {
                    set.add(item.letSelectedList.size());
                }
                if (item.bigSmallSelectedList.size() > 0) {
                    set.add(item.bigSmallSelectedList.size());
                }
                sets.add(set);
            }
        }

        // A copy is taken because the background map reads the options while main-thread calls
        // such as updateOptions may clear and refill the live list.
        final List<String> optionsSnapshot = new ArrayList<String>(getSelectedOptions());

        if (sets.size() > 0 && getSelectedOptions().size() > 0) {
            Observable.just(sets)
                    .subscribeOn(Schedulers.newThread())
                    .map(new Function<List<List<Integer>>, Integer>() {
                        @Override
                        public Integer apply(List<List<Integer>> sets) throws Exception {

                            int singleCount = 0;
                            int count = 0;

                            for (String selectedOption : optionsSnapshot) {//每个串关式

                                // The 单关 option adds one bet per pick across all items passed in,
                                // selected or not: two items with 2 and 1 picks add 3.
                                if (selectedOption.equals("单关")) {
                                    for (JCBean item : items) {
                                        singleCount += item.letSelectedList.size() + item.bigSmallSelectedList.size();
                                    }
                                    continue;
                                }

                                // The number before 串 sets how many matches each combination
                                // takes. When it is at least the number of selected matches, the
                                // whole list is used as one combination, so 3串1 with two matches
                                // counts over both.
                                int chuanGuanType = Integer.parseInt(selectedOption.split("串")[0]);

                                List<List<List<Integer>>> splits = new ArrayList<List<List<Integer>>>();


                                if (chuanGuanType < sets.size()) {
                                    CombinationUtils.combine(sets, chuanGuanType, splits);
                                } else {
                                    splits.add(sets);
                                }

                                for (List<List<Integer>> split : splits) {
                                    List<List<Integer>> combinations = new ArrayList<List<Integer>>();
                                    // Each combination is expanded with cartesianProduct, and
                                    // every resulting list is counted by countBets with the option
                                    // written as N_M, for example 3_1.
                                    CombinationUtils.cartesianProduct(split, combinations);

                                    for (List<Integer> item : combinations) {
                                        count += CombinationUtils.countBets(selectedOption.replace("串", "_"), item);
                                    }
                                }
                            }

                            return count + singleCount;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Integer>() {
                        @Override
                        public void accept(Integer allCount) {
                            view.showBetCount(allCount);
                        }
                    });
        } else {
            view.showPlayCount(sets.size());
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return betStore.createLoader();
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onLoadCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
