/*
 * Shows the cover of one video entry blurred as a background with the plain cover over it, and
 * opens a player screen when the play control is tapped. onCreateView reads the cover and video
 * URLs from the bean. If a cover URL exists, it starts Task to fetch the bitmap off the main
 * thread. Task stores the result in mBitmap and then posts a message to handler. handler blurs
 * that bitmap, sets it as the background of videoBg and loads the cover URL into the same view.
 */
package com.eltevik.spring.activities.wonderful.votedetail;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.MediaPlayerActivity;
import com.eltevik.spring.bean.WorkInfoBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.tool.FastBlur;
import com.eltevik.spring.utils.tool.ImageUtils;

public class VoteDetailVideoFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    public WorkInfoBean mWorkInfoBean;
    private String mParam1;
    private String mParam2;
    private ImageView videoBg;
    private ImageView videoPlay;
    private String mFVideoFirstImage;
    private String fVideoContent;
    /**
     * Written by Task on its background thread and read by handler later; onPostExecute sends the
     * message only after doInBackground has returned.
     */
    private Bitmap mBitmap;

    public VoteDetailVideoFragment() {
        // Required empty public constructor
    }

    public static VoteDetailVideoFragment newInstance(WorkInfoBean param1) {
        VoteDetailVideoFragment fragment = new VoteDetailVideoFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PARAM1, param1);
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
        View view = inflater.inflate(R.layout.fragment_vote_detail_video, container, false);
        videoBg = view.findViewById(R.id.videoBg);
        videoPlay = view.findViewById(R.id.video_play);
        mFVideoFirstImage = mWorkInfoBean.getFVideoFirstImage();
        fVideoContent = mWorkInfoBean.getFVideoContent();
        // Only null skips the load; an empty cover string still starts Task.
        if (mFVideoFirstImage != null ) {
            new Task().execute (mFVideoFirstImage);
        }
        // The URL is checked at tap time: an empty video link gives a toast instead of opening
        // MediaPlayerActivity.
        videoPlay.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(fVideoContent)) {
                MediaPlayerActivity.open(getActivity(), fVideoContent);
            } else {
                ToastUtils.showCustomeShortToast("视频播放链接为空");
            }
        });
        return view;
    }

    /**
     * Created with the fragment, so it runs on the looper of the thread that constructs the
     * fragment; it acts only on the message code that Task sends.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if (message.what == 291) {
                // A NullPointerException in these steps is printed and the remaining steps are
                // skipped.
                try {
                    Bitmap bitmap = FastBlur.rsBlur(getActivity(), mBitmap, 20, 10f);
                    BitmapDrawable  drawable = new BitmapDrawable(bitmap);
                    // The blurred bitmap becomes the background, so the cover image loaded next is
                    // drawn over it.
                    videoBg.setBackground(drawable);
                    LoadImageUtils.loadImageNoPlaceHolder(videoBg, mFVideoFirstImage);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
            // Returning false leaves the message unhandled by this callback, so the Handler's own
            // handleMessage still runs.
            return false;
        }
    });

    class Task extends AsyncTask<String, Integer, Void> {
        @Override
        protected Void doInBackground(String... params) {
            // params[0] is the cover URL passed to execute in onCreateView.
            mBitmap = ImageUtils.getImageInputStream(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Message message  = new Message();
            message.what = 291;
            handler.sendMessage(message);
        }
    }
}
