/*
 * Plain public fields; the ints start at 0, and cidList and orderby start at null.
 */
package com.torlanix.data.model.apirequest;

import java.util.List;

public class RecommendSalePageListValue {
    public int shopId;
    public List<Integer> cidList;
    public int maxCount;
    public String orderby;
    public int startIndex;
}
