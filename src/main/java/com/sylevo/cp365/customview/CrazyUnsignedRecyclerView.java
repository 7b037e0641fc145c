package com.sylevo.cp365.customview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.sylevo.cp365.adapter.ChannelDragListAdapter;
import com.sylevo.cp365.caibodata.CrazyInfoChannelList;
import com.sylevo.cp365.callback.OnItemActionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of hidden channels under the channel editor. A tap hands the channel to the listener
 * and takes it off this grid. Set up builder-style, then build().
 */
public class CrazyUnsignedRecyclerView extends RecyclerView {
    private List<CrazyInfoChannelList.DataBean.ChannelBean> datas = new ArrayList<>();
    private OnItemActionListener<CrazyInfoChannelList.DataBean.ChannelBean> itemActionListener;
    private ChannelDragListAdapter adapter;

    public CrazyUnsignedRecyclerView(Context context) {
        this(context, null);
    }

    public CrazyUnsignedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrazyUnsignedRecyclerView setDatas(List<CrazyInfoChannelList.DataBean.ChannelBean> datas) {
        this.datas = datas == null ? new ArrayList<CrazyInfoChannelList.DataBean.ChannelBean>() : datas;
        return this;
    }

    public CrazyUnsignedRecyclerView setOnItemActionListener(OnItemActionListener<CrazyInfoChannelList.DataBean.ChannelBean> listener) {
        this.itemActionListener = listener;
        return this;
    }

    public void build() {
        adapter = new ChannelDragListAdapter();
        adapter.setItemClickListener(itemActionListener);
        adapter.replaceItems(datas);
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        setAdapter(adapter);
    }

    /**
     * The channels still hidden (the adapter's live list).
     */
    public List<CrazyInfoChannelList.DataBean.ChannelBean> getHideDatas() {
        return adapter == null ? datas : adapter.getItems();
    }

    public void addItem(CrazyInfoChannelList.DataBean.ChannelBean channel, CrazyUnsignedRecyclerView unsignedRecyclerView,
                        CrazyDragRecyclerView dragRecyclerView) {
        if (adapter != null) {
            adapter.addItem(adapter.getItemCount(), channel, unsignedRecyclerView, dragRecyclerView);
        }
    }
}
