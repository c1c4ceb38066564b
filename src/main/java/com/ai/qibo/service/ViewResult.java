/*
 * A mutable bean with a public no-argument constructor and a getter and setter for each field, so
 * a mapper can fill it by property name. Fields missing from a reply keep false, 0 or null.
 */
package com.ai.qibo.service;

/**
 * Reply envelope of the app's server:
 * {"ok":true,"code":200,"relogin":false,"needRegister":false,"errorMsg":null,"result":...}.
 * result is a JSON object, array or plain string (read through toString()). haes, hdata and key
 * carry an encrypted payload (see crypto.SignatureHelper).
 */
public class ViewResult {
    private boolean ok;
    private int code;
    private boolean relogin;
    private boolean needRegister;
    private String errorMsg;
    /**
     * Declared as Object because replies carry different shapes here, and each caller decides how
     * to read it.
     */
    private Object result;
    private String haes;
    private String hdata;
    private String key;

    public ViewResult() {
    }

    public boolean isOk() {
        return ok;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isRelogin() {
        return relogin;
    }

    public void setRelogin(boolean relogin) {
        this.relogin = relogin;
    }

    public boolean isNeedRegister() {
        return needRegister;
    }

    public void setNeedRegister(boolean needRegister) {
        this.needRegister = needRegister;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }

    public String getHaes() {
        return haes;
    }

    public void setHaes(String haes) {
        this.haes = haes;
    }

    public String getHdata() {
        return hdata;
    }

    public void setHdata(String hdata) {
        this.hdata = hdata;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public String toString() {
        // haes and hdata are left out of this text, so a logged reply shows key but not the
        // encrypted payload.
        return "ViewResult{ok=" + ok + ", code=" + code + ", relogin=" + relogin + ", needRegister=" + needRegister
                + ", errorMsg=" + errorMsg + ", result=" + result + ", key=" + key + "}";
    }
}
