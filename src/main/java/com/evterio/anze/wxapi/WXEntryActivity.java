/*
 * Inherits all behaviour from the social library's WeChat callback activity and adds nothing.
 */
package com.evterio.anze.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    //注意的是，我们的包名需要是wxapi这个名字。
}
