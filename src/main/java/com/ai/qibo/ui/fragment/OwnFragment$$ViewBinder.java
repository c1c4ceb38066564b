/*
 * Connects OwnFragment's layout to its fields and to its single OnClick handler through
 * ButterKnife. bind looks up each view in the source by id, casts it to the field's type and
 * stores it on the target. For clickable ids it also attaches a DebouncingOnClickListener that
 * forwards the tap to target.OnClick, which tells the views apart by their id. unbind clears every
 * field that bind assigned, so it only makes sense after a bind on the same target. Seventeen ids
 * get click forwarding, and nine of those have no field at all.
 */
package com.ai.qibo.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;

/**
 * The type parameter lets the same binder fill an OwnFragment or any subclass of it. The fields it
 * writes have no access modifier in OwnFragment, so they are package-private, which is why the
 * binder sits in the same package.
 */
public class OwnFragment$$ViewBinder<T extends OwnFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // A single scratch variable is reused for every lookup; each assignment replaces the
        // previous view before it is cast and stored.
        View view;
        view = (View) finder.findRequiredView(source, R.id.own_face, "field 'own_face'");
        target.own_face = (ImageView) finder.castView(view, R.id.own_face, "field 'own_face'");
        view = (View) finder.findRequiredView(source, R.id.layout_login, "field 'layout_login'");
        target.layout_login = (RelativeLayout) finder.castView(view, R.id.layout_login, "field 'layout_login'");
        view = (View) finder.findRequiredView(source, R.id.own_nick, "field 'own_nick'");
        target.own_nick = (TextView) finder.castView(view, R.id.own_nick, "field 'own_nick'");
        // This id feeds both a field and the click handler, so the description names both. The
        // same found view is then reused to attach the listener.
        view = (View) finder.findRequiredView(source, R.id.own_layout, "field 'own_layout' and method 'OnClick'");
        target.own_layout = (RelativeLayout) finder.castView(view, R.id.own_layout, "field 'own_layout'");
        // DebouncingOnClickListener ignores any click that arrives, on this or any other
        // debouncing listener, before the main thread runs the re-enable it posts after a click. A
        // fast double tap on an entry therefore opens one screen, not two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view itself is passed on. OnClick switches on v.getId(), so the id of
                // this view decides which branch runs.
                target.OnClick(v);
            }
        });
        // The field login_tv is filled from the id login_layout rather than an id matching its own
        // name. castView requires that view to be a TextView, or bind throws.
        view = (View) finder.findRequiredView(source, R.id.login_layout, "field 'login_tv'");
        target.login_tv = (TextView) finder.castView(view, R.id.login_layout, "field 'login_tv'");
        view = (View) finder.findRequiredView(source, R.id.layout_test, "field 'layout_test'");
        target.layout_test = (LinearLayout) finder.castView(view, R.id.layout_test, "field 'layout_test'");
        view = (View) finder.findRequiredView(source, R.id.vip_days, "field 'vip_days'");
        target.vip_days = (TextView) finder.castView(view, R.id.vip_days, "field 'vip_days'");
        view = (View) finder.findRequiredView(source, R.id.postCount, "field 'postCount'");
        target.postCount = (TextView) finder.castView(view, R.id.postCount, "field 'postCount'");
        view = (View) finder.findRequiredView(source, R.id.tv_jifen, "field 'tv_jifen'");
        target.tv_jifen = (TextView) finder.castView(view, R.id.tv_jifen, "field 'tv_jifen'");
        view = (View) finder.findRequiredView(source, R.id.tv_yulu, "field 'tv_yulu'");
        target.tv_yulu = (TextView) finder.castView(view, R.id.tv_yulu, "field 'tv_yulu'");
        view = (View) finder.findRequiredView(source, R.id.tv_level, "field 'tv_level'");
        target.tv_level = (TextView) finder.castView(view, R.id.tv_level, "field 'tv_level'");
        view = (View) finder.findRequiredView(source, R.id.incomplete_order, "field 'incomplete_order'");
        target.incomplete_order = (TextView) finder.castView(view, R.id.incomplete_order, "field 'incomplete_order'");
        // The posts entry in the own layout is clickable and kept as a field, because OwnFragment
        // changes its visibility in showXiaomiUI and initContent.
        view = (View) finder.findRequiredView(source, R.id.own_layout_posts, "field 'own_layout_posts' and method 'OnClick'");
        target.own_layout_posts = (RelativeLayout) finder.castView(view, R.id.own_layout_posts, "field 'own_layout_posts'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_gifts, "field 'tv_gifts'");
        target.tv_gifts = (TextView) finder.castView(view, R.id.tv_gifts, "field 'tv_gifts'");
        view = (View) finder.findRequiredView(source, R.id.tv_lookMe, "field 'tv_lookMe'");
        target.tv_lookMe = (TextView) finder.castView(view, R.id.tv_lookMe, "field 'tv_lookMe'");
        view = (View) finder.findRequiredView(source, R.id.layout_lookMe, "field 'layout_lookMe'");
        target.layout_lookMe = (LinearLayout) finder.castView(view, R.id.layout_lookMe, "field 'layout_lookMe'");
        view = (View) finder.findRequiredView(source, R.id.iv_lookMe1, "field 'iv_lookMe1'");
        target.iv_lookMe1 = (ImageView) finder.castView(view, R.id.iv_lookMe1, "field 'iv_lookMe1'");
        view = (View) finder.findRequiredView(source, R.id.iv_lookMe2, "field 'iv_lookMe2'");
        target.iv_lookMe2 = (ImageView) finder.castView(view, R.id.iv_lookMe2, "field 'iv_lookMe2'");
        view = (View) finder.findRequiredView(source, R.id.iv_lookMe3, "field 'iv_lookMe3'");
        target.iv_lookMe3 = (ImageView) finder.castView(view, R.id.iv_lookMe3, "field 'iv_lookMe3'");
        // layout_ad is declared as a plain View in OwnFragment, so no castView is needed and the
        // found view is stored directly. rl_ad1 and rl_ad2 below work the same way.
        view = (View) finder.findRequiredView(source, R.id.layout_ad, "field 'layout_ad' and method 'OnClick'");
        target.layout_ad = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.rl_ad1, "field 'rl_ad1'");
        target.rl_ad1 = view;
        view = (View) finder.findRequiredView(source, R.id.rl_ad2, "field 'rl_ad2'");
        target.rl_ad2 = view;
        view = (View) finder.findRequiredView(source, R.id.iv_icon1, "field 'iv_icon1'");
        target.iv_icon1 = (ImageView) finder.castView(view, R.id.iv_icon1, "field 'iv_icon1'");
        view = (View) finder.findRequiredView(source, R.id.iv_icon2, "field 'iv_icon2'");
        target.iv_icon2 = (ImageView) finder.castView(view, R.id.iv_icon2, "field 'iv_icon2'");
        view = (View) finder.findRequiredView(source, R.id.tv_name1, "field 'tv_name1'");
        target.tv_name1 = (TextView) finder.castView(view, R.id.tv_name1, "field 'tv_name1'");
        view = (View) finder.findRequiredView(source, R.id.tv_name2, "field 'tv_name2'");
        target.tv_name2 = (TextView) finder.castView(view, R.id.tv_name2, "field 'tv_name2'");
        view = (View) finder.findRequiredView(source, R.id.tv_desc1, "field 'tv_desc1'");
        target.tv_desc1 = (TextView) finder.castView(view, R.id.tv_desc1, "field 'tv_desc1'");
        view = (View) finder.findRequiredView(source, R.id.tv_desc2, "field 'tv_desc2'");
        target.tv_desc2 = (TextView) finder.castView(view, R.id.tv_desc2, "field 'tv_desc2'");
        // layout_jifen, layout_yulu, own_layout_vip, own_layout_look_me and layout_posts are kept
        // as fields as well as wired for clicks. OwnFragment.initHead toggles their visibility
        // from AppConfig.logEnabled.
        view = (View) finder.findRequiredView(source, R.id.layout_jifen, "field 'layout_jifen' and method 'OnClick'");
        target.layout_jifen = (RelativeLayout) finder.castView(view, R.id.layout_jifen, "field 'layout_jifen'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_yulu, "field 'layout_yulu' and method 'OnClick'");
        target.layout_yulu = (RelativeLayout) finder.castView(view, R.id.layout_yulu, "field 'layout_yulu'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.own_layout_vip, "field 'own_layout_vip' and method 'OnClick'");
        target.own_layout_vip = (RelativeLayout) finder.castView(view, R.id.own_layout_vip, "field 'own_layout_vip'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.own_layout_look_me, "field 'own_layout_look_me' and method 'OnClick'");
        target.own_layout_look_me = (RelativeLayout) finder.castView(view, R.id.own_layout_look_me, "field 'own_layout_look_me'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_posts, "field 'layout_posts' and method 'OnClick'");
        target.layout_posts = (RelativeLayout) finder.castView(view, R.id.layout_posts, "field 'layout_posts'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        ((View) finder.findRequiredView(source, R.id.own_layout_order, "method 'OnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    // This view and the eight after it have no field. Each view is used only to
                    // attach the listener, so unbind has nothing to clear for them, and their
                    // listeners stay set on those views.
                    @Override
                    public void doClick(View v) {
                        target.OnClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.own_layout_official, "method 'OnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.OnClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.own_layout_coupon, "method 'OnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.OnClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.own_layout_about, "method 'OnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.OnClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.go_login, "method 'OnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    // go_login forwards to OnClick, which opens the login screen without checking
                    // any login state.
                    @Override
                    public void doClick(View v) {
                        target.OnClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.own_layout_my_strawberry, "method 'OnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.OnClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.own_layout_gift, "method 'OnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.OnClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.own_layout_setting, "method 'OnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        target.OnClick(v);
                    }
                });
        ((View) finder.findRequiredView(source, R.id.layout_level, "method 'OnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The listener on layout_level is attached unconditionally, but OnClick
                        // only acts on this id when AppConfig.logEnabled is set.
                        target.OnClick(v);
                    }
                });
    }

    /**
     * Sets each of the 33 fields that bind assigned back to null, so the fragment stops holding
     * views from a destroyed layout. OwnFragment calls ButterKnife.unbind from onDestroyView.
     * After that, any fragment method that touches these fields without a null check will throw a
     * NullPointerException, which is why updateLookme tests its views before using them.
     */
    @Override
    public void unbind(T target) {
        target.own_face = null;
        target.layout_login = null;
        target.own_nick = null;
        target.own_layout = null;
        target.login_tv = null;
        target.layout_test = null;
        target.vip_days = null;
        target.postCount = null;
        target.tv_jifen = null;
        target.tv_yulu = null;
        target.tv_level = null;
        target.incomplete_order = null;
        target.own_layout_posts = null;
        target.tv_gifts = null;
        target.tv_lookMe = null;
        target.layout_lookMe = null;
        target.iv_lookMe1 = null;
        target.iv_lookMe2 = null;
        target.iv_lookMe3 = null;
        target.layout_ad = null;
        target.rl_ad1 = null;
        target.rl_ad2 = null;
        target.iv_icon1 = null;
        target.iv_icon2 = null;
        target.tv_name1 = null;
        target.tv_name2 = null;
        target.tv_desc1 = null;
        target.tv_desc2 = null;
        target.layout_jifen = null;
        target.layout_yulu = null;
        target.own_layout_vip = null;
        target.own_layout_look_me = null;
        target.layout_posts = null;
    }
}
