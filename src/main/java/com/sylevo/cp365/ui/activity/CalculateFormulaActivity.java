/*
 * Shows the calculation formula for one issue in an expandable list, with a header for the formula
 * name and content, one or two group rows for formulas A and B, and a footer for the lucky number.
 * onCreate reads the extras, initViews builds the views and adapter around shared lists, and
 * initComponent requests the data, whose callback fills the views and lists. The adapter reads the
 * same list objects the activity refills, so they must be changed in place.
 */
package com.sylevo.cp365.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.v1.guess.R;
import com.sylevo.cp365.ui.activity.LotteryListActivity;
import com.sylevo.cp365.caibodata.CalculationFormula;
import com.sylevo.cp365.error.ErrorConsumer;
import com.zentarex.common.util.CommonHelper;
import com.valrovo.corelib.util.ViewUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CalculateFormulaActivity extends BaseActivity {
    /**
     * Maps group position to child entries, key 0 to formulaNumbers and key 1 to historyNumbers;
     * the adapter reads this same instance.
     */
    SparseArray<List<CalculationFormula.NumberListEntity>> numberLists;
    TextView luckyNumberView;
    List<CalculationFormula.NumberListEntity> formulaNumbers;
    List<CalculationFormula.NumberListEntity> historyNumbers;
    FormulaAdapter adapter;
    TextView formulaNameView;
    TextView formulaContentView;
    /**
     * Read from the intent extras in onCreate, defaulting to an empty string, and passed with
     * productNum to the formula request.
     */
    String issue;

    String productNum;
    @BindView(R.id.expand_listview)
    ExpandableListView mListView;

    /**
     * The keys must match the ones onCreate reads; the type argument is stored under "productNum".
     */
    public static Intent createIntent(Context context, String issue, String type) {
        Intent intent = new Intent(context, CalculateFormulaActivity.class);
        Bundle b = new Bundle();
        b.putString("issue", issue);
        b.putString("productNum", type);
        intent.putExtras(b);
        return intent;
    }

    /**
     * The two blank entries stay in the list only until a successful response clears it; since
     * groupCount is still 0, the adapter shows no groups meanwhile.
     */
    private void initComponent() {
        formulaNumbers.add(new CalculationFormula.NumberListEntity());
        formulaNumbers.add(new CalculationFormula.NumberListEntity());

        numberLists.append(0, formulaNumbers);
        numberLists.append(1, historyNumbers);
        // The request is bound to the activity lifecycle. The success path fills the screen, and
        // errors go to the base error handling.
        CrazyApi.getCalculationFormula(productNum, issue).compose(bindToLifecycle()).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<CalculationFormula>() {
                    @Override
                    public void accept(CalculationFormula calculationFormula) {
                        // A null response leaves the list with no groups.
                        if (calculationFormula != null) {
                            formulaNameView.setText(calculationFormula.getFormula().getName());
                            formulaContentView.setText(calculationFormula.getFormula().getContent());
                            luckyNumberView.setText(commonHelper.toHtml("幸运号码:" + commonHelper.wrapFont("#D43C33", ViewUtils.spToPx(14), calculationFormula.getLucky_number())));

                            // Cleared and refilled rather than reassigned, because the adapter's
                            // groupData holds this same list object.
                            formulaNumbers.clear();
                            formulaNumbers.addAll(calculationFormula.getNumberList());
                            // One group when formula B is absent, two when present.
                            adapter.setGroupCount(calculationFormula.getFormula_B() == null ? 1 : 2);

                            // Without formula B, its title and content and the lottery id and name
                            // are passed as empty strings.
                            if (calculationFormula.getFormula_B() == null) {
                                adapter.setFormulaData(calculationFormula.getFormula_A().getContent(), "", calculationFormula.getFormula_A().getName(), "", "", "");
                            } else {
                                adapter.setFormulaData(calculationFormula.getFormula_A().getContent(), calculationFormula.getFormula_B().getContent(), calculationFormula.getFormula_A().getName(), calculationFormula.getFormula_B().getName(), calculationFormula.getLotteryId(), calculationFormula.getLotteryName());
                            }

                            // Needed after the bulk update, since the group count, formula texts
                            // and child list all changed without the adapter being told.
                            adapter.notifyDataSetChanged();
                        }

                    }
                }, new ErrorConsumer(this) {
                    @Override
                    public void accept(Throwable e) {
                        super.accept(e);
                    }
                });
    }

    private void initViews() {
        numberLists = new SparseArray<>();
        formulaNumbers = new ArrayList<>();
        historyNumbers = new ArrayList<>();

        numberLists.append(0, formulaNumbers);
        numberLists.append(1, historyNumbers);
        adapter = new FormulaAdapter(numberLists, this, commonHelper);

        // Inflated against the list for layout params but not attached; addHeaderView does the
        // attaching.
        View headerView = LayoutInflater.from(this).inflate(R.layout.header_calculateformula, mListView, false);
        formulaContentView = (TextView) headerView.findViewById(R.id.tv_calculate_formula);
        formulaNameView = (TextView) headerView.findViewById(R.id.tv_header_title);
        mListView.addHeaderView(headerView);

        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_calculateformula, mListView, false);
        luckyNumberView = (TextView) footerView.findViewById(R.id.tv_lucky_number);
        mListView.addFooterView(footerView);

        // Comes after both addHeaderView and addFooterView; older Android versions accept them
        // only before an adapter is set.
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculateformula);
        setTitle("计算公式");
        issue = getIntent().getExtras().getString("issue", "");
        productNum = getIntent().getExtras().getString("productNum", "");
        // initViews must run first: initComponent appends to the lists it creates, and its
        // callback writes to its views and adapter.
        initViews();
        initComponent();
    }

    /**
     * Group 0 is formula A with the number entries as children; group 1 is formula B with no
     * children and a link to the lottery list. Static, so it takes the context as a parameter
     * instead of reaching the activity.
     */
    static class FormulaAdapter extends BaseExpandableListAdapter {
        SparseArray<List<CalculationFormula.NumberListEntity>> groupData;
        Context context;
        String contentA = "";
        String contentB = "";
        String titleA = "";
        String titleB = "";
        String lotteryId = "";
        String lotteryName = "";

        /**
         * Starts at 0, so no groups render until the response sets a count.
         */
        int groupCount = 0;
        CommonHelper loader;


        public FormulaAdapter(SparseArray<List<CalculationFormula.NumberListEntity>> groupData, Context context, CommonHelper loader) {
            this.groupData = groupData;
            this.context = context;
            this.loader = loader;
        }

        public void setGroupCount(int count) {
            groupCount = count;
        }

        /**
         * Only stores the texts getGroupView renders; the caller must call notifyDataSetChanged
         * afterwards.
         */
        public void setFormulaData(String content, String contentB, String title, String titleB, String lotteryId, String name) {
            this.contentA = content;
            this.contentB = contentB;
            this.titleA = title;
            this.titleB = titleB;
            this.lotteryId = lotteryId;
            this.lotteryName = name;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groupData.get(groupPosition).get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Reuses convertView through a ChildViewHolder tag, so the view lookups run only when a
         * row is first inflated.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_calculate_child, parent, false);
                holder = new ChildViewHolder();

                holder.dateView = (TextView) convertView.findViewById(R.id.tv_date_code);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);

                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }

            // Child 0 is a fixed column-title row, which shifts the real entries down by one.
            if (childPosition == 0) {
                holder.dateView.setText("参与时间");
                holder.nameView.setText("用户");

            } else {
                // Undoes that shift: child 1 shows entry 0, child 3 shows entry 2.
                CalculationFormula.NumberListEntity number = groupData.get(groupPosition).get(childPosition - 1);
                String content = number.getCreateDate() + "=" + number.getNumber();
                SpannableStringBuilder builder = new SpannableStringBuilder(content);

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#D43C33"));
                // Colours only the part after "=": date "ab" and number "7" give "ab=7", and the
                // span runs from index 3 to 4, covering "7".
                builder.setSpan(colorSpan, (number.getCreateDate() + "=").length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.dateView.setText(builder);
                holder.nameView.setText(number.getNick_name());
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // One extra row for the title row, so five entries give six children; any other group
            // reports none, so formula B never shows child rows.
            return groupPosition == 0 ? groupData.get(groupPosition).size() + 1 : 0;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groupPosition;
        }

        @Override
        public int getGroupCount() {
            return groupCount;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Inflates a fresh view each call instead of reusing convertView, so a listener or
         * visibility set for one group cannot carry over to the other.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_expand_listview, parent, false);
            Animation rotateAnimation = null;
            rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate180);
            ImageView arrow = (ImageView) convertView.findViewById(R.id.img_jiantou);
            // Span tags become red font tags and newlines become <br>, because Html.fromHtml would
            // otherwise fold the line breaks into spaces; group 1 converts contentB the same way.
            if (groupPosition == 0) {
                ((TextView) convertView.findViewById(R.id.tv_calculate)).setText(Html.fromHtml(contentA.replace("<span>", "<font color='#D43C33'>").replace("</span>", "</font>").replace("\n", "<br>")));

                ((TextView) convertView.findViewById(R.id.tv_title)).setText(titleA);
                ((TextView) convertView.findViewById(R.id.tv_xiangqing)).setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.tv_xiangqing)).setText(isExpanded ? "收起" : "查看详情");
                // The arrow image and the hint text above both follow isExpanded.
                arrow.setBackgroundResource(isExpanded ? R.drawable.calculate_detail_up : R.drawable.calculate_detail);
                arrow.setVisibility(View.VISIBLE);

            } else if (groupPosition == 1) {
                ((TextView) convertView.findViewById(R.id.tv_calculate)).setText(Html.fromHtml(contentB.replace("<span>", "<font color='#D43C33'>").replace("</span>", "</font>").replace("\n", "<br>")));
                ((TextView) convertView.findViewById(R.id.tv_title)).setText(titleB);
                ((TextView) convertView.findViewById(R.id.tv_xiangqing)).setText("开奖查询");
                ((TextView) convertView.findViewById(R.id.tv_xiangqing)).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                context.startActivity(new Intent(context, LotteryListActivity.class));
                            }
                        });
                // INVISIBLE keeps the arrow's space in the row, unlike GONE.
                arrow.setVisibility(View.INVISIBLE);
            }

            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Entry rows cannot be selected.
            return false;
        }

        /**
         * Caches a child row's two text views; stored as the row's tag.
         */
        public static class ChildViewHolder {
            TextView dateView;
            TextView nameView;
        }


    }
}
