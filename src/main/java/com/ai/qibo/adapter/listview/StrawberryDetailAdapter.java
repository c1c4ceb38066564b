/*
 * Lists coin records, one row per CoinModel showing its task, a signed amount and a formatted
 * time. setCoinList swaps in a new list and refreshes the rows.
 */
package com.ai.qibo.adapter.listview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.dao.domain.user.CoinModel;
import com.ai.qibo.ui.activity.MyStrawberryDetailActivity;
import com.ai.qibo.util.DateUtil;

import java.util.List;

public class StrawberryDetailAdapter extends BaseAdapter
		implements View.OnClickListener {
	private LayoutInflater inflater;
	private MyStrawberryDetailActivity activity;
	private List<CoinModel> coinList;

	StrawberryDetailHolder holder = null;

	public StrawberryDetailAdapter(MyStrawberryDetailActivity mainActivity,
								   List<CoinModel> coinList) {
		this.activity = mainActivity;
		this.coinList = coinList;
		inflater = LayoutInflater.from(activity);
	}

	public int getCount() {
		// There is no null check, so the list given to the constructor or setCoinList must be
		// non-null.
		return coinList.size();
	}

	public Object getItem(int position) {
		return coinList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public void setCoinList(List<CoinModel> coinList) {
		this.coinList = coinList;
		this.notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A new row is inflated and its three text views are cached in a tagged holder, and
		// recycled rows reuse that holder.
		if (null == view) {
			holder = new StrawberryDetailHolder();
			view = inflater.inflate(R.layout.my_stawberry_detail_item, null);
			holder.nameText = (TextView) view.findViewById(R.id.name);
			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.numText = (TextView) view.findViewById(R.id.num);
			view.setTag(holder);
		} else {
			holder = (StrawberryDetailHolder) view.getTag();
		}
		CoinModel coinModel = coinList.get(position);

		holder.nameText.setText("" + coinModel.getTask());

		// Only positive amounts get a plus sign: 5 shows "+5", 0 shows "0", and -3 keeps its own
		// minus as "-3".
		holder.numText.setText((coinModel.getNumber() > 0 ? "+" : "")
				+ coinModel.getNumber());

		// The raw time value is passed to DateUtil.longToStrng for display.
		holder.timeText.setText(DateUtil.longToStrng(coinModel.getTime()));

		return view;
	}

	public void onClick(View view) {
		int id = view.getId();
	}

	private class StrawberryDetailHolder {
		TextView nameText;
		TextView timeText;
		TextView numText;
		
	}

}
