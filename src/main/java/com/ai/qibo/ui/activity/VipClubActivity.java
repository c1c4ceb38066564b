/*
 * Shows the member-centre screen from the activity_vip_club layout. initContent sets the header
 * title and reveals the back arrow. One OnClick handler, wired by the generated binder to both
 * back and layout_buy, either closes the screen or opens PersonBuyVipActivity. The other init
 * hooks are left empty.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;

public class VipClubActivity extends BaseAppCompatActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;

    public VipClubActivity() {
        super(R.layout.activity_vip_club, true);
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {
        title_name.setText("会员中心");
        back.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initLocation() {

    }

    @OnClick({R.id.back, R.id.layout_buy})
    public void OnClick(View view) {
        // Any id other than the two cases falls through the switch with no effect.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.layout_buy:
                startActivity(new Intent(VipClubActivity.this, PersonBuyVipActivity.class));
                break;
        }
    }
}
