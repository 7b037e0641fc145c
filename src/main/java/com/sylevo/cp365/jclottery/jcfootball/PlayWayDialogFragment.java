/*
 * Shows the available play ways as checkboxes in a two-column grid inside an alert dialog and
 * reports which list position was confirmed. newInstance stores the bean list and the currently
 * selected play type in the fragment arguments, onCreate reads them back, and onCreateDialog
 * builds the adapter from them. Tapping a checkbox changes the adapter's selectedType and rebinds
 * the rows, and binding records the index whose type matches in selectedPosition. Confirm hands
 * that position to the listener, which has to be set through setOnPlayWaySelectedListener before
 * the dialog is confirmed.
 */
package com.sylevo.cp365.jclottery.jcfootball;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import butterknife.ButterKnife;

import com.v1.guess.R;

import java.util.ArrayList;

public class PlayWayDialogFragment extends DialogFragment {
    ArrayList<PlayWayBean> playWayBeans;
    byte selectedPlayType;
    OnPlayWaySelectedListener listener;
    RecyclerView recyclerView;
    PlayWayAdapter adapter;

    /**
     * Values go through the arguments bundle so that onCreate can read them again when the
     * fragment is recreated.
     */
    public static PlayWayDialogFragment newInstance(ArrayList<PlayWayBean> beans, byte selectedPlayType) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("playwaybean", beans);
        args.putByte("selectedPlaytype", selectedPlayType);
        PlayWayDialogFragment fragment = new PlayWayDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnPlayWaySelectedListener(OnPlayWaySelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        playWayBeans = getArguments().getParcelableArrayList("playwaybean");
        selectedPlayType = getArguments().getByte("selectedPlaytype");

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("玩法选择");
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_jcplayway, null);
        recyclerView = ButterKnife.findById(inflate,R.id.include_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        adapter = new PlayWayAdapter(playWayBeans,selectedPlayType);
        recyclerView.setAdapter(adapter);
        builder.setView(inflate);
        builder.setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reports the index found during the last bind, not a type; tapping the third item
                // rebinds the rows and sets selectedPosition to 2 before confirm.
                listener.onPlayWaySelected(adapter.selectedPosition);
            }
        }).setNegativeButton(R.string.common_cancle, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PlayWayDialogFragment.this.dismiss();
            }
        });
        return builder.create();
    }

    static class PlayWayAdapter extends RecyclerView.Adapter<PlayWayAdapter.PlayWayViewHolder> {
        ArrayList<PlayWayBean> beans;
        /**
         * Stays 0 if no bean's type equals selectedType, so confirm then reports the first item.
         */
        int selectedPosition = 0;
        byte selectedType;

        public PlayWayAdapter(ArrayList<PlayWayBean> beans, byte selectedType) {
            this.beans = beans;
            this.selectedType = selectedType;
        }

        @Override
        public PlayWayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new PlayWayViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_playway, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(final PlayWayViewHolder holder, int i) {
            final PlayWayBean bean = beans.get(i);
            holder.checkBox.setText(beans.get(i).name);
            // Checked state comes from selectedType alone, so a tap shows visually only after the
            // rebind below.
            holder.checkBox.setChecked(bean.type == selectedType);
            if (bean.type == selectedType) {
                selectedPosition = i;
            }
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition reads the holder's current index rather than the bound i,
                    // which can be stale after rebinding. notifyDataSetChanged then redraws the
                    // rows so the previous choice unchecks and selectedPosition follows the new
                    // one.
                    selectedType = beans.get(holder.getAdapterPosition()).type;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return beans.size();
        }

        static class PlayWayViewHolder extends RecyclerView.ViewHolder {
            CheckBox checkBox;

            public PlayWayViewHolder(View itemView) {
                super(itemView);
                checkBox = ButterKnife.findById(itemView, R.id.playwayitem_cb);
            }
        }
    }

    /**
     * The position indexes the bean list passed to newInstance.
     */
    interface OnPlayWaySelectedListener {
        void onPlayWaySelected(int position);
    }
}
