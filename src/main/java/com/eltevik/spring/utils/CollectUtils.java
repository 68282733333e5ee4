package com.eltevik.spring.utils;

import android.widget.ImageView;

import com.eltevik.spring.R;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.blankj.ToastUtils;
import com.eltevik.spring.utils.blankj.Utils;
import com.eltevik.spring.utils.tool.LoginUserUtil;
import com.eltevik.spring.utils.tool.LoginUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * @Description: 收藏/取消收藏工具类
 */
public final class CollectUtils {

    private CollectUtils() {
    }

    /**
     * isCollect is the current state, so true sends an uncollect and false a collect. The
     * callback gets every server reply on the main thread, successful or not, and callers check
     * isSuccess(); a network failure is reported by CommonObserver alone. Without a login only a
     * toast is shown.
     */
    public static void collect(String objectId, boolean isCollect, String objectType, CollectCallBack callBack) {
        if (!LoginUtils.loginToDo(Utils.getApp(), false)) {
            ToastUtils.showCustomeShortToast("请先登录");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("objectid", objectId);
        map.put("objecttype", objectType);
        map.put("userid", LoginUserUtil.getLoginUser().getUser_id());
        map.put("os", "1");
        RetrofitInterface api = RetrofitManager.getInstance().create(RetrofitInterface.class);
        Observable<CommonResonseBean> observable = isCollect ? api.updateUnCollect(map) : api.updateCollect(map);
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean>() {
                    @Override
                    public void onSuccess(CommonResonseBean bean) {
                        if (callBack != null) {
                            callBack.onResult(bean);
                        }
                    }
                });
    }

    /**
     * Collect icon of the TV column page.
     */
    public static void selectTvStatus(boolean isCollect, ImageView imageView) {
        imageView.setImageResource(isCollect ? R.drawable.topic_video_collectl_2 : R.drawable.topic_video_collectl_1);
    }

    /**
     * Collect icon in the title bar of the inquiry pages.
     */
    public static void initCollectStatus(boolean isCollect, ImageView imageView) {
        imageView.setImageResource(isCollect ? R.drawable.ic_collected_grey_txt : R.drawable.ic_uncollect_blue_txt);
    }

    public interface CollectCallBack {
        void onResult(CommonResonseBean bean);
    }
}
