/*
 * Replaces the conversation list's title bar with a white "消息" title on the shared title drawable.
 * Tapping the title only shows a toast. The left button is wired to finish the activity but is
 * then hidden. The three lifecycle overrides only call the superclass.
 */
package com.syvania.sample;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMConversationListUI;
import com.syvania.hunlianwang.R;

public class ConversationListUICustomSample extends IMConversationListUI {

	public ConversationListUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}
	
	@Override
	public View getCustomConversationListTitle(final Fragment fragment, final Context context, LayoutInflater inflater) {
		// As in the chat title, a throwaway RelativeLayout supplies layout params without the view
		// being attached.
		RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.demo_custom_conversation_title_bar, new RelativeLayout(context), false);
		view.setBackgroundResource(R.drawable.title);
		TextView title = (TextView) view.findViewById(R.id.title_txt);
		title.setText("消息");
		title.setTextSize(18);
		title.setTextColor(Color.WHITE);
		title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Toast.makeText(context, "click ", Toast.LENGTH_SHORT).show();
			}
			
		});
		
		TextView btn = (TextView) view.findViewById(R.id.left_button);
		// The click listener is attached even though the button is hidden below, so it only takes
		// effect if the button is made visible again.
		btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				fragment.getActivity().finish();
			}
		});
		// GONE removes the button from layout as well as hiding it, so the title bar shows no back
		// control.
		btn.setVisibility(View.GONE);
		
		return view;
	}
	
	@Override
	public void onDestroy(Fragment fragment) {
		super.onDestroy(fragment);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState, Fragment fragment) {
		super.onActivityCreated(savedInstanceState, fragment);
	}
	
	@Override
	public void onResume(Fragment fragment) {
		super.onResume(fragment);
	}
	
}
