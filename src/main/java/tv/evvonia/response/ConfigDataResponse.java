/*
 * Reply whose data holds one ConfigBean, next to the code from BaseResponse.
 */
package tv.evvonia.response;

import tv.evvonia.bean.ConfigBean;

public class ConfigDataResponse extends BaseResponse {
    private ConfigBean data;

    public ConfigBean getData() {
        return data;
    }

    public void setData(ConfigBean data) {
        this.data = data;
    }
}
