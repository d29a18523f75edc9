package edu.jalnolia.guoguozhang.bean.course;

/**
 * 支付宝支付串 (newapi/order/alipayApp 的 data)。
 */
public class AlipayAppData {
    private String payUrl;

    public String getPayUrl() {
        return payUrl;
    }
}
