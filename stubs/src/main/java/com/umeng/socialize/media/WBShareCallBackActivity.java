/* Stand-in for the Umeng share SDK (com.umeng.socialize): the Activity that the Weibo app returns a share result to. Plain stand-in: a plain Activity. */
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
