/*
 * Requests an OBS token from the server on the io scheduler and hands the response data to the
 * caller's callback on the main thread. The callback runs only when the response reports success,
 * so a failed response gives the caller no call at all from this class.
 */
package com.eltevik.spring.utils;

import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.HuaweiObsTokenBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class GetHuaweiObsTokenUtils {


    /**
     * callBack is invoked without a null check, so it must be non-null once a successful response
     * arrives.
     */
    public static void getToken(HuaweiObsTokenCallBack callBack){
        RetrofitInterface retrofitInterface = RetrofitManager.getInstance().create(RetrofitInterface.class);
        Observable<CommonResonseBean<HuaweiObsTokenBean>> observable = retrofitInterface.getHuaweiObsToken();
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<HuaweiObsTokenBean>>() {
                    @Override
                    public void onSuccess(CommonResonseBean<HuaweiObsTokenBean> bean) {
                        if (bean.isSuccess()) {
                            callBack.onResult(bean.getData());
                        }
                    }
                });
    }

    public interface HuaweiObsTokenCallBack{
        void onResult(HuaweiObsTokenBean tokenBean);
    }

}
