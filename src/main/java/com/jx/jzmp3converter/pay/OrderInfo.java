/*
 * Holds the current order's id and message in one lazily created, process-wide instance. The pay
 * flows store the out_trade_no here, and resetOrder clears both fields.
 */
package com.jx.jzmp3converter.pay;

public class OrderInfo {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to every thread.
     */
    private static volatile OrderInfo INSTANCE = null;

    private String message;
    private String o_id;

    private OrderInfo(){

    }

    public static OrderInfo getInstance(){
        if (INSTANCE==null){
            synchronized (OrderInfo.class){
                if (INSTANCE==null){
                    INSTANCE = new OrderInfo();
                }
            }
        }
        return INSTANCE;
    }

    public String getO_id() {
        return o_id;
    }

    public void setO_id(String o_id) {
        this.o_id = o_id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * 用来重置订单数据
     */
    public void resetOrder(){
        setMessage(null);
        setO_id(null);
    }

}
