/*
 * Lists recommended apps 20 per request and opens AppDetailActivity for a tapped row. The first
 * page is requested once per creation from onResume and replaces the list. Tapping the last row
 * requests the next page, and its reply drops that row and appends the new apps. Both replies go
 * through listHandler, which edits the shared apps vector read by ApplicationAdapter and then
 * notifies the adapter from handleMessage. Before a row opens, the tap checks the package and the
 * account's mobile binding and authentication, and may send the user to login or an identity check
 * instead.
 */
package com.sylevo.caibo.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.sylevo.caibo.CaiboApp;
import com.sylevo.caibo.R;
import com.sylevo.caibo.db.App;
import com.sylevo.caibo.service.RequestSender;
import com.sylevo.cp365.caibodata.Account;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.ui.activity.LoginActivity;

import java.util.Vector;

public class ApplicationListActivity extends NeedIdentityActivity {


    /**
     * One shared sender issues both the first-page and the next-page requests.
     */
    private RequestSender appService = RequestSender.getInstance();

    /**
     * 自定义List 适配器
     */
    private ApplicationAdapter adapter;
    /*
    * 当前用户
    * */
    private Account account = CaiboApp.getInstance().getCurrentAccount();
    private ListView listView;//显示列表的视图
    /**
     * Set in onCreate and cleared after the first onResume, so the first page loads once per
     * creation rather than on every return to the screen.
     */
    boolean needsRefresh;
    /*
    * 当前页
    * */
    private int pageIndex = 1;
    /*
    * 遮罩
    * */
    private ProgressDialog progressDialog;
    /*
    *底部进度条
    * */
    private ProgressBar footProgress;

    /**
     * Shared between listHandler, which fills it, and the adapter and click listener, which read
     * it; its last element is treated as the load-more row.
     */
    private Vector<App> apps = new Vector<App>();
    /*
    * 应用数量
    * */
    private int appCount = 0;

    /**
     * Shows a cancelable dialog, then requests page pageIndex with 20 items; listHandler.onResult
     * dismisses the dialog stored here.
     */
    private void showGestureLockTip() {
        progressDialog = ProgressDialog.show(this, null, "数据加载中");
        progressDialog.setCancelable(true);

        appService.sendDeleteTextInts(listHandler, account.userId, pageIndex, 20);
    }

    private void loadMoreApps() {
        progressDialog = ProgressDialog.show(this, null, "数据加载中");
        progressDialog.setCancelable(true);
        // Asks for the page after pageIndex. pageIndex itself only advances when a non-empty 0x168
        // reply arrives, so with pageIndex 1, two quick taps both request page 2.
        appService.sendEndTextInts(listHandler, account.userId, pageIndex + 1, 20);
    }

    /**
     * 认证
     */
    private void verifyIdentity(byte authType) {
        // Stores the type in the inherited authType field before starting a check.
        this.authType = authType;
        // A login type of "0" leads to checkIdentityState with 0x03; any other type calls
        // verifyPassword with an empty password and "1".
        if (getLoginType().equals("0")) {
            checkIdentityState(authType, (byte) 0x03);
        } else {
            verifyPassword("", "1");
        }
    }

    @Override
    public void onRequestResult(int wParam, Message lParam) {
        super.onRequestResult(wParam, lParam);
    }

    @Override
    public void onRequestResult(int wParam, Message lParam, boolean secondLevel) {

    }

    @Override
    public void onSpecialMessage(int state, Message lParam) {

    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so it is already true when the first onResume runs.
        needsRefresh=true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.application_list);  //绑定视图
        listView = (ListView) findViewById(R.id.application_ListView);  //获取listView实例

        getRightButton().setVisibility(View.GONE);  //隐藏加载条
        setTitleText("应用推荐");    //设置标题文字
        setLeftButton((byte) 1, R.drawable.title_btn_back, finishClick); //设置返回键按钮事件处理

        //绑定数据
        adapter = new ApplicationAdapter();
        listView.setAdapter(adapter);

        //应用列表的监听方法处理
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!isO2oPackage()) {
                    Intent intent = new Intent(ApplicationListActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // Reads the account afresh at tap time rather than using the account field
                    // captured when the activity was built.
                    boolean isNotBind = !CaiboApp.getInstance().getCurrentAccount().isBindMobile();
                    boolean isNotCredit = !CaiboApp.getInstance().getCurrentAccount().isAuthentication();

                    if (isNotBind || isNotCredit) {  //验证用户信息
                        verifyIdentity((byte) 0x33);
                    } else {
                        App app = apps.get(position);
                        // The last position is the load-more row: with 21 elements, tapping
                        // position 20 loads more instead of opening details.
                        if(position!=apps.size()-1) {
                            Intent intent = new Intent(ApplicationListActivity.this,AppDetailActivity.class);
                            intent.putExtra("appId", app.mAppInfoId);
                            startActivity(intent);
                        }else{
                            // Reveals the footer spinner that getView hides when it builds the
                            // footer.
                            if(footProgress!=null&&!footProgress.isShown()){
                                footProgress.setVisibility(View.VISIBLE);
                            }
                            loadMoreApps();
                        }
                    }
                }
            }
        });

    }

    @Override
    protected void onResume() {
        if(needsRefresh){
            // account is captured when the activity is constructed, so a null value here means no
            // one was logged in at that point.
            if (account != null) {
                showGestureLockTip();
            } else {
                showToast("请先登录");
            }
        }
        // Cleared whether or not a request was sent, so a missing account is not retried on later
        // resumes.
        needsRefresh=false;
        super.onResume();

    }

    /**
     * 自定义Adapter 以便初始化数据
     */
    class ApplicationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return apps.size();
        }

        @Override
        public Object getItem(int position) {
            return apps.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; clicks rely on position, not id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            App app = apps.get(position);
            // A null entry or one named "loadmore" is drawn as the footer row instead of an app
            // row.
            if (app != null && (!"loadmore".equals(app.mAppName))) {
                // A new row is inflated on every call; convertView is not reused.
                convertView = inflater.inflate(R.layout.app_item, parent, false);

                ImageView imageView = (ImageView) convertView.findViewById(R.id.appImgView);
                TextView appName = (TextView) convertView.findViewById(R.id.applicationName);
                TextView introduce = (TextView) convertView.findViewById(R.id.applicationIntroduce);
                TextView caibi = (TextView) convertView.findViewById(R.id.caibi);
                ImageLoader.loadImage(ApplicationListActivity.this, app.mLogeMidPath, imageView,  -1, -1,new com.bumptech.glide.load.Transformation[0]);
                appName.setText(app.mAppName);
                introduce.setText(app.mRemark);
                caibi.setText(Html.fromHtml("送<font color='red'>"+app.mRewardFee+"</font>元彩金"));
            } else {
                convertView = inflater.inflate(R.layout.foot_loading, null);
                // footProgress always points at the most recently built footer, which starts
                // hidden.
                footProgress = (ProgressBar) convertView.findViewById(R.id.foot_progress);
                footProgress.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * 请求事件处理，此页面关联的所有数据请求的处理都是在这个方法中
     */
    public ResultHandler listHandler = new ResultHandler() {


        @Override
        public void onResult(int resultCode, int action1, int action2,
                          Object netData) {

                // Dismissed on every reply; both request methods set progressDialog before
                // sending, so it exists here.
                progressDialog.dismiss();
            if (resultCode == 0) {
                switch (action1) {
                    case 0x163:
                        // A first-page reply resets paging to 1 and replaces the list only when
                        // the array is non-null; a null array keeps the old rows.
                        pageIndex = 1;
                        App[] appArrays = (App[]) netData;
                        if (appArrays != null) {
                            apps.removeAllElements();
                            for (int i = 0; i < appArrays.length; i++) {
                                apps.add(appArrays[i]);
                            }
                        }
                        break;

                    case 0x168:
                        App[] loadArrays = (App[]) netData;
                        // An empty or null next page changes nothing, so pageIndex and the
                        // load-more row stay as they were.
                        if (loadArrays != null && loadArrays.length > 0) {
                            pageIndex++;
                            // Drops the current last element, the row that triggered the load,
                            // before appending the new page.
                            apps.remove(apps.size() - 1);
                            if (loadArrays != null) {
                                for (int i = 0; i < loadArrays.length; i++) {
                                    apps.add(loadArrays[i]);
                                }
                            }
                        }

                        break;


                }
                appCount = apps.size();

            } else {
                Toast.makeText(ApplicationListActivity.this, getResources().getText(R.string.netnotconnection), Toast.LENGTH_LONG).show();
            }
            // Passes the current row count as action2 and null data on to the base handler.
            super.onResult(resultCode, action1, appCount, null);


        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // When arg2 is 1, pageIndex drops to 0, so the next load-more tap asks for page 1.
            if (msg.arg2 == 1) {//若为空数据 则改变分页数据
                pageIndex = 0;
                showToast("" + getResources().getText(R.string.has_no_application));
            }
            //通知数据改变
            adapter.notifyDataSetChanged();
        }
    };

}
