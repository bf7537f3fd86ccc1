/*
 * Callback contract for code that runs once a payment succeeds.
 */
package com.jx.jzmp3converter.pay;

public interface IPayBehavior {
    void paySuccess();
}
