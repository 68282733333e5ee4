/*
 * A FrameLayout row that shows one topic comment: the author's avatar and name, the release time,
 * the check-status text, the content with an optional reply prefix and emoji, the like button, a
 * list of child replies and one optional picture. init inflates the layout and wires the click
 * handlers once. setData fills the views from a TopicCommentEntity each time the row is bound, and
 * it must run before any click is handled, because the handlers read topicCommentEntity. A like
 * tap from a logged-in user goes through praiseOpt. A comment tap calls the CreateComment callback
 * with the row's position. Taps on the reply area open the child-comment list, or inside
 * TvLiveActivity pass the comment id to ChildCommentItemClickListen.
 */
package com.eltevik.spring.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allen.library.CircleImageView;
import com.eltevik.spring.R;
import com.eltevik.spring.activities.ChildCommentListActivity;
import com.eltevik.spring.activities.UserHomePageActivity;
import com.eltevik.spring.activities.tv.TvLiveActivity;
import com.eltevik.spring.adapter.ChildCommentAdapter;
import com.eltevik.spring.adapter.RefreshDeleteAdapter;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.PictureContentBean;
import com.eltevik.spring.bean.TopicCommentEntity;
import com.eltevik.spring.emoji.widget.SmileUtils;
import com.eltevik.spring.interfaces.CreateComment;
import com.eltevik.spring.utils.LoadImageUtils;
import com.eltevik.spring.utils.OneImageShowUtils;
import com.eltevik.spring.utils.PraiseUtils;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.Dynamic;
import com.eltevik.spring.utils.tool.FileUtil;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TopicCommentCell extends FrameLayout implements
View.OnClickListener, AdapterView.OnItemClickListener {
public static final int REQ_CODE = 12;
private final String TAG = "TopicCommentCell";
private Context context;
private TextView anchorNameView;
private TextView updateTimeView;
private TextView txtContentView;
public TextView checkStatus;
private TextView commentView;
private TextView goodView;
private TextView childCommentCount;
private CircleImageView anchorIconView;
private RelativeLayout contentLayoutRV;
/**
 * Consulted only when the hosting context is a TvLiveActivity; set through
 * setChildCommentItemClick.
 */
public ChildCommentItemClickListen mCommentItemClickListen;
/**
 * Local copy of the like state, seeded from the entity in setData and flipped in the praiseOpt
 * callback so repeat taps send the current state.
 */
private boolean isPraise;
private int fLikeNum;
private RefreshDeleteAdapter adapter;
/**
 * Stays null until setData receives a non-null entity; the click handlers dereference it.
 */
private TopicCommentEntity topicCommentEntity;
private ImageView mTopicImagesView;
private String mType;
private String mParentId;
private ListView lvChild;
/**
 * Request code for the child-comment screen, so its result reaches the hosting activity's
 * onActivityResult with this value.
 */
private final int REQUESTCODE_CHILD_COMMENT = 0x06;
/**
 * Set only by the first constructor; the other constructors leave it at 0.
 */
private int commentPosition;

/**
 * Null when built through the AttributeSet constructors; the comment click checks for this.
 */
CreateComment createCommentCallBack ;

public TopicCommentCell(Context context, int commentPosition,CreateComment createCommentCallBack) {
	super(context);
	this.commentPosition = commentPosition;
	this.createCommentCallBack = createCommentCallBack;
	init(context);
}

public TopicCommentCell(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
	init(context);
}

public TopicCommentCell(Context context, CreateComment createCommentCallBack) {
	super(context);
	this.createCommentCallBack = createCommentCallBack;
	init(context);
}

public TopicCommentCell(Context context, AttributeSet attrs) {
	super(context, attrs);
	init(context);
}

/**
 * Delegates to FileUtil.getRealSize with this view's context; init uses it for the avatar size,
 * margins and padding.
 */
public int getRealSize(int size) {
	return FileUtil.getRealSize(size, getContext());
}

/**
 * True while no praise request is in flight; praiseOpt clears it and only the praise callback sets
 * it again.
 */
private boolean isTaskOver = true;
private void praiseOpt() {
	LoginUserUtil.getLoginUser(SpringApplication.getAppContext());
	if (isTaskOver) {
		isTaskOver = false;
		String fId = topicCommentEntity.getFId();
		// The callback updates the local count and flag from the state the request was sent with.
		// For example, liked with 5 likes becomes unliked with 4, and isTaskOver is reset only
		// here.
		PraiseUtils.praise(isPraise,fId,7,goodView,fLikeNum,bean -> {
			isTaskOver = true;
			if (isPraise) {
				fLikeNum--;
			} else {
				fLikeNum++;
			}
			isPraise = !isPraise;
		});
	} else {
		// Shown when a tap arrives before the previous praise callback has run.
		ToastUtils.showCustomeShortToast("正在处理中，请稍后...");
	}
}

/**
 * Called by every constructor. inflate attaches cell_topic_comment to this frame, which is why the
 * findViewById calls after it work.
 */
public void init(Context context) {
	this.context = context;
	inflate(context, R.layout.cell_topic_comment, this);
	mTopicImagesView = findViewById(R.id.iv_holder);
	anchorIconView = (CircleImageView) findViewById(R.id.iv_icon);
	int space = getRealSize(20);
	// The avatar's id is not handled in onClick, so until setData replaces this listener an avatar
	// tap does nothing.
	anchorIconView.setOnClickListener(this);

	RelativeLayout.LayoutParams anchorIconParams = (RelativeLayout.LayoutParams) anchorIconView
			.getLayoutParams();
	anchorIconParams.height = getRealSize(64);
	anchorIconParams.width = getRealSize(64);
	anchorIconParams.setMargins(space, space, space, space);

	anchorNameView = (TextView) findViewById(R.id.tv_name);

	updateTimeView = (TextView) findViewById(R.id.tv_update);
	
	checkStatus = (TextView) findViewById(R.id.tv_topic_comment__check_status);

	txtContentView = (TextView) findViewById(R.id.tv_text);
	// Only right and bottom padding are added, so the text lines up with the name column and stays
	// clear of the edge.
	txtContentView.setPadding(0, 0, space, space);

	commentView = (TextView) findViewById(R.id.tv_comment);

	commentView.setOnClickListener(this);

	goodView = (TextView) findViewById(R.id.tv_good);
	goodView.setOnClickListener(this);

	contentLayoutRV = (RelativeLayout) findViewById(R.id.rv_all);
	
	RelativeLayout.LayoutParams childCommentAllParams = (RelativeLayout.LayoutParams) contentLayoutRV
			.getLayoutParams();
	childCommentAllParams.setMargins(0, 0, space, 0);
	contentLayoutRV.setOnClickListener(this);

	lvChild = (ListView) findViewById(R.id.lv_child_comment);
	childCommentCount = (TextView) findViewById(R.id.rv_child_count);
	lvChild.setOnItemClickListener(this);
	childCommentCount.setOnClickListener(this);
	View divide = findViewById(R.id.view_divide);
	RelativeLayout.LayoutParams viewDivide = (RelativeLayout.LayoutParams) divide
			.getLayoutParams();
}

/**
 * A null entity hides the row and keeps the previous entity and adapter, so later clicks still act
 * on the old comment.
 */
public void setData(TopicCommentEntity topicCommentEntity,
		RefreshDeleteAdapter adapter) {
	if (topicCommentEntity == null) {
		setVisibility(GONE);
		return;
	}
	// Undoes the GONE left by an earlier call with a null entity.
	setVisibility(VISIBLE);
	this.topicCommentEntity = topicCommentEntity;
	this.adapter = adapter;
	LoadImageUtils.imageCenterCropDontAni(anchorIconView,
			topicCommentEntity.getFCreateUserPicture(),
			R.drawable.default_anchor);
	anchorIconView.setOnClickListener(v -> UserHomePageActivity.open(topicCommentEntity.getFCreateUserid(), topicCommentEntity.getFCreateUserNickname()));
	
	String fCreateUserNickname = topicCommentEntity.getFCreateUserNickname();
	anchorNameView.setText(TextUtils.isEmpty(fCreateUserNickname) ? context.getResources().getString(R.string.ordinary_user_name) : fCreateUserNickname);
	// The check time is turned into a string and formatted relative to the current time.
	updateTimeView.setText(Dynamic.formatCommentReleaseTime(new Date(),topicCommentEntity.getFCheckTime() + ""));
	
	checkStatus.setText(topicCommentEntity.getFCheckStatusStr());
	commentView.setVisibility(VISIBLE);
	goodView.setVisibility(VISIBLE);

	if (!TextUtils.isEmpty(topicCommentEntity.getFContent())) {
		txtContentView.setVisibility(VISIBLE);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		// The prefix is added only for a reply to another reply: the parent id and reply owner are
		// present and the replied comment is not the parent itself. getFReplyCommentId must be
		// non-null once the first two checks pass.
		if (!TextUtils.isEmpty(topicCommentEntity.getFParentCommentId()) &&
				!TextUtils.isEmpty(topicCommentEntity.getFReplyCommentOwnerId()) &&
				!topicCommentEntity.getFReplyCommentId().equals(topicCommentEntity.getFParentCommentId())) {
			
			String fReplyCommentOwnerNickname = topicCommentEntity.getFReplyCommentOwnerNickname();
			String replyName = TextUtils.isEmpty(fReplyCommentOwnerNickname)? context.getResources().getString(R.string.ordinary_user_name) : fReplyCommentOwnerNickname;
			// With replyName "Ann" the builder holds "回复Ann: ", and the span over 2 to 5 colours
			// just "Ann".
			builder.append("回复")
			.append(replyName)
			.append(": ");
			
			// colour the replied user's name that follows the two-character prefix
			builder.setSpan(new ForegroundColorSpan(Color.parseColor("#1f5d9b")), 2, replyName.length() + 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		// The comment text is appended after any prefix before emoji conversion, so the coloured
		// span keeps its offsets.
		txtContentView.setText(SmileUtils.getSmiledText(context, builder.append(topicCommentEntity.getFContent())));
	} else {
		txtContentView.setVisibility(GONE);
	}

	long fReplyNum = topicCommentEntity.getFReplyNum();
	if (topicCommentEntity.getChildComments() != null
			&& topicCommentEntity.getChildComments().size() > 0) {
		contentLayoutRV.setVisibility(VISIBLE);
		// The count banner appears only with more than three replies: fReplyNum 5 shows "共5条回复 >",
		// while 3 hides it.
		if (fReplyNum > 3) {
			childCommentCount.setVisibility(VISIBLE);
			childCommentCount.setText("共" + fReplyNum + "条回复 >");
		} else {
			childCommentCount.setVisibility(GONE);
		}
	} else {
		contentLayoutRV.setVisibility(GONE);
	}

	isPraise = topicCommentEntity.isPraise();
	fLikeNum = topicCommentEntity.getFLikeNum();
	PraiseUtils.setGoodState(isPraise, goodView, fLikeNum);

	List<TopicCommentEntity> cs = topicCommentEntity.getChildComments();
	if (cs!= null && cs.size() > 0) {
		// A new adapter, carrying the comment author's id, is built on every bind that has child
		// comments; otherwise the list keeps its previous adapter.
		ChildCommentAdapter childAdapter = new ChildCommentAdapter(topicCommentEntity.getFCreateUserid(),cs);
		lvChild.setAdapter(childAdapter);
	}

	String fPictureContent = topicCommentEntity.getFPictureContent();
	if (TextUtils.isEmpty(fPictureContent)) {
		mTopicImagesView.setVisibility(View.GONE);
	} else {
		mTopicImagesView.setVisibility(View.VISIBLE);
		// The single picture URL is wrapped in a one-item list because OneImageShowUtils takes a
		// list of beans.
		List<PictureContentBean> pictureContentBeans = new ArrayList<>();
		PictureContentBean bean = new PictureContentBean();
		bean.setUrl(fPictureContent);
		pictureContentBeans.add(bean);
		OneImageShowUtils.showOneImage(mTopicImagesView, pictureContentBeans);
	}
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
	case R.id.tv_good:
		// Liking and commenting use different contexts and flags for the login check; either way a
		// logged-out user only sees a toast.
		if (LoginUtils.loginToDo(Utils.getApp(),false)) {
			praiseOpt();
		} else {
			ToastUtils.showCustomeShortToast("请先登录");
		}
		break;
	case R.id.tv_comment:
		if (LoginUtils.loginToDo(context,true)) {
			if (createCommentCallBack !=null) {
				createCommentCallBack.onCreateComment(topicCommentEntity,commentPosition);
			}
 		} else {
				ToastUtils.showCustomeShortToast("请先登录");
		}
		break;
	// The reply area and the count banner both lead to the full child-comment list.
	case R.id.rv_all:
	case R.id.rv_child_count:
		jumpChildCommentList();
		break;
	default:
		break;
	}
}

@Override
public void onItemClick(AdapterView<?> parent, View view, int position,
		long id) {
	// Any child row opens the same full list; the tapped position is ignored.
	jumpChildCommentList();
}

private void jumpChildCommentList() {
	// A non-Activity context does nothing. TvLiveActivity hands the comment id to the listener, or
	// nothing happens if none is set. Every other activity starts ChildCommentListActivity with
	// the id under "comment_id".
	if (context instanceof Activity) {
		if(context instanceof TvLiveActivity){
			if (mCommentItemClickListen != null) {
				mCommentItemClickListen.itemClick(topicCommentEntity.getFId());
			}
		} else {
			Intent intent = new Intent(context, ChildCommentListActivity.class);
			intent.putExtra("comment_id", topicCommentEntity.getFId());
			((Activity) context).startActivityForResult(intent, REQUESTCODE_CHILD_COMMENT);
		}
	}
}

public void setChildCommentItemClick(ChildCommentItemClickListen listen) {
	this.mCommentItemClickListen = listen;
}

public interface ChildCommentItemClickListen {
	public void itemClick(String mCommentId);
}
}
