/*
 * Fixed display labels, held as shared static arrays, for sex, relationship status and a list of
 * purpose options.
 */
package com.ai.qibo.dao;

public class ChoseType {
    /**
     * The array references are final, but any caller can still overwrite their elements.
     */
    public static final  String[] sex=new String[]{
            "男",
            "女"};
    public static final String[] state=new String[]{
            "单身",
            "恋爱中",
            "已婚",
            "离异/丧偶"};
    public static final  String[] purpose=new String[]{
            "6块钱麻辣烫",
            "3元凉皮",
            "两袋魔法士干脆面",
            "3个圣斗士奶糖",
            "1个火腿肠",
            "一杯水",
            "小树林",
            "一包辣条"};
}
