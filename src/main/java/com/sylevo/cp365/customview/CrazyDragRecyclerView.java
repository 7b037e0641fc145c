package com.sylevo.cp365.customview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.AttributeSet;

import com.sylevo.cp365.adapter.BaseChannelViewHolder;
import com.sylevo.cp365.adapter.ChannelDragAdapter;
import com.sylevo.cp365.adapter.DragSortAdapter;
import com.sylevo.cp365.adapter.FootballEditAdapter;
import com.sylevo.cp365.caibodata.CrazyInfoChannelList;
import com.sylevo.cp365.callback.ChannelDataAdapter;
import com.sylevo.cp365.callback.OnCompleteListener;
import com.sylevo.cp365.callback.OnItemActionListener;
import com.sylevo.cp365.callback.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid of shown channels that the user reorders by dragging. It is set up builder-style
 * (data, listeners, fixed count, type) and then build() makes the adapter: type 1 is the football
 * channel list, any other type the channel editor's list. The first fixedCount channels never move.
 * A long press (or any touch in edit mode) picks a channel up.
 */
public class CrazyDragRecyclerView extends RecyclerView implements ChannelDataAdapter {
    private List<CrazyInfoChannelList.DataBean.ChannelBean> datas = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnCompleteListener completeListener;
    private OnItemActionListener<CrazyInfoChannelList.DataBean.ChannelBean> itemActionListener;
    private int fixedCount = 1;
    private int type;
    private DragSortAdapter<CrazyInfoChannelList.DataBean.ChannelBean, BaseChannelViewHolder> adapter;
    private ItemTouchHelper touchHelper;

    public CrazyDragRecyclerView(Context context) {
        this(context, null);
    }

    public CrazyDragRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrazyDragRecyclerView setDatas(List<CrazyInfoChannelList.DataBean.ChannelBean> datas) {
        this.datas = datas == null ? new ArrayList<CrazyInfoChannelList.DataBean.ChannelBean>() : datas;
        return this;
    }

    public CrazyDragRecyclerView setData(List<CrazyInfoChannelList.DataBean.ChannelBean> datas) {
        return setDatas(datas);
    }

    public CrazyDragRecyclerView setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public CrazyDragRecyclerView setOnCompleteListener(OnCompleteListener listener) {
        this.completeListener = listener;
        return this;
    }

    public CrazyDragRecyclerView setOnItemActionListener(OnItemActionListener<CrazyInfoChannelList.DataBean.ChannelBean> listener) {
        this.itemActionListener = listener;
        return this;
    }

    public CrazyDragRecyclerView setFixedCount(int fixedCount) {
        this.fixedCount = fixedCount;
        return this;
    }

    public CrazyDragRecyclerView setType(int type) {
        this.type = type;
        return this;
    }

    public void build() {
        if (type == 1) {
            adapter = new FootballEditAdapter(new com.sylevo.cp365.channel.ChannelDataAdapter() {
                @Override
                public void startDrag(RecyclerView.ViewHolder holder) {
                    CrazyDragRecyclerView.this.startDrag(holder);
                }
            });
        } else {
            adapter = new ChannelDragAdapter(this);
        }
        adapter.setFixedCount(fixedCount);
        adapter.setTouchUpListener(itemClickListener);
        adapter.setDragStartListener(completeListener);
        adapter.setItemActionListener(itemActionListener);
        adapter.replaceItems(datas);
        setLayoutManager(new GridLayoutManager(getContext(), 4));
        setAdapter(adapter);
        if (touchHelper != null) {
            touchHelper.attachToRecyclerView(null);
        }
        touchHelper = new ItemTouchHelper(new DragCallback());
        touchHelper.attachToRecyclerView(this);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder holder) {
        if (touchHelper != null && holder.getItemViewType() != Integer.MIN_VALUE) {
            touchHelper.startDrag(holder);
        }
    }

    public void startEdit() {
        if (adapter != null) {
            adapter.startEditMode();
        }
    }

    public void finishEdit() {
        if (adapter != null) {
            adapter.endEditMode();
        }
    }

    /**
     * The channels in their current order (the adapter's live list).
     */
    public List<CrazyInfoChannelList.DataBean.ChannelBean> getShowDatas() {
        return adapter == null ? datas : adapter.getItems();
    }

    public void addItem(CrazyInfoChannelList.DataBean.ChannelBean channel, CrazyUnsignedRecyclerView unsignedRecyclerView,
                        CrazyDragRecyclerView dragRecyclerView) {
        if (adapter != null) {
            adapter.addItem(adapter.getItemCount(), channel, unsignedRecyclerView, dragRecyclerView);
        }
    }

    private class DragCallback extends ItemTouchHelper.Callback {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            if (viewHolder.getItemViewType() == Integer.MIN_VALUE) {
                return 0;
            }
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            if (target.getItemViewType() == Integer.MIN_VALUE) {
                return false;
            }
            return adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder instanceof BaseChannelViewHolder) {
                ((BaseChannelViewHolder) viewHolder).onDragStart();
            }
        }

        @Override
        public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (viewHolder instanceof BaseChannelViewHolder) {
                ((BaseChannelViewHolder) viewHolder).onDragEnd();
            }
        }
    }
}
