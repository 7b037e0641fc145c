/*
 * Personal-centre tab that shows the logged-in expert's avatar, nickname and balance, or a login
 * prompt, and routes taps to other screens. refreshView reads the account store to choose between
 * these two states. It runs from onActivityCreated, on each LoginStatusEvent, and from
 * ExpertHomeActivity when the expert info arrives. onAttach requires the host to implement
 * OnTabSwitchListener so that results for request 52 can move it to a tab. The balance request is
 * kept as a Disposable and cancelled whenever a new one starts or the view is destroyed.
 */
package com.valrovo.expert.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrovo.expert.R;
import com.pridavio.expert.recommend.app.view.CircleTransform;
import com.valrovo.expert.data.UserMoney;
import com.valrovo.expert.event.LoginStatusEvent;
import com.valrovo.expert.helper.ExpertHelper;
import com.valrovo.expert.network.ErrorToastConsumer;
import com.valrovo.expert.ui.activity.BannerH5Activity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

public class  MineFragment extends BaseFragment implements View.OnClickListener{

    private TextView nicknameText,logoutText,titleText,balanceText;
    private ImageView avatarImage;
    /**
     * Holds the balance request in flight, or null after the view is destroyed.
     */
    private Disposable balanceDisposable;
    private LinearLayout personalLayout,balanceLayout,rechargeNextLayout, alreadyBuyLayout,problemLayout,loginLayout,miracleOrderLayout;

    public static MineFragment newInstance() {
        Bundle args = new Bundle();
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initViews(View view) {
        titleText = (TextView)view.findViewById(R.id.expert_center_title_tv);
        titleText.setText("个人中心");
        view.findViewById(R.id.expert_center_title_return).setOnClickListener(this);
        //该包名下不显示title的返回图标
        if(getString(R.string.str_packageName_know).equals(getActivity().getPackageName())){
            view.findViewById(R.id.expert_center_title_return).setVisibility(View.GONE);
        }
        rechargeNextLayout = (LinearLayout) view.findViewById(R.id.iv_fr_mine_recharge_next);
        balanceLayout = (LinearLayout) view.findViewById(R.id.iv_fr_mine_balance);
        personalLayout = (LinearLayout) view.findViewById(R.id.fr_mine_personal);
        alreadyBuyLayout = (LinearLayout) view.findViewById(R.id.iv_fr_mine_already_buy_next);
        miracleOrderLayout=(LinearLayout) view.findViewById(R.id.mine_miracle_order_layout);
        problemLayout = (LinearLayout) view.findViewById(R.id.iv_fr_mine_problem_next);
        logoutText = (TextView) view.findViewById(R.id.fr_mine_logout_tv);
        loginLayout = (LinearLayout) view.findViewById(R.id.mine_login_layout);
        nicknameText = (TextView) view.findViewById(R.id.user_name);
        avatarImage = (ImageView) view.findViewById(R.id.iv_user_head);
        balanceText = (TextView) view.findViewById(R.id.fr_mine_balance_tv);
        rechargeNextLayout.setOnClickListener(this);
        balanceLayout.setOnClickListener(this);
        personalLayout.setOnClickListener(this);
        alreadyBuyLayout.setOnClickListener(this);
        miracleOrderLayout.setOnClickListener(this);

        problemLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        loginLayout.setOnClickListener(this);

    }

    /**
     * Any earlier request is disposed first, so a late reply cannot overwrite a newer one. For
     * example, two quick refreshView calls leave only the second request subscribed.
     */
    private void loadBalance(String username) {
        if (balanceDisposable != null) {
            balanceDisposable.dispose();
        }
        balanceDisposable = expertApi.getUserMoney("expertService,getLoginUserInfo", username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserMoney>() {
                    @Override
                    public void accept(UserMoney userMoney) throws Exception {
                        // Code "0000" writes the balance and "9999" shows the description as a
                        // toast. Other codes leave the text unchanged. Putting the constant first
                        // means a null code simply matches neither branch.
                        if("0000".equals(userMoney.getResultCode())) {
                            balanceText.setText("当前余额：" + userMoney.getResult().getUserValidFee() + " 元");
                        }else if("9999".equals(userMoney.getResultCode())){
                            showToast(userMoney.getResultDesc());
                        }
                    }
                }, new ErrorToastConsumer(getActivity()));
    }

    /**
     * The fields used here are set in initViews, which runs in onViewCreated. This is why the host
     * checks getView before calling this method.
     */
    public void refreshView(){
        if (accountProvider.hasAccount()) {
            rechargeNextLayout.setVisibility(View.GONE);
            balanceLayout.setVisibility(View.VISIBLE);
            if(getString(R.string.str_packageName_know).equals(getActivity().getPackageName())){
                logoutText.setVisibility(View.VISIBLE);
            }else{
            logoutText.setVisibility(View.GONE);
            }
            // The avatar is loaded with a placeholder, a circular crop, and full disk caching of
            // both source and result.
            Glide.with(getActivity()).load(accountProvider.getAccount().headPortrait).placeholder(R.drawable.user_img_bg).crossFade()
                    .transform(new CircleTransform(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(avatarImage);
            nicknameText.setText(accountProvider.getAccount().expertsNickName);
            // The balance is requested with the stored expertsName, not with the nickname.
            loadBalance(accountProvider.getAccount().expertsName);
        } else {
            // In the logged-out state, the recharge row replaces the balance row and the avatar
            // resets to the placeholder.
            rechargeNextLayout.setVisibility(View.VISIBLE);
            balanceLayout.setVisibility(View.GONE);
            logoutText.setVisibility(View.GONE);
            nicknameText.setText("点击登录");
            avatarImage.setImageResource(R.drawable.user_img_bg);

        }

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity = getActivity();
        // Only RESULT_OK with code 52 is handled. Missing group1 and group2 extras default to 0,
        // which selects the first page and the first sub-tab.
        if (resultCode == activity.RESULT_OK) {
            switch (requestCode) {
                case 52:
                    int group1 = data.getIntExtra("group1", 0);
                    int group2 = data.getIntExtra("group2", 0);
                    // The listener is null after onDetach, so a late result is dropped.
                    if (listener != null) {
                        listener.switchTab(group1, group2);
                    }
                    break;
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that does not implement the interface throws at once, instead of
        // failing later in onActivityResult.
        if (context instanceof OnTabSwitchListener) {
            listener = (OnTabSwitchListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // When logged out, every tap opens login. A tap on the return icon then also finishes the
        // activity, because the check below runs in both states.
        if (accountProvider.hasAccount()) {
            if (R.id.iv_fr_mine_balance == vId) {
                // Target activities are loaded by class name at runtime. If the class is absent,
                // the exception is caught and printed, and nothing opens.
                try {
                    startActivity(new Intent(getActivity(), Class.forName("com.sylevo.cp365.ui.activity.RechargeActivity")));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (R.id.fr_mine_personal == vId) {
                try {
                    Intent intent = new Intent(getActivity(), Class.forName("com.sylevo.caibo.activity.ExpertNeedidentifyActivity"));
                    Bundle bd = new Bundle();
                    bd.putByte("FROMTYPE", (byte) 66);
                    intent.putExtras(bd);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }

            } else if (R.id.iv_fr_mine_already_buy_next == vId) {
                // 暂无操作
            } else if (R.id.mine_miracle_order_layout == vId) {
                // 暂无操作
            } else if (R.id.iv_fr_mine_problem_next == vId) {
                startActivity(BannerH5Activity.newIntent(getActivity(), "http://www.help.example/xieyi/sdcjwt.shtml", "常见问题"));
            } else if (R.id.fr_mine_logout_tv == vId) {
                try {
                    startActivity(new Intent(getActivity(), Class.forName("com.sylevo.caibo.activity.ExitYingCaiActivity")));
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }


            }
        } else {
            //未登录
            ExpertHelper.openLoginActivity(getActivity());
        }
        // The return check runs after the login branch whatever the login state, because the
        // return id matches none of the logged-in cases.
        if (vId == R.id.expert_center_title_return) {
            getActivity().finish();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shendan_fragment_mine, container, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener means a result handled after detach cannot reach the old activity.
        listener = null;
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops a late reply from touching balanceText after its view is gone.
        // Setting the field to null stops loadBalance from disposing it a second time.
        if (balanceDisposable != null) {
            balanceDisposable.dispose();
            balanceDisposable = null;
        }
        super.onDestroyView();
    }

    @Subscribe
    public void onEvent(LoginStatusEvent event) {
        refreshView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    /**
     * Set in onAttach and cleared in onDetach.
     */
    private OnTabSwitchListener listener;

    public interface OnTabSwitchListener {
        void switchTab(int group1, int group2);
    }

}
