/*
 * Shows a grid of experts the user may follow, split into two categories picked by radio buttons:
 * class code 001 for the betting list and 002 for the numbers list. Each category has its own
 * list, page counter and ExpertAdapter, and each adapter holds the very list object that its
 * loader clears and refills, so a reply updates the grid in place. Follow and unfollow clicks go
 * from the adapter through an ExpertCheckListener into addFocus or cancelFocus, which post to the
 * server and, on result code 0000, mark or unmark grid positions in the adapter of the category
 * that was checked when the request began. One requestPending flag is shared by both requests, so
 * only one follow change is in flight at a time.
 */
package com.pridavio.expert.recommend.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.pridavio.expert.recommend.app.R;
import com.pridavio.expert.recommend.app.base.BaseActivity;
import com.pridavio.expert.recommend.app.util.ApiCallback;
import com.pridavio.expert.recommend.app.helper.ToastUtil;
import com.pridavio.expert.recommend.app.helper.UserInfoHelper;
import com.pridavio.expert.recommend.app.listener.ExpertCheckListener;
import com.pridavio.expert.recommend.app.model.BaseResult;
import com.pridavio.expert.recommend.app.model.MoreAttentionBean;
import com.pridavio.expert.recommend.app.model.MoreAttentionBean.ExpertInfo;
import com.pridavio.expert.recommend.app.model.UserBaseInfo.UserInfo;
import com.pridavio.expert.recommend.app.view.CircleTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多关注
 */
public class MoreAttentionActivity extends BaseActivity {
    private TextView changeTextView,followAllView,titleView;
    private GridView gridView;
    private String userName;
    /**
     * Created in initData and never reassigned; the adapters keep these same list objects, so they
     * must be refilled with clear and addAll rather than replaced.
     */
    private List<ExpertInfo> bettingExperts,numbersExperts;
    private ExpertAdapter bettingAdapter,numbersAdapter;
    private RadioButton bettingRadio,numbersRadio;
    private ExpertCheckListener bettingListener,numbersListener;
    /**
     * Pages start at 1, only grow with each tap on the change view, and are sent to the server as
     * strings.
     */
    private int bettingPage = 1;
    private int numbersPage = 1;
    /**
     * Nine rows per page matches the nine fixed positions, 0 to 8, that follow-all marks.
     */
    private String bettingPageSize = "9";
    private String numbersPageSize = "9";
    private RadioGroup specialistGroup;
    /**
     * Shared by addFocus and cancelFocus; while it is true any further follow or unfollow click is
     * dropped, not queued.
     */
    private boolean requestPending = false;
    //关注类别,为1时默认显示选号
    private int attentionType = 0;

    public static Intent createIntent(Context context, String userName) {
        Intent intent = new Intent(context, MoreAttentionActivity.class);
        Bundle args = new Bundle();
        args.putString("userName",userName);
        intent.putExtras(args);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_attention;
    }

    @Override
    protected void initViews() {
        // userName is the current user sent with every follow, unfollow and betting query; it
        // stays null when the intent carries no extras.
        Intent intent = getIntent();
        Bundle args = intent.getExtras();
        if(args != null) {
            userName = args.getString("userName");
        }
        changeTextView = (TextView) findViewById(R.id.tv_change);
        followAllView = (TextView) findViewById(R.id.tv_follow_all);
        gridView = (GridView) findViewById(R.id.gv_smg);
        titleView = (TextView) findViewById(R.id.title_name_tv);
        specialistGroup = (RadioGroup) findViewById(R.id.specialist_customize_radiogroup);
        bettingRadio = (RadioButton) findViewById(R.id.specialist_customize_rb_betting);
        numbersRadio = (RadioButton) findViewById(R.id.specialist_customize_rb_numbers);
    }

    @Override
    protected void initData() {

        titleView.setText(R.string.str_more_focus);
        setupBackButton();
        Intent intent = getIntent();
        // createIntent does not add attention_type, so a caller wanting the numbers list first
        // must put it in itself; initListeners later reads the checked radio to choose the first
        // adapter.
        if(intent.hasExtra("attention_type")) {
            attentionType = intent.getIntExtra("attention_type",0);
            if(attentionType == 1) {
                numbersRadio.setChecked(true);
            }
        }
        this.bettingExperts = new ArrayList<>();
        this.numbersExperts = new ArrayList<>();
    }

    @Override
    protected void initListeners() {
        // Each listener maps a grid position to an expert in its own list; isChecked true means
        // the button already shows followed, so the click unfollows, otherwise it follows that one
        // expert.
        bettingListener = new ExpertCheckListener() {
            @Override
            public void onFollowClick(int position, boolean isChecked) {
                ExpertInfo expertInfo = MoreAttentionActivity.this.bettingExperts.get(position);
                if(isChecked) {
                    MoreAttentionActivity.this.cancelFocus(expertInfo.getEXPERTS_NAME(), position);
                }else {
                    MoreAttentionActivity.this.addFocus(expertInfo.getEXPERTS_NAME(), new int[]{position});
                }
            }
        };

        numbersListener = new ExpertCheckListener() {
            @Override
            public void onFollowClick(int position, boolean isChecked) {
                ExpertInfo expertInfo = numbersExperts.get(position);
                if(isChecked) {
                    MoreAttentionActivity.this.cancelFocus(expertInfo.getEXPERTS_NAME(), position);
                }else {
                    MoreAttentionActivity.this.addFocus(expertInfo.getEXPERTS_NAME(),new int[]{position});
                }
            }
        };

        // Requests the next page of the visible category and clears its selection straight away,
        // before the new page arrives, because selected positions refer to rows of the old page.
        changeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//加载更多
                if(bettingRadio.isChecked()) {
                    bettingPage++;
                    loadBettingExperts(String.valueOf(bettingPage));
                    bettingAdapter.clearSelection();
                }else {
                    numbersPage++;
                    loadNumbersExperts(String.valueOf(numbersPage));
                    numbersAdapter.clearSelection();
                }
            }
        });

        followAllView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//一键关注
                // Joins every name of the visible category with commas, so experts A, B and C are
                // sent as "A,B,C", and on success marks positions 0 to 8, the size of a full page.
                if(bettingRadio.isChecked()) {
                    StringBuffer sb = new StringBuffer();
                    for(int i = 0;i < bettingExperts.size();i++) {
                        if(i != bettingExperts.size() - 1) {
                            sb.append(bettingExperts.get(i).getEXPERTS_NAME()).append(",");
                        }else {
                            sb.append(bettingExperts.get(i).getEXPERTS_NAME());
                        }
                    }
                    addFocus(sb.toString(), new int[]{0,1,2,3,4,5,6,7,8});
                }else {
                    StringBuffer sb = new StringBuffer();
                    for(int i = 0;i < numbersExperts.size();i++) {
                        if(i != numbersExperts.size() - 1) {
                            sb.append(numbersExperts.get(i).getEXPERTS_NAME()).append(",");
                        }else {
                            sb.append(numbersExperts.get(i).getEXPERTS_NAME());
                        }
                    }
                    addFocus(sb.toString(), new int[]{0,1,2,3,4,5,6,7,8});
                }
            }
        });
        //初始化适配器
        bettingAdapter = new ExpertAdapter(bettingExperts,bettingListener);
        numbersAdapter = new ExpertAdapter(numbersExperts,numbersListener);
        // The grid shown first follows the checked radio. The betting list is loaded at start and
        // the numbers list the first time its grid is shown; otherwise switching radios only
        // swaps the adapter.
        if(numbersRadio.isChecked()) {
            gridView.setAdapter(numbersAdapter);
            loadNumbersExperts(String.valueOf(numbersPage));
        }else {
            gridView.setAdapter(bettingAdapter);
        }
        loadBettingExperts(String.valueOf(bettingPage));
        setupRadioListener();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Replaces the betting list with the requested page only on code 0000; a null body or another
     * code leaves list and grid unchanged, and a failure only hides the loading view and shows a
     * toast.
     */
    private void loadBettingExperts(String curPage) {
        showLoading();
        Map<String,Object> params = new HashMap<>();
        params.put("expertsName",userName);
        params.put("expertClassCode","001");//001:竞彩 002:选号
        params.put("curPage",curPage);
        params.put("pageSize",bettingPageSize);
        httpHelper.postRequest("zjtjIndexService,getMyMoreFocusExperts",
                params, new ApiCallback<MoreAttentionBean>() {
            @Override
            public void onFailed() {
                hideLoading();
                ToastUtil.show(context,R.string.str_toast_not_internet);
            }

            @Override
            public void onSuccess(MoreAttentionBean data) {
                hideLoading();
                if(data != null && data.getResultCode().equals("0000")) {
                    MoreAttentionActivity.this.bettingExperts.clear();
                    MoreAttentionActivity.this.bettingExperts.addAll(data.getResult().getData());
                    bettingAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Same query with class code 002 but without the loading view; on code 0000 the numbers list
     * is replaced by the page.
     */
    private void loadNumbersExperts(String curPage) {
        Map<String,Object> params = new HashMap<>();
        UserInfo userInfo = UserInfoHelper.getUserInfo(context);
        // Unlike the betting query, this one uses the stored expert name; with no stored user
        // (the screen opened outside the expert home) it falls back to the intent's userName.
        params.put("expertsName",userInfo != null ? userInfo.getExpertsname() : userName);
        params.put("expertClassCode","002");//001:竞彩 002:选号
        params.put("curPage",curPage);
        params.put("pageSize",numbersPageSize);
        httpHelper.postRequest("zjtjIndexService,getMyMoreFocusExperts",
                params, new ApiCallback<MoreAttentionBean>() {
                    @Override
                    public void onFailed() {
                        ToastUtil.show(context, R.string.str_toast_not_internet);
                    }

                    @Override
                    public void onSuccess(MoreAttentionBean data) {
                        if (data != null && data.getResultCode().equals("0000")) {
                            MoreAttentionActivity.this.numbersExperts.clear();
                            MoreAttentionActivity.this.numbersExperts.addAll(data.getResult().getData());
                            numbersAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * 选择radio时切换展示的类别
     */
    private void setupRadioListener(){
        // Switching only swaps the adapter, so each category keeps its page and selection; the
        // numbers list is fetched whenever it is still empty when its radio is checked.
        this.specialistGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.specialist_customize_rb_betting) {
                    gridView.setAdapter(bettingAdapter);
                }else if(checkedId == R.id.specialist_customize_rb_numbers) {
                    gridView.setAdapter(numbersAdapter);
                    if(numbersExperts.isEmpty()) {
                        loadNumbersExperts(String.valueOf(numbersPage));
                    }
                }
            }
        });
    }

    private void setupBackButton() {
        findViewById(R.id.title_return_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 展示的grid中的item
     */
    class ExpertAdapter extends BaseAdapter {

        /**
         * Kept as the row's tag so a recycled row reuses its views without another findViewById.
         */
        class ViewHolder {
            ImageView avatarView;
            TextView nameView;
            ImageView vipBadge;
            TextView followButton;
        }

        private ExpertCheckListener checkListener;
        /**
         * Holds grid positions, not experts, marked as followed in this screen; nothing from the
         * server fills it, so rows show as not followed until a follow succeeds here.
         */
        private List<Integer> selectedPositions;
        private LayoutInflater inflater;
        private List<ExpertInfo> experts;

        public ExpertAdapter(List<ExpertInfo> experts,ExpertCheckListener checkListener) {
            selectedPositions = new ArrayList<>();
            inflater = LayoutInflater.from(MoreAttentionActivity.this);
            this.checkListener = checkListener;
            this.experts = experts;
        }

        /**
         * Called when a new page is requested, since kept positions would otherwise point at
         * different experts.
         */
        public void clearSelection(){
            selectedPositions.clear();
        }
        
        /**
         * indexOf finds where the position is stored and remove(int) then deletes by that index;
         * passing the position itself to remove(int) would delete the wrong entry. A position not
         * stored is ignored.
         */
        public void deselect(int position) {
            int pos = selectedPositions.indexOf(position);
            if(pos < 0 || pos > selectedPositions.size() - 1) {
                return;
            }
            selectedPositions.remove(pos);
            notifyDataSetChanged();
        }
        
        /**
         * 选中
         * @param position 选中的下标
         */
        public void select(int position[]){
            // Positions already selected are not added again.
            for (int pos : position) {
                if(!this.selectedPositions.contains(pos)) {
                    this.selectedPositions.add(pos);
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return experts.size();
        }

        @Override
        public Object getItem(int position) {
            return experts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled, so every bind resets button style, click listener, badge and avatar;
         * skipping any of them would show state left over from another row.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            if(convertView == null) {
                convertView = inflater.inflate(R.layout.item_more_attention_expert,parent,false);
                viewHolder = new ViewHolder();
                viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_expert_head);
                viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_expert_name);
                viewHolder.followButton = (TextView) convertView.findViewById(R.id.tv_follow_expert);
                viewHolder.vipBadge = (ImageView) convertView.findViewById(R.id.iv_vip);

                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //选中时，当前关注按钮颜色改变
            if(selectedPositions.contains(position)) {
                viewHolder.followButton.setTextColor(getResources().getColor(R.color.color_tv_white));
                viewHolder.followButton.setBackgroundResource(R.drawable.icon_bg_attention_selected);
                viewHolder.followButton.setText(R.string.str_have_focus);
            }else {
                viewHolder.followButton.setTextColor(getResources().getColor(R.color.color_text_blue));
                viewHolder.followButton.setBackgroundResource(R.drawable.icon_bg_attention_unselected);
                viewHolder.followButton.setText(R.string.str_add_focus);
            }
            // Set anew on each bind to capture this row's position; it checks the selection at
            // click time, so a follow made after binding is seen.
            viewHolder.followButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(selectedPositions.contains(position)) {//已关注
                        checkListener.onFollowClick(position,true);
                    }else {//未关注
                        checkListener.onFollowClick(position,false);
                    }
                }
            });
            // "0".equals keeps a null source from throwing; null and any other value hide the
            // badge.
            final ExpertInfo expertInfo = experts.get(position);
            //source为0时显示vip图标
            if("0".equals(expertInfo.getSOURCE())) {
                viewHolder.vipBadge.setVisibility(View.VISIBLE);
            }else {
                viewHolder.vipBadge.setVisibility(View.GONE);
            }
            viewHolder.nameView.setText(expertInfo.getEXPERTS_NICK_NAME());
            //设置图片
            if(!TextUtils.isEmpty(expertInfo.getHEAD_PORTRAIT())) {
                Glide.with(context)
                        .load(expertInfo.getHEAD_PORTRAIT())
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleTransform(context)})
                        .crossFade()
                        .placeholder(R.drawable.user_img_bg)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(viewHolder.avatarView);
            }else {
                // Clearing cancels any Glide load still pending for this recycled view, so it
                // cannot replace the placeholder with another expert's picture.
                Glide.clear(viewHolder.avatarView);
                viewHolder.avatarView.setImageResource(R.drawable.user_img_bg);
            }
            
            return convertView;
        }
    }

    /**
     * 返回键监听,返回RESULT_OK
     */
    @Override
    public void onBackPressed() {
        // Sets RESULT_OK on every back press, whether or not anything was followed.
        setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * 取消关注
     * @param targetName 要取消关注的专家姓名
     * @param position 取消关注按钮的下标
     */
    private void cancelFocus(String targetName, final int position) {
        if(!requestPending) {
            requestPending = true;
            // The category is read when the request starts, so if the radio changes before the
            // reply, the adapter that issued the request is still the one updated.
            final boolean forBetting = bettingRadio.isChecked();
            Map<String,Object> params = new HashMap<>();
            params.put("expertName",targetName);//被关注者用户id
            if(bettingRadio.isChecked()) {
                params.put("expertClassCode","001");//001:竞彩 002:选号
            }else {
                params.put("expertClassCode","002");
            }
            params.put("userName",userName);//当前用户id
            httpHelper.postRequest("zjtjIndexService,cancelFocusExpert",
                    params, new ApiCallback<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult data) {
                            if(data != null && data.getResultCode().equals("0000")) {
                                ToastUtil.show(MoreAttentionActivity.this,
                                        getResources().getString(R.string.str_cancel_focus));
                                if(forBetting) {
                                    bettingAdapter.deselect(position);
                                }else {
                                    numbersAdapter.deselect(position);
                                }
                            }
                            // Cleared on every reply, including codes other than 0000, so a
                            // rejected request does not block later clicks.
                            requestPending = false;
                        }

                        @Override
                        public void onFailed() {
                            // Without this the flag would stay set after a failure and every later
                            // follow button would do nothing.
                            requestPending = false;
                        }
                    });
        }
    }

   /**
    * 添加关注此处添加多个同时关注
    * @param expertNames 要关注的专家姓名，以逗号分隔的字符串
    * @param position 键入关注按钮的下标
    */
   private void addFocus(String expertNames, final int position[]) {
       
       if(!requestPending) {
           requestPending = true;
           final boolean forBetting = bettingRadio.isChecked();
           Map<String,Object> params = new HashMap<>();
           // Holds one name for a single click or the comma-joined list from follow-all; the same
           // server call serves both.
           params.put("expertName",expertNames);//被关注者用户id
           if(bettingRadio.isChecked()) {
        	   params.put("expertClassCode","001");//001:竞彩 002:选号
           }else {
               params.put("expertClassCode","002");
           }
           
           params.put("userName",userName);//当前用户id
           httpHelper.postRequest("zjtjIndexService,focusExpert",
                   params, new ApiCallback<BaseResult>() {
                       @Override
                       public void onSuccess(BaseResult data) {
                           if(data != null && data.getResultCode().equals("0000")) {
                               ToastUtil.show(MoreAttentionActivity.this,
                                       getResources().getString(R.string.str_focus_success));
                               if(forBetting) {
                                   // The array holds one position for a single click, or 0 to 8
                                   // for follow-all.
                                   bettingAdapter.select(position);
                               }else {
                                   numbersAdapter.select(position);
                               }
                           }
                           requestPending = false;
                       }

                       @Override
                       public void onFailed() {
                           requestPending = false;
                       }
                   });
       }
   }
}
