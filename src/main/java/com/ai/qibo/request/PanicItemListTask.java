/*
 * Loads one page of items for the flash sale with the given id and passes the parsed
 * ItemPanicListModel to a FlashSaleView. loadPanicItems records the refresh flag. On success the
 * callbacks use that flag to choose between refreshSuccess and loadMoreSuccess, and on failure
 * they use it to tell loadMoreFail which kind of load failed.
 */
package com.ai.qibo.request;

import com.ai.qibo.AppConfig;
import com.ai.qibo.dao.domain.shop.ItemPanicListModel;
import com.ai.qibo.dao.enums.OsEnum;
import com.ai.qibo.dao.enums.RequestEnum;
import com.ai.qibo.request.base.ViewResultRequest;
import com.ai.qibo.service.ViewResult;
import com.ai.qibo.ui.view.FlashSaleView;
import com.ai.qibo.util.JsonUtil;

public class PanicItemListTask extends ViewResultRequest {

    private FlashSaleView view;
    private boolean refresh;
    private int page;

    @Override
    public Object getEntity() {
        return createResult();
    }

    public PanicItemListTask(FlashSaleView view) {
        this.view = view;
    }

    public void loadPanicItems(long id, int page, int size, boolean refresh) {
        this.page = page;
        this.refresh = refresh;
        if(AppConfig.currentUser!=null){
            putParam("userId",""+AppConfig.currentUser.getUserId());
            putParam("x-token",""+AppConfig.currentUser.getToken());
        }
        putParam("panicid",""+id);
        putParam("page",""+page);
        putParam("num",""+size);
        // The platform type comes from OsEnum, while the page and size are sent as num and page
        // text values.
        putParam("os",""+OsEnum.ANDROID.getType());
        request(RequestEnum.GET.getRequestBuilder());
    }

    @Override
    public String getUrl() {
        return AppConfig.serverUrl+"/api/item/panicList";
    }

    @Override
    public void doSuccess(ViewResult mViewResult) {
        // A missing result is not treated as an error. The view gets the same success call, but
        // with null, so its success methods must accept a null model.
        if(mViewResult!=null&&mViewResult.getResult()!=null){
            ItemPanicListModel itemPanicListModel = JsonUtil.Json2T(mViewResult.getResult().toString(),ItemPanicListModel.class);
            if(refresh){
                view.refreshSuccess(itemPanicListModel);
            }else{
                view.loadMoreSuccess(itemPanicListModel);
            }
        }else{
            if(refresh){
                view.refreshSuccess(null);
            }else{
                view.loadMoreSuccess(null);
            }
        }
    }

    @Override
    public void doFail(String errorMsg) {
        // Passes true when a refresh failed and false when a load-more failed; the error text is
        // dropped.
        if(refresh){
            view.loadMoreFail(true);
        }else{
            view.loadMoreFail(false);
        }
    }

    @Override
    public void doAfter() {

    }

    public ViewResult createResult() {
        return null;
    }
}
