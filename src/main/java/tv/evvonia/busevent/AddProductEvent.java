package tv.evvonia.busevent;

/*
增加/编辑商品时发出的广播
 */
@SuppressWarnings("ALL")
public class AddProductEvent extends BaseEvent {
}
