/*
 * Shows a weather forecast list that is handed over entirely through the starting intent, with no
 * network request. onCreate binds the views and sets the header and back handling. initControl
 * then fills a vertical list from the weatherList extra and shows the cold notice text when one is
 * given.
 */
package com.dortelin.huadu.activity.pension;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Base;
import com.dortelin.huadu.adapter.Adapter_Weather;
import com.dortelin.huadu.common.CommonMethod;
import com.dortelin.huadu.customerview.HeaderView;
import com.dortelin.huadu.utils.assit.CheckEmptyUtils;

import java.util.List;

/**
 *	天气预报
 */
public class Activity_WeatherList extends Activity_Base {

	@Bind(R.id.headerView) HeaderView headerView;
	@Bind(R.id.recyclerView_weather) RecyclerView recyclerView_weather;
	@Bind(R.id.textview_cold) TextView textview_cold;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weather_list);
		ButterKnife.bind(this);
		initHeaderView();
		initControl();
		
	}
	
	private void initControl()
	{
		// The extra is read as a raw List and passed straight to the adapter; its element type is
		// not checked here.
		@SuppressWarnings({"rawtypes", "unchecked"})
		List listInfo = (List) getIntent().getSerializableExtra("weatherList");
		String cold = getIntent().getStringExtra("cold");
		// A missing or empty cold extra hides the text view so that it takes no space.
		if(!CheckEmptyUtils.isEmpty(cold))
			textview_cold.setText(cold);
		else
			textview_cold.setVisibility(View.GONE);
		
		recyclerView_weather.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
		recyclerView_weather.setHasFixedSize(true);
		recyclerView_weather.setItemAnimator(new DefaultItemAnimator());
		Adapter_Weather adapter = new Adapter_Weather(this, listInfo);
		recyclerView_weather.setAdapter(adapter);
	}
	
	private void initHeaderView()
	{
		headerView.setTitle("天气预报");
		// Back is ignored while a request is marked as running or on a fast double click.
		headerView.setOnBackClickListener(new HeaderView.onClickListener() {
			@Override
			public void onClick() {
				//判断是否正在连接
				if(isConnecting())
					return ;
				//判断是否正在快速点击
				if(CommonMethod.isFastDoubleClick())
					return;
				finish();
			}
		});
	}
}
