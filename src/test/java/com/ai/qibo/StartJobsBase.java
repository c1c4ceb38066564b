package com.ai.qibo;

import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.ai.qibo.advert.util.AdvertUtil;
import com.ai.qibo.dao.BaseDao;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.ui.activity.StartActivity;
import com.ai.qibo.util.PropertiesUtil.SpKey;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What the start, advert and link job tests share beyond AppTestBase: a stored session, the cached adverts. */
public abstract class StartJobsBase extends AppTestBase {

    /** A registered user, logged in through the app, then the session dropped as when the process ends. */
    static UserDo registeredUserLoggedInBefore() throws Exception {
        String phone = newUser(1);
        new BaseDao(RuntimeEnvironment.getApplication()).init(); // the first start made the tables
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        logIn(c.get(), phone, PWD);
        UserDo u = AppConfig.currentUser;
        TextView nick = c.get().getOwnFragment().getView().findViewById(R.id.own_nick);
        tick(() -> AppConfig.chatLoggedIn && u.getNick().equals(nick.getText().toString()));
        c.pause().stop().destroy();
        AppConfig.currentUser = null;
        AppConfig.chatLoggedIn = false;
        return u;
    }

    /** Start once to fetch the advert config; the next start finds the adverts cached. */
    static void cacheAdverts() throws Exception {
        StartActivity s = Robolectric.buildActivity(StartActivity.class).setup().get();
        tick(() -> prop().getString(SpKey.newAdlistData, "").contains("adverts") && s.isFinishing());
        while (shadowOf(s).getNextStartedActivity() != null) ;
        AdvertUtil.dstoryInstance();
    }

    /** MainActivity with the adverts cached. */
    static MainActivity launchWithAdverts() throws Exception {
        cacheAdverts();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }
}
