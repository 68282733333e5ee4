package com.eltevik.spring.utils;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltevik.spring.R;
import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;
import com.eltevik.spring.utils.tool.NumberUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class PraiseUtils {
    private static int likeNum;


    public static void setGoodState(boolean isgood, TextView tvPraise, int likeNumb) {
        if (isgood) {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topic_praise_2, 0, 0, 0);
        } else {
            tvPraise.setCompoundDrawablesWithIntrinsicBounds(R.drawable.topic_praise_1, 0, 0, 0);
        }
        if (likeNumb <= 0) {
            tvPraise.setText("赞");
            tvPraise.setTextColor(SpringApplication.getAppResources().getColor(R.color.text_color_title));
        } else {
            tvPraise.setText(NumberUtils.getString(likeNumb));
            tvPraise.setTextColor(SpringApplication.getAppResources().getColor(R.color.text_color_selected));
        }
    }

    public static void praise(boolean isPraise, String objectId, int columnType, PraiseUtils.PraiseCallBack praiseCallBack) {
        praise(isPraise, objectId, columnType, null, null, 0, praiseCallBack);
    }

    public static void praise(boolean isPraise, String objectId, int columnType, ImageView imageView, PraiseUtils.PraiseCallBack praiseCallBack) {
        praise(isPraise, objectId, columnType, null, imageView, 0, praiseCallBack);
    }

    public static void praise(boolean isPraise, String objectId, int columnType, TextView textView, int fLikeNum, PraiseUtils.PraiseCallBack praiseCallBack) {
        praise(isPraise, objectId, columnType, textView, null, fLikeNum, praiseCallBack);
    }

    public static void praise(final boolean isPraise, String objectId, int columnType, final TextView tvPraise, final ImageView ivGoodView, final int fLikeNum, final PraiseUtils.PraiseCallBack praiseCallBack) {
        Context app = Utils.getApp();
        if (!LoginUtils.loginToDo(app, false)) {
            ToastUtils.showCustomeShortToast("请先登录");
            return;
        }
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        Observable<CommonResonseBean> observable;
        if (isPraise) {
            observable = retrofitInterface.updateUnPraise(objectId, columnType, user_id);
        } else {
            observable = retrofitInterface.updatePraise(objectId, columnType, user_id, "1");
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {

                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        if (bean.isSuccess()) {
                            if (praiseCallBack != null) {
                                praiseCallBack.onResult(bean);
                            }
                            PraiseUtils.likeNum = fLikeNum;
                            boolean isgood;
                            final String msgStr;
                            if (isPraise) {
                                PraiseUtils.likeNum--;
                                isgood = false;
                                msgStr = "点赞取消成功";
                            } else {
                                PraiseUtils.likeNum++;
                                isgood = true;
                                msgStr = "点赞成功";
                            }
                            if (tvPraise != null) {
                                PraiseUtils.setGoodState(isgood, tvPraise, PraiseUtils.likeNum);
                            }
                            if (ivGoodView != null) {
                                setGoodStatus(isgood, ivGoodView);
                            }
                            ToastUtils.showCustomeShortToast(msgStr);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    public static void setGoodStatus(boolean isgood, ImageView ivGoodView) {
        if (isgood) {
            ivGoodView.setImageResource(R.drawable.praise_thumb_blue);
        } else {
            ivGoodView.setImageResource(R.drawable.praise_thumb_grey);
        }
    }

    public static void videoPraise(final boolean isPraise, String objectId, int columnType, final PraiseUtils.PraiseCallBack praiseCallBack) {
        Context app = Utils.getApp();
        if (!LoginUtils.loginToDo(app, false)) {
            ToastUtils.showCustomeShortToast("请先登录");
            return;
        }
        String user_id = LoginUserUtil.getLoginUser().getUser_id();
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        Observable<CommonResonseBean> observable;
        if (isPraise) {
            observable = retrofitInterface.updateUnPraise(objectId, columnType, user_id);
        } else {
            observable = retrofitInterface.updatePraise(objectId, columnType, user_id, "1");
        }
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {

                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        if (bean.isSuccess()) {
                            final String msgStr;
                            if (praiseCallBack != null) {
                                praiseCallBack.onResult(bean);
                            }
                            if (isPraise) {
                                msgStr = "点赞取消成功";
                            } else {
                                msgStr = "点赞成功";
                            }
                            ToastUtils.showCustomeShortToast(msgStr);
                        } else if (praiseCallBack != null) {
                            praiseCallBack.onResult(null);
                        }
                    }

                    @Override
                    public boolean onFailure(Throwable e) {
                        if (praiseCallBack != null) {
                            praiseCallBack.onResult(null);
                        }
                        return super.onFailure(e);
                    }
                });
    }

    public interface PraiseCallBack {
        public void onResult(CommonResonseBean commonResonseBean);
    }
}
