package com.zk.chameleon.channel;

class ZKChannelInterfaceClosure8x1 implements Runnable {
    final ZKChannelInterfaceClosure9 outer;
    final int status;

    ZKChannelInterfaceClosure8x1(ZKChannelInterfaceClosure9 outer, int status) {
        this.outer = outer;
        this.status = status;
    }

    @Override
    public void run() {
        if (this.status == 0) {
            this.outer.zkChannelUnionCallBack.onSuccess(0);
            return;
        }
        this.outer.zkChannelUnionCallBack.onFailure(this.status, "支付失败");
    }
}
