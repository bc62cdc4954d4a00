/*
 * Request body sending push profiles back, reusing the answer's PushProfile type.
 */
package com.torlanix.data.model.notify;

import java.util.List;

public class NotifyProfileInputData {
    public List<NotifyProfileReturnCode.PushProfile> appPushProfileDataEntites;
}
