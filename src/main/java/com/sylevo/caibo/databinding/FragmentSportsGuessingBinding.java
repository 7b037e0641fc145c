/*
 * Shows the description of a guessing activity and decides which of five game entries to show:
 * step for win, treasure, football game, horse game and fans create. setGuessInfo stores the bean,
 * sets dirty bit 1 and schedules a rebind. executeBindings then reads the bean's description and
 * code, sets the description text, and makes each entry's layout visible or gone depending on
 * whether the code string contains that entry's digit. invalidateAll sets bit 2 to force a full
 * pass. Because both bits fall inside the mask 3 that executeBindings tests, a new bean and a full
 * refresh run the same path.
 */
package com.sylevo.caibo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sylevo.caibo.R;
import com.sylevo.cp365.caibodata.SportGuessInfoData.GuessInfoBean;

public class FragmentSportsGuessingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds only the ten icon and title views. The description and the five entry layouts are
     * found through binding tags at slots 1 to 6.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView fansCreateIcon;
    public final RelativeLayout fansCreateLayout;
    public final TextView fansCreateTitle;
    public final ImageView footballGameIcon;
    public final RelativeLayout footballGameLayout;
    public final TextView footballGameTitle;
    public final ImageView horseGameIcon;
    public final RelativeLayout horseGameLayout;
    public final TextView horseGameTitle;
    /**
     * Last bean passed to setGuessInfo; read only inside executeBindings, so several sets before
     * one rebind leave only the newest visible.
     */
    private GuessInfoBean guessInfo;
    /**
     * Bit 1 marks a new guessInfo and bit 2 a full refresh; -1 keeps every bit set until the
     * constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    public final TextView descriptionText;
    private final LinearLayout rootLayout;
    public final RelativeLayout stepForWinLayout;
    public final ImageView stepForWinIcon;
    public final TextView stepForWinTitle;
    public final RelativeLayout treasureLayout;
    public final ImageView treasureIcon;
    public final TextView treasureTitle;

    static {
        sViewsWithIds.put(R.id.stepworwinicon, 7);
        sViewsWithIds.put(R.id.stepforwin_title, 8);
        sViewsWithIds.put(R.id.treasureicon, 9);
        sViewsWithIds.put(R.id.treasure_title, 10);
        sViewsWithIds.put(R.id.footballgameicon, 11);
        sViewsWithIds.put(R.id.footballgame_title, 12);
        sViewsWithIds.put(R.id.horsegameicon, 13);
        sViewsWithIds.put(R.id.horsegame_title, 14);
        sViewsWithIds.put(R.id.fanscreateicon, 15);
        sViewsWithIds.put(R.id.fanscreate_title, 16);
    }

    public FragmentSportsGuessingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Seventeen slots: the root at 0, tagged views at 1 to 6 and ID-mapped views at 7 to 16.
        Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each view found through a binding tag has that tag cleared, leaving its tag free for
        // other use.
        this.descriptionText = (TextView) bindings[1];
        this.descriptionText.setTag(null);
        this.fansCreateIcon = (ImageView) bindings[15];
        this.fansCreateLayout = (RelativeLayout) bindings[6];
        this.fansCreateLayout.setTag(null);
        this.fansCreateTitle = (TextView) bindings[16];
        this.footballGameIcon = (ImageView) bindings[11];
        this.footballGameLayout = (RelativeLayout) bindings[4];
        this.footballGameLayout.setTag(null);
        this.footballGameTitle = (TextView) bindings[12];
        this.horseGameIcon = (ImageView) bindings[13];
        this.horseGameLayout = (RelativeLayout) bindings[5];
        this.horseGameLayout.setTag(null);
        this.horseGameTitle = (TextView) bindings[14];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stepForWinIcon = (ImageView) bindings[7];
        this.stepForWinLayout = (RelativeLayout) bindings[2];
        this.stepForWinLayout.setTag(null);
        this.stepForWinTitle = (TextView) bindings[8];
        this.treasureIcon = (ImageView) bindings[9];
        this.treasureLayout = (RelativeLayout) bindings[3];
        this.treasureLayout.setTag(null);
        this.treasureTitle = (TextView) bindings[10];
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentSportsGuessingBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view that did not come from this layout, or whose tag is null, makes this throw.
        if ("layout/fragment_sports_guessing_0".equals(view.getTag())) {
            return new FragmentSportsGuessingBinding(bindingComponent, view);
        }

        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }

    public void setGuessInfo(GuessInfoBean guessInfo) {
        // The field is assigned before the flag is raised, so the scheduled executeBindings always
        // reads the new bean.
        this.guessInfo = guessInfo;
        synchronized (this) {
            // OR keeps any pending full-refresh bit, so a set made after invalidateAll does not
            // cancel the full pass.
            this.mDirtyFlags |= 1L;
        }
        // Tells property listeners that variable id 9 changed; setVariable uses the same id.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 9 is accepted, and its value must be a GuessInfoBean or the cast throws; any
        // other id returns false and leaves the state unchanged.
        boolean variableSet = true;
        switch (variableId) {
            case 9:
                setGuessInfo((GuessInfoBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The defaults matter: with a null bean, or a bean with a null code, every flag stays
        // false, so all five entries are hidden and the description is set to null.
        String guessInfoActivityDescription = null;
        int stepForWinLayoutDstate10 = 0;
        int horseGameLayoutDstate11 = 0;
        boolean containsStepForWin = false;
        boolean guessInfoCodeStepForWinLaDstate2 = false;
        int treasureLayoutDstate5 = 0;
        boolean guessInfoCodeHorseGameLaDstate3 = false;
        boolean guessInfoCodeFootballGameLaDstate4 = false;
        boolean guessInfoCodeFansCreateLaDstate6 = false;
        int footballGameLayoutDstate8 = 0;
        int fansCreateLayoutDstate9 = 0;
        String guessInfoCode = null;
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a setGuessInfo that arrives during
        // this pass starts a fresh pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // A local copy keeps the whole pass on one bean even if setGuessInfo swaps it part way
        // through.
        GuessInfoBean guessInfo = this.guessInfo;
        if ((3 & dirtyFlags) != 0) {
            if (guessInfo != null) {
                guessInfoActivityDescription = guessInfo.getActivityDescription();
                guessInfoCode = guessInfo.getCode();
            }
            // each entry is shown only when its number appears in the code
            if (guessInfoCode != null) {
                // contains matches anywhere in the string, so digits can appear in any order and
                // with any separator; for example "10" still shows step for win because it
                // contains "1".
                guessInfoCodeStepForWinLaDstate2 = guessInfoCode.contains("1");
                containsStepForWin = guessInfoCode.contains("5");
                guessInfoCodeHorseGameLaDstate3 = guessInfoCode.contains("4");
                guessInfoCodeFootballGameLaDstate4 = guessInfoCode.contains("3");
                guessInfoCodeFansCreateLaDstate6 = guessInfoCode.contains("2");
            }
            if ((3 & dirtyFlags) != 0) {
                if (guessInfoCodeStepForWinLaDstate2) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (containsStepForWin) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (guessInfoCodeHorseGameLaDstate3) {
                    dirtyFlags |= 32;
                } else {
                    dirtyFlags |= 16;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (guessInfoCodeFootballGameLaDstate4) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            if ((3 & dirtyFlags) != 0) {
                if (guessInfoCodeFansCreateLaDstate6) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            // 0 is View.VISIBLE and 8 is View.GONE. Tracing code "135": digits 1, 3 and 5 show
            // step for win, football game and treasure, while fans create (2) and horse game (4)
            // get 8 and take up no space.
            stepForWinLayoutDstate10 = guessInfoCodeStepForWinLaDstate2 ? 0 : 8;
            treasureLayoutDstate5 = containsStepForWin ? 0 : 8;
            horseGameLayoutDstate11 = guessInfoCodeHorseGameLaDstate3 ? 0 : 8;
            footballGameLayoutDstate8 = guessInfoCodeFootballGameLaDstate4 ? 0 : 8;
            fansCreateLayoutDstate9 = guessInfoCodeFansCreateLaDstate6 ? 0 : 8;
        }
        // This is the same mask as the compute block, so views are written only when the values
        // above were actually computed.
        if ((3 & dirtyFlags) != 0) {
            // A null description clears the text instead of keeping the old one.
            TextViewBindingAdapter.setText(this.descriptionText, guessInfoActivityDescription);
            this.fansCreateLayout.setVisibility(fansCreateLayoutDstate9);
            this.footballGameLayout.setVisibility(footballGameLayoutDstate8);
            this.horseGameLayout.setVisibility(horseGameLayoutDstate11);
            this.stepForWinLayout.setVisibility(stepForWinLayoutDstate10);
            this.treasureLayout.setVisibility(treasureLayoutDstate5);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Using bit 2 rather than bit 1 still meets the mask 3 test, so the constructor's call
            // fills every view once even before any bean is set.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any set or invalidate until executeBindings has cleared the flags.
            return this.mDirtyFlags != 0;
        }
    }
}
