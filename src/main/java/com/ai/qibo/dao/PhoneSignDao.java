package com.ai.qibo.dao;

/**
 * Reply of the phone sign request: the sign the phone number is hashed with.
 */
public class PhoneSignDao {
    private String sign;

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
