/*
 * Shows one recommended audio entry. Each constructor inflates a layout and caches its child
 * views, then setItemData fills them from a SoundRecommendBean. The top-level picture and name are
 * preferred, with the nested object's picture and name as fallbacks when they are empty. A tap
 * opens the album detail for the nested album id and the entry's own id.
 */
package com.eltevik.spring.fragment.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.activities.AlbumDetailActivity;
import com.eltevik.spring.bean.SoundRecommendBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;

/**
 * 音频项
 */
public class SoundItemView extends RelativeLayout {

    private static final String TAG = "SoundItemView";
    public SoundItemView(Context context) {
        super(context);

        initView();
    }

    public SoundItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public SoundItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private RelativeLayout mConstraintLayout;
    private ImageView mImageView;
    private TextView mAlbumName;
    private TextView mSoundName;

    /**
     * Called by all three constructors, so the child views exist before setItemData runs.
     */
    private void initView() {
        inflate(getContext(), R.layout.recommend_sound_item, this);

        mConstraintLayout = findViewById(R.id.constraintLayout);
        mImageView = findViewById(R.id.imageView1);
        mAlbumName = findViewById(R.id.albumName1);
        mSoundName = findViewById(R.id.soundName1);

    }

    public void setItemData(SoundRecommendBean data) {
        String fObjPic = data.getFObjPic();
        String fObjName = data.getFObjName();
        SoundRecommendBean.OBJ fObj = data.getFObj();
        // Without the nested object there is no album name, fallback or album id. The view then
        // keeps whatever it showed before, including its earlier click listener.
        if(fObj == null){
            return;
        }
        String fAlbumName = fObj.getFAlbumName();
        String fName = fObj.getFName();
        String fPicture = fObj.getFPicture();

        // Example: an empty top-level picture with a nested picture set uses the nested one. If
        // both are empty, no image is requested and the image view keeps its current content.
        if(TextUtils.isEmpty(fObjPic)){
            fObjPic = fPicture;
        }

        if(TextUtils.isEmpty(fObjName)){
            fObjName = fName;
        }
        Log.d(TAG, "setItemData: "+fObjPic);
        if(!TextUtils.isEmpty(fObjPic)) {
            // Requests a 200 by 200 variant of the picture, with the sound placeholder drawable.
            LoadImageUtils.loadImage(mImageView, HuaWeiImageUtil.getHuaweiImageUrl(fObjPic, 200, 200), R.drawable.placehold_sound);
        }

        // The album id comes from the nested object; the second argument is the entry's own id,
        // read at click time.
        mConstraintLayout.setOnClickListener(v -> AlbumDetailActivity.open(data.getFObj().getFAlbumId(), data.getFObjId()));

        mAlbumName.setText(fAlbumName);

        mSoundName.setText(fObjName);

    }
}
