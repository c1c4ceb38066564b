package com.ai.qibo.dao.enums;

/** Payment ways; the server codes them 0 (Alipay), 1 (WeChat) and 2 (cash on delivery). */
public enum PayType {
    ALIPAY, WECHAT, DELIVERYPAY
}
