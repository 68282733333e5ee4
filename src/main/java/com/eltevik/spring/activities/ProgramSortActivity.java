/*
 * Hosts a stack of fragments inside the fl_content container. onCreate binds the views and
 * installs ProgramCataMainFragment as the root screen. Other code pushes further screens through
 * addFragment, and onBackPressed pops that stack before it lets the activity close. open starts
 * the screen plainly, while openForResult starts it from the current top activity with
 * REQUESTCODE_PRO_SORT, so that activity receives the result.
 */
package com.eltevik.spring.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.fragment.ProgramCataFragment;
import com.eltevik.spring.fragment.ProgramCataMainFragment;
import com.eltevik.spring.utils.blankj.ActivityUtils;

public class ProgramSortActivity extends BaseActivity {

    @BindView(R.id.fl_content)
    FrameLayout fl_content;
    /**
     * Set in initFragment during onCreate; addFragment and onBackPressed dereference it, so they
     * must not run before onCreate.
     */
    private FragmentManager fragmentManager;

    /**
     * Callers match this value against the request code in their onActivityResult to recognise
     * results from this screen.
     */
    public static final int REQUESTCODE_PRO_SORT = 19;//跳转节目到分类界面的requestcode

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_program_sort);
        ButterKnife.bind(this);
        initFragment();
    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    /**
     * 初始化Fragment
     */
    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        ProgramCataMainFragment fragment = new ProgramCataMainFragment();
        // replace rather than add, so the container holds only this root fragment even if this
        // transaction runs again.
        ft.replace(R.id.fl_content, fragment, ProgramCataFragment.class.getSimpleName());
        ft.commit();
    }

    /**
     * addFragment
     * @param fragment
     */
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if(addToBackStack){
            // The entry name is the fragment's tag, which stays null until the fragment is added
            // once.
            ft.addToBackStack(fragment.getTag());
        }else{
            // An already added instance is removed in the same transaction before it is added
            // again, since adding an added fragment throws.
            if(fragment.isAdded()){
                ft.remove(fragment);
            }
        }
        // The tag is the class's simple name, so two fragments of the same class share a tag.
        ft.add(R.id.fl_content, fragment, fragment.getClass().getSimpleName());
        ft.commit();
    }

    @Override
    public void onBackPressed() {
        fragmentManager.popBackStack();
        // The activity itself closes only when the back stack holds no entries at the time of this
        // check.
        if(fragmentManager.getBackStackEntryCount() == 0){//判断后退栈中个数
            super.onBackPressed();
        }
    }

    /**
     * 跳转
     */
    public static void open() {
        ActivityUtils.startActivity(new Bundle(), ProgramSortActivity.class);
    }

    /**
     * 跳转startActivityForResult
     */
    public static void openForResult(){
        Intent intent = new Intent(ActivityUtils.getTopActivity(),ProgramSortActivity.class);
        ActivityUtils.getTopActivity().startActivityForResult(intent, REQUESTCODE_PRO_SORT);
    }

}
