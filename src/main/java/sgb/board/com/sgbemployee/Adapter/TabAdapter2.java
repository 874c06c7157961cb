/*
 * Maps the uniform-request pages: 1 gives history, 2 gives request, and 0 or any other position
 * gives eligibility. The count is taken from the caller as given, so a count above 3 would repeat
 * the eligibility page.
 */
package sgb.board.com.sgbemployee.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import sgb.board.com.sgbemployee.Fragment.MaterialEligibilityFragment;
import sgb.board.com.sgbemployee.Fragment.MaterialHistoryFragment;
import sgb.board.com.sgbemployee.Fragment.MaterialRequestFragment;

/**
 * Pages of UniformRequestActivity, in the order of its tabs.
 */
public class TabAdapter2 extends FragmentStatePagerAdapter {
    int mNumOfTabs;

    public TabAdapter2(FragmentManager fm, int NumOfTabs) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 1:
                return new MaterialHistoryFragment();
            case 2:
                return new MaterialRequestFragment();
            default:
                return new MaterialEligibilityFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
