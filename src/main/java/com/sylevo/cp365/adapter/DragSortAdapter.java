/*
 * Lets the user reorder rows by dragging, through a touch listener set on each bound row. Outside
 * edit mode, a press held past the system long-press timeout turns edit mode on, redraws all rows
 * and asks the ChannelDataAdapter to drag that holder. Inside edit mode, any press starts a drag
 * at once. Moves reported through onItemMove reorder the shared list. The first fixedCount rows
 * get their own view type and never switch into edit mode.
 */
package com.sylevo.cp365.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.sylevo.cp365.callback.ChannelDataAdapter;
import com.sylevo.cp365.callback.OnCompleteListener;
import com.sylevo.cp365.callback.OnItemActionListener;
import com.sylevo.cp365.callback.OnItemClickListener;
import com.sylevo.cp365.customview.CrazyDragRecyclerView;
import com.sylevo.cp365.customview.CrazyUnsignedRecyclerView;

/**
 * 可拖拽排序的Adapter
 */
public abstract class DragSortAdapter<T, VH extends BaseChannelViewHolder> extends BaseListAdapter<T, RecyclerView.ViewHolder> {
    /**
     * Shared by the adapter and every row's touch listener; it decides whether a press drags at
     * once or waits for a long press.
     */
    private boolean editMode = false;
    private int fixedCount = 1;
    private OnItemActionListener<T> itemActionListener;
    private ChannelDataAdapter longPressCallback;
    private OnItemClickListener touchUpListener;
    private OnCompleteListener dragStartListener;

    public DragSortAdapter(ChannelDataAdapter longPressCallback) {
        this.longPressCallback = longPressCallback;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        swapItems(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Takes the item out of its old slot and inserts it at the target index; moving from 1 to 3 in
     * [A,B,C,D] gives [A,C,D,B].
     */
    private void swapItems(int fromPosition, int toPosition) {
        if (fromPosition == toPosition) {
            return;
        }
        T movedItem = items.get(fromPosition);
        items.remove(movedItem);
        items.add(toPosition, movedItem);
    }

    public void bindItem(VH holder, int position) {
        onItemBound(holder, holder.getAdapterPosition());
        int type = holder.getItemViewType();
        // Only rows past the fixed count follow edit mode. A fresh touch listener replaces the
        // earlier one on each bind.
        if (type != Integer.MIN_VALUE) {
            if (editMode) {
                holder.enterEditMode();
            } else {
                holder.exitEditMode();
            }
        }
        holder.itemView.setOnTouchListener(new DragTouchListener(holder, longPressCallback));
    }

    protected abstract void onItemBound(VH holder, int position);

    @Override
    public void removeItem(int position) {
        // Nothing is removed unless an item-action listener is set, and that listener sees the
        // item before it leaves the list.
        if (itemActionListener != null && -1 != position) {
            itemActionListener.onItemAction(position, items.get(position));
            items.remove(position);
            notifyDataSetChanged();
        }
    }

    public void addItem(int position, T value,
                        CrazyUnsignedRecyclerView unsignedRecyclerView, CrazyDragRecyclerView dragRecyclerView) {
        items.add(value);
        notifyDataSetChanged();
    }

    // the first fixedCount items get their own view type and are never put into edit mode
    @Override
    public int getItemViewType(int position) {
        // With fixedCount 1, position 0 returns Integer.MIN_VALUE and position 1 falls back to the
        // default type.
        if (position <= fixedCount - 1) {
            return Integer.MIN_VALUE;
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((VH) holder, position);
    }

    public void setTouchUpListener(OnItemClickListener touchUpListener) {
        this.touchUpListener = touchUpListener;
    }

    public void setItemActionListener(OnItemActionListener<T> listener) {
        itemActionListener = listener;
    }

    public void setDragStartListener(OnCompleteListener dragStartListener) {
        this.dragStartListener = dragStartListener;
    }

    /**
     * Both edit-mode switches redraw only when the state actually changes.
     */
    public void startEditMode() {
        if (!editMode) {
            editMode = true;
            notifyDataSetChanged();
        }
    }

    public void endEditMode() {
        if (editMode) {
            editMode = false;
            notifyDataSetChanged();
        }
    }

    public void setFixedCount(int count) {
        this.fixedCount = count;
        notifyDataSetChanged();
    }

    private class DragTouchListener implements View.OnTouchListener {
        private BaseChannelViewHolder holder;
        private boolean moved = false;
        private float downX, downY;
        private ChannelDataAdapter callback;

        /**
         * Runs only if the press lasts the long-press timeout without being cancelled by movement
         * or release. It puts all rows into edit mode, hands this holder to the drag callback,
         * then tells the drag-start listener.
         */
        private Runnable longPressTask = new Runnable() {
            @Override
            public void run() {
                editMode = true;
                notifyDataSetChanged();
                callback.startDrag(holder);
                if (dragStartListener != null) {
                    dragStartListener.onComplete();
                }
            }
        };

        public DragTouchListener(BaseChannelViewHolder holder, ChannelDataAdapter callback) {
            this.holder = holder;
            this.callback = callback;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (editMode) {
                        callback.startDrag(holder);
                    } else {
                        downX = event.getX();
                        downY = event.getY();
                        moved = false;
                        v.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!editMode && !moved) {
                        // Drifting more than 5 pixels on either axis from the down point counts as
                        // movement and cancels the pending long press.
                        if (Math.abs(event.getX() - downX) > 5 || Math.abs(event.getY() - downY) > 5) {
                            moved = true;
                            v.removeCallbacks(longPressTask);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // In edit mode the release is left to the drag. Otherwise the pending long
                    // press is cancelled and the press is reported to touchUpListener.
                    if (!editMode) {
                        v.removeCallbacks(longPressTask);
                        if (touchUpListener != null) {
                            touchUpListener.onItemClick(holder, holder.getAdapterPosition());
                        }
                    }
                    break;
            }
            // Consuming every event keeps the row's own click handling from running, so taps reach
            // callers only through touchUpListener.
            return true;
        }
    }
}
