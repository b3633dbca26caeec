package tv.evvonia.busevent;

/*
增加/编辑地址时发出的广播
 */
@SuppressWarnings("ALL")
public class AddressEvent extends BaseEvent {
}
