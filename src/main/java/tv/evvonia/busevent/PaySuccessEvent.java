package tv.evvonia.busevent;

/*
支付成功发出的广播
 */
@SuppressWarnings("ALL")
public class PaySuccessEvent extends BaseEvent {
}
