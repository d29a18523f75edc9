package com.alipay.sdk.app;

/** Test-only switch of the billing stand-in: whether the payer pays. */
public final class Billing {
    private Billing() {
    }

    public static void payerPays(boolean pays) {
        PayTask.paid = pays;
    }
}
