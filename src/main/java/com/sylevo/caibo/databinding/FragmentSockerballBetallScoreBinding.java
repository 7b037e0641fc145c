/*
 * Binds a layout of seven near-identical rows inside a HorizontalScrollView root, each row holding
 * a RelativeLayout container, a background image, count, odd and my-count texts, a name text, a
 * LiveHorseView and a fengpan image. The static table assigns every row eight consecutive slots,
 * mapBindings fills a 57-slot array, and the constructor casts each slot into a public field. The
 * layout declares no variables, so the remaining overrides only set and clear one dirty flag.
 */
package com.sylevo.caibo.databinding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.suixinbo.customviews.LiveHorseView;

public class FragmentSockerballBetallScoreBinding extends android.databinding.ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Per-row fields follow one prefix pattern, one to seven, with the suffixes Bg, Count,
     * Fengpan, MyCount, Name and Odd.
     */
    public final ImageView fiveBg;
    public final TextView fiveCount;
    public final ImageView fiveFengpan;
    public final TextView fiveMyCount;
    public final TextView fiveName;
    public final TextView fiveOdd;
    public final ImageView fourBg;
    public final TextView fourCount;
    public final ImageView fourFengpan;
    public final TextView fourMyCount;
    public final TextView fourName;
    public final TextView fourOdd;
    /**
     * One LiveHorseView per row, in slots 7, 15, 23, 31, 39, 47 and 55, which is 8n-1 for row n.
     */
    public final LiveHorseView liveHorseViewFive;
    public final LiveHorseView liveHorseViewFour;
    public final LiveHorseView liveHorseViewOne;
    public final LiveHorseView liveHorseViewSeven;
    public final LiveHorseView liveHorseViewSix;
    public final LiveHorseView liveHorseViewThree;
    public final LiveHorseView liveHorseViewTwo;
    private long mDirtyFlags;
    public final ImageView oneBg;
    public final TextView oneCount;
    public final ImageView oneFengpan;
    public final TextView oneMyCount;
    public final TextView oneOdd;
    /**
     * Row one has oneScore in the place the other rows give to a Name field, and there is no
     * oneName.
     */
    public final TextView oneScore;
    /**
     * Row containers sit in slots 1, 9, 17, 25, 33, 41 and 49, which is 8(n-1)+1 for row n.
     */
    public final RelativeLayout rlFive;
    public final RelativeLayout rlFour;
    public final RelativeLayout rlOne;
    public final RelativeLayout rlSeven;
    public final RelativeLayout rlSix;
    public final RelativeLayout rlThree;
    public final RelativeLayout rlTwo;
    /**
     * Unlike the other bindings, the root view is public here.
     */
    public final HorizontalScrollView rootScrollView;
    public final ImageView sevenBg;
    public final TextView sevenCount;
    public final ImageView sevenFengpan;
    public final TextView sevenMyCount;
    public final TextView sevenName;
    public final TextView sevenOdd;
    public final ImageView sixBg;
    public final TextView sixCount;
    public final ImageView sixFengpan;
    public final TextView sixMyCount;
    public final TextView sixName;
    public final TextView sixOdd;
    public final ImageView threeBg;
    public final TextView threeCount;
    public final ImageView threeFengpan;
    public final TextView threeMyCount;
    public final TextView threeName;
    public final TextView threeOdd;
    public final ImageView twoBg;
    public final TextView twoCount;
    public final ImageView twoFengpan;
    public final TextView twoMyCount;
    public final TextView twoName;
    public final TextView twoOdd;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Row n occupies slots 8(n-1)+1 to 8n in this order: container, bg, my-count, name, odd,
        // count, LiveHorseView, fengpan. For row five, 8*4+1 = 33 and 8*5 = 40, matching rl_five
        // at 33 through five_fengpan at 40.
        sViewsWithIds.put(R.id.sockerballbetallscore_rl_one, 1);
        sViewsWithIds.put(R.id.onebg, 2);
        sViewsWithIds.put(R.id.sockerballbetallscore_one_mycount, 3);
        // Row one puts sockerballbetallscore_one in the name slot, 4, and the constructor reads it
        // into oneScore.
        sViewsWithIds.put(R.id.sockerballbetallscore_one, 4);
        sViewsWithIds.put(R.id.sockerballbetallscore_oneodd, 5);
        sViewsWithIds.put(R.id.sockerballbetallscore_onecount, 6);
        sViewsWithIds.put(R.id.livehorseview_one, 7);
        sViewsWithIds.put(R.id.one_fengpan, 8);
        sViewsWithIds.put(R.id.sockerballbetallscore_rl_two, 9);
        sViewsWithIds.put(R.id.twobg, 10);
        sViewsWithIds.put(R.id.sockerballbetallscore_two_mycount, 11);
        sViewsWithIds.put(R.id.sockerballbetallscore_twoname, 12);
        sViewsWithIds.put(R.id.sockerballbetallscore_twoodd, 13);
        sViewsWithIds.put(R.id.sockerballbetallscore_twocount, 14);
        sViewsWithIds.put(R.id.livehorseview_two, 15);
        sViewsWithIds.put(R.id.two_fengpan, 16);
        sViewsWithIds.put(R.id.sockerballbetallscore_rl_three, 17);
        sViewsWithIds.put(R.id.threebg, 18);
        sViewsWithIds.put(R.id.sockerballbetallscore_three_mycount, 19);
        sViewsWithIds.put(R.id.sockerballbetallscore_threename, 20);
        sViewsWithIds.put(R.id.sockerballbetallscore_threeodd, 21);
        sViewsWithIds.put(R.id.sockerballbetallscore_threecount, 22);
        sViewsWithIds.put(R.id.livehorseview_three, 23);
        sViewsWithIds.put(R.id.three_fengpan, 24);
        sViewsWithIds.put(R.id.sockerballbetallscore_rl_four, 25);
        sViewsWithIds.put(R.id.fourbg, 26);
        sViewsWithIds.put(R.id.sockerballbetallscore_four_mycount, 27);
        sViewsWithIds.put(R.id.sockerballbetallscore_fourname, 28);
        sViewsWithIds.put(R.id.sockerballbetallscore_fourodd, 29);
        sViewsWithIds.put(R.id.sockerballbetallscore_fourcount, 30);
        sViewsWithIds.put(R.id.livehorseview_four, 31);
        sViewsWithIds.put(R.id.four_fengpan, 32);
        sViewsWithIds.put(R.id.sockerballbetallscore_rl_five, 33);
        sViewsWithIds.put(R.id.fivebg, 34);
        sViewsWithIds.put(R.id.sockerballbetallscore_five_mycount, 35);
        sViewsWithIds.put(R.id.sockerballbetallscore_fivename, 36);
        sViewsWithIds.put(R.id.sockerballbetallscore_fiveodd, 37);
        sViewsWithIds.put(R.id.sockerballbetallscore_fivecount, 38);
        sViewsWithIds.put(R.id.livehorseview_five, 39);
        sViewsWithIds.put(R.id.five_fengpan, 40);
        sViewsWithIds.put(R.id.sockerballbetallscore_rl_six, 41);
        sViewsWithIds.put(R.id.sixbg, 42);
        sViewsWithIds.put(R.id.sockerballbetallscore_six_mycount, 43);
        sViewsWithIds.put(R.id.sockerballbetallscore_sixname, 44);
        sViewsWithIds.put(R.id.sockerballbetallscore_sixodd, 45);
        sViewsWithIds.put(R.id.sockerballbetallscore_sixcount, 46);
        sViewsWithIds.put(R.id.livehorseview_six, 47);
        sViewsWithIds.put(R.id.six_fengpan, 48);
        sViewsWithIds.put(R.id.sockerballbetallscore_rl_seven, 49);
        sViewsWithIds.put(R.id.sevenbg, 50);
        sViewsWithIds.put(R.id.sockerballbetallscore_seven_mycount, 51);
        sViewsWithIds.put(R.id.sockerballbetallscore_sevenname, 52);
        sViewsWithIds.put(R.id.sockerballbetallscore_sevenodd, 53);
        sViewsWithIds.put(R.id.sockerballbetallscore_sevencount, 54);
        sViewsWithIds.put(R.id.livehorseview_seven, 55);
        // seven_fengpan takes the last slot, 56, so the array needs 57 entries.
        sViewsWithIds.put(R.id.seven_fengpan, 56);
    }

    public FragmentSockerballBetallScoreBinding(android.databinding.DataBindingComponent component, View view) {
        super(component, view, 0);
        this.mDirtyFlags = -1;
        // 57 = 1 root slot + 7 rows × 8 views.
        Object[] bindings = mapBindings(component, view, 57, sIncludes, sViewsWithIds);
        this.rootScrollView = (HorizontalScrollView) bindings[0];
        // Clears the root tag that bind checked; setRootTag at the end links the root view to this
        // binding.
        this.rootScrollView.setTag(null);
        // Assignments run in field-name order, not slot order, so each index must be checked
        // against the table. For example, fiveCount reads 38, where
        // sockerballbetallscore_fivecount was put, and a wrong index would throw
        // ClassCastException or attach the wrong view.
        this.fiveBg = (ImageView) bindings[34];
        this.fiveCount = (TextView) bindings[38];
        this.fiveFengpan = (ImageView) bindings[40];
        this.fiveMyCount = (TextView) bindings[35];
        this.fiveName = (TextView) bindings[36];
        this.fiveOdd = (TextView) bindings[37];
        this.fourBg = (ImageView) bindings[26];
        this.fourCount = (TextView) bindings[30];
        this.fourFengpan = (ImageView) bindings[32];
        this.fourMyCount = (TextView) bindings[27];
        this.fourName = (TextView) bindings[28];
        this.fourOdd = (TextView) bindings[29];
        this.liveHorseViewFive = (LiveHorseView) bindings[39];
        this.liveHorseViewFour = (LiveHorseView) bindings[31];
        this.liveHorseViewOne = (LiveHorseView) bindings[7];
        this.liveHorseViewSeven = (LiveHorseView) bindings[55];
        this.liveHorseViewSix = (LiveHorseView) bindings[47];
        this.liveHorseViewThree = (LiveHorseView) bindings[23];
        this.liveHorseViewTwo = (LiveHorseView) bindings[15];
        // Row one's views are read from slots 2 to 8, directly after its container in slot 1.
        this.oneBg = (ImageView) bindings[2];
        this.oneCount = (TextView) bindings[6];
        this.oneFengpan = (ImageView) bindings[8];
        this.oneMyCount = (TextView) bindings[3];
        this.oneOdd = (TextView) bindings[5];
        this.oneScore = (TextView) bindings[4];
        this.rlFive = (RelativeLayout) bindings[33];
        this.rlFour = (RelativeLayout) bindings[25];
        this.rlOne = (RelativeLayout) bindings[1];
        this.rlSeven = (RelativeLayout) bindings[49];
        this.rlSix = (RelativeLayout) bindings[41];
        this.rlThree = (RelativeLayout) bindings[17];
        this.rlTwo = (RelativeLayout) bindings[9];
        this.sevenBg = (ImageView) bindings[50];
        this.sevenCount = (TextView) bindings[54];
        this.sevenFengpan = (ImageView) bindings[56];
        this.sevenMyCount = (TextView) bindings[51];
        this.sevenName = (TextView) bindings[52];
        this.sevenOdd = (TextView) bindings[53];
        this.sixBg = (ImageView) bindings[42];
        this.sixCount = (TextView) bindings[46];
        this.sixFengpan = (ImageView) bindings[48];
        this.sixMyCount = (TextView) bindings[43];
        this.sixName = (TextView) bindings[44];
        this.sixOdd = (TextView) bindings[45];
        this.threeBg = (ImageView) bindings[18];
        this.threeCount = (TextView) bindings[22];
        this.threeFengpan = (ImageView) bindings[24];
        this.threeMyCount = (TextView) bindings[19];
        this.threeName = (TextView) bindings[20];
        this.threeOdd = (TextView) bindings[21];
        this.twoBg = (ImageView) bindings[10];
        this.twoCount = (TextView) bindings[14];
        this.twoFengpan = (ImageView) bindings[16];
        this.twoMyCount = (TextView) bindings[11];
        this.twoName = (TextView) bindings[12];
        this.twoOdd = (TextView) bindings[13];
        // Links the root view to this binding, then invalidateAll marks it dirty and requests the
        // first rebind.
        setRootTag(view);
        invalidateAll();
    }

    public static FragmentSockerballBetallScoreBinding bind(View view, android.databinding.DataBindingComponent component) {
        // A binding is returned only for a root carrying this layout tag; anything else throws a
        // RuntimeException that shows the tag found.
        if ("layout/fragment_sockerballbetallscore_0".equals(view.getTag())) {
            return new FragmentSockerballBetallScoreBinding(component, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long j;
        synchronized (this) {
            // With nothing bound, this pass only resets the flags.
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting the flag to 1 keeps hasPendingBindings true until executeBindings clears it.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero only between an invalidateAll and the next executeBindings.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }
}
