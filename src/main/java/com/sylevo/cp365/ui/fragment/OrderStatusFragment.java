/*
 * Shows one order's status timeline as a list and reports order-level details to the host
 * activity, which must implement BetRecordInfoFragment.BetRecordCallback. onCreate reads the
 * arguments from newInstance. onResume fetches the order only when fromActivity is "HAVEORDERID",
 * and pull-to-refresh or a BooleanHolder event fetch it again. Each successful fetch replaces the
 * adapter's rows and pushes title, hint, bottom text, share visibility and tip through the
 * callback.
 */
package com.sylevo.cp365.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.model.BooleanHolder;
import com.sylevo.cp365.caibodata.OrderDetailsData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.zentarex.common.SpanTextUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class OrderStatusFragment extends BaseFragment{

    /**
     * All three are read from arguments in onCreate; fromActivity decides whether onResume loads.
     */
    String orderId;
    String userName;
    String fromActivity;

    StatusAdapter adapter;

    /**
     * Set in onAttach from the host activity. Every successful load calls it without a null check.
     */
    BetRecordInfoFragment.BetRecordCallback callback;
    @BindView(R.id.orderstatus_ptrframe)
    PtrFrameLayout mPtrFrameLayout;
    /**
     * Replaced by the response list on each non-empty load, and handed to the adapter through
     * setItems.
     */
    private List<OrderDetailsData.OrderDetail> orderList = new ArrayList<>();

    /**
     * Stores the three values under keys that onCreate reads back; a missing key reads back as an
     * empty string.
     */
    public static OrderStatusFragment newInstance(String orderId, String fromActivity,String muserName) {

        Bundle args = new Bundle();
        args.putString("ORDERID", orderId);
        args.putString("FROMACTIVITY", fromActivity);
        args.putString("MUSERNAME", muserName);

        OrderStatusFragment fragment = new OrderStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reloads on any BooleanHolder event; the event's contents are not read.
     */
    @Subscribe
    public void onEvent(BooleanHolder booleanHolder) {
        loadOrderDetail(orderId);
    }


    /**
     * Fetches the order on an IO thread and handles it on the main thread within the fragment
     * lifecycle. A null body only hides the loading view. An empty list keeps the previous rows
     * and callback values. The error and completion handlers both clear the loading indicator and
     * the refresh state.
     */
    private void loadOrderDetail(String orderId) {
        mDataManager.getOrderDetail(orderId).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<OrderDetailsData>() {
            @Override
            public void accept(OrderDetailsData data) {

                hideLoadingView();
                if (data == null) return;

                // Complaints and phone are sent even when the list is empty.
                callback.setTitleAndHint(data.getComplaints(), data.getPhone());
                if (data.getList().size() > 0) {
                    orderList = data.getList();
                    adapter.setItems(orderList);
                    adapter.notifyDataSetChanged();

                    // Bottom text and tip text come from the first row only: its merchant number
                    // and its status.
                    callback.setBottomText(data.getList().get(0).getMerchant_no());

                    // Takes the first non-empty username in list order. If there is none, userName
                    // and the hint keep their previous values.
                    for (OrderDetailsData.OrderDetail detail : data.getList()) {
                        if (!TextUtils.isEmpty(detail.getUsername())) {
                            userName = detail.getUsername();
                            callback.setHintText(detail.getUsername());
                            break;
                        }
                    }

                    // True when any row has status "4", because the loop stops at the first match.
                    // Statuses ["11", "4", "2"] give true, and ["11", "2"] give false.
                    boolean shareAble = false;
                    for (OrderDetailsData.OrderDetail detail : data.getList()) {
                        shareAble = detail.getStatus().equals("4");
                        if (shareAble) break;
                    }
                    callback.setShareVisible(shareAble);
                    callback.setTipText(data.getList().get(0).getStatus());

                }
            }
        }, new ErrorConsumer(getActivity()) {
            @Override
            public void accept(Throwable throwable) {
                super.accept(throwable);
                hideLoadingView();
                hideLoading();
                if (mPtrFrameLayout != null)
                    mPtrFrameLayout.refreshComplete();
            }
        }, new Action() {
            @Override
            public void run() {
                hideLoading();
                if (mPtrFrameLayout != null)
                    mPtrFrameLayout.refreshComplete();
            }
        });
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_orderstatus, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter is built over the current orderList and the user name from the arguments,
        // which onCreate has already read. Later changes to userName do not reach it.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new StatusAdapter(orderList, userName);
        mRecyclerView.setAdapter(adapter);

        setupRefreshHeader(mPtrFrameLayout);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadOrderDetail(orderId);
            }

        });

    }

    /**
     * Throws a ClassCastException naming the activity if the host lacks the callback, so later
     * loads can use it unchecked.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            callback = (BetRecordInfoFragment.BetRecordCallback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + "should implement BetRecordInfoCallback");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() must be non-null, as newInstance ensures. The "" defaults keep the equals
        // call in onResume from seeing null.
        orderId = getArguments().getString("ORDERID", "");
        fromActivity = getArguments().getString("FROMACTIVITY", "");
        userName = getArguments().getString("MUSERNAME", "");

    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads on every resume, not only the first. With any other fromActivity value, data comes
        // only from pull-to-refresh or the event.
        if (fromActivity.equals("HAVEORDERID")){

            showLoadingView();
            loadOrderDetail(orderId);
        }
    }

    /**
     * Draws each status row as a timeline entry, with connector lines above and below the status
     * icon that are hidden at the ends of the list.
     */
    static class StatusAdapter extends RecyclerView.Adapter {

        String userName;
        List<OrderDetailsData.OrderDetail> items;

        public StatusAdapter(List<OrderDetailsData.OrderDetail> items, String userName) {
            this.items = items;
            this.userName = userName;
        }

        public void setItems(List<OrderDetailsData.OrderDetail> items) {
            this.items = items;
        }

        @Override
        public int getItemCount() {
            // items must be non-null: onViewCreated passes orderList, and each load replaces it
            // with the response list.
            return items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            StatusViewHolder mHolder = (StatusViewHolder) holder;

            OrderDetailsData.OrderDetail item = items.get(position);
            mHolder.statusText.setText(item.getStatus_m());
            mHolder.timeText.setText(item.getCreatTime());
            String username = item.getUsername();
            // A row with an empty username falls back to the name given at construction.
            username = TextUtils.isEmpty(username) ? userName : username;
            mHolder.infoText.setText(SpanTextUtil.buildDescription(holder.itemView.getContext(),
                    item.getDiscription(), username));
            mHolder.infoText.setMovementMethod(new SpanTextUtil.LinkClickMovementMethod(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            }));



            // The first row hides its top line and the last row hides its bottom line; a single
            // row hides both. With three rows, row 0 shows only the bottom line, row 1 shows both
            // and row 2 shows only the top.
            if (position == 0) {
                mHolder.topLine.setVisibility(View.INVISIBLE);
                if (items.size() == 1){
                    mHolder.bottomLine.setVisibility(View.INVISIBLE);
                } else {
                    mHolder.bottomLine.setVisibility(View.VISIBLE);
                }
            } else if (position == items.size()-1) {
                mHolder.topLine.setVisibility(View.VISIBLE);
                mHolder.bottomLine.setVisibility(View.INVISIBLE);
            } else {
                mHolder.topLine.setVisibility(View.VISIBLE);
                mHolder.bottomLine.setVisibility(View.VISIBLE);
            }
            setStatusIcon(item.getStatus(), mHolder.statusIcon);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View itemView = layoutInflater.inflate(R.layout.item_orderstatus, parent, false);
            return new StatusViewHolder(itemView);
        }

        class StatusViewHolder extends RecyclerView.ViewHolder {

            TextView statusText;
            TextView infoText;
            TextView timeText;
            ImageView statusIcon;
            View topLine;
            View bottomLine;

            public StatusViewHolder(View itemView) {
                super(itemView);
                statusText = (TextView) itemView.findViewById(R.id.orderstatus_status);
                infoText = (TextView) itemView.findViewById(R.id.orderstatus_status_info);
                timeText = (TextView) itemView.findViewById(R.id.orderstatus_time);
                statusIcon = (ImageView) itemView.findViewById(R.id.orderstatus_statusicon);
                topLine = itemView.findViewById(R.id.orderstatus_timeline1);
                bottomLine = itemView.findViewById(R.id.orderstatus_timeline2);
            }
        }

        /**
         * Maps status values 1 to 18 to icons, several values sharing one icon. Any other number
         * leaves the background unchanged. A status that does not parse as an integer makes
         * Integer.valueOf throw NumberFormatException.
         */
        private void setStatusIcon(String status, ImageView imageView) {
            switch (Integer.valueOf(status)) {
                case 1:
                    imageView.setBackgroundResource(R.drawable.icon_ownerrefuse);
                    break;
                case 2:
                    imageView.setBackgroundResource(R.drawable.icon_dealorder);
                    break;
                case 3:
                    imageView.setBackgroundResource(R.drawable.icon_getlucky);
                    break;
                case 4:
                    imageView.setBackgroundResource(R.drawable.icon_ownerticket);
                    break;
                case 5:
                    imageView.setBackgroundResource(R.drawable.icon_ownerbackmoney);
                    break;
                case 6:
                    imageView.setBackgroundResource(R.drawable.icon_ownerbackmoney);
                    break;
                case 7:
                    imageView.setBackgroundResource(R.drawable.icon_ownerrefuse);
                    break;
                case 8:
                    imageView.setBackgroundResource(R.drawable.icon_sendticket);
                    break;
                case 9:
                    imageView.setBackgroundResource(R.drawable.icon_ownerbackmoney);
                    break;
                case 10:
                    imageView.setBackgroundResource(R.drawable.icon_ownerbackmoney);
                    break;
                case 11:
                    imageView.setBackgroundResource(R.drawable.icon_ordercommit);
                    break;
                case 12:
                    imageView.setBackgroundResource(R.drawable.icon_remind);
                    break;
                case 13:
                    imageView.setBackgroundResource(R.drawable.icon_ownerreply);
                    break;
                case 14:
                    imageView.setBackgroundResource(R.drawable.icon_ticketyes);
                    break;
                case 15:
                    imageView.setBackgroundResource(R.drawable.icon_ticketyes);
                    break;
                case 16:
                    imageView.setBackgroundResource(R.drawable.icon_ticketyes);
                    break;
                case 17:
                    imageView.setBackgroundResource(R.drawable.icon_ticketerror);
                    break;
                case 18:
                    imageView.setBackgroundResource(R.drawable.icon_ownerprize);
                    break;
            }
        }
    }
}
