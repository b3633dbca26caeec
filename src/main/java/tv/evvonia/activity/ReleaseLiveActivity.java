/*
 * Prepares and starts a live broadcast from the host's side. The cover bytes come from a camera
 * shot (CameraEvent) or from SelectPicDialog's result, and the place comes from a LocationEvent
 * posted by the location dialog. Starting is a chain of three answers handled in onEvent: the room
 * number, then the IM group id, then the created live, each step starting the next. The room
 * number and cover are kept in fields between those steps, and the title is read from the text box
 * again at each answer.
 */
package tv.evvonia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import tv.evvonia.R;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.LocationBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.CameraEvent;
import tv.evvonia.busevent.LocationEvent;
import tv.evvonia.busevent.ResponseEvent;
import tv.evvonia.camera.CameraPreview2;
import tv.evvonia.control.IMControl;
import tv.evvonia.control.RoomControl;
import tv.evvonia.live.BaseLiveActivity;
import tv.evvonia.response.CreateRoomDataResponse;
import tv.evvonia.response.LiveCreateDataResponse;
import tv.evvonia.view.selectPicture.SelectPicDialog;

/**
 * 开播: the host sees the camera, takes the cover (a shot of the preview, or a picture from the
 * camera app or the album), names the live and its place; 开始直播 takes a room number, makes the
 * room's IM group, opens the live with the cover and enters the room as its host.
 */
public class ReleaseLiveActivity extends BaseActivity {
    private CameraPreview2 cameraPreview;
    private ImageView coverView;
    private EditText titleView;
    private TextView locationView;

    /**
     * Null until a cover is chosen; it is passed unchanged to liveCreate.
     */
    private byte[] coverBytes;
    private LocationBean mLocationBean;
    /**
     * Set by the room-number answer and used again by the live-create and host-navigation steps.
     */
    private int roomNum;
    private RoomControl roomControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_live);
        cameraPreview = (CameraPreview2) findViewById(R.id.release_preview);
        coverView = (ImageView) findViewById(R.id.release_cover);
        titleView = (EditText) findViewById(R.id.release_title);
        locationView = (TextView) findViewById(R.id.release_location);
        roomControl = new RoomControl(this);

        findViewById(R.id.release_close).setOnClickListener(v -> finish());
        findViewById(R.id.release_switch).setOnClickListener(v -> cameraPreview.switchCamera());
        findViewById(R.id.release_shot).setOnClickListener(v -> cameraPreview.takePicture());
        coverView.setOnClickListener(v -> new SelectPicDialog(this).show());
        locationView.setOnClickListener(v -> pickLocation());
        findViewById(R.id.release_start).setOnClickListener(v -> roomControl.createRoomNum());
    }

    /** 地址选择: the place typed (the profile's location first) goes out as a LocationEvent. */
    private void pickLocation() {
        EditText input = new EditText(this);
        // Prefills the last chosen place, or the profile's location before any place has been
        // chosen.
        input.setText(mLocationBean != null ? mLocationBean.getLocation() : UserInfoBean.getInstance().getLocation());
        new AlertDialog.Builder(this).setTitle(R.string.host_location).setView(input)
                .setPositiveButton(R.string.host_ok, (dialog, which) -> {
                    LocationBean bean = new LocationBean();
                    bean.setLocation(input.getText().toString());
                    LocationEvent event = new LocationEvent();
                    event.setData(bean);
                    // The place reaches mLocationBean through onEvent(LocationEvent), not by
                    // setting the field here.
                    EventBus.getDefault().post(event);
                })
                .setNegativeButton(R.string.pic_cancel, null).show();
    }

    /**
     * Unlike the other handlers, this one checks no target, so any LocationEvent on the bus
     * updates the place.
     */
    public void onEvent(LocationEvent event) {
        mLocationBean = event.getData();
        locationView.setText(mLocationBean.getLocation());
    }

    /** The preview's shot (JPEG); the preview stays stopped after a shot until started again. */
    public void onEvent(CameraEvent event) {
        if (event.getTarget() != this) {
            return;
        }
        // Removing the sticky copy keeps the bus from handing the same shot again to a later
        // sticky subscriber.
        EventBus.getDefault().removeStickyEvent(event);
        setCover(event.getData());
        cameraPreview.start();
    }

    /** SelectPicDialog: the camera app writes chosen.jpg; the album gives the picture's uri. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            // A failure reading the picture from either source ends in a toast and leaves the
            // current cover unchanged.
            setCover(SelectPicDialog.getPicture(this, requestCode, data));
        } catch (Exception e) {
            Toast.makeText(this, R.string.user_head_fail, Toast.LENGTH_SHORT).show();
        }
    }

    private void setCover(byte[] bytes) {
        coverBytes = bytes;
        // The bytes are decoded only for display; the same undecoded bytes are what liveCreate
        // receives.
        coverView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
    }

    @Override
    public void onEvent(ResponseEvent event) {
        if (event.getTarget() != this) {
            return;
        }
        // The title is read at every answer, so an edit between steps changes the title used in
        // later steps.
        String title = titleView.getText().toString();
        switch (event.getType()) {
            case "room_create_num":
                roomNum = Integer.parseInt(((CreateRoomDataResponse) event.getContent()).getData().getRoomnum());
                // The group starts with an empty member list and is given the title. Its id comes
                // back as CREATE_IMGROUP_SUCCESS.
                new IMControl(this).createGroup(new ArrayList<String>(), title);
                break;
            case IMControl.CREATE_IMGROUP_SUCCESS:
                EventBus.getDefault().removeStickyEvent(event);
                // The event content is the new group's id. It is sent with the room number, the
                // title, the place (null when none was chosen), null for the fifth argument, and
                // the cover bytes.
                roomControl.liveCreate(roomNum, (String) event.getContent(), title,
                        mLocationBean != null ? mLocationBean.getLocation() : null, null, coverBytes);
                break;
            case "room_create_live":
                LiveBean live = ((LiveCreateDataResponse) event.getContent()).getData();
                // The created live is stored through LiveBean.setNowLiveBean before the host
                // screen opens.
                LiveBean.setNowLiveBean(live);
                BaseLiveActivity.navToHostLive(this, roomNum, mLocationBean, live.getCoverimage(), title,
                        BaseLiveActivity.From_HOST);
                finish();
                break;
            case "error_type":
                // Every failure in the chain shows the same toast and leaves the screen open.
                // Pressing 开始直播 again restarts the chain from a new room number.
                Toast.makeText(this, R.string.host_open_fail, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
