/*
 * Drives the parking reservation form: after login and plate checks it loads candidate parks,
 * shows the chosen park's prices, and works out the payable amount from a chosen service item and
 * an optional coupon. Park, time and coupon pickers, and plate binding, run as child screens whose
 * answers come back through onActivityResult, keyed by result code. The shared state is
 * currentEntity, its service items (charges), the chosen index, couponsEntity, and the type and
 * count copied from the chosen item. Submit checks that a park and a time are shown, then passes
 * all of this to the payment screen.
 */
package com.solreren.didupark.ui.activity.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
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
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.activity.login.BillingActivity;
import com.solreren.didupark.ui.activity.pay.frag.AddTimeActivity;

import java.util.ArrayList;
import java.util.List;

public class CreateReserveOrderActivity extends BaseActivity {

	private ParkManagerController parkManagerController;

	private OrderEntity orderInfo;

	@Bind(R.id.order_desc_iv)
	NetworkImageView order_desc_iv;

	@Bind(R.id.my_money)
	TextView my_money;
	@Bind(R.id.my_billing)
	TextView my_billing;
	@Bind(R.id.my_phone)
	TextView my_phone;
	@Bind(R.id.parking_address)
	TextView parking_address;
	@Bind(R.id.parking_money_day)
	TextView parking_money_day;
	@Bind(R.id.parking_money_night)
	TextView parking_money_night;
	@Bind(R.id.my_parking)
	TextView my_parking;
	@Bind(R.id.my_times)
	TextView my_times;
	@Bind(R.id.order_submit)
	Button order_submit;
	@Bind(R.id.my_coupon)
	TextView my_coupon;

	@Bind(R.id.act_money)
	TextView act_money;

	@Bind(R.id.iv_my_money)
	ImageView iv_my_money;

	@Bind(R.id.tv_reserve_sign)
	TextView tv_reserve_sign;

	@Bind({ R.id.order_coupon_rl, R.id.order_times_rl, R.id.order_parking_rl,
			R.id.order_billing_rl })
	List<RelativeLayout> lvList;

	private OrderController orderController;
	/**
	 * Both values serve as request codes when starting a picker and as the result codes matched in
	 * onActivityResult.
	 */
	public static final int ORDER_TITLE_LV = 1;
	public static final int ORDER_COUPON_LV = 2;

	/**
	 * Starts empty; getParkCharges replaces it, while getMarketDetail and the park picker append
	 * to it. It is sent to the park picker.
	 */
	private ArrayList<LatlngEntity> parkArray = new ArrayList<LatlngEntity>();
	/**
	 * Same list object as currentEntity.serviceItems, so a picked index reads the same item from
	 * either.
	 */
	private ArrayList<Charge> charges;
	private LatlngEntity currentEntity;
	private CouponsEntity couponsEntity;
	private int position = 0;
	/**
	 * type and count are copied from the chosen service item and only forwarded to the payment
	 * screen.
	 */
	private String type;
	private Double count;
	private AddParkController parkController;
	/**
	 * Server flag for the park list, only passed on to the park picker.
	 */
	private boolean isBegin;
	/** The chosen time's service item, or -1 while no time is chosen. */
	private int index = -1;

	/**
	 * ButterKnife.bind has to come before init, because init writes to the bound views at once.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_reserve);
		initTopBarForLeft(getString(R.string._reserveorder), R.drawable.btn_back);
		parkManagerController = new ParkManagerController();
		parkController = new AddParkController();
		orderController = new OrderController();
		ButterKnife.bind(this);
		init();

	}

	/**
	 * A user who is not logged in leaves at once. With a bound plate, a sellerId extra loads that
	 * single park; without one, the whole list loads. With no plate, plate binding opens instead.
	 */
	private void init() {

		setSignText();
		my_phone.setText(mConfigDao.getUserphone());
		if (checkLogin()) {
			String plate = mConfigDao.getUserplate();
			if (!TextUtils.isEmpty(plate)) {
				my_billing.setText(plate.toUpperCase());
				String shopid = getIntent().getStringExtra("sellerId");
				if (TextUtils.isEmpty(shopid)) {
					getParkCharges();
				} else {
					getMarketDetail(shopid);
				}
			} else { // 没有绑定车牌号 不能单独预定车位
				showShortToast("请先绑定车牌号");
				Intent intent = new Intent(mContext, BillingActivity.class);
				// The binding screen must answer with result code 104, which onActivityResult
				// repeats this same park loading for.
				startActivityForResult(intent, 104);
			}
		 } else {
		 finish();
		 }

	}

	/**
	 * Characters 37 to 51 of the notice (the end index 52 is exclusive) get the orange color and a
	 * 13 dip size; append keeps any text the layout already gave the view.
	 */
	private void setSignText() {
		SpannableString msp = new SpannableString(
				"*请填写真实有效的车牌号码与联系电话,方便预定车场和您的一系列沟通与交流;预约时间将在支付的同时开始计算;谢谢配合。");
		msp.setSpan(new ForegroundColorSpan(Color.parseColor("#ee9d00")), 37,
				52, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		msp.setSpan(new AbsoluteSizeSpan(13, true), 37, 52, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		tv_reserve_sign.append(msp);
	}

	@Override
	@OnClick({ R.id.iv_main_left, R.id.order_parking_rl, R.id.order_times_rl,
			R.id.order_coupon_rl, R.id.order_submit })
	public void onClick(View v) {
		// Built for every click, but only the park and coupon branches use it.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_main_left:
			finish();
			break;

		case R.id.order_parking_rl: // 停车场
			intent.setClass(mContext, PaybyParkingActivity.class);
			intent.putExtra("parkArray", parkArray);
			intent.putExtra("isBegin", isBegin);
			startActivityForResult(intent, ORDER_TITLE_LV);
			break;
		case R.id.order_times_rl:// 停车时间
			// The time picker opens only once a park name is shown, because charges comes from
			// that park.
			if (!TextUtils.isEmpty(my_parking.getText())) {
				// The index is kept, so a cancelled picker leaves the shown time priced.
				show();
			}
			break;
		case R.id.order_coupon_rl:// 停车优惠券
			intent.setClass(mContext, PayWithCouponActivity.class);
			startActivityForResult(intent, ORDER_COUPON_LV);
			break;
		case R.id.order_submit: // 预定
			pay();
			break;
		}
	}

	/**
	 * 获取车场列表
	 * */
	private void getParkCharges() {
		showLoadingDialog(getString(R.string.loading));
		// The loading dialog is hidden on every path: network failure, server error and success.
		// An empty list clears the shown name but keeps the previous currentEntity.
		parkManagerController.getParkCharges(
				getString(R.string.FSGETPARKCHARGES), new SimpleCallback() {
					@Override
					public void onCallback(Object obj) {
						if (obj == null) {
							showShortToast(getString(R.string.common_neterror));
						} else {
							RetEntity<ParkListEntity> resp = (RetEntity<ParkListEntity>) obj;
							if (resp.success) {
								parkArray = resp.result.parkArray;
								isBegin = resp.result.isBegin;
								if (parkArray.size() == 0) {
									my_parking.setText("");
								} else {
									currentEntity = parkArray.get(0);
									setParkInfo(currentEntity);
								}
							} else {
								// Only the first error message from the server is shown.
								showShortToast(resp.exceptions.get(0).message);
							}
						}
						hideLoadingDialog();
					}
				});
	}

	/**
	 * Callers always pass currentEntity, so the name and the other fields come from the same park.
	 * Price codes map 0 to free, 1 to per half hour, 2 to per hour, and any other value to per day
	 * or per night; for example isfree1 "2" with price1 "5" shows "白天:5元/一小时". It ends with
	 * setTimes so charges follows the new park.
	 */
	private void setParkInfo(LatlngEntity entity) {
		order_desc_iv.setErrorImageResId(R.drawable.err_bg);
		order_desc_iv.setDefaultImageResId(R.drawable.err_bg);
		order_desc_iv.setImageUrl(entity.pic1, ImageDownloader.getInstance()
				.getImageLoader());
		my_parking.setText(currentEntity.sellerName);
		parking_address.setText("位置:" + entity.addressInfo);
		// 0免费 1半个小时 2一个小时 3一天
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
	 * 查找车场
	 * @param shopid 商家id
	 */
	private void getMarketDetail(String shopid) {
		String userid = mConfigDao.getUserId();
		showLoadingDialog(getString(R.string.loading));
		// Builds a fresh entity from the auditPark fields of the result, appends it to parkArray
		// instead of replacing the list, and makes it current.
		parkController.getParkInfoCharges(
				getString(R.string.FsGetParkInfoCharges), userid, shopid,
				new SimpleCallback() {
					@Override
					public void onCallback(Object obj) {
						if (obj == null) {
							showShortToast(getString(R.string.common_neterror));
						} else {
							RetEntity<LatlngEntity> entity = (RetEntity<LatlngEntity>) obj;
							if (entity.success) {
								LatlngEntity result = entity.result;
								LatlngEntity parkEntity = new LatlngEntity();
								parkEntity.sellerID = result.auditPark.sellerID;
								parkEntity.sellerName = result.auditPark.sellerName;
								parkEntity.serviceItems = result.auditPark.serviceItems;
								parkEntity.isfree1 = result.auditPark.isfree1;
								parkEntity.isfree2 = result.auditPark.isfree2;
								parkEntity.price1 = result.auditPark.price1;
								parkEntity.price2 = result.auditPark.price2;
								parkEntity.addressInfo = result.auditPark.addressInfo;
								parkEntity.pic1 = result.auditPark.pic1;
								parkArray.add(parkEntity);
								currentEntity = parkEntity;
								setParkInfo(currentEntity);
							} else {
								showShortToast(entity.exceptions.get(0).message);
							}
						}
						hideLoadingDialog();
					}
				});
	}

	private void setTimes(LatlngEntity ll) {
		charges = ll.serviceItems;
	}

	/**
	 * The picker answers with result code 107 and an "index" extra into charges.
	 */
	private void show() {
		Intent intent = new Intent(mContext, AddTimeActivity.class);
		intent.putExtra("charges", charges);
		startActivityForResult(intent, 107);
	}

	/**
	 * The charge sent is my_money's text, the price before any coupon; couponsEntity may be null
	 * when none was picked.
	 */
	private void pay() {
		String cur_parking = my_parking.getText().toString().trim();
		String times = my_times.getText().toString().trim();
		String money = my_money.getText().toString().trim();
		if (TextUtils.isEmpty(cur_parking)) {
			showShortToast("请选择车场");
		} else if (TextUtils.isEmpty(times)) {
			showShortToast("请选择停车时间");
		} else {
			Intent intent = new Intent(this, PayReserveOrderActivity.class);
			intent.putExtra("time", times);
			intent.putExtra("charge", money);
			intent.putExtra("count", count);
			intent.putExtra("type", type);
			intent.putExtra("couponsEntity", couponsEntity);
			intent.putExtra("currentEntity", currentEntity);
			startAnimActivity(intent);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled child changes nothing, so the earlier choices stay as they were.
		if (resultCode != RESULT_CANCELED) {
			// Branches are picked by the result code the child screen sets, not by the request
			// code. A child must return 104, 107, ORDER_TITLE_LV or ORDER_COUPON_LV for anything to
			// happen.
			switch (resultCode) {
			case 104: // 绑定车牌号
				String plate = data.getStringExtra("billing");
				if (!TextUtils.isEmpty(plate)) {
				my_billing.setText(plate.toUpperCase());
				String shopid = getIntent().getStringExtra("sellerId");
				if (TextUtils.isEmpty(shopid)) {
					getParkCharges();
				} else {
					getMarketDetail(shopid);
				}
				} else {
					finish();
				}
				break;
			case 107:// 时间
				if (data != null) {
					// A missing extra reads as -1 and leaves the current choice untouched.
					Integer index = data.getIntExtra("index", -1);
					if (index != -1) {
						this.index=index;
						my_times.setText(charges.get(index).time);
						type = currentEntity.serviceItems.get(index).type;
						count = currentEntity.serviceItems.get(index).count;

						// Example: charge "20" with a 5 coupon shows my_money "20.0" and act_money
						// "15.0"; a 30 coupon shows "0", so the payable amount never goes
						// negative.
						Double charge = Double
								.parseDouble(currentEntity.serviceItems
										.get(index).charge); // 收费金额
						Double coupon = 0.0;
						if (couponsEntity != null) {
							coupon = Double.parseDouble(couponsEntity.amount);// 优惠券金额
						}
						my_money.setText(charge + "");
						iv_my_money.setVisibility(View.VISIBLE);
						if (coupon > charge) {
							act_money.setText("0");
						} else {
							act_money.setText((charge - coupon) + "");
						}
						act_money.setVisibility(View.VISIBLE);
					}
				}
				break;

			case ORDER_TITLE_LV:// 停车场
				if (data != null) {
					// A newly picked park is added only if no entry in parkArray already has its
					// sellerID.
					currentEntity = (LatlngEntity) data
							.getSerializableExtra("parkEntity");
					setParkInfo(currentEntity);

					if (parkArray.size() > 0) {
						boolean isContain = false;
						for (LatlngEntity entity : parkArray) {
							if (entity.sellerID.equals(currentEntity.sellerID)) {
								isContain = true;
								break;
							}
						}

						if (!isContain) {
							parkArray.add(currentEntity);
						}
					} else {
						parkArray.add(currentEntity);
					}
					// The old index pointed into the previous park's items, so the time and both
					// amounts are cleared; the coupon stays chosen.
					index = -1;
					my_times.setText("");
					my_money.setText("");
					act_money.setText("");
					my_parking.setText(currentEntity.sellerName);
					iv_my_money.setVisibility(View.GONE);
					act_money.setVisibility(View.GONE);
				}
				break;

			case ORDER_COUPON_LV:// 优惠券
				// The label shows the coupon amount whether or not a time has been chosen yet.
				couponsEntity = (CouponsEntity) data
						.getSerializableExtra("couponsEntity");
				my_coupon.setText("停车代金卷" + couponsEntity.amount + "元");
				my_coupon.setBackgroundResource(R.drawable.order_coupon);
				// Recomputes the payable amount from the chosen time, but only when a park is known
				// and a time is chosen.
				if (parkArray.size() > 0 && index != -1) {
					Double charge = Double
							.parseDouble(currentEntity.serviceItems
									.get(this.index).charge);
					Double coupon = Double.parseDouble(couponsEntity.amount);
					if (coupon > charge) {
						act_money.setText("0");
					} else {
						// Example: charge "12" with coupon "2" shows "10.0".
						act_money.setText(charge - coupon + "");
					}
					act_money.setVisibility(View.VISIBLE);
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Drops these two controllers before the base class teardown.
		parkManagerController = null;
		orderController = null;
		super.onDestroy();
	}
}
