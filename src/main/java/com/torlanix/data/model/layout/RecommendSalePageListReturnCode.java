/*
 * API answer listing recommended sale pages, each reduced to its id and title, on top of the
 * shared ReturnCode fields.
 */
package com.torlanix.data.model.layout;

import com.torlanix.data.model.apiresponse.ReturnCode;

import java.util.List;

public class RecommendSalePageListReturnCode extends ReturnCode {
    public List<SalePage> Data;

    public static class SalePage {
        public int SalePageId;
        public String Title;
    }
}
