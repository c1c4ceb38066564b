/*
 * Shows the cart of the current user as a pull-to-refresh list with a checkout bar, or shows a
 * placeholder when the cart is empty or could not be loaded. Fetches go through GetCartRequest,
 * and postResult or postFail apply the outcome; deletes and quantity changes use
 * DeleteCartItemRequest and UpdateCartCountRequest and are applied by deleteSuccess, updateSuccess
 * and updateFail. mCartItemModels holds the list last shown, and each item's chosen flag drives
 * the select-all icon, the selected quantity and the total in the bottom bar. The static
 * ShopCartIsChange flag decides whether a newly created view fetches the cart, and
 * ShopCommodityActivity.SHOP_STORAGE_COUNT is kept at the cart's total quantity.
 */
package com.ai.qibo.ui.view;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.MainActivity;
import com.ai.qibo.R;
import com.ai.qibo.adapter.recyclerview.ShopCartAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.DeleteCartItemRequest;
import com.ai.qibo.request.GetCartRequest;
import com.ai.qibo.request.UpdateCartCountRequest;
import com.ai.qibo.dao.domain.shop.CartItemModel;
import com.ai.qibo.dao.domain.shop.ItemSkuModel;
import com.ai.qibo.ui.activity.ShopCartActivity;
import com.ai.qibo.ui.activity.ShopCommodityActivity;
import com.ai.qibo.ui.activity.ShopOrderActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.view.widget.ItemDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class ShopCartView extends FrameLayout implements SwipeRefreshLayout.OnRefreshListener {
	@Bind(R.id.layout_none) RelativeLayout layout_none;
	@Bind(R.id.shop_none_img) ImageView shop_none_img;
	@Bind(R.id.shop_none_text) TextView shop_none_text;
	@Bind(R.id.shop_cart_btn) TextView shop_cart_btn;
	@Bind(R.id.my_recycler_view) RecyclerView recyclerView;
	@Bind(R.id.swipe_container) public SwipeRefreshLayout mSwipeContainer;
    @Bind(R.id.order_bottom_layout)RelativeLayout order_bottom_layout;
    @Bind(R.id.iv_chose)ImageView iv_chose;
	@Bind(R.id.shopTotal)TextView shopTotal;
	@Bind(R.id.btn_sure)TextView btn_sure;

	private LinearLayoutManager layoutManager;
	private ShopCartAdapter shopCartAdapter;
	/**
	 * Stays true until the first successful fetch. While it is true, a failed fetch shows the
	 * reload placeholder, and the placeholder button retries instead of navigating.
	 */
	private boolean isFirstPost = true;
	private BaseAppCompatActivity activity;
	/**
	 * Static, so every instance shares it. When true, a new view fetches the cart in its
	 * constructor. A successful fetch inside MainActivity clears it, and a delete or a count
	 * change sets it again.
	 */
	public static boolean ShopCartIsChange = true;
	private UpdateCartCountRequest updateTask;
	/**
	 * The list last shown on screen. btn_sure, iv_chose, deleteSuccess and the update callbacks
	 * read and change it, so they rely on postResult having filled it.
	 */
	public List<CartItemModel> mCartItemModels;
	private GetCartRequest shopCartTask;


	public ShopCartView(BaseAppCompatActivity activity) {
		super(activity);
		this.activity = activity;
		LayoutInflater.from(activity).inflate(R.layout.view_shopcart, this);
		// The layout is inflated into this FrameLayout and bound before initContent runs, because
		// initContent uses the bound recyclerView and mSwipeContainer.
		ButterKnife.bind(this, this);
		initView();
		initContent();
		// With no user, the cart is never fetched and the empty state is shown. With a user, the
		// cart is fetched only when it is marked as changed.
		if (AppConfig.currentUser == null) {
			shopCartsetNull();
		} else {
			if (ShopCartIsChange)
				refresh();
		}
	}

	@OnClick({R.id.shop_none_text, R.id.shop_cart_btn})
	public void goto_shop_mall(View view) {
		switch (view.getId()) {
		case R.id.shop_none_text:
		case R.id.shop_cart_btn:
			// Until a fetch has succeeded, this button retries for a signed-in user. Otherwise it
			// leads to the shop: inside MainActivity by switching tabs, and inside
			// ShopCartActivity by having MainActivity show the mall and then closing every other
			// activity.
			if (isFirstPost && AppConfig.currentUser != null){
				refresh();
			}else{
				if (getActivity() instanceof MainActivity) {
					BaseAppCompatActivity.getActivity(MainActivity.class).tab_1(null);
				} else if (getActivity() instanceof ShopCartActivity) {
					activity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							BaseAppCompatActivity.getActivity(MainActivity.class).showShopMall();
						}
					});
					BaseAppCompatActivity.clearAllExcept(BaseAppCompatActivity.getActivity(MainActivity.class));
				}
			}
			break;
		}
	}
	@OnClick({R.id.order_bottom_layout})
	public void order_bottom_layout(View view) {

	}

	@OnClick(R.id.btn_sure)
	public void btn_sure(View view) {
		// Proceeds only when at least one item is chosen. Each chosen cart item is copied into an
		// ItemSkuModel with its sku, quantity, price, image, title and measure. The list is sent
		// to ShopOrderActivity as a JSON extra, together with the same total that the bar shows.
		if (isNullChose(mCartItemModels) != 2){
			Intent intent = new Intent(getActivity(), ShopOrderActivity.class);
			List<ItemSkuModel> itemSkuModelList = new ArrayList<ItemSkuModel>();
			for (CartItemModel cartItemModel:mCartItemModels){
				if (cartItemModel.isCartModelChose()){
					ItemSkuModel itemSkuModel = new ItemSkuModel();
					itemSkuModel.setSkuId(cartItemModel.getSkuId());
					itemSkuModel.setBuyCount(cartItemModel.getCartCount());
					itemSkuModel.setPrice(cartItemModel.getPrice());
					itemSkuModel.setShopIcon(cartItemModel.getMainImage());
					itemSkuModel.setShopTitle(cartItemModel.getItemTitle());
					itemSkuModel.setValue(cartItemModel.getMeas());
					itemSkuModelList.add(itemSkuModel);
				}
			}
			intent.putExtra("ShopOrderActivity_GoIntoId", 2);
			intent.putExtra("Shop_All_Item_SkuModel", JsonUtil.list2JsonSerial(itemSkuModelList));
			intent.putExtra("Shop_All_Price", shopTotals(mCartItemModels));
			getActivity().startActivity(intent);
		}

	}

	private void initView() {

	}

	protected void initContent() {
		shopCartTask = new GetCartRequest(this);
		layoutManager = new LinearLayoutManager(activity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		// Adds a one-dp divider between rows, converted to pixels for the current screen.
		ItemDividerDecoration itemDividerDecoration = new ItemDividerDecoration(ScreenUtil.dip2px(activity, 1));
		recyclerView.addItemDecoration(itemDividerDecoration);
		recyclerView.setHasFixedSize(true);
		shopCartAdapter = new ShopCartAdapter(this);
		recyclerView.setAdapter(shopCartAdapter);
		mSwipeContainer.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		// Pulling down calls onRefresh, which fetches the cart again.
		mSwipeContainer.setOnRefreshListener(this);
	}

	public void post() {
		shopCartTask.fetchCart(0);
	}

	public void resetIsFirstPost(boolean isFirst) {
		isFirstPost = isFirst;
	}

	public void postResult(List<CartItemModel> cartItemModels) {
		// Only a view hosted by MainActivity clears the shared change flag, so views in other
		// activities leave it set.
		if (activity instanceof MainActivity) {
			ShopCartIsChange = false;
		}
		if (isFirstPost) {
			isFirstPost = false;
		}
		// The spinner is stopped for both pull-down and programmatic refreshes before choosing
		// which state to show.
		mSwipeContainer.setRefreshing(false);
		// A null list is handled the same way as an empty cart.
		if(cartItemModels!=null&&cartItemModels.size()!=0) {
			refreshShopCartCount(cartItemModels);
			layout_none.setVisibility(GONE);
			mSwipeContainer.setVisibility(VISIBLE);
			mCartItemModels= cartItemModels;
			shopCartAdapter.setItems(cartItemModels);
			showBottomView(cartItemModels);
		}else{
			shopCartsetNull();
		}
	}


     public void shopCartsetNull(){
		 // Passing null resets the shared cart quantity to 0.
		 refreshShopCartCount(null);
		 mSwipeContainer.setVisibility(GONE);
		 layout_none.setVisibility(VISIBLE);
		 order_bottom_layout.setVisibility(GONE);
		 shop_cart_btn.setText(activity.getString(R.string.goto_shop_mall));
		 shop_none_text.setText(activity.getString(R.string.shop_cart_none));
		 shop_none_img.setImageResource(R.drawable.shop_cart_none);
	 }

	public void showBottomView(List<CartItemModel> cartItemModels){
        // For an empty list or when nothing is chosen, the button is greyed and shows a zero
        // count, and the total shows zero. The bar's visibility is left as it was.
        if (cartItemModels == null ||cartItemModels.size() == 0||isNullChose(cartItemModels) == 2){
			iv_chose.setImageResource(R.drawable.img_checked_selector);
			btn_sure.setTextColor(Color.parseColor("#FFBAB9B9"));
			btn_sure.setText("结算(0)");
			shopTotal.setText("￥0.00");
        }else {
			// The icon shows as checked only when every item is chosen (flag 0). The label counts
			// the quantities of chosen items, not the number of rows.
			iv_chose.setImageResource(isNullChose(cartItemModels) == 0 ? R.drawable.img_checked : R.drawable.img_checked_selector);
			btn_sure.setText("结算(" + getTotalNumber(cartItemModels, false)+")");
			btn_sure.setTextColor(Color.parseColor("#ffffff"));
			shopTotal.setText("￥" + shopTotals(cartItemModels));
			order_bottom_layout.setVisibility(VISIBLE);
        }
    }

	@OnClick(R.id.iv_chose)
	public void iv_chose(){
		// Toggles the selection: when every item is chosen, all are cleared; otherwise, whether
		// some or none are chosen, all become chosen. showBottomView then sets the icon again from
		// the new state, and the adapter redraws each row's check.
		if (isNullChose(mCartItemModels) == 0){
			iv_chose.setImageResource(R.drawable.img_checked);
			for (CartItemModel cartItemModel:mCartItemModels){
				cartItemModel.setCartModelChose(false);
			}
			showBottomView(mCartItemModels);
		}else{
			for (CartItemModel cartItemModel:mCartItemModels){
				cartItemModel.setCartModelChose(true);
			}
			iv_chose.setImageResource(R.drawable.img_checked_selector);
			showBottomView(mCartItemModels);
		}
		shopCartAdapter.notifyDataSetChanged();
	}
	//标志判断购物车中是否有选中，0为全部选中,1为部分选中,2为全部未被选中
	private int isNullChose(List<CartItemModel> cartItemModels){
		int flag = 0;
		int i = 0;
		for (CartItemModel cartItemModel:cartItemModels){
			if ( ! cartItemModel.isCartModelChose()){
				flag =1;
				i++;
			}
		}
		// i counts the unchosen rows. With 3 rows and 1 unchosen the result is 1, with none
		// unchosen it is 0, and with all 3 unchosen it is 2. An empty list also gives 2, because 0
		// equals its size.
		if (i == cartItemModels.size()){
			return 2;
		}else{
			return flag;
		}
	}
	private String shopTotals(List<CartItemModel> cartItemModels){
		float total = 0.0f;
		// Sums price times quantity over chosen items only and formats the result to two decimals.
		// For example, 12.5×2 plus 3.0×1 gives "28.00".
		for (CartItemModel cartItemModel:cartItemModels){
			if (cartItemModel.isCartModelChose()){
				double danjia = cartItemModel.getPrice();
				total += danjia * cartItemModel.getCartCount();
			}
		}
		return String.format("%.2f", total);
	}

	/**
	 * With isAll true, this sums the quantity of every row; with false, it sums only chosen rows.
	 * For example, rows of 2 and 3 with only the first chosen give 2.
	 */
	private int getTotalNumber(List<CartItemModel> cartItemModels,boolean isAll){
		int total = 0;
		for (CartItemModel cartItemModel:cartItemModels){
			if (isAll){
				total += cartItemModel.getCartCount();
			}else{
				if (cartItemModel.isCartModelChose()){
					total += cartItemModel.getCartCount();
				}
			}
		}
		return total;
	}
	/**
	 *刷新底部购物车的数量
	 */
	private void refreshShopCartCount(List<CartItemModel> cartItemModels) {
		int cartCount = 0;
		if (cartItemModels != null) {
			for (int i = 0; i < cartItemModels.size(); i++) {
				cartCount += cartItemModels.get(i).getCartCount();
			}
		}
		// Counts every row whatever its selection; a null list stores 0.
		ShopCommodityActivity.SHOP_STORAGE_COUNT = cartCount;
	}

	public void postFail() {
		mSwipeContainer.setRefreshing(false);
		// A failure after a successful load keeps the current list on screen. Only before the
		// first success is the list replaced by the no-network placeholder.
		if (isFirstPost) {
			mSwipeContainer.setVisibility(GONE);
			layout_none.setVisibility(VISIBLE);
			shop_cart_btn.setText(activity.getString(R.string.reload));
			shop_none_text.setText(activity.getString(R.string.to_reload));
			shop_none_img.setImageResource(R.drawable.icon_no_net);
		}
	}


	@Override
	public void onRefresh() {
		post();
	}

	public void refresh() {
		// The container is made visible first so the spinner can show. The fetch is then queued on
		// the container's message queue instead of running inline.
		mSwipeContainer.setVisibility(VISIBLE);
		mSwipeContainer.post(new Runnable(){

			@Override
			public void run() {
				post();
			}

		});


	}

	/***
	 * 删除商品 是否删除
	 *
	 * @param RealPosition
	 * @param data
	 */
	public void deleteCommodity(final int RealPosition, final CartItemModel data) {
		// Deletion starts only after the user confirms. RealPosition travels with the request so
		// that deleteSuccess can remove the same row.
		activity.showConfirmDialog(null, activity.getString(R.string.delete_chose_commodity), null, null,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.dismissConfirmDialog();
						DeleteCartItemRequest deleteCartItemRequest = new DeleteCartItemRequest(ShopCartView.this,
								data.getItemId(),data.getSkuId(), RealPosition);
						deleteCartItemRequest.deleteItem(0);
					}
				}, activity);
	}
	/**
	 * 删除成功
	 */
	public void deleteSuccess(int RealPosition) {
		// The adapter row and the list entry are removed by the same index, so both must hold the
		// items in the same order.
		shopCartAdapter.removeItem(RealPosition);
		mCartItemModels.remove(RealPosition);
		// When the last item is gone, the cart is fetched again so that postResult can show the
		// empty state.
		if (mCartItemModels == null || mCartItemModels.size() == 0) {
			order_bottom_layout.setVisibility(GONE);
			refresh();
		} else{
			showBottomView(mCartItemModels);
			refreshShopCartCount(mCartItemModels);
			// Marks the cart as changed, so the next ShopCartView created fetches it again.
			ShopCartIsChange = true;
		}
	}

	/**
	 * 请求修改购物车数量
	 */
	public void update(CartItemModel cartItemModel) {
		updateTask = new UpdateCartCountRequest(this,cartItemModel);
		updateTask.updateCount(0);
	}

	/**
	 * 修改购物车数量,失败情况下，刷新界面
	 */
	public void updateFail() {
		// Drops any pending message 1001 on the adapter's handler, then redraws the rows from
		// mCartItemModels.
		shopCartAdapter.delayHandler.removeMessages(1001);
		shopCartAdapter.setItems(mCartItemModels);
	}
	/**
	 * 修改购物车数量,成功情况下，刷新界面
	 */
	public void updateSuccess(CartItemModel cartItemModel) {
		for (int i = 0;i < mCartItemModels.size();i++){
			// Finds the first entry with the same item id and sku id and copies the new quantity
			// into it. If no entry matches, the list stays as it was, but the bar and the counts
			// are still refreshed.
			if (cartItemModel.getItemId() == mCartItemModels.get(i).getItemId() && cartItemModel.getSkuId() == mCartItemModels.get(i).getSkuId()){
				mCartItemModels.get(i).setCartCount(cartItemModel.getCartCount());
				break;
			}
		}
		shopCartAdapter.setItems(mCartItemModels);
		showBottomView(mCartItemModels);
		refreshShopCartCount(mCartItemModels);
		ShopCartIsChange = true;
	}


	public BaseAppCompatActivity getActivity() {
		return activity;
	}
}
