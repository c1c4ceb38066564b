/*
 * An activity for editing a delivery recipient's name, phone, region and detail address. It is
 * stored as JSON in preferences under one key. initLogic loads the saved address into mAddressDo
 * and the fields. judge() compares the fields with it and raises the isChange flag. The region
 * picker also sets that flag. The save view validates and writes the address back. The back button
 * and back key ask for confirmation before discarding changes.
 */
package com.ai.qibo.ui.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.shop.AddressParam;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.view.dialog.AlertDialogBuilder2;
import com.ai.qibo.view.widget.CityPicker;

public class ShopReceiptAddressActivity extends BaseAppCompatActivity {
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.tv_shop_order_location)
    TextView tv_shop_order_location;
    @Bind(R.id.shop_et_people)
    EditText shop_et_people;
    @Bind(R.id.shop_et_phone)
    EditText shop_et_phone;
    @Bind(R.id.shop_et_address)
    EditText shop_et_address;

    public ShopReceiptAddressActivity() {
        super(R.layout.activity_shop_receipt_address, true);
    }

    /**
     * The address being edited; created in initLogic, so it is non-null after that runs and before
     * any click handler needs it.
     */
    private AddressParam mAddressDo;
    private LocationDao locationDao;
    /**
     * Set to true by judge() or by choosing a region, and nothing in this class sets it back to
     * false.
     */
    private boolean isChange = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initHead() {
        more.setVisibility(View.VISIBLE);
        back.setVisibility(View.VISIBLE);
        more.setText("保存");
        title_name.setText("收货信息");
    }

    @Override
    protected void initContent() {

    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {
        locationDao = new LocationDao(mBaseContext);

        // A missing key yields null, and the parsed result falls back to an empty AddressParam so
        // later getters can be called on it.
        String json = PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.ShopAddress, null);
        mAddressDo = JsonUtil.Json2T(json, AddressParam.class);
        if (mAddressDo == null) {
            mAddressDo = new AddressParam();
        }

        // The form is filled only when both name and phone were saved; the region label joins the
        // three looked-up location names with a full-width space.
        if (mAddressDo.getConsignee() != null && mAddressDo.getPhone() != null) {
            shop_et_people.setText(mAddressDo.getConsignee());
            shop_et_phone.setText(mAddressDo.getPhone());
            tv_shop_order_location.setText(locationDao.getLocation(Integer.valueOf(mAddressDo.getProCode())).getName() + "　" +
                    locationDao.getLocation(Integer.valueOf(mAddressDo.getCityCode())).getName() + "　" +
                    locationDao.getLocation(Integer.valueOf(mAddressDo.getAreaCode())).getName());
            shop_et_address.setText(mAddressDo.getDetail());
        }
    }

    @OnClick(R.id.more)
    public void more(View view) {
        // When nothing differs from the saved address, the activity closes without writing or
        // setting a result.
        judge();
        if (!isChange) {
            finish();
        } else {
            String s = shop_et_people.getText().toString().trim();
            // Checks run in order name, phone, region, detail address. The first failure shows a
            // toast and returns with the activity still open. Name and phone may already be copied
            // into mAddressDo then, but nothing is persisted until every check passes.
            if (s.equals("")) {
                showToastLong("未填写姓名");
                return;
            } else if (s.length() < 2) {
                showToastLong("用2个以上的字告诉我收货人姓名呗");
                return;
            } else {
                mAddressDo.setConsignee(s);
            }
            String phone = shop_et_phone.getText().toString().trim();
            if (phone.equals("")) {
                showToastLong("未填写手机号");
                return;
            } else if (!StringUtil.isMobileNO(phone)) {
                showToastLong("留个打得通的手机号码吧~");
                return;
            } else {
                mAddressDo.setPhone(phone);
                // A province code of 0 means no region has been picked yet.
                if (mAddressDo.getProCode() == 0) {
                    showToastLong("填写下省市区呗~");
                    return;
                }
            }
            String address = shop_et_address.getText().toString().trim();
            if (address.equals("")) {
                showToastLong("未填写详细地址");
                return;
            } else if (address.length() < 5) {
                showToastLong("听说5个字以上的才配叫详细地址哟~");
                return;
            } else {
                mAddressDo.setDetail(address);
            }

            // Written only after every check passed, and RESULT_OK tells the caller the stored
            // address changed.
            PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.ShopAddress, JsonUtil.Object2Json(mAddressDo));
            setResult(RESULT_OK);
            finish();
        }
    }

    @OnClick(R.id.back)
    public void back(View view) {
        judge();
        end();
    }

    /**
     * Only the back key is handled, and it is consumed. Other keys return false without passing
     * through to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK://返回键
                judge();
                end();
                consumed = true;
                break;
            default:
                break;
        }
        return consumed;
    }

    /**
     * Text is trimmed before comparing. The else-if chain stops at the first differing field,
     * which is enough because it only ever sets the flag. The region is not compared here; its
     * picker sets the flag directly.
     */
    private void judge() {
        if (!shop_et_people.getText().toString().trim().equals(mAddressDo.getConsignee())) {
            isChange = true;
        } else if (!shop_et_phone.getText().toString().trim().equals(mAddressDo.getPhone())) {
            isChange = true;
        } else if (!shop_et_address.getText().toString().trim().equals(mAddressDo.getDetail())) {
            isChange = true;
        }
    }

    @OnClick(R.id.tv_shop_order_location)
    public void tv_shop_order_location(View view) {
        AlertDialogBuilder2 alertDialogBuilder2 = new AlertDialogBuilder2(mBaseContext);
        alertDialogBuilder2.build().setTitle("选择城市").setPositiveButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isChange = true;
                // The clicked button's tag carries the picker, and its chosen codes go into
                // mAddressDo only in memory until saved.
                CityPicker cityPicker = (CityPicker) v.getTag();
                tv_shop_order_location.setText(cityPicker.getCity_string());
                mAddressDo.setProCode(cityPicker.getProvince_code());
                mAddressDo.setCityCode(cityPicker.getCity_code());
                mAddressDo.setAreaCode(cityPicker.getCouny_code());
            }
        }).show();
    }

    private void end() {
        // With unsaved edits, a confirmation dialog appears and its listener finishes the
        // activity; otherwise the activity closes at once.
        if (isChange) {
            showConfirmDialog(null, getString(R.string.exit_receiving_information), null, null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, ShopReceiptAddressActivity.this);
        } else {
            finish();
        }
    }
}
