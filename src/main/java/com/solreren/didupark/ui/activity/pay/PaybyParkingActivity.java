/*
 * Lets the user pick a parking lot, either from a list the caller hands in through the "parkArray"
 * extra or by searching lots by name, typed or spoken. Each text change clears the list and
 * requests page one from SearchController, and pulling up to load more requests the next page for
 * the same keyword. Tapping a row fetches that lot's details from AddParkController, copies chosen
 * fields into a new LatlngEntity, returns it as the "parkEntity" extra with result code SUCCESS,
 * and closes. The fields page, isFinish, keyword and latlngEntities are shared by the text
 * watcher, the paging callbacks and the list adapter.
 */
package com.solreren.didupark.ui.activity.pay;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.baidu.voicerecognition.android.ui.BaiduASRDigitalDialog;
import com.baidu.voicerecognition.android.ui.DialogRecognitionListener;
import com.solreren.didupark.R;
import com.solreren.didupark.callback.OnRefresh;
import com.solreren.didupark.callback.SimpleCallback;
import com.solreren.didupark.constant.Constant;
import com.solreren.didupark.controller.AddParkController;
import com.solreren.didupark.controller.SearchController;
import com.solreren.didupark.entity.RetEntity;
import com.solreren.didupark.entity.park.LatlngEntity;
import com.solreren.didupark.ui.activity.base.loc.BaseLocActivity;
import com.solreren.didupark.ui.adapter.PayByParkingListAdapter;
import com.solreren.didupark.ui.gui.PullToRefreshLayout;
import com.solreren.didupark.ui.gui.PullableListView;
import com.solreren.didupark.ui.gui.SearchDeletableEditText;
import com.solreren.didupark.util.CLog;

import java.util.ArrayList;

/**
 * @className PaybyParkingActivity
 * @descrip 通过停车名称搜索选择停车场
 */
public class PaybyParkingActivity extends BaseLocActivity implements
        OnRefresh {
    protected final String TAG = "PaybyParkingActivity";
    private DialogRecognitionListener mRecognitionListener;
    /**
     * Holds the one open recognition dialog, so it can be dismissed when a new one opens or when
     * the activity is destroyed.
     */
    private BaiduASRDigitalDialog mDialog = null;
    @Bind(R.id.item_lv)
    PullableListView item_lv;
    @Bind(R.id.refresh_view)
    PullToRefreshLayout refresh_view;
    @Bind(R.id.search_text)
    SearchDeletableEditText search_text;
    @Bind(R.id.current_lication)
    TextView current_lication;
    @Bind(R.id.search_park)
    ImageView search_park;
    @Bind(R.id.btn_back)
    ImageView btn_back;
    private SearchController searchController;
    private AddParkController parkController;

    /**
     * One-based page number of the search results last requested; clear resets it to 1, onLoadMore
     * raises it before each request and lowers it again when that request fails.
     */
    private int page = 1;
    /**
     * Status codes handed to the callback of getPartnerParkForName: SUCCESS when rows were added,
     * FINISH when a page was empty or a reply was stale, and FINAL when the server reported
     * failure. SUCCESS is also this activity's result code.
     */
    static final private int FINISH = 0;
    static final private int SUCCESS = 1;
    static final private int FINAL = -1;
    /**
     * Set once a page comes back empty; after that onLoadMore sends no requests until clear resets
     * it.
     */
    private boolean isFinish = false; // 停止获取列表
    /**
     * Latest search text, set on every edit; a reply whose keyword differs from this one is not
     * added to the list.
     */
    private String keyword;
    private LatlngEntity parkEntity;

    private PayByParkingListAdapter adapter;
    /**
     * init replaces this list with the caller's list; search results are appended to it or cleared
     * from it in place, each time followed by notifyDataSetChanged.
     */
    private ArrayList<LatlngEntity> latlngEntities = new ArrayList<LatlngEntity>();
    private DialogInterface.OnDismissListener dismissListener;

    private int totalPoiNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payby_parking);
        // Must run after setContentView so that the bound views exist before refresh_view and the
        // others are used.
        ButterKnife.bind(this);
        searchController = new SearchController();
        parkController = new AddParkController();
        refresh_view.setOnRefreshListener(this);

        init();
    }

    protected void init() {

        search_text.addTextChangedListener(new MyTextWatcher());
        recognitionListener();
        current_lication.setText(mConfigDao.getAddress());
        // The caller's list supplies the first rows, and later search pages are appended to it.
        latlngEntities = (ArrayList<LatlngEntity>) getIntent().getSerializableExtra(
                "parkArray");
        adapter = new PayByParkingListAdapter(latlngEntities);
        item_lv.setAdapter(adapter);

        show();

    }

    /**
     * Shows the pull-to-refresh container only while there is at least one row; for example, an
     * empty "parkArray" leaves it hidden.
     */
    private void show() {
        search_text.setEnabled(true);
        search_park.setEnabled(true);
        if (latlngEntities.size() > 0) {
            refresh_view.setVisibility(View.VISIBLE);
        } else {
            refresh_view.setVisibility(View.GONE);
        }
    }

    @OnItemClick(R.id.item_lv)
    public void onItem(int position) {
        // The position indexes latlngEntities directly, so the adapter's rows must keep the same
        // order as this list.
        LatlngEntity latlngEntity = latlngEntities.get(position);
        getMarketDetail(latlngEntity.sellerID);
    }

    // 声音搜索
    public void mRecognition(View v) {
        search_park.setImageResource(R.drawable.bg_mac_pre);
        soundRecognition();
    }

    /**
     * 语音
     */

    private void soundRecognition() {
        // Clearing the text fires the text watcher with empty text, which empties the list before
        // the new speech result arrives.
        search_text.setText(null);
        if (null != mDialog) {
            mDialog.dismiss();
        }
        Bundle params = new Bundle();
        params.putString("open_api_key", Constant.API_KEY);
        params.putString("open_secret_key",
                Constant.SECRET_KEY);
        params.putInt("BaiduASRDigitalDialog_theme",
                16777217);
        // The listeners attached here are created by recognitionListener, which init calls before
        // any dialog can be opened.
        mDialog = new BaiduASRDigitalDialog(this, params);
        mDialog.setDialogRecognitionListener(mRecognitionListener);
        mDialog.setOnDismissListener(dismissListener);
        mDialog.getParams().putString(
                "language",
                "VoiceRecognitionConfig.LANGUAGE_CHINESE");
        mDialog.getParams().putBoolean(
                "punctuation_enable",
                false);
        mDialog.show();
    }

    /**
     * With page back at 1 and isFinish false, the next request starts a new result set.
     */
    private void clear() {
        latlngEntities.clear();
        page = 1;
        isFinish = false;
        adapter.notifyDataSetChanged();
    }

    private void recognitionListener() {
        // The first recognition result becomes the search text, and through the text watcher that
        // starts a new search.
        mRecognitionListener = new DialogRecognitionListener() {
            @Override
            public void onResults(Bundle mResults) {
                search_park.setImageResource(R.drawable.bg_mac_nor);
                ArrayList<String> rs = mResults != null ? mResults
                        .getStringArrayList("results_recognition") : null;
                if (rs != null && rs.size() > 0) {
                    search_text.setText(rs.get(0));
                }
            }
        };
        // Restores the microphone icon when the dialog closes without a result as well.
        dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                search_park.setImageResource(R.drawable.bg_mac_nor);
            }
        };
    }


    /**
     * 通过停车场名称搜索停车场
     *
     * @param keyword   关键字
     * @param page      页码
     * @param mCallback 回调
     */
    private void getPartnerParkForName(final String keyword,
                                      final int page,
                                      final SimpleCallback mCallback) {
        // Sends the keyword, page, user id and city code to SearchController and answers mCallback
        // once per reply. A null reply (network error) gives null, a stale reply or an empty page
        // gives FINISH, rows added give SUCCESS, and a server failure gives FINAL.
        searchController.getPartnerPark(getString(R.string.FSGETPANTERPARKFORNAME),
                mConfigDao.getUserId(), mConfigDao.getCityCode(), keyword, page,
                new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        if (data == null) {
                            showShortToast(getString(R.string.common_neterror));
                            mCallback.onCallback(null);
                        } else if (!keyword.equals(PaybyParkingActivity.this.keyword)) {
                            // The text has changed since: this reply is not added to the list.
                            mCallback.onCallback(FINISH);
                        } else {
                            RetEntity<LatlngEntity> entity = (RetEntity<LatlngEntity>) data;

                            if (entity.success) {

                                // A non-empty page is appended to the end of the list, so earlier
                                // pages stay in place.
                                if (entity.result.parkArray.size() > 0) {

                                    refresh_view.setVisibility(View.VISIBLE);
                                    latlngEntities.addAll(entity.result.parkArray);

                                    CLog.d(TAG, "arrayList:" + latlngEntities.size());

                                    adapter.notifyDataSetChanged();
                                    mCallback.onCallback(SUCCESS);
                                    // Scrolls to the last row of the previous pages: for page 3
                                    // the index is 2 × Constant.PARKINFONUMBER − 1.
                                    item_lv.setSelection((page - 1) * Constant.PARKINFONUMBER - 1);

                                } else {
                                    // An empty page means there are no more results, so later
                                    // pulls stop asking.
                                    isFinish = true;
                                    mCallback.onCallback(FINISH);
                                    showShortToast("无搜索结果");
                                }
                            } else {
                                // Shows the first message from the server's exception list and
                                // reports FINAL, which makes onLoadMore roll the page back.
                                showShortToast(entity.exceptions
                                        .get(0).message);
                                mCallback.onCallback(FINAL);
                            }
                        }
                        // Runs after every branch, stale replies included.
                        hideLoadingDialog();
                    }
                });
    }


    @Override
    public void onRefresh(PullToRefreshLayout pullView) {

    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullView) {
        if (isFinish) {
            pullView.loadmoreFinish(2);
        } else {
            // Raised before the request, so after page 1 the request asks for page 2.
            page += 1;
            getPartnerParkForName(keyword, page, new SimpleCallback() {
                @Override
                public void onCallback(Object data) {
                    // A failed page is asked for again on the next pull.
                    if (data == null) {
                        page -= 1;
                        pullView.loadmoreFinish(1);
                    } else {
                        int state = (Integer) data;
                        if (state == SUCCESS) {
                            pullView.loadmoreFinish(0);
                        } else if (state == FINAL) {
                            // A server failure rolls back the page in the same way as a network
                            // failure.
                            page -= 1;
                            pullView.loadmoreFinish(1);
                        } else if (state == FINISH) {
                            // FINISH leaves page raised; by then isFinish blocks further requests,
                            // unless the FINISH came from a stale reply.
                            pullView.loadmoreFinish(2);
                        }
                    }
                }
            });
        }
    }

    @OnClick({R.id.btn_back})
    public void goback(View v) {
        // Only btn_back is bound to this handler; other ids do nothing.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * @param sellerId 获取选择的停车场信息
     */
    private void getMarketDetail(String sellerId) {
        // Shows the loading dialog, then requests the chosen lot's details and charges. On success
        // it copies nine fields of auditPark into a fresh LatlngEntity, and on failure it shows a
        // toast and stays on this screen.
        String userID = mConfigDao.getUserId();
        showLoadingDialog(getString(R.string.loading));
        parkController.getParkInfoCharges(
                getString(R.string.FsGetParkInfoCharges), userID, sellerId,
                new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {
                        if (data == null) {
                            showShortToast(getString(R.string.common_neterror));
                        } else {
                            RetEntity<LatlngEntity> info = (RetEntity<LatlngEntity>) data;
                            if (info.success) {
                                parkEntity = info.result;
                                Intent intent = new Intent();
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
                                intent.putExtra("parkEntity", latlng);
                                // The result must be set before finish so that the caller receives
                                // the "parkEntity" extra.
                                setResult(SUCCESS, intent);
                                hideLoadingDialog();
                                finish();
                            } else {
                                showShortToast(info.exceptions
                                        .get(0).message);
                            }
                        }
                        hideLoadingDialog();
                    }
                });
    }

    private void onResultError() {
        hideLoadingDialog();
        setResult(FINAL);
        finish();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Only afterTextChanged acts, so a search starts once per completed edit.
     */
    class MyTextWatcher implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text clears the list and sends no request. Any other text clears the list
            // first, so results for the old keyword are not mixed into results for the new one,
            // and then requests page 1.
            keyword = s.toString();
            if (keyword == null || keyword.equals("")) {
                clear();
            }
            if (!TextUtils.isEmpty(keyword)) {
                clear();
                // The status is ignored here because getPartnerParkForName updates the list,
                // isFinish and the toasts itself.
                getPartnerParkForName(keyword, page, new SimpleCallback() {
                    @Override
                    public void onCallback(Object data) {

                    }
                });
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Closes the dialog and drops its reference when the activity is destroyed.
        if (null != mDialog) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }
}
