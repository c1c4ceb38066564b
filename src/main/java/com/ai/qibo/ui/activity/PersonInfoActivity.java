/*
 * Profile screen for one community user, opened either with a full serialized user model or with
 * just a user id. initHead reads the launch extras and works out whether the profile is the
 * viewer's own. initContent builds two post tabs and starts the gift request, and initLocation
 * fetches the full profile when the passed model lacks key fields. Results come back through the
 * public callbacks setInfoUi, setPostNum, GiftPostAfter and loadUserFail. VIP state gates part of
 * the profile and is re-checked on every resume.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.FragmentTabAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.community.PostPaginationModel;
import com.ai.qibo.dao.domain.community.SNSUserModel;
import com.ai.qibo.dao.domain.user.gift.GiftRecordWrap;
import com.ai.qibo.dao.enums.SExpEnum;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.GiftRecordTask;
import com.ai.qibo.request.LookUserTask;
import com.ai.qibo.request.SnsUserInfoTask;
import com.ai.qibo.ui.fragment.PersonInfoPostFragment;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.GradeUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.dialog.ActionSheetDialog;
import com.ai.qibo.view.dialog.ConfirmDialog2;

import java.util.ArrayList;
import java.util.List;

//   人物详情界面

public class PersonInfoActivity extends BaseAppCompatActivity {

	@Bind(R.id.toolbar)
    Toolbar toolbar;
	@Bind(R.id.ivImage)
	ImageView ivImage;
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.collapsing_toolbar)
	CollapsingToolbarLayout collapsingToolbar;
	@Bind(R.id.viewpager)
	ViewPager viewpager;
	@Bind(R.id.tabLayout)
	TabLayout tabLayout;

	@Bind(R.id.image_user_info_head)
	ImageView image_user_info_head;
	@Bind(R.id.icon_sex)
	ImageView icon_sex;
	@Bind(R.id.nick)
	TextView nick;
	@Bind(R.id.age)
	TextView age;
	@Bind(R.id.icon_level)
	ImageView icon_level;
	@Bind(R.id.tv_location)
	TextView tv_location;
	@Bind(R.id.user_ID)
	TextView tv_user_ID;
	@Bind(R.id.purpose)
	TextView purpose;
	@Bind(R.id.state)
	TextView state;
	@Bind(R.id.layout_vip_lock)
	LinearLayout layout_vip_lock;
	@Bind(R.id.layout_vip)
	LinearLayout layout_vip;
	@Bind(R.id.layout_gift)
	RelativeLayout layout_gift;

	@Bind(R.id.tv_gifts)
	TextView tv_gifts;
	@Bind(R.id.tv_gifts_count)
	TextView tv_gifts_count;
	/**
	 * Serves both as the text shown after a failed gift load and as the marker the tv_gifts click
	 * handler checks before retrying.
	 */
	private final String giftsLoadFailText = "礼物加载失败，点击重试";
	@Bind(R.id.myGallery) LinearLayout myGallery;

	@Bind(R.id.ll_private_chat) LinearLayout ll_private_chat;

	// 从哪个界面跳转过来的
	public static final String PERSON_INFO_TYPE = "PERSON_INFO_TYPE";
	/**
	 * Extra key whose value depends on PERSON_INFO_TYPE: a serialized SNSUserModel for
	 * TYPE_HAVE_INFO, otherwise a long user id.
	 */
	public static final String PERSON_INFO = "PERSON_INFO";
	public static final byte TYPE_NO_INFO = 1;
	public static final byte TYPE_HAVE_INFO = 2;

	/**
	 * Set in initHead and cleared in onDestroy, so it is non-null only while a profile screen is
	 * alive.
	 */
	public static PersonInfoActivity activityInstance = null;

	private Intent intent = null;

	private byte type = 1;

	private boolean isVip = false;

	private SNSUserModel userModel = null;

	private LocationDao locationDao ;

	/**
	 * 0 means no id was passed; the report action and gift navigation treat 0 as "no user yet".
	 */
	private long userID = 0;

	private List<String> mTitleList = new ArrayList<>();
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private FragmentTabAdapter mAdapter ;
	private String sexTxt = "";// "我"或"TA"
	public PersonInfoActivity() {
		super(R.layout.activity_person, true);
	}

	/**
	 * All six clickable views from the layout land here and branch on the view id.
	 */
	@OnClick({ R.id.img_more, R.id.ll_private_chat, R.id.layout_gift, R.id.myGallery, R.id.tv_gifts,R.id.layout_vip_lock })
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.img_more:
				ActionSheetDialog dialog = new ActionSheetDialog(PersonInfoActivity.this);
                dialog.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
						// Reporting needs a target, so with userID 0 the sheet item does nothing.
						if (userID != 0) {
							Intent intent = new Intent(PersonInfoActivity.this, AccusationActivity.class);
							intent.putExtra("tUserId", userID);
							startActivity(intent);
						}
                    }
                });
                dialog.show();
				break;
			case R.id.ll_private_chat://私聊
					// Chat needs a logged-in user; without one the login screen opens and the
					// switch exits.
					if (AppConfig.currentUser == null || !AppConfig.loggedIn) {
						startActivity(new Intent(this, NewLoginActivity.class));
						break;
					}
				if ( AppConfig.currentUser.getUserId() == userID) {
					showToast("不能和自己聊天哦~");
					break;
				} else {
					StrawberryUtil.goChat(this,userModel);
				}
				break;
			case R.id.layout_gift:
			case R.id.myGallery:   // 进入礼物列表
				// tv_gifts is hidden only after a successful load with at least one gift, so this
				// opens the gift list only when there is something to show and a loaded user to
				// pass.
				if (tv_gifts.getVisibility() == View.GONE && userModel != null && userModel.getUserId() != 0) {// 判断为加载完成
					Intent intent = new Intent(this, GiftsActivity.class);
					intent.putExtra(GiftsActivity.GIFT_RECORD, StrawberryUtil.snsToDo(userModel));
					startActivity(intent);
				}
				break;

			case R.id.tv_gifts:	  // 重新加载收到的礼物
				// Retries only from the failure state: while loading, or after an empty result,
				// the text differs and the click is ignored.
				if (userModel != null && userModel.getUserId() != 0 && tv_gifts.getText().toString().equals(giftsLoadFailText)) {
						sendGiftsTask();
				}
				break;
			case R.id.layout_vip_lock:// 开通VIP页面
				openVip();
				break;
		}
	}
	
	@Override
	protected void initHead() {
		activityInstance = this;
		// Missing type extra falls back to TYPE_NO_INFO, so the PERSON_INFO extra is then read as
		// a long id with default 0.
		type = getIntent().getByteExtra(PERSON_INFO_TYPE, TYPE_NO_INFO);
		locationDao = new LocationDao(this);
		//会员状态
		isVip = AppConfig.currentUser == null ? false : StrawberryUtil.isVip(AppConfig.currentUser.getVipEndTime());
		if (type == TYPE_HAVE_INFO) {
			userModel = (SNSUserModel) getIntent().getSerializableExtra(PERSON_INFO);
			userID = userModel.getUserId();
		} else {
			userID = getIntent().getLongExtra(PERSON_INFO, 0);
		}

		// Example: if the logged-in user's id equals userID, tabs and gift text say "我";
		// otherwise, or when nobody is logged in, they say "TA".
		if (AppConfig.currentUser != null && AppConfig.currentUser.getUserId() == userID) {
			sexTxt = "我";
		} else {
			sexTxt = "TA";
		}

		// Chatting with yourself is blocked in OnClick too; hiding the button here keeps it from
		// showing at all.
		if (AppConfig.currentUser != null && AppConfig.currentUser.getUserId() == userID) {
			ll_private_chat.setVisibility(View.GONE);
		} else {
			ll_private_chat.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Each tab fragment gets a post-type key and the profile's user id; -1 is the "all posts" tab
	 * and 3 the video tab, matching the titles in initContent.
	 */
	private Fragment getFragment(int key) {
		PersonInfoPostFragment fragment = new PersonInfoPostFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("key", key); // 类型
		bundle.putLong("postUserId", userID);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void initLogic() {
		//浏览用户
		new LookUserTask(this).lookUser(userID);
	}

	/**
	 * Uses sexTxt, isVip, userID and userModel, so it expects initHead to have filled them first.
	 */
	@Override
	protected void initContent() {
		setSupportActionBar(toolbar);   //设置toolbar为当前界面的actionbar
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);//显示返回按钮
		//事件监听
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		//设置toolbar的标题
		collapsingToolbar.setTitle("");
		//设置导航的标题
		mTitleList.add("所有帖子");
		mTitleList.add(sexTxt + "的视频贴");

		// 创建并添加Fragment
		fragments.add(getFragment(-1));
		// Order matters: index 0 must be key -1 and index 1 key 3, because setPostNum maps keys to
		// those tab positions.
		fragments.add(getFragment(3));

		mAdapter = new FragmentTabAdapter(getSupportFragmentManager(), fragments, mTitleList);
		//ViewPager绑定适配器
		viewpager.setAdapter(mAdapter);
		//tabLayout绑定viewPager
		tabLayout.setupWithViewPager(viewpager);
		viewpager.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// A limit of 2 covers both tabs, so neither fragment is destroyed when the user switches
		// between them.
		viewpager.setOffscreenPageLimit(2);

		vipSetting(isVip);

		// Draws the passed model at once if there is one; with only an id this returns early and
		// the profile request fills the screen later.
		setInfoUi(userModel);

		sendGiftsTask();
	}

	/**
	 * Example: key 3 with 12 total posts sets tab 1 to "TA的视频帖（12）"; any key other than -1 goes to
	 * tab 1.
	 */
	public void setPostNum(int key, PostPaginationModel paginationModel) {
		if (mAdapter != null) {
			String title = key == -1?  ("所有帖子（") : (sexTxt + "的视频帖（");
			// setupWithViewPager keeps the tabs in step: updateTitle's notify rebuilds them.
			mAdapter.updateTitle(key == -1? 0 : 1, title + paginationModel.getTotalNums() + "）");
		}
	}

	/**
	 * Fetches the profile when no model was passed or when photo, purpose or marital state is
	 * blank, since a partial model cannot fill the header.
	 */
	@Override
	protected void initLocation() {
		if (userModel == null || StringUtil.isBlank(userModel.getPhotoUrl()) || StringUtil.isBlank(userModel.getDisPurpose()) || StringUtil.isBlank(userModel.getDisMariState())) {										// 获取用户资料
			new SnsUserInfoTask(this).requestSnsUser(userID);
		}
	}

	/**
	 * VIP can change while the screen is in the background, so it is recomputed from the current
	 * user's VIP end time and the layout and post lists refresh only when the value actually
	 * changed.
	 */
	@Override
	public void onResume() {
		super.onResume();

		//判空角色，用于监听
		if (AppConfig.currentUser != null && isVip != StrawberryUtil.isVip(AppConfig.currentUser.getVipEndTime())) {
			isVip = StrawberryUtil.isVip(AppConfig.currentUser.getVipEndTime());
			vipSetting(isVip);
			if (fragments != null) {
				for (Fragment fragment : fragments) {
					if (fragment instanceof PersonInfoPostFragment) {
						((PersonInfoPostFragment) fragment).getAdapter().notifyDataSetChanged();
					}
				}
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * 
	 * 设置用户信息界面显示
	 * 
	 */
	public void setInfoUi(SNSUserModel model) {
		// The first model received is kept as userModel; later calls redraw the views but do not
		// replace it.
		if (model == null)
			return;
		// 存储
		if (this.userModel == null) {
			this.userModel = model;
		}
		if (StringUtil.isNotBlank(model.getPhotoUrl())) {   //网络图片不为空
			GlideImageUtil.setBlurImage(this, null, model.getPhotoUrl(), ivImage, R.drawable.photo_default);
			GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this), model.getPhotoUrl(), image_user_info_head, R.drawable.photo_default, R.drawable.img_default_loading);
		}

		if (StringUtil.isNotBlank(model.getNick())) {  //昵称不为空
			title_name.setText(model.getNick());
			nick.setText(model.getNick());
		}
		// Sex 1 picks the icon_sex_1 badge and the male level tag; any other value picks the
		// female ones.
		icon_sex.setImageResource(model.getSex() == 1 ? R.drawable.icon_sex_1 : R.drawable.icon_sex_2);//性别
		//头像旁边经验信息
		if(model.getSex()==1){
			// Experience is turned into a grade and then into an SExpEnum entry, whose tag
			// drawable is shown next to the avatar.
			icon_level.setImageResource(SExpEnum.getStrawExpByGrade(GradeUtil.getGradeByExp(model.getExp())).tagmale);
		}else{
			icon_level.setImageResource(SExpEnum.getStrawExpByGrade(GradeUtil.getGradeByExp(model.getExp())).tagfemale);
		}

		//年龄
		double ageDouble = DateUtil.birth2Age(model.getBirth());
		// The cast truncates, so an age of 27.9 from birth2Age is shown as "27岁".
		int age1 = (int) ageDouble;
		age.setText(age1 + "岁");
		//地址
		tv_location.setText(locationDao.getLocation(Integer.valueOf(model.getProCode())).getName());
		//ID
		tv_user_ID.setText("ID：" + userModel.getUserId());
		//婚姻状态
		if (StringUtil.isNotBlank(model.getDisMariState())) {
			state.setText(model.getDisMariState());
		}
		//交友目的
		if (StringUtil.isNotBlank(model.getDisPurpose())) {
			purpose.setText(model.getDisPurpose());
		}
	}

	//用户获取失败
	public void loadUserFail(){
		// The retry button calls initLocation again, which re-sends the profile request only if
		// the model is still incomplete.
		showConfirmDialog(false, null, "获取失败，是否重新获取？", null, null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				initLocation();
			}
		}, this);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
		// Cancels pending OkHttp calls tagged with this activity, so their callbacks do not update
		// a destroyed screen.
		OkHttpUtils.getInstance().cancelTag(this);
	}


	// -----------------------------------------------VIP特权------------------------------------------------

	private ConfirmDialog2 postRewardDialog = null;
	/**
	 * 切换VIP显示状态改变VIP相关显示
	 */
	private void vipSetting(boolean isVip){
		// Your own profile always shows the VIP section; other profiles show either the section or
		// the lock, depending on the isVip argument.
		if (AppConfig.currentUser != null && AppConfig.currentUser.getUserId() == userID) {
			layout_vip.setVisibility(View.VISIBLE);
			layout_vip_lock.setVisibility(View.GONE);
		} else {
			if(isVip){
				layout_vip.setVisibility(View.VISIBLE);
				layout_vip_lock.setVisibility(View.GONE);
			}else{
				layout_vip.setVisibility(View.GONE);
				layout_vip_lock.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * 跳转开通VIP页面
	 */
	public void openVip() {
		// The dialog is built once and reused; its primary button closes it before opening the VIP
		// purchase screen.
		if(postRewardDialog == null){
			postRewardDialog = new ConfirmDialog2(this, true, true, R.drawable.bg_open_vip, "开通VIP，免费查看TA全部的资料！", "我要开通VIP", null, null);
			postRewardDialog.setPrimaryClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					postRewardDialog.dismiss();
					startActivity(new Intent(PersonInfoActivity.this, PersonBuyVipActivity.class));
				}
			});
		}
		postRewardDialog.show();
	}

	// ------------------------------------------------------ 礼物 ----------------------------------------------------
	//发送礼物请求
	private void sendGiftsTask() {
		tv_gifts.setText("正在加载礼物列表...");
		// Uses the loaded model's id when there is one, else the id from the intent, with request
		// arguments 1 and 40.
		new GiftRecordTask(this).requestRecords(userModel != null ? userModel.getUserId() : userID,1, 40);// 查询礼物记录
	}

	/*
	 * 人物需要人物详情中被显示的礼物🎁详情初始化
	 */
	public void GiftPostAfter(boolean result, List<GiftRecordWrap> list ,long giftSum) {
		if (result) {
			// A successful reply with a null or empty list falls through to the "no gifts yet"
			// message and leaves tv_gifts visible.
			if (list != null && list.size() != 0) {
				// giftSum is the total reported by the server, so it can be larger than the number
				// of items drawn below.
				tv_gifts_count.setText("收到的礼物（" + giftSum + "）");
				// Hiding tv_gifts is the signal OnClick checks before opening the gift list.
				tv_gifts.setVisibility(View.GONE);
				//禁止滑动水波纹效果
				findViewById(R.id.scrollview_id).setOverScrollMode(View.OVER_SCROLL_NEVER);
				// Inflates one item per record and appends it to myGallery, without clearing items
				// that are already there.
				for (GiftRecordWrap gift : list) {

					// new 一个View
					View layout = getLocalView(R.layout.include_personinfo_gift_item);
					// 找到其中的控件
					ImageView gift_item_icon = (ImageView) layout.findViewById(R.id.gift_item_icon);
					// Records with no gift or a blank image URL show the default photo instead.
					if (gift.getGift() != null && StringUtil.isNotBlank(gift.getGift().getImgWhite())) {
						GlideImageUtil.setPhotoFast(this, null, gift.getGift().getImgWhite(), gift_item_icon, R.drawable.photo_default);
					} else {
						gift_item_icon.setImageResource(R.drawable.photo_default);
					}

					myGallery.addView(layout);
				}
			}else{
				tv_gifts.setText(sexTxt + "还没有收到礼物哦。赶紧送" + sexTxt + "一个吧~");
				tv_gifts_count.setText("收到的礼物（0）");
			}
		} else {
			// Setting exactly this text is what lets a tap on tv_gifts trigger sendGiftsTask
			// again.
			tv_gifts.setText(giftsLoadFailText);
		}

	}
}
