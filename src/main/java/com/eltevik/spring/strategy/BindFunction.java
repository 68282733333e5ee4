/*
 * Turns a filled ThirdLoginStrategy into the server bind request, as the flatMap step of
 * AbstractLoginBind.submitData. apply reads the user id and the strategy's id, name and login type
 * right away. It then returns an Observable whose subscription calls bindAccount and maps the
 * response to an item or an error.
 */
package com.eltevik.spring.strategy;

import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.RetrofitManager;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class BindFunction implements Function<ThirdLoginStrategy, ObservableSource<Object>> {
    @Override
    public ObservableSource<Object> apply(ThirdLoginStrategy loginStrategy) throws Exception {
        // These reads happen in apply, on submitData's io thread. For QQ, getThirdPartyId makes a
        // blocking network call here.
        String userid = LoginUserUtil.getLoginUser().getUser_id();
        String thirdpartyid = loginStrategy.getThirdPartyId();
        String thirdpartyname = loginStrategy.getUserName();
        String thirdpartytype = loginStrategy.getLoginType();
        // Each subscription sends its own bindAccount request. A resultcode of "0" emits the
        // string "success". Any other code becomes an Exception carrying the server message, which
        // reaches submitData's onFailure.
        return RxJavaPlugins.onAssembly(new Observable<Object>() {
            @Override
            protected void subscribeActual(Observer<? super Object> observer) {
                RetrofitManager.getInstance()
                        .create(RetrofitInterface.class)
                        .bindAccount(userid, "3", "", "", 0, thirdpartyid, thirdpartytype, thirdpartyname)
                        .subscribeOn(Schedulers.io())
                        .subscribe(new CommonObserver<CommonResonseBean>() {
                            @Override
                            public void onSuccess(CommonResonseBean commonResonseBean) {
                                if ("0".equals(commonResonseBean.getResultcode())) {
                                    observer.onNext("success");
                                } else {
                                    observer.onError(new Exception(commonResonseBean.getMessage()));
                                }
                            }

                            // CommonObserver's own error handling runs first, then the error is
                            // passed downstream so submitData can hide its dialog and notify the
                            // listener.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                observer.onError(e);
                            }

                        });
            }
        });
    }
}
