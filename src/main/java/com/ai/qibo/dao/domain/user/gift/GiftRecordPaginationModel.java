/*
 * A list of GiftRecordWrap entries with a separate totalNums, the same list-and-total shape as
 * LookMeUserListModel; totalNums is not tied to the list size.
 */
package com.ai.qibo.dao.domain.user.gift;

import java.util.List;

public class GiftRecordPaginationModel {
    private List<GiftRecordWrap> giftWraps;
    private long totalNums;

    public List<GiftRecordWrap> getGiftWraps() { return giftWraps; }
    public void setGiftWraps(List<GiftRecordWrap> giftWraps) { this.giftWraps = giftWraps; }
    public long getTotalNums() { return totalNums; }
    public void setTotalNums(long totalNums) { this.totalNums = totalNums; }
}
