/*
 * Wraps a single list of ItemNavModel entries, null until setNavs is called.
 */
package com.ai.qibo.dao.domain.shop;

import java.util.List;

public class Nav2Model {
    private List<ItemNavModel> navs;

    public List<ItemNavModel> getNavs() { return navs; }
    public void setNavs(List<ItemNavModel> navs) { this.navs = navs; }
}
