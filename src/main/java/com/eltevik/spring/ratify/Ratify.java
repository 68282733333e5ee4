package com.eltevik.spring.ratify;

/**
 * @desc 责任链请求模式
 */
public interface Ratify<D, V> {
    /**
     * 排队过程
     *
     * @param chain
     * @param data
     */
    void execute(Chain<D> chain, V data);

    /**
     * 责任链
     *
     * @param <D>
     */
    interface Chain<D> {
        /**
         * Returns the request data this chain was created with.
         */
        D request();

        /**
         * @param data 请求参数
         */
        void proceed(D data);
    }
}
