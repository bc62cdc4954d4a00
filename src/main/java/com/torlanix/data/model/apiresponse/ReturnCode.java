/*
 * Other responses extend this class and add a Data field for their payload.
 */
package com.torlanix.data.model.apiresponse;

/** The status every API answer carries: a code such as API0001 and the server's message. */
public class ReturnCode {
    public String ReturnCode;
    public String Message;
}
