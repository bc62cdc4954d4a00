package com.torlanix.data.model.cytero;

import com.torlanix.data.model.apiresponse.ReturnCode;

public class CyteRoIncludeDetail extends ReturnCode {
    public Detail Data;

    public static class Detail {
        public long Id;
        public String Title;
    }
}
