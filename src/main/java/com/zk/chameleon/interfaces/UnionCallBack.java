package com.zk.chameleon.interfaces;

public interface UnionCallBack<T> {
    void onSuccess(T t);

    void onFailure(String msg);
}
