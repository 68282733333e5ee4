/*
 * Shows another user's profile from a serialized OtherUserInfoEntity passed in the intent, filling
 * in gender, region, signature and a short intro. When the user has medals, it also shows a row of
 * up to seven medal icons followed by an arrow. The row, the arrow and the placeholder badge text
 * each open UserBadgeActivity with the user's ID, name, avatar and type parsed as an int. All work
 * happens in onCreate; loadData does nothing.
 */
package com.eltevik.spring.activities.user_home_page;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.AlbumTypeBean;
import com.eltevik.spring.bean.BadgeBean;
import com.eltevik.spring.bean.OtherUserInfoEntity;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.tool.TextUtils;
import com.wuhenzhizao.titlebar.widget.CommonTitleBar;
import com.zhy.adapter.recyclerview.CommonAdapter;

public class UserDataActivity extends BaseActivity {

    /**
     * Intent extra key shared by open() and onCreate.
     */
    private static final String USER_DATA = "user_data";
    private TextView tvGender;
    private TextView tvAddress;
    private TextView tvSign;
    private TextView tvInstruct;
    private LinearLayout badgeLl;
    private TextView badgeTv;
    private CommonAdapter<AlbumTypeBean> commonAdapter;
    private TextView badgeNameTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_data);
        CommonTitleBar commonTitleBar = (CommonTitleBar) findViewById(R.id.titlebar_userData);
        commonTitleBar.getLeftImageButton().setOnClickListener((view) -> {
            finish();
        });
        OtherUserInfoEntity otherUser = (OtherUserInfoEntity) getIntent().getSerializableExtra(USER_DATA);
        tvGender = (TextView) findViewById(R.id.tv_gender);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvSign = (TextView) findViewById(R.id.tv_sign);
        tvInstruct = (TextView) findViewById(R.id.tv_instruct);
        badgeLl = findViewById(R.id.badgeLl);
        // This listener is set before the null check below, so it guards against a missing entity
        // itself.
        badgeLl.setOnClickListener(v -> {
            if (otherUser == null) {
                return;
            }
            // getFType() must hold a decimal integer; otherwise Integer.parseInt throws
            // NumberFormatException when tapped.
            UserBadgeActivity.open(otherUser.getUserid(), otherUser.getFName(), otherUser.getImgIcon(), Integer.parseInt(otherUser.getFType()));
        });
        badgeTv = findViewById(R.id.badgeTv);
        badgeNameTv = findViewById(R.id.badgeNameTv);
        // With no entity in the intent, the text views keep the values from the layout.
        if (otherUser == null) {
            return;
        }
        //性别
        if (!TextUtils.isEmpty(otherUser.getfSex())) {
            String gender;
            // "0" becomes 男, "1" becomes 女, and any other number, such as "2", becomes 保密. A
            // non-numeric value throws.
            if (Integer.parseInt(otherUser.getfSex()) == 0) {
                gender = "男";
            } else if (1 == Integer.parseInt(otherUser.getfSex())) {
                gender = "女";
            } else {
                gender = "保密";
            }
            tvGender.setText("性别:" + gender);
        }
        //地址
        if (!TextUtils.isEmpty(otherUser.getfPlace())) {
            tvAddress.setText("地区:" + otherUser.getfPlace());
        }
        //个性签名
        if (!TextUtils.isEmpty(otherUser.getFHostDetail())) {
            tvSign.setText("个性签名:" + otherUser.getFHostDetail());
        }
        if (!TextUtils.isEmpty(otherUser.getfBrief())) {
            tvInstruct.setText(otherUser.getfBrief());
        }
        // This placeholder stays visible only when the user has no medals, and it still opens the
        // badge page.
        badgeTv.setOnClickListener(v -> {
            UserBadgeActivity.open(otherUser.getUserid(), otherUser.getFName(), otherUser.getImgIcon(), Integer.parseInt(otherUser.getFType()));
        });

        //徽章列表
        BadgeBean medals = otherUser.getMedals();
        // The icon row replaces the placeholder only when the count is positive.
        if (medals != null && medals.medalsCnt>0) {
            badgeTv.setVisibility(View.GONE);
            badgeLl.setVisibility(View.VISIBLE);
            // Existing children are removed first, so rebuilding the row never duplicates icons.
            badgeLl.removeAllViews();
            // At most seven icons are shown; for example, ten medals give seven icons and three
            // medals give three.
            for (int i = 0; i < medals.medals.size() && i < 7; i++) {
                ImageView imageView = new ImageView(badgeLl.getContext());
                // Each icon is a square of the qb_px_60 dimension with a qb_px_30 right margin.
                int size = (int) getResources().getDimension(R.dimen.qb_px_60);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                params.rightMargin = (int) getResources().getDimension(R.dimen.qb_px_30);
                badgeLl.addView(imageView, params);
                Glide.with(badgeLl.getContext()).load(medals.medals.get(i).fIcon).into(imageView);
            }
            // The arrow is appended after the icons with default layout params and opens the same
            // badge page.
            ImageView imageView = new ImageView(badgeLl.getContext());
            imageView.setImageResource(R.drawable.arrow_right_grey);
            badgeLl.addView(imageView);
            imageView.setOnClickListener(v -> {
                UserBadgeActivity.open(otherUser.getUserid(), otherUser.getFName(), otherUser.getImgIcon(), Integer.parseInt(otherUser.getFType()));
            });
        }

    }

    @Override
    protected void loadData(boolean isRefresh) {

    }

    /**
     * Passes the whole entity as a Serializable extra under USER_DATA.
     */
    public static void open(OtherUserInfoEntity otherUser) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(USER_DATA, otherUser);
        ActivityUtils.startActivity(bundle, UserDataActivity.class);
    }


}
