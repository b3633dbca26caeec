package tv.evvonia.live.view;

/**
 * @description: 所有的view都继承这个接口
 */
public interface MvpView {
}
