/*
 * Request parameters for user/profile carrying location text and an int gender.
 */
package tv.evvonia.params.user;

import android.content.Context;

import org.xutils.http.annotation.HttpRequest;

import tv.evvonia.params.BaseParams;

@HttpRequest(host = "https://api.liveshop.example/v1", path = "user/profile")
public class ProfileParams extends BaseParams{

    /**
     * Defaults to 0 if never set, unlike location, which stays null.
     */
    public int gender;
    public String location;

    public ProfileParams(Context mContext) {
        super(mContext);
    }
}
