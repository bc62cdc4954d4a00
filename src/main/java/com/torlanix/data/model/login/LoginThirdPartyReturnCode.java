/*
 * Third-party login answer; Data tells whether that account is already registered.
 */
package com.torlanix.data.model.login;

import com.torlanix.data.model.apiresponse.ReturnCode;

public class LoginThirdPartyReturnCode extends ReturnCode {
    public Status Data;

    public static class Status {
        public boolean IsRegistered;
    }
}
