/*
 * Edits the invoice details for the calling screen and returns them through setResult. It has two
 * forms: a paper invoice with a personal or company title (billType 0), and a VAT special invoice
 * with six company fields (billType 1). The intent extra "code" selects the start form: 2 opens
 * the special form filled from extras, and any other value opens the paper form and fetches the
 * invoice data through ServerApi.getInvoice with InvoiceInfoHandler. Switching tabs empties
 * rlContainer and inflates the other form, rebinding the field references. Save validates the
 * visible form and returns code 1 with a title or code 2 with the company fields.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.MyWaitbar;
import com.galnelix.smartbox.util.ServerApi;
import com.galnelix.smartbox.util.SkinChangeUtil;
import com.galnelix.smartbox.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票信息界面
 */
public class InvoiceInfoAcitivity extends HissFatherActivity implements OnItemClickListener {
	/**
	 * A second SkinChangeUtil for this screen, separate from the base class's skinChanger.
	 */
	SkinChangeUtil skinUtil;
	private Button zzfpBtn, zzsfpBtn, saveBtn;
	private RelativeLayout rlContainer;
	private CheckBox cbPersonage, cbCompany;
	private TextView tvTitleInfos, tvTitileCompany, tvTitleTaxPayers, tvTitileRegistry, tvTitileTelephone,
			tvTitileAccount, tvTitileAccountID, tvTitileContent;
	private EditText etUnit, etCompany, etTaxPayers, etRegistry, etTelephone, etAccount, etAccountID;
	private TextView tvTitleContent;
	MyWaitbar waitbar;
	private CheckBox cbContent;
	private ListPopupWindow mListPopupWindow;

	private ImageView iv_back;
	/**
	 * Created in onCreate after findView and given to ServerApi.getInvoice.
	 */
	private Handler mHandle;

	// 0：纸质发票，1：增值税专用发票
	private int billType = 0;
	/**
	 * Starts from the "invoiceCustomerName" extra. It prefills the company title, and save
	 * overwrites it with the typed title.
	 */
	private String customName = "";
	String title = "", CompanyName = "", IdentificationNumber = "", RegisterAddress = "", RegisterPhone = "", Bank = "",
			account1 = "", Invoices = "";

	/**
	 * Entries for the drop-down under the title field. While it is empty, tapping the field opens
	 * nothing.
	 */
	List<String> mQuestLists = new ArrayList<String>();

	// 1：公司抬头，2：专用发票
	private int invoiceType = 0;

	/**
	 * True while the title drop-down is open, so the next tap on the field closes it.
	 */
	private boolean isShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_invoice_info);
		HideService.getInstance().addActivity(InvoiceInfoAcitivity.this);
		skinUtil = new SkinChangeUtil(this);
		findView();

		mHandle = new InvoiceInfoHandler(this);
		// invoiceType is valid here only because findView ran just before and read it from the
		// intent.
		if (invoiceType == 2) {
			showElectronicsBillFl(); // 显示专票
		} else {
			// The wait bar is created just before the server request is sent.
			waitbar = new MyWaitbar(InvoiceInfoAcitivity.this, 60);
			ServerApi.getInvoice(HideService.userId, mHandle);// 获取发票信息
		}
	}

	private void findView() {
		rlContainer = (RelativeLayout) findViewById(R.id.child_view);

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.main_xml);
		RelativeLayout rl_city = (RelativeLayout) findViewById(R.id.invoice_ll);
		TextView tv_city = (TextView) findViewById(R.id.textView1);

		zzfpBtn = (Button) findViewById(R.id.zzfp_btn);
		zzsfpBtn = (Button) findViewById(R.id.zzsfp_btn);
		saveBtn = (Button) findViewById(R.id.save_btn);
		iv_back = (ImageView) findViewById(R.id.invoice_back);

		// Must be read before the invoiceType check at the end of this method.
		invoiceType = getIntent().getIntExtra("code", 0);

		customName = getIntent().getStringExtra("invoiceCustomerName");
		// Only the special form uses these extras. They prefill its fields each time that form is
		// inflated.
		CompanyName = getIntent().getStringExtra("companyName");
		IdentificationNumber = getIntent().getStringExtra("identificationNumber");
		account1 = getIntent().getStringExtra("account");
		RegisterAddress = getIntent().getStringExtra("registerAddress");
		RegisterPhone = getIntent().getStringExtra("registerPhone");
		Bank = getIntent().getStringExtra("bank");
		Invoices = getIntent().getStringExtra("invoices");

		iv_back.setOnClickListener(this);
		zzfpBtn.setOnClickListener(this);
		zzsfpBtn.setOnClickListener(this);
		saveBtn.setOnClickListener(this);

		skinUtil.applyBackground(rl, "background_content");
		skinUtil.applyColor(rl_city, "activity_translucent");
		skinUtil.applyColor(tv_city, "text_deep");

		// Code 2 skips the paper form here, and onCreate then shows the special form.
		if (invoiceType != 2) {
			showPaperBillFl();
		}
	}

	/**
	 * 显示纸质发票
	 */
	private void showPaperBillFl() {
		// The save button reads billType to decide which form to validate.
		billType = 0;
		skinUtil.applyBackground(zzfpBtn, "lease_model_selected");
		skinUtil.applyBackground(zzsfpBtn, "lease_model_default");
		zzfpBtn.setTextColor(getResources().getColor(R.color.text_white));
		zzsfpBtn.setTextColor(getResources().getColor(R.color.text_deep));

		// Removing the old form first leaves only one form in the container, so findViewById below
		// finds the newly inflated views.
		rlContainer.removeAllViews();
		LayoutInflater.from(getApplicationContext()).inflate(R.layout.paper_invoice, rlContainer);
		RelativeLayout box_paper = (RelativeLayout) findViewById(R.id.paper_invoice_rl);
		RelativeLayout box_paper_content = (RelativeLayout) findViewById(R.id.content_rl);
		cbPersonage = (CheckBox) findViewById(R.id.personage_cb);
		cbCompany = (CheckBox) findViewById(R.id.company_cb);
		etUnit = (EditText) findViewById(R.id.unit_ed);
		cbContent = (CheckBox) findViewById(R.id.content_ck);
		tvTitleContent = (TextView) findViewById(R.id.invoice_titles_tv);
		tvTitileContent = (TextView) findViewById(R.id.content_tv);

		// Type 1 starts with company checked and the title field showing customName. Any other
		// type starts with personal checked and the field hidden.
		if (invoiceType == 1) {
			etUnit.setVisibility(View.VISIBLE);
			cbPersonage.setChecked(false);
			cbCompany.setChecked(true);
			etUnit.setText(customName);
		} else {
			etUnit.setVisibility(View.GONE);
			cbPersonage.setChecked(true);
			cbCompany.setChecked(false);
		}

		skinUtil.applyColor(cbPersonage, "text_deep");
		skinUtil.applyColor(cbCompany, "text_deep");
		skinUtil.applyColor(tvTitleContent, "text_deep");
		skinUtil.applyColor(tvTitileContent, "text_deep");
		skinUtil.applyColor(box_paper, "activity_translucent");
		skinUtil.applyColor(box_paper_content, "activity_translucent");

		// All of these clicks go to onClick.
		cbPersonage.setOnClickListener(this);
		cbCompany.setOnClickListener(this);
		cbContent.setOnClickListener(this);
		etUnit.setOnClickListener(this);
	}

	/**
	 * 显示增值税专用发票
	 */
	private void showElectronicsBillFl() {
		// 增值专用发票
		billType = 1;
		skinUtil.applyBackground(zzfpBtn, "lease_model_default");
		skinUtil.applyBackground(zzsfpBtn, "lease_model_selected");
		zzfpBtn.setTextColor(getResources().getColor(R.color.text_deep));
		zzsfpBtn.setTextColor(getResources().getColor(R.color.text_white));
		// Any values typed earlier are lost, and the fields below are refilled from the values
		// held in the fields of this activity.
		rlContainer.removeAllViews();
		LayoutInflater.from(getApplicationContext()).inflate(R.layout.invoice_info, rlContainer);
		RelativeLayout rl_box = (RelativeLayout) findViewById(R.id.content_rl);
		LinearLayout rl1 = (LinearLayout) findViewById(R.id.ll1);
		LinearLayout rl2 = (LinearLayout) findViewById(R.id.ll2);
		LinearLayout rl3 = (LinearLayout) findViewById(R.id.ll3);
		LinearLayout rl4 = (LinearLayout) findViewById(R.id.ll4);
		LinearLayout rl5 = (LinearLayout) findViewById(R.id.ll5);
		LinearLayout rl6 = (LinearLayout) findViewById(R.id.ll6);
		LinearLayout rl7 = (LinearLayout) findViewById(R.id.ll7);
		tvTitleInfos = (TextView) findViewById(R.id.invoice_infos_tv);
		tvTitileCompany = (TextView) findViewById(R.id.company_name_tv);
		tvTitleTaxPayers = (TextView) findViewById(R.id.taxpayer_id_tv);
		tvTitileRegistry = (TextView) findViewById(R.id.registered_address_tv);
		tvTitileTelephone = (TextView) findViewById(R.id.registered_phone_tv);
		tvTitileAccount = (TextView) findViewById(R.id.deposit_bank_tv);
		tvTitileAccountID = (TextView) findViewById(R.id.bank_account_tv);
		tvTitileContent = (TextView) findViewById(R.id.content_tv);
		cbContent = (CheckBox) findViewById(R.id.content_ck);
		etCompany = (EditText) findViewById(R.id.company_name_ed);
		etTaxPayers = (EditText) findViewById(R.id.taxpayer_id_ed);
		etRegistry = (EditText) findViewById(R.id.registered_address_ed);
		etTelephone = (EditText) findViewById(R.id.registered_phone_ed);
		etAccount = (EditText) findViewById(R.id.deposit_bank_ed);
		etAccountID = (EditText) findViewById(R.id.bank_account_ed);

		cbContent.setOnClickListener(this);

		etCompany.setText(CompanyName);
		etTaxPayers.setText(IdentificationNumber);
		etRegistry.setText(RegisterAddress);
		etTelephone.setText(RegisterPhone);
		etAccount.setText(Bank);
		etAccountID.setText(account1);

		skinUtil.applyColor(tvTitleInfos, "text_deep");
		skinUtil.applyColor(tvTitileCompany, "text_deep");
		skinUtil.applyColor(tvTitleTaxPayers, "text_deep");
		skinUtil.applyColor(tvTitileRegistry, "text_deep");
		skinUtil.applyColor(tvTitileTelephone, "text_deep");
		skinUtil.applyColor(tvTitileAccount, "text_deep");
		skinUtil.applyColor(tvTitileAccountID, "text_deep");
		skinUtil.applyColor(tvTitileContent, "text_deep");
		skinUtil.applyColor(cbContent, "text_deep");
		skinUtil.applyColor(etCompany, "text_deep");
		skinUtil.applyColor(etTaxPayers, "text_deep");
		skinUtil.applyColor(etRegistry, "text_deep");
		skinUtil.applyColor(etTelephone, "text_deep");
		skinUtil.applyColor(etAccount, "text_deep");
		skinUtil.applyColor(etAccountID, "text_deep");

		skinUtil.applyColor(rl_box, "activity_translucent");
		skinUtil.applyColor(rl1, "activity_translucent");
		skinUtil.applyColor(rl2, "activity_translucent");
		skinUtil.applyColor(rl3, "activity_translucent");
		skinUtil.applyColor(rl4, "activity_translucent");
		skinUtil.applyColor(rl5, "activity_translucent");
		skinUtil.applyColor(rl6, "activity_translucent");
		skinUtil.applyColor(rl7, "activity_translucent");
	}

	/** 显示下拉列表 */
	private void showPopup() {
		// A new popup is built for each opening, anchored to the title field. It is modal, so
		// touches outside it dismiss it.
		mListPopupWindow = new ListPopupWindow(this);
		mListPopupWindow.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mQuestLists));
		mListPopupWindow.setAnchorView(etUnit);
		mListPopupWindow.setModal(true);
		mListPopupWindow.setOnItemClickListener(this);
		mListPopupWindow.show();

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent it;
		switch (v.getId()) {

		case R.id.invoice_back:
			finish();
			break;
		case R.id.zzfp_btn:
			showPaperBillFl();
			break;
		case R.id.zzsfp_btn:
			showElectronicsBillFl();
			break;
		case R.id.content_ck:
			// The content box is forced checked, so tapping it never clears it.
			cbContent.setChecked(true);
			break;
		case R.id.save_btn:
			// 纸质
			if (billType == 0) {
				it = new Intent();
				if (cbPersonage.isChecked()) {
					// A personal title returns an empty invoice_title.
					it.putExtra("invoice_title", "");
				} else {
					customName = etUnit.getText().toString();
					// A company title must be non-empty, or the toast is shown and nothing is
					// returned.
					if (customName.equals("")) {
						ToastUtil.showToast(InvoiceInfoAcitivity.this, R.string.dwbnwk);
						return;
					}
					it.putExtra("invoice_title", customName);
				}
				// Result code 1 tells the caller only invoice_title is set.
				setResult(1, it);
				finish();
			} else { // 增值专用票

				// All six fields are required, and the phone is checked only after they are all
				// present.
				if (etCompany.getText().toString().equals("") || etTaxPayers.getText().toString().equals("")
						|| etRegistry.getText().toString().equals("") || etTelephone.getText().toString().equals("")
						|| etAccount.getText().toString().equals("") || etAccountID.getText().toString().equals("")) {
					ToastUtil.showToast(InvoiceInfoAcitivity.this, R.string.qsrbtx);
					return;
				}

				if (!ToastUtil.isPhoneNumber(etTelephone.getText().toString())) {
					ToastUtil.showToast(InvoiceInfoAcitivity.this, R.string.phone_num_error);
					return;
				}

				it = new Intent();
				// These keys match the extras findView reads, so the caller can send the returned
				// values back in to prefill the form.
				it.putExtra("companyName", etCompany.getText().toString());
				it.putExtra("identificationNumber", etTaxPayers.getText().toString());
				it.putExtra("registerAddress", etRegistry.getText().toString());
				it.putExtra("registerPhone", etTelephone.getText().toString());
				it.putExtra("bank", etAccount.getText().toString());
				it.putExtra("account", etAccountID.getText().toString());
				// Result code 2 marks the special-invoice fields.
				setResult(2, it);
				finish();
			}

			break;

		case R.id.personage_cb:
			// The two checkboxes act like radio buttons when one is checked. The title field shows
			// only for company.
			etUnit.setVisibility(View.GONE);
			if (cbPersonage.isChecked()) {
				cbCompany.setChecked(false);
			}
			break;
		case R.id.company_cb:
			etUnit.setVisibility(View.VISIBLE);
			if (cbCompany.isChecked()) {
				cbPersonage.setChecked(false);
			}
			break;

		case R.id.unit_ed:
			// Taps on the title field toggle the drop-down, and it opens only when mQuestLists has
			// entries.
			if (isShow) {
				isShow = false;
				if (mListPopupWindow != null) {
					mListPopupWindow.dismiss();
				}
			} else {
				if (mQuestLists.size() > 0) {
					isShow = true;
					showPopup();
					// Hides the keyboard so it does not cover the list.
					ToastUtil.hideSoftInput(InvoiceInfoAcitivity.this);
				}
			}
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The chosen entry fills the title field, and isShow is reset so the next tap opens the
		// list again.
		final String device = mQuestLists.get(position);
		etUnit.setText(device);
		isShow = false;
		mListPopupWindow.dismiss();
	}
}
