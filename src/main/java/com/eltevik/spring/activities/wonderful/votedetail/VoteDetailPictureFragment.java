/*
 * Shows the pictures of one vote entry as a read-only three-column grid. newInstance stores the
 * bean in the arguments and onCreate reads it back. onCreateView builds the grid through
 * initRecyclerView, then fills the shared dataList from the comma-separated picture field. The
 * adapter and the click listener both read that same list, so tapping a cell previews every listed
 * picture, starting at the tapped one.
 */
package com.eltevik.spring.activities.wonderful.votedetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.ImageUtils;
import com.eltevik.spring.views.DividerGridItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 类名 单个的图文投票
 */
public class VoteDetailPictureFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    public WorkInfoBean mWorkInfoBean;
    /**
     * Picture URLs in grid order; the adapter shows this same list, so cells appear by adding to
     * it and notifying the adapter.
     */
    private ArrayList<String> dataList;
    private CommonAdapter<String> commonAdapter;
    private RecyclerView mRecyclerView;

    public VoteDetailPictureFragment() {

    }

    public static VoteDetailPictureFragment newInstance(WorkInfoBean workInfoBean) {
        VoteDetailPictureFragment fragment = new VoteDetailPictureFragment();
        Bundle args = new Bundle();
        // Keeping the bean in the arguments Bundle lets the framework restore it when it
        // re-creates the fragment through the empty constructor.
        args.putParcelable(ARG_PARAM1, workInfoBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mWorkInfoBean = getArguments().getParcelable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_vote_detail_picture, container, false);

        mRecyclerView = view.findViewById(R.id.recyclerView);
        // Must run before the loop below, because it creates dataList and the adapter that the
        // loop fills and notifies.
        initRecyclerView();
        String fPictureContent = mWorkInfoBean.getFPictureContent();
        if (!TextUtils.isEmpty(fPictureContent)) {
            // For example "a.jpg,b.jpg,c.jpg" gives three URLs, one full grid row; String.split
            // drops trailing empty entries, so "a.jpg," gives one.
            String[] split = fPictureContent.split(",");
            for (String s : split) {
                dataList.add(s);
            }
            commonAdapter.notifyDataSetChanged();
        }
        return view;
    }

    private void initRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), getResources().getDrawable(R.drawable.simple_drawable_border)));
        dataList = new ArrayList<>();
        commonAdapter = new CommonAdapter<String>(getActivity(), R.layout.simple_picture_container, dataList) {

            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                // The shared cell layout carries a delete control; INVISIBLE hides it but keeps
                // its space, so the cell layout does not shift.
                holder.getView(R.id.deleteTv).setVisibility(View.INVISIBLE);
                ImageView imageView = holder.getView(R.id.squareIv);
                LoadImageUtils.loadImage(imageView, s, R.drawable.placehold_picture);
            }
        };

        mRecyclerView.setAdapter(commonAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        commonAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The list is copied into an array of its size, and position picks the first image
                // shown; tapping the second of three cells opens b.jpg first.
                String[] urls = new String[dataList.size()];
                ImageUtils.preview(dataList.toArray(urls), getActivity(), position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
    }

}
