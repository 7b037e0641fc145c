/*
 * Lists the user's delivery addresses and lets them add a new one or open an existing one.
 * onCreate sets up the RecyclerView and the adapter and shows a loading indicator. Each onResume
 * calls initComponent, which requests the address list for the current user. When the response
 * code is "0000", it replaces the shared list and switches between the list and the empty state.
 * Tapping a row opens TreasureAddAddressActivity with that address, and the add button opens it
 * with no address.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.cp365.caibodata.TreasureAddressListData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.customview.ItemClickCallback;

import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class TreasureAddressListActivity extends BaseActivity {

    @BindView(R.id.treasureaddress_tv_addaddress)
    TextView tv_add;
    @BindView(R.id.treasureaddress_empty_content)
    View emptyView;

    AddressAdapter adapter;
    /**
     * Shared with the adapter by reference, so updates go through clear/addAll on this same list.
     */
    ArrayList<TreasureAddressListData.AddressData> addresses = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasureaddress);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressAdapter(addresses, new ItemClickCallback() {
            @Override
            public void onclick(View view, int position) {
                // Looks the address up by the position the adapter passed in, so it relies on the
                // list not changing between bind and click.
                Intent intent = TreasureAddAddressActivity.newIntent(TreasureAddressListActivity.this, addresses.get(position));
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);

        showLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because the load runs on every resume, the list is fetched again after returning from
        // the add/edit screen, not only at first launch.
        initComponent();
    }

    public void initComponent() {
        CrazyApi.getAddressList(getUserName()).compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TreasureAddressListData>() {
                    @Override
                    public void accept(TreasureAddressListData data) {
                        if (data != null) {
                            // "0000" is the success code. Any other code leaves the current list
                            // as it is and shows the server's message, and a null response is
                            // ignored.
                            if (data.getCode().equals("0000")) {
                                addresses.clear();
                                addresses.addAll(data.getData());
                                adapter.notifyDataSetChanged();

                                // The add button and the empty view are shown together only when
                                // the list is empty; with one or more addresses both are hidden.
                                tv_add.setVisibility(data.getData().size() > 0 ? View.GONE : View.VISIBLE);
                                emptyView.setVisibility(data.getData().size() == 0 ? View.VISIBLE : View.GONE);
                            } else {
                                showToast(data.getMessage());
                            }
                        }
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        super.accept(throwable);
                    }
                }, new Action() {
                    // hideLoading is the completion action, so it runs after the stream completes,
                    // which is after accept.
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
    }

    /**
     * Renders each address into an item_treasureaddress row and reports row taps to the
     * ItemClickCallback along with the row position.
     */
    static class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.AddressHolder> {
        ArrayList<TreasureAddressListData.AddressData> addresses;
        ItemClickCallback clickListener;

        public AddressAdapter(ArrayList<TreasureAddressListData.AddressData> addresses, ItemClickCallback itemClickCallback) {
            this.addresses = addresses;
            clickListener = itemClickCallback;
        }

        @Override
        public AddressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public AddressHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_treasureaddress, parent, false);
            return new AddressHolder(view);
        }

        @Override
        public void onBindViewHolder(AddressHolder holder, int position) {
            bindHolder(holder, position);
        }

        public void bindHolder(AddressHolder holder, final int position) {
            TreasureAddressListData.AddressData address = addresses.get(position);
            holder.tv_name.setText("收货人：" + address.getRecv_name());
            holder.tv_mobile.setText("电话号码：" + address.getMobile());
            // The province is shown once when it equals the city; otherwise the two are joined
            // with no separator. For example, "A"/"A" gives "A", and "A"/"B" gives "AB".
            String city = address.getProvince().equals(address.getCity()) ? address.getProvince() : address.getProvince() + address.getCity();
            holder.tv_address.setText("收货地址：" + city + address.getDetail_address());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback may be null, in which case taps do nothing.
                    if (clickListener != null) {
                        clickListener.onclick(v, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return addresses.size();
        }

        static class AddressHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.treasureaddressitem_tv_address)
            TextView tv_address;
            @BindView(R.id.treasureaddressitem_tv_default)
            TextView tv_default;
            @BindView(R.id.treasureaddressitem_tv_name)
            TextView tv_name;
            @BindView(R.id.treasureaddressitem_tv_mobile)
            TextView tv_mobile;

            public AddressHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Opens the add screen with no address extra, so it starts blank.
     */
    @OnClick({R.id.treasureaddress_tv_addaddress})
    void addAddress(View view) {
        startActivity(new Intent(this, TreasureAddAddressActivity.class));
    }
}
