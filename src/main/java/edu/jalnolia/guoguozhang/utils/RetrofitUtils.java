/*
 * Sends JSON POST requests through one shared Retrofit client and hands the parsed reply to a
 * callback. Each post method parses the caller's JSON string into the mJson field and adds the
 * client fields os, version, appversion and schoolId. It sends the result as the request body and
 * subscribes to the service's Observable on an IO thread, observing results on the Android main
 * thread. The body is parsed into the type argument of the callback's generic interface, with
 * fastjson for postRequestBody and with Gson for postRequestBodyOne, and goes to onSuccess;
 * network and parse errors go to onError.
 */
package edu.jalnolia.guoguozhang.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import edu.jalnolia.guoguozhang.utils.ApiService.INewWork;
import edu.jalnolia.guoguozhang.utils.ApiService.MyApiService;
import edu.jalnolia.guoguozhang.utils.ApiService.NetWorkCallBak;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;

public class RetrofitUtils implements INewWork {
    /**
     * Created lazily by getInstance and holds the single client built in the constructor.
     */
    private static RetrofitUtils mRetrofitUtils;

    private final MyApiService mMyApiService;
    private JSONObject mJson;
    private Context mContext;

    /**
     * 私有
     */
    private RetrofitUtils() {
        // Connection attempts give up after 5000 ms (5 s); read and write timeouts stay at
        // OkHttp's defaults.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(5000, TimeUnit.MILLISECONDS).build();
        // Relative endpoint paths passed to post are resolved against URLPath.DOMAIN, and the
        // RxJava2 adapter is what lets the service method return an Observable.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(URLPath.DOMAIN).client(okHttpClient).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).build()
               ;
        mMyApiService = retrofit.create(MyApiService.class);
    }


    /**
     * 获取实例
     *
     * @return 单例对象
     */
    public static RetrofitUtils getInstance() {
        // The first check skips locking once the instance exists; the second, inside the class
        // lock, stops two threads that both saw null from each building a client.
        if (mRetrofitUtils == null) {
            synchronized (RetrofitUtils.class) {
                if (mRetrofitUtils == null) {
                    mRetrofitUtils = new RetrofitUtils();
                }
            }
        }
        return mRetrofitUtils;
    }

    /**
     * Get方法（空实现）
     * @param url 网络链接
     * @param bak 返回数据
     * @param <T> 泛型
     */
    @Override
    public <T> void get(String url, final NetWorkCallBak<T> bak) {

    }



    /**
     * 封装网络的POST方法
     * @param url 网络连接
     * @param json json格式数据
     * @param callBak 返回数据
     * @param <T> 泛型
     */
    public <T> void postRequestBody(String url, String json, final NetWorkCallBak<T> callBak) {


        try {
            // Caller keys are kept and the four client fields are added; put replaces a key of the
            // same name, so a caller JSON of {os: x, page: 1} is sent with os set to android.
            mJson = new JSONObject(json);
            mJson.put("os", "android") ;
            mJson.put("version", SystemUtil.getSystemModel()) ;
            mJson.put("appversion", "2.0.0") ;
            mJson.put("schoolId", URLPath.SCHOOLID) ;

        } catch (JSONException e) {
            e.printStackTrace();
        }

        //创建数据
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), mJson.toString());

        //调用封装好的POST接口
        Observable<ResponseBody> postObservable = mMyApiService.post(url, requestBody);

        //处理Observable
        postObservable.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new Observer<ResponseBody>() {

                    // No Disposable is kept, so nothing here can cancel the request once it is
                    // subscribed.
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Runs on the main thread because of observeOn, so parsing and onSuccess
                        // both happen there.
                        fromJson(responseBody, callBak);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Connection failures and non-2xx HTTP responses, which the adapter
                        // reports as errors, are forwarded unchanged.
                        callBak.onError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Finds the target type from the callback object's class, whose first directly implemented
     * interface must be parameterized. For example, an anonymous new NetWorkCallBak<LoginBean>()
     * {...} yields LoginBean.
     */
    private <T> void fromJson(ResponseBody responseBody, final NetWorkCallBak<T> callBak) {
        //通过getGenericInterfaces()获取回调实现的泛型接口
        Type[] types = callBak.getClass().getGenericInterfaces();
        ParameterizedType parameter = (ParameterizedType) types[0];
        //取第一个泛型参数作为解析的目标类型
        Type type = parameter.getActualTypeArguments()[0];

        try {
            // string() reads the whole body once. A read or parse failure, or an exception thrown
            // by onSuccess itself, lands in the catch and is reported through onError.
            T data = com.alibaba.fastjson.JSONObject.parseObject(responseBody.string(), type);
            //对应的返回值调用
            callBak.onSuccess(data);
        } catch (Exception e) {
            e.printStackTrace();
            callBak.onError(e);
        }
    }


    /**
     * 封装网络的POST方法
     *
     * @param url 网络链接
     * @param json json格式数据
     * @param callBak 返回数据
     * @param <T> 泛型
     */
    public <T> void postRequestBodyOne(String url, String json, final NetWorkCallBak<T> callBak) {


        // Same enrichment as postRequestBody, except that appversion comes from SystemUtil instead
        // of a fixed value.
        try {
            mJson = new JSONObject(json);
            mJson.put("os", "android");
            mJson.put("version", SystemUtil.getSystemModel());
            mJson.put("appversion", SystemUtil.getAppVersionName());
            mJson.put("schoolId", URLPath.SCHOOLID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        String json1 = gson.toJson(mJson);
        //创建数据
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json,charset-UTF-8"), mJson.toString());

        //调用封装好的POST接口
        Observable<ResponseBody> postObservable = mMyApiService.post(url, requestBody);

        //处理Observable
        postObservable.subscribeOn(Schedulers.io())//请求在io线程中执行
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更新UI
                .subscribe(new Observer<ResponseBody>() {

                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // Parses with the Gson-based fromJsonOne instead of fastjson.
                        fromJsonOne(responseBody, callBak);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callBak.onError(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same type lookup and error handling as fromJson, but Gson deserializes the body, so Gson's
     * field mapping and annotations apply instead of fastjson's.
     */
    private <T> void fromJsonOne(ResponseBody responseBody, final NetWorkCallBak<T> callBak) {
        //通过getGenericInterfaces()获取回调实现的泛型接口
        Type[] types = callBak.getClass().getGenericInterfaces();
        ParameterizedType parameter = (ParameterizedType) types[0];
        //取第一个泛型参数作为解析的目标类型
        Type type = parameter.getActualTypeArguments()[0];
        Gson gson = new Gson();

        try {
            T data = gson.fromJson(responseBody.string(), type);
            //对应的返回值调用
            callBak.onSuccess(data);
        } catch (Exception e) {
            e.printStackTrace();
            callBak.onError(e);
        }
    }



}
