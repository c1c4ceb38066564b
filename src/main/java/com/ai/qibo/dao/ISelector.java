/*
 * Declares one method that supplies a list of SelectorDo entries.
 */
package com.ai.qibo.dao;

import java.util.List;

public interface ISelector {
    public List<SelectorDo> getSelectors();
}
