/*
 * Hosts one or two ColumnFragment children in frameLayout_user_home_collect, chosen by the int
 * mode `value` taken from the arguments. The three factories write the arguments, onCreate reads
 * them into fields, and initView adds the first child once the view exists. In modes 1 and 2 the
 * radio group is hidden and only one child is shown. In mode 3 the radio group is shown, and
 * onCheckedChanged switches between the two children by hiding one and showing or adding the
 * other. Whether communityId is present decides which ColumnFragment factory builds each child.
 */
package com.eltevik.spring.activities.user_home_page;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.ColumnEntity;

import java.io.Serializable;
import java.util.List;

/**
 * description: 栏目父容器
 */

public class HomeUserColumnFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * Argument keys shared by the factories and onCreate; the community id is instead written and
     * read under the literal "COMMUNITY_ID".
     */
    public static final String COLUMN = "COLUMN";
    public static final String TV_COLUMN = "TV_COLUMN";
    public static final String VALUE = "VALUE";
    public static final String HOST_ID = "HOST_ID";
    public static final String USER_TYPE = "USER_TYPE";

    private FragmentManager mFragmentManager;
    private List<ColumnEntity> columnList;
    private List<ColumnEntity> tvColumnList;

    private RadioGroup rg_column;
    private RadioButton rb_bt;
    private RadioButton rb_tv;

    /**
     * Children are created lazily, and null means the child has not been added to the current view
     * yet; onDestroyView resets both.
     */
    private ColumnFragment btColumnFragment;
    private ColumnFragment tvColumnFragment;
    private View mView;
    /**
     * Mode 1, 2 or 3; any other value, including 0 when there are no arguments, leaves the
     * container empty.
     */
    private int value;
    private String mHostId;
    private String mUserType;
    private String communityId;


    /**
     * The casts compile for any List, but putSerializable throws ClassCastException unless the
     * list passed in is Serializable, as ArrayList is.
     */
    public static HomeUserColumnFragment newInstance(List<ColumnEntity> columnList, List<ColumnEntity> tvColumnList, int value, String userType, String hostId) {
        HomeUserColumnFragment homeUserColumnFragment = new HomeUserColumnFragment();
        Bundle args = new Bundle();
        args.putSerializable(COLUMN, (Serializable) columnList);
        args.putSerializable(TV_COLUMN, (Serializable) tvColumnList);
        args.putInt(VALUE, value);
        args.putString(USER_TYPE, userType);
        args.putString(HOST_ID, hostId);
        homeUserColumnFragment.setArguments(args);
        return homeUserColumnFragment;
    }

    /**
     * No lists are stored, so in onCreate the getSerializable calls for COLUMN and TV_COLUMN
     * return null.
     */
    public static HomeUserColumnFragment newInstance(int value, String userType, String hostId) {
        HomeUserColumnFragment homeUserColumnFragment = new HomeUserColumnFragment();
        Bundle args = new Bundle();
        args.putInt(VALUE, value);
        args.putString(USER_TYPE, userType);
        args.putString(HOST_ID, hostId);
        homeUserColumnFragment.setArguments(args);
        return homeUserColumnFragment;
    }

    /**
     * The added community id makes initView and onCheckedChanged use the three-argument
     * ColumnFragment factory, which takes the host id and community id but no user type.
     */
    public static HomeUserColumnFragment newInstance(int value, String userType, String hostId, String communityId) {
        HomeUserColumnFragment homeUserColumnFragment = new HomeUserColumnFragment();
        Bundle args = new Bundle();
        args.putInt(VALUE, value);
        args.putString(USER_TYPE, userType);
        args.putString(HOST_ID, hostId);
        args.putString("COMMUNITY_ID", communityId);
        homeUserColumnFragment.setArguments(args);
        return homeUserColumnFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, and initView then commits an empty
        // transaction.
        if (getArguments() != null) {
            value = getArguments().getInt(VALUE);
            mHostId = getArguments().getString(HOST_ID);
            mUserType = getArguments().getString(USER_TYPE);
            communityId = getArguments().getString("COMMUNITY_ID");
            // Mode 1 reads only COLUMN, mode 2 only TV_COLUMN and mode 3 both; a key that was
            // never written yields null.
            switch (value) {
                case 1:
                    columnList = (List<ColumnEntity>) getArguments().getSerializable(COLUMN);
                    break;
                case 2:
                    tvColumnList = (List<ColumnEntity>) getArguments().getSerializable(TV_COLUMN);
                    break;
                case 3:
                    columnList = (List<ColumnEntity>) getArguments().getSerializable(COLUMN);
                    tvColumnList = (List<ColumnEntity>) getArguments().getSerializable(TV_COLUMN);
                    break;
                default:
                    break;
            }

        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept because initView looks up the radio views through mView, not
        // through the onViewCreated parameter.
        mView = inflater.inflate(R.layout.fragment_user_home_collect, container, false);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();

    }

    private void initView() {
        rg_column = mView.findViewById(R.id.rg_column);
        rb_bt = mView.findViewById(R.id.rb_bt);
        rb_tv = mView.findViewById(R.id.rb_tv);

        // Uses the child manager so the added fragments belong to this fragment, not to the
        // hosting activity.
        mFragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        switch (value) {
            case 1:
                rg_column.setVisibility(View.GONE);
                // replace, rather than add, removes whatever child the container already holds
                // before this one goes in.
                btColumnFragment = ColumnFragment.newInstance(null, 1, mUserType, mHostId);
                fragmentTransaction.replace(R.id.frameLayout_user_home_collect, btColumnFragment);
                break;
            case 2:
                rg_column.setVisibility(View.GONE);
                tvColumnFragment = ColumnFragment.newInstance(null, 2, mUserType, mHostId);
                fragmentTransaction.replace(R.id.frameLayout_user_home_collect, tvColumnFragment);
                break;
            case 3:
                rg_column.setVisibility(View.VISIBLE);
                // The listener is registered only in mode 3, so onCheckedChanged can run only in
                // that mode.
                rg_column.setOnCheckedChangeListener(this);
                // With no community id the four-argument factory receives the user type and host
                // id; otherwise the three-argument factory receives the host id and community id.
                if (communityId == null) {
                    btColumnFragment = ColumnFragment.newInstance(null, 1, mUserType, mHostId);
                } else {
                    btColumnFragment = ColumnFragment.newInstance( 1, mHostId, communityId);
                }

                fragmentTransaction.replace(R.id.frameLayout_user_home_collect, btColumnFragment);
                break;
            default:
                break;
        }

        // Runs in every mode, and in the default case it commits an empty transaction.
        fragmentTransaction.commit();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Children are hidden and shown rather than replaced, so the inactive one keeps its
        // instance. For example, the first tap on rb_tv hides the first child and adds a new
        // second one. A later tap on rb_bt hides the second child and shows the existing first
        // one.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.rb_bt:
                hideFragment(tvColumnFragment, fragmentTransaction);
                // The null branch repeats initView's choice of factory from communityId, so a
                // child recreated here matches the one built in initView.
                if (btColumnFragment == null) {
                    if (communityId != null) {
                        btColumnFragment = ColumnFragment.newInstance(1, mHostId, communityId);
                    } else {
                        btColumnFragment = ColumnFragment.newInstance(null, 1, mUserType, mHostId);
                    }

                    fragmentTransaction.add(R.id.frameLayout_user_home_collect, btColumnFragment);
                } else {
                    fragmentTransaction.show(btColumnFragment);
                }
                break;
            case R.id.rb_tv:
                hideFragment(btColumnFragment, fragmentTransaction);
                // The second child is never created in initView, so the first check of rb_tv
                // always takes this branch.
                if (tvColumnFragment == null) {
                    if (communityId != null) {
                        tvColumnFragment = ColumnFragment.newInstance(2, mHostId, communityId);
                    } else {
                        tvColumnFragment = ColumnFragment.newInstance(null, 2, mUserType, mHostId);
                    }

                    fragmentTransaction.add(R.id.frameLayout_user_home_collect, tvColumnFragment);
                } else {
                    fragmentTransaction.show(tvColumnFragment);
                }
                break;
            default:
                break;
        }

        fragmentTransaction.commit();
    }

    /**
     * The null check matters because the second child does not exist until rb_tv is first checked,
     * and FragmentTransaction.hide needs a non-null fragment.
     */
    private void hideFragment(Fragment hiddenFragment, FragmentTransaction fragmentTransaction) {
        if (hiddenFragment != null) {
            fragmentTransaction.hide(hiddenFragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both references makes the next view's null checks create and add new children
        // instead of calling show on instances from the destroyed view.
        tvColumnFragment = null;
        btColumnFragment = null;

    }
}
