/*
 * A status response whose Data holds an Id as a long, a Title and a flag, all as public fields.
 */
package com.torlanix.data.model.cytero;

import com.torlanix.data.model.apiresponse.ReturnCode;

public class CyteRoIncludeDetail extends ReturnCode {
    public Detail Data;

    public static class Detail {
        public long Id;
        public String Title;
        /** The e-coupon a new app user may draw once (first download). */
        public boolean IsFirstDownload;
    }
}
