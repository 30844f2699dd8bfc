/*
 * Switches one screen between a map fragment in mapContent and a recommended-parking fragment in
 * otherContent. Two tabs, owen_tv and recommend_tv, choose between them, and a popup menu chooses
 * the kind of recommendation. Tapping recommend_tv while the map is shown asks SearchController
 * for a park, sending the current kind and the user id. The first reply builds the recommendation
 * fragment, and later replies hand it the new park. isOwn records which content is showing,
 * isFirst records whether the next reply must build the fragment, and toMapFragment resets both.
 */
package com.solreren.didupark.ui.activity.parking.loc;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.SearchController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.util.AppUtil;
import com.solreren.didupark.util.DisplayUtils;

import java.util.List;

/**
 * Runs as an activity. The bound fields are filled by ButterKnife.bind in onCreate and must not be
 * read before it.
 */
public class LocationFragment extends BaseActivity {
    @Bind(R.id.fragment_title_head)
    RelativeLayout fragment_title_head;
    @Bind(R.id.popup_rl)RelativeLayout popup_rl;
    @Bind(R.id.mapContent)FrameLayout mapContent;
    @Bind(R.id.otherContent)FrameLayout otherContent;
    @Bind(R.id.pop_bg)ImageView pop_bg;
    @Bind({R.id.owen_tv,R.id.recommend_tv})List<TextView>list;
    @Bind(R.id.commend_tv)TextView commend_tv;
    private final String TAG = "LocationFragment";
    private FragmentManager fm;
    /**
     * isOwn is true while the map fragment is shown. isFirst stays true until a reply has built
     * the recommendation fragment, and after that replies update it in place.
     */
    boolean isOwn=true,isFirst=true;
    @Bind(R.id.btn_back)ImageView btn_back;
    SearchController searchController;
    /**
     * The kind of recommendation sent with each request, 1 to 4 as set by PopupClick. It starts at
     * 1, the first menu entry.
     */
    int position=1;
    PopupWindow popu;
    RecommendActivity recommendActivity;

    public interface MyListener {
        public void locMessage(LatlngEntity latlngEntity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_);
        ButterKnife.bind(this);
        searchController = new SearchController();
        fm = getSupportFragmentManager();
        OwnerActivity ownerActivity = new OwnerActivity();
        fm.beginTransaction().replace(R.id.mapContent, ownerActivity, "baiduMap").commit();
        setClick(0);
    }

    //显示地图
    private void toMapFragment() {
        // When the map is already shown this does nothing, so repeated taps on owen_tv do not
        // rebuild it.
        if (!isOwn) {
            popup_rl.setVisibility(View.GONE);
            otherContent.setVisibility(View.INVISIBLE);
            mapContent.setVisibility(View.VISIBLE);
            // A new map fragment is created because goRecommendActivity removed the earlier one.
            fm.beginTransaction().replace(R.id.mapContent, new OwnerActivity(), "baiduMap").commit();
            FragmentTransaction mTransaction = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("other");
            if (fragment != null) {
                mTransaction.remove(fragment);
            }
            mTransaction.commit();
            isOwn = true;
            // Resetting isFirst makes the next reply build a new recommendation fragment instead
            // of updating the one just removed.
            isFirst = true;
            setClick(0);
        }
    }

    //显示推荐停车场
    private void goRecommendActivity(LatlngEntity latlngEntity) {
        popup_rl.setVisibility(View.VISIBLE);
        mapContent.setVisibility(View.INVISIBLE);
        otherContent.setVisibility(View.VISIBLE);
        // The current position is passed only when the fragment is built. Later replies reach it
        // through locMessage, which carries only the park.
        recommendActivity = new RecommendActivity(latlngEntity,getCurrentLatlng());
        // Only the transactions are inside the try. If one fails, isOwn and the tab highlight keep
        // their old values. A reply may arrive after the state was saved, so the switch is
        // committed allowing state loss.
        try {
            fm.beginTransaction().replace(R.id.otherContent, recommendActivity, "other").commitAllowingStateLoss();
            FragmentTransaction mTransaction = fm.beginTransaction();
            Fragment fragment = fm.findFragmentByTag("baiduMap");
            if (fragment != null) {
                mTransaction.remove(fragment);
            }
            mTransaction.commitAllowingStateLoss();
            isOwn = false;
            setClick(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //获取当前位置
    private LatLng getCurrentLatlng() {
        System.out.println("mConfigDao.getLat():"+mConfigDao.getLat());
        System.out.println("mConfigDao.getLon():"+mConfigDao.getLon());
        // Both stored values must be numeric strings. Otherwise parseDouble throws
        // NumberFormatException, or NullPointerException for null.
        return new LatLng(Double.parseDouble(mConfigDao.getLat()), Double.parseDouble(mConfigDao.getLon()));
    }

    @Override
    @OnClick({R.id.btn_back,R.id.owen_tv, R.id.recommend_tv,R.id.popup_rl})
    public void onClick(View v) {
        // recommend_tv requests only while the map is shown. While recommendations are visible, a
        // different kind is chosen through the popup_rl menu.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.owen_tv:
                toMapFragment();
                break;
            case R.id.recommend_tv:
                if (isOwn){
                    getRecommendPark();
                }
                break;
            case R.id.popup_rl:
                show();
                break;
        }
    }

    private void getRecommendPark() {
        // A request started from a menu entry first closes the menu. popu is cleared only if it
        // was still showing.
        if(popu!=null){
            if(popu.isShowing()){
                popu.dismiss();
                popu=null;
            }
        }
        String userId="";
        // This single stored id is replaced by the device IMEI from AppUtil, and any other id is
        // sent unchanged.
        if (mConfigDao.getUserId().equals("9999999999")){
            userId= AppUtil.getIMEI();
        }else{
            userId=mConfigDao.getUserId();
        }
        showLoadingDialog(getString(R.string.loading));
        //调用获取推荐停车场接口
        searchController.getRecommendPark(getString(R.string.FsGetRecommendPark),position,userId,new SimpleCallback() {
            @Override
            public void onCallback(Object obj){
                if(obj==null){
                    showShortToast(getString(R.string.common_neterror));
                }else{
                    RetEntity<LatlngEntity> ret=(RetEntity<LatlngEntity>)obj;
                    if(ret.success){
                        LatlngEntity latlngEntity=ret.result.recommendPark;
                        if(latlngEntity!=null){
                            // For example, the first reply after onCreate finds isFirst true, so
                            // goRecommendActivity builds the fragment. Choosing another kind from
                            // the menu then finds isFirst false, and the park goes to locMessage.
                            if(!isFirst){
                                recommendActivity.locMessage(latlngEntity);
                            }else{
                                goRecommendActivity(latlngEntity);
                            }
                            isFirst=false;
                        }
                    }else{
                        // This shows only the first exception's message and expects the list to
                        // hold at least one.
                        showShortToast(ret.exceptions.get(0).message);
                    }
                }
                // Reached on every branch, including a reply with no park, so the loading dialog
                // closes after each handled reply.
                hideLoadingDialog();
            }
        });
    }

    private void show() {
        /**
         * 可获取状态栏高度
         * */
        Rect frame = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // For example, a visible frame top of 50 px and a title bar 120 px high give y = 160, just
        // under the title bar. x is a 20 dp inset measured from the right edge because of
        // Gravity.RIGHT.
        int y = frame.top+fragment_title_head.getHeight()-10;
        int x= DisplayUtils.dip2px( this,20F);
        // The menu is anchored to this window, whose token it needs.
        View parentView = getWindow().getDecorView();
        final View popuView = LayoutInflater.from(this).inflate(R.layout.activity_popupwindow, null);
        //设置PopupWindow的长宽
        popu = new PopupWindow(popuView,
               ViewGroup.LayoutParams.WRAP_CONTENT,
               ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置PopupWindow的背景
        popu.setBackgroundDrawable(new BitmapDrawable());
        //设置PopupWindow是否能响应外部点击事件
        popu.setOutsideTouchable(true);
        //设置PopupWindow是否能响应点击事件
        popu.setFocusable(true);
        // Dim overlay stays visible while the menu is open. PopupDismissListener hides it again.
        pop_bg.setVisibility(View.VISIBLE);
        // 显示PopupWindow
        popu.showAtLocation(parentView, Gravity.RIGHT|Gravity.TOP, x, y);
        //监听popupwindow消失事件，屏幕背景变亮
        popu.setOnDismissListener(new PopupDismissListener());
        initData(popuView);
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {
        //在dismiss中恢复透明度
        public void onDismiss() {
         pop_bg.setVisibility(View.GONE);
        }
    }

    private void initData(View popuView) {
        TextView _recommend = (TextView) popuView.findViewById(R.id._recommend);
        TextView _near_park = (TextView) popuView.findViewById(R.id._near_park);
        TextView _price_park = (TextView) popuView.findViewById(R.id._price_park);
        TextView _most_park = (TextView) popuView.findViewById(R.id._most_park);

        _recommend.setOnClickListener(new PopupClick());
        _near_park.setOnClickListener(new PopupClick());
        _price_park.setOnClickListener(new PopupClick());
        _most_park.setOnClickListener(new PopupClick());
    }

    /**
     * setBackground needs API level 16, and the annotation silences the lint check for it.
     */
    @SuppressLint("NewApi")
    private void setClick(int click) {
        // Highlights the tab at index click and resets the others. An index outside 0 to size-1
        // leaves every tab unhighlighted.
        for (int i=0;i<list.size();i++){
            if (i==click){
                list.get(i).setTextColor(Color.WHITE);
                list.get(i).setBackground(getResources().getDrawable(R.drawable.location_pre));
            }else{
                list.get(i).setTextColor(getResources().getColor(R.color.cl_location));
                list.get(i).setBackground(getResources().getDrawable(R.drawable.balance_bg));
            }
        }
    }

    class PopupClick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
         // Each entry stores its kind in position and its label in commend_tv before requesting,
         // so the next request uses the new kind. The label changes even if that request fails.
         switch (v.getId()){
             case R.id._recommend:
                     position=1;
                     commend_tv.setText(getString(R.string._recommend_park));
                     getRecommendPark();
                 break;
             case R.id._near_park:
                     position=2;
                     commend_tv.setText(getString(R.string._near_park));
                     getRecommendPark();
                 break;
             case R.id._price_park:
                     position=3;
                     commend_tv.setText(getString(R.string._price_park));
                     getRecommendPark();
                 break;
             case R.id._most_park:
                 position=4;
                 commend_tv.setText(getString(R.string._most_park));
                 getRecommendPark();
                 break;
            }
        }
    }
}
