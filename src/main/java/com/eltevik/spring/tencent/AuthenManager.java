/*
 * Fetches a Tencent Cloud signature for the logged-in user. getSig sends the user id to the server
 * on an IO thread. On the main thread it stores the returned sig on the login user, saves that
 * user locally, and only then hands the sig to the optional listener.
 */
package com.eltevik.spring.tencent;

import com.eltevik.spring.application.SpringApplication;
import com.eltevik.spring.bean.CommonResonseBean;
import com.eltevik.spring.bean.LoginUserEntity;
import com.eltevik.spring.nets.CommonObserver;
import com.eltevik.spring.nets.RetrofitInterface;
import com.eltevik.spring.nets.ServiceGenerator;
import com.eltevik.spring.utils.tool.LoginUserUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

public class AuthenManager {
    /**腾讯云 sig 密钥字符串获取*/
    public static void getSig(final CallBackListener listener){
        LoginUserEntity loginUser= LoginUserUtil.getLoginUser(SpringApplication.getAppContext());
        loginUser.getAccess_token();
        String userid = loginUser.getUser_id();
        HashMap<String,String> par = new HashMap<>();
        par.put("userid",userid);
        ServiceGenerator.createService(RetrofitInterface.class)
                .getTencentSig(par)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonObserver<CommonResonseBean<String>>(){

                    @Override
                    public void onSuccess(CommonResonseBean<String> responseBean) {
                        loginUser.setTecentSig(responseBean.getData());
                        LoginUserUtil.saveToLocal(SpringApplication.getAppContext(),loginUser);
                        // The listener may be null; the sig is then only stored and saved.
                        if(listener!=null)listener.callBack(responseBean.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                });
    }

    public interface CallBackListener{
        void  callBack(String sig);
    }
}
