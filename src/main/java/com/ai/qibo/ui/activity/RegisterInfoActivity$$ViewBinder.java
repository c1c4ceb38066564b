/*
 * Connects the views of the registration-details screen to a RegisterInfoActivity instance, and
 * later removes those references. bind looks up each required view by id in the given source,
 * casts it to the type of the target field and stores it. For each tappable view it also installs
 * a debounced listener that passes the View to the activity's single OnClick method, which
 * branches on the view id. unbind clears only the fields that bind assigned, so bind must run
 * before any activity handler reads them.
 */
package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ai.qibo.R;
import com.ai.qibo.view.image.RoundedCornerImageView;

public class RegisterInfoActivity$$ViewBinder<T extends RegisterInfoActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with an error that quotes the description string when the id is
        // absent from the layout. A renamed or removed view therefore shows up at bind time rather
        // than as a null field later.
        view = finder.findRequiredView(source, R.id.register_info_nick, "field 'register_info_nick'");
        target.register_info_nick = finder.castView(view, R.id.register_info_nick, "field 'register_info_nick'");
        view = finder.findRequiredView(source, R.id.register_info_sex, "field 'register_info_sex' and method 'OnClick'");
        target.register_info_sex = finder.castView(view, R.id.register_info_sex, "field 'register_info_sex'");
        // The debouncing listener lets one click through and drops further clicks until the main
        // thread has re-enabled it, so a quick double tap does not open two pickers. The view is
        // passed on so that OnClick can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.register_info_age, "field 'register_info_age' and method 'OnClick'");
        target.register_info_age = finder.castView(view, R.id.register_info_age, "field 'register_info_age'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.register_info_location, "field 'register_info_location' and method 'OnClick'");
        target.register_info_location = finder.castView(view, R.id.register_info_location, "field 'register_info_location'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.register_info_state, "field 'register_info_state' and method 'OnClick'");
        target.register_info_state = finder.castView(view, R.id.register_info_state, "field 'register_info_state'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.register_info_purpose, "field 'register_info_purpose' and method 'OnClick'");
        target.register_info_purpose = finder.castView(view, R.id.register_info_purpose, "field 'register_info_purpose'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.layout_advert, "field 'layout_advert'");
        target.layout_advert = finder.castView(view, R.id.layout_advert, "field 'layout_advert'");
        view = finder.findRequiredView(source, R.id.tv_advert, "field 'tv_advert'");
        target.tv_advert = finder.castView(view, R.id.tv_advert, "field 'tv_advert'");
        view = finder.findRequiredView(source, R.id.img_advert, "field 'img_advert' and method 'OnClick'");
        target.img_advert = finder.castView(view, R.id.img_advert, "field 'img_advert'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The field is named face although its id is register_face_icon; the description text
        // names the field, and that text is what error messages show.
        view = finder.findRequiredView(source, R.id.register_face_icon, "field 'face' and method 'OnClick'");
        target.face = finder.castView(view, R.id.register_face_icon, "field 'face'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });

        // back and register_btn get only a click listener and no field, so the activity's
        // register_btn Button is not filled by binding.
        view = finder.findRequiredView(source, R.id.back, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.register_btn, "method 'OnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    /**
     * Clears exactly the ten fields that bind assigned. Listeners set on the views stay in place,
     * and back and register_btn have nothing to clear.
     */
    @Override
    public void unbind(T target) {
        target.register_info_nick = null;
        target.register_info_sex = null;
        target.register_info_age = null;
        target.register_info_location = null;
        target.register_info_state = null;
        target.register_info_purpose = null;
        target.layout_advert = null;
        target.tv_advert = null;
        target.img_advert = null;
        target.face = null;
    }
}
