/*
 * Promotion detail answer: the promotion's id and name on top of the ReturnCode fields.
 */
package com.torlanix.data.model.promotion;

import com.torlanix.data.model.apiresponse.ReturnCode;

public class PromotionDetail extends ReturnCode {
    public Detail Data;

    public static class Detail {
        public int PromotionId;
        public String Name;
    }
}
