/*
 * Contract for reporting whether the available money is enough.
 */
package tv.evvonia.view;

public interface IQueryApi {

    public void setMoneyInfo(boolean isMoneyEnough);
}
