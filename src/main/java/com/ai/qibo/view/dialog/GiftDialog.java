/*
 * Shows a gift picker for a chat activity, paging the gifts in grids of 4 columns by 2 rows, with
 * a row of dots that tracks the current page. Each show() builds a new dialog, and initLayout
 * binds the gift list cached as JSON in preferences; when the list is empty it starts a
 * GiftListTask request instead. updateGifts and showEmptyView are the public ways to rebind the
 * pages or show the retry view afterwards. Tapping a gift compares the current user's balance with
 * its price: when the balance is too low a recharge ConfirmDialog2 opens, otherwise the gift goes
 * to the activity's sendGiftPost and the picker closes.
 */
package com.ai.qibo.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.item.StaticViewPagerAdapter;
import com.ai.qibo.request.GiftListTask;
import com.ai.qibo.dao.domain.user.gift.GiftModel;
import com.ai.qibo.hxchat.others.ChatActivity;
import com.ai.qibo.ui.activity.BuyCoinActivity;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.ScreenUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.util.glide.GlideImageUtil;

import java.util.ArrayList;
import java.util.List;

public class GiftDialog
{
    private final int columns = 4;
    private final int rows = 2;
    private List<GiftModel> gifts = null;

    private Dialog dialog;
    /**
     * Kept so that updateGifts can rebind pages into the layout that is showing.
     */
    private LinearLayout layout = null;
    private TextView emptyView = null;
    private ProgressBar progressBar = null;

    private ChatActivity activity;

    public GiftDialog(ChatActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Cancels the dialog and drops the reference; when nothing is shown it does nothing.
     */
    public void dismiss()
    {
        if( dialog != null )
        {
            dialog.cancel();
            dialog = null;
        }
    }

    public void show()
    {
        if( dialog != null )
        {
            dialog.cancel();
            dialog = null;
        }

        layout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.dialog_gift, null);
        initLayout( layout );
        dialog = new Dialog(activity, R.style.dialog_transparent);
        // The content fills the width and wraps its height.
        dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.DialogAnimation2);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.x = 0;
        // Sets x to 0, a y offset equal to the display height and full width, then pushes these
        // attributes to the window.
        attributes.y = activity.getWindowManager().getDefaultDisplay().getHeight();
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(attributes);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnKeyListener( new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // A first back press closes the dialog through dismiss(), which also clears the
                // reference; the event is not consumed.
                if( event.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0 )
                {
                    dismiss();
                }
                return false;
            }
        } );
        dialog.show();
    }

    private void initLayout(LinearLayout layout)
    {
        emptyView = (TextView) layout.findViewById( R.id.layout_null );
        progressBar = (ProgressBar) layout.findViewById( R.id.load_progress );
        // The empty view works as a retry control: tapping it hides itself, shows the progress bar
        // and requests the list again.
        emptyView.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.setVisibility( View.GONE );
                progressBar.setVisibility( View.VISIBLE );
                new GiftListTask( GiftDialog.this ).requestGiftList( 0 );
            }
        } );

        // The cached list under the Gift key is used when it has at least one entry; otherwise the
        // network request runs and the progress bar stays as the layout sets it.
        String gift = PropertiesUtil.getInstance().getString( PropertiesUtil.SpKey.Gift, null );
        gifts = JsonUtil.Json2List(gift, GiftModel.class );

        if( gifts != null && gifts.size() > 0 )
        {
            bindGifts( layout, gifts );
        }
        else
        {
            new GiftListTask( this ).requestGiftList( 0 );
        }

    }

    public void updateGifts( List<GiftModel> gifts )
    {
        // Results are bound only while this dialog is showing; after dismiss() the reference is
        // null, so late results are dropped.
        if( dialog != null && layout != null && dialog.isShowing() )
        {
            bindGifts( layout, gifts );
        }
    }

    /**
     * Relies on show() having run, because emptyView and progressBar are assigned in initLayout.
     */
    public void showEmptyView()
    {
        emptyView.setVisibility( View.VISIBLE );
        progressBar.setVisibility( View.GONE );
    }

    private void bindGifts(LinearLayout layout, List<GiftModel> list)
    {
        progressBar.setVisibility( View.GONE );
        ViewPager pager = (ViewPager) layout.findViewById( R.id.gift_pager );
        final LinearLayout dotsConatiner = (LinearLayout) layout.findViewById( R.id.face_dots_container );
        // Eight gifts fill exactly one 4×2 page, so the dots are hidden; INVISIBLE keeps their
        // space in the layout.
        if( list.size() <= 8 )
            dotsConatiner.setVisibility( View.INVISIBLE );

        pager.setOnPageChangeListener( new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
            }

            @Override
            public void onPageSelected(int position)
            {
                try
                {
                    // The dot at child position i is enabled only when i is the selected page, so
                    // exactly one dot is lit.
                    for( int i = 0; i < dotsConatiner.getChildCount(); i++ )
                    {
                        dotsConatiner.getChildAt( i ).setEnabled( position == i );
                    }
                }
                catch( NullPointerException e )
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        } );

        /** Prepare area to show pages */
        List<View> pageViews = null;
        if( pageViews == null )
        {
            // Clears old dots so that a rebind from updateGifts does not append a second set.
            dotsConatiner.removeAllViews();
            pageViews = new ArrayList<View>();
            // One page and one dot are added per page; for example, 10 gifts give 2 pages.
            for( int i = 0; i < pageCount( list, 4, 2 ); i++ )
            {
                pageViews.add( createGridPage( this.activity, list, 4, 2, i ));
                // dot image
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(16, 16);
                if (i > 0) params.setMargins(ScreenUtil.dip2px( this.activity, 2), 0, 0, 0);
                dotsConatiner.addView( createDot( this.activity, i ), params );
            }
            pager.setAdapter(new StaticViewPagerAdapter(pageViews));

            // The first dot is also marked selected, in addition to being enabled by createDot.
            if (dotsConatiner.getChildCount() > 0)
                dotsConatiner.getChildAt(0).setSelected(true);
        }
    }

    private ImageView createDot(AppCompatActivity activity, int i)
    {
        // Only the dot for index 0 starts enabled, and each dot's view id is set to its index.
        View v = ((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dot_image, null);
        ImageView image = (ImageView) v.findViewById(R.id.face_dot);
        if (i > 0)
            image.setEnabled(false);
        else
            image.setEnabled(true);
        image.setId(i);
        return image;
    }

    private View createGridPage(AppCompatActivity activity, List<GiftModel> list, int columns, int rows, int index)
    {
        View v = ((LayoutInflater) activity.getSystemService(activity.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.radio_dialog_gridview, null);
        GridView gView = (GridView) v.findViewById(R.id.chart_face_gv);

        List<GiftModel> subList = new ArrayList<GiftModel>();
        // Takes the slice [index×8, (index+1)×8) clipped to the list size; with 10 gifts, page 1
        // gets items 8 and 9. It is copied into a new list handed to the page's adapter.
        subList.addAll(list.subList(index * (columns * rows),
                columns * rows * (index + 1) > list.size() ? list.size()
                        : columns * rows * (index + 1)));
        GiftAdapter adAdapter = new GiftAdapter(subList);
        gView.setAdapter(adAdapter);
        gView.setNumColumns(columns);
        return gView;
    }

    /***
     * 计算数据可以显示为几页
     * @param collection
     * @param columns
     * @param rows
     * @return
     */
    private int pageCount(List<GiftModel> collection, int columns, int rows)
    {
        int size = collection.size();
        // Ceiling division by the page size: 16 gifts give 2 pages, 17 give 3 and an empty list
        // gives 0, which leaves no pages or dots.
        return (size % (columns * rows)) == 0 ? (size / (columns * rows))
                : (size / (columns * rows) + 1);
    }

    /**
     * A separate adapter serves each grid page and also handles cell clicks; its recharge dialog
     * is created on the first shortfall and reused after that.
     */
    class GiftAdapter extends BaseAdapter implements View.OnClickListener
    {
        List<GiftModel> gifts = null;
        ConfirmDialog2 coinDialog = null;
        public GiftAdapter(List<GiftModel> gifts)
        {
            this.gifts = gifts;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return gifts == null ? 0 : gifts.size();
        }

        @Override
        public Object getItem(int position) {
            return gifts.get( position );
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled cell views reuse their holder, so findViewById runs only once per inflated
            // cell.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(activity).inflate(
                        R.layout.dialog_gift_item, null);
                holder.mainLayout = (RelativeLayout) view.findViewById(R.id.mainLayout);
                holder.icon = (ImageView) view.findViewById(R.id.icon);

                holder.nameView = (TextView) view.findViewById(R.id.name);
                holder.priceView = (TextView) view.findViewById(R.id.price);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            GiftModel model = gifts.get( position );
            holder.nameView.setText("" + model.getName());
            // The price is shown as the coin value followed by a currency suffix.
            holder.priceView.setText(model.getStrawberryCoin() + "草币");

            String whiteImg = model.getImgWhite();
            // The icon is loaded only when the gift has a non-blank white image URL; otherwise it
            // shows the default image.
            if(StringUtil.isNotBlank(whiteImg))
                GlideImageUtil.setPhotoFast(activity, null, model.getImgWhite(), holder.icon, R.drawable.photo_default, R.drawable.img_default_loading);
            else
                holder.icon.setImageResource(R.drawable.photo_default);

            // Each cell is tagged with its model, so onClick reads the gift from the view rather
            // than from a position.
            holder.mainLayout.setOnClickListener( this );
            holder.mainLayout.setTag( model );

            return view;
        }

        @Override
        public void onClick(View view) {
            // Only clicks on the cell's main layout are handled.
            switch( view.getId() )
            {
                case R.id.mainLayout:
                    GiftModel gift = (GiftModel) view.getTag();
                    if( gift != null && activity != null )
                    {
                        // A balance equal to the price counts as enough.
                        if( AppConfig.currentUser.getEcoin() < gift.getStrawberryCoin() )
                        {
                            if( coinDialog == null )
                            {
                                // The recharge dialog is cancelable and uses two buttons; the null
                                // primary text keeps the layout default, the secondary button
                                // closes it, and the tertiary one closes it and opens
                                // BuyCoinActivity.
                                coinDialog = new ConfirmDialog2(activity, true, false, R.drawable.img_recharge,
                                        "余额不足，请充值草币", null, "再看看吧", "立即充值");
                                coinDialog.setSecondaryClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        coinDialog.dismiss();
                                    }
                                });
                                coinDialog.setTertiaryClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        coinDialog.dismiss();
                                        activity.startActivity(new Intent( activity, BuyCoinActivity.class ));
                                    }
                                });
                            }
                            coinDialog.show();
                        }
                        else
                        {
                            // After handing the gift to the activity, the outer GiftDialog is
                            // dismissed, not only this page.
                            activity.sendGiftPost( gift );
                            dismiss();
                        }
                    }
                    break;
            }
        }

        class ViewHolder
        {
            RelativeLayout mainLayout;
            ImageView icon;
            TextView nameView;
            TextView priceView;
        }
    }
}
