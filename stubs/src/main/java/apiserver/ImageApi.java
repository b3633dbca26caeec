// Stand-in for the app's backend API, which cannot be had: the uploaded images of the API server stand-in.
package apiserver;

/** img/<id>: an image uploaded as a live cover, a product picture or a head image (Request.keepImage). */
public class ImageApi {
    public static void register(ApiServer api) {
        api.register("img/*", req -> {
            byte[] jpeg = api.state.images.get(req.path.substring(req.path.lastIndexOf('/') + 1));
            if (jpeg == null) {
                throw new ApiError("404", "没有这张图片");
            }
            return new ApiServer.Raw("image/jpeg", jpeg);
        });
    }
}
