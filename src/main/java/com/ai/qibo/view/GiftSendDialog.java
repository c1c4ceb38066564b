/*
 * Builds a draggable popup that shows one gift's image, name and coin price, and handles a tap on
 * its send button. show inflates the layout. bindViews fills it from giftRecord and tags the
 * button with that record, and the shared click listener reads the record back from the tag. A tap
 * either prompts a recharge, refuses, sends one gift through BuyGiftRequest, or opens the login
 * screen. Every branch reads the static AppConfig.currentUser and AppConfig.chatLoggedIn at tap
 * time, not at construction.
 */
package com.ai.qibo.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.UserDo;
import com.ai.qibo.dao.domain.user.gift.GiftRecordWrap;
import com.ai.qibo.request.BuyGiftRequest;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.ui.activity.NewLoginActivity;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.dialog.ConfirmDialog2;
import com.ai.qibo.view.dialog.DraggableDialog;

/**
 * Shows one gift and a send button. A tap checks balance first, then self-gifting, then network,
 * then the currentUser/chatLoggedIn check.
 */
public class GiftSendDialog {
	private BaseAppCompatActivity activity;
	private DraggableDialog dialog;
	private UserDo user;
	/**
	 * bindViews and the click listener call methods on this wrapper without checking it for null,
	 * so callers must pass a non-null record.
	 */
	private GiftRecordWrap giftRecord = null;

	public GiftSendDialog(final BaseAppCompatActivity activity, final UserDo user, final GiftRecordWrap giftRecord) {
		this.activity = activity;
		this.giftRecord = giftRecord;
		this.user = user;
	}

	private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
				activity.finish();
			}
			return false;
		}
	};

	/**
	 * Cancels a popup left from an earlier call before building a new one, so repeated calls keep
	 * a single popup open; each call re-inflates the layout and rebinds every view.
	 */
	public void show() {
		if (dialog != null) {
			dialog.cancel();
			dialog = null;
		}
		RelativeLayout faceSettingsLayout = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.dialog_send_gift, null);
		bindViews(faceSettingsLayout);
		dialog = new DraggableDialog(activity, R.style.tx_dialog);
		dialog.setDialogContent(faceSettingsLayout);
		dialog.show();
	}

	private void bindViews(RelativeLayout faceSettingsLayout) {
		ImageView icon = (ImageView) faceSettingsLayout.findViewById(R.id.icon);
		TextView titleTextView = (TextView) faceSettingsLayout.findViewById(R.id.gift_name);
		TextView priceTextView = (TextView) faceSettingsLayout.findViewById(R.id.gift_price);
		Button btn = (Button) faceSettingsLayout.findViewById(R.id.btn);

		if (giftRecord.getGift() != null && StringUtil.isNotBlank(giftRecord.getGift().getImgBlank())) {
			GlideImageUtil.setPhotoFast(activity, null, giftRecord.getGift().getImgBlank(), icon, R.drawable.photo_default, R.drawable.img_default_loading);
		}
		// A missing gift, or a null or blank name, shows the fallback name instead.
		titleTextView.setText(giftRecord.getGift() != null && StringUtil.isNotBlank(giftRecord.getGift().getName()) ? giftRecord.getGift().getName() : "未知礼物");
		// The price label is the gift's coin amount with a unit suffix, so a price of 10 shows 10
		// followed by the suffix; with no gift, a failure label is shown.
		priceTextView.setText(giftRecord.getGift() != null ? giftRecord.getGift().getStrawberryCoin() + "草币" : "获取失败");
		btn.setOnClickListener(clickListener);
		// The tag carries the record to clickListener, which reads it back with getTag.
		btn.setTag(giftRecord);
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	/**
	 * Created on the first low-balance tap and reused afterwards, so its two button listeners are
	 * attached only once.
	 */
	ConfirmDialog2 rechargeDialog = null; // 充值提醒 dialog

	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Taps are ignored until show has created the dialog.
			if (dialog != null) {

				// The record that bindViews stored as the button's tag.
				GiftRecordWrap wrap = (GiftRecordWrap) v.getTag();

				// 判断充值
				if (wrap != null && giftRecord.getGift() != null && AppConfig.currentUser != null && AppConfig.currentUser.getEcoin() < wrap.getGift().getStrawberryCoin()) {
					// This branch is reached only when the balance is strictly below the price. A
					// balance of 5 against a price of 10 shows the prompt and returns, so no later
					// check runs. A balance of 10 against a price of 10 goes on to the send
					// checks, and a null currentUser skips the branch.
					if (rechargeDialog == null) {
						rechargeDialog = new ConfirmDialog2(activity, true, false, R.drawable.img_recharge, "余额不足，请充值草币", null, "再看看吧", "立即充值");
						rechargeDialog.setSecondaryClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								rechargeDialog.dismiss();
							}
						});
						rechargeDialog.setTertiaryClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								rechargeDialog.dismiss();
								activity.startActivity(new Intent(activity, BuyCoinActivity.class));
							}
						});
					}
					rechargeDialog.show();
					return;
				}

				// When the recipient's id matches the logged-in user, a toast is shown and the
				// popup closes without sending.
				if (AppConfig.currentUser != null && user.getUserId() == AppConfig.currentUser.getUserId()) {
					activity.showToast("不能给自己送礼哦~");
					dismiss();
				} else {
					if (TANetWorkUtil.isNetworkAvailable(activity)) {
						// With no current user or no chat login, the popup stays open and the
						// login screen is started.
						if (AppConfig.currentUser != null && AppConfig.chatLoggedIn) {
							// The request sends a quantity of 1 to this dialog's recipient, and
							// the popup is cancelled right after it is started.
							if (wrap != null && giftRecord.getGift() != null)
								new BuyGiftRequest(activity).buy(giftRecord.getGift(), user.getUserId(), 1);
							dialog.cancel();
						} else {
							activity.startActivity(new Intent(activity, NewLoginActivity.class));
						}
					} else {
						// Without a network, only a toast is shown and the popup stays open.
						activity.showToastPic("网络异常", activity);
					}
				}
			}
		}
	};
}
