/*
 * Loads the plates of one category page for a SendForumsFragment. The category index, page and
 * size are fixed in the constructor, and loadPlates sends them as a GET. doSuccess either passes a
 * non-empty plate list to the fragment or shows a no-data toast. A null reply and a transport
 * failure both end in the same timeout toast.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.R;
import com.ai.qibo.dao.domain.community.PlatePageModel;
import com.ai.qibo.dao.domain.community.SnsCategoryModel;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.fragment.SendForumsFragment;
import com.ai.qibo.util.JsonUtil;

public class PlateCategoryRequest extends ViewResultRequest {
    SendForumsFragment fragment;
    int catIndex;                 //当前分类index
    int page;
    int size;

    /**
     * Every query value is captured here, so each page or category needs a new request object.
     */
    public PlateCategoryRequest(SendForumsFragment fragment, int catIndex, int page, int size) {
        this.fragment = fragment;
        this.catIndex = catIndex;
        this.page = page;
        this.size = size;

    }

    public void loadPlates(int position) {
        if (AppConfig.currentUser != null) {
            putParam("userId", "" + AppConfig.currentUser.getUserId());
        }
        // catIndex goes to the server as cid. doSuccess also uses it as a position in the reply's
        // cats list.
        putParam("cid", "" + catIndex);
        putParam("page", "" + page);
        putParam("size", "" + size);
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl + "/api/plates/get";
    }

    @Override
    public void doSuccess(ViewResult result) {
        // Only a null reply goes to showError. A reply that is not ok but carries a payload is
        // still parsed as plates.
        if (result != null) {
            PlatePageModel pageModel = JsonUtil.Json2T(result.getResult().toString(), PlatePageModel.class);
            // A null or empty plate list shows a "no data" toast naming the category at catIndex
            // in the reply's cats list, or naming no category when that entry is absent.
            if (pageModel.getPlates() != null && pageModel.getPlates().size() > 0) {
                fragment.postPlateModelResult(pageModel.getPlates());
            } else if (pageModel.getCats() != null && catIndex >= 0 && catIndex < pageModel.getCats().size()) {
                fragment.showToast("分类（" + pageModel.getCats().get(catIndex).getName() + "）没有数据");
            } else {
                fragment.showToast("分类没有数据");
            }
        } else {
            showError();
        }
    }

    @Override
    public Object getEntity() {
        return createEntity();
    }

    @Override
    public void doFail(String s) {
        showError();
    }

    /**
     * Left empty because loadPlates opens no loading dialog that would need closing.
     */
    @Override
    public void doAfter() {

    }
    /**
     * Shared by the null-reply path and doFail. Both show the request_timeout string as a picture
     * toast on the fragment's activity.
     */
    private void showError(){
        fragment.showToastPic(fragment.getString(R.string.request_timeout), fragment.getActivity());
    }

    public ViewResult createEntity() {
        return null;
    }

}
