package edu.jalnolia.guoguozhang.utils.ApiService;

/**
 * 网络请求接口
 */
public interface INewWork {

    <T> void get(String url, NetWorkCallBak<T> bak);
}
