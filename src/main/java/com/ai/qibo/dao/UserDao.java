/*
 * Gives a lazily created shared DAO over the user table, plus a static WeakHashMap cache of UserSo
 * views keyed by userId. The current user is the row whose isMe text is "true". getUserSo fills
 * the cache from every row when it is null or empty, then falls back to a single lookup on a miss.
 * Writes keep the cache in step: addUser puts the new entry, while updateUser and deleteUser evict
 * it. clear() nulls the cache and calls delete with no where clause.
 */
package com.ai.qibo.dao;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.dao.domain.user.UserSo;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class UserDao extends BaseDao {
    private static UserDao userDao = null;
    /**
     * With boxed Long keys held only by the map, entries can drop out after garbage collection, so
     * a miss is expected and is answered from the database.
     */
    private static Map<Long, UserSo> userSoCache=new WeakHashMap<Long, UserSo>();
    public static UserDao getInstance(Activity context) {
        if (userDao == null) {
            userDao = new UserDao(context);
        }
        return userDao;
    }


    public UserDao(Context context) {
        super(context);
    }

    public UserDo getUser() {
        // isMe is stored as text and matched against Boolean.toString(true), which is "true".
        UserDo user = db.findForObject(UserDo.class, "isMe=?", new String[]{Boolean.toString(true)});
        return user;
    }
    public UserDo getUser(long userId) {
        UserDo user = db.findForObject(UserDo.class, "userId=?", new String[]{userId+""});
        return user;
    }

    /**
     * Example: after clear() has nulled the cache, a call for user 5 loads every row into a fresh
     * map and then returns entry 5. If 5 is still missing, it runs one query by userId and caches
     * any hit. It returns null when the table is empty or no row matches.
     */
    public synchronized UserSo getUserSo(long userId) {

        if(userSoCache==null|| userSoCache.size()==0){
            userSoCache=new WeakHashMap<Long, UserSo>();
            List<UserDo>userDos=db.findAllForList(UserDo.class);
            if(userDos==null||userDos.size()==0){
                return null;
            }
            for (UserDo ud : userDos) {
                userSoCache.put(ud.getUserId(),UserSo.fromUserDo(ud));
            }
        }
       UserSo userSo= userSoCache.get(userId);
       if(userSo==null){
          UserDo userDo= getUser(userId);
           if(userDo!=null){
               userSo=UserSo.fromUserDo(userDo);
               userSoCache.put(userId,userSo);
           }
       }
        return userSo;
    }
    public long addUser(UserDo userDo) {
       // Skipped while clear() has left the cache null; the next getUserSo rebuilds it from the
       // table.
       if(userSoCache!=null){
           userSoCache.put(userDo.getUserId(), UserSo.fromUserDo(userDo));
       }
        return db.insert(userDo);
    }

    public int updateUser(UserDo userDo) {
        if(userSoCache!=null){
            // The entry is evicted rather than replaced, so the next getUserSo rereads the stored
            // row.
            userSoCache.remove(userDo.getUserId());
        }
        return db.update(userDo, "userId=?", new String[]{String.valueOf(userDo.getUserId())});
    }

    public boolean deleteUser(long userId) {
        if(userSoCache!=null){
            userSoCache.remove(userId);
        }
        int result= db.delete(UserDo.class, "userId=?",new String[]{String.valueOf(userId)});
        Log.d("UserDao","deleteUser result:"+result);
        // True only when at least one row matched userId.
        return result>0;
    }

    private UserDo getUserByUid(Long uid) {
        UserDo user = db.findForObject(UserDo.class, "userId=?", new String[]{uid.toString()});
        return user;
    }

    public void updateChatSync(Long uid, Long chatSync) {
        UserDo user = new UserDo();
        user.setChatSync(chatSync);
        // Matches on uid; a null uid throws at toString.
        db.update(user, "userId=?", new String[]{uid.toString()});
    }

    /**
     * Upsert keyed by userId. After an update the row is read back, so the caller gets the stored
     * state; after an insert the argument itself is returned.
     */
    public UserDo saveOrUpdateUser(UserDo userDo) {
        UserDo oldUserDo = getUserByUid(userDo.getUserId());
        if (oldUserDo == null) {
            addUser(userDo);
        } else {
            updateUser(userDo);
            userDo = getUserByUid(userDo.getUserId());
        }
        return userDo;
    }

    /**
     * Nulling the cache, instead of emptying it, makes the write methods skip their cache work
     * until getUserSo builds a new map.
     */
    public void clear(){
        userSoCache=null;
        db.delete(UserDo.class,null,new String[]{});
    }
}
