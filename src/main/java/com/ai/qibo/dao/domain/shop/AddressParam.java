/*
 * Input holder for an address: consignee, phone, three int region codes and a free-text detail
 * string, none of them checked here.
 */
package com.ai.qibo.dao.domain.shop;

public class AddressParam {
    private String consignee;
    /**
     * phone is kept as a String, so leading zeros and a plus sign survive; no format check is
     * made.
     */
    private String phone;
    /**
     * The codes share their names with SNSUserModel; unset codes read 0.
     */
    private int proCode;
    private int cityCode;
    private int areaCode;
    private String detail;

    public String getConsignee() { return consignee; }
    public void setConsignee(String consignee) { this.consignee = consignee; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public int getProCode() { return proCode; }
    public void setProCode(int proCode) { this.proCode = proCode; }
    public int getCityCode() { return cityCode; }
    public void setCityCode(int cityCode) { this.cityCode = cityCode; }
    public int getAreaCode() { return areaCode; }
    public void setAreaCode(int areaCode) { this.areaCode = areaCode; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
}
