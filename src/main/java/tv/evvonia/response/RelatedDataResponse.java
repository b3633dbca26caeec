package tv.evvonia.response;

public class RelatedDataResponse extends BaseResponse {
    /**
     * "true" when the user follows the other one, "false" when not.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
