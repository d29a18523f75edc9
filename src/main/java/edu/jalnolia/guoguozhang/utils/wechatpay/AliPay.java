package edu.jalnolia.guoguozhang.utils.wechatpay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import edu.jalnolia.guoguozhang.utils.ToasUtils;

/**
 * Hands the server's pay string to Alipay and tells the user the outcome. Nothing is returned to
 * the caller; the order's state is kept by the server.
 */
public class AliPay {

    public static class Builder {
        private Activity mActivity;

        public Builder(Activity activity) {
            mActivity = activity;
        }

        public void pay(final String payString) {
            // payV2 blocks until the payer is done, so it must not run on the main thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> result = new PayTask(mActivity).payV2(payString, true);
                    final String status = result.get("resultStatus");
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if ("9000".equals(status)) {
                                ToasUtils.showLong(mActivity, "支付成功");
                            } else if ("6001".equals(status)) {
                                ToasUtils.showLong(mActivity, "支付已取消");
                            } else {
                                ToasUtils.showLong(mActivity, "支付失败");
                            }
                        }
                    });
                }
            }).start();
        }
    }
}
