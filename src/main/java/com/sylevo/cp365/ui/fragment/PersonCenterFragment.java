/*
 * Personal centre screen whose annotated fields and click methods are wired by the generated view
 * binding. Click handlers start the record, win record, address, exchange, FAQ or login screens.
 * Every handler except the FAQ and login ones checks isLogin first and sends a logged-out user to
 * the login screen instead. On each resume, the fragment toggles the login prompt against the name
 * label. For a logged-in user it also requests the user's centre data off the main thread and
 * writes the balance, avatar, nickname and account balance into the bound views.
 */
package com.sylevo.cp365.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.v1.guess.R;
import com.sylevo.caibo.activity.CustomWebActivity;
import com.sylevo.cp365.caibodata.TreasurePersonCenterData;
import com.sylevo.cp365.error.ErrorConsumer;
import com.sylevo.cp365.lottery.ImageLoader;
import com.sylevo.cp365.ui.activity.LoginActivity;
import com.sylevo.cp365.ui.activity.TreasureAddressListActivity;
import com.sylevo.cp365.ui.activity.TreasureExchangeActivity;
import com.sylevo.cp365.ui.activity.TreasureRecordActivity;
import com.sylevo.cp365.ui.activity.TreasureWinRecordActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class PersonCenterFragment extends BaseFragment
{

    @BindView(R.id.personcenter_tv_balance)
    TextView tv_balance;

    @BindView(R.id.personcenter_tv_login)
    TextView tv_login;

    @BindView(R.id.percentcenter_img_header)
    ImageView img_header;

    @BindView(R.id.personcenter_tv_record)
    TextView tv_record;

    @BindView(R.id.personcenter_tv_winrecord)
    TextView tv_winrecord;

    @BindView(R.id.personcenter_tv_address)
    TextView tv_address;

    @BindView(R.id.percentcenter_tv_name)
    TextView tv_name;

    @BindView(R.id.personcenter_tv_accountbalance)
    TextView tv_accountbalance;

    /**
     * An empty arguments Bundle is attached, since the fragment takes no inputs.
     */
    public static PersonCenterFragment newInstance()
    {
        Bundle b = new Bundle();
        PersonCenterFragment f = new PersonCenterFragment();
        f.setArguments(b);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Only inflation happens here. PersonCenterFragment_ViewBinding fills the annotated
        // fields, so every id it looks up must exist in this layout.
        return inflater.inflate(R.layout.fragment_personcenter, container, false);

    }


    @OnClick(R.id.personcenter_tv_login)
    void loginClick(View v)
    {
        startLogin();
    }

    @OnClick(R.id.personcenter_tv_record)
    void recordClick(View v)
    {
        // A logged-out user is sent to the login screen instead. The same check guards the win
        // record, address and exchange handlers.
        if (!isLogin())
        {
            startLogin();
        }
        else
        {
            startActivity(new Intent(getActivity(), TreasureRecordActivity.class));
        }
    }


    @OnClick(R.id.personcenter_tv_winrecord)
    void winRecordClick(View v)
    {
        if (!isLogin())
        {
            startLogin();
        }
        else
        {
            startActivity(new Intent(getActivity(), TreasureWinRecordActivity.class));
        }
    }


    @OnClick(R.id.personcenter_tv_address)
    void addressClick(View v)
    {
        if (!isLogin())
        {
            startLogin();
        }
        else
        {
            startActivity(new Intent(getActivity(), TreasureAddressListActivity.class));
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume()
    {
        super.onResume();
        // loadUserInfo only starts the request. The views are filled later on the main thread,
        // after this method has returned and the visibility below is set.
        loadUserInfo();

        // This runs on every resume, so coming back from LoginActivity after a successful login
        // swaps the prompt for the name without recreating the fragment.
        if (isLogin())
        {
            tv_login.setVisibility(View.GONE);
            tv_name.setVisibility(View.VISIBLE);
        }
        else
        {
            tv_login.setVisibility(View.VISIBLE);
            tv_name.setVisibility(View.GONE);
        }
    }

    public void loadUserInfo()
    {
        // Nothing is requested when logged out, so the views keep whatever text they already had.
        if (isLogin())
            mDataManager.getPersonCenterData(getUserName())
                    .compose(bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<TreasurePersonCenterData>()
                    {
                        @Override
                        public void accept(TreasurePersonCenterData data) throws Exception
                        {
                            if(data!=null)
                            {
                                // "0000" is the success code. Any other code shows the server's
                                // message as a toast and leaves the views unchanged. A null
                                // response is ignored.
                                if (data.getCode().equals("0000"))
                                {
                                    tv_balance.setText(data.getData().getGoal_amount());
                                    // default_header is the image shown when the avatar is missing
                                    // or still loading.
                                    ImageLoader.load(getActivity(), data.getData().getHead_portrait(), img_header, R.drawable.default_header, -1);
                                    tv_name.setText(data.getData().getNick_name());
                                    tv_accountbalance.setText(data.getData().getAccount_balance());
                                }
                                else
                                {
                                    showToast(data.getMsg());

                                }
                            }

                        }
                    }, new ErrorConsumer(getActivity()), new Action()
                    {
                        @Override
                        public void run()
                        {

                        }
                    });
    }


    @OnClick(R.id.personcenter_tv_exchange)
    void doExchange(View view)
    {
        if (!isLogin())
        {
            startLogin();
        }
        else
        {
            startActivity(new Intent(getActivity(), TreasureExchangeActivity.class));
        }
    }


    @OnClick(R.id.personcenter_tv_faq)
    void doFaq(View view)
    {
        // This handler needs no login. It opens a fixed help page in the web screen with its own
        // title.
        startActivity(CustomWebActivity.createWebIntent(getActivity(), "http://www.help.example/xieyi/dbcjwt.html", "常见问题"));
    }

    private void startLogin()
    {
        startActivity(new Intent(getActivity(), LoginActivity.class));
    }
}
