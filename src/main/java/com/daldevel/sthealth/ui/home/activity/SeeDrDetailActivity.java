/*
 * Shows one consultation record, fetched by id, and lets the user carry its data into a new
 * inquiry. initView reads the id from the launching intent and sets up the female-only rows.
 * initData starts the request, whose result lands in mData and is rendered by parseData. parseData
 * also fills the lists and strings that commit later copies into static AppConfig fields before
 * opening InquiryActivity, so confirming before the response arrives passes empty lists and a null
 * process. addView turns each string list into read-only rows.
 */
package com.daldevel.sthealth.ui.home.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daldevel.sthealth.R;
import com.daldevel.sthealth.app.BaseActivity;
import com.daldevel.sthealth.app.baseapp.AppConfig;
import com.daldevel.sthealth.app.baserx.HttpResultFunc;
import com.daldevel.sthealth.app.baserx.RxSchedulers;
import com.daldevel.sthealth.app.baserx.RxSubscriber;
import com.daldevel.sthealth.util.ToastUtils;
import com.daldevel.sthealth.commonwidget.NormalTitleBar;
import com.daldevel.sthealth.commonwidget.ConfirmDialog;
import com.daldevel.sthealth.model.net.bean.DetailBean;
import com.daldevel.sthealth.model.net.bean.IllnessPartsBean;
import com.daldevel.sthealth.model.net.bean.ImagesBean;
import com.daldevel.sthealth.model.net.bean.SeeDrBean;
import com.daldevel.sthealth.model.net.bean.SeeDrDetailBean;
import com.daldevel.sthealth.model.net.bean.WesternDiseaseBean;
import com.daldevel.sthealth.network.RetrofitManager;
import com.daldevel.sthealth.ui.adapter.ShowNativeImgAdapter;
import com.daldevel.sthealth.ui.health.activity.LifeDataActivity;
import com.daldevel.sthealth.ui.zone.activity.MyVipActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * 问道详情
 */

public class SeeDrDetailActivity extends BaseActivity{

	@BindView(R.id.ntb)
	NormalTitleBar ntb;
	@BindView(R.id.recyclerview)
	RecyclerView mRecyclerView;
	@BindView(R.id.healthdata)
	LinearLayout healthdata;
	@BindView(R.id.uncomfortablepart)
	LinearLayout uncomfortablepart;
	@BindView(R.id.symptoms)
	LinearLayout symptoms;
	@BindView(R.id.ll_diseasedesc)
	LinearLayout llDiseasedesc;
	@BindView(R.id.ll_programdesc)
	LinearLayout llProgramdesc;
	@BindView(R.id.tv_desc)
	TextView tvDesc;
	@BindView(R.id.tv_img)
	TextView tvImg;
	@BindView(R.id.btn_confirm)
	Button btnConfirm;
	@BindView(R.id.tv_pregnancy)
	TextView tvPregnancy;
	@BindView(R.id.ll_pregnancy)
	LinearLayout llPregnancy;
	@BindView(R.id.tv_lactation)
	TextView tvLactation;
	@BindView(R.id.ll_lactation)
	LinearLayout llLactation;
	@BindView(R.id.tv_process)
	TextView tvProcess;
	@BindView(R.id.tv_time)
	TextView tvTime;
	@BindView(R.id.view)
	View view;
	@BindView(R.id.view2)
	View view2;
	@BindView(R.id.ll_drugstore)
	LinearLayout llDrugstore;
	@BindView(R.id.tv_drugstore)
	TextView tvDrugstore;
	@BindView(R.id.weight)
	EditText weight;
	@BindView(R.id.tv_record1)
	TextView tvRecord1;
	@BindView(R.id.weightrecord)
	TextView weightrecord;
	@BindView(R.id.height)
	EditText height;
	@BindView(R.id.tv_record2)
	TextView tvRecord2;
	@BindView(R.id.heightrecord)
	TextView heightrecord;

	/**
	 * Image paths shown by the grid, filled from visitInfoUrls in parseData and handed to the
	 * adapter.
	 */
	private ArrayList<String> nativePaths = new ArrayList<>();
	/**
	 * Stays null when the record has no images; onBackPressed checks it before touching the image
	 * viewer.
	 */
	private ShowNativeImgAdapter mAdapter;

	@Override
	public void initPresenter() {

	}

	@Override
	public int getLayoutId() {
		return R.layout.act_seedrdetail;
	}

	@Override
	public void initView() {
		ntb.setTitleText("问道详情");
		// A missing extra yields 0, which is then used both for the detail request and for the
		// health-data screen.
		id = getIntent().getIntExtra("id",0);

		// The pregnancy and lactation rows and the view2 divider appear only when the stored
		// gender equals this literal; any other value hides all three.
		if(AppConfig.userInfo.gender.equals("女")){
			llPregnancy.setVisibility(View.VISIBLE);
			llLactation.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
		}else{
			llLactation.setVisibility(View.GONE);
			llPregnancy.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
		}
	}

	@OnClick({R.id.healthdata, R.id.btn_confirm})
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
			case R.id.healthdata:
				intent = new Intent(mContext,LifeDataActivity.class);
				intent.putExtra("id",id);
				startActivity(intent);
				break;

			case R.id.btn_confirm:
				// Putting the literal first means a null memberType does not count as "0" and goes
				// straight to commit; only exactly "0" shows the membership dialog.
				if(!"0".equals(AppConfig.userInfo.memberType)){
					commit();
				}else{
					// Confirming opens the membership screen; cancelling does nothing, and the
					// inquiry is not started in either case.
					ConfirmDialog confirmDialog = new ConfirmDialog(mContext,"未开通会员,不能使用此功能", "去开通");
					confirmDialog.setListener(new ConfirmDialog.ConfirmDialogListener() {
						@Override
						public void onConfirm() {
							startActivity(MyVipActivity.class);
						}

						@Override
						public void onCancel() {

						}
					});
					confirmDialog.show();
				}
				break;
		}
	}

	private String desc, pregnancy, lactation, degree;
	/**
	 * These labels are picked by the threshold loops in parseData, and each array's length sets
	 * its bucket widths, so adding an entry shifts every threshold.
	 */
	private String[] degreeArr = {"轻微", "中等", "严重"};
	private String[] durationArr = {"一月以内", "半年以内", "一年以内", "一年以上"};
	private String duration;
	private DetailBean process;
	private int id;

	/**
	 * Hands the parsed data over through static AppConfig fields rather than intent extras; the
	 * list references are assigned directly, so InquiryActivity works on the same list objects
	 * this activity filled.
	 */
	private void commit() {
		AppConfig.illnessParts = illnessPart;
		AppConfig.illnessDesc = illnessDesc;
		AppConfig.fourSymptom = fourSymptom;
		AppConfig.fourSymptomDesc = fourSymptomDesc;
		AppConfig.pregnancy = pregnancy;
		AppConfig.lactation = lactation;
		AppConfig.process = process;
		startActivity(new Intent(mContext, InquiryActivity.class));
	}

	@Override
	public void initData() {
		getSeeDrDetail();
	}

	/**
	 * Display strings and request beans built in parseData. illnessDesc/illnessPart and
	 * fourSymptomDesc/fourSymptom are filled in step, so equal indexes describe the same item.
	 */
	private ArrayList<String> fourSymptomDesc = new ArrayList<>();
	private ArrayList<String> illnessDesc = new ArrayList<>();
	private ArrayList<String> diseaseDesc = new ArrayList<>();
	private ArrayList<String> programDesc = new ArrayList<>();
	private ArrayList<SeeDrBean> illnessPart = new ArrayList<>();
	private ArrayList<SeeDrBean> fourSymptom = new ArrayList<>();

	private void parseData(){
		tvDesc.setText(mData.visitDesc);

		if(mData.createTime != null){
			// Keeps only the first ten characters of the timestamp text.
			tvTime.setText(mData.createTime.substring(0,10));
		}
		// A null or empty description shows "无" on screen, while desc itself is stored as an empty
		// string.
		if(mData.visitDesc != null && !"".equals(mData.visitDesc)){
			desc = mData.visitDesc;
			tvDesc.setText(desc);
		}else{
			desc = "";
			tvDesc.setText("无");
		}
		pregnancy = mData.pregnancy;
		lactation = mData.lactation;

		// Only "1" shows the first label; any other value, including null, shows the second.
		tvPregnancy.setText("1".equals(pregnancy) ? "否" : "是");
		tvLactation.setText("1".equals(lactation) ? "否" : "是");

		process = mData.medicineProcess;
		tvProcess.setText(process.name);

		//西医问诊记录
		if(mData.westernMedicineDiseaseHistory.size() > 0){
			WesternDiseaseBean bean ;
			for (int i = 0; i < mData.westernMedicineDiseaseHistory.size() ; i++) {
				bean = mData.westernMedicineDiseaseHistory.get(i);
				// Starts at the lowest label so that a value below every threshold still gets one.
				degree = degreeArr[0];
				for (int j = 0; j < degreeArr.length; j++) {
					// In integer math the thresholds j*50/3 are 0, 16 and 33. They are compared
					// against degree minus 50, and the last one met wins. Example: degree 70 gives
					// 20, which passes 0 and 16 but not 33, so the middle label; degree 40 gives
					// -10 and keeps the first.
					if((bean.degree - 50) >= j * 50 / degreeArr.length){
						degree = degreeArr[j];
					}
				}
				// NATIVE entries take their name from the dictionary part, all others from
				// diseaseName.
				String name = bean.type.equals("NATIVE") ? bean.illnessPart.dictName : bean.diseaseName;
				diseaseDesc.add(name + " — " + degree + " — "+bean.confirmedtime.substring(0,10));
			}
			addView(llDiseasedesc,diseaseDesc);
		}
		//西医用药记录
		if(mData.westernMedicineProgramHistory.size() > 0){
			WesternDiseaseBean bean ;
			for (int i = 0; i < mData.westernMedicineProgramHistory.size() ; i++) {
				bean = mData.westernMedicineProgramHistory.get(i);
				String name = bean.type.equals("NATIVE") ? bean.illnessPart.dictName : bean.diseaseName;
				programDesc.add(name + " — "+bean.confirmedtime.substring(0, 10));
			}
			addView(llProgramdesc,programDesc);
		}
		//不适部位数据
		if(mData.illnessParts.size() > 0){
			for (int i = 0; i < mData.illnessParts.size() ; i++) {
				List<IllnessPartsBean> illnessParts = mData.illnessParts;
				for (int j = 0; j < degreeArr.length; j++) {
					// The distance from 30 is compared with 70*j/3 = 0, 23, 46. Any distance of
					// zero or more passes the first threshold, so degree is reset for every item.
					// Example: degree 80 gives 50, which is past 46, so the third label.
					int v = Math.abs(illnessParts.get(i).degree - 30);
					if(v >= 70 * j / degreeArr.length){
						degree = degreeArr[j];
					}
				}
				for (int j = 0; j < durationArr.length; j++) {
					// Duration uses four buckets at 70*j/4 = 0, 17, 35, 52. Example: duration 60
					// gives 30, which passes 17 but not 35, so the second duration label.
					int v = Math.abs(illnessParts.get(i).duration - 30);
					if( v >= 70 * j / durationArr.length){
						duration = durationArr[j];
					}
				}
				String desc = illnessParts.get(i).dictseq + "-" + degree + "-" + duration;
				SeeDrBean bean = new SeeDrBean();
				// Only the id goes into the request map, plus the raw degree and duration; the
				// computed labels are for display only.
				bean.illnessPart = new HashMap<>();
				bean.illnessPart.put("id",String.valueOf(illnessParts.get(i).id));
				bean.duration = illnessParts.get(i).duration;
				bean.degree = illnessParts.get(i).degree;

				// Inserting at index 0 reverses the server order. Both lists are prepended
				// together so they stay aligned.
				illnessDesc.add(0, desc);
				illnessPart.add(0,bean);
			}
			addView(uncomfortablepart,illnessDesc);
		}
		//四诊描述表
		if(mData.fourDiagnostic.size() > 0){
			// Uses the same bucketing and prepending as the illness parts above, feeding
			// fourSymptomDesc and fourSymptom instead.
			for (int i = 0; i < mData.fourDiagnostic.size() ; i++) {
				List<IllnessPartsBean> fourDiagnostic = mData.fourDiagnostic;
				for (int j = 0; j < degreeArr.length; j++) {
					int v = Math.abs(fourDiagnostic.get(i).degree - 30);
					if(v >= 70 * j / degreeArr.length){
						degree = degreeArr[j];
					}
				}
				for (int j = 0; j < durationArr.length; j++) {
					int v = Math.abs(fourDiagnostic.get(i).duration - 30);
					if( v >= 70 * j / durationArr.length){
						duration = durationArr[j];
					}
				}
				String desc = fourDiagnostic.get(i).dictseq + "-" + degree + "-" + duration;
				SeeDrBean bean = new SeeDrBean();
				bean.illnessPart = new HashMap<>();
				bean.illnessPart.put("id",String.valueOf(fourDiagnostic.get(i).id));
				bean.duration = fourDiagnostic.get(i).duration;
				bean.degree = fourDiagnostic.get(i).degree;

				fourSymptomDesc.add(0, desc);
				fourSymptom.add(0,bean);
			}
			addView(symptoms,fourSymptomDesc);
		}
		//上传的图片
		if(mData.visitInfoUrls != null && mData.visitInfoUrls.size() > 0){
			visitInfoUrls = mData.visitInfoUrls;
			for(int i = 0; i < visitInfoUrls.size(); i++){
				nativePaths.add(visitInfoUrls.get(i).path);
			}

			mAdapter = new ShowNativeImgAdapter(mContext,nativePaths,false);
			// Lays the images out in four columns with vertical scrolling.
			StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(4,StaggeredGridLayoutManager.VERTICAL);
			mRecyclerView.setLayoutManager(mLayoutManager);
			mRecyclerView.setAdapter(mAdapter);
		}else{
			tvImg.setText("上传的图片：无");
			mRecyclerView.setVisibility(View.GONE);
		}
		//药店
		if(mData.drugstore != null){
			tvDrugstore.setText(mData.drugstore.name);
		}else{
			llDrugstore.setVisibility(View.GONE);
		}
		// Shape "1" fills the height input and its record date, and "2" fills the weight. Other
		// shape values are ignored, and a later entry with the same shape overwrites an earlier
		// one.
		if(mData.userShapes != null && mData.userShapes.size() > 0){
			SeeDrDetailBean.UserShapes info ;
			for(int i = 0; i < mData.userShapes.size() ; i++){
				info = mData.userShapes.get(i);
				if("1".equals(info.shape)){
					height.setText(info.shapeValue);
					tvRecord1.setVisibility(View.VISIBLE);
					heightrecord.setText(info.updatetime.substring(0,10));

				}else if("2".equals(info.shape)){
					weight.setText(info.shapeValue);
					tvRecord2.setVisibility(View.VISIBLE);
					weightrecord.setText(info.updatetime.substring(0,10));
				}
			}
		}
	}

	private SeeDrDetailBean mData;
	private void getSeeDrDetail() {
		// The response is mapped through HttpResultFunc before it reaches the subscriber, and the
		// subscription is registered with mRxManager.
		Observable mObservable = RetrofitManager.getInstance("").mServices
				.getVisitInfoDetail(id)
				.map(new HttpResultFunc<SeeDrDetailBean>())
				.compose(RxSchedulers.io_main());

		mRxManager.add(mObservable.subscribe(new RxSubscriber<SeeDrDetailBean>(mContext) {

			@Override
			protected void _onNext(SeeDrDetailBean t) {
				// A null result is dropped silently, leaving both the screen and the data for
				// commit empty.
				if(t != null){
					mData = t;
					parseData();
				}
			}

			@Override
			protected void _onError(String message) {
				// An empty error message falls back to a generic failure text.
				ToastUtils.showToast("温馨提示","".equals(message) ? "获取资料失败" : message, 0);
			}
		}));
	}

	private List<ImagesBean> visitInfoUrls;

	/**
	 * Clears the layout first, so a second call replaces the rows rather than adding to them; a
	 * null or empty list leaves the existing children untouched. Rows are inflated without a
	 * parent and have their delete icon hidden, so they are read-only.
	 */
	public void addView(LinearLayout layout,ArrayList<String> descList){
		if(descList != null && descList.size() > 0){
			layout.removeAllViews();

			for (int i = 0; i < descList.size(); i++) {
				LinearLayout parent = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_symptoms,null);
				TextView tvSymptom = (TextView) parent.findViewById(R.id.tv_symptom);
				//删除图标
				parent.findViewById(R.id.iv_delete).setVisibility(View.GONE);
				layout.addView(parent);

				tvSymptom.setText(descList.get(i));
			}
		}
	}

	//图片浏览时截取返回键
	@Override
	public void onBackPressed() {
		// While the adapter's enlarged image view is showing, back closes it instead of leaving
		// the screen.
		if(mAdapter != null && mAdapter.transferImage != null && mAdapter.transferImage.isShown()){
			mAdapter.transferImage.dismiss();
		}else{
			super.onBackPressed();
		}
	}
}
