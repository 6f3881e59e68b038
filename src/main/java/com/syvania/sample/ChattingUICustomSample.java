/*
 * Customises the chat screen of the im kit by overriding its page hooks. Most hooks return fixed
 * values: drawable ids for left and right bubbles, rounding settings, zero or false defaults. The
 * two image hooks clip each picture to a nine-patch bubble shape. getCustomTitleView builds a
 * white title bar whose text depends on the conversation type. isUseChattingCustomViewAdvice
 * returns true only for intents that carry a valid tribe id and a tribe conversation type.
 */
package com.syvania.sample;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.aop.Pointcut;
import com.alibaba.mobileim.aop.custom.IMChattingPageUI;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversationType;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.a;
import com.alibaba.mobileim.conversation.i;
import com.alibaba.mobileim.conversation.k;
import com.alibaba.mobileim.kit.common.d;
import com.alibaba.mobileim.utility.u;
import com.syvania.hunlianwang.R;

public class ChattingUICustomSample extends IMChattingPageUI {

	public ChattingUICustomSample(Pointcut pointcut) {
		super(pointcut);
	}

	//customize user personalized chatting dialogue background. If no then implement it empty method
	@Override
	public int getLeftImageMsgBackgroundResId() {
		return R.drawable.demo_talk_pic_pop_l_bg;
	}

	//customize user personalized chatting dialogue background. If no then implement it empty method
	@Override
	public int getLeftTextMsgBackgroundResId() {
		return R.drawable.demo_talk_pop_l_bg;
	}

	//customize user personalized chatting dialogue background. If no then implement it empty method
	@Override
	public int getLeftGeoMsgBackgroundResId(a conversation) {
		return R.drawable.aliwx_comment_l_bg; 
	}

	//customize user personalized chatting dialogue background. If no then implement it empty method
	@Override
	public int getLeftCustomMsgBackgroundResId(a conversation) {
		// Custom messages get -1 here, while the image, text and geo hooks return real drawable
		// ids.
		return -1;
	}

	//customize user personalized chatting dialogue background. If no then implement it empty method
	@Override
	public int getRightImageMsgBackgroundResId() {
		return R.drawable.demo_talk_pic_pop_r_bg; 
	}

	//customize user personalized chatting dialogue background. If no then implement it empty method
	@Override
	public int getRightTextMsgBackgroundResId() {
		return R.drawable.demo_talk_pop_r_bg; 
	}
	
	//customize user personalized chatting dialogue background. If no then implement it empty method
	@Override
	public int getRightGeoMsgBackgroundResId(a conversation) {
		return R.drawable.aliwx_comment_r_bg; 
	}
	//customize user personalized chatting dialogue background. If no then implement it empty method
	@Override
	public int getRightCustomMsgBackgroundResId(a conversation) {
		return -1; 
	}

	//customize whether chatting images are drawn rounded
	@Override
	public boolean needRoundChattingImage() {
		return true;
	}

	//corner radius of rounded chatting images, in dp
	@Override
	public float getRoundRadiusDps() {
		return 12.6f; 
	}

	
	@Override
	public int getChattingBackgroundResId() {
		return 0;
		
	}

	@Override
	public Bitmap processBitmapOfLeftImageMsg(Bitmap bitmap) {
		// The mask has the same size as the incoming image and uses ARGB_8888, so it keeps a
		// per-pixel alpha channel for the bubble shape.
		Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		
		Bitmap tempBmp = u.a(R.drawable.left_bubble);
		// The left_bubble resource must be a nine-patch, so that its chunk is present and the
		// patch can stretch to any image size.
		NinePatch patch = new NinePatch(tempBmp, tempBmp.getNinePatchChunk(), null);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The bubble is drawn first, stretched over the whole mask, so its opaque pixels mark
		// where the photo may appear.
		patch.draw(canvas,new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()) );
		
		canvas.drawARGB(0, 0, 0, 0);
		// SRC_ATOP keeps the destination's alpha: a pixel outside the bubble (alpha 0) stays
		// transparent, and a pixel inside it (alpha 255) takes the photo's colour. The bubble must
		// already be on the canvas before the photo is drawn.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return mask;
	}
	
	@Override
	public Bitmap processBitmapOfRightImageMsg(Bitmap bitmap) {
		// Same clipping steps as the left-hand hook, but it uses the right_bubble nine-patch for
		// outgoing images.
		Bitmap mask = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		
		Bitmap tempBmp = u.a(R.drawable.right_bubble);
		NinePatch patch = new NinePatch(tempBmp, tempBmp.getNinePatchChunk(), null);
		Canvas canvas = new Canvas(mask);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		patch.draw(canvas,new RectF(0f, 0f, bitmap.getWidth(), bitmap.getHeight()) );
		
		canvas.drawARGB(0, 0, 0, 0);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return mask;
	}

	@Override
	public boolean needHideTitleView(Fragment fragment, a conversation) {
		return false;
	}

	@Override
	public View getCustomTitleView(final Fragment fragment, Context context, LayoutInflater inflater, a conversation) {
		// A throwaway RelativeLayout is passed only so the inflater can build layout params; with
		// attachToRoot false the view is not added to it.
		View view = inflater.inflate(R.layout.demo_custom_chatting_title, new RelativeLayout(context), false);
		view.setBackgroundResource(R.drawable.title);
		
		TextView title = (TextView)view.findViewById(R.id.title);
		String contactName = null;
		// P2P name order: the contact's show name, then the show name from the d.a lookup by user
		// id and app key, then the raw user id. Example: an empty show name with a null lookup
		// ends with the user id.
		if (conversation.getConversationType() == YWConversationType.P2P) {
			
			i p2pConversation = (i)conversation.h();
			if (!TextUtils.isEmpty(p2pConversation.a().getShowName())) {
				contactName = p2pConversation.a().getShowName();
			} else {
				IYWContact contact = d.a(p2pConversation.a().getUserId(), p2pConversation.a().getAppKey());
				if(contact!=null && !TextUtils.isEmpty(contact.getShowName())) {
					contactName = contact.getShowName();
				}
			} 
			if (TextUtils.isEmpty(contactName)) {
				contactName = p2pConversation.a().getUserId();
			}
		} else if (conversation.h() instanceof k) {
			//群
			contactName = ((k)conversation.h()).a().getTribeName();
			if (TextUtils.isEmpty(contactName)) {
				contactName = "自定义的群标题";
			}
		} else if (conversation.getConversationType()==YWConversationType.SHOP) {
			// Any conversation type not matched above leaves contactName null, and setText(null)
			// shows an empty title.
			contactName = com.alibaba.mobileim.channel.util.a.m(conversation.getConversationId());
		}
		
		title.setText(contactName);
		title.setTextColor(Color.parseColor("#FFFFFF"));
		// setTextSize with one argument uses sp units, so the title and back text are both 18sp.
		title.setTextSize(18);
		
		TextView back = (TextView)view.findViewById(R.id.back);
		back.setTextColor(Color.parseColor("#FFFFFF"));
		back.setTextSize(18);
		// Puts the white back icon on the left of the back text, at its own intrinsic size.
		back.setCompoundDrawablesWithIntrinsicBounds(R.drawable.demo_common_back_btn_white, 0, 0, 0);
		back.setGravity(Gravity.CENTER_VERTICAL);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The back button finishes the whole host activity, not just the fragment.
				fragment.getActivity().finish();
			}
		});
		
		return view;
	}

	@Override
	public boolean onImagePreviewTitleButtonClick(Fragment fragment,
			YWMessage message) {
		// Shows a toast, then returns false.
		Toast.makeText(fragment.getActivity(), "你点击了该按钮~", Toast.LENGTH_SHORT).show();
		return false;
	}

	@Override
	public String getImageSavePath(Fragment fragment, YWMessage msg) {
		return null;
	}

	@Override
	public int getDefaultHeadImageResId() {
		return 0;
	}

	@Override
	public boolean isNeedRoundRectHead() {
		return false;
	}

	@Override
	public int getRoundRectRadius() {
		return 0;
	}
	
	@Override
	public boolean isUseChattingCustomViewAdvice(Fragment fragment, Intent intent) {
		// All four checks must pass. Example: both extras present with tribe id 5 and the tribe
		// type value gives true; a tribe id of 0 or any other type gives false.
		if (intent != null && intent.hasExtra("extraTribeId") && intent.hasExtra("conversationType")) {
			long tribeId = intent.getLongExtra("extraTribeId", 0);
			int conversationType = intent.getIntExtra("conversationType", -1);
			if (tribeId > 0 && conversationType==YWConversationType.Tribe.getValue() ) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Left empty, so outgoing rows stay as the kit filled them.
	 */
	@Override
	public void modifyRightItemParentViewAfterSetValue(YWMessage yWMessage,
			RelativeLayout parentView, Fragment fragment, a conversation) {

	}

	/**
	 * Left empty, so incoming rows stay as the kit filled them.
	 */
	@Override
	public void modifyLeftItemParentViewAfterSetValue(YWMessage yWMessage,
			RelativeLayout parentView, Fragment fragment, a conversation) {

	}
}
