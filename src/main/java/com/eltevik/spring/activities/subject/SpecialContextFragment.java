/*
 * Shows a vertical list of module beans passed in through its arguments and keeps it in step with
 * a separate index bar through EventBus. As the user scrolls, each change of the top row that
 * lands on a row with a nav name posts an IndexTitleEvent for that position, unless the move came
 * from an IndexEvent marked fromPopWindow, which swallows one such post. An incoming IndexEvent
 * scrolls the list so that the given index sits at the top, but only while the list is idle.
 * Registration with EventBus in onCreate is paired with unregistration in onDestroy.
 */
package com.eltevik.spring.activities.subject;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.subject.adapters.SpecialContextAdapter;
import com.eltevik.spring.activities.subject.beans.ModulesBean;
import com.eltevik.spring.events.IndexEvent;
import com.eltevik.spring.events.IndexTitleEvent;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialContextFragment extends Fragment {

    private static final String TAG = "TestFragment";

    private List<ModulesBean> mModulesBeans;
    private String mBackgroundImg;
    private String mTextColor;

    private RecyclerView mRecyclerView;

    private SpecialContextAdapter mSpecialContextAdapter;
    /**
     * Top row last seen by the scroll listener; starting at 0 means no title event is posted until
     * the top row moves away from row 0.
     */
    private int firstVisibleItemPosition = 0;
    /**
     * Set from each IndexEvent; when true, the next top-row change that would post an
     * IndexTitleEvent clears it instead, so a jump asked for elsewhere is not echoed back.
     */
    private boolean fromPopWindow;
    /**
     * Latest state passed to onScrollStateChanged; 0 is RecyclerView.SCROLL_STATE_IDLE.
     */
    private int mScrollState;

    public static final String CONTEXT_LIST = "Context_List";
    public static final String BACKGROUND_IMG = "BackgroundImg";
    public static final String TEXT_COLOR = "TEXT_Color";

    public static SpecialContextFragment newInstance(List<ModulesBean> list, String backgroundImg, String textColor) {
        SpecialContextFragment specialContextFragment = new SpecialContextFragment();
        Bundle bundle = new Bundle();
        // The list must be Serializable at run time or this cast throws ClassCastException;
        // storing it in the arguments Bundle lets onCreate read it back.
        bundle.putSerializable(CONTEXT_LIST, (Serializable) list);
        bundle.putString(BACKGROUND_IMG, backgroundImg);
        bundle.putString(TEXT_COLOR, textColor);
        specialContextFragment.setArguments(bundle);
        return specialContextFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        if (getArguments() != null) {
            mModulesBeans = (List<ModulesBean>) getArguments().getSerializable(CONTEXT_LIST);
            mBackgroundImg = getArguments().getString(BACKGROUND_IMG);
            mTextColor = getArguments().getString(TEXT_COLOR);
        }

        // Resets the shared Resources configuration to defaults, such as a font scale of 1.0,
        // before any view is inflated.
        Resources res = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();//设置默认
        res.updateConfiguration(configuration, res.getDisplayMetrics());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_special_context, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerViewFragment);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // The adapter is kept in a field, so when the view is recreated the same adapter is
        // attached to the new RecyclerView and refreshed.
        if (mSpecialContextAdapter == null) {
            mSpecialContextAdapter = new SpecialContextAdapter(mModulesBeans, mBackgroundImg, mTextColor);
            mRecyclerView.setAdapter(mSpecialContextAdapter);
        } else {
            mRecyclerView.setAdapter(mSpecialContextAdapter);
            mSpecialContextAdapter.notifyDataSetChanged();
        }

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mScrollState = newState;
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Child 0 is the topmost attached row, so its layout position is the first visible
                // index.
                int firstPosition = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
                String currentFId = mModulesBeans.get(firstPosition).getfId();

                // Stops at the first row whose fId differs from the top row's and that has a nav
                // name; if there is no such row, nothing is posted and firstVisibleItemPosition
                // stays unchanged. Example: the top moves from 0 to 3, row 3 has a nav name and
                // another row with a different fId has one too, so IndexTitleEvent(3, false) is
                // posted.
                for (int i = 0; i < mModulesBeans.size(); i++) {

                    if (!currentFId.equals(mModulesBeans.get(i).getfId()) && mModulesBeans.get(i).getfNvaName() != null) {

                        if (firstPosition != firstVisibleItemPosition) {

                            firstVisibleItemPosition = firstPosition;

                            if (mModulesBeans.get(firstPosition).getfNvaName() != null) {

                                if (!fromPopWindow) {
                                    EventBus.getDefault().post(new IndexTitleEvent(firstPosition, false));
                                } else {
                                    fromPopWindow = false;
                                }
                            }
                        }
                        break;
                    }
                }
            }
        });

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(IndexEvent indexEvent) {

        int index = indexEvent.index;

        fromPopWindow = indexEvent.fromPopWindow;

        // A jump is skipped during a drag or fling, though fromPopWindow above is stored either
        // way; offset 0 puts the item at the very top.
        if (mScrollState == 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(index, 0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
