/*
 * Shows three linked scroll pickers for province, city and county and keeps the selected code of
 * each. Province rows come from LocationDao at construction. onFinishInflate inflates the layout
 * into this view, fills the pickers through the shared CitycodeUtil singleton and sets a listener
 * on each. A change higher in the chain reloads the pickers below it and resets them to their
 * first row. Each accepted selection posts a message whose handler notifies the
 * OnSelectingListener, and callers read the result through the code getters and getCity_string.
 */
package com.ai.qibo.view.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ai.qibo.R;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.TxLocationDo;
import com.ai.qibo.util.CitycodeUtil;

import java.util.ArrayList;

public class CityPicker extends LinearLayout {

	private Context context;
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private ScrollerNumberPicker countyPicker;
	private OnSelectingListener selectingListener;
	/**
	 * These start at -1, so the first onSelect from each picker counts as a change whatever its
	 * id, and it runs the reload branch.
	 */
	private int provinceIndex = -1;
	private int cityIndex = -1;
	private int countyIndex = -1;
	private CitycodeUtil citycodeUtil;
	private String cityString;
	private ArrayList<TxLocationDo> provinces = new ArrayList<TxLocationDo>();
	/**
	 * The code getters return these values until a selection replaces them; they are set here and
	 * not derived from the default rows chosen in onFinishInflate.
	 */
	private Integer provinceCode = 4;
	private Integer cityCode = 155;
	private Integer countyCode = 1211;

	public CityPicker(Context context) {
		super(context);
		this.context = context;
		getaddressinfo();
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getaddressinfo();
	}

	/**
	 * Both constructors run this before inflation, so provinces is already filled when
	 * onFinishInflate hands it to getProvince.
	 */
	private void getaddressinfo() {
		LocationDao dao = new LocationDao(context);
		this.provinces = (ArrayList<TxLocationDo>) dao.getProvinces();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// Inflation happens here and not in a constructor, so the picker fields stay null until
		// this runs, and getCity_string must not be called before it.
		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);

		citycodeUtil = CitycodeUtil.getSingleton();
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		countyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);
		provincePicker.setData(citycodeUtil.getProvince(provinces));
		provincePicker.setDefault(3);

		// Cities are loaded from province code index 3 and counties from city code index 14,
		// matching the default rows. getCity_list_code is read right after getCity, so the code
		// relies on it reflecting the cities just loaded.
		cityPicker.setData(citycodeUtil.getCity(context, citycodeUtil.getProvince_list_code().get(3)));
		cityPicker.setDefault(14);
		countyPicker.setData(citycodeUtil.getCouny(context, citycodeUtil.getCity_list_code().get(14)));
		countyPicker.setDefault(4);
		provincePicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void onSelect(int id, String text) {
				System.out.println("id-->" + id + "text----->" + text);
				if (text != null && !text.equals("")) {
					if (provinceIndex != id) {
						System.out.println("endselect");
						String selectCity = cityPicker.getSelectedText();
						// If the city or county picker has no text, this returns before
						// provinceIndex is updated and sends no message, so the same id counts as
						// a change on the next event.
						if (selectCity == null || selectCity.equals("")) {
							return;
						}
						String selectCouny = countyPicker.getSelectedText();
						if (selectCouny == null || selectCouny.equals("")) {
							return;
						}
						// Example: picking province row 2 loads that province's cities and selects
						// row 0, then loads and selects that city's first county, so all three
						// codes describe one choice.
						provinceCode = citycodeUtil.getProvince_list_code().get(id);
						cityPicker.setData(citycodeUtil.getCity(context, provinceCode));
						cityPicker.setDefault(0);
						cityCode = citycodeUtil.getCity_list_code().get(0);
						countyPicker.setData(citycodeUtil.getCouny(context, cityCode));
						countyPicker.setDefault(0);
						countyCode = citycodeUtil.getCouny_list_code().get(0);
						cityIndex = 0;
						countyIndex = 0;
						int lastIndex = Integer.valueOf(provincePicker.getListSize());
						if (id > lastIndex) {
							provincePicker.setDefault(lastIndex - 1);
						}
					}
					provinceIndex = id;
					// The listener is notified through the handler, not called directly, so it
					// runs after this callback returns.
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onEndSelect(int id, String text) {

			}
		});
		cityPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

			@Override
			public void onSelect(int id, String text) {
				System.out.println("id-->" + id + "text----->" + text);
				if (text != null && !text.equals("")) {
					if (cityIndex != id) {
						String selectCity = provincePicker.getSelectedText();
						if (selectCity == null || selectCity.equals("")) {
							return;
						}
						String selectCouny = countyPicker.getSelectedText();
						if (selectCouny == null || selectCouny.equals("")) {
							return;
						}
						cityCode = citycodeUtil.getCity_list_code().get(id);
						// Only the county picker is reloaded; the province code stays as it was.
						countyPicker.setData(citycodeUtil.getCouny(context, cityCode));
						countyPicker.setDefault(0);
						countyCode = citycodeUtil.getCouny_list_code().get(0);
						countyIndex = 0;
						int lastIndex = Integer.valueOf(cityPicker.getListSize());
						if (id > lastIndex) {
							cityPicker.setDefault(lastIndex - 1);
						}
					}
					cityIndex = id;
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onEndSelect(int id, String text) {
			}
		});
		countyPicker.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
			@Override
			public void onSelect(int id, String text) {
				if (text != null && !text.equals("")) {
					if (countyIndex != id) {
						String selectCity = provincePicker.getSelectedText();
						if (selectCity == null || selectCity.equals("")) {
							return;
						}
						String selectCouny = cityPicker.getSelectedText();
						if (selectCouny == null || selectCouny.equals("")) {
							return;
						}
						countyCode = citycodeUtil.getCouny_list_code().get(id);
						int lastIndex = Integer.valueOf(countyPicker.getListSize());
						if (id > lastIndex) {
							countyPicker.setDefault(lastIndex - 1);
						}
					}
					countyIndex = id;
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
			}

			@Override
			public void onEndSelect(int id, String text) {
			}
		});
	}

	/**
	 * The handler is created with the view, so it is bound to that thread's Looper. It acts only
	 * on what == 1 and always passes true.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (selectingListener != null)
					selectingListener.onSelecting(true);
				break;
			default:
				break;
			}
		}
	};

	public void setOnSelectingListener(OnSelectingListener selectingListener) {
		this.selectingListener = selectingListener;
	}

	public Integer getProvince_code() {
		return provinceCode;
	}

	public Integer getCity_code() {
		return cityCode;
	}

	public Integer getCouny_code() {
		return countyCode;
	}

	public String getCity_string() {
		// This joins the three selected texts with no separator, read straight from the pickers,
		// so it can differ from the codes when an early return skipped their update.
		cityString = provincePicker.getSelectedText() + cityPicker.getSelectedText() + countyPicker.getSelectedText();
		return cityString;
	}

	public interface OnSelectingListener {
		void onSelecting(boolean endSelect);
	}
}
