package com.ai.qibo.advert.model;

public enum AdvertEnums {
    UNDEFINED(-1),//未知类型
    SCREEN(0),//启动屏广告
    BANNER(1),//首页顶部轮播广告
    INSTALL(2),//首页安装广告
    MESSAGE(3),//首页消息列表广告
    LIST(4),//主播列表广告
    FEED(5),//主播动态广告
    LOGOUT(6),//Logout页广告
    POPUP(7),//首页弹窗广告
    ;

    public int type;
    AdvertEnums(int type) {
        this.type = type;
    }
    public int getType() {
        return this.type;
    }
}
