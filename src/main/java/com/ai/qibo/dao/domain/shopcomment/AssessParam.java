/*
 * Groups evaluations under one order number; each Evaluation names its own itemId, and the list is
 * kept by reference, not copied.
 */
package com.ai.qibo.dao.domain.shopcomment;

import java.util.List;

public class AssessParam {
    private long orderNum;
    private List<Evaluation> evaluations;

    public long getOrderNum() { return orderNum; }
    public void setOrderNum(long orderNum) { this.orderNum = orderNum; }
    public List<Evaluation> getEvaluations() { return evaluations; }
    public void setEvaluations(List<Evaluation> evaluations) { this.evaluations = evaluations; }
}
