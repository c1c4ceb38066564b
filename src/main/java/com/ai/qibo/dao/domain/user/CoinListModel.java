/*
 * Wraps the CoinModel list under coinLists, stored and returned as the same list.
 */
package com.ai.qibo.dao.domain.user;

import java.util.List;

public class CoinListModel {
    private List<CoinModel> coinLists;

    public List<CoinModel> getCoinLists() { return coinLists; }
    public void setCoinLists(List<CoinModel> coinLists) { this.coinLists = coinLists; }
}
