/*
 * Shows one list of products in two galleries, a strip of small items and a larger pager, plus an
 * add-product button that posts AddProductEvent on the EventBus. initView inflates the layout and
 * wires the two galleries so that selecting an index in one selects it in the other. It then
 * installs a pager click behaviour chosen by type and creates both adapters. setList and
 * setProductToList store the list and call onRefresh, which hands that list to both adapters and
 * notifies them. With type 0 a click reads the LiveBean and target given through the setters, so
 * those must be set before the pager is clicked.
 */
package tv.evvonia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import java.util.List;

import tv.evvonia.R;
import tv.evvonia.activity.VideoPlayActivity;
import tv.evvonia.adapter.ProductListAdapter;
import tv.evvonia.adapter.ProductSmallAdapter;
import tv.evvonia.bean.LiveBean;
import tv.evvonia.bean.ProductBean;
import tv.evvonia.bean.UserInfoBean;
import tv.evvonia.busevent.AddProductEvent;
import tv.evvonia.busevent.BigProductEvent;
import tv.evvonia.busevent.JoinLiveEvent;

public class ProductListView extends LinearLayout {
    private Context context;
    private RelativeLayout btnAddProduct;
    private ImageView smallLine;
    private RelativeLayout smallRel;
    private Gallery productSmallGallery;
    private DetialGallery productListPager;
    private ProductSmallAdapter productSmallAdapter;
    private ProductListAdapter productListAdapter;
    /**
     * Index most recently selected in either gallery.
     */
    private int mPosition = 0;
    /**
     * Handed to both adapters by onRefresh; setProductToList appends to it, so it must be set
     * through setList first and must support add.
     */
    private List<ProductBean> list;
    // 点击商品事件处理类型 0:进入直播间  1：查看大图
    private int type;
    // 直播
    private LiveBean liveBean;
    //注册的对象
    private Object target;

    /**
     * Only this constructor assigns type before initView runs. The XML constructors leave it at 0,
     * so they get the join-live click behaviour and a hidden divider.
     */
    public ProductListView(Context context, int type) {
        super(context);
        this.type = type;
        initView(context);
    }

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ProductListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void setLiveBean(LiveBean liveBean) {
        this.liveBean = liveBean;
    }

    public void setTarget(Object target) {
        this.target = target;
    }

    private void initView(final Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_product_list, this);
        smallRel = (RelativeLayout) findViewById(R.id.small_rel);
        smallLine = (ImageView) findViewById(R.id.small_line);
        productSmallGallery = (Gallery) findViewById(R.id.product_small_list);
        productListPager = (DetialGallery) findViewById(R.id.product_list_pager);
        btnAddProduct = (RelativeLayout) findViewById(R.id.btn_add_product);
        btnAddProduct.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new AddProductEvent());
            }
        });

        // Copies the strip's selection into the pager so both show the same product; the pager
        // listener below does the reverse.
        productSmallGallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mPosition != position) {
                    mPosition = position;
                }
                productListPager.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        productListPager.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mPosition != position) {
                    mPosition = position;
                }
                productSmallGallery.setSelection(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The click handler is chosen once here from type, so type must already be assigned;
        // values other than 0 and 1 install no pager click handler at all.
        switch (type) {
            case 0:
                // Type 0 hides the divider for good, because onRefresh only toggles it when type
                // is 1.
                smallLine.setVisibility(View.GONE);
                productListPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The clicked position is ignored, so every item acts on the same
                        // liveBean. With status "1" a JoinLiveEvent carrying target is posted,
                        // unless the current user owns the live, which only shows a toast. Any
                        // other status opens playback by the live's id.
                        if (liveBean.getStatus().equals("1")) {
                            if(liveBean.getOwner_id().equals(UserInfoBean.getInstance().getUid())){
                                Toast.makeText(context,"小酱提醒，您不能进入自己的直播间哦！",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            JoinLiveEvent mJoinLiveEvent = new JoinLiveEvent();
                            mJoinLiveEvent.setTarget(target);
                            mJoinLiveEvent.setmLiveBean(liveBean);
                            EventBus.getDefault().post(mJoinLiveEvent);
                        } else {
                            VideoPlayActivity.jumpVideoPlayActivity(context,liveBean.getId());
                        }
                    }
                });
                break;
            case 1:
                productListPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Carries the clicked index so the subscriber knows which product to show.
                        BigProductEvent bigProductEvent = new BigProductEvent();
                        bigProductEvent.setPosition(position);
                        EventBus.getDefault().post(bigProductEvent);
                    }
                });
                break;
            default:
                break;
        }

        initAdapter();
    }

    public void showAddProductBtn() {
        btnAddProduct.setVisibility(View.VISIBLE);
    }

    public void hiddenAddProductBtn() {
        btnAddProduct.setVisibility(View.GONE);
    }

    private void initAdapter() {
        productSmallAdapter = new ProductSmallAdapter(context);
        productSmallGallery.setAdapter(productSmallAdapter);
        productListAdapter = new ProductListAdapter(context, type);
        productListPager.setAdapter(productListAdapter);
    }

    public void setList(List<ProductBean> list) {
        this.list = list;
        onRefresh();
    }

    public void setProductToList(ProductBean productBean){
        // Throws NullPointerException if setList has not been called.
        list.add(productBean);
        onRefresh();
    }

    private void onRefresh() {
        // For type 1 the divider follows the data: shown for a non-empty list, hidden for null or
        // empty.
        if(type==1){
            if(list!=null&&list.size()>0){
                smallLine.setVisibility(View.VISIBLE);
            }else{
                smallLine.setVisibility(View.GONE);
            }
        }
        // Both adapters get the same list reference, so index n means the same product in both
        // galleries, which the selection mirroring relies on.
        productSmallAdapter.setList(list);
        productListAdapter.setList(list);
        productSmallAdapter.notifyDataSetChanged();
        productListAdapter.notifyDataSetChanged();
    }

}
