/*
 * Maps pager positions to new profile fragments. Position 0, and any position outside 1 to 8,
 * gives PersonalFragment, which matches TITLES[0]. The page count is whatever the constructor
 * receives, and MyProfileActivity passes the number of tabs it made from TITLES. TITLES and the
 * switch must therefore change together, or a tab will show the wrong page.
 */
package sgb.board.com.sgbemployee.Adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import sgb.board.com.sgbemployee.Fragment.AddressFragment;
import sgb.board.com.sgbemployee.Fragment.BankFragment;
import sgb.board.com.sgbemployee.Fragment.FamilyFragment;
import sgb.board.com.sgbemployee.Fragment.JobHistoryFragment;
import sgb.board.com.sgbemployee.Fragment.NominationFragment;
import sgb.board.com.sgbemployee.Fragment.PFStatementFragment;
import sgb.board.com.sgbemployee.Fragment.PersonalFragment;
import sgb.board.com.sgbemployee.Fragment.PhysicalFragment;
import sgb.board.com.sgbemployee.Fragment.QualificationFragment;

/**
 * Pages of MyProfileActivity, in the order of TITLES.
 */
public class TabAdapter extends FragmentStatePagerAdapter {
    public static final String[] TITLES = {"Personal", "Address", "Family", "Nomination", "Qualification",
            "Physical", "Bank", "Job History", "PF Loans"};
    int mNumOfTabs;

    public TabAdapter(FragmentManager fm, int NumOfTabs) {
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed;
        // neighbouring pages the pager keeps are started but not resumed.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mNumOfTabs = NumOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        // Each call returns a new instance. The pager calls again whenever a page it dropped comes
        // back into range, restoring the saved state of that page.
        switch (position) {
            case 1:
                return new AddressFragment();
            case 2:
                return new FamilyFragment();
            case 3:
                return new NominationFragment();
            case 4:
                return new QualificationFragment();
            case 5:
                return new PhysicalFragment();
            case 6:
                return new BankFragment();
            case 7:
                return new JobHistoryFragment();
            case 8:
                return new PFStatementFragment();
            default:
                return new PersonalFragment();
        }
    }

    @Override
    public int getCount() {
        return mNumOfTabs;
    }
}
