/*
 * Runs a keyword search and keeps a local search history. Submitting the edit text stores the
 * keyword, records it in the history and calls loadListener.doRefresh(), which fetches page 1
 * through loadSearchResults. Later load-more calls from LoadMoreController request the page held
 * in page and append to dataList, which RecommendAdapter renders. The history lives in preferences
 * under one key as a comma-joined string: initComponent reads it and saveHistory writes it. The
 * history list is shown only while the search box has focus.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.caibo.activity.PreferenceUtil;
import com.sylevo.caibo.databinding.ActivityCrazySearchBinding;
import com.sylevo.cp365.adapter.RecommendAdapter;
import com.sylevo.cp365.adapter.SearchHistoryAdapter;
import com.sylevo.cp365.listener.RecommendItemListener;
import com.sylevo.cp365.caibodata.SportsHomeInfo;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ActivityStateManager;
import com.valrovo.corelib.adapter.HeaderFooterAdapter;
import com.valrovo.corelib.customview.LoadMoreController;
import com.valrovo.corelib.util.decoration.ColorItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CrazySearchActivity extends BaseActivity {
    ActivityCrazySearchBinding binding;
    SearchHistoryAdapter historyAdapter;
    LoadMoreController refreshHelper;
    ViewGroup footerView;

    RecommendAdapter recommendAdapter;
    private Handler handler;
    private final CompositeDisposable searchDisposables = new CompositeDisposable();
    /**
     * Next page a load-more will request; after each successful response it is set to the
     * requested page plus one, while a refresh always requests page 1.
     */
    public int page = 1;

    /**
     * Shared with RecommendAdapter and the item click listener, so adapter positions index
     * straight into this list; it is only changed inside the search callback on the main thread.
     */
    List<SportsHomeInfo.DataEntity> dataList = new ArrayList<>();
    String keyword;

    /**
     * LoadMoreController calls these, and searchFromView calls doRefresh directly, so a new
     * keyword always starts from page 1 and replaces the list.
     */
    LoadMoreController.LoadMoreListener loadListener = new LoadMoreController.LoadMoreListener() {
        @Override
        public void doLoadMore() {
            loadSearchResults(false);

        }

        @Override
        public void doRefresh() {
            loadSearchResults(true);

        }
    };


    /**
     * The blank check uses the trimmed text, but the keyword searched and saved to history is the
     * text as typed, surrounding spaces included; blank input only shows a prompt toast.
     */
    private void searchFromView(TextView v) {
        final String s = v.getText().toString();
        if (!TextUtils.isEmpty(s.trim())) {
            keyword = s;
            loadListener.doRefresh();
            setButtonText(s);
        } else {
            showToast("请输入搜索内容");

        }
    }


    private void saveHistory(ArrayList<String> list) {
        //在list的基础上 重新按时间的倒序保存list。
        StringBuilder builder = new StringBuilder();
        // Reverses the caller's list in place, so a newest-first [c, b, a] is stored as "a,b,c",
        // oldest first; initComponent reverses it back. An empty list stores the empty string.
        Collections.reverse(list);
        for (String str : list) {
            if (builder.length() == 0) {
                builder.append(str);
            } else {
                builder.append(",").append(str);
            }
        }
        PreferenceUtil.putString(CrazySearchActivity.this, "SEARCHCRAZYINFOHISTORY", builder.toString());
    }


    /**
     * Clearing the text and then appending the entry leaves the cursor after it; choosing an entry
     * fills the box but does not start a search.
     */
    SearchHistoryAdapter.OnHistoryClickListener historyClickListener = new SearchHistoryAdapter.OnHistoryClickListener() {
        @Override
        public void onItemSelected(String name) {
            binding.searchEdit.setText("");
            binding.searchEdit.append(name);
        }

    };

    private void hideKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(binding.searchEdit.getWindowToken(), 0);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftInput(EditText editText) {
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    /**
     * 一，保存历史搜索记录，一条一条地加
     *
     * @param key
     */
    public void setButtonText(String key) {
        // Only a keyword not yet in the history is added, so repeating an old search does not move
        // it to the front. With 10 stored entries the loop drops index 9, the oldest, leaving 9,
        // and the insert at index 0 brings the count back to 10.
        ArrayList<String> list = initComponent();
        if (!list.contains(key)) {
            while (list.size() >= 10) {//此时为最老最后一条
                list.remove(9);
            }
            list.add(0, key);
            saveHistory(list);
            // The adapter gets a list re-read from preferences, because saveHistory has just
            // reversed the local list in place.
            historyAdapter.setHistory(initComponent());
            historyAdapter.notifyDataSetChanged();
            // Shows the clear-history footer again and restores the white background that onCreate
            // swaps out when no history was stored at start.
            if (initComponent().size() > 0) {
                footerView.setVisibility(View.VISIBLE);
                binding.searchHistory.setBackgroundResource(R.color.white);
            }
        }
    }

    public void loadSearchResults(final boolean refresh) {
        // A refresh asks for page 1 and cancels any request still pending, so a response for an
        // older keyword cannot append to the new results; load-more requests leave earlier ones
        // running. Each request asks for 20 items.
        final int requestPage = refresh ? 1 : page;
        if (refresh) {
            searchDisposables.clear();
        }
        searchDisposables.add(CrazyApi
                .getSearchInfo(keyword, requestPage, 20)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SportsHomeInfo>() {

                    @Override
                    public void accept(SportsHomeInfo result) {
                        if (result != null) {
                            if (refresh) {
                                dataList.clear();
                            }
                            dataList.addAll(result.getData());
                            // Example: a refresh requests page 1 and sets page to 2, so the next
                            // load-more requests page 2 and then sets page to 3. A null result
                            // changes nothing.
                            page = requestPage + 1;
                            // hideFooter receives true when the returned page is empty.
                            refreshHelper.hideFooter(result.getData().size() == 0);
                            recommendAdapter.notifyDataSetChanged();
                            // An empty first page shows a no-results toast; any other successful
                            // response hides the keyboard.
                            if (refresh && dataList.size() == 0) {
                                showToast("暂无搜索信息");
                            } else {
                                hideKeyboard();
                            }
                        }
                    }
                }, new ErrorConsumer(this)));
    }


    /**
     * Rebuilds the newest-first history from the stored string: "a,b,c" splits into [a, b, c] and
     * reverses to [c, b, a]. A missing or empty value gives an empty list, and every call returns
     * a new list.
     */
    public ArrayList<String> initComponent() {
        ArrayList<String> result = new ArrayList<>();
        String history = PreferenceUtil.getString(this, "SEARCHCRAZYINFOHISTORY", "");
        if (!TextUtils.isEmpty(history)) {
            List<String> split = Arrays.asList(history.split(","));
            Collections.reverse(split);
            result.addAll(split);
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new Handler();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_crazy_search);

        binding.searchHistory.setLayoutManager(new LinearLayoutManager(this));
        ColorItemDecoration decoration = new ColorItemDecoration(this, 0);
        decoration.setColor(R.color.touzhu_line);
        binding.searchHistory.addItemDecoration(decoration);

        historyAdapter = new SearchHistoryAdapter(initComponent());
        historyAdapter.setListener(historyClickListener);

        HeaderFooterAdapter headerFooterAdapter = new HeaderFooterAdapter(historyAdapter);
        footerView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.searchhistory_footer, binding.searchHistory, false);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清除所有历史记录
                historyAdapter.getHistory().clear();
                // Clearing the adapter's own list empties what is shown, and saving the empty list
                // stores an empty string, so initComponent later returns no history.
                saveHistory(historyAdapter.getHistory());
                historyAdapter.notifyDataSetChanged();
            }
        });
        headerFooterAdapter.addFooter(footerView);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        binding.canclesearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CrazySearchActivity.this.finish();
            }
        });

        recommendAdapter = new RecommendAdapter(this, dataList, new RecommendItemListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(CrazyInfoDetailsActivity.createIntent(CrazySearchActivity.this, dataList.get(position).getPost_id()));
            }

            @Override
            public void onItemLongClick(int position) {

            }

        });
        // LoadMoreController wraps the results RecyclerView and drives loadListener. It is created
        // here before any search can run, because the search callback calls
        // refreshHelper.hideFooter.
        refreshHelper = new LoadMoreController(loadListener, binding.recyclerview, recommendAdapter);
        ColorItemDecoration mDecoration = new ColorItemDecoration(this, 0);
        mDecoration.setColor(R.color.black_10);
        binding.recyclerview.addItemDecoration(mDecoration);
        //如果从缓存读出来的历史记录为空 则不显示footerview
        if (initComponent().size() == 0) {
            footerView.setVisibility(View.GONE);
            binding.searchHistory.setBackgroundResource(R.color.followsearchbackground);
        }
        binding.searchHistory.setAdapter(headerFooterAdapter);
        binding.searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action, not only the search key, runs the search; returning false
                // lets the default handling of the action continue.
                searchFromView(v);
                return false;
            }
        });

        binding.searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The history list is visible exactly while the search box has focus, so
                // clearFocus in the scroll listener also hides it.
                if (hasFocus) {
                    binding.searchHistory.setVisibility(View.VISIBLE);
                } else {
                    binding.searchHistory.setVisibility(View.GONE);
                }
            }
        });
        // Requested after the focus listener is installed, so gaining focus here shows the history
        // list on start.
        binding.searchEdit.requestFocus();

        // When the user starts dragging the results, a focused search box loses focus, which hides
        // the history through the focus listener, and the keyboard is closed; if the box was not
        // focused, a visible history list is hidden directly.
        binding.recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滚动状态改变
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    //列表滚动时隐藏软键盘
                    if (binding.searchEdit.isFocused()) {
                        //listView滑动时取消焦点并隐藏软键盘
                        binding.searchEdit.clearFocus();
                        hideSoftInput(binding.searchEdit);
                    } else {
                        if (binding.searchHistory.getVisibility() == View.VISIBLE) {
                            binding.searchHistory.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStateManager.getInstance().release();
        // Disposing cancels every pending search, so no callback reaches the adapter or views
        // after the activity is destroyed.
        searchDisposables.dispose();
    }
}
