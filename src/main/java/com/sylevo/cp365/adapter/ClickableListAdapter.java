/*
 * Adds tap-to-remove on top of the shared item list. Each bound row gets a click handler that
 * reports the tapped item to the listener and then removes it from the list. Subclasses fill rows
 * through bindItem, and onItemMove refuses every move.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sylevo.cp365.callback.OnItemActionListener;
import com.sylevo.cp365.customview.CrazyDragRecyclerView;
import com.sylevo.cp365.customview.CrazyUnsignedRecyclerView;

public abstract class ClickableListAdapter<T, VH extends RecyclerView.ViewHolder> extends BaseListAdapter<T, VH> {
    @Override
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
        // Rebinding every row from the removed index onward gives the shifted rows their new
        // positions, which the click handler reads.
        notifyItemRangeChanged(position, items.size());
    }

    public void addItem(int position, T value,
                        CrazyUnsignedRecyclerView unsignedRecyclerView, CrazyDragRecyclerView dragRecyclerView) {
        // The value always goes to the end of the list, and every row is redrawn.
        items.add(value);
        notifyDataSetChanged();
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // do nothing
        return false;
    }

    /**
     * 绑定子View
     *
     * @param holder Adapter生成的VH
     * @param position Adapter的子项位置
     */
    protected abstract void bindItem(VH holder,int position);

    private OnItemActionListener itemClickListener;

    /**
     * 设置item点击回调
     *
     * @param listener 回调
     */
    public void setItemClickListener(OnItemActionListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 追加item
     *
     * @param value 值
     */
    public void appendItem(T value, CrazyUnsignedRecyclerView unsignedRecyclerView, CrazyDragRecyclerView dragRecyclerView) {
        addItem(items.size(), value, unsignedRecyclerView, dragRecyclerView);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        bindItem(holder, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens, not when the row was bound; -1 means
                // the row has left the adapter, so the tap is dropped. The item is fetched before
                // the removal so the listener still receives it.
                if (itemClickListener != null && -1 != holder.getAdapterPosition()) {
                    itemClickListener.onItemAction(holder.getAdapterPosition(), items.get(holder.getAdapterPosition()));
                    // 点击自动从选择列表中移除
                    removeItem(holder.getAdapterPosition());
                }
            }
        });
    }
}
