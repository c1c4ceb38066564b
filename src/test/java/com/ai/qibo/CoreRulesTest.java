/*
 * Checks, under Robolectric, the rules the chat jobs rest on. When StartActivity opens an older
 * strawberry.db, its user table is upgraded and the logged-in row is loaded into
 * AppConfig.currentUser. A user logged in through the app is stored by UserDao and loaded again on
 * the next start. A ViewResultRequest reply goes to doSuccess, doFail or a logout. The migration
 * tests write the old database themselves and close it before the app starts, so the app's own
 * open sees the old version number. The other tests drive the app against the test server and wait
 * with waitUntil for outcomes that arrive asynchronously.
 */
package com.ai.qibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ai.qibo.dao.UserDao;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.ui.activity.StartActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Rules of the first commit's own code that the chat jobs rest on: BaseDao's migrations, UserDao, ViewResultRequest. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest extends AppTestBase {
    /**
     * The version 1 user table has 30 columns, from _id to pid, so after the upgrade the added
     * columns sit at indexes 30 to 33.
     */
    static final String V1 = "_id INTEGER PRIMARY KEY autoincrement,height INTEGER,weight INTEGER,bust TEXT,waistline INTEGER,"
            + "hipline INTEGER,nick TEXT,face TEXT,phone TEXT,password TEXT,ccode INTEGER,qq TEXT,wechat TEXT,birth LONG,sex INTEGER,"
            + "sfz TEXT,proCode INTEGER,cityCode INTEGER,areaCode INTEGER,userId LONG,hxNick TEXT,hxPwd TEXT,isMe TEXT,chatSync LONG,"
            + "level INTEGER,postCount INTEGER,token TEXT,vipEndTime LONG,did INTEGER,pid INTEGER";
    /**
     * Version 2 has 33 columns because it already holds point, signed and ecoin, which leaves only
     * exp for the upgrade to add.
     */
    static final String V2 = V1 + ",point LONG,signed TEXT,ecoin LONG";

    /** An old strawberry.db with one logged-in user row, then the app's start opens it. */
    static SQLiteDatabase migrate(int version, String columns, String extraCols, String extraVals) {
        // The file is made at the app's own database path, which is where the app's start later
        // opens strawberry.db.
        Context app = RuntimeEnvironment.getApplication();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("strawberry.db"), null);
        // The columns string goes straight into the create statement, so the table has exactly
        // that version's columns and nothing the app would add.
        old.execSQL("create table user (" + columns + ")");
        // extraCols and extraVals are appended to the six base columns and placeholders, and both
        // start with a comma. For example, ",ecoin" and ",40" give seven columns and seven values,
        // while an empty pair keeps six. isMe is written as the text "true", and this is the row
        // the tests then find as the current user.
        old.execSQL("insert into user (nick, phone, userId, isMe, token, pid" + extraCols + ") values (?,?,?,?,?,?" + extraVals + ")",
                new Object[]{"老用户", "13950009001", 77, "true", "tok77", 3});
        // setVersion sets SQLite's user_version to 1 or 2, which is the number the app's open
        // upgrades from. The tests expect 3 afterwards.
        old.setVersion(version);
        // The connection is closed before the app starts, so the app opens the finished file on
        // its own connection.
        old.close();
        // setup runs StartActivity through create, start and resume. By the time it returns, the
        // database has been migrated and the user loaded, as the assertions that follow rely on.
        Robolectric.buildActivity(StartActivity.class).setup();
        // The database is reopened read-only, so the checks read the upgraded schema without
        // changing it.
        return SQLiteDatabase.openDatabase(app.getDatabasePath("strawberry.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        // try-with-resources closes the cursor even when a read throws.
        try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (c.moveToNext()) names.add(c.getString(1));
        }
        return names;
    }

    /**
     * From version 1, the version ends at 3 and the table ends at 34 columns. The four past the
     * original thirty come in the order point, signed, ecoin, exp. No _temp_user table remains,
     * and the old row's phone 13950009001, userId 77 and pid 3 reach AppConfig.currentUser.
     */
    @Test
    public void version1UserTableGainsPointSignedEcoinExp() throws Exception {
        SQLiteDatabase db = migrate(1, V1, "", "");
        assertEquals(3, db.getVersion());
        List<String> cols = columns(db, "user");
        assertEquals(34, cols.size());
        assertEquals(cols.subList(30, 34).toString(), "[point, signed, ecoin, exp]");
        assertTrue(columns(db, "_temp_user").isEmpty());
        assertEquals("13950009001", AppConfig.currentUser.getPhone());
        assertEquals(77, AppConfig.currentUser.getUserId());
        assertEquals(3, AppConfig.currentUser.getPid());
    }

    @Test
    public void version2UserTableKeepsItsCoinsAndGainsExp() throws Exception {
        // From version 2, only exp is added. The ecoin of 40 stored in the old row must survive,
        // and UserDao must still find the row by userId 77 with its nick unchanged.
        SQLiteDatabase db = migrate(2, V2, ",ecoin", ",40");
        assertEquals(34, columns(db, "user").size());
        assertEquals("tok77", AppConfig.currentUser.getToken());
        assertEquals(40, AppConfig.currentUser.getEcoin());
        assertEquals("老用户", UserDao.getInstance(null).getUser(77).getNick());
    }

    // UserDao keeps the logged-in user: LoginTask saves it with isMe and its password; the next start reloads it.
    @Test
    public void loggedInUserIsSavedAndReloadedOnTheNextStart() throws Exception {
        MainActivity main = startApp();
        String phone = newPhone();
        server.addUser(phone, "pw9", 1);
        logIn(main, phone, "pw9");
        // The save happens after the login reply, so the test polls until UserDao returns a row
        // instead of reading it right away.
        waitUntil(() -> UserDao.getInstance(main).getUser() != null);
        UserDo saved = UserDao.getInstance(main).getUser();
        assertEquals(phone, saved.getPhone());
        assertEquals("pw9", saved.getPassword());
        assertTrue(saved.getIsMe());
        Thread.sleep(300);   // LoginTask's finishing step on the main thread
        idle();

        // After the in-memory state is reset, the second launch must restore the same phone and
        // token from the stored row.
        resetStatics();
        Robolectric.buildActivity(StartActivity.class).setup();
        assertEquals(phone, AppConfig.currentUser.getPhone());
        assertEquals(saved.getToken(), AppConfig.currentUser.getToken());
    }

    /** Records which of ViewResultRequest's hooks ran. */
    static class Probe extends ViewResultRequest<Object> {
        /**
         * This is the full address posted to: the test server's base URL followed by the given
         * path.
         */
        final String url;
        /**
         * The hooks record themselves here in call order, together with the result or message, and
         * the test compares the whole list as one string.
         */
        final List<String> calls = new ArrayList<>();

        /**
         * kv alternates parameter names and values, so kv[0] is a name and kv[1] its value, then
         * kv[2] and kv[3], and so on.
         */
        Probe(String path, String... kv) {
            url = server.url() + path;
            for (int i = 0; i < kv.length; i += 2) putParam(kv[i], kv[i + 1]);
            // The constructor sends the request as a POST, so creating a Probe is all a test does
            // before waiting on calls.
            request(RequestEnum.POST.getRequestBuilder());
        }

        public String getUrl() { return url; }
        public Object getEntity() { return null; }
        /**
         * The result is recorded as the raw string, so the ok case shows the JSON {"userId":10815}
         * exactly as the server sent it.
         */
        public void doSuccess(ViewResult r) { calls.add("success " + r.getResult()); }
        public void doFail(String msg) { calls.add("fail " + msg); }
        /**
         * doAfter follows whichever outcome came first. In the relogin case it is the only hook
         * that runs.
         */
        public void doAfter() { calls.add("after"); }
    }

    // ok -> doSuccess; failure -> doFail with errorMsg, a blank one -> 未知错误; relogin -> logout2 and nothing else.
    @Test
    public void replyIsDispatchedByOkAndRelogin() throws Exception {
        MainActivity main = startApp();
        // Three requests go out together: a known chat account, an unknown one, and an endpoint
        // whose failure reply carries an empty message.
        Probe ok = new Probe("/api/strawberry/chat/user", "chatAccount", "caomei_kf001");
        Probe fail = new Probe("/api/strawberry/chat/user", "chatAccount", "nobody");
        Probe blank = new Probe("/fanxin/get_userinfo.php", "hxid", "nobody");
        // A probe is finished when it holds two entries: its outcome and after.
        waitUntil(() -> ok.calls.size() == 2 && fail.calls.size() == 2 && blank.calls.size() == 2);
        assertEquals("[success {\"userId\":10815}, after]", ok.calls.toString());
        assertEquals("[fail 用户不存在, after]", fail.calls.toString());
        assertEquals("[fail 未知错误, after]", blank.calls.toString());

        String phone = newPhone();
        server.addUser(phone, "pw9", 1);
        logIn(main, phone, "pw9");
        waitUntil(() -> UserDao.getInstance(main).getUser() != null);
        // An expired x-token makes the server answer with relogin.
        Probe relogin = new Probe("/api/user/strawberry/cp/list", "x-token", "expired");
        // The test waits for both the after hook and AppConfig.currentUser being cleared by the
        // logout, rather than for just one of them.
        waitUntil(() -> relogin.calls.contains("after") && AppConfig.currentUser == null);
        // started(main) gives the simple name of the screen main last launched, which after the
        // logout is the login page.
        waitUntil(() -> "NewLoginActivity".equals(started(main)));
        assertEquals("[after]", relogin.calls.toString());
        // The logout removes the stored user row as well as the in-memory user.
        assertNull(UserDao.getInstance(main).getUser());
    }
}
