/*
 * Sends JSON-bodied HTTP requests through one lazily created Retrofit service and hands the raw
 * response text to an AppCallback. Every public overload fills in defaults and funnels into
 * blockingRequest. That method builds the body with ParameterBuilder, may show a PageLoadingDialog
 * and subscribes a RetrofitObserver; the call runs on the io scheduler and results arrive on the
 * main thread. The observer closes the dialog and passes the body string or the error to the
 * callback without reading status codes. HAppCallback.initStatusError is what matches the code
 * constants declared here.
 */
package edu.jalnolia.guoguozhang.base.content;

import android.content.Context;
import android.widget.Toast;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.base.dialog.PageLoadingDialog;
import edu.jalnolia.guoguozhang.utils.ApiService.MyApiService;
import edu.jalnolia.guoguozhang.utils.LogUtils;
import edu.jalnolia.guoguozhang.utils.RetrofitUtils;
import edu.jalnolia.guoguozhang.utils.URLPath;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;

public class SimpleRetrofitUtils implements IBlockingRequestor {
    private static final String TAG="SimpleRetrofit";

    /**************** 不需要验证登录,且登录失效不跳转页面 *******************/
    public static final int TYPE_NO_VERIFY = 2;

    /**************** 登录失效时重新登录,并关闭当前页面 *******************/
    public static final int TYPE_VERIFY_AND_FINISH_PAGE = 0;
    /**
     * These three values select the branches in HAppCallback.initStatusError; overloads without a
     * verifyType pass TYPE_VERIFY_AND_FINISH_PAGE.
     */
    public static final int TYPE_VERIFY_ONLY = 1;//登录失效时重新登录,不关闭当前页面

    /**************** 登录失效异常码 *******************/
    public static final int LOGIN_FAILURE = 1001;//登录失效
    /**
     * LOGIN_FAILURE and OTHER_DEVICES_LOGIN must stay equal to Constant.AUTH_TOKEN_INVALID and
     * AUTH_TOKEN_INVALID_OTHER, which document the same codes.
     */
    public static final int OTHER_DEVICES_LOGIN = 1002;//在其他设备登陆

    /**************** 验证码 *******************/
    public static final int SEND_VERIFICATION_CODE_LOSER = 2002;//发送验证码失败
    public static final int VERIFICATION_CODE_ERROR = 2001;//验证码错误
    public static final int VERIFICATION_CODE_FAILURE = 2003;//验证码失效
    /**************** 用户 *******************/
    public static final int USER_NOT_EXIST = 1004;//用户不存在
    public static final int USER_OR_PASSWORD_ERROR = 1005;//用户明或密码不正确
    public static final int PASSWORD_ERROR = 1003;//密码错误
    /**************** 课程 *******************/
    public static final int COURSE_PAST = 3005;//课程过期
    public static final int COURSE_COLLECT_DONE = 3012;//课程已收藏
    /**************** 订单 *******************/
    public static final int ORDER_ALREADY_EXISTS = 4004;//该订单已经生成
    /**************** 优惠券 *******************/
    public static final int COUPONS_NOT_FOUND = 5000;//优惠券码错误
    public static final int COUPONS_VALID = 5001;//优惠券已失效
    public static final int COUPONS_MAKE_USE = 5002;//优惠券已被使用
    public static final int COUPONS_NOT_USE = 5003;//优惠券无法使用

    public static final int NOT_REPETITION = 1100;   //今日已签到过，无法重复签到

    public static final int SERVER_ERROR = 500;   //服务器错误

    /**
     * PARAMETER_ERROR and SUCCEED have no case in initStatusError, so a status with either value
     * gets the generic message there.
     */
    public static final int PARAMETER_ERROR = 9999; //参数错误

    public static final int SUCCEED = 0;//请求成功

    /**
     * SOURCE retention drops the annotation at compile time, and with no value list it marks
     * verifyType parameters without limiting them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface VerifyType {
    }

    /**
     * Internal selectors for blockingRequest; any value other than POST is sent as a GET.
     */
    private static final int GET = 1;
    private static final int POST = 2;

    private final MyApiService mMyApiService;

    /**
     * Builds the single Retrofit service with a 5000 ms connect timeout, the base URL read from
     * URLPath.DOMAIN once at construction, and the RxJava2 adapter so calls return streams. No
     * converter is added, so responses stay as raw ResponseBody for RetrofitObserver to read as
     * text.
     */
    private SimpleRetrofitUtils() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5000, TimeUnit.MILLISECONDS).build();

        Retrofit retrofit = new Retrofit.Builder().baseUrl(URLPath.DOMAIN).client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        mMyApiService = retrofit.create(MyApiService.class);


    }

    /**
     * volatile lets the unlocked first check in getInstance see a fully built instance.
     */
    private static volatile SimpleRetrofitUtils mRetrofitUtils;

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from creating two services.
     */
    public static SimpleRetrofitUtils getInstance() {
        if (mRetrofitUtils == null) {
            synchronized (RetrofitUtils.class) {
                if (mRetrofitUtils == null) {
                    mRetrofitUtils = new SimpleRetrofitUtils();
                }
            }
        }
        return mRetrofitUtils;
    }

    @Override
    public void blockingGet(String url, String[][] parameters, AppCallback<String> callBack) {
        // With a null context, no dialog or toast appears and the callback receives null as its
        // context.
        blockingGet(url, parameters, callBack, null, false, false, TYPE_VERIFY_AND_FINISH_PAGE);
    }

    @Override
    public void blockingPost(String url, String[][] parameters, AppCallback<String> callBack) {
        blockingPost(url, parameters, callBack, null, false, false, TYPE_VERIFY_AND_FINISH_PAGE);
    }

    @Override
    public void blockingGet(String url, String[][] parameters, AppCallback<String> callBack, Context context, boolean isShowToast, boolean isShowDialog) {
        blockingGet(url, parameters, callBack, context, isShowToast, isShowDialog, TYPE_VERIFY_AND_FINISH_PAGE);
    }

    @Override
    public void blockingPost(String url, String[][] parameters, AppCallback<String> callBack, Context context, boolean isShowToast, boolean isShowDialog) {
        blockingPost(url, parameters, callBack, context, isShowToast, isShowDialog, TYPE_VERIFY_AND_FINISH_PAGE);
    }

    @Override
    public void blockingGet(String url, String[][] parameters, AppCallback<String> callBack, Context context, boolean isShowToast, boolean isShowDialog, @VerifyType int verifyType) {
        blockingRequest(GET, url, parameters, callBack, context, isShowToast, isShowDialog, verifyType);
    }

    @Override
    public void blockingPost(String url, String[][] parameters, AppCallback<String> callBack, Context context, boolean isShowToast, boolean isShowDialog, @VerifyType int verifyType) {
        blockingRequest(POST, url, parameters, callBack, context, isShowToast, isShowDialog, verifyType);
    }

    /**
     * Runs one request: it builds the JSON body, opens the loading dialog if asked, logs the
     * request, then subscribes a fresh RetrofitObserver that owns this request's options and
     * dialog. It returns right after subscribing.
     */
    private void blockingRequest(int requestType, String url, String[][] parameters, AppCallback<String> callBack, Context context, boolean isShowToast, boolean isShowDialog, @VerifyType int verifyType) {
        String parameterJson = ParameterBuilder.buildParameter(parameters);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), parameterJson);
        PageLoadingDialog loadingDialog = null;
        // The dialog needs both the flag and a context; otherwise loadingDialog stays null and the
        // observer skips dismissal.
        if (isShowDialog && context != null) {
            loadingDialog = new PageLoadingDialog(context);
            loadingDialog.show();
        }
        LogUtils.d(TAG,"request: =======START======");
        LogUtils.d(TAG,"request_"+(requestType == POST ? "post" : "get")+ ": " + url);
        LogUtils.d(TAG,"request_parameters: "+parameterJson);
        // subscribeOn runs the network call on the io scheduler, and observeOn moves onNext and
        // onError to the main thread, where the dialog, toast and callback touch the UI.
        if (requestType == POST) {
            mMyApiService.post(url, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitObserver(context, url, callBack, loadingDialog, isShowToast, isShowDialog, verifyType));
        } else {
            mMyApiService.get(url, body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new RetrofitObserver(context, url, callBack, loadingDialog, isShowToast, isShowDialog, verifyType));
        }
    }

    /**
     * One instance per request; it holds that request's callback, context and dialog until the
     * response or error arrives.
     */
    private class RetrofitObserver implements Observer<ResponseBody> {

        private AppCallback<String> mCallback;
        private Context mContext;
        private String mUrl;
        private boolean mIsShowToast;
        private boolean mIsShowDialog;
        private PageLoadingDialog mLoadingDialog;
        private int mVerifyType;

        private RetrofitObserver(Context context, String url, AppCallback<String> callBack, PageLoadingDialog dialog, boolean isShowToast, boolean isShowDialog, int verifyType) {
            mUrl = url;
            mContext = context;
            mCallback = callBack;
            mIsShowToast = isShowToast;
            mIsShowDialog = isShowDialog;
            mLoadingDialog = dialog;
            mVerifyType = verifyType;
        }

        /**
         * The Disposable is not stored, so nothing here cancels a request once it has started.
         */
        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(ResponseBody body) {
            // The dialog is dismissed before the body is read, so it closes even if reading fails.
            if (mIsShowDialog && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // If reading the body throws, result stays "" and the callback still runs with that
            // empty string.
            String result = "";
            try {
                result = body.string();
                LogUtils.d(TAG,"request_success: "+mUrl);
                LogUtils.d(TAG,"request_success: " + result);
                LogUtils.d(TAG,"request_success: =======END======");
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mCallback != null) {
                mCallback.callback(result, mContext,mIsShowToast, mVerifyType);
            }
        }

        @Override
        public void onError(Throwable e) {
            if (mIsShowDialog && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            LogUtils.e(TAG,"request_error: "+mUrl);
            LogUtils.e(TAG,"request_error: "+e.getMessage());
            LogUtils.d(TAG,"request_error: =======END======");
            if (mCallback != null ) {
                mCallback.onError(e, mUrl);
            }
            if (mContext!=null && mIsShowToast) {
                Toast.makeText(mContext, mContext.getResources().getString(R.string.serve_error), Toast.LENGTH_LONG).show();
            }

        }

        @Override
        public void onComplete() {

        }
    }
}
