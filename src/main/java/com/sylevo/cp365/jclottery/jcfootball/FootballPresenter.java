/*
 * Drives the football match-selection screen. It fetches the server time and the saved bet list
 * over the API, reconciles them with the locally selected matches held in the repository, and
 * works out which pass types are offered and how many bets the current selection makes. Network
 * calls run on the io scheduler, report back on the main thread and are bound to the caller's
 * lifecycle. A selection flows selectMatches → addMatch → updateSelectionState → computeBetCount;
 * each step reads the selected beans from the repository and pushes its results to the view. The
 * class also serves as the loader callbacks for loader id 1, forwarding the repository's parent
 * cursor to the view.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.google.common.primitives.Ints;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.sylevo.cp365.caipiaodata.JCBean;
import com.sylevo.cp365.caipiaodata.JCBetList;
import com.sylevo.cp365.caipiaodata.SystemTimeData;
import com.sylevo.cp365.error.ApiResponse;
import com.sylevo.cp365.error.CaiboApi;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ChuanGuanConfig;
import com.sylevo.cp365.provider.BetProvider;
import com.zentarex.common.CombinationUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FootballPresenter
        implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * The play mode decides the match cap in addMatch and which pass types filterPlayTypes offers.
     * Modes 1–4, 16, 17 and 19 have rules; any other mode offers only the single-match type.
     */
    byte playMode;
    LoaderManager loaderManager;
    String systemTime;
    CaiboApi apiService;
    JcFootballContract.ViewCallback view;
    JcFootballRepository dataStore;
    /**
     * leagueNames holds each distinct league once. leagueOptions is the same list with "全部"
     * prepended, so after loadLeagues it is always one entry longer.
     */
    public ArrayList<String> leagueNames = new ArrayList();
    public ArrayList<String> leagueOptions = new ArrayList();

    /**
     * gameType is passed to the bean's win/lose, handicap and all-score single-match checks in
     * allDanguanValid.
     */
    String gameType = "201";
    /**
     * This list is created lazily by its getter. Read it through getAvailablePlayTypes or
     * getSelectedPlayTypes so that it is never null.
     */
    ArrayList<String> availablePlayTypes;
    ArrayList<String> selectedPlayTypes;
    /**
     * When true, loadBetList never calls view.showBetList and goes straight to restoring or
     * clearing.
     */
    boolean preserveSelection;

    public ArrayList<String> getAvailablePlayTypes() {
        if (this.availablePlayTypes == null) {
            this.availablePlayTypes = new ArrayList();
        }
        return this.availablePlayTypes;
    }

    /**
     * Sets both the field and the repository's play way, so the two copies agree.
     */
    public void setPlayMode(byte playMode) {
        this.playMode = playMode;
        dataStore.setPlayWay(this.playMode);
    }

    public FootballPresenter(LoaderManager loaderManager, CaiboApi apiService, String systemTime,
                             JcFootballContract.ViewCallback view, JcFootballRepository dataStore,
                             byte playMode, boolean preserveSelection) {
        this.loaderManager = loaderManager;
        this.apiService = apiService;
        this.systemTime = systemTime;
        this.view = view;
        this.dataStore = dataStore;
        this.playMode = playMode;
        this.preserveSelection = preserveSelection;
    }

    /**
     * loadBetList builds its query from the server time. When none is cached, request 1534 fetches
     * it first and loadBetList runs from the success callback. On failure only view.onDataReady is
     * called, so the view stops waiting without a list.
     */
    public void loadWithSystemTime(final byte playMode, final String timeType, final LifecycleProvider lifecycleProvider) {
        if (TextUtils.isEmpty(this.systemTime)) {
            apiService.sendRequest1534()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .compose(lifecycleProvider.bindToLifecycle())
                    .subscribe(new Consumer<ApiResponse>() {
                        @Override
                        public void accept(ApiResponse response) {
                            SystemTimeData data = SystemTimeData.parse(response.header, response.body);
                            systemTime = data.systemTime;
                            loadBetList(playMode, timeType, lifecycleProvider);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            view.onDataReady();
                        }
                    });
        } else {
            this.loadBetList(playMode, timeType, lifecycleProvider);
        }
    }

    /**
     * Loader id 1 is created the first time and restarted on later calls, so a fresh query runs
     * instead of the existing loader's result being reused.
     */
    public void startLoader() {
        if ((Loader) this.loaderManager.getLoader(1) == null) {
            this.loaderManager.initLoader(1, null, this);
        } else {
            this.loaderManager.restartLoader(1, null, this);
        }
    }

    public Cursor queryBets(String timeType, boolean isDanguan) {
        return dataStore.queryFilteredCursor(timeType, isDanguan);
    }

    public ArrayList<String> getSelectedPlayTypes() {
        if (this.selectedPlayTypes == null) {
            this.selectedPlayTypes = new ArrayList();
        }

        return this.selectedPlayTypes;
    }

    public void persistPlayTypes(ArrayList<String> playTypes) {
        dataStore.applyFilters(playTypes);
    }

    public void persistPlayMode(byte mode) {
        this.dataStore.setSortType(mode);
    }

    /**
     * This method dereferences systemTime, so call it directly only once systemTime is set, as
     * loadWithSystemTime ensures.
     */
    public void loadBetList(byte playMode, String timeType, LifecycleProvider lifecycleProvider) {
        final byte currentPlayType = playMode;
        // Keeps the text before the first space. With timeType "T", the conditions become "<that
        // part>@T".
        String queryConditions = this.systemTime.split(" ")[0];
        if (!TextUtils.isEmpty(timeType)) {
            queryConditions = queryConditions + "@" + timeType;
        }
        apiService.requestBet((byte) 1, currentPlayType, "", "-", queryConditions, "gg")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) {
                        JCBetList remoteList = JCBetList.parse(response.header, response.body);
                        ArrayList<JCBean> localList = FootballPresenter.this.getMatchBeans();

                        // true only if every locally selected match is still in the remote list
                        boolean needNewSelection = true;

                        for (JCBean bean : localList) {
                            boolean foundMatch = false;
                            // Uses contains rather than equals, so a remote id that includes the
                            // local id as a substring counts as found.
                            for (String matchId : remoteList.betList)
                                if (matchId.contains(bean.matchId)) {
                                    foundMatch = true;
                                }
                            if (!foundMatch) {
                                needNewSelection = false;
                                break;
                            }
                        }

                        // There are three outcomes. The view compares both lists when something is
                        // selected, all of it is still remote and preserveSelection is off.
                        // Otherwise, if haveNew is set, the remote selections replace the local
                        // ones. Otherwise the selections are cleared and the leagues rebuilt.
                        if ((localList.size() > 0) && (needNewSelection) && (!preserveSelection))
                            view.showBetList(remoteList, localList);
                        else if (remoteList.haveNew) {
                            FootballPresenter.this.restoreBetList(remoteList);
                        } else {
                            FootballPresenter.this.clearSelection();
                            FootballPresenter.this.loadLeagues();
                            FootballPresenter.this.view.showMessage(remoteList.timeStamp);
                        }
                    }
                }, new ErrorConsumer(), new Action() {
                    @Override
                    public void run() {
                        view.onDataReady();
                    }
                });
    }

    /**
     * The repository writes run on io in this order: clear the selected state, store the remote
     * ids with the current systemTime, then recount the children. The leagues are rebuilt on the
     * main thread only after all three. On error nothing is shown and the league lists stay as
     * they were.
     */
    public void restoreBetList(final JCBetList remoteList) {
        Observable.just("")
                .observeOn(Schedulers.io())
                .subscribeOn(Schedulers.io())
                .map(new Function<String, Object>() {
                    @Override
                    public Object apply(String s) {
                        FootballPresenter.this.dataStore.clearSelectedState();
                        FootballPresenter.this.dataStore.saveSelections(remoteList.betList, FootballPresenter.this.systemTime);
                        FootballPresenter.this.dataStore.refreshChildCounts();
                        return "delete";
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object result) {
                FootballPresenter.this.loadLeagues();
                FootballPresenter.this.view.showMessage(remoteList.timeStamp);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
            }
        });
    }

    /**
     * Reads every row from the repository synchronously on the calling thread. Parent rows are
     * skipped, and each league is added once, in first-seen order.
     */
    public void loadLeagues() {
        ArrayList<JCBean> beans = BetProvider.toBeanList(this.dataStore.queryAllCursor());
        this.leagueNames.clear();
        this.leagueOptions.clear();
        this.leagueOptions.add("全部");
        for (JCBean bean : beans) {
            if (!bean.isParent && !this.leagueNames.contains(bean.matchLeague)) {
                this.leagueNames.add(bean.matchLeague);
                this.leagueOptions.add(bean.matchLeague);
            }
        }
    }

    /**
     * resultCode is sent in the query-conditions slot. The returned ids are saved against matchId
     * only, leaving other matches untouched.
     */
    public void requestBetList(String resultCode, final String matchId, byte playType, LifecycleProvider lifecycleProvider) {
        this.apiService.requestBet((byte) 1, playType, "-", "-", resultCode, "gg")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .compose(lifecycleProvider.bindToLifecycle())
                .subscribe(new Consumer<ApiResponse>() {
                    @Override
                    public void accept(ApiResponse response) {
                        JCBetList betList = JCBetList.parse(response.header, response.body);
                        FootballPresenter.this.dataStore.saveSelectionsForMatch(betList.betList, matchId);
                    }
                }, new ErrorConsumer());
    }

    /**
     * Rebuilds the available pass types from the ChuanGuanConfig table, where entry[0] is a match
     * count and entry[1] is the label. Rows whose count does not parse as an integer are skipped.
     * Count 1 is offered only if allDanguanValid holds, whatever the mode. Example: with three
     * matches, mode 16 offers every entry with count 2 or 3, while mode 1 offers only count-3
     * entries.
     */
    private void filterPlayTypes(ArrayList<JCBean> playList) {
        int i = playList.size();
        this.getAvailablePlayTypes().clear();
        for (String[] entry : ChuanGuanConfig.getChuanGuanOnly()) {
            Integer count = Ints.tryParse(entry[0]);
            if (count != null) {
                if (count == 1) {
                    if (allDanguanValid(playList)) {
                        getAvailablePlayTypes().add(entry[1]);
                    }
                    continue;
                }
                switch (this.playMode) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        if (count == i) {
                            getAvailablePlayTypes().add(entry[1]);
                        }
                        break;
                    case 16:
                        if (count <= i) {
                            getAvailablePlayTypes().add(entry[1]);
                        }
                        break;
                    case 17:
                        // Mode 17 needs an exact count and a label ending in "1". Mode 19 allows
                        // any count up to the match total, but only labels ending in "串1".
                        if (count == i && entry[1].endsWith("1")) {
                            getAvailablePlayTypes().add(entry[1]);
                        }
                        break;
                    case 19:
                        if (count <= i && entry[1].endsWith("串1")) {
                            getAvailablePlayTypes().add(entry[1]);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Works on the beans passed in, not on a fresh read. The default choice for one match is "单关",
     * if it is offered. For n > 1 matches it is "n串1", added without checking the available list.
     * When resultList is true, nothing is preselected.
     */
    public void updateSelectionState(boolean resultList, ArrayList<JCBean> beans) {
        filterPlayTypes(beans);
        this.getSelectedPlayTypes().clear();
        if ((!resultList) && (beans.size() > 0)) {
            if (beans.size() == 1) {
                if (getAvailablePlayTypes().contains("单关")) {
                    this.getSelectedPlayTypes().add("单关");
                }
            } else {
                getSelectedPlayTypes().add(String.valueOf(beans.size()) + "串1");
            }
        }
        this.view.onSelectionChanged(this.getAvailablePlayTypes().size() > 0, this.getSelectedPlayTypes());
    }

    /**
     * More than five pass types are refused: the view is told the limit and the previous selection
     * stays. Otherwise the selection is replaced and the bet count is recomputed from the
     * repository's beans.
     */
    public void setPlayTypes(ArrayList<String> playTypes) {
        if (playTypes.size() > 5) {
            this.view.showTotalCount(5);
        } else {
            this.getSelectedPlayTypes().clear();
            this.getSelectedPlayTypes().addAll(playTypes);
            this.view.onSelectionChanged(this.getAvailablePlayTypes().size() > 0, playTypes);
            computeBetCount(this.getMatchBeans());
        }
    }

    public ArrayList<JCBean> getMatchBeans() {
        return this.dataStore.getSelectedBeans();
    }

    /**
     * On io, each match is saved and its parent's selected count updated, in order. When the bean
     * with the last match's id arrives on the main thread, addMatch runs once for it, so
     * validation sees every saved match. An empty list emits nothing, and errors are ignored.
     */
    public void selectMatches(final ArrayList<JCBean> matches) {
        Observable.fromIterable(matches)
                .subscribeOn(Schedulers.io())
                .map(new Function<JCBean, JCBean>() {
                    @Override
                    public JCBean apply(JCBean jcBean) {
                        FootballPresenter.this.dataStore.saveMatch(jcBean);
                        FootballPresenter.this.dataStore.updateSelectedCount(jcBean.parentName, jcBean.isCurrent);
                        return jcBean;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<JCBean>() {
                    @Override
                    public void accept(JCBean savedBean) {
                        if (savedBean.matchId.equals(matches.get(matches.size() - 1).matchId)) {
                            FootballPresenter.this.addMatch(matches.get(matches.size() - 1));
                        }

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                    }
                });
    }

    /**
     * The match cap depends on the mode: 2, 4 and 19 allow 4; 3 allows 6; all others allow 8. The
     * check is size <= maxCount, so with a cap of 8 a ninth selected match triggers the limit
     * message and removes the passed bean's selections.
     */
    public void addMatch(JCBean bean) {
        int maxCount = 8;
        ArrayList<JCBean> beans = this.getMatchBeans();
        switch (this.playMode) {
            case 2:
            case 4:
            case 19:
                maxCount = 4;
                break;
            case 3:
                maxCount = 6;
                break;
            default:
                break;
        }
        if (beans.size() <= maxCount) {

            // If any selected match is marked isDan, updateSelectionState receives true and
            // preselects no pass type.
            boolean isDanguan = false;
            for (JCBean selected : beans) {
                if (selected.isDan) {
                    isDanguan = true;
                    break;
                }
            }

            updateSelectionState(isDanguan, beans);
            computeBetCount(beans);

        } else {
            this.view.showSelectedCount(maxCount);
            this.dataStore.removeSelections(bean.matchId);
        }
    }

    /**
     * Resets the repository selections, the displayed count and both play-type lists, then tells
     * the view that nothing is available and stops loading.
     */
    public void clearSelection() {
        this.dataStore.clearCurrentSelections();
        this.view.showMatchCount(0);
        this.getAvailablePlayTypes().clear();
        this.getSelectedPlayTypes().clear();
        this.view.onSelectionChanged(this.getAvailablePlayTypes().size() > 0, this.getSelectedPlayTypes());
        this.view.setLoading(false);
    }

    /**
     * Each non-empty selection list on a bean must pass its own single-match check, and the first
     * failure ends the scan. A bean with no selections leaves the result unchanged. An empty list
     * returns false.
     */
    public boolean allDanguanValid(ArrayList<JCBean> playList) {

        boolean isValid = true;
        for (JCBean bean : playList) {
            if (bean.selectedList.size() > 0) {
                isValid = bean.isWinLoseDanguan(this.gameType);
                if (!isValid) {
                    break;
                }
            }
            if (bean.letSelectedList.size() > 0) {
                isValid = bean.isLetWinLoseDanguan(this.gameType);
                if (!isValid) {
                    break;
                }
            }
            if (bean.scoreSelectedList.size() > 0) {
                isValid = bean.isFootballScoreDanguan();
                if (!isValid) {
                    break;
                }
            }
            if (bean.allScoreSelectedList.size() > 0) {
                isValid = bean.isAllScoreOrBigSmallDanguan(this.gameType);
                if (!isValid) {
                    break;
                }
            }

            if (bean.halfAllSelectedList.size() > 0) {
                isValid = bean.isFootballHalfAllDanguan();
                if (!isValid) {
                    break;
                }
            }
            if (bean.winScoreSelectedList.size() > 0) {
                isValid = bean.isWinScoreDanguan();
                if (!isValid) {
                    break;
                }
            }
        }

        return (isValid) && (playList.size() > 0);
    }

    /**
     * For each selected bean, builds one inner list holding the size of every non-empty play
     * selection. For example, 2 win/lose picks and 3 score picks give [2, 3]. With no selected
     * beans or no selected pass types, the view gets showPageIndex with the selected-bean count
     * and nothing more is computed.
     */
    public void computeBetCount(final ArrayList<JCBean> beans) {
        List<List<Integer>> betCounts = new ArrayList<>();
        for (JCBean bean : beans) {
            if (bean.isSelected()) {
                ArrayList<Integer> counts = new ArrayList<>();
                if (bean.selectedList.size() > 0)
                    counts.add(Integer.valueOf(bean.selectedList.size()));
                if (bean.letSelectedList.size() > 0)
                    counts.add(Integer.valueOf(bean.letSelectedList.size()));
                if (bean.scoreSelectedList.size() > 0)
                    counts.add(Integer.valueOf(bean.scoreSelectedList.size()));
                if (bean.halfAllSelectedList.size() > 0)
                    counts.add(Integer.valueOf(bean.halfAllSelectedList.size()));
                if (bean.allScoreSelectedList.size() > 0)
                    counts.add(Integer.valueOf(bean.allScoreSelectedList.size()));
                if (bean.winScoreSelectedList.size() > 0)
                    counts.add(Integer.valueOf(bean.winScoreSelectedList.size()));
                betCounts.add(counts);
            }
        }
        // The selected types are copied so the background thread iterates a snapshot that later
        // changes to the selected list cannot affect.
        final ArrayList<String> playTypes = new ArrayList<>(this.getSelectedPlayTypes());
        if ((betCounts.size() <= 0) || (this.getSelectedPlayTypes().size() <= 0)) {
            this.view.showPageIndex(betCounts.size());
        } else
            // the cast makes the whole list one emitted item instead of one item per match
            Observable.just((Object) betCounts).subscribeOn(Schedulers.newThread()).map(new Function<Object, Integer>() {
                @Override
                @SuppressWarnings("unchecked")
                public Integer apply(Object item) {
                    List<List<Integer>> matchCounts = (List<List<Integer>>) item;
                    int sum = 0;
                    int totalCount = 0;
                    Iterator<String> typeIterator = playTypes.iterator();
                    while (typeIterator.hasNext()) {
                        String selectedType = typeIterator.next();
                        // A single-match bet adds every pick across all the passed beans,
                        // including the win-score list. For example, picks of 2 and 3 on two
                        // matches add 5.
                        if (selectedType.equals("单关")) {
                            for (JCBean jcBean : beans) {
                                int singleCount = jcBean.selectedList.size() + jcBean.letSelectedList.size() + jcBean.scoreSelectedList.size() + jcBean.allScoreSelectedList.size() + jcBean.halfAllSelectedList.size();
                                totalCount += (jcBean.winScoreSelectedList.size() + singleCount);
                            }
                        } else {
                            // A label such as "3串1" gives a betType of 3 and is passed to
                            // countBets as "3_1".
                            int betType = Integer.parseInt(selectedType.split("串")[0]);
                            List<List<List<Integer>>> combinations = new ArrayList<>();
                            // When betType is at least the number of selected matches, the full
                            // list becomes the only combination and combine is not called.
                            if (betType < matchCounts.size()) {
                                CombinationUtils.combine(matchCounts, betType, combinations);
                            } else {
                                combinations.add(matchCounts);
                            }
                            Iterator<List<List<Integer>>> combinationIterator = combinations.iterator();
                            while (combinationIterator.hasNext()) {
                                List<List<Integer>> betMap = combinationIterator.next();
                                List<List<Integer>> permutations = new ArrayList<>();
                                // Each combination is expanded by CombinationUtils.expand. Every
                                // resulting count list is scored with countBets, and the scores
                                // are summed across all selected pass types.
                                CombinationUtils.expand(betMap, permutations);
                                Iterator<List<Integer>> permutationIterator = permutations.iterator();
                                while (permutationIterator.hasNext()) {
                                    List<Integer> betCount = permutationIterator.next();
                                    sum += CombinationUtils.countBets(selectedType.replace("串", "_"), betCount);
                                }
                            }
                        }
                    }

                    // The total is the combination sum plus the single-match picks. It reaches the
                    // view through showMatchCount on the main thread.
                    return Integer.valueOf(sum + totalCount);
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer count) {
                    FootballPresenter.this.view.showMatchCount(count.intValue());
                }
            });
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Every id gets the repository's parent cursor loader, but only id 1 is started by this
        // class.
        return this.dataStore.createParentCursorLoader();
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        this.handleLoadResult(loader, cursor);
    }

    public void handleLoadResult(Loader<Cursor> loader, Cursor cursor) {
        // Only loader id 1 is forwarded to the view; results for any other id are dropped.
        if ((loader != null) && (loader.getId() == 1)) {
            this.view.onCursorLoaded(cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // The loader's data is no longer available, so the view is given null in place of the old
        // cursor.
        this.view.onCursorLoaded((Cursor) null);
    }
}
