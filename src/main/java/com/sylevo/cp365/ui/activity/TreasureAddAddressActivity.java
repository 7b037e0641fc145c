/*
 * Shows a form for a treasure-prize delivery address, filled from intent extras when editing and
 * empty when adding. Province and city come from a two-level picker: provinces and cities are
 * parsed once in onCreate, and provinceIndex links the province choice to the city list. saveClick
 * reads the fields, stops at the first message from checkInput, then sends the address with
 * CrazyApi.saveAddress and closes the screen on code "0000".
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.v1.guess.R;
import com.sylevo.cp365.adapter.ProvinceAdapter;
import com.sylevo.cp365.caibodata.CrazyState;
import com.sylevo.cp365.caibodata.TreasureAddressListData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.valrovo.corelib.customview.ItemClickCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 添加/修改收货地址 for the treasure prizes. Started empty to add an address, or through newIntent
 * with an address of the list to edit it. Province and city are picked from
 * R.array.treasure_province_cities ("省|市,市,..."); saving needs every field filled and a mobile
 * number of 11 digits.
 */
public class TreasureAddAddressActivity extends BaseActivity {

    EditText et_name;
    EditText et_mobile;
    TextView tv_province;
    TextView tv_city;
    EditText et_address;
    SwitchCompat mSwitch;

    /**
     * Parallel lists: cities.get(i) holds the cities of provinces.get(i), both filled in resource
     * order by onCreate.
     */
    ArrayList<String> provinces = new ArrayList<>();
    ArrayList<ArrayList<String>> cities = new ArrayList<>();
    /**
     * -1 means no province is known yet; cityClick refuses to open while it stays negative.
     */
    int provinceIndex = -1;
    /**
     * Kept so that the item click inside the picker list can close the dialog it sits in.
     */
    AlertDialog pickDialog;

    /**
     * The extras written here are exactly the keys onCreate reads; the presence of "recv_name" is
     * what switches the screen into edit mode.
     */
    public static Intent newIntent(Context context, TreasureAddressListData.AddressData address) {
        Intent intent = new Intent(context, TreasureAddAddressActivity.class);
        intent.putExtra("recv_name", address.getRecv_name());
        intent.putExtra("mobile", address.getMobile());
        intent.putExtra("province", address.getProvince());
        intent.putExtra("city", address.getCity());
        intent.putExtra("detail_address", address.getDetail_address());
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treasureaddaddress);
        // Each entry must hold a "|": the part before it is the province, the part after is a
        // comma list, so "A|B,C" adds province A with cities [B, C].
        for (String entry : getResources().getStringArray(R.array.treasure_province_cities)) {
            String[] parts = entry.split("\\|");
            provinces.add(parts[0]);
            cities.add(new ArrayList<>(Arrays.asList(parts[1].split(","))));
        }
        Intent intent = getIntent();
        if (intent.hasExtra("recv_name")) {
            setTitle("修改收货地址");
            et_name.setText(intent.getStringExtra("recv_name"));
            et_mobile.setText(intent.getStringExtra("mobile"));
            tv_province.setText(intent.getStringExtra("province"));
            tv_city.setText(intent.getStringExtra("city"));
            et_address.setText(intent.getStringExtra("detail_address"));
            // indexOf gives -1 when the stored province is not in the resource array, so the city
            // picker then asks for a province first.
            provinceIndex = provinces.indexOf(intent.getStringExtra("province"));
        } else {
            setTitle("添加收货地址");
        }
    }

    void provinceClick(View view) {
        showPicker(provinces, new ItemClickCallback() {
            @Override
            public void onclick(View view, int position) {
                // A new province clears the city picked for the old one.
                if (position != provinceIndex) {
                    tv_city.setText("");
                }
                provinceIndex = position;
                tv_province.setText(provinces.get(position));
            }
        });
    }

    void cityClick(View view) {
        // Without a province there is no city list to show.
        if (provinceIndex < 0) {
            showToast("请先选择省份");
            return;
        }
        // Final so the callback can read the same list the picker shows, even if the province
        // changes later.
        final ArrayList<String> items = cities.get(provinceIndex);
        showPicker(items, new ItemClickCallback() {
            @Override
            public void onclick(View view, int position) {
                tv_city.setText(items.get(position));
            }
        });
    }

    /**
     * Wraps every click so the dialog is dismissed before the caller's callback updates the form.
     */
    private void showPicker(ArrayList<String> items, final ItemClickCallback callback) {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(new ProvinceAdapter(items, new ItemClickCallback() {
            @Override
            public void onclick(View view, int position) {
                pickDialog.dismiss();
                callback.onclick(view, position);
            }
        }));
        // A new dialog replaces pickDialog on each call; only the latest one is dismissed by a
        // click.
        pickDialog = new AlertDialog.Builder(this).setView(list).show();
    }

    /**
     * Returns the first missing or wrong field as a message, or null when the form can be sent.
     */
    String checkInput(String name, String mobile, String province, String city, String address) {
        // Checks run in form order and the first failure wins, so an empty name is reported even
        // when the mobile number is also wrong.
        if (TextUtils.isEmpty(name)) {
            return "请填写收货人";
        }
        // matches needs the whole string to fit, so only a 1 followed by exactly ten digits
        // passes; 10 or 12 digits, or a leading 0, are rejected.
        if (!mobile.matches("1\\d{10}")) {
            return "请填写正确的手机号码";
        }
        // Province and city are checked together because both come from the pickers, which is also
        // why they are not trimmed.
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)) {
            return "请选择所在地区";
        }
        if (TextUtils.isEmpty(address)) {
            return "请填写详细地址";
        }
        return null;
    }

    void saveClick(View view) {
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String province = tv_province.getText().toString();
        String city = tv_city.getText().toString();
        String address = et_address.getText().toString().trim();
        String error = checkInput(name, mobile, province, city, address);
        if (error != null) {
            showToast(error);
            return;
        }
        showProgress("请稍候");
        // The default-address switch goes to the server as "1" when on and "0" when off.
        CrazyApi.saveAddress(getUserName(), name, mobile, province, city, address, mSwitch.isChecked() ? "1" : "0")
                .compose(bindToLifecycle())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CrazyState>() {
                    @Override
                    public void accept(CrazyState crazyState) {
                        // Progress is closed before the result is checked, so every reply,
                        // accepted or not, ends the wait.
                        dismissProgress();
                        // Code "0000" goes back to the list, which reloads in onResume.
                        if (crazyState != null && "0000".equals(crazyState.getCode())) {
                            finish();
                        } else if (crazyState != null) {
                            // A reply with another code keeps the form open and shows the server's
                            // message; a null reply only closes the progress.
                            showToast(crazyState.getMessage());
                        }
                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable throwable) {
                        // ErrorConsumer handles the failure first; the progress is then closed so
                        // the form can be sent again.
                        super.accept(throwable);
                        dismissProgress();
                    }
                });
    }
}
