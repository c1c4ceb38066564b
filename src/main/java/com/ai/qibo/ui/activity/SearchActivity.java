/*
 * A search screen with a history of past terms stored as a JSON list under
 * PropertiesUtil.SpKey.Search_History. initContent loads that history, shows it as tags in a
 * TagListView and shows the clear button only when the history is non-empty. Searching from the
 * box puts the term at the front of the history, saves it, opens ShopClassifyActivity with the
 * term and TYPE 2, and finishes this screen. Tapping a tag runs the same search without touching
 * the history.
 */
package com.ai.qibo.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.ai.qibo.R;
import com.ai.qibo.base.BaseAppCompatActivity;
import com.ai.qibo.okhttp.OkHttpUtils;
import com.ai.qibo.util.JsonUtil;
import com.ai.qibo.util.PropertiesUtil;
import com.ai.qibo.util.StringUtil;
import com.ai.qibo.view.tagview.Tag;
import com.ai.qibo.view.tagview.TagListView;
import com.ai.qibo.view.tagview.TagView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseAppCompatActivity {
    @Bind(R.id.tagView)
    TagListView tagView;
    @Bind(R.id.et_search)
    EditText et_search;
    @Bind(R.id.icon_search)
    ImageView icon_search;
    @Bind(R.id.btn_delete)
    ImageView btn_delete;
    /**
     * Set in initContent. OnClick reads it without a null check.
     */
    private List<String> historyTags = null;

    public SearchActivity() {
        super(R.layout.activity_search, true);
    }

    @Override
    protected void initHead() {

    }

    @OnClick({R.id.btn_back, R.id.icon_search, R.id.btn_delete})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.icon_search://搜索
                String searchStr = et_search.getText().toString().trim();
                if (StringUtil.isBlank(searchStr)) {
                    showToast("请输入搜索词");
                } else {
                    // With more than 10 entries, the 11th is dropped before the new term is
                    // inserted. For example, 11 entries become 10, then 11 again, so the list
                    // never grows past 11. Repeated terms are not merged.
                    if (historyTags.size() > 10) {
                        historyTags.remove(10);
                    }
                    historyTags.add(0, searchStr);
                    PropertiesUtil.getInstance().setString(PropertiesUtil.SpKey.Search_History, JsonUtil.list2JsonSerial(historyTags));
                    goSearch(searchStr);
                }
                break;
            case R.id.btn_delete://清空
                // Clearing removes the stored key, empties the in-memory list, hides this button
                // and removes every tag view.
                PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.Search_History);
                historyTags.clear();
                showDeleteBtn();
                tagView.removeAllViews();
                break;
        }
    }

    public void goSearch(String searchStr) {
        // Guards tag taps, which do not pass through the blank check in OnClick.
        if (!StringUtil.isBlank(searchStr)) {
            Intent intent = new Intent(this, ShopClassifyActivity.class);
            intent.putExtra("shop_classify_name", searchStr);
            intent.putExtra(ShopClassifyActivity.TYPE, 2);
            startActivity(intent);
            // The search screen is finished, so the tags are not redrawn after a new search.
            finish();
        }
    }


    private void showDeleteBtn() {
        btn_delete.setVisibility(historyTags != null && historyTags.size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initContent() {
        // Any non-blank stored string is parsed. A missing or blank value starts an empty history.
        if (StringUtil.isNotBlank(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Search_History, ""))) {
            historyTags = JsonUtil.Json2List(PropertiesUtil.getInstance().getString(PropertiesUtil.SpKey.Search_History, ""), String.class);
        } else {
            historyTags = new ArrayList<>();
        }
        showDeleteBtn();
        initTagView(historyTags);
    }

    @Override
    protected void initLocation() {

    }

    @Override
    protected void initLogic() {

    }

    private void initTagView(final List<String> historyTags) {
        final List<Tag> tags = new ArrayList<>();
        for (int i = 0; i < historyTags.size(); i++) {
            Tag tag = new Tag();
            // Each tag's id is its index in the history, and every tag is marked checked.
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(historyTags.get(i));
            tags.add(tag);
        }
        tagView.setTagViewBackgroundRes(R.drawable.btn_search_history_main);
        tagView.setTagViewTextColorRes(getResources().getColor(R.color.color_3));
        tagView.setTags(tags);
        tagView.setOnTagClickListener(new TagListView.TagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                goSearch(tag.getTitle());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkHttp calls tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }
}
