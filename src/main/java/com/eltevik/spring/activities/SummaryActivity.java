/*
 * Shows a summary card with a title, a brief, an optional host line, an icon and a blurred copy of
 * the icon as background. onCreate picks the data source from the "TAG" extra: a serialized media
 * entity for "ChannelFragment", plain string extras for "mj" (as built by the open methods), and a
 * serialized column entity otherwise. The column branch finishes early with a toast if its entity
 * is missing. The "columnType" extra, default 19, switches both the column image and the icon size
 * when it is 18.
 */
package com.eltevik.spring.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltevik.spring.R;
import com.eltevik.spring.base.BaseActivity;
import com.eltevik.spring.bean.ColumnDataEntity;
import com.eltevik.spring.bean.MediaDataEntity;
import com.eltevik.spring.bean.ResponseEntity;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ActivityUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;

import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class SummaryActivity extends BaseActivity {

	@BindView(R.id.ll_bottom_close)
	LinearLayout llBottomClose;
	@BindView(R.id.sdv_summary_icon)
	ImageView sdvSummaryIcon;
	@BindView(R.id.tv_summary_title)
	TextView tvSummaryTitle;
	@BindView(R.id.tv_summary_host)
	TextView tvSummaryHost;
	@BindView(R.id.sdv_blur_bg)
	ImageView sdvBlurBg;
	@BindView(R.id.tv_summary_content)
	TextView tvSummaryContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary);
		ButterKnife.bind(this);


		Intent intent = getIntent();
		String tag = intent.getStringExtra("TAG");

		// sub is only read in the "mj" branch; title and brief are assigned in every branch that
		// reaches the setText calls.
		String brief, title, sub = null;
		String url = null;
		int columnType = intent.getIntExtra("columnType", 19);

		if ("ChannelFragment".equals(tag)) {
			tvSummaryHost.setVisibility(View.GONE);
			ResponseEntity responseEntity = (ResponseEntity) intent.getSerializableExtra("json");
			MediaDataEntity mediaDataEntity;
			// Any other type under "json" leaves title and brief null and url null, so no image
			// loads.
			if (responseEntity instanceof MediaDataEntity) {
				mediaDataEntity = (MediaDataEntity) responseEntity;
				title = mediaDataEntity.getFName();
				brief = mediaDataEntity.getFBriefIntroduction();
				url = mediaDataEntity.getFPicture();
			} else {
				title = null;
				brief = null;
			}


		} else if ("mj".equals(tag)) {
			title = intent.getStringExtra("title");
			brief = intent.getStringExtra("content");
			url = intent.getStringExtra("imageUrl");
			sub = intent.getStringExtra("subTitle");
			// With an empty subtitle, which the three-argument open always passes, the host view
			// keeps its layout text.
			if (!TextUtils.isEmpty(sub)) {
				tvSummaryHost.setText(sub);
			}

		} else {
			ColumnDataEntity columnDataEntity = (ColumnDataEntity) intent.getSerializableExtra("json");
			if (columnDataEntity == null) {
				ToastUtils.showCustomeShortToast("缺少必要的参数");
				this.finish();
				return;
			}
			title = columnDataEntity.getFName();
			brief = columnDataEntity.getFBriefIntroduction();

			// Type 18 columns use the rectangle picture; every other type uses the regular one.
			if (columnType == 18) {
				url = columnDataEntity.getFRectanglePicture();
			} else {
				url = columnDataEntity.getFPicture();
			}

			List<ColumnDataEntity.HostsBean> hosts = columnDataEntity.getHosts();
			if (hosts != null && hosts.size() > 0) {
				StringBuilder stringBuilder = new StringBuilder();
				for (ColumnDataEntity.HostsBean host : hosts) {
					// Each name gets a trailing space, and trim removes the last one, so hosts "A"
					// and "B" give "A B".
					stringBuilder.append(host.getFHostName()).append(" ");
				}
				tvSummaryHost.setText("主播：" + stringBuilder.toString().trim());
			} else {
				tvSummaryHost.setVisibility(View.GONE);
			}
		}


		tvSummaryTitle.setText(title);
		tvSummaryContent.setText(brief);

		// 矩形图栏目使用横向尺寸
		if (columnType == 18) {
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) sdvSummaryIcon.getLayoutParams();
			layoutParams.width = (int) getResources().getDimension(R.dimen.qb_px_480);
			layoutParams.height = (int) getResources().getDimension(R.dimen.qb_px_270);
			sdvSummaryIcon.setLayoutParams(layoutParams);
		}

		// A null or empty url skips both the icon and the blurred background.
		if (!TextUtils.isEmpty(url)) {
			LoadImageUtils.loadImage(sdvSummaryIcon, url, R.drawable.placehold_portrait);
			setBlurBg(url);
		}
	}

	private void setBlurBg(String imageUrl) {
		// Radius 25 with sampling 3, so the image is scaled down by 3 before blurring.
		BlurTransformation blurTransformation = new BlurTransformation(25, 3);
		LoadImageUtils.loadTransform(sdvBlurBg, imageUrl, blurTransformation);
	}

	@Override
	protected void loadData(boolean isRefresh) {
	}


	@OnClick(R.id.ll_bottom_close)
	public void onViewClicked() {
		finish();
	}

	/**
	 * Passes an empty subtitle, so the host line keeps its layout default.
	 */
	public static void open(String imageUrl, String title, String content) {
		open(imageUrl, title, content, "");
	}

	public static void open(String imageUrl, String title, String content, String subTitle) {
		// Uses the current top activity as context and launcher, so there must be one in the
		// foreground.
		Intent intent = new Intent(ActivityUtils.getTopActivity(), SummaryActivity.class);
		intent.putExtra("TAG", "mj");
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("title", title);
		intent.putExtra("content", content);
		intent.putExtra("subTitle", subTitle);
		ActivityUtils.getTopActivity().startActivity(intent);
	}

}
