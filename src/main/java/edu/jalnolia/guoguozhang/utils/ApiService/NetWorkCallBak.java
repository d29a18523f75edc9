/*
 * Receives one request's outcome: the parsed value of type T, or the Throwable that ended it.
 */
package edu.jalnolia.guoguozhang.utils.ApiService;

/**
 * 网络请求回调；须为接口，RetrofitUtils 从实现类的泛型接口中读取解析类型 T
 */
public interface NetWorkCallBak<T> {

    void onSuccess(T t);

    void onError(Throwable throwable);
}
