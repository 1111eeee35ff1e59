/*
 * Shows one ECG record taken from the fragment arguments as a waveform with its average heart
 * rate, time, detected type and a normal or abnormal badge, and exports it as a PDF report. The
 * export button starts an RxJava chain. It looks up the current user's profile through GreenDao,
 * fills the report text views on the main thread, and parses the ECG file on an io thread into a
 * list of segments. It then feeds up to ten segments into the report polyline views and draws
 * three layout containers as pages of a PdfDocument written to external cache. The record set in
 * onAttach is shared by the on-screen display and the export, and back presses can pop the stack
 * back through the measuring screen.
 */
package com.braviza.vfitpro.ui.module.main.health.ecg.detalis;

import android.content.Context;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.util.JsonReader;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.braviza.vfitpro.R;
import com.braviza.vfitpro.data.greendao.DaoSession;
import com.braviza.vfitpro.data.greendao.UserInfoDao;
import com.braviza.vfitpro.entity.DataEnum;
import com.braviza.vfitpro.entity.health.EcgInfo;
import com.braviza.vfitpro.entity.user.UserInfo;
import com.braviza.vfitpro.manager.GreenDaoManager;
import com.braviza.vfitpro.manager.UserManager;
import com.braviza.vfitpro.ui.base.presenter.BasePresenter;
import com.braviza.vfitpro.ui.base.view.BaseImmersiveFragment;
import com.braviza.vfitpro.ui.module.main.health.HealthActivity;
import com.braviza.vfitpro.ui.module.main.health.ecg.measure.EcgMeasureFragment;
import com.braviza.vfitpro.utils.DateUtils;
import com.braviza.vfitpro.utils.FileUtil;
import com.braviza.vfitpro.views.histogram.EcgPdfPolylineView;
import com.braviza.vfitpro.views.histogram.EcgPolylineView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * 心电图详情
 */
public class EcgDetailsFragment extends BaseImmersiveFragment {
	@BindView(R.id.view_ecg_details_polyline)
	EcgPolylineView viewEcgDetailsPolyline;
	@BindView(R.id.tv_ecg_details_state)
	TextView tvEcgDetailsState;
	@BindView(R.id.tv_ecg_details_time)
	TextView tvEcgDetailsTime;
	@BindView(R.id.tv_ecg_details_type)
	TextView tvEcgDetailsType;
	@BindView(R.id.tv_ecg_details_avg_heart_rate)
	TextView tvEcgDetailsAvgHeartRate;
	@BindView(R.id.tv_ecg_pdf_name)
	TextView tvEcgPdfName;
	@BindView(R.id.tv_ecg_pdf_sex)
	TextView tvEcgPdfSex;
	@BindView(R.id.tv_ecg_pdf_height)
	TextView tvEcgPdfHeight;
	@BindView(R.id.tv_ecg_pdf_weight)
	TextView tvEcgPdfWeight;
	@BindView(R.id.tv_ecg_pdf_birth)
	TextView tvEcgPdfBirth;
	@BindView(R.id.tv_ecg_pdf_avg_heart_rate)
	TextView tvEcgPdfAvgHeartRate;
	@BindView(R.id.tv_ecg_pdf_create_time)
	TextView tvEcgPdfCreateTime;
	@BindView(R.id.tv_ecg_pdf_time)
	TextView tvEcgPdfTime;
	@BindView(R.id.view_ecg_polyline_one)
	EcgPdfPolylineView viewEcgPolylineOne;
	@BindView(R.id.view_ecg_polyline_two)
	EcgPdfPolylineView viewEcgPolylineTwo;
	@BindView(R.id.view_ecg_polyline_three)
	EcgPdfPolylineView viewEcgPolylineThree;
	@BindView(R.id.linear_ecg_pdf_one)
	LinearLayout linearEcgPdfOne;
	@BindView(R.id.view_ecg_polyline_four)
	EcgPdfPolylineView viewEcgPolylineFour;
	@BindView(R.id.view_ecg_polyline_five)
	EcgPdfPolylineView viewEcgPolylineFive;
	@BindView(R.id.view_ecg_polyline_six)
	EcgPdfPolylineView viewEcgPolylineSix;
	@BindView(R.id.linear_ecg_pdf_two)
	LinearLayout linearEcgPdfTwo;
	@BindView(R.id.view_ecg_polyline_seven)
	EcgPdfPolylineView viewEcgPolylineSeven;
	@BindView(R.id.view_ecg_polyline_eight)
	EcgPdfPolylineView viewEcgPolylineEight;
	@BindView(R.id.view_ecg_polyline_nine)
	EcgPdfPolylineView viewEcgPolylineNine;
	@BindView(R.id.linear_ecg_pdf_three)
	LinearLayout linearEcgPdfThree;
	@BindView(R.id.view_ecg_polyline_ten)
	EcgPdfPolylineView viewEcgPolylineTen;
	/**
	 * Assigned in initUI; onBackPressed dereferences it without a null check, so back handling
	 * relies on initUI having run.
	 */
	private HealthActivity healthActivity;
	/**
	 * Filled from the "ecg_info" argument in onAttach and read without null checks by initData and
	 * the export chain, so the fragment must be created with that argument.
	 */
	private EcgInfo ecgInfo;
	
	@Override
	@NonNull
	public String getFragmentName() {
		return getClass().getSimpleName();
	}
	
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// onAttach runs before the view is created, so the record is in place before the
		// view-building hooks run.
		Bundle bundle = getArguments();
		if (bundle != null) {
			ecgInfo = bundle.getParcelable("ecg_info");
		}
	}
	
	@Override
	@NonNull
	protected View initLayout(@NonNull LayoutInflater inflater,
							  @NonNull ViewGroup container) {
		// attachToRoot is false, so the returned view is not yet added to the container.
		return inflater.inflate(R.layout.fragment_ecg_details, container, false);
	}
	
	@Override
	protected void initUI() {
		healthActivity = (HealthActivity) getActivity();
		// The isFinishing check avoids setting the toolbar title on an activity that is closing.
		if (healthActivity != null && !healthActivity.isFinishing()) {
			healthActivity.setToolbarTitle(R.string.ecg);
		}
	}
	
	@Override
	protected void initData() {
		// In-memory samples are preferred; the file is read only when they are absent, and
		// getEcgData flattens it into one list.
		List<Integer> listEcg = ecgInfo.getListEcg();
		if (listEcg == null || listEcg.isEmpty()) {
			listEcg = getEcgData(ecgInfo.getEcgFile());
		}
		viewEcgDetailsPolyline.setListEcg(listEcg);
		// With an average of 72 this builds the label, a full-width colon, "72" and the per-minute
		// unit string.
		String avg = getString(R.string.average_heart_rate) + "：" + ecgInfo.getAvgHeartRate() + getString(R.string.unit_times_minute);
		tvEcgDetailsAvgHeartRate.setText(avg);
		// The stored time is multiplied by 1000 for a millisecond stamp; the long literal keeps
		// the product in long arithmetic so large second counts do not wrap.
		String time = DateUtils.stampToString(ecgInfo.getTime() * 1000L, "yyyy-MM-dd HH:mm");
		tvEcgDetailsTime.setText(time);
		// The type code indexes the resource array directly, so the array order must match the
		// type codes.
		String[] ecgType = getResources().getStringArray(R.array.EcgType);
		int type = ecgInfo.getEcgType();
		String typeStr = getString(R.string.detect_results) + ecgType[type];
		tvEcgDetailsType.setText(typeStr);
		// NORMAL is shown as normal. Every other type is shown as abnormal.
		if (type == DataEnum.EcgType.NORMAL) {
			tvEcgDetailsState.setText(R.string.normal);
			tvEcgDetailsState.setTextColor(getResources().getColor(R.color.color_59BF22));
			tvEcgDetailsState.setBackgroundResource(R.drawable.bg_measured_value_normal);
		} else {
			tvEcgDetailsState.setText(R.string.abnormal);
			tvEcgDetailsState.setTextColor(getResources().getColor(R.color.color_FF9A00));
			tvEcgDetailsState.setBackgroundResource(R.drawable.bg_measured_value_high);
		}
	}
	
	@Override
	public void onBackPressed() {
		FragmentManager fragmentManager = healthActivity.getSupportFragmentManager();
		Logger.d(fragmentManager.getBackStackEntryCount());
		// With more than one entry, every entry down to and including the one named after
		// EcgMeasureFragment is popped. For a stack of list, measure and details, this pops
		// details and measure together and leaves the list. With one entry or none, the base class
		// handles back.
		if (fragmentManager.getBackStackEntryCount() > 1) {
			fragmentManager.popBackStack(EcgMeasureFragment.class.getSimpleName(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
		} else {
			super.onBackPressed();
		}
		
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// The back key is routed to the same handler as onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBackPressed();
			return false;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}
	
	@OnClick(R.id.bt_ecg_details_export_pdf)
	public void onViewClicked() {
		// The loading indicator is dismissed only in onError or onComplete.
		showLoading(R.string.loading);
		// The session is fetched eagerly on the calling thread, while subscribeOn(io) below moves
		// the query in the first flatMap onto an io thread.
		Observable.just(GreenDaoManager.getInstance().getDaoSession())
			.flatMap(new Function<DaoSession, ObservableSource<UserInfo>>() {
				@Override
				public ObservableSource<UserInfo> apply(DaoSession daoSession) {
					UserInfoDao userInfoDao = daoSession.getUserInfoDao();
					long userId = UserManager.getInstance().getUserId();
					// unique() yields the single profile row matching the logged-in user's id.
					return Observable.just(userInfoDao.queryBuilder().where(UserInfoDao.Properties.UserId.eq(userId)).unique());
				}
			})
			.observeOn(AndroidSchedulers.mainThread())
			.doOnNext(new Consumer<UserInfo>() {
				@Override
				public void accept(UserInfo userInfo) {
					tvEcgPdfName.setText(userInfo.getName());
					// A gender of "0" selects R.string.human; any other value selects
					// R.string.women.
					tvEcgPdfSex.setText(getString("0".equals(userInfo.getGender()) ? R.string.human : R.string.women));
					tvEcgPdfHeight.setText(userInfo.getHeight());
					tvEcgPdfWeight.setText(userInfo.getWeight());
					tvEcgPdfBirth.setText(userInfo.getAge());
					String heartRate = ecgInfo.getAvgHeartRate() + "bpm";
					tvEcgPdfAvgHeartRate.setText(heartRate);
					String createTime = DateUtils.stampToString(ecgInfo.getTime() * 1000L, "yyyy-MM-dd HH:mm:ss");
					tvEcgPdfCreateTime.setText(createTime);
					// The duration is fixed text and is not derived from the sample count.
					tvEcgPdfTime.setText("60s");
				}
			})
			.observeOn(Schedulers.io())
			.flatMap(new Function<UserInfo, ObservableSource<List<List<Integer>>>>() {
				@Override
				public ObservableSource<List<List<Integer>>> apply(UserInfo userInfo) {
					// Each inner JSON array stays a separate segment, so [[1,2],[3]] gives two
					// lists, where getEcgData would give [1,2,3].
					List<List<Integer>> data = new ArrayList<>();
					FileInputStream fileInputStream = null;
					try {
						File file = new File(ecgInfo.getEcgFile());
						if (!file.exists()) {
							return null;
						}
						fileInputStream = new FileInputStream(file);
						JsonReader jsonReader = new JsonReader(new InputStreamReader(fileInputStream, StandardCharsets.UTF_8));
						jsonReader.beginArray();
						while (jsonReader.hasNext()) {
							jsonReader.beginArray();
							List<Integer> oneList = new ArrayList<>();
							while (jsonReader.hasNext()) {
								oneList.add(jsonReader.nextInt());
							}
							data.add(oneList);
							jsonReader.endArray();
						}
						jsonReader.endArray();
					} catch (IOException e) {
						e.printStackTrace();
					} finally {
						if (fileInputStream != null) {
							try {
								fileInputStream.close();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
					return Observable.just(data);
				}
			})
			.observeOn(AndroidSchedulers.mainThread())
			.subscribeOn(Schedulers.io())
			.subscribe(new Observer<List<List<Integer>>>() {
				@Override
				public void onSubscribe(Disposable d) {
				
				}
				
				@Override
				public void onNext(List<List<Integer>> listList) {
					// Each check guards one index, so only the first ten segments are drawn and
					// views beyond the segment count keep their previous data.
					if (listList.size() > 0) {
						viewEcgPolylineOne.setListEcg(listList.get(0));
					}
					if (listList.size() > 1) {
						viewEcgPolylineTwo.setListEcg(listList.get(1));
					}
					if (listList.size() > 2) {
						viewEcgPolylineThree.setListEcg(listList.get(2));
					}
					if (listList.size() > 3) {
						viewEcgPolylineFour.setListEcg(listList.get(3));
					}
					if (listList.size() > 4) {
						viewEcgPolylineFive.setListEcg(listList.get(4));
					}
					if (listList.size() > 5) {
						viewEcgPolylineSix.setListEcg(listList.get(5));
					}
					if (listList.size() > 6) {
						viewEcgPolylineSeven.setListEcg(listList.get(6));
					}
					if (listList.size() > 7) {
						viewEcgPolylineEight.setListEcg(listList.get(7));
					}
					if (listList.size() > 8) {
						viewEcgPolylineNine.setListEcg(listList.get(8));
					}
					if (listList.size() > 9) {
						viewEcgPolylineTen.setListEcg(listList.get(9));
					}
				}
				
				@Override
				public void onError(Throwable e) {
					// On error no PDF is written, and only the loading indicator is cleared.
					e.printStackTrace();
					dismissLoading();
				}
				
				@Override
				public void onComplete() {
					// Each page takes the container's current laid-out size, so the report layout
					// must already have been measured for its pages to have real dimensions.
					int width = linearEcgPdfOne.getWidth();
					int height = linearEcgPdfOne.getHeight();
					PdfDocument pdfDocument = new PdfDocument();
					PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, height, 1).create();
					PdfDocument.Page page = pdfDocument.startPage(pageInfo);
					// Drawing renders the container's whole view tree onto the page, including the
					// polyline views filled in onNext.
					linearEcgPdfOne.draw(page.getCanvas());
					pdfDocument.finishPage(page);
					
					// The second and third pages repeat the same steps for the other two
					// containers, in order.
					int width2 = linearEcgPdfTwo.getWidth();
					int height2 = linearEcgPdfTwo.getHeight();
					PdfDocument.PageInfo pageInfo2 = new PdfDocument.PageInfo.Builder(width2, height2, 1).create();
					PdfDocument.Page page2 = pdfDocument.startPage(pageInfo2);
					linearEcgPdfTwo.draw(page2.getCanvas());
					pdfDocument.finishPage(page2);
					
					int width3 = linearEcgPdfThree.getWidth();
					int height3 = linearEcgPdfThree.getHeight();
					PdfDocument.PageInfo pageInfo3 = new PdfDocument.PageInfo.Builder(width3, height3, 1).create();
					PdfDocument.Page page3 = pdfDocument.startPage(pageInfo3);
					linearEcgPdfThree.draw(page3.getCanvas());
					pdfDocument.finishPage(page3);
					
					// The name comes from the current time to the second, so two exports within
					// the same second share a file name.
					String fileName = DateUtils.getCurrentDate("yyyyMMddHHmmss") + ".pdf";
					File pdf = FileUtil.createExternalCache(getContext(), "PDF", fileName);
					try {
						FileOutputStream fileOutputStream = new FileOutputStream(pdf);
						pdfDocument.writeTo(fileOutputStream);
					} catch (IOException e) {
						e.printStackTrace();
					}
					// Closing releases the document's resources once its pages are written.
					pdfDocument.close();
					
					dismissLoading();
				}
			});
	}
	
	/**
	 * Reads a file holding a JSON array of arrays of ints and concatenates every inner array into
	 * one list. It returns null if the file does not exist, and on a read error it logs the
	 * exception and returns the values read so far.
	 */
	private List<Integer> getEcgData(String ecgFile) {
		List<Integer> data = new ArrayList<>();
		FileInputStream fileInputStream = null;
		try {
			File file = new File(ecgFile);
			if (!file.exists()) {
				return null;
			}
			fileInputStream = new FileInputStream(file);
			JsonReader jsonReader = new JsonReader(new InputStreamReader(fileInputStream, StandardCharsets.UTF_8));
			jsonReader.beginArray();
			while (jsonReader.hasNext()) {
				jsonReader.beginArray();
				while (jsonReader.hasNext()) {
					data.add(jsonReader.nextInt());
				}
				jsonReader.endArray();
			}
			jsonReader.endArray();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return data;
	}
	
	@Override
	protected BasePresenter initPresenter() {
		// No presenter is supplied; this fragment does its own data loading.
		return null;
	}
	
	
}
