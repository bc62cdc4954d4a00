/*
 * Login API answer that adds nothing to the shared ReturnCode fields.
 */
package com.torlanix.data.model.login;

import com.torlanix.data.model.apiresponse.ReturnCode;

public class LoginReturnCode extends ReturnCode {
}
