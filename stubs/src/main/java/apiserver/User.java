// Stand-in for the app's backend API, which cannot be had: a user account of the API server stand-in.
package apiserver;

/**
 * A user as the app's UserInfoBean reads it (Gson, field names as declared; the flags are the strings
 * "true"/"false", counts are number strings). header and idStatus are the client's own and are not sent.
 */
public class User {
    public String uid;
    public String mobile;
    public String mobile_verified = "false";
    public String live_enabled = "false";
    public String live_count = "0";
    public String followers = "0";
    public String following = "0";
    public String nickname;
    public String level = "0";
    public String status = "";
    public String is_anonymous = "false";
    /** None (null) until one is uploaded: the app's image loader (Picasso) refuses an empty URL. */
    public String headimage;
    public String is_authenticated = "false";
    public String play_role = "";
    public String host_role = "";
    /** The Tencent IM user signature (userSig) the app logs in to IM with. */
    public String signature;
    public String gender = "2";
    public String location = "";

    /** This user as other users see it: without the IM signature and the phone number. */
    public User seenByOthers() {
        User copy = ApiServer.GSON.fromJson(ApiServer.GSON.toJson(this), User.class);
        copy.signature = null;
        copy.mobile = null;
        return copy;
    }
}
