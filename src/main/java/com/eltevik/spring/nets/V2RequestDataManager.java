/*
 * Lazily created singleton using double-checked locking on a volatile field; uploadSingleFile
 * answers a path that TextUtils.isEmpty accepts with an Observable that emits an empty string.
 */
package com.eltevik.spring.nets;

import com.eltevik.spring.utils.tool.TextUtils;

import io.reactivex.rxjava3.core.Observable;

public class V2RequestDataManager {
   /**
    * volatile so a thread passing the unsynchronized outer check sees a fully constructed object,
    * not a partly published one.
    */
   static volatile V2RequestDataManager mInstance;

    public static V2RequestDataManager getInstance() {
        if (mInstance == null) {
            synchronized (V2RequestDataManager.class) { // 对象锁，获取多个线程的对象的唯一的一个锁
                if (mInstance == null) {
                    mInstance = new V2RequestDataManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 文件上传
     */
    public Observable<String > uploadSingleFile(String  filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return Observable.just("");
        }
        return null;
    }



}
