/*
 * Shows the personal screen: a menu list, the user's phone, nickname and avatar, and either a
 * login or a logout button, depending on whether the stored user id is the one that marks a guest.
 * Views are bound in onCreate, and every onStart rebuilds the list adapter and re-reads the
 * profile from mConfigDao, so changes made on other screens appear on return. Taps go through
 * onClick and onItemClick to other activities. Logout empties the bitmap cache folder, wipes
 * stored settings except the advert ones, and opens the login screen.
 */
package com.solreren.didupark.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.solreren.didupark.R;
import com.solreren.didupark.constant.Constant;
import com.solreren.didupark.controller.MySelfController;
import com.solreren.didupark.controller.PictureController;
import com.solreren.didupark.core.cache.ImageDownloader;
import com.solreren.didupark.ui.activity.base.BaseActivity;
import com.solreren.didupark.ui.activity.login.LoginWithPwdActivity;
import com.solreren.didupark.ui.activity.login.MyinfosActivity;
import com.solreren.didupark.ui.activity.mine.parkmessage.ParkMessagesActivity;
import com.solreren.didupark.ui.activity.mine.wallet.BalanceinquiryActivity;
import com.solreren.didupark.ui.activity.mysetting.AboutActivity;
import com.solreren.didupark.ui.activity.mysetting.MySettingActivity;
import com.solreren.didupark.ui.adapter.MySelfAdapter;
import com.solreren.didupark.ui.gui.CircleImageView;
import com.solreren.didupark.util.AttPathUtils;
import com.solreren.didupark.util.BitmapUtils;
import com.solreren.didupark.util.CLog;
import com.solreren.didupark.util.DataCleanManager;

import java.io.File;

public class MyselfActivity extends BaseActivity{
	@Bind(R.id.myself_name)TextView myself_name;
	@Bind(R.id.myself_setting_exitload)Button myself_setting_exitload;
	@Bind(R.id.myself_login)TextView myself_login;
	@Bind(R.id.myselfinfo_rl)RelativeLayout myselfinfo_rl;
	@Bind(R.id.myself_lv)ListView myself_lv;
	@Bind(R.id.myself_icon_round)CircleImageView myself_icon_round;
	@Bind(R.id.login_btnLogin)Button login_btnLogin;
	private String TAG = "MyselfActivity";
	//我的控制类
	MySelfController mySelfController;
	//图片控制类
	PictureController pictureController;

	/**
	 * Reused by list entries 4 and 5 to carry the URL and title extras to AboutActivity.
	 */
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myself);
		initTopBarForBoth(getString(R.string.app_name),
				R.drawable.btn_back, null, R.drawable.btn_more);
		ButterKnife.bind(this);
		mySelfController = new MySelfController();
		pictureController = new PictureController();
	}

	@Override
	public void onStart() {
		// The buttons and profile are refreshed here rather than in onCreate, so they update each
		// time the user comes back from the login or profile screens.
		super.onStart();
		init();
		getMessage();
	}
	/**
	 * The login and logout button visibility is chosen on every start.
	 */
	private void init(){
		// The adapter pairs the string array with Constant.MYSELFIMGS by index, so the row order
		// must match the cases in onItemClick.
		MySelfAdapter adapter = new MySelfAdapter(getResources().
				getStringArray(R.array.myselfItems),Constant.MYSELFIMGS);
		myself_lv.setAdapter(adapter);
		// This id marks a guest session. Guests see the login button, and logged-in users see the
		// logout button.
		if("9999999999".equals(mConfigDao.getUserId())){
			myself_setting_exitload.setVisibility(View.GONE);
			login_btnLogin.setVisibility(View.VISIBLE);		
		}else{
			myself_setting_exitload.setVisibility(View.VISIBLE);
			login_btnLogin.setVisibility(View.GONE);
		}
	}
	private void getMessage(){
		String userId = mConfigDao.getUserId();
		System.out.println("userId:" +userId);
		// For a guest, the login prompt text and the bundled default avatar are shown, and the
		// name field is left unchanged.
		if(userId.equals("9999999999")){
			myself_login.setText("请登录");
			//icon
			myself_icon_round.setImageResource(R.drawable.default_avatar_big);
		}else{
			String userPhone = mConfigDao.getUserphone();
			if(!TextUtils.isEmpty(userPhone)){
				myself_login.setText(userPhone);
			}else{
				myself_login.setText("未设置");
			}
			// A stored nickname equal to the placeholder "未设置" is shown as the generic label "名字"
			// instead.
			if(mConfigDao.getUserNickName().equals("未设置")){
				myself_name.setText("名字");
			}else{
				myself_name.setText(mConfigDao.getUserNickName());
			}
			String loc_path = mConfigDao.getLocalUrl();
			String net_path = mConfigDao.getNetPictureUrl();
			//icon
			if(!TextUtils.isEmpty(loc_path)){
				//本地有图片
				Bitmap bitmap = BitmapUtils.readBitmapFromFile(loc_path);
				myself_icon_round.setImageBitmap(bitmap);
			}else{
				if(!TextUtils.isEmpty(net_path)){
					Bitmap bitmap = pictureController.getLocCache(net_path);
					if(bitmap!=null){
						// When the cache holds the bitmap, it is set right after the URL. Any
						// exception here falls back to the default avatar.
						try {
							myself_icon_round.setImageUrl(net_path,ImageDownloader.getInstance().getImageLoader());
							myself_icon_round.setImageBitmap(bitmap);
						} catch (Exception e) {
							e.printStackTrace();
							myself_icon_round.setImageResource(R.drawable.default_avatar_big);
						}
					}else{
						// On a cache miss, the default avatar shows until the image loader
						// delivers the picture for net_path.
						myself_icon_round.setDefaultImageResId(R.drawable.default_avatar_big);
						myself_icon_round.setImageUrl(net_path,ImageDownloader.getInstance().getImageLoader());
					}
				}else{
					myself_icon_round.setDefaultImageResId(R.drawable.default_avatar_big);
					myself_icon_round.setErrorImageResId(R.drawable.default_avatar_big);
					myself_icon_round.setImageUrl(net_path,ImageDownloader.getInstance().getImageLoader());
				}	
			}	
		}
	}
	/**
	 * Positions follow the rows of the myselfItems adapter. Positions 0 (park messages) and 1
	 * (balance) open only when checkLogin returns true. Positions 2 and 3 open without a check,
	 * and 4 and 5 open AboutActivity with the help or about URL. Any other position does nothing.
	 */
	@OnItemClick(R.id.myself_lv)
	public void onItemClick(int position) {
		switch (position) {
		case 0:
			if(checkLogin()){
				startAnimActivity(ParkMessagesActivity.class);
			}
			break;
		case 1:
			if(checkLogin()){
				startAnimActivity(BalanceinquiryActivity.class);
			}			
			break;
		case 2:
			startAnimActivity(FeedbackActivity.class);
			break;
		case 3:
			startAnimActivity(SharedActivity.class);
			break;	
		case 4:
			intent = new Intent(this,AboutActivity.class);
			intent.putExtra("URL",getString(R.string.GETHELPINFO));
			intent.putExtra("title","帮助指南");
			startAnimActivity(intent);
			break;	
		case 5:
			intent = new Intent(this,AboutActivity.class);
			intent.putExtra("URL",getString(R.string.ABOUTUE));
			startAnimActivity(intent);
			break;	
		}
	}
	@Override
	@OnClick({R.id.iv_main_left,R.id.iv_main_right,R.id.myselfinfo_rl,R.id.myself_setting_exitload,R.id.login_btnLogin})
	public void onClick(View view){
		switch (view.getId())
		{
		case R.id.myselfinfo_rl:
			onlogin();
			break;
		case R.id.myself_setting_exitload:
			reqLogout();
			break;	
		case R.id.login_btnLogin:
			checkLogin();
			break;	
		case R.id.iv_main_left:
			finish();
			break;	
		case R.id.iv_main_right:
			startAnimActivity(MySettingActivity.class);
			break;	
		default:
			break;
		}
	}
	/**
	 * Tapping the profile row opens the login screen for a guest, or the profile screen for a
	 * logged-in user.
	 */
	private void onlogin(){
		String userId = mConfigDao.getUserId();
		CLog.d(TAG, userId);
		if(userId.equals("9999999999")){//没有登陆
			startAnimActivity(LoginWithPwdActivity.class);
		}else{
			startAnimActivity(MyinfosActivity.class);
		}
	}
	/**
	 * 退出登录
	 * */
	private void reqLogout(){
		clearCache();
		// The advert flag and path are read before removeAll so they can be written back after it.
		// Every other stored value is lost.
		boolean isShowAdvert = mConfigDao.getIsShowAdvert();
		String advertisePath = mConfigDao.getAdvertisePath();		
		mConfigDao.removeAll();
		// After the wipe, the first-start and first-mask flags are written as false explicitly.
		mConfigDao.setFirstStart(false);
		mConfigDao.setFirstMask(false);
		mConfigDao.setIsShowAdvert(isShowAdvert);
		mConfigDao.setAdvertisePath(advertisePath);
		myself_setting_exitload.setVisibility(View.GONE);
		login_btnLogin.setVisibility(View.VISIBLE);
		taskManager.removeActivity("MyselfActivity");
		startAnimActivity(LoginWithPwdActivity.class);
		finish();
	}
	private void clearCache(){
		// getCacheFileSize returns "0.0b" for a folder totalling zero bytes, so deletion is
		// skipped in that case.
		if(getCacheFileSize().equals("0.0b")){
			showShortToast("清除成功");
		}else{
			boolean state = DataCleanManager.delAllFile(AttPathUtils.getInternalDir().getAbsoluteFile().getAbsolutePath()+File.separator+"bitmap");
			if(state){
				showShortToast("清除成功");
			}else{
				showShortToast("清除成功");
			} 
		}
	}
	/**
	 * Sizes the bitmap folder under the internal dir and formats it with one decimal, rounded
	 * down. For example, 2,000,000 bytes is 1.907 MB, which times 10 floors to 19, giving "1.9M".
	 * 1,536 bytes gives "1.5Kb". The thresholds are strict, so exactly 1,024 bytes stays
	 * "1024.0b".
	 */
	private String getCacheFileSize(){
		String cachePath = AttPathUtils.getInternalDir().getAbsoluteFile().getAbsolutePath();
		String picCachePath = cachePath+File.separator+"bitmap";
		File f = new File(picCachePath);
		long fileSize = DataCleanManager.getFolderSize(f);
		String cacheSize = "";
		if (fileSize > 1024*1024) // 单位1024byte=1Kb;1024Kb=1M
		{
			float result = (float) fileSize / 1024 / 1024;			
			cacheSize = String.valueOf(Math.floor(result*10.0)/10)+"M";
		} 
		else if (fileSize > 1024)
		{
			float result = (float) fileSize / 1024;
			cacheSize = String.valueOf(Math.floor(result*10.0)/10)+"Kb";
		}
		else
		{
			float result = fileSize;
			cacheSize = String.valueOf(Math.floor(result*10.0)/10)+"b";
		}
		return cacheSize;
	}
	@Override
	public void onDestroy() {
		mySelfController = null;
		pictureController = null;
		intent = null;
		super.onDestroy();
	}
}
