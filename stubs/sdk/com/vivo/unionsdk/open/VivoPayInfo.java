// Stand-in for the vivo union SDK's VivoPayInfo: the order handed to VivoUnionSDK.payV2, made with its Builder.
package com.vivo.unionsdk.open;

public class VivoPayInfo {

    private String appId;
    private String notifyUrl;
    private String cpOrderNo;
    private String orderAmount;
    private String extUid;
    private String vivoSignature;
    private String productName;
    private String productDes;

    private VivoPayInfo() {
    }

    public String getCpOrderNo() {
        return cpOrderNo;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getProductName() {
        return productName;
    }

    public static class Builder {

        private final VivoPayInfo info = new VivoPayInfo();

        public Builder setAppId(String appId) {
            info.appId = appId;
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            info.notifyUrl = notifyUrl;
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            info.cpOrderNo = cpOrderNo;
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            info.orderAmount = orderAmount;
            return this;
        }

        public Builder setExtUid(String extUid) {
            info.extUid = extUid;
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            info.vivoSignature = vivoSignature;
            return this;
        }

        public Builder setProductName(String productName) {
            info.productName = productName;
            return this;
        }

        public Builder setProductDes(String productDes) {
            info.productDes = productDes;
            return this;
        }

        public VivoPayInfo build() {
            return info;
        }
    }
}
