/*
 * Holds one payment order's fields: trade number, product, coin count, total fee, server, role and
 * an extend string. Setters and getters are package-private, so only classes in this package fill
 * or read an order. The exception is extend, whose accessors are public. No value is checked, so
 * unset strings stay null and unset amounts stay 0.
 */
package com.zk.chameleon.channel;

class ZKAgentPayInfo {

    private String out_trade_no;
    private String product_id;
    /**
     * Primitive int, so it reads 0 until setCoin is called, not null.
     */
    private int coin;
    /**
     * Like coin, this is 0 until set, so an unset fee can't be told apart from a real zero.
     */
    private int total_fee;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    private String extend;

    /**
     * Public, unlike the other accessors, so code outside the package can read this field.
     */
    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    void setCoin(int coin) {
        this.coin = coin;
    }

    void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    String getOut_trade_no() {
        return out_trade_no;
    }

    String getProduct_id() {
        return product_id;
    }

    int getCoin() {
        return coin;
    }

    int getTotal_fee() {
        return total_fee;
    }

    String getServer_id() {
        return server_id;
    }

    String getServer_name() {
        return server_name;
    }

    String getRole_id() {
        return role_id;
    }

    String getRole_name() {
        return role_name;
    }

    @Override
    public String toString() {
        // Prints eight of the nine fields and leaves out extend. String values appear in single
        // quotes, and unset ones print as null.
        return "ZKAgentPayInfo{" +
                "out_trade_no='" + out_trade_no + '\'' +
                ", product_id='" + product_id + '\'' +
                ", coin=" + coin +
                ", total_fee=" + total_fee +
                ", server_id='" + server_id + '\'' +
                ", server_name='" + server_name + '\'' +
                ", role_id='" + role_id + '\'' +
                ", role_name='" + role_name + '\'' +
                '}';
    }
}
