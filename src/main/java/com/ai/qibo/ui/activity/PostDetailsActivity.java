/*
 * Shows one post with its comments. The post id from the launching intent drives a detail request,
 * and its result builds a one-time list header (author, text or images or a video, shop item,
 * reward summary) and fills the comment adapter with hot comments first. Paging passes the last
 * loaded comment's ctime as a cursor. The bottom bar switches between a comment/chat strip and an
 * input row with an emoji pager. Public methods such as refreshSuccess, loadMoreSuccess,
 * commentTaskSuccess and buyRewardSuccess apply request results to the shared comments list,
 * lastHotPosition and the cached page model, and video playback in reward posts is gated on
 * authorship or a purchase.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.item.GratuityAdapter;
import com.ai.qibo.adapter.item.PostImageAdapter;
import com.ai.qibo.adapter.listview.ListViewForScrollView;
import com.ai.qibo.adapter.listview.PostCommentAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.request.AddCommentRequest;
import com.ai.qibo.request.CommentCheckRequest;
import com.ai.qibo.request.CommentListRequest;
import com.ai.qibo.request.PostBuyTask;
import com.ai.qibo.request.PostDetailRequest;
import com.ai.qibo.request.RewardPostRequest;
import com.ai.qibo.dao.LocationDao;
import com.ai.qibo.dao.domain.community.AddCommentModel;
import com.ai.qibo.dao.domain.community.CommentModel;
import com.ai.qibo.dao.domain.community.PagePostRewardUserModel;
import com.ai.qibo.dao.domain.community.PostDescModel;
import com.ai.qibo.dao.domain.community.PostDetailModel;
import com.ai.qibo.dao.domain.community.PostDetailPageModel;
import com.ai.qibo.dao.domain.community.PostRewardUserModel;
import com.ai.qibo.dao.domain.community.SNSUserModel;
import com.ai.qibo.dao.enums.SExpEnum;
import com.ai.qibo.hxchat.adapter.ExpressionPagerAdapter;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.hxchat.widget.PasteEditText;
import com.ai.qibo.util.DateUtil;
import com.ai.qibo.util.GradeUtil;
import com.ai.qibo.util.InputMethodUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StrawberryUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.ViewUitl;
import com.ai.qibo.util.glide.GlideCircleTransform;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.util.netstate.TANetWorkUtil;
import com.ai.qibo.view.NoScrollGridView;
import com.ai.qibo.view.ResizeLayout;
import com.ai.qibo.view.TwoButtonDialog;
import com.ai.qibo.view.VRefresh;
import com.ai.qibo.view.dialog.ActionSheetDialog;
import com.ai.qibo.view.dialog.ActivityConfirmDialog;
import com.ai.qibo.view.dialog.BuyVipDialog;
import com.ai.qibo.view.dialog.ConfirmDialog2;
import com.ai.qibo.view.widget.CircleProgressDrawable;
import com.universalvideoview.UniversalMediaController;
import com.universalvideoview.UniversalVideoView;

import java.util.ArrayList;
import java.util.List;

public class PostDetailsActivity extends BaseAppCompatActivity
        implements SwipeRefreshLayout.OnRefreshListener, VRefresh.OnLoadMoreListener,UniversalVideoView.VideoViewCallback {

    /**
     * Intent extra key whose string value initHead reads into postID; every request on this screen
     * uses that id.
     */
    public static final String EXTRA_POST_ID
            = "post_id";
	@Bind(R.id.back)
	ImageView back;
	@Bind(R.id.img_more)
	ImageView img_more;
	@Bind(R.id.title_name)
	TextView title_name;
	@Bind(R.id.refreshLayout)
	VRefresh refreshLayout;
	@Bind(R.id.list)
	ListView list;
	@Bind(R.id.resizeLayout)
	ResizeLayout resizeLayout;
	@Bind(R.id.include_forums_bottom)
	View include_forums_bottom;
	@Bind(R.id.ll_comment_chat)
	LinearLayout ll_comment_chat;
	@Bind(R.id.rl_bottom)
	LinearLayout rl_bottom;
	@Bind(R.id.et_sendmessage)
	PasteEditText et_sendmessage;
	@Bind(R.id.edittext_layout)
	RelativeLayout edittext_layout;
	@Bind(R.id.vPager)
	ViewPager vPager;
	@Bind(R.id.ll_private_chat)
	LinearLayout ll_private_chat;
	@Bind(R.id.iv_emoticons_normal)
	ImageView iv_emoticons_normal;
	@Bind(R.id.iv_emoticons_checked)
	ImageView iv_emoticons_checked;
	RelativeLayout video_layout;
	UniversalVideoView videoView;
	UniversalMediaController media_controller;
	ImageView image_preview;
	ImageView btn_video_play;

    /**
     * Null until initHead reads the extra; gratuity refuses to send a reward while it is null.
     */
    public String postID = null;
    /**
     * Starts from the intent's isReward flag, and getHeader also sets it to true for posts whose
     * detail type is 1. It hides the private-chat entry and the reward summary, and it makes
     * hasPerReward require authorship or a purchase.
     */
    private boolean isReward = false;
    private PostCommentAdapter adapter;
    private CommentListRequest loadMoreTask;
    private PostDetailRequest refreshTask;
    /**
     * Page size for both the detail load and paging. A page that comes back with this many
     * comments or more is taken to mean that more exist.
     */
    private final int pageSize = 20;
    /**
     * Set by the first refreshSuccess so that the header and adapter are attached only once; later
     * refreshes only replace the comment data.
     */
    private boolean isAddHeadView = false;
    private LocationDao locationDao;
    /**
     * Post author, taken from the first detail result that carries a user. While it is null, the
     * report, input, comment and chat actions return early.
     */
    private SNSUserModel userLouZhu = null;

    private TextView tv_forums_title;
    private InputMethodUtil inputUtil;
    /**
     * Hot comments followed by regular ones, in adapter order; indices 0 to lastHotPosition form
     * the hot block.
     */
    private List<CommentModel> comments = null;
    private ImageView iv_post_starter;
    private RelativeLayout check_gratuity;
    private TextView tv_gratuity;
    private ImageView tag_jinghua;
    private ImageView iv_user_heard;
    private TextView tv_send_forums_user_name;
    private TextView tv_user_state;
    private TextView tv_forums_time;
    private TextView tv_reply_hot_count;
    private NoScrollGridView noScrollGridView;
    private ImageView icon_psot_gratuity_more;
    private ImageView shop_icon;
    private TextView shop_name;
    private TextView shop_price;
    private RelativeLayout layout_shop;
    private PostDetailPageModel postDetailPageModel = null;
    private ListViewForScrollView imageListView;
    private List<String> reslist;

    /**
     * Index of the last hot comment in comments, or -1 when there are none; new comments are
     * inserted right after it.
     */
    private int lastHotPosition = -1;
    /**
     * Both confirm dialogs are created lazily on first use and then reused on later taps.
     */
    ConfirmDialog2 postRewardDialog = null;
	ConfirmDialog2 coinDialog = null;
	/**
	 * Coin cost shown in the purchase prompt and compared with the user's balance before buying
	 * access to a reward post's video.
	 */
	public long rewardCoin = 100;

	/**
	 * Closes the keyboard on every return to the screen; this relies on inputUtil having been
	 * created in initContent.
	 */
	@Override
    protected void onResume() {
        super.onResume();
        this.hideEdit();
    }

    /**
     * ADJUST_NOTHING keeps the window from resizing or panning for the keyboard, and then the
     * keyboard itself is hidden.
     */
    public void hideEdit() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        inputUtil.hidenSoftInput();
    }

    public PostDetailsActivity() {
        super(R.layout.activity_post_details, true);
    }

    /**
     * Single handler for all eight clickable ids wired by the view binder; each case is chosen by
     * the clicked view's id.
     */
    @OnClick({R.id.back, R.id.et_sendmessage, R.id.ll_private_chat, R.id.img_more, R.id.iv_emoticons_normal, R.id.iv_emoticons_checked, R.id.ll_comment, R.id.btn_send})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.img_more:
                ActionSheetDialog dialog = new ActionSheetDialog(this);
                dialog.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // The sheet has a single item, which opens AccusationActivity with the author's
                // user id passed as tUserId.
                dialog.addSheetItem("举报", ActionSheetDialog.SheetItemColor.Blue
                        , new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Reporting needs a loaded author with a non-zero id; otherwise
                                // the tap does nothing.
                                if (userLouZhu == null) {
                                    return;
                                }
                                if (userLouZhu.getUserId() == 0) {
                                    return;
                                }
                                Intent intent = new Intent(PostDetailsActivity.this, AccusationActivity.class);
                                intent.putExtra("tUserId", userLouZhu.getUserId());
                                startActivity(intent);
                            }
                        });
                dialog.show();
                break;

            case R.id.et_sendmessage:
			    // Tapping the text field before the post has loaded is ignored. After loading, the
			    // tap highlights the input bar and swaps the emoji pager for the keyboard.
			    if(userLouZhu == null) return;
                edittext_layout.setBackgroundResource(R.drawable.input_bar_bg_active);
                vPager.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                inputUtil.showSoftInput(et_sendmessage);
                break;
            case R.id.iv_emoticons_normal: // 显示表情框
                // The keyboard is hidden before the pager is shown so that the emoji pager takes
                // its place at the bottom. ADJUST_NOTHING stops the window from resizing as the
                // keyboard closes.
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                inputUtil.hidenSoftInput();
                iv_emoticons_normal.setVisibility(View.INVISIBLE);
                iv_emoticons_checked.setVisibility(View.VISIBLE);
                vPager.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_emoticons_checked:  // 隐藏表情框
                vPager.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
                break;
            case R.id.btn_send:
                // A blank or whitespace-only message sends nothing and shows no loading dialog.
                if (et_sendmessage.getText().toString().trim().length() == 0) {
                    break;
                }
                // Without a network connection the send stops after a toast, and the keyboard
                // stays open.
                if (!TANetWorkUtil.isNetworkAvailable(this)) {
                    showToastPic("网络异常", this);
                    break;
                }
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                inputUtil.hidenSoftInput();
                showLoadingDialog("正在发送");
                // VIP users skip the limit check and submit at once, while others first run
                // CommentCheckRequest's limit check. The loading dialog shown just above stays up
                // in both paths.
                if (StrawberryUtil.isVip(AppConfig.currentUser.getVipEndTime())) {
                    this.comment();
                    return;
                }
                new CommentCheckRequest(this).checkCommentLimit(0);
                break;
            case R.id.ll_comment:
			    if(userLouZhu == null) return;
                // Commenting needs a logged-in user; otherwise the login screen opens instead.
                if (AppConfig.currentUser == null) {
                    startActivity(new Intent(this, NewLoginActivity.class));
                    return;
                }
                // Swaps the comment/chat strip for the input row and gives the text field focus so
                // the keyboard attaches to it.
                ll_comment_chat.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.VISIBLE);
                et_sendmessage.setFocusable(true);
                et_sendmessage.setFocusableInTouchMode(true);
                inputUtil.showSoftInput(et_sendmessage);
                break;
            case R.id.ll_private_chat:{
				if(userLouZhu == null) return;
				// Chat needs both an app login and chatLoggedIn; if either is missing, the login
				// screen opens.
				if(AppConfig.currentUser == null || !(AppConfig.chatLoggedIn)){
					startActivity(new Intent(this, NewLoginActivity.class));
					return;
				}
				// Chatting with yourself is refused, judged by comparing user ids.
				if(AppConfig.currentUser.getUserId() == userLouZhu.getUserId()){
					showToast("不能和自己聊天哦~");
					return;
				}
                // ChatActivity is addressed by the author's hx nick as userId. The author's nick,
                // avatar, sex as a string and numeric user id go along as extras.
                Intent intent = new Intent(this, ChatActivity.class);
                intent.putExtra("userId", userLouZhu.getHxNick());
                intent.putExtra("toUserNick", userLouZhu.getNick());
                intent.putExtra("toUserAvatar", userLouZhu.getPhotoUrl());
                intent.putExtra("toUserSex", userLouZhu.getSex()+"");
				intent.putExtra("caomeiID", userLouZhu.getUserId());
                startActivity(intent);
          }
                break;
            case R.id.back:
                this.finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the intent extras and creates the request objects, the DAO and the adapter.
     * refreshLayout is told which list it wraps and that this activity handles both
     * pull-to-refresh and load-more.
     */
    @Override
    protected void initHead() {
        isReward = getIntent().getBooleanExtra("isReward", false);
        refreshTask = new PostDetailRequest(this);
        loadMoreTask = new CommentListRequest(this);
        locationDao = new LocationDao(this);
        postID = getIntent().getStringExtra(EXTRA_POST_ID);
        comments = new ArrayList<>();
        refreshLayout.setView(this, list);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadListener(this);
        adapter = new PostCommentAdapter(this);
    }

    @Override
    protected void initContent() {
        include_forums_bottom.setVisibility(View.GONE);
        back.setVisibility(View.VISIBLE);
        img_more.setVisibility(View.VISIBLE);
        // Reward posts take their title from the reward_name extra; getHeader may later replace it
        // for posts of type 1.
        title_name.setText(isReward?getIntent().getStringExtra("reward_name"):"帖子详情");
        // Private chat is offered only when logEnabled is set and the post is not a reward post.
        ll_private_chat.setVisibility(AppConfig.logEnabled ? View.VISIBLE:View.GONE);
        if (isReward){
            ll_private_chat.setVisibility(View.GONE);
        }
        setRefreshLayoutColor(refreshLayout);
        // inputUtil is built on resizeLayout. Its listener closes the emoji pager when the
        // keyboard shows and resets the window to ADJUST_NOTHING when it hides.
        inputUtil = new InputMethodUtil(this, resizeLayout);
        inputUtil.setOnInputMethodListener(new InputMethodUtil.OnInputMethodListener() {
            @Override
            public void onShow() {
                vPager.setVisibility(View.GONE);
                iv_emoticons_normal.setVisibility(View.VISIBLE);
                iv_emoticons_checked.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onHide() {
                PostDetailsActivity.this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            }

            @Override
            public void onInputMethodHeight(int hight) {

            }
        });
        // Touching the comment list while the input row is open (comment strip GONE) restores the
        // strip, closes the emoji pager and hides the keyboard.
        list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (ll_comment_chat.getVisibility() == View.GONE) {
                    iv_emoticons_normal.setVisibility(View.VISIBLE);
                    iv_emoticons_checked.setVisibility(View.INVISIBLE);
                    ll_comment_chat.setVisibility(View.VISIBLE);
                    vPager.setVisibility(View.GONE);
                    inputUtil.hidenSoftInput();
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles item clicks.
                return false;
            }
        });
        initEmot();
    }

    /**
     * Builds the two-page emoji pager from 35 resource names. Each page gets et_sendmessage, the
     * full name list and its own page number.
     */
    private void initEmot() {
        reslist = getExpressionRes(35);

        List<View> views = new ArrayList<View>();
        View gv1 = ViewUitl.getGridChildView(this, et_sendmessage, reslist, 1);
        View gv2 = ViewUitl.getGridChildView(this, et_sendmessage, reslist, 2);
        views.add(gv1);
        views.add(gv2);

        vPager.setAdapter(new ExpressionPagerAdapter(views));
        edittext_layout.requestFocus();
    }

    /**
     * Returns the names ee_1 through ee_getSum in order. For getSum 3 that is ee_1, ee_2, ee_3,
     * and a getSum of 0 or less gives an empty list.
     */
    public List<String> getExpressionRes(int getSum) {
        List<String> reslist = new ArrayList<String>();
        for (int x = 1; x <= getSum; x++) {
            String filename = "ee_" + x;
            reslist.add(filename);
        }
        return reslist;
    }

    /**
     * Builds the list header for the loaded post and caches the page model that hasPerReward,
     * getPostDetailModel and buyRewardSuccess read later. It reads the author from userLouZhu, so
     * refreshSuccess sets that field before calling here.
     */
    private View getHeader(final PostDetailPageModel postDetailPageModel) {
        this.postDetailPageModel = postDetailPageModel;
        View headView = getLocalView(R.layout.forumsdetail_head);
        layout_shop = (RelativeLayout) headView.findViewById(R.id.layout_shop);
        shop_icon = (ImageView) headView.findViewById(R.id.shop_icon);
        shop_name = (TextView) headView.findViewById(R.id.shop_name);
        shop_price = (TextView) headView.findViewById(R.id.shop_price);
        tv_forums_title = (TextView) headView.findViewById(R.id.tv_forums_title);
        iv_post_starter = (ImageView) headView.findViewById(R.id.iv_post_starter);
        check_gratuity = (RelativeLayout) headView.findViewById(R.id.check_gratuity);
        tag_jinghua = (ImageView) headView.findViewById(R.id.tag_jinghua);
        iv_user_heard = (ImageView) headView.findViewById(R.id.iv_user_heard);
        tv_send_forums_user_name = (TextView) headView.findViewById(R.id.tv_send_forums_user_name);
        tv_user_state = (TextView) headView.findViewById(R.id.tv_user_state);
        tv_forums_time = (TextView) headView.findViewById(R.id.tv_forums_time);
        tv_reply_hot_count = (TextView) headView.findViewById(R.id.tv_reply_hot_count);
        imageListView = (ListViewForScrollView) headView.findViewById(R.id.imageListView);
        tv_gratuity = (TextView) headView.findViewById(R.id.tv_gratuity);
        noScrollGridView = (NoScrollGridView) headView.findViewById(R.id.noScrollGridView);
        icon_psot_gratuity_more = (ImageView) headView.findViewById(R.id.icon_psot_gratuity_more);
        PostDetailModel data = postDetailPageModel.getDetail();

        // Top takes precedence over elite: a post that is both shows only the top tag, and a post
        // that is neither hides the tag.
        if (postDetailPageModel.getDetail().isTop()) {
            tag_jinghua.setImageResource(R.drawable.tag_top);
        } else if (postDetailPageModel.getDetail().isElite()) {
            tag_jinghua.setImageResource(R.drawable.tag_jinghua);
        } else {
            tag_jinghua.setVisibility(View.GONE);
        }

        // Runs after tv_gratuity, noScrollGridView and icon_psot_gratuity_more are looked up
        // above, because gratuityLayout writes to them.
        gratuityLayout(postDetailPageModel.getRewardUsers());

        // With hot comments the label shows their count; otherwise it shows the all-replies label.
        if (postDetailPageModel.getHotComments() != null && postDetailPageModel.getHotComments().size() != 0) {
            tv_reply_hot_count.setText("热门回帖：（" + postDetailPageModel.getHotComments().size() + "）");
            tv_reply_hot_count.setVisibility(View.VISIBLE);
        } else {
            tv_reply_hot_count.setVisibility(View.VISIBLE);
            tv_reply_hot_count.setText("全部回帖");
        }

        iv_user_heard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StrawberryUtil.goPersonInfo(PostDetailsActivity.this, userLouZhu);
            }
        });
        ImageView icon_level = (ImageView) headView.findViewById(R.id.icon_level);
        // The level icon comes from the author's exp, converted to a grade and then mapped to a
        // drawable through SExpEnum.
        icon_level.setImageResource(SExpEnum.getStrawExpByGrade(GradeUtil.getGradeByExp(userLouZhu.getExp())).drawableId);
        TextView city = (TextView) headView.findViewById(R.id.city);
        // The location text joins the province, city and area names, with no separator. Each name
        // is looked up in LocationDao from one of the author's codes parsed as an integer.
        city.setText(locationDao.getLocation(Integer.valueOf(userLouZhu.getProCode())).getName()+locationDao.getLocation(Integer.valueOf(userLouZhu.getCityCode())).getName()+
                locationDao.getLocation(Integer.valueOf(userLouZhu.getAreaCode())).getName());
        tv_forums_title.setText(data.getTitle());
        GlideImageUtil.setPhotoFast(this, new GlideCircleTransform(this),
                userLouZhu.getPhotoUrl(), iv_post_starter, R.drawable.photo_default);
        iv_post_starter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppConfig.logEnabled)return;
                StrawberryUtil.goPersonInfo(PostDetailsActivity.this, userLouZhu);
            }
        });
        tv_send_forums_user_name.setText(userLouZhu.getNick());
        tv_forums_time.setText(DateUtil.getTimeIntervalSince(data.getCtime()));
        // Shows the age derived from the birth field on a background chosen by sex: 1 gets the
        // male background, and any other value gets the female one.
        tv_user_state.setText(""+ DateUtil.birth2Age(userLouZhu.getBirth()));
        tv_user_state.setBackgroundResource(userLouZhu.getSex()==1?R.drawable.bg_male_2x: R.drawable.bg_female_2x);
        // iv_user_heard, which opens the author's profile, is shown only for authors whose VIP
        // level is above 0.
        if (userLouZhu.getVipLevel() > 0) {
            iv_user_heard.setVisibility(View.VISIBLE);
        } else {
            iv_user_heard.setVisibility(View.GONE);
        }
        // Detail type 1 marks a reward post. isReward is set here so that the reward-summary
        // visibility and initVideo below both see it.
        if (data.getType() == 1) {
            isReward = true;
            title_name.setText("来自" + userLouZhu.getNick() + "悬赏贴");
        }

        // 0 is View.VISIBLE; it is used below for the shop row when logEnabled is set.
        int visibility = 0;
        headView.findViewById(R.id.layout_main_gratuity).setVisibility(isReward ? View.GONE : View.VISIBLE);
        //视频文件
        if(StringUtil.isNotBlank(data.getVedioUrl())){
            // A non-blank video url switches the header to video mode. The stub is inflated before
            // initVideo looks up the video views in headView, and only the first desc entry's
            // value is shown as text.
            ViewStub viewStub = (ViewStub)headView.findViewById(R.id.video_viewstub);
            TextView content = (TextView) headView.findViewById(R.id.tv_post_content);
            viewStub.inflate();
            if (data.getDesc()!=null&&data.getDesc().size()>0&&data.getDesc().get(0).getValue()!=null){
                content.setText(""+data.getDesc().get(0).getValue());
                content.setVisibility(View.VISIBLE);
            }else{
                content.setVisibility(View.GONE);
            }
            // In video mode, type 1 also reveals the reward_examine view.
            if (postDetailPageModel.getDetail().getType()==1){
                headView.findViewById(R.id.reward_examine).setVisibility(View.VISIBLE);
            }
            initVideo(headView,data.getVedioUrl());
        }else {
            // Without a video, every desc entry is rendered by PostImageAdapter in imageListView.
            // The list's height is then set from its children so the whole list shows inside the
            // header.
            PostImageAdapter postImageAdapter = new PostImageAdapter(data.getDesc(), this);
            imageListView.setAdapter(postImageAdapter);
            StrawberryUtil.setListViewHeightBasedOnChildren(imageListView);
        }
        // The shop row appears only when the page has an item and logEnabled is set. Tapping it
        // opens ShopCommodityActivity with the item's id, thumbnail, title and event_go 1.
        if (postDetailPageModel.getItem() == null) {
            layout_shop.setVisibility(View.GONE);
        } else {
            layout_shop.setVisibility(AppConfig.logEnabled ? visibility:View.GONE);
            GlideImageUtil.setPhotoFast(this, null,
                    postDetailPageModel.getItem().getThumbnail(), shop_icon, R.drawable.photo_default, R.drawable.img_default_loading);
            shop_name.setText("" + postDetailPageModel.getItem().getTitle());
            shop_price.setText(StringUtil.subZeroAndDot("￥" + postDetailPageModel.getItem().getDisplayPrice()));
            layout_shop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent taobaoDetail = new Intent(PostDetailsActivity.this, ShopCommodityActivity.class);
                    taobaoDetail.putExtra("SHOP_LIST_ITEM", postDetailPageModel.getItem().getItemId());
                    taobaoDetail.putExtra("icon_image_url", postDetailPageModel.getItem().getThumbnail());
                    taobaoDetail.putExtra("shop_name", "" + postDetailPageModel.getItem().getTitle());
                    taobaoDetail.putExtra("event_go", 1);
                    startActivity(taobaoDetail);
                }
            });
        }

        // The primary action of the reward dialog closes it and calls gratuity, which checks login
        // and balance.
        check_gratuity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (postRewardDialog==null) {
                    postRewardDialog = new ConfirmDialog2(PostDetailsActivity.this, true, true, R.drawable.bg_grant_confirm,
                            "性情中人，好湿好文采\n草币就赐给你吧！", "打赏10草币", null, null);
                    postRewardDialog.setPrimaryClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            postRewardDialog.dismiss();
                            gratuity();
                        }
                    });
                }
                postRewardDialog.show();


            }
        });
        return headView;
    }

    /**
     * Fills the reward summary: the total count is written with the number highlighted in #f4c600.
     * The grid of rewarding users shows when there is at least one user; otherwise the more icon
     * shows. A null model is treated as empty, so the count comes from a fresh
     * PagePostRewardUserModel.
     */
    private void gratuityLayout(PagePostRewardUserModel postRewardUserModel) {
        if (postRewardUserModel == null) postRewardUserModel = new PagePostRewardUserModel();
        tv_gratuity.setText("");
        StrawberryUtil.setSpanText(tv_gratuity, "", "" + postRewardUserModel.getTotalNums(), "人打赏", Color.parseColor("#f4c600"));

        if (postRewardUserModel.getUsers() != null && postRewardUserModel.getUsers().size() > 0) {
            noScrollGridView.setVisibility(View.VISIBLE);
            icon_psot_gratuity_more.setVisibility(View.GONE);
        } else {
            noScrollGridView.setVisibility(View.GONE);
            icon_psot_gratuity_more.setVisibility(View.VISIBLE);
        }
        // A list with fewer than 7 users gets one blank PostRewardUserModel appended as an extra
        // grid cell. For example, 3 users give 4 cells, and 7 or more users get no blank cell. The
        // blank is added to the model's own list.
        if (postRewardUserModel.getUsers()!=null&&postRewardUserModel.getUsers().size()<7)
            postRewardUserModel.getUsers().add(new PostRewardUserModel());
        // The adapter also receives postID along with the users.
        GratuityAdapter gratuityAdapter = new GratuityAdapter(postRewardUserModel.getUsers(), postID, this);
        noScrollGridView.setAdapter(gratuityAdapter);
    }

    /**
     * A reward costs 10 coins. Without a login this opens the login screen, and below 10 coins it
     * shows the lazily created earn-coins dialog. Otherwise it shows a loading dialog and sends
     * RewardPostRequest for postID.
     */
    public void gratuity() {
        if (AppConfig.currentUser == null) {
            startActivity(new Intent(this, NewLoginActivity.class));
            return;
        }
        if (AppConfig.currentUser.getEcoin() < 10) {
            if (coinDialog == null) {
                coinDialog = new ConfirmDialog2(this, true, false, R.drawable.bg_grant_confirm,
                        "湿主的草币不够，学习如何赚草币", null, "再看看吧", "如何赚草币");
                coinDialog.setSecondaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        coinDialog.dismiss();
                    }
                });
                coinDialog.setTertiaryClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the help url at index 0 and leaves the dialog open.
                        StrawberryUtil.goUrl(0,PostDetailsActivity.this);
                    }
                });
            }
            coinDialog.show();
        } else {
            if (postID == null) {
                showToast("打赏失败");
                return;
            }
            showLoadingDialog("正在打赏~");
            new RewardPostRequest(this).reward(postID);
        }
    }

    /**
     * Returns 0 until the author is known.
     */
    public long getLouZhuId() {
        if (userLouZhu == null) {
            return 0;
        }
        return userLouZhu.getUserId();
    }

    public int getLastHotPosition() {
        return lastHotPosition;
    }


    /**
     * Null until the first detail load has built the header.
     */
    public PostDetailModel getPostDetailModel() {
        return postDetailPageModel != null ? postDetailPageModel.getDetail() : null;
    }

    /**
     * A false eligiblePost submits the comment right away. Otherwise msg (or a default failure
     * text when msg is blank) is toasted, a BuyVipDialog opens, and the loading dialog from the
     * send tap is dismissed.
     */
    public void resultNumberCheck(Boolean eligiblePost, String msg) {
        if (!eligiblePost) {
            comment();
            return;
        }
        showToast(!StringUtil.isNotBlank(msg) ? "评论失败" : msg);
        new BuyVipDialog(this,true).show();
        dismissLoadingDialog();
    }

    /**
     * Sends the input text as a comment on postID, addressed with the author's user id; it reads
     * userLouZhu, so the author must be loaded.
     */
    public void comment() {
        new AddCommentRequest(this, postID, 1, et_sendmessage.getText().toString(), userLouZhu.getUserId()).submit(0);
    }

    /**
     * Resets the input UI, then builds a local CommentModel from the returned id, time and floor
     * plus the sent text and the current user. This makes the new comment appear without a reload.
     */
    public void commentTaskSuccess(AddCommentModel addCommentModel, String str) {
        et_sendmessage.setText("");
        iv_emoticons_normal.setVisibility(View.VISIBLE);
        iv_emoticons_checked.setVisibility(View.INVISIBLE);
        ll_comment_chat.setVisibility(View.VISIBLE);
        vPager.setVisibility(View.GONE);
        inputUtil.hidenSoftInput();
        CommentModel comment = new CommentModel();
        comment.setSubComments(new ArrayList<>());
        comment.setLiked(false);
        comment.setHot(false);
        comment.setCid(addCommentModel.getId());
        comment.setCtime(addCommentModel.getCtime());
        comment.setMessage(str);
        comment.setFloor(addCommentModel.getFloor());
        comment.setUser(StrawberryUtil.doToSns(AppConfig.currentUser));
        // Inserts the comment right after the hot block. With 3 hot comments lastHotPosition is 2,
        // so the comment goes to index 3; with none it goes to index 0.
        comments.add(getLastHotPosition() + 1, comment);
        adapter.setComments(comments);
        PostDetailsActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The extra +1 skips the single header view at list position 0, so the comment at
                // index 3 sits at list position 4.
                list.setSelection(getLastHotPosition() + 1 + 1);
            }
        });
        // Prefers the tips returned with the result over the default success text.
        showToastPic(StringUtil.isNotBlank(addCommentModel.getTips()) ? addCommentModel.getTips() : "评论成功",
                this, R.drawable.icon_hooray, 1);
    }

    /**
     * Applies a detail load. The first result that has a detail with a user fixes userLouZhu and
     * adds the header. The adapter is attached on the first call either way, after the header,
     * because older Android versions require headers to be added before setAdapter.
     */
    public void refreshSuccess(PostDetailPageModel data) {
        if (data.getDetail() != null && data.getDetail().getUser() != null) {
            if (!isAddHeadView) {
                userLouZhu = data.getDetail().getUser();
                list.addHeaderView(getHeader(data));
            }
        }
        if (!isAddHeadView) list.setAdapter(adapter);
        isAddHeadView = true;
        if (include_forums_bottom.getVisibility() == View.GONE) {
            include_forums_bottom.setVisibility(View.VISIBLE);
        }
        // Hot comments come first, and the regular page is appended to that same list. For
        // example, 3 hot and 20 regular comments give 23 entries with lastHotPosition 2. A result
        // with no comments of either kind returns here, leaving the adapter and the more-data flag
        // as they were.
        if (data.getHotComments() != null && data.getHotComments().size() > 0) {
            comments = data.getHotComments();
            lastHotPosition = comments.size() - 1;
            if (data.getComments() != null)
                comments.addAll(data.getComments());
        } else if (data.getComments() != null && data.getComments().size() > 0) {
            comments = data.getComments();
            lastHotPosition = -1;
        } else {
            return;
        }
        adapter.setComments(comments);
        // Only the size of the regular page decides whether more pages exist: 20 or more regular
        // comments enables load-more.
        if (data.getComments() != null && data.getComments().size() >= pageSize) refreshLayout.setMoreData(true);
        else refreshLayout.setMoreData(false);
    }

    public void setMoreData(boolean hasMoreData) {
        refreshLayout.setMoreData(hasMoreData);
    }

    /**
     * Appends a page to the shared comments list. An empty or null page shows a no-more toast and,
     * being under pageSize, turns load-more off.
     */
    public void loadMoreSuccess(List<CommentModel> comments) {
        if (comments == null || comments.size() == 0) {
            showToast("没有更多评论啦~");
        } else {
            this.comments.addAll(comments);
            adapter.setComments(this.comments);
        }
        if (comments != null && comments.size() >= pageSize) refreshLayout.setMoreData(true);
        else refreshLayout.setMoreData(false);
    }

    /**
     * Ends the indicators: the pull-to-refresh spinner only when isReflesh is true, and the
     * loading state always.
     */
    public void refreshLayoutAfter(boolean isReflesh) {
        if (isReflesh) refreshLayout.setRefreshing(false);
        refreshLayout.setLoading(false);
    }

    public void postFail(String msg) {
        showToast(msg);
    }


    /**
     * Uses the last loaded comment's ctime as the paging cursor, or 0 when nothing is loaded, and
     * always asks for pageSize comments.
     */
    @Override
    public void onLoadMore() {
        long last = 0;
        if (comments != null && comments.size() != 0) {
            last = comments.get(comments.size() - 1).getCtime();
        }
        loadMoreTask.loadComments(postID, last, pageSize);
    }

    /**
     * Marks refreshLayout as loading during the detail reload; refreshLayoutAfter clears that
     * flag.
     */
    @Override
    public void onRefresh() {
        refreshLayout.setLoading(true);
        refreshTask.loadPostDetail(postID, pageSize);
    }

    @Override
    protected void initLocation() {
        // Posted to refreshLayout so that the spinner is set once the view is attached; then the
        // first detail load starts.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    protected void initLogic() {
    }

	/**
	 * Pauses playback if a video was set up; videoView stays null for posts without a video.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (videoView!=null){
			videoView.pause();
		}
	}

	/**
	 * Access rule for the video: posts that are not reward posts are always allowed. For reward
	 * posts the viewer must be logged in and must either be the author or have a detail marked
	 * hasbuy.
	 */
	private boolean hasPerReward(PostDetailPageModel data) {
        if (isReward) {
	        if(AppConfig.currentUser == null)return false;
	        if(AppConfig.currentUser.getUserId() != userLouZhu.getUserId())
		        if (data==null || !data.getDetail().isHasbuy())
			        return false;
        }
        return true;

    }

	/**
	 * Asks for confirmation before spending rewardCoin coins; without a login it opens the login
	 * screen instead.
	 */
	private void buyRewardLimit() {
		if (AppConfig.currentUser==null){
			startActivity(new Intent(this, NewLoginActivity.class));
			return;
		}

		final ActivityConfirmDialog confirmDialog = new ActivityConfirmDialog(this);
		confirmDialog.setSwapButtons(true);
		confirmDialog.show(null, "您确定要查看悬赏吗？\n（将消耗您"+rewardCoin+"草币）",
				true,true,"再看看吧", "确定", new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The balance is checked only when the user confirms. Too few coins
						// replaces the prompt with a dialog offering the coin help url or
						// BuyCoinActivity; enough coins sends PostBuyTask for postID.
						if(AppConfig.currentUser.getEcoin() < rewardCoin) {
							confirmDialog.dismiss();
							final TwoButtonDialog dialog2 = new TwoButtonDialog(PostDetailsActivity.this);
							dialog2.show("草币余额不足，赶紧去充值吧", true, "草币是什么", "马上充值", new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog2.dismiss();
									StrawberryUtil.goUrl(0, PostDetailsActivity.this);
								}
							}, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialog2.dismiss();
									startActivity(new Intent(PostDetailsActivity.this, BuyCoinActivity.class));
								}
							});
						}else {
							confirmDialog.dismiss();
							new PostBuyTask(PostDetailsActivity.this).sendBuyPost(postID);
						}
					}
				});
	}

	/**
	 * Marks the cached detail as bought, so hasPerReward now passes, and reloads the preview image
	 * without blur.
	 */
	public void buyRewardSuccess(){
		if(postDetailPageModel != null)
			postDetailPageModel.getDetail().setHasbuy(true);
		GlideImageUtil.setPhotoFast(this, null,
				StrawberryUtil.getVideoIcon(postDetailPageModel.getDetail().getVedioUrl()), image_preview, R.drawable.photo_default);
	}

	/**
	 * Sets up the video area in the inflated header. The video view is a square sized to the
	 * screen width, the preview image is blurred while the viewer lacks access, and the media
	 * controller gets a spinning loading view. It also wires the play button.
	 */
	private void initVideo(View headView, String videoPath){
		video_layout = (RelativeLayout)headView.findViewById(R.id.video_layout);
		image_preview = (ImageView)headView.findViewById(R.id.image_preview);
		btn_video_play = (ImageView)headView.findViewById(R.id.btn_video_play);
		videoView = (UniversalVideoView)headView.findViewById(R.id.videoView);
		media_controller = (UniversalMediaController)headView.findViewById(R.id.media_controller);
		RelativeLayout.LayoutParams videoParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
		videoParams.width = ScreenUtil.getScreenWidth(this);
		videoParams.height = ScreenUtil.getScreenWidth(this);
		videoView.setLayoutParams(videoParams);

		// hasPerReward reads isReward, which is why getHeader sets it for type 1 posts before
		// calling here.
		if(!hasPerReward(postDetailPageModel)){
			GlideImageUtil.setBlurImage(this, null, StrawberryUtil.getVideoIcon(videoPath), image_preview, R.drawable.photo_default);
		}else{
			GlideImageUtil.setPhotoFast(this, null, StrawberryUtil.getVideoIcon(videoPath), image_preview, R.drawable.photo_default);
		}

		View loadding = LayoutInflater.from(this).inflate(R.layout.dialog_progress, null);
		ImageView progress_dialog = (ImageView)loadding.findViewById(R.id.progress_dialog);
		CircleProgressDrawable circleProgressDrawable = new CircleProgressDrawable(getResources().getColor(R.color.title_color), 5.0F);
		progress_dialog.setImageDrawable(circleProgressDrawable);
		circleProgressDrawable.start();
		media_controller.setOnLoadingView(loadding);
		videoView.setMediaController(media_controller);
		setVideoAreaSize(videoPath);
		videoView.setVideoViewCallback(this);
		// When playback ends, the preview and a play icon come back.
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				image_preview.setVisibility(View.VISIBLE);
				btn_video_play.setImageResource(R.drawable.btn_record_play);
				btn_video_play.setVisibility(View.VISIBLE);
			}
		});
		btn_video_play.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without access, the play button offers the purchase instead of playing. With
				// access it toggles between pause and play, hiding the preview while playing.
				if(!hasPerReward(postDetailPageModel)){
					buyRewardLimit();
				}else {
					if (videoView.isPlaying()) {
						btn_video_play.setVisibility(View.VISIBLE);
						image_preview.setVisibility(View.VISIBLE);
						videoView.pause();
					} else {
						btn_video_play.setVisibility(View.GONE);
						image_preview.setVisibility(View.GONE);
						videoView.start();

					}
				}
			}
		});
	}

	/**
	 * Posted to video_layout so it runs after layout. The area becomes full width and mScreenWidth
	 * tall, and only then is the path set, so loading starts once the area is sized.
	 */
	private void setVideoAreaSize(final String videoPath) {
		video_layout.post(new Runnable() {
			@Override
			public void run() {
				ViewGroup.LayoutParams params = video_layout.getLayoutParams();
				params.width = ViewGroup.LayoutParams.MATCH_PARENT;
				params.height = mScreenWidth;
				video_layout.setLayoutParams(params);
				videoView.setVideoPath(videoPath);
				videoView.requestFocus();
			}
		});
	}

	private void setVideoVisiblity(boolean bl) {
		video_layout.setVisibility(bl ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onScaleChange(boolean isFullscreen) {

	}

	/**
	 * Player pause callback: brings back the play button with the paused icon and leaves the
	 * preview hidden.
	 */
	@Override
	public void onPause(MediaPlayer mediaPlayer) {  // Video pause
		btn_video_play.setVisibility(View.VISIBLE);
		btn_video_play.setImageResource(R.drawable.btn_record_play_n);
	}

	/**
	 * Player start callback: hides the preview and the play button.
	 */
	@Override
	public void onStart(MediaPlayer mediaPlayer) { // Video start/resume to play
		image_preview.setVisibility(View.GONE);
		btn_video_play.setImageResource(R.drawable.btn_record_pause_n);
		btn_video_play.setVisibility(View.GONE);
	}

	@Override
	public void onBufferingStart(MediaPlayer mediaPlayer) {

	}

	@Override
	public void onBufferingEnd(MediaPlayer mediaPlayer) {

	}

	/**
	 * Playback position kept across instance state: onPause records it when a video is playing,
	 * and the bundle saves and restores it.
	 */
	private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
	int mSeekPosition = 0;
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
	}

	@Override
	protected void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
	}

	/**
	 * Records the current position before pausing a video that is playing.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (videoView != null && videoView.isPlaying()) {
			mSeekPosition = videoView.getCurrentPosition();
			videoView.pause();
		}
	}
}
