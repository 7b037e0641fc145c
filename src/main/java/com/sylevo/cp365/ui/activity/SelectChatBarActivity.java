/*
 * Lets the user pick a channel and returns the choice to the caller as an activity result. The
 * "type" extra is read once in onCreate. Every onResume reloads the channel list, sending "1" when
 * the type is "2" and "0" otherwise. A response with code "0000" becomes a two-level tree of
 * parent channels and their child channels. Clicking either level puts the item's id under
 * "chatbar" and its name under "name", sets RESULT_OK and finishes.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.treelist.OnTreeItemClickListener;
import com.sylevo.treelist.TreeChildItem;
import com.sylevo.treelist.TreeListHelper;
import com.sylevo.treelist.TreeParentItem;
import com.sylevo.cp365.caibodata.CircleChannelList;
import com.sylevo.cp365.error.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SelectChatBarActivity extends BaseActivity {

    @BindView(R.id.include_recyclerview)
    RecyclerView mRecyclerView;

    String chatType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_chatbar);
        initComponent();
        setTitle("请选择发布频道");

    }

    /**
     * Reloads on every resume, so the tree is rebuilt each time the screen returns to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadChannels();
    }

    private void initComponent() {
        chatType = getIntent().getExtras().getString("type");
    }

    private void showChannels(List<CircleChannelList.DataBean> channels) {
        TreeListHelper picker = new TreeListHelper(this, mRecyclerView, new OnTreeItemClickListener() {
            @Override
            public void onChildClick(TreeChildItem item, int position) {
                Intent intent = new Intent();
                intent.putExtra("chatbar", item.getId());
                intent.putExtra("name", item.getName());
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onParentClick(TreeParentItem father, int position) {
                Intent intent = new Intent();
                intent.putExtra("chatbar", father.getId());
                intent.putExtra("name", father.getName());
                setResult(RESULT_OK, intent);
                finish();
            }

        }, 4);

        // Each top-level channel becomes a parent, and its son channels become its children,
        // indexed by their position j.
        for (int i = 0; i < channels.size(); i++) {
            CircleChannelList.DataBean dataBean = channels.get(i);
            ArrayList<TreeChildItem> items = new ArrayList<>();

            // A null or empty son list yields a parent with no children and a child count of 0.
            if (dataBean.getSon_channel_data() != null && dataBean.getSon_channel_data().size() > 0) {

                List<CircleChannelList.DataBean.SonChannelDataBean> sonChanns = dataBean.getSon_channel_data();
                for (int j = 0; j < sonChanns.size(); j++) {
                    items.add(new TreeChildItem(sonChanns.get(j).getSon_channel_name(), sonChanns.get(j).getSon_channel_id(), j));
                }
            }
            picker.addParent(dataBean.getChannel_name(), dataBean.getChannel_id(), dataBean.getChannel_pic(), items, items.size());
        }
        // One fixed parent with no children is appended after all server channels.
        picker.addParent("Attention", "", "", new ArrayList<TreeChildItem>(), 0);
        // Called only after every parent has been added.
        picker.build();
    }

    private void loadChannels() {
        // Only a non-null response with code "0000" builds the tree. Anything else leaves the
        // screen as it was.
        CrazyApi.getCircleChannelList(getUserName(), "2".equals(chatType) ? "1" : "0").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindToLifecycle()).subscribe(new Consumer<CircleChannelList>() {
            @Override
            public void accept(CircleChannelList bean) {
                if (bean != null && "0000".equals(bean.getCode())) {
                    showChannels(bean.getData());
                }
            }
        }, new ErrorConsumer(this));
    }
}
