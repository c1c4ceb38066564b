/*
 * Binds a list of BaseOrderModel orders to rows of the shop_order_manage_item2 layout and turns
 * button taps in those rows into order actions. getView fills each row from the order and its
 * first item. It then hides every action button, shows only the ones that match the order's state
 * code, and stores the order as the tag of each button. The adapter is its own click listener:
 * onClick reads the order back from the tapped button's tag. It then either starts an
 * OrderOperationTask with an operation code, opens order details or the comment screen, or opens
 * the customer-service chat. setOrders replaces the list and appendOrders extends it, and both
 * refresh the view.
 */
package com.ai.qibo.adapter.listview;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ai.qibo.R;
import com.ai.qibo.request.OrderOperationTask;
import com.ai.qibo.dao.domain.shop.BaseOrderModel;
import com.ai.qibo.dao.domain.shop.OrderItemModel;
import com.ai.qibo.dao.enums.OrderStateEnum;
import com.ai.qibo.ui.activity.OrderDetailsActivity;
import com.ai.qibo.ui.activity.OrderManageActivity;
import com.ai.qibo.ui.activity.ShopCommentActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;

import java.util.List;

public class OrderManageAdapter extends BaseAdapter implements View.OnClickListener {

	private LayoutInflater mInflater;
	private List<BaseOrderModel> orders;
	private OrderManageActivity activity;
	private OrderOperationTask orderAction;
	private Intent detailIntent;// 订单详情intent
	/**
	 * Operation codes passed to OrderOperationTask: -2 deletes and -1 cancels; -1 is also the
	 * order state for which getView shows only the delete button.
	 */
	private final int deleteCode = -2;
	private final int cancelCode = -1;
	/**
	 * State codes matched in getView's switch; state 0 is written there as a literal, and confirm
	 * receipt in onClick passes the literal 2, the same value as stateTwo.
	 */
	private final int stateOne = 1;
	private final int stateTwo = 2;
	private final int stateThree = 3;
	private final int stateFour = 4;

	public OrderManageAdapter(OrderManageActivity activity,
			List<BaseOrderModel> orders) {
		this.activity = activity;
		this.orders = orders;
		this.mInflater = LayoutInflater.from(activity);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the ListView shows no rows.
		return orders == null ? 0 : orders.size();
	}

	public void setOrders(List<BaseOrderModel> orders) {
		this.orders = orders;
		this.notifyDataSetChanged();
	}

	/**
	 * Adds to the current list in place, so a non-null list must already have been given through
	 * the constructor or setOrders, and that same list object is modified; entries are not checked
	 * for duplicates.
	 */
	public void appendOrders(List<BaseOrderModel> mOrders) {
		this.orders.addAll(mOrders);
		this.notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when no list is set.
		return orders == null ? null : orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Caches a row's child views once per inflated row, so recycled rows skip the findViewById
	 * lookups.
	 */
	class OrderViewHolder{
		ImageView iconView;
		TextView stateView;
		TextView priceView;
		TextView nameView;
		TextView countView;
		TextView numberView;
		TextView descView;
		TextView buyCountView;
		TextView totalView;
		TextView expressView;
		Button payButton;
		Button cancelButton;
		Button gmButton;
		Button commentButton;
		Button deleteButton;
		Button sureButton;
	}
	/**
	 * Reassigned at the start of every getView call, so it only refers to the row currently being
	 * bound.
	 */
	OrderViewHolder holder = null;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and their views looked up; recycled rows get their holder back
		// from the tag stored on the view.
		if(convertView == null){
			holder = new OrderViewHolder();
			convertView = mInflater.inflate(R.layout.shop_order_manage_item2,
					null);
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.shop_icon);
			holder.stateView = (TextView) convertView
					.findViewById(R.id.order_item_state);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.shop_price);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.shop_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.shop_count);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.order_number);
			holder.descView = (TextView) convertView.findViewById(R.id.shop_desc);
			holder.buyCountView = (TextView) convertView
					.findViewById(R.id.buy_count);
			holder.totalView = (TextView) convertView.findViewById(R.id.all_price);
			holder.expressView = (TextView) convertView
					.findViewById(R.id.expressPrice);
			holder.payButton = (Button) convertView.findViewById(R.id.btn_pay);
			holder.cancelButton = (Button) convertView
					.findViewById(R.id.btn_cancel);
			holder.gmButton = (Button) convertView.findViewById(R.id.btn_gm);
			holder.commentButton = (Button) convertView
					.findViewById(R.id.btn_comment);
			holder.deleteButton = (Button) convertView
					.findViewById(R.id.btn_delete);
			holder.sureButton = (Button) convertView.findViewById(R.id.btn_sure);
			convertView.setTag(holder);
		}else{
			holder = (OrderViewHolder) convertView.getTag();
		}
		
		BaseOrderModel order = orders.get(position);
		// Only the first item's title, price, count, spec and image are shown, so the items list
		// must hold at least one entry; buyCountView shows the item count, e.g. an order with
		// three items shows 3.
		OrderItemModel orderItemModel = order.getItems().get(0);
		holder.nameView.setText(orderItemModel.getTitle() + "");
		holder.priceView.setText("￥" + orderItemModel.getPrice());
		holder.countView.setText("X" + orderItemModel.getNum());
		holder.descView.setText("规格：" + orderItemModel.getDesc());
		holder.numberView.setText("订单号" + order.getOrderNum());
		holder.buyCountView.setText("共" + order.getItems().size() + "件商品");
		holder.totalView.setText("￥" + order.getOrderPrice());
		holder.expressView.setText("含运费：￥"
				+ StringUtil.subZeroAndDot(order.getExpressPrice() + ""));
		// OrderStateEnum.getType maps the numeric state to an entry whose tip text labels the row.
		holder.stateView.setText(OrderStateEnum.getType(order.getState()).tip
				+ "");
		GlideImageUtil.setPhotoFast(activity, null,
				orderItemModel.getImageUrl(), holder.iconView,
				R.drawable.photo_default,R.drawable.img_default_loading);
 
		// All six buttons are hidden first because a recycled row may still show buttons from the
		// order it displayed before; the switch then turns on only what the state needs.
		holder.payButton.setVisibility(View.GONE);
		holder.cancelButton.setVisibility(View.GONE);
		holder.commentButton.setVisibility(View.GONE);
		holder.gmButton.setVisibility(View.GONE);
		holder.deleteButton.setVisibility(View.GONE);
		holder.sureButton.setVisibility(View.GONE);
 
		// State 0 shows pay and cancel; 1 and 4 show customer service; 2 shows customer service
		// and confirm receipt; 3 shows delete, plus comment unless review is 1; -1 shows delete
		// only; any other value leaves all hidden.
		switch (order.getState()) {
		case 0:
			holder.payButton.setVisibility(View.VISIBLE);
			holder.cancelButton.setVisibility(View.VISIBLE);
			break;
		case stateOne:
			holder.gmButton.setVisibility(View.VISIBLE);
			break;
		case stateTwo:
			holder.gmButton.setVisibility(View.VISIBLE);
			holder.sureButton.setVisibility(View.VISIBLE);
			break;
		case stateThree:
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.commentButton.setVisibility(order.getReview() == 1?View.GONE:View.VISIBLE);
			break;
		case cancelCode:
			holder.deleteButton.setVisibility(View.VISIBLE);
			break;
		case stateFour:
			holder.gmButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}

		// Each of the six buttons gets this row's order as its tag and this adapter as listener,
		// hidden ones included, so onClick can recover the order from whichever button is tapped.
		holder.payButton.setTag(order);
		holder.payButton.setOnClickListener(this);
		holder.sureButton.setTag(order);
		holder.sureButton.setOnClickListener(this);
		holder.cancelButton.setTag(order);
		holder.cancelButton.setOnClickListener(this);
		holder.gmButton.setTag(order);
		holder.gmButton.setOnClickListener(this);
		holder.commentButton.setTag(order);
		holder.commentButton.setOnClickListener(this);
		holder.deleteButton.setTag(order);
		holder.deleteButton.setOnClickListener(this);
		
 
		return convertView;
	}

	/**
	 * Opens the comment screen with the order number and the order's items, serialized by
	 * JsonUtil.list2JsonSerial, as intent extras.
	 */
	private void startCommentActivity(long orderNumber,
			List<OrderItemModel> orderItemList) {
		Intent intent = new Intent(this.activity, ShopCommentActivity.class);
		intent.putExtra("orderNumber", orderNumber);
		intent.putExtra("list_orderItemModel",
				JsonUtil.list2JsonSerial(orderItemList));
		this.activity.startActivity(intent);
	}

	public OrderManageActivity getActivity() {
		return this.activity;
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id; the cases that need the order cast the tag set in
		// getView back to BaseOrderModel.
		switch (v.getId()) {
		case R.id.btn_cancel:// 取消订单
			// Cancel, delete and confirm receipt all build a task for the tagged order number with
			// an operation code (-1, -2 and 2) and call requestOperation(0).
			orderAction = new OrderOperationTask(this, ((BaseOrderModel) v
					.getTag()).getOrderNum(), cancelCode);
			orderAction.requestOperation(0);
			break;
		case R.id.btn_pay:// 支付：打开订单详情
			// Pay checks connectivity first; when offline it shows a toast and opens nothing.
			if (!TANetWorkUtil.isNetworkAvailable(activity)) {
				activity.showToastPic("网络异常", activity);
				return;
			}
			detailIntent = new Intent(activity, OrderDetailsActivity.class);
			detailIntent.putExtra("order_number",((BaseOrderModel) v.getTag()).getOrderNum());
			// The details screen gets the order number plus state 0, the state in which getView
			// shows the pay button.
			detailIntent.putExtra("order_state", 0);
			activity.startActivity(detailIntent);
			break;
		case R.id.btn_delete:// 删除订单
			orderAction = new OrderOperationTask(this, ((BaseOrderModel) v
					.getTag()).getOrderNum(), deleteCode);
			orderAction.requestOperation(0);
			break;
		case R.id.btn_comment:// 评论
			startCommentActivity(((BaseOrderModel) v.getTag()).getOrderNum(),
					((BaseOrderModel) v.getTag()).getItems());
			break;
		case R.id.btn_gm:// 客服
			// Customer service does not use the tagged order.
			StrawberryUtil.goChat_GM(activity);
			break;
		case R.id.btn_sure:// 确认收货
			orderAction = new OrderOperationTask(this, ((BaseOrderModel) v
					.getTag()).getOrderNum(), 2);
			orderAction.requestOperation(0);
			break;
		}

	}
}
