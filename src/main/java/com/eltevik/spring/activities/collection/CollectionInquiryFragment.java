/*
 * Switches a single frame between two child fragments, the inquiry list and the inquiry reply
 * list, using a radio group. Both children receive the page type and host id from this fragment's
 * arguments. The inquiry list is placed when the view is created, and the reply list is created
 * only the first time its button is checked. After that, the two are hidden and shown rather than
 * rebuilt, so each keeps its loaded data. References are dropped when the view is destroyed, so a
 * new view starts over with fresh children.
 */
package com.eltevik.spring.activities.collection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.inquiries.CollectInquiryFragment;

/**
 * 收藏问事
 */
public class CollectionInquiryFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    /**
     * These argument keys match the literal strings that CollectInquiryReplyFragment reads.
     */
    public static final String INQUIRY_PAGE_TYPE = "INQUIRY_PAGE_TYPE";
    public static final String HOST_ID = "HOST_ID";

    private int mInquiryPageType;
    private CollectInquiryFragment mCollectInquiryFragment;
    /**
     * Child fragment manager, set in onCreateView and used by every tab switch.
     */
    private FragmentManager mFragmentManager;
    private CollectInquiryReplyFragment mCollectInquiryReplyFragment;
    private String mHostId;

    public CollectionInquiryFragment() {
    }

    public static CollectionInquiryFragment newInstance(int inquiryType, String hostId) {
        CollectionInquiryFragment fragment = new CollectionInquiryFragment();
        Bundle args = new Bundle();
        args.putInt(INQUIRY_PAGE_TYPE, inquiryType);
        args.putString(HOST_ID, hostId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mInquiryPageType = args.getInt(INQUIRY_PAGE_TYPE);
            mHostId = args.getString(HOST_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inquiryView = inflater.inflate(R.layout.fragment_collect_inquiry, container, false);

        RadioGroup radioGroup = inquiryView.findViewById(R.id.radioGroup);
        RadioButton radioButton = inquiryView.findViewById(R.id.radioButtonInquiry);
        radioGroup.setOnCheckedChangeListener(this);
        radioButton.setChecked(true);
        mCollectInquiryFragment = CollectInquiryFragment.newInstance(mInquiryPageType, mHostId);
        mFragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace removes any fragment already in the frame before the new inquiry list goes in.
        transaction.replace(R.id.frameLayout_collect_inquiry, mCollectInquiryFragment);
        transaction.commit();
        return inquiryView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // A single transaction hides the current child and either shows the selected one or adds
        // it on first use, so the switch commits as one step.
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.radioButtonInquiry:
                hideFragment(mCollectInquiryReplyFragment, transaction);
                if (mCollectInquiryFragment == null) {
                    mCollectInquiryFragment = CollectInquiryFragment.newInstance(mInquiryPageType, mHostId);
                    transaction.add(R.id.frameLayout_collect_inquiry, mCollectInquiryFragment);
                } else {
                    //显示已经创建的fragment
                    transaction.show(mCollectInquiryFragment);
                }
                break;
            case R.id.radioButtonInquiryReply:
                hideFragment(mCollectInquiryFragment, transaction);
                if (mCollectInquiryReplyFragment == null) {
                    mCollectInquiryReplyFragment = CollectInquiryReplyFragment.newInstance(mInquiryPageType, mHostId);
                    transaction.add(R.id.frameLayout_collect_inquiry, mCollectInquiryReplyFragment);
                } else {
                    transaction.show(mCollectInquiryReplyFragment);
                }
                break;
            default:
                break;
        }
        transaction.commit();
    }

    /**
     * Null-safe, because the reply fragment does not exist until its button is first checked.
     */
    private void hideFragment(Fragment fragment, FragmentTransaction transaction) {
        if (fragment != null) {
            transaction.hide(fragment);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that the next onCreateView and later tab switches build new children instead
        // of showing ones from the destroyed view.
        mCollectInquiryFragment = null;
        mCollectInquiryReplyFragment = null;
    }
}
