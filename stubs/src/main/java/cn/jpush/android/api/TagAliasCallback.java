/* Stand-in for the JPush SDK (cn.jpush.android.api): result of binding an alias or tags; code 0 is success. */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
