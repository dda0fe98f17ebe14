/*
 * A list row for one receipt. setData chooses the icon and fills four text fields according to the
 * concrete data type (flight, car or hotel) and keeps the data. A click turns the kept data into a
 * JSON parameter and opens the receipt detail through a scheme URL with request code 1.
 * setDivideVisible shows either the middle or the end divider.
 */
package com.lantalio.atom.uc.reciept;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantalio.asm.dispatcher.QASMDispatcher;
import com.lantalio.atom.uc.R;
import com.lantalio.atom.uc.common.view.DividingLineView;
import com.lantalio.atom.uc.model.res.ReceiptListResult.BaseReceiptData;
import com.lantalio.atom.uc.model.res.ReceiptListResult.CarReceiptData;
import com.lantalio.atom.uc.model.res.ReceiptListResult.FlightReceiptData;
import com.lantalio.atom.uc.model.res.ReceiptListResult.HotelReceiptData;
import com.lantalio.core.basectx.SchemeDispatcher;
import com.lantalio.framework.utils.inject.From;
import com.lantalio.framework.utils.inject.Injector;
import com.lantalio.framework.view.listener.QOnClickListener;
import com.lantalio.json.JsonUtils;

/**
 * 单个发票信息展示
 */
public class ReceiptItemView extends FrameLayout implements View.OnClickListener {

	@From(R.id.atom_uc_receipt_icon)
	private ImageView iconView;

	@From(R.id.atom_uc_receipt_name)
	private TextView nameView;

	@From(R.id.atom_uc_receipt_type)
	private TextView typeView;

	@From(R.id.atom_uc_receipt_time)
	private TextView timeView;

	@From(R.id.atom_uc_receipt_extra)
	private TextView extraView;
	
	@From(R.id.atom_uc_middle_divide)
	private DividingLineView middleDivider;
	
	@From(R.id.atom_uc_end_divide)
	private DividingLineView endDivider;
	
	private BaseReceiptData receiptData;

	public ReceiptItemView(Context context) {
		super(context);
		// The row layout is inflated into this view before Injector fills the @From fields,
		// because the injected views must already exist.
		inflate(context, R.layout.atom_uc_receipt_list_item, this);
		Injector.inject(this);
		setOnClickListener(new QOnClickListener(this));
	}
	
	/**
	 * 是否分割线
	 */
	public void setDivideVisible(boolean isEndDivide) {
		// Exactly one divider is visible: the end divider when isEndDivide is true, otherwise the
		// middle one.
		middleDivider.setVisibility(isEndDivide?View.GONE:View.VISIBLE);
		endDivider.setVisibility(isEndDivide?View.VISIBLE:View.GONE);
	}
	
	/**
	 * 设置单个发票的信息
	 */
	public void setData(BaseReceiptData data) {
		// A null argument leaves both the displayed content and the kept receiptData unchanged.
		if(data==null) {
			return;
		}
		// Kept for onClick, which builds the detail parameters from it.
		this.receiptData = data;
		// Types other than flight, car and hotel are still kept but leave the row's views as they
		// were.
		if(data instanceof FlightReceiptData) {
			this.iconView.setImageResource(R.drawable.atom_uc_collect_flight);//飞机
			FlightReceiptData flightData = (FlightReceiptData) data;
			StringBuilder nameBuilder = new StringBuilder();
			// For example, depCity "A" and arrCity "B" give "A-B"; the type line below is wrapped
			// in parentheses.
			nameBuilder.append(flightData.depCity).append("-").append(flightData.arrCity);
			this.nameView.setText(nameBuilder.toString());
			this.typeView.setText("("+flightData.flightType+")");
			this.timeView.setText(flightData.depDate);
			this.extraView.setText(flightData.company);
		} else if(data instanceof CarReceiptData) {
			this.iconView.setImageResource(R.drawable.atom_uc_collect_cheche);//汽车
			CarReceiptData carData = (CarReceiptData) data;
			this.nameView.setText(carData.carTypeName);
			this.typeView.setText("("+carData.resourceTypeName+")");
			this.timeView.setText(carData.depDate);
			this.extraView.setText(carData.serviceTypeName);
		} else if(data instanceof HotelReceiptData) {
			this.iconView.setImageResource(R.drawable.atom_uc_collect_hotel);//酒店
			HotelReceiptData hotelData = (HotelReceiptData) data;
			this.nameView.setText(hotelData.hotelName);
			this.typeView.setText("("+hotelData.hotelCity+")");
			this.timeView.setText(hotelData.depDate);
			this.extraView.setText(hotelData.payType);
		}
	}
	
	@Override
	public void onClick(View view) {
		QASMDispatcher.dispatchVirtualMethod(this, view,
				"android.view.View$OnClickListener|onClick|[android.view.View]|void|1");
		// Builds the detail parameters: orderNo, line and "from" fixed at 2, plus otaType and
		// domain for flight receipts only.
		JSONObject obj = new JSONObject();
		obj.put("orderNo", receiptData.orderNo);
		obj.put("line", receiptData.line);
		obj.put("from", 2);
		if(receiptData instanceof FlightReceiptData) {
			obj.put("otaType", ((FlightReceiptData)receiptData).otaType);
			obj.put("domain", ((FlightReceiptData)receiptData).domain);
		}
		// The JSON text becomes the param value of the scheme URL.
		String jsonString = JsonUtils.toJsonString(obj);
		String url = "http://mob.receipt.example//detail?param=" + jsonString;
		// getContext() must be an Activity here; the result for request code 1 comes back to that
		// activity.
		SchemeDispatcher.sendSchemeForResult((Activity) getContext(), url, 1);
	}
	
}
