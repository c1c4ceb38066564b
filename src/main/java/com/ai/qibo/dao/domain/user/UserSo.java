package com.ai.qibo.dao.domain.user;

/**
 * The part of a stored UserDo that UserDao keeps in its per-user cache.
 */
public class UserSo {
    private long userId;
    private String nick;
    private String face;
    private String hxNick;

    public static UserSo fromUserDo(UserDo userDo) {
        UserSo so = new UserSo();
        so.userId = userDo.getUserId();
        so.nick = userDo.getNick();
        so.face = userDo.getFace();
        so.hxNick = userDo.getHxNick();
        return so;
    }

    public long getUserId() { return userId; }
    public String getNick() { return nick; }
    public String getFace() { return face; }
    public String getHxNick() { return hxNick; }
}
