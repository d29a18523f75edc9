/*
 * Declares two Retrofit calls. Each takes its relative URL at call time and a prebuilt body, and
 * hands back the raw ResponseBody as an RxJava Observable for the caller to parse.
 */
package edu.jalnolia.guoguozhang.utils.ApiService;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit 接口：url 为相对 URLPath.DOMAIN 的路径，请求体为 JSON
 */
public interface MyApiService {

    @POST
    Observable<ResponseBody> post(@Url String url, @Body RequestBody body);

    /**
     * 带请求体的 GET（OkHttp 不允许 GET 带请求体，调用时走错误回调）
     */
    @HTTP(method = "GET", hasBody = true)
    Observable<ResponseBody> get(@Url String url, @Body RequestBody body);
}
