/*
 * Runs the settings screen. It shows the app version and the size of the bitmap cache folder,
 * mirrors a stored push-notification flag with two switch images, and handles taps on its rows.
 * Each start reads the flag from mConfigDao and redraws the switch behind a loading dialog. The
 * push row flips and saves the flag. The cache row deletes the bitmap folder's contents and shows
 * the new size. The update row asks UpgradeController for version information and passes any
 * available update to UpgradeHelper. The map row opens OfflineMapActivity.
 */
package com.solreren.didupark.ui.activity.mysetting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solreren.didupark.R;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.controller.UpgradeController;
import com.solreren.didupark.controller.UserController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.SettingEntity;
import com.solreren.didupark.entity.UpgradeEntity;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.helper.UpgradeHelper;
import com.solreren.didupark.util.AppUtil;
import com.solreren.didupark.util.AttPathUtils;
import com.solreren.didupark.util.CLog;
import com.solreren.didupark.util.DataCleanManager;

import java.io.File;

/**
 * 设置
 */
public class MySettingActivity extends BaseActivity {

	public static final String TAG = "MySettingActivity";
	/** 消息通知 */
	@Bind(R.id.iv_switch_open_notifiactoin)
	ImageView iv_switch_open_notifiactoin;

	@Bind(R.id.iv_switch_close_notification)
	ImageView iv_switch_close_notification;

	@Bind(R.id.myself_setting_infopush)
	RelativeLayout myself_setting_infopush;
	/** 版本 更新 */
	@Bind(R.id.myself_setting_update)
	RelativeLayout myself_setting_update;

	@Bind(R.id.myself_cache_size)
	TextView myself_cache_size;
	@Bind(R.id.myself_setting_utv)
	TextView myself_setting_utv;
	@Bind(R.id.myself_baidumap_update)
	RelativeLayout myself_baidumap_update;
	@Bind(R.id.myself_setting_info_manage)
	RelativeLayout myself_setting_info_manage;
	private UpgradeHelper mUpgradeHelper;
	/**
	 * In-memory copy of the push setting. getSettingByLocal loads it from mConfigDao, and the push
	 * row flips it and writes it back.
	 */
	private boolean isNotification;
	private UserController userController;
	private UpgradeController mUpgradeController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_setting);
		initTopBarForLeft(getString(R.string.my_setting),R.drawable.btn_back);
		// The bound fields are needed by the two setText calls below, so binding must happen after
		// setContentView and before them.
		ButterKnife.bind(this);
		userController = new UserController();
		mUpgradeController = new UpgradeController();
		mUpgradeHelper = new UpgradeHelper(this);
		myself_setting_utv.setText("v "+AppUtil.getVersionName());
		myself_cache_size.setText(getCacheFileSize());
	}

	@Override
	protected void onStart() {
		super.onStart();
		// The dialog opened here is closed by getSettingByLocal, which runs synchronously from
		// getSetting.
		showLoadingDialog(getString(R.string.loading));
		getSetting();
	}

	@OnClick({R.id.iv_main_left, R.id.myself_baidumap_update, R.id.myself_setting_update, R.id.myself_setting_infopush, R.id.myself_setting_info_manage })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_main_left:
			finish();
			break;
		case R.id.myself_baidumap_update:
			startAnimActivity(OfflineMapActivity.class);
			break;
		case R.id.myself_setting_update:
			showLoadingDialog(getString(R.string.loading));
			reqUpgrade();
			break;
		case R.id.myself_setting_infopush:
			isNotification = !isNotification;
			// The flag is saved before infopush redraws, so the stored value and the visible
			// switch stay in agreement.
			mConfigDao.setPushSetting(isNotification);
			infopush();
			break;
		case R.id.myself_setting_info_manage:
			showShortToast("清除缓存");
			clearCache();
			break;

		default:
			break;
		}

	}

	private void init() {
		infopush();
	}

	private void infopush() {
		// Exactly one of the two images is visible at a time. INVISIBLE keeps the hidden image's
		// layout space, so the switch does not shift when toggled.
		if (isNotification) {
			iv_switch_open_notifiactoin.setVisibility(View.VISIBLE);
			iv_switch_close_notification.setVisibility(View.INVISIBLE);
		} else {
			iv_switch_open_notifiactoin.setVisibility(View.INVISIBLE);
			iv_switch_close_notification.setVisibility(View.VISIBLE);
		}
	}

	/** 清除缓存 */
	private void clearCache() {

		// An empty or missing folder gives size 0, which getCacheFileSize formats as floor(0)/10 =
		// 0.0 plus "b", matching this string. Any non-zero size, for example 500 bytes giving
		// "500.0b", goes on to the delete.
		if (getCacheFileSize().equals("0.0b")) {
			showShortToast("清除成功");
			return;
		}
		String imagePath = AttPathUtils.getInternalDir().getAbsoluteFile().getAbsolutePath();
		// Deletes under the same bitmap path that getCacheFileSize measures, so the size label set
		// afterwards shows what remains.
		boolean flag = DataCleanManager.delAllFile(imagePath + File.separator + "bitmap");
		if (flag) {
			showShortToast("清除成功");
		} else {
			showShortToast("清除成功");
		}
		myself_cache_size.setText(getCacheFileSize());
	}

	private String getCacheFileSize() {

		String imagePath = AttPathUtils.getInternalDir().getAbsoluteFile().getAbsolutePath();
		String bitmapPath = imagePath + File.separator + "bitmap";
		File file = new File(bitmapPath);
		String filesize = null;
		long size = DataCleanManager.getFolderSize(file);
		// The thresholds are strict and the result is rounded down to one decimal. For example,
		// 2000 bytes gives 1.953, floor(19.53)/10 = 1.9, so "1.9Kb", and exactly 1048576 bytes
		// falls through to "1024.0Kb".
		if (size > 1024 * 1024) {
			float f = (float) size / 1024 / 1024;
			filesize = String.valueOf((Math.floor(f * 10.0) / 10)) + "M";
		} else if (size > 1024) {
			float f = (float) size / 1024;
			filesize = String.valueOf((Math.floor(f * 10.0) / 10)) + "Kb";
		} else {
			// Here size*10 is long arithmetic, so the result is the whole byte count with ".0"
			// appended.
			filesize = String.valueOf((Math.floor(size * 10) / 10)) + "b";
		}
		return filesize;
	}

	private void getSetting() {
		getSettingByLocal();
	}

	private void getSettingByNet() {
		String userID = mConfigDao.getUserId();
		userController.getSetting(getString(R.string.GETSETTING), userID, new SimpleCallback() {
			@Override
			public void onCallback(Object result) {
				// In every case, null, failure or success, the code falls through to
				// getSettingByLocal, which sets the switch from the stored value and closes the
				// dialog.
				if (result == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					RetEntity<SettingEntity> mPushBean = (RetEntity<SettingEntity>) result;
					if (mPushBean.success) {
						mConfigDao.setSetting(mPushBean.result.userSetting);
					}
				}
				getSettingByLocal();
			}

		});
	}

	/**
	 * 获取推送
	 */
	private void getSettingByLocal() {
		isNotification = mConfigDao.getPushSetting();
		init();
		hideLoadingDialog();
	}

	// 更新设置
	private void updateSetting(String name, boolean value) {
		showLoadingDialog(getString(R.string.loading));
		String userID = mConfigDao.getUserId();
		if ("9999999999".equals(userID)) {
			userID = AppUtil.getIMEI();
		}
		userController.updateSetting(getString(R.string.UPDATESETTING), userID, name, value, new SimpleCallback() {
			@Override
			public void onCallback(Object result) {
				if (result == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					RetEntity<SettingEntity> mSettingBean = (RetEntity<SettingEntity>) result;
					if (mSettingBean.success) {
						String state = mSettingBean.result.isSuccess;
						if ("0".equals(state)) {
							showShortToast("更新成功");
						} else {
							showShortToast("更新成功");
						}
					} else {
						// This relies on a failed response carrying at least one exception entry.
						showShortToast(mSettingBean.exceptions.get(0).message);
					}
				}
				hideLoadingDialog();
			}
		});
	}

	/**
	 * 检查版本更新
	 */
	private void reqUpgrade() {
		mUpgradeController.reqUpgrade(getString(R.string.UPGRADE), new SimpleCallback(){

			@Override
			public void onCallback(Object result) {
				// Closes the dialog the update row opened, whatever the result.
				hideLoadingDialog();
				if (result == null) {
					showShortToast(getString(R.string.common_neterror));
				} else {
					RetEntity<UpgradeEntity> upgradeBean = (RetEntity<UpgradeEntity>) result;
					if (upgradeBean.success) {
						CLog.d(TAG, "upgradeBean:" + upgradeBean.result.update);
						// needupdate is checked first, so when both flags are set confNorUpdate
						// receives true. update alone passes false. Both branches store
						// downloadUrl before showing the update.
						if (upgradeBean.result.needupdate) {
							mConfigDao.setNewVersionUrl(upgradeBean.result.downloadUrl);
							mUpgradeHelper.confNorUpdate(upgradeBean.result.descrip, true, taskManager);
						} else if (upgradeBean.result.update) {
							mConfigDao.setNewVersionUrl(upgradeBean.result.downloadUrl);
							mUpgradeHelper.confNorUpdate(upgradeBean.result.descrip, false, taskManager);
						} else {
							showShortToast("已经是最新版本");
						}
					} else {
						showShortToast(getResources().getString(R.string.common_neterror));
					}
				}
			}
			
		});
	}

}
