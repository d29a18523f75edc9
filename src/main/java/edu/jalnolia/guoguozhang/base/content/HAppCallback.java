/*
 * Base for request callbacks: subclasses implement callback and error, while this class fixes how
 * failures are logged and offers shared status handling. onError is final, so every transport
 * failure first reaches the subclass's error. It is then logged as a block that opens with a
 * dashed line and closes with "over". The static initStatusError turns a server status code into a
 * toast, and for the two login-expiry codes also into a logout and possibly closing the page. The
 * protected showLog helpers let subclasses log why a response ended, and each closes the block the
 * same way.
 */
package edu.jalnolia.guoguozhang.base.content;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jinneng.edu.R;

import edu.jalnolia.guoguozhang.manager.UserCenter;
import edu.jalnolia.guoguozhang.utils.LogUtils;
import edu.jalnolia.guoguozhang.utils.ToasUtils;

public abstract class HAppCallback<T> implements AppCallback<T> {
    private String TAG = "HttpCallBack";

    public HAppCallback(){

    }

    @Override
    public final  void onError(Throwable t,String url) {
        error(t);
        showLogSplit(true);
        LogUtils.e(TAG, "url:" + url);
        LogUtils.e(TAG, "error:" + t.getMessage());
        showLogSplit(false);
    }

    public abstract void error(Throwable t);

    /**
     * Status values come from the SimpleRetrofitUtils constants. isShowToast is read only in the
     * default branch, and each listed code calls ToasUtils.showLong whatever its value. For
     * example, status 2001 still calls showLong with the code-error message when isShowToast is
     * false.
     */
    public static void initStatusError(int status, Context context, boolean isShowToast, int verifyType) {
        switch (status) {
            case SimpleRetrofitUtils.LOGIN_FAILURE: //token失效
                ToasUtils.showLong(context,"登录失效，请重新登录");
                // verifyType picks the reaction to an expired login. TYPE_VERIFY_AND_FINISH_PAGE
                // (0) logs out into the login flow and finishes an Activity context, and
                // TYPE_VERIFY_ONLY (1) only logs out. TYPE_NO_VERIFY (2) and any other value leave
                // just the toast, since this switch has no default.
                switch (verifyType) {
                    case SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE:
                        UserCenter.getInstance().logoutAndLogin();
                        // Finishing needs an Activity. With an Application context or null, the
                        // logout still happens but no page closes.
                        if (context!=null && context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        break;
                    case SimpleRetrofitUtils.TYPE_VERIFY_ONLY:
                        UserCenter.getInstance().logoutAndLogin();
                        break;
                    case SimpleRetrofitUtils.TYPE_NO_VERIFY:
                        break;
                }
                break;
            // Same reaction as LOGIN_FAILURE; only the message differs.
            case SimpleRetrofitUtils.OTHER_DEVICES_LOGIN: //在其他设备登陆,token失效
                ToasUtils.showLong(context,"已在其他设备登录,请重新登录");
                switch (verifyType) {
                    case SimpleRetrofitUtils.TYPE_VERIFY_AND_FINISH_PAGE:
                        UserCenter.getInstance().logoutAndLogin();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                        break;
                    case SimpleRetrofitUtils.TYPE_VERIFY_ONLY:
                        UserCenter.getInstance().logoutAndLogin();
                        break;
                    case SimpleRetrofitUtils.TYPE_NO_VERIFY:
                        break;
                }
                break;
            case SimpleRetrofitUtils.SEND_VERIFICATION_CODE_LOSER://发送验证码失败
                ToasUtils.showLong(context,"验证码发送失败");
                break;
            case SimpleRetrofitUtils.VERIFICATION_CODE_ERROR://验证码错误
                ToasUtils.showLong(context,"验证码错误，请重新填写");
                break;
            case SimpleRetrofitUtils.VERIFICATION_CODE_FAILURE://验证码失效
                ToasUtils.showLong(context,"验证码失效");
                break;
            case SimpleRetrofitUtils.USER_NOT_EXIST://用户不存在
                ToasUtils.showLong(context,"用户不存在");
                break;
            case SimpleRetrofitUtils.USER_OR_PASSWORD_ERROR://用户明或密码不正确
                ToasUtils.showLong(context,"用户明或密码不正确");
                break;
            case SimpleRetrofitUtils.COURSE_PAST: //课程过期
                ToasUtils.showLong(context,"课程已过期");
                break;
            case SimpleRetrofitUtils.ORDER_ALREADY_EXISTS: //该订单已经生成
                ToasUtils.showLong(context,"订单已存在");
                break;
            case SimpleRetrofitUtils.COURSE_COLLECT_DONE: //课程已收藏
                ToasUtils.showLong(context,"课程已收藏");
                break;
            case SimpleRetrofitUtils.PASSWORD_ERROR://密码错误
                ToasUtils.showLong(context,"密码错误");
                break;

            case SimpleRetrofitUtils.COUPONS_NOT_FOUND:  //优惠券码错误
                ToasUtils.showLong(context,"优惠券码错误");
                break;
            case SimpleRetrofitUtils.COUPONS_VALID:  //优惠券已失效
                ToasUtils.showLong(context,"优惠券已失效");
                break;
            case SimpleRetrofitUtils.COUPONS_MAKE_USE:  //优惠券已被使用
                ToasUtils.showLong(context,"优惠券已被使用");
                break;

            case SimpleRetrofitUtils.COUPONS_NOT_USE:  //优惠券无法使用
                ToasUtils.showLong(context,"优惠券无法使用");
                break;

            case SimpleRetrofitUtils.SERVER_ERROR: //服务器错误
                ToasUtils.showLong(context,"服务器错误");
                break;

            case SimpleRetrofitUtils.NOT_REPETITION:  //今日已签到过，无法重复签到
                ToasUtils.showLong(context,"今日已签到过，无法重复签到");
                break;

            // Any unlisted status, such as PARAMETER_ERROR (9999), shows the generic error_default
            // string, and only when a context is present and isShowToast is true.
            default:
                showError(context, R.string.error_default, isShowToast);
                break;
        }
    }

    /**
     * Returns without effect on a null context or when toasts are off; otherwise it resolves the
     * resource id to text before toasting.
     */
    private static void showError(Context context, int resId, boolean isShowToast) {
        if (context == null || !isShowToast) {
            return;
        }
        Toast.makeText(context, context.getResources().getString(resId), Toast.LENGTH_LONG).show();
    }

    /**
     * true writes the dashed opening line and false writes the closing "over", so one request's
     * log entries sit between them.
     */
    private void showLogSplit(boolean isStart) {
        if (isStart) {
            LogUtils.d(TAG, "-------------------");
        } else {
            LogUtils.d(TAG, "over");
        }
    }

    /**
     * Logs the raw result without closing the block, so a closing helper should follow it.
     */
    protected void showLogCallBack(String result) {
        LogUtils.d(TAG, "result:" + result);
    }

    /**
     * This helper and the ones below each log one end reason and then close the block. Call just
     * one per response so each block has a single "over".
     */
    protected void showLogCallBackNull() {
        LogUtils.e(TAG, "null");
        showLogSplit(false);
    }
    protected void showLogResultNull() {
        LogUtils.e(TAG, "result null");
        showLogSplit(false);
    }

    protected void showLogDataNull() {
        LogUtils.e(TAG, "data null");
        showLogSplit(false);
    }

    protected void showLogJsonError(Exception e) {
        LogUtils.e(TAG, "error", e);
        showLogSplit(false);
    }

    protected void showLogStatusError(int status) {
        LogUtils.e(TAG, "status:" + status + " != 0");
        showLogSplit(false);
    }

    protected void showLogSuccess() {
        LogUtils.d(TAG,"success");
        showLogSplit(false);
    }

    protected void showLogArrayEmpty(){
        LogUtils.d(TAG,"array empty");
        showLogSplit(false);
    }
}
