/*
 * Plays the audio of one vote entry over a blurred copy of its picture. newInstance puts the bean
 * in the arguments, and onCreate reads it into mMWorkInfoBean. onCreateView inflates the layout,
 * lets initView wire the views, then loads the images and hands the sound URL to the play button.
 * The player belongs to the play button. initView keeps a reference to it in mVideoView so the
 * pause, resume and destroy callbacks can drive it.
 */
package com.eltevik.spring.activities.wonderful.votedetail;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.dueeeke.videoplayer.player.VideoView;
import com.eltevik.spring.R;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.eltevik.spring.views.SoundPlayButton;
import com.eltevik.spring.views.SoundProgressBar;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 类名 单个的音频投票
 */
public class VoteDetailSoundFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public View mView;
    private String mParam1;
    private String mParam2;
    private ImageView mBg;
    public WorkInfoBean mWorkInfoBean;
    private FrameLayout mWhiteBgContainer;
    private ImageView mControlIv;
    private String fSoundContent;
    private ImageView centerIv;
    private VideoView mVideoView;
    private ImageView mSoundTitleIv;
    public WorkInfoBean mMWorkInfoBean;
    private SoundProgressBar mProgressBar;
    private SoundPlayButton mSoundPlayBtn;
    private TextView mLeftTv;
    private TextView mRightTv;

    public VoteDetailSoundFragment() {
        // Required empty public constructor
    }

    public static VoteDetailSoundFragment newInstance(WorkInfoBean workInfoBean) {
        VoteDetailSoundFragment fragment = new VoteDetailSoundFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, workInfoBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Stored in mMWorkInfoBean, the field that onCreateView reads.
            mMWorkInfoBean = getArguments().getParcelable(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_vote_detail_sound, container, false);
        // Has to run first, since it assigns mBg, centerIv and mSoundPlayBtn used below.
        initView();
        String fPicture = mMWorkInfoBean.getFPicture();
        // The same picture fills the background blurred and the center view sharp; both fall back
        // to the portrait placeholder.
        LoadImageUtils.loadTransform(mBg, fPicture, new BlurTransformation(14, 3), R.drawable.placehold_portrait);
        LoadImageUtils.loadImage(centerIv, fPicture, R.drawable.placehold_portrait);
        String fSoundContent = mMWorkInfoBean.getFSoundContent();
        // With no URL the user only gets a toast and the button never receives a URL to play.
        if (TextUtils.isEmpty(fSoundContent)) {
            ToastUtils.showCustomeShortToast("声音播放链接为空");
        } else {
            Log.i("VoteDetailSoundFragment", "onCreateView: url: " + fSoundContent);
            mSoundPlayBtn.setUrl(fSoundContent);
        }
        return mView;
    }

    private void initView() {
        mBg = mView.findViewById(R.id.bg);
        mSoundTitleIv = mView.findViewById(R.id.soundTitleIv);
        mWhiteBgContainer = mView.findViewById(R.id.white_bg_container);
        mControlIv = mView.findViewById(R.id.controlIv);
        // Puts a blurred placeholder in the background at once, before onCreateView loads the
        // entry's own picture into the same view.
        Glide.with(getActivity()).load(R.drawable.placehold_activity).transform(new BlurTransformation(14, 3)).into(mBg);
        centerIv = mView.findViewById(R.id.centerIv);

        mSoundPlayBtn = mView.findViewById(R.id.soundPlayBtn);
        // This is the player inside the play button, so pausing or releasing it here acts on what
        // the button plays.
        mVideoView = mSoundPlayBtn.getVideoPlayer();
        mProgressBar = mView.findViewById(R.id.progressBardd);
        mLeftTv = mView.findViewById(R.id.leftTv);
        mRightTv = mView.findViewById(R.id.rightTv);

        // Hands the bar and the two labels to the button so it can show playback progress in them.
        mSoundPlayBtn.setUpProgressBar(mProgressBar, mLeftTv, mRightTv);
    }

    @Override
    public void onPause() {
        super.onPause();
        // mVideoView is only set once initView has run, so these checks skip the player when no
        // view was built.
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            mVideoView.release();
            // The button's progress timer is cancelled together with the release, and only when a
            // player exists.
            mSoundPlayBtn.cancelUpdateProgressTimer();
        }
    }
}
