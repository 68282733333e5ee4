/*
 * A horizontal row of up to three tappable thumbnails for a topic's pictures. init inflates the
 * row once and sizes the second and third images to a third of the screen width. setImages stores
 * the list and shows as many thumbnails as it holds, up to three. A tap opens ImageUtils.preview
 * on the stored list, starting at the tapped thumbnail's index.
 */
package com.eltevik.spring.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.blankj.ScreenUtils;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.HuaWeiImageUtil;
import com.eltevik.spring.utils.tool.ImageUtils;

import java.util.List;

public class TopicImagesView extends LinearLayout implements OnClickListener{
private ImageView mImage0;
private ImageView mImage1;
private ImageView mImage2;
Context context;
private List<PictureContentBean> images;
public TopicImagesView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
}
public TopicImagesView(Context context) {
	super(context);
	init(context);
}
public void init(Context context) {
	this.context = context;
	int imagePadding = FileUtil.getRealSize(12, context);
	// The first image keeps the size from its layout; only images 1 and 2 get this square size and
	// a left gap of imagePadding.
	int imageWidthHeight = ScreenUtils.getScreenWidth()/3;
	
	setOrientation(HORIZONTAL);

	inflate(context, R.layout.item_topics_pic,this);
	mImage0 = (ImageView) findViewById(R.id.pic_icon_0);
	
	mImage1 = (ImageView) findViewById(R.id.pic_icon_1);
	LinearLayout.LayoutParams para1 = (LinearLayout.LayoutParams) mImage1.getLayoutParams();
	para1.width = imageWidthHeight;
	para1.height = imageWidthHeight;
	para1.setMargins(imagePadding, 0, 0, 0);
	
	mImage2 = (ImageView) findViewById(R.id.pic_icon_2);
	LinearLayout.LayoutParams para2 = (LinearLayout.LayoutParams) mImage2.getLayoutParams();
	para2.width = imageWidthHeight;
	para2.height = imageWidthHeight;
	para2.setMargins(imagePadding, 0, 0, 0);
	
	mImage0.setOnClickListener(this);
	mImage1.setOnClickListener(this);
	mImage2.setOnClickListener(this);

}

public void inflateImage(String url,ImageView imageView){
	LoadImageUtils.loadImage(imageView, url, R.drawable.placehold_picture);
}

/**
 * urls must not be null. Entries past the third are not shown but stay in images for preview: five
 * pictures show three thumbnails, and a tap on the third previews from index 2 of all five.
 */
public void setImages(List<PictureContentBean> urls){
this.images = urls;
  if(urls.size()>=3){
    mImage0.setVisibility(View.VISIBLE);
    // With two or more pictures each URL goes through HuaWeiImageUtil with 300 and 300; the
    // single-picture case below loads the raw URL.
    inflateImage(HuaWeiImageUtil.getHuaweiImageUrl(urls.get(0).getUrl(),300,300), mImage0);

    mImage1.setVisibility(View.VISIBLE);
    inflateImage(HuaWeiImageUtil.getHuaweiImageUrl(urls.get(1).getUrl(),300,300), mImage1);

    mImage2.setVisibility(View.VISIBLE);
    inflateImage(HuaWeiImageUtil.getHuaweiImageUrl(urls.get(2).getUrl(),300,300), mImage2);
  }else if(urls.size() == 2){
    mImage0.setVisibility(View.VISIBLE);
    inflateImage(HuaWeiImageUtil.getHuaweiImageUrl(urls.get(0).getUrl(),300,300), mImage0);

    mImage1.setVisibility(View.VISIBLE);
    inflateImage(HuaWeiImageUtil.getHuaweiImageUrl(urls.get(1).getUrl(),300,300), mImage1);

    // INVISIBLE rather than GONE keeps the empty slot's space in the row.
    mImage2.setVisibility(View.INVISIBLE);
  }else if(urls.size() == 1){
    mImage0.setVisibility(View.VISIBLE);
    inflateImage(urls.get(0).getUrl(), mImage0);

    mImage1.setVisibility(View.INVISIBLE);

    mImage2.setVisibility(View.INVISIBLE);
  }else {
    mImage0.setVisibility(View.INVISIBLE);

    mImage1.setVisibility(View.INVISIBLE);

    mImage2.setVisibility(View.INVISIBLE);
  }

}
@Override
public void onClick(View v) {
	// Starts at 0, so the first thumbnail and any unmatched view preview from the start of the
	// list.
	int imageIndex = 0;
	switch (v.getId()) {
	case R.id.pic_icon_0:
		break;
	case R.id.pic_icon_1:
		imageIndex = 1;
		break;
	case R.id.pic_icon_2:
		imageIndex = 2;
		break;
	default:
		break;
	}
	ImageUtils.preview(images,getContext(),imageIndex);
}
}
