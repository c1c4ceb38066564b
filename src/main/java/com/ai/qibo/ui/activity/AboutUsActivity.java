/*
 * Fills a static screen from the installed package: its launcher icon and versionName. The title
 * bar's back button closes it.
 */
package com.ai.qibo.ui.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;

/**
 * 关于我们: the app's icon, name and installed version.
 */
public class AboutUsActivity extends BaseAppCompatActivity {

    public AboutUsActivity() {
        // The second argument is the isSupportSwipeBack flag of BaseAppCompatActivity, as
        // ImageFactoryActivity's constructor names it.
        super(R.layout.activity_about_us, true);
    }

    @Override
    protected void initHead() {
        View back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_name)).setText("关于我们");
    }

    @Override
    protected void initContent() {
        ((ImageView) findViewById(R.id.about_icon)).setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package lookup fails the version stays empty, so the label reads just "版本 "
            // and the screen still opens.
            version = "";
        }
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + version);
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
    }
}
