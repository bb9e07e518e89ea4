package com.zk.chameleon.channel;

import com.zk.chameleon.interfaces.UnionCallBack;

final class ZKChannelInterfaceClosure11 implements UnionCallBack<Boolean>{

	@Override
	public void onSuccess(Boolean aBoolean) {	
	}

	@Override
	public void onFailure(String msg) {
	}
}
