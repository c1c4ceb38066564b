/*
 * Lists coin history page by page inside a VRefresh pull-to-refresh layout. initHead creates an
 * empty list and its adapter, initContent wires the refresh and load-more listeners, and
 * initLocation triggers the first refresh. onRefresh and onLoadMore each start a
 * StrawberryCpListTask. The public refreshSuccess, loadMoreSuccess, refreshLayoutAfter and
 * postFail methods are the entry points for results, clearing spinners and showing errors.
 */
package com.ai.qibo.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.StrawberryDetailAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.CoinListModel;
import com.ai.qibo.dao.domain.user.CoinModel;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.request.StrawberryCpListTask;
import com.ai.qibo.view.VRefresh;

import java.util.ArrayList;
import java.util.List;

//草币明细
public class MyStrawberryDetailActivity extends BaseAppCompatActivity implements SwipeRefreshLayout.OnRefreshListener, VRefresh.OnLoadListener {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.refreshLayout)
    VRefresh refreshLayout;
    @Bind(R.id.list)
    ListView list;
    private StrawberryDetailAdapter adapter;
    /**
     * Page number that the next load-more request asks for; it changes only through the value
     * passed into the two success methods.
     */
    private int page = 1;
    /**
     * Page size sent with every request; a response holding at least this many rows is taken to
     * mean more may follow.
     */
    private int num = 20;
    private List<CoinModel> coinLists = null;

    public MyStrawberryDetailActivity() {
        super(R.layout.my_strawberry, true);
    }

    @Override
    protected void initHead() {
        coinLists = new ArrayList<>();
        adapter = new StrawberryDetailAdapter(this, coinLists);
        list.setAdapter(adapter);
    }

    @Override
    protected void initContent() {
        back.setVisibility(View.VISIBLE);
        title_name.setText("草币明细");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRefreshLayoutColor(refreshLayout);
        refreshLayout.setOnLoadListener(this);
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initLocation() {
        // Posting delays the spinner and the first request until the view's message queue runs
        // after attachment; setRefreshing called directly during setup may not show the spinner.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
                onRefresh();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag(this);
    }

    public void refreshSuccess(int page, CoinListModel coinListModel) {
        this.page = page;
        // A refresh replaces the whole list with the returned rows, dropping any pages loaded
        // before.
        coinLists = coinListModel.getCoinLists();
        adapter.setCoinList(coinLists);
        // Example with num 20: a response of 20 rows enables load-more, while one of 13 rows turns
        // it off.
        if (coinListModel.getCoinLists().size() >= num) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }


    public void loadMoreSuccess(int page, CoinListModel coinListModel) {
        this.page = page;
        // Appends to the list kept since the last refresh, so each further page accumulates below
        // the rows already shown.
        coinLists.addAll(coinListModel.getCoinLists());
        adapter.setCoinList(coinLists);
        if (coinListModel.getCoinLists().size() >= num) {
            refreshLayout.setMoreData(true);
        } else {
            refreshLayout.setMoreData(false);
        }
    }

    public void refreshLayoutAfter(boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh turns on the spinner, so only then is it cleared; the loading flag is
            // cleared in both cases.
            refreshLayout.setRefreshing(false);
        }
        refreshLayout.setLoading(false);
    }

    public void postFail(String message) {
        // Concatenating with an empty string turns a null message into the text "null" instead of
        // passing null to showToast.
        showToast("" + message);
    }

    @Override
    public void onLoadMore() {
        // Sends the stored page value with false to mark a load-more; the page to keep afterwards
        // comes back through loadMoreSuccess.
        new StrawberryCpListTask(this).requestList(page, num, false);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1, with true marking it as a refresh.
        new StrawberryCpListTask(this).requestList(1, num, true);
    }
}
