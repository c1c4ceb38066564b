package com.ai.qibo.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.ui.fragment.ShopCartFragment;

/**
 * The cart as a screen of its own (from the item page and the profile tab): a title bar over the
 * same ShopCartFragment that MainActivity shows as its cart tab.
 */
public class ShopCartActivity extends BaseAppCompatActivity {

    public ShopCartActivity() {
        super(R.layout.activity_shop_cart, true);
    }

    @Override
    protected void initHead() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.title_name)).setText("购物车");
    }

    @Override
    protected void initContent() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.shop_cart_container, new ShopCartFragment()).commit();
    }

    @Override
    protected void initLocation() {
    }

    @Override
    protected void initLogic() {
    }
}
