/*
 * Builds the screen that creates a parking reservation order. When its view is created it binds
 * the layout, fills phone and plate from stored config, and asks the server for the selectable car
 * parks, showing the first one. Row clicks open picker activities for a park, a coupon or a
 * billing tier. onActivityResult stores their choices in currentEntity, couponsEntity, index, type
 * and count, and recomputes the shown price less the coupon. pay checks that a park and a time
 * were picked, then hands these values to the payment activity.
 */
package com.solreren.didupark.ui.activity.pay.frag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.AddParkController;
import com.solreren.didupark.controller.OrderController;
import com.solreren.didupark.controller.ParkManagerController;
import com.solreren.didupark.core.cache.ImageDownloader;
import com.solreren.didupark.core.lib.volley.toolbox.NetworkImageView;
import com.solreren.didupark.entity.Charge;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.balance.CouponsEntity;
import com.solreren.didupark.entity.balance.OrderEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.entity.park.ParkListEntity;
import com.solreren.didupark.ui.activity.base.BaseFragment;
import com.solreren.didupark.ui.activity.pay.PayReserveOrderActivity;
import com.solreren.didupark.ui.activity.pay.PayWithCouponActivity;
import com.solreren.didupark.ui.activity.pay.PaybyParkingActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建预约订单
 * 
 */
public class CreateReserveFragment extends BaseFragment {
	@Bind(R.id.my_times)
	TextView my_times;
	@Bind(R.id.my_parking)
	TextView my_parking;
	@Bind(R.id.parking_address)
	TextView parking_address;
	@Bind(R.id.parking_money_day)
	TextView parking_money_day;
	@Bind(R.id.parking_money_night)
	TextView parking_money_night;
	@Bind(R.id.my_money)
	TextView my_money;
	// 多少块钱
	@Bind(R.id.iv_my_money)
	ImageView iv_my_money;
	@Bind(R.id.act_money)
	TextView act_money;
	@Bind(R.id.my_phone)
	TextView my_phone;
	@Bind(R.id.my_coupon)
	TextView my_coupon;// 代金卷
	// 车场图片
	@Bind(R.id.order_desc_iv)
	NetworkImageView order_desc_iv;
	// 被选中车位的request code
	public static final int ORDER_TITLE_LV = 1;
	// 被选中代金卷list item的request code
	public static final int ORDER_COUPON_LV = 2;
	/**
	 * Filled in annotation order, so lvList.get(0) is the coupon row and lvList.get(3) is the
	 * billing row.
	 */
	@Bind({ R.id.order_coupon_rl, R.id.order_times_rl, R.id.order_parking_rl,
			R.id.order_billing_rl })
	List<RelativeLayout> lvList;
	// 立即支付
	@Bind(R.id.order_submit)
	Button order_submit;
	private View mView;
	@Bind(R.id.my_billing)
	TextView my_billing;
	// 选定停车场
	private LatlngEntity currentEntity;
	// 选定代金卷
	private CouponsEntity couponsEntity;
	@Bind(R.id.tv_reserve_sign)
	TextView tv_reserve_sign;
	// 当前有多少个车场
	private ArrayList<LatlngEntity> parkArray = new ArrayList<LatlngEntity>();
	// 当前车场的计费方式
	private ArrayList<Charge> charges;
	private ParkManagerController parkManagerController;
	private AddParkController parkController;
	private OrderController orderController;
	// 临界值
	private boolean isBegin;
	/**
	 * index is the chosen billing tier in currentEntity.serviceItems, or -1 while none is chosen;
	 * the coupon branch prices only a chosen tier.
	 */
	private int position = 0, index = -1;
	private OrderEntity orderInfo;
	private Context context;
	/**
	 * type and count are copied from the chosen tier in the 107 branch and passed unchanged to the
	 * payment screen. Both stay null until a tier is chosen.
	 */
	private String type;
	private Double count;

	/**
	 * Keeps the given context. The no-argument constructor leaves it null, and the methods here
	 * use mContext from the base class instead.
	 */
	public CreateReserveFragment(Context context) {
		this.context = context;
	}

	// The system re-creates the fragment with this constructor after a restart.
	public CreateReserveFragment() {
	}

	@Override
	public View onCreateMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout is inflated without a parent. The fragment returns mView itself as its view.
		mView = inflater.inflate(R.layout.activity_create_reserve_fg, null);
		// Views must be bound and controllers created before init runs, because init writes to
		// bound views and getParkCharges uses parkManagerController.
		ButterKnife.bind(this, mView);
		parkManagerController = new ParkManagerController();
		parkController = new AddParkController();
		orderController = new OrderController();
		init();
		return mView;
	}
	
	private void init() {
		setSignText();
		my_phone.setText(mConfigDao.getUserphone());
		// The stored plate must not be null, or toUpperCase throws before the park request is
		// sent.
		String userPlate = mConfigDao.getUserplate();
		my_billing.setText(userPlate.toUpperCase());
		getParkCharges();
	}
	
	/**
	 * 设置停车信息提示
	 */
	private void setSignText() {
		// The span offsets index into this exact string. Characters 37 to 51 get the accent colour
		// and a 13 dp size, where the true flag makes the size dip-based, so editing the text
		// shifts which part is highlighted. append keeps any text the layout already shows in
		// front.
		SpannableString msp = new SpannableString(
				"*请填写真实有效的车牌号码与联系电话,方便预定车场和您的一系列沟通与交流;预约时间将在支付的同时开始计算;谢谢配合。");
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ee9d00")), 37,52,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(13, true), 37, 52,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_reserve_sign.append(msp);
	}

	@OnClick({ R.id.order_coupon_rl, R.id.order_times_rl, R.id.order_parking_rl,
			R.id.order_submit })
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.order_coupon_rl:
			intent.setClass(mContext, PayWithCouponActivity.class);
			startActivityForResult(intent, ORDER_COUPON_LV);
			break;
		//选择停车场
		case R.id.order_parking_rl:
			intent.setClass(mContext, PaybyParkingActivity.class);
			// parkArray and isBegin go to the park picker as extras. parkArray is an ArrayList, so
			// it travels as a Serializable extra.
			intent.putExtra("parkArray", parkArray);
			intent.putExtra("isBegin", isBegin);
			startActivityForResult(intent, ORDER_TITLE_LV);
			break;
		//选择停车时间
		case R.id.order_times_rl:
			// Times are offered only once a park name is shown, because the tier list comes from
			// the current park.
			if(!TextUtils.isEmpty(my_parking.getText())){
				show();
			}
			break;
		case R.id.order_submit:
			pay();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 选择停车时间
	 */
	private void show() {
		// Passes the current park's tier list. The 107 branch reads the choice from the "index"
		// extra.
		Intent intent = new Intent(mContext, AddTimeActivity.class);
		intent.putExtra("charges", charges);
		startActivityForResult(intent, 107);
	}

	/**
	 * 获取车场列表及临界值
	 */
	private void getParkCharges() {
		// The dialog is hidden at the end of the callback on every path, including a null
		// response.
		showLoadingDialog(getString(R.string.loading));
		parkManagerController.getParkCharges(
				getString(R.string.FSGETPARKCHARGES),
				new SimpleCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onCallback(Object object) {
						if (object == null) {
							showShortToast(getString(R.string.common_neterror));
						} else {
							RetEntity<ParkListEntity> retEntity = (RetEntity<ParkListEntity>) object;
							if (retEntity.success) {
								// The server list replaces parkArray and its first park becomes
								// current. An empty list only clears the name, which keeps the
								// times row inert and pay refusing.
								parkArray = retEntity.result.parkArray;
								isBegin = retEntity.result.isBegin;
								if (parkArray.size() == 0) {
									my_parking.setText("");
								} else {
									currentEntity = parkArray.get(0);
									setParkInfo(currentEntity);
								}
							} else {
								// Only the first error message from the server is shown.
								showShortToast(retEntity.exceptions.get(0).message);
							}
						}
						hideLoadingDialog();
					}
				});
	}

	/**
	 * Shows the park photo, name, address and day and night rates, then points charges at this
	 * park's tiers. An isfree code of 0 means free, 1 per half hour, 2 per hour, and anything else
	 * per day, or per night for the night rate. For example, isfree1 "2" with price1 5 shows
	 * "白天:5元/一小时". isfree1 and isfree2 must be non-null. The name comes from currentEntity, so
	 * callers set it to entity first.
	 */
	private void setParkInfo(LatlngEntity entity) {
		order_desc_iv.setErrorImageResId(R.drawable.err_bg);
		order_desc_iv.setDefaultImageResId(R.drawable.err_bg);
		order_desc_iv.setImageUrl(entity.pic1,ImageDownloader.getInstance().getImageLoader());
		my_parking.setText(currentEntity.sellerName);
		parking_address.setText("位置:" + entity.addressInfo);
		if (entity.isfree1.equals("0")) {
			parking_money_day.setText("白天:" + "免费");
		} else if (entity.isfree1.equals("1")) {
			parking_money_day.setText("白天:" + entity.price1 + "元/半小时");
		} else if (entity.isfree1.equals("2")) {
			parking_money_day.setText("白天:" + entity.price1 + "元/一小时");
		} else {
			parking_money_day.setText("白天:" + entity.price1 + "元/一天");
		}

		if (entity.isfree2.equals("0")) {
			parking_money_night.setText("夜晚:" + "免费");
		} else if (entity.isfree2.equals("1")) {
			parking_money_night.setText("夜晚:" + entity.price2 + "元/半小时");
		} else if (entity.isfree2.equals("2")) {
			parking_money_night.setText("夜晚:" + entity.price2 + "元/一小时");
		} else {
			parking_money_night.setText("夜晚:" + entity.price2 + "元/一夜");
		}
		setTimes(currentEntity);
	}

	/**
	 * 获得车场详情
	 * 
	 * @param sellerId
	 *            车场ID
	 */
	private void getMarketDetail(String sellerId) {
		// On success, copies the auditPark fields of the response into a fresh entity, appends it
		// to parkArray and makes it current.
		String userID = mConfigDao.getUserId();
		showLoadingDialog(getString(R.string.loading));
		parkController.getParkInfoCharges(
				getString(R.string.FsGetParkInfoCharges), userID, sellerId,
				new SimpleCallback() {
					@SuppressWarnings("unchecked")
					@Override
					public void onCallback(Object object) {
						if (object == null) {
							showShortToast(getString(R.string.common_neterror));
						} else {
							RetEntity<LatlngEntity> retEntity = (RetEntity<LatlngEntity>) object;
							if (retEntity.success) {
								LatlngEntity parkEntity = retEntity.result;
								LatlngEntity latlng = new LatlngEntity();
								latlng.sellerID = parkEntity.auditPark.sellerID;
								latlng.sellerName = parkEntity.auditPark.sellerName;
								latlng.serviceItems = parkEntity.auditPark.serviceItems;
								latlng.isfree1 = parkEntity.auditPark.isfree1;
								latlng.isfree2 = parkEntity.auditPark.isfree2;
								latlng.price1 = parkEntity.auditPark.price1;
								latlng.price2 = parkEntity.auditPark.price2;
								latlng.addressInfo = parkEntity.auditPark.addressInfo;
								latlng.pic1 = parkEntity.auditPark.pic1;
								parkArray.add(latlng);
								currentEntity = latlng;
								setParkInfo(currentEntity);
							} else {
								showShortToast(retEntity.exceptions.get(0).message);
							}
						}
						hideLoadingDialog();
					}
				});
	}

	/**
	 * 设置计费时间
	 * 
	 * @param ll
	 */
	private void setTimes(LatlngEntity ll) {
		// charges and currentEntity.serviceItems are the same list, so one index names the same
		// tier in both.
		charges = ll.serviceItems;
	}

	/**
	 * 支付
	 */
	private void pay() {
		// The checks read the displayed texts rather than fields, so clearing my_times after a
		// park change blocks payment until a new tier is picked. charge is the amount shown before
		// the coupon, and couponsEntity may be null when it is sent.
		String curparking = my_parking.getText().toString().trim();// 停车场名称
		String time = my_times.getText().toString().trim();// 停车时间
		String charge = my_money.getText().toString().trim();// 多少钱
		if (TextUtils.isEmpty(curparking)) {
			showShortToast("请选择车场");
		} else if (TextUtils.isEmpty(time)) {
			showShortToast("请选择停车时间");
		} else {
			Intent intent = new Intent(mContext, PayReserveOrderActivity.class);
			intent.putExtra("time", time);
			intent.putExtra("charge", charge);
			intent.putExtra("count", count);
			intent.putExtra("type", type);
			intent.putExtra("couponsEntity", couponsEntity);
			intent.putExtra("currentEntity", currentEntity);
			startAnimActivity(intent);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatch is on resultCode, so each picker must return its own code as the result.
		if (resultCode != Activity.RESULT_CANCELED) {
			switch (resultCode) {
			case ORDER_TITLE_LV:
				if (data != null) {
					currentEntity = (LatlngEntity) data
							.getSerializableExtra("parkEntity");
					setParkInfo(currentEntity);
					// The park is added only if no entry has the same sellerID, so picking a park
					// twice leaves one entry. An empty list takes it directly.
					if (parkArray.size() > 0) {
						boolean isContain = false;
						for (LatlngEntity entity : parkArray) {
							if (entity.sellerID
									.equals(currentEntity.sellerID)) {
								isContain = true;
								break;
							}
						}
						if (!isContain)
							parkArray.add(currentEntity);
					} else {
						parkArray.add(currentEntity);
					}
					// A new park invalidates the old tier, so index returns to -1 and the time and
					// price texts are cleared. The coupon branch then skips pricing until a tier
					// is chosen again.
					index = -1;
					my_times.setText("");
					my_money.setText("");
					act_money.setText("");
					my_parking.setText(currentEntity.sellerName);
					iv_my_money.setVisibility(View.GONE);
					act_money.setVisibility(View.GONE);
				}
				break;
			case ORDER_COUPON_LV:
				couponsEntity = (CouponsEntity) data
						.getSerializableExtra("couponsEntity");
				my_coupon.setText("停车代金卷" + couponsEntity.amount + "元");
				my_coupon.setBackgroundResource(R.drawable.order_coupon);
				// The net price is the charge minus the coupon, floored at zero. A charge of 10.0
				// with a coupon of 15.0 shows "0", and a charge of 10.0 with a coupon of 3.0 shows
				// "7.0".
				if (parkArray.size() > 0 && index != -1) {
					// Uses the last chosen tier.
					Double charge = Double
							.parseDouble(currentEntity.serviceItems.get(index).charge);
					Double coupon = Double
							.parseDouble(couponsEntity.amount);
					if (coupon > charge) {
						act_money.setText("0");
					} else {
						act_money.setText(charge - coupon + "");
					}
					act_money.setVisibility(View.VISIBLE);
				}
				break;
			//确定计费方式
			case 107:
				if (data != null) {
					// This local index shadows the field. The field changes only for a real
					// choice, so a result without "index" keeps the previous tier and prices.
					Integer index = data.getIntExtra("index", -1);
					if (index!=-1) {
						this.index = index;
						my_times.setText(charges.get(index).time);
						type = currentEntity.serviceItems.get(index).type;
						count = currentEntity.serviceItems.get(index).count;
						Double charge = Double.parseDouble(currentEntity.serviceItems.get(index).charge);
						Double coupon = 0.0;
						if (couponsEntity!=null) {
							coupon = Double.parseDouble(couponsEntity.amount);
						}
						// Shows the Double's text, so a tier charge of "5" appears as 5.0. The
						// same charge-minus-coupon floor as the coupon branch follows, with a
						// coupon of 0.0 when none is chosen.
						my_money.setText(charge + "");
						iv_my_money.setVisibility(View.VISIBLE);
						if (coupon > charge) {
							act_money.setText("0");
						} else {
							act_money.setText(charge - coupon + "");
						}
						act_money.setVisibility(View.VISIBLE);
					}
				}
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// 释放对象
		parkManagerController=null;
		orderController=null;
		super.onDestroy();
	}

}
