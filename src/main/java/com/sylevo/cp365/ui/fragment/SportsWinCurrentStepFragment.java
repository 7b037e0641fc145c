/*
 * Shows today's step count for the current user, a passed-in amount and, when a multiplier prop is
 * active, the multiplied step total. Step data is read from StepDao once the view exists and again
 * whenever setProps is called. EventBus step updates replace the count and the multiplied total
 * directly, without reading the store.
 */
package com.sylevo.cp365.ui.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.v1.guess.R;
import com.sylevo.caibo.databinding.FragmentStepwincurrentstepBinding;
import com.sylevo.cp365.caibodata.OtherStepInfo;
import com.sylevo.cp365.caibodata.Step;
import com.sylevo.cp365.model.IdNamePair;
import com.sylevo.cp365.provider.StepDao;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 运动球彩：目前步数
 */

public class SportsWinCurrentStepFragment extends BaseFragment {

    FragmentStepwincurrentstepBinding binding;

    /**
     * Maps props "2", "3" and "4" to that multiplier and its icon, then shows "props=total"; for
     * example, props "3" with 1200 steps shows "3=3600". Any other value hides the view.
     */
    private void updateMultiplierDisplay(int steps) {
        boolean isMultiplier = true;
        switch (props) {
            case "2":
                steps = steps * 2;
                binding.tvProps.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stepwin_double, 0, 0, 0);
                break;
            case "3":
                steps = steps * 3;
                binding.tvProps.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stepwin_triple, 0, 0, 0);
                break;
            case "4":
                steps = steps * 4;
                binding.tvProps.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_stepwin_fourtimes, 0, 0, 0);
                break;
            default:
                isMultiplier = false;
                break;
        }
        if (isMultiplier) {
            binding.tvProps.setVisibility(View.VISIBLE);
            binding.tvProps.setText(props + "=" + steps);
        } else binding.tvProps.setVisibility(View.GONE);
    }

    public static SportsWinCurrentStepFragment newInstance(String amount, String props) {
        Bundle args = new Bundle();
        args.putString("AMOUNT", amount);
        args.putString("PROPS", props);
        SportsWinCurrentStepFragment fragment = new SportsWinCurrentStepFragment();
        fragment.setArguments(args);
        return fragment;
    }

    String amount;
    /**
     * Defaults to "1", meaning no multiplier; onCreate overwrites it from the arguments.
     */
    String props = "1";

    private void refreshStepInfo() {
        // Today's date as yyyyMMdd, the key StepDao uses together with the user id.
        String text = new SimpleDateFormat("yyyyMMdd").format(new Date());

        Step step = StepDao.getInstance(getActivity()).queryStep(getUserId(), text);
        OtherStepInfo.DataEntity.HistroyRanklist currentStep;

        if (step != null) {
            DecimalFormat format = new DecimalFormat("0.00");

            // For 10000 steps: distance is 10000*170*0.45/100000 = 7.65, amountDze is 382.50, and
            // amountMoney is 7.65*60*1.036 = 475.524, shown as "475.52". dzScore is 382.5/9 =
            // 42.5, truncated to 42 and formatted "42.00". Only the step count is displayed.
            String distance = format.format(step.getNumber() * 170 * 0.45 / 100000.0);

            double distanceKm = Double.parseDouble(distance);

            String amountDze = format.format(50.0 * distanceKm);

            String amountMoney = format.format(distanceKm * 60.0 * 1.036);

            // 步数攒分策略

            String dzScore = format.format(Double.valueOf(Double.parseDouble(amountDze) / 9.0).intValue());

            currentStep = new OtherStepInfo.DataEntity.HistroyRanklist(text, String.valueOf(step.getNumber()), distance, amountMoney, true, dzScore);
        } else {
            // When there is no stored record for today, the screen shows zero steps.
            currentStep = new OtherStepInfo.DataEntity.HistroyRanklist(text, "0", "0", "0", true, "0");
        }

        binding.tvStepNum.setText(currentStep.getStepNum());
        binding.tvAmount.setText(amount + "");

        // steps is parsed from the same string just shown; an empty or "1" props value hides the
        // multiplier line.
        if (!TextUtils.isEmpty(currentStep.getStepNum())) {
            int steps = Integer.valueOf(currentStep.getStepNum());

            if (TextUtils.isEmpty(props) || "1".equals(props)) {
                binding.tvProps.setVisibility(View.GONE);
            } else {
                updateMultiplierDisplay(steps);
            }

        }
    }


    /**
     * Before onCreateView the binding is null, so the value is only stored and onViewCreated picks
     * it up.
     */
    public void setProps(String props) {
        this.props = props;
        if (binding != null) {
            refreshStepInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        amount = getArguments().getString("AMOUNT");
        // Bundle.getString with a default returns "1" when PROPS is missing or was stored as null.
        props = getArguments().getString("PROPS", "1");

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_stepwincurrentstep, container, false);
        return binding.getRoot();
    }


    /**
     * Delivered on the main thread because it writes views; the new step count arrives as the
     * pair's id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStepChange(IdNamePair step) {
        if (step != null) {
            binding.tvStepNum.setText("" + step.getId());
            updateMultiplierDisplay(step.getId());
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshStepInfo();
    }
}
