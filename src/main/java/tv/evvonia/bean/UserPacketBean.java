/*
 * One grab of a red packet: the amount and the nickname. Only the amount has a setter, and
 * MoneyDetilAdaper parses it as an integer.
 */
package tv.evvonia.bean;

import java.io.Serializable;

/**
 * 用户抢到的红包，金额以分计
 */
public class UserPacketBean implements Serializable {
    private String amount;    // 分
    private String nickname;    // 抢到的人

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNickname() {
        return nickname;
    }
}
