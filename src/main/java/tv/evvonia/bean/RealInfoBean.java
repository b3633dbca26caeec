/*
 * Carries only the shop application's status code, read and written as a string.
 */
package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 开店申请：status "0" 新建，"1" 修改，"2" 审核中，"3" 已通过，"4" 未通过
 */
public class RealInfoBean implements Serializable {
    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
