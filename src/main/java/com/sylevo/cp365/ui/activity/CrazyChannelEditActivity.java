/*
 * Lets the user reorder, add and remove channels, then saves the result to the server.
 * loadChannels fetches the user's lists, puts two local channels first, and gives the show list to
 * the drag view and the hidden list to the unsigned view. Moving an item in either view calls
 * addItem on the other view. The text of mQuitTv acts as the mode flag: it decides whether a tap
 * starts editing or saves. saveChannels reads the current order back from the two views, not from
 * the fields, and a successful save posts a ChannelChangeEvent on the EventBus.
 */
package com.sylevo.cp365.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.listener.OnCompleteListener;
import com.sylevo.cp365.listener.OnItemActionListener;
import com.sylevo.cp365.listener.OnItemClickListener;
import com.sylevo.cp365.model.LabelHolder;
import com.sylevo.cp365.model.ChannelChangeEvent;
import com.sylevo.cp365.caibodata.CrazyInfoChannelList;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.customview.CrazyDragRecyclerView;
import com.sylevo.cp365.customview.CrazyUnsignedRecyclerView;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CrazyChannelEditActivity extends BaseActivity {
    /**
     * Both lists are filled by loadChannels and handed to the views through setDatas. After that
     * the views hold the working order, which saveChannels reads through getShowDatas and
     * getHideDatas.
     */
    ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> showChannels = new ArrayList<>();
    ArrayList<CrazyInfoChannelList.DataBean.ChannelBean> hiddenChannels = new ArrayList<>();
    @BindView(R.id.crazy_channel_edit_close)
    ImageView editClose;
    @BindView(R.id.crazy_channel_edit_toolbar)
    Toolbar toolbar;
    @BindView(R.id.info_channel_edit_quit)
    TextView mQuitTv;
    @BindView(R.id.info_channel_edit_dragView)
    CrazyDragRecyclerView mDragView;
    @BindView(R.id.info_channel_edit_unsignedView)
    CrazyUnsignedRecyclerView mUnsignedView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crazy_channel_edit);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        initComponent();
        // The load is asynchronous, so the two views get their data and listeners only when the
        // response arrives, in setupDragView.
        loadChannels();
    }

    private void initComponent() {
        editClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mQuitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "编辑" means the views are not in edit mode and "完成" means they are. Any other
                // text, such as the empty text set after a failed load, makes the tap do nothing.
                if ("编辑".equals(mQuitTv.getText())) {
                    mDragView.startEdit();
                    mQuitTv.setText("完成");
                } else if ("完成".equals(mQuitTv.getText())) {
                    // Saving starts before the drag view leaves edit mode. The label switches back
                    // at once; a failed save returns to edit mode.
                    saveChannels();
                    mDragView.finishEdit();
                    mQuitTv.setText("编辑");
                }
            }
        });
    }

    /**
     * Joins channel ids with commas and sends the shown and hidden lists in one request. A comma
     * goes before an id only once the builder holds something, so the skipped positions add no
     * separator. For example, show ids [-2, -3, 7, 9] give "7,9" and hidden ids [4, 5] give "4,5".
     * With two or fewer shown channels the show string is empty. The local StringBuilders shadow
     * the fields of the same name.
     */
    private void saveChannels() {
        StringBuilder showChannels = new StringBuilder();
        StringBuilder hiddenChannels = new StringBuilder();
        for (int i = 0; i < mDragView.getShowDatas().size(); i++) {
            if (!TextUtils.isEmpty(showChannels)) {
                showChannels.append(",");
            }
            // the first two channels are fixed locally and are not sent
            if (i > 1) {
                showChannels.append(mDragView.getShowDatas().get(i).getChannel_id());
            }
        }
        for (int i = 0; i < mUnsignedView.getHideDatas().size(); i++) {
            if (!TextUtils.isEmpty(hiddenChannels)) {
                hiddenChannels.append(",");
            }
            hiddenChannels.append(mUnsignedView.getHideDatas().get(i).getChannel_id());
        }
        // The request runs on the io scheduler and results arrive on the main thread, so both
        // callbacks can update views directly.
        CrazyApi.updateChannels(getCurrentUserId(), showChannels.toString(), hiddenChannels.toString()).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) {
                        if (crazyState != null) {
                            // Only code "0000" counts as success. Any other code shows the server
                            // message, and a null response is ignored. Neither case returns to
                            // edit mode, so the label stays "编辑".
                            if ("0000".equals(crazyState.getCode())) {
                                EventBus.getDefault().post(new ChannelChangeEvent());
                            } else {
                                showToast(crazyState.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    // Replaces the ErrorConsumer handler: a failed save shows a message and
                    // returns to edit mode so the order can be saved again.
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("保存失败");
                        mDragView.startEdit();
                        mQuitTv.setText("完成");
                    }
                });
    }

    /**
     * Runs once the lists are loaded: it gives each view its data and listeners, and build() runs
     * after everything else is set.
     */
    private void setupDragView() {
        CrazyDragRecyclerView dragView = mDragView.setDatas(showChannels).setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder, int position) {
                // Position indexes the drag view's current list, so the posted name matches the
                // order as shown. The screen then closes.
                EventBus.getDefault().post(new LabelHolder(mDragView.getShowDatas().get(position).getChancel_name()));
                finish();
            }
        }).setOnCompleteListener(new OnCompleteListener() {
            @Override
            public void onComplete() {
                // Whenever the drag view calls onComplete, the label switches to "完成", so the next
                // tap on it saves.
                mQuitTv.setText("完成");
            }
        }).setOnItemActionListener(new OnItemActionListener<CrazyInfoChannelList.DataBean.ChannelBean>() {
            @Override
            public void onItemAction(int position, CrazyInfoChannelList.DataBean.ChannelBean channel) {
                // A channel taken out of the shown list goes to the unsigned view, and both views
                // are passed to addItem.
                mUnsignedView.addItem(channel, mUnsignedView, mDragView);
            }
        });

        if ("com.v1.guess".equals("com.v1.crazy")) {
        }
        // The two fixed items match the two local channels that loadChannels puts first and that
        // saveChannels leaves out.
        dragView.setFixedCount(2).build();
        mUnsignedView.setDatas(hiddenChannels).setOnItemActionListener(new OnItemActionListener<CrazyInfoChannelList.DataBean.ChannelBean>() {
            @Override
            public void onItemAction(int position, CrazyInfoChannelList.DataBean.ChannelBean channel) {
                // Adding a hidden channel back switches to edit mode first, so the label reads
                // "完成" and the next tap saves the new order.
                mDragView.startEdit();
                mQuitTv.setText("完成");
                mDragView.addItem(channel, mUnsignedView, mDragView);
            }
        }).build();
    }

    /**
     * Fetches the user's shown and hidden channels. On code "0000" the shown list is rebuilt: two
     * local channels with ids "-2" and "-3" come first, followed by the server's shown list. The
     * hidden list is appended to.
     */
    private void loadChannels() {
        CrazyApi.getChannelList(getCurrentUserId()).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyInfoChannelList>() {
                    @Override
                    public void accept(CrazyInfoChannelList channelList) {
                        if (channelList != null) {
                            if ("0000".equals(channelList.getCode())) {
                                showChannels.clear();
                                CrazyInfoChannelList.DataBean.ChannelBean kuaiXun = new CrazyInfoChannelList.DataBean.ChannelBean();
                                kuaiXun.setChancel_name("快讯");
                                kuaiXun.setChannel_id("-2");
                                showChannels.add(kuaiXun);

                                CrazyInfoChannelList.DataBean.ChannelBean xiHuan = new CrazyInfoChannelList.DataBean.ChannelBean();
                                xiHuan.setChancel_name("喜欢");
                                xiHuan.setChannel_id("-3");
                                showChannels.add(xiHuan);

                                List<CrazyInfoChannelList.DataBean.ChannelBean> show=channelList.getData().getShow();
                                if(show != null && show.size() > 0){
                                    // A leading server "快讯" is dropped so it doesn't appear twice
                                    // next to the local one. For example, server names [快讯, A, B]
                                    // become [A, B], and the final list is [快讯, 喜欢, A, B].
                                    if(show.get(0).getChancel_name().equals("快讯")){
                                        show=show.subList(1,show.size());
                                    }
                                }
                                if(show!=null){
                                    showChannels.addAll(show);
                                }
                                hiddenChannels.addAll(channelList.getData().getHidden());
                                setupDragView();
                            } else {
                                showToast(channelList.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(getApplicationContext()) {
                    @Override
                    public void accept(Throwable throwable) {
                        showToast("加载失败");
                        // Clearing the label disables the edit toggle, since the click handler
                        // acts only on "编辑" or "完成".
                        mQuitTv.setText("");
                    }
                });
    }
}
