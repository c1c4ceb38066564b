/*
 * Shows the user's balance screen as a list. Its header shows the current user's face twice, once
 * blurred as a backdrop and once as a round photo, and TaskAdapter supplies the rows. initContent
 * fixes the order: title bar, header, footer, then adapter. On older Android versions a ListView
 * takes header and footer views only before setAdapter. The more button opens
 * MyStrawberryDetailActivity, and any list row opens a web page.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.adapter.listview.TaskAdapter;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.dao.domain.user.STask;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.glide.GlideImageUtil;
import com.ai.qibo.view.image.CircularImage;

import java.util.ArrayList;
import java.util.List;

public class MyStrawberryActivity extends BaseAppCompatActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.title_name)
    TextView title_name;
    @Bind(R.id.more)
    TextView more;
    @Bind(R.id.listView)
    ListView listView;
    TextView myCoin;
    private TaskAdapter adapter;

    public MyStrawberryActivity() {
        super(R.layout.my_strawberry, true);
    }

    /**
     * The binder wires this to both back and more; any other id falls through the switch with no
     * action.
     */
    @OnClick({R.id.back, R.id.more})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.more:
                startActivity(new Intent(this, MyStrawberryDetailActivity.class));
                break;
        }
    }

    @Override
    protected void initHead() {

    }

    @Override
    protected void initContent() {
        setStateBarColor(R.color.transparent);
        back.setVisibility(View.VISIBLE);
        more.setVisibility(View.VISIBLE);
        title_name.setText("我的雨露");
        more.setText("明细");
        initHeadView();
        initFootView();
        doSuccess();
        post();
    }

    @Override
    protected void initLogic() {

    }

    @Override
    protected void initLocation() {

    }

    public void post() {

    }

    private void initHeadView() {
        View localView = getLocalView(R.layout.my_strawberry_head);
        CircularImage image = (CircularImage) localView.findViewById(R.id.face);
        ImageView view = (ImageView) localView.findViewById(R.id.blur);
        myCoin = (TextView) localView.findViewById(R.id.my_caomei_coin);
        // Both image loads read AppConfig.currentUser, so a current user must be set before this
        // screen opens; photo_default is the placeholder image.
        GlideImageUtil.setBlurImage(this, null, AppConfig.currentUser.getFace(), view, R.drawable.photo_default);
        GlideImageUtil.setPhotoFast(this, null, AppConfig.currentUser.getFace(), image, R.drawable.photo_default);
        listView.addHeaderView(localView);
    }

    private void initFootView() {
        View localView = getLocalView(R.layout.my_strawberry_foot);
        LinearLayout localInputLayout = (LinearLayout) localView.findViewById(R.id.layout_foot_text);
        localInputLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        listView.addFooterView(localView);
    }


    public void doSuccess() {
        adapter = new TaskAdapter(this);
        List<STask> list = new ArrayList<>();
        // The rows are four default-constructed STask objects; nothing in this class fills them
        // with server data.
        list.add(new STask());
        list.add(new STask());
        list.add(new STask());
        list.add(new STask());
        adapter.setTasks(list);
        listView.setAdapter(adapter);
        // The position is ignored, so every row, including the header and footer positions, opens
        // the same page through openUrl.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openUrl(null);
            }
        });
    }

    /**
     * The page address goes to WebActivity under the extra key "url", its title under "title".
     */
    public void openUrl(View view) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "http://www.itlanbao.com/");
        intent.putExtra(WebActivity.KEY_TITLE, "如何赚草币");
        startActivity(intent);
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
        // Cancels any pending requests that OkHttpUtils holds under this activity as their tag,
        // once the screen is gone.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
