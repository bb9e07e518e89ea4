package com.zk.chameleon.channel;

public enum InfomationType {
    ENTER_LOGIN_SERVER, ROLE_CREATE, ROLE_LEVEL_UP, ENTER_GAME_SERVER
}
