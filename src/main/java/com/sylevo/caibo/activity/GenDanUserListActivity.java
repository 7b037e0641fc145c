/*
 * Shows a paged list of the users who followed one project, whose number comes from the launching
 * intent, loading ten rows per request as the list reaches its bottom. loadNextPage sends a
 * request for the current page and then advances the page counter. onRequestResult appends each
 * page to userList, which the adapter holds by reference, and refreshList either attaches the
 * footer and adapter on the first reply or just notifies the adapter. The loading flag blocks
 * duplicate requests between a send and its reply, and reachedEnd stops further requests. Tapping
 * a row asks for that user's account data, and the type 295 reply opens a menu.
 */
package com.sylevo.caibo.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.caibo.db.GenDanUserInfo;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.net.core.RequestTask;
import com.sylevo.net.request.ZhuihaoRequestFactory;
import com.sylevo.net.task.UserListTask;

import java.util.ArrayList;
import java.util.List;
import com.sylevo.caibo.CaiboApp;

public class GenDanUserListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set when a request is sent and cleared by refreshList, showLoadOver, showLoadEnd or a footer
     * tap; while it is true, scrolling sends nothing.
     */
    boolean loading = false;
    /**
     * Set once a reply's size is not a multiple of ten or is zero.
     */
    boolean reachedEnd = false;
    /**
     * True until refreshList first runs; it chooses the progress dialog over the footer spinner,
     * and creating the adapter over notifying it.
     */
    boolean firstLoad = true;
    ListView listView;
    /**
     * Rows from every page so far; the adapter holds this same list, so addAll followed by
     * notifyDataSetChanged shows the new rows.
     */
    List<GenDanUserInfo.GenDanUserXiangQing> userList;
    List<GenDanUserInfo.GenDanUserXiangQing> pageItems;
    public View footerView;
    ProgressBar progressBar;
    TextView loadingText;
    /**
     * -1 means no list request is outstanding; it is reset after each type 1556 reply.
     */
    short requestId = -1;
    /**
     * Page number for the next request, starting at 1 and post-incremented on each send, so it
     * reads 2 once the first request has gone out.
     */
    int page = 1;
    GenDanUserAdapter adapter;
    int totalSize;
    String projectNumber;
    public static String PROJECT_NUMBER_KEY = "projectnumber";

    String pendingText;
    /**
     * Row tapped last; onRequestResult reads it when the type 295 reply arrives.
     */
    GenDanUserInfo.GenDanUserXiangQing selectedUser;
    public String[] menuItems = {"TA的彩票", "TA的合买", "TA的资料", "@TA",
            "TA的微博", "取消"};

    /**
     * Does nothing while a request is outstanding; otherwise it sets loading and either sends a
     * request of ten rows or, past the end, shows the end footer, which clears loading again.
     */
    private void loadNextPage() {
        if (!loading) {
            loading = true;
            if (!reachedEnd) {
                requestId = requestSender.send(getListenerHandler(), ZhuihaoRequestFactory.createGenDanUserListRequest(getLoginUserId(), CaiboApp.getSessionId(),
                        projectNumber, page++, 10));
                // The footer is not attached before the first reply, so the first page uses a
                // dialog; later pages show the footer, unclickable so a tap cannot retry
                // mid-request.
                if (firstLoad) {
                    showProgress(this, "正在获取数据，请稍候...");
                } else {
                    footerView.setVisibility(View.VISIBLE);
                    footerView.setClickable(false);
                }

            } else {
                showLoadOver();
            }
        }
    }

    /**
     * Turns the footer into a fixed end label and clears loading, so the next scroll to the bottom
     * lands here again instead of sending.
     */
    private void showLoadOver() {
        progressBar.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
        footerView.setClickable(false);
        loadingText.setText(getString(R.string.loadover));
        loadingText.setTextColor(Color.BLACK);
        loading = false;
    }

    /**
     * The first call creates the adapter over userList and attaches the footer once before setting
     * the adapter; later calls hide the footer and refresh the rows.
     */
    private void refreshList() {
        if (firstLoad) {
            firstLoad = false;
            adapter = new GenDanUserAdapter(userList);
            if (listView.getFooterViewsCount() == 0) {
                // false makes the footer non-selectable, so item clicks never reach it and only
                // its own click listener handles retries.
                listView.addFooterView(footerView, null, false);
            }
            listView.setAdapter(adapter);
        } else {
            footerView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        loading = false;
    }

    private void showLoadEnd(String message) {
        progressBar.setVisibility(View.GONE);
        footerView.setVisibility(View.VISIBLE);
        footerView.setClickable(false);
        loadingText.setText(getString(R.string.loadover));
        loadingText.setTextColor(Color.BLACK);
        loading = false;
        showToast(message);
    }

    // lets the user tap the footer to retry
    private void showLoadFailed(String message) {
        // Footer visibility and loading are left as they are, so the footer stays visible and
        // scrolling stays blocked until it is tapped.
        progressBar.setVisibility(View.GONE);
        loadingText.setText(message);
        footerView.setClickable(true);
    }

    /**
     * onCreate reads the project number back from the extras under PROJECT_NUMBER_KEY, so launch
     * this screen through this method.
     */
    public static Intent createIntent(Context context, String projectNumber) {
        Intent intent = new Intent(context, GenDanUserListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString(PROJECT_NUMBER_KEY, projectNumber);
        intent.putExtras(bundle);
        return intent;
    }

    public void initTitleBar() {
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick);
        setRightText("首页", homeClick);
        // Removes the right button's background so only the "首页" text shows.
        layout.rightButton.setBackgroundDrawable(null);
        setTitle(R.string.joinbuytogether);
    }

    @Override
    public void onRequestResult(int msgType, Message msg) {
        // Type 1556 carries a page of the user list; type 295 carries text for the tapped user.
        if (msgType == 1556) {
            GenDanUserInfo info = (GenDanUserInfo) (msg.obj);
            pageItems = info.gendanuserxiangqinglist;
            totalSize = info.size;

            if (totalSize != 0) {

                // Treated as the end test: a size of 10 or 20 leaves more pages possible, while a
                // size of 7 marks this page as the last.
                if (totalSize % 10 == 0) {
                    reachedEnd = false;
                } else {
                    reachedEnd = true;
                }
                userList.addAll(pageItems);
                refreshList();
            } else {
                // An empty reply after the first request (page already advanced to 2) shows "no
                // data"; after later pages it shows "load finished". showLoadEnd clears the
                // loading flag set here.
                reachedEnd = true;
                loading = true;
                if (page == 2) {
                    showLoadEnd(getString(R.string.nodata));
                } else {
                    showLoadEnd(getString(R.string.loadfinish));
                }

            }

            requestId = -1;
        } else if (msgType == 295) {
            pendingText = (String) msg.obj;
            showLotteryMenu(selectedUser.username, pendingText, selectedUser.nickname);
        }
    }

    @Override
    public void onRequestResult(int msgType, Message msg, boolean isNetWorkError) {
        // loading stays true after a failure, so scrolling sends nothing more until the footer is
        // tapped. On the first load the footer is attached here so it can be tapped.
        if (firstLoad) {
            refreshList();
            loading = true;
        }
        showLoadFailed(getString(R.string.fail_tryagain));
    }

    /**
     * Wires the list and footer listeners and inflates the footer; the footer is attached later by
     * refreshList.
     */
    public void initViews() {
        listView = (ListView) findViewById(R.id.buytogeter_listview);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // position indexes userList directly; the footer is non-selectable, so its
                // position never arrives here.
                selectedUser = userList.get(position);
                RequestSender.getInstance().sendAccountOnlyAlt(selectedUser.username, getListenerHandler());

            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // With an empty list, 0 + 0 >= 0 holds, so this test is what starts the first
                // load; the loading flag filters the repeated callbacks.
                if (firstVisibleItem + visibleItemCount >= totalItemCount) {

                    loadNextPage();
                }
            }
        });

        footerView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.caipiao_loading, null);
        progressBar = (ProgressBar) footerView.findViewById(R.id.progressBar1);
        loadingText = (TextView) footerView.findViewById(R.id.loading);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                footerView.setClickable(false);
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setText(getString(R.string.loading));
                loadingText.setTextColor(Color.BLACK);
                // Clearing loading lets loadNextPage proceed, and stepping page back resends the
                // failed page: a failed request for page 3 leaves page at 4, so the retry asks for
                // 3 again.
                loading = false;
                page--;
                loadNextPage();
            }
        });
    }

    @Override
    public void onSpecialMessage(int msgType, Message msg) {
        // Looks up the task registered for msgType and, for list requests, sends it again through
        // the same handler.
        RequestTask task = (RequestTask) getRequestListener(msgType);
        if (task != null) {
            if (msgType == 1556) {
                UserListTask listTask = (UserListTask) task;
                requestId = requestSender.send(getListenerHandler(), listTask);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.joinbuytogeter);
        // Throws if the intent carries no extras, so launch this screen through createIntent.
        projectNumber = getIntent().getExtras().getString(PROJECT_NUMBER_KEY);
        userList = new ArrayList<GenDanUserInfo.GenDanUserXiangQing>();

        initTitleBar();
        initViews();

    }

    /**
     * Renders rows from the list it is given, caching each row's child views in a holder stored as
     * the view's tag.
     */
    class GenDanUserAdapter extends BaseAdapter {
        List<GenDanUserInfo.GenDanUserXiangQing> userList;
        LayoutInflater inflater;

        public GenDanUserAdapter(List<GenDanUserInfo.GenDanUserXiangQing> userList) {
            this.userList = userList;
            inflater = LayoutInflater.from(activityContext);
        }

        @Override
        public int getCount() {

            return userList.size();
        }

        @Override
        public Object getItem(int position) {

            return userList.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GenDanViewHolder holder;
            if (convertView == null) {
                holder = new GenDanViewHolder();
                convertView = inflater.inflate(R.layout.gendanuseritem_mbp, null);
                holder.shareCountText = (TextView) convertView.findViewById(R.id.gendan_rengoufenshu);
                holder.userNameText = (TextView) convertView.findViewById(R.id.rengou_username);
                holder.timeText = (TextView) convertView.findViewById(R.id.rengou_time);
                holder.moneyText = (TextView) convertView.findViewById(R.id.rengou_money);
                holder.paisongLayout = (LinearLayout) convertView.findViewById(R.id.gendanuser_paisong);
                convertView.setTag(holder);
            } else {
                holder = (GenDanViewHolder) convertView.getTag();
            }

            holder.shareCountText.setText(userList.get(position).canyufenshu);
            holder.userNameText.setText(userList.get(position).nickname);
            holder.timeText.setText(userList.get(position).canyutime);
            // An amount string of exactly "0.0" hides the amount layout but keeps its space;
            // otherwise the layout is shown and the amount is set, so a recycled row never shows a
            // stale amount while visible.
            if (userList.get(position).canyumoney.equals("0.0")) {
                holder.paisongLayout.setVisibility(View.INVISIBLE);
            } else {
                holder.paisongLayout.setVisibility(View.VISIBLE);
                holder.moneyText.setText(userList.get(position).canyumoney);
            }
            return convertView;
        }
    }
}
