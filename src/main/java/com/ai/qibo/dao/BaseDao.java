/*
 * Opens the app's SQLite database through TxDb under a fixed file name and schema version 3, and
 * holds the SQL that defines the user table. The constructor registers an upgrade listener that
 * rebuilds the user table when the stored version is 1 or 2: it renames the old table, creates the
 * new one, copies rows with blank values added for the new columns, then drops the renamed copy.
 * init() creates the TxLocation and user tables when they are absent, and subclasses run their
 * queries through the shared db field.
 */
package com.ai.qibo.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.ai.qibo.dao.orm.TxDb;

public class BaseDao {
    protected TxDb db;
    /**
     * Used both by init and by the upgrade cases; the copy statements use select * by position, so
     * column order and count here must line up with the old table plus the padding.
     */
    public String CREATE_USER = "CREATE TABLE if not exists  user (" +
            "_id INTEGER PRIMARY KEY autoincrement," +
            "height INTEGER," +//身高
            "weight INTEGER," +//体重
            "bust TEXT," +//体围
            "waistline INTEGER," +//腰围
            "hipline INTEGER," +//臀围

            "nick TEXT," +

            "face TEXT," +//头像
            "phone TEXT," +
            "password TEXT," +
            "ccode INTEGER," +//所在城市代码
            "qq TEXT," +
            "wechat TEXT," +//微信
            "birth LONG," +//生日
            "sex INTEGER," +//性别
            "sfz TEXT," +//身份证号
            "proCode INTEGER," +//所在省份代码

            "cityCode INTEGER," +//所在城市
            "areaCode INTEGER," +//所在区域

            "userId LONG," +//用户id
            "hxNick TEXT," +
            "hxPwd TEXT," +
            "isMe TEXT," +

            "chatSync LONG," +
            "level INTEGER," +
            "postCount INTEGER," +
            "token TEXT," +
            "vipEndTime LONG," +

            "did INTEGER," +
            "pid INTEGER," +
            "point LONG," +
            "signed TEXT," +
            "ecoin LONG," +
            "exp LONG" +
            ");";
    private String CREATE_TEMP_USER = "alter table user rename to _temp_user";
    /**
     * Old version 1 rows get four trailing blank values and version 2 rows get one, so the new
     * table must have exactly that many more columns; adding a column here also needs a matching
     * change to these inserts.
     */
    private String INSERT_DATA_1_TO_3 = "insert into user select *,'','','','' from _temp_user";
    private String INSERT_DATA_2_TO_3 = "insert into user select *,'' from _temp_user";
    private String DROP_USER = "drop table _temp_user";

    public BaseDao(Context context) {
        TxDb.DaoConfig config = new TxDb.DaoConfig();
        config.setContext(context);
        config.setDbName("strawberry.db");
        config.setDebug(false);
        config.setDbVersion(3);
        config.setDbUpdateListener(new TxDb.DbUpdateListener() {
            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

                // Only old versions 1 and 2 are handled; any other value leaves the schema as it
                // is. The rename must come first because CREATE_USER uses "if not exists" and
                // would create nothing while the old table still holds the name user.
                switch (oldVersion) {
                    case 1:
                        db.execSQL(CREATE_TEMP_USER);
                        db.execSQL(CREATE_USER);
                        db.execSQL(INSERT_DATA_1_TO_3);
                        db.execSQL(DROP_USER);
                        break;
                    case 2:
                        db.execSQL(CREATE_TEMP_USER);
                        db.execSQL(CREATE_USER);
                        db.execSQL(INSERT_DATA_2_TO_3);
                        db.execSQL(DROP_USER);
                        break;
                }
            }
        });
        this.db = TxDb.create(config);
    }

    /**
     * Both statements use "if not exists", so repeated calls leave existing tables and their rows
     * unchanged.
     */
    public void init() {
        Log.d("TxBaseDao", " init table");
        String sql = CREATE_USER;
        db.execSql("create table if not exists TxLocation(_id integer primary key autoincrement, lid INTEGER,name TEXT,fid INTEGER);");
        db.execSql(sql);
    }

}
