/*
 * Opens the device messaging app with the number and message filled in and, when it returns,
 * reports success to the SMSShare instance and closes. The share type arrives in the Type extra
 * and is kept in a static field so onActivityResult can report it without any extras.
 */
package com.dalbeto.smsshare;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalbeto.activity.JKBaseActivity;

public class SMSShareActivity extends JKBaseActivity
{
	private final int SMS_RESULT = 1;//短信结果
	/**
	 * Static so the type survives from onCreate to onActivityResult; a launch without a Type extra
	 * keeps the previous value.
	 */
	private static int nLastType = -1;//当前分享类型
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		String strNumber = intent.getStringExtra("Number");
		String strMessage = intent.getStringExtra("Message");
		int nType = intent.getIntExtra("Type", -1);
		if (nType != -1)
		{
			nLastType = nType;
		}
		// Only types 0, 2 and 3 open the messaging app; any other value starts nothing and leaves
		// this activity open.
		switch (nType)
		{
		case 0:
		case 2:
		case 3:
			// An smsto: URI with ACTION_SENDTO opens an SMS composer for the number, and sms_body
			// fills in the text.
			Uri uri = Uri.parse("smsto:" + strNumber);
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra("sms_body", strMessage);
			StartActivityForResult(it, SMS_RESULT);
			break;
		}
	}
	
	protected void onActivityResult(int requestCode, int resultCode, 
			Intent data)
	{
		switch (requestCode)
		{
		// Success is reported whatever resultCode the messaging app returns, because resultCode is
		// never checked.
		case SMS_RESULT:
			SMSShare.GetInstance().CallBack(0, "分享成功", 
					nLastType);
			finish();
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
