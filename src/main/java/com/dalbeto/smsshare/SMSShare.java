/*
 * Shares content as a text message, either through SMSShareActivity, which opens the messaging app
 * for the user (send type 1), or silently through SmsManager. Each Add...Interface entry stores
 * the listener in mShareFinish, checks the data subclass, refuses while nTimes shows parts still
 * pending, then picks one of the two paths by send type. The background path splits the message
 * into parts, sets nTimes to the part count and registers one receiver that counts each sent
 * report down. That receiver reports success when the count reaches zero and reports failure on
 * the first error. GetInstance supplies the one instance that SMSShareActivity reports its result
 * through.
 */
package com.dalbeto.smsshare;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.telephony.SmsManager;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.baseshare.BaseShare;
import com.dalbeto.baseshare.bean.BaseShareAuthData;
import com.dalbeto.baseshare.bean.BaseSharePictureData;
import com.dalbeto.baseshare.bean.BaseSharePictureTextData;
import com.dalbeto.baseshare.bean.BaseSharePictureUrlData;
import com.dalbeto.baseshare.bean.BaseShareTextData;
import com.dalbeto.baseshare.callback.BaseShareAuthListener;
import com.dalbeto.baseshare.callback.BaseShareListener;
import com.dalbeto.config.JKSystem;
import com.dalbeto.debug.JKApplication;
import com.dalbeto.smsshare.bean.SMSSharePictureTextData;
import com.dalbeto.smsshare.bean.SMSSharePictureUrlData;
import com.dalbeto.smsshare.bean.SMSShareTextData;

import java.util.List;

public class SMSShare extends BaseShare
{
	/**
	 * Set by every Add...Interface call, so a later call replaces the listener that CallBack
	 * reports to.
	 */
	private BaseShareListener mShareFinish;//分享回调函数
	/**
	 * Created lazily by GetInstance; SMSShareActivity reports its result through this same
	 * instance.
	 */
	private static SMSShare ssSms = null;//短信分享实例
	/**
	 * Parts still awaiting a sent report: set to the part count before sending, decremented per
	 * report, and forced to -1 on a failure so later reports stay silent. Any value above zero
	 * blocks a new share.
	 */
	private int nTimes;//后台发送短信次数
	/**
	 * Kept so the next background send can unregister it before registering a new one.
	 */
	private BroadcastReceiver br;//后台发送短信回调
	
	public SMSShare()
	{
		super();
		nTimes = 0;
		mShareFinish = null;
	}
	
	/**
	 * 获取分享实例(单例模式)
	 * @return SMSShare : 分享实例
	 */
	public static SMSShare GetInstance()
	{
		// Fast path without locking once the instance exists; the second null check inside the
		// lock stops two threads from both creating one.
		if (ssSms != null)
		{
			return ssSms;
		}
	    synchronized (SMSShare.class)
	    {
	    	if (ssSms == null)
	    	{
	    		ssSms = new SMSShare();
	    	}
		}
		return ssSms;
	}
	
	/**
	 * 内部使用:添加文字分享任务
	 * @param data : 文字分享信息
	 * @param mShareFinish : 分享完毕回调
	 */
	protected void AddTextInterface(BaseShareTextData  data,
			BaseShareListener mShareFinish)
	{
		// Stored before validation so even the missing-parameter error reaches this listener
		// through CallBack.
		this.mShareFinish = mShareFinish;
		if (!(data instanceof SMSShareTextData))
		{
			// Error code 3 with share type 0 (text); CallBack reports only if bCallBack is still
			// false.
			CallBack(3, "缺少参数", 0);
			return;
		}
		// The busy case calls the listener directly rather than through CallBack, so it neither
		// depends on nor sets bCallBack.
		if (nTimes > 0)
		{
			if (mShareFinish != null)
			{
				mShareFinish.FinishShare(1,
						"手机正在发送短信中,请稍后再试", 0);
			}
			return;
		}
		SMSShareTextData sstdData = (SMSShareTextData)data;
		// Send type 1 hands the message to SMSShareActivity; any other value sends it in the
		// background.
		if (sstdData.getSendType() == 1)
		{
			Intent intent= new Intent();
			intent.putExtra("Number", sstdData.getNumber());
			intent.putExtra("Message", sstdData.getMessage());
			// Tells SMSShareActivity which share type to report back; 0 matches the text type used
			// in this method's callbacks.
			intent.putExtra("Type", 0);
			JKBaseActivity jkActivity = (JKBaseActivity) JKSystem
					.GetCurrentActivity();
			// With no current activity the share is dropped without notifying the listener.
			if (jkActivity == null)
			{
				return;
			}
			jkActivity.StartActivity(SMSShareActivity.class, intent);
		}
		else
		{
			SendMessageBackground(mShareFinish, sstdData.getNumber(),
					sstdData.getMessage(), 0);
		}
	}
	
	/**
	 * 内部使用:添加图片分享任务
	 * @param data : 图片分享信息
	 * @param mShareFinish : 分享完毕回调
	 */
	protected void AddPictureInterface(BaseSharePictureData data,
			BaseShareListener mShareFinish)
	{
		this.mShareFinish = mShareFinish;
		// Picture shares are always refused with code 3 and share type 1.
		CallBack(3, "暂不支持彩信分享", 1);
	}

	/**
	 * 内部使用:添加图文分享任务
	 * @param data : 图文分享信息
	 * @param mShareFinish : 分享完毕回调
	 */
	protected void AddPictureTextInterface(BaseSharePictureTextData data,
			BaseShareListener mShareFinish)
	{
		this.mShareFinish = mShareFinish;
		// Same flow as AddTextInterface, with share type 2 in every callback and in the Type
		// extra.
		if (!(data instanceof SMSSharePictureTextData))
		{
			CallBack(3, "缺少参数", 2);
			return;
		}
		if (nTimes > 0)
		{
			if (mShareFinish != null)
			{
				mShareFinish.FinishShare(1,
						"手机正在发送短信中,请稍后再试", 2);
			}
			return;
		}
		SMSSharePictureTextData sstpData = (SMSSharePictureTextData)data;
		if (sstpData.getSendType() == 1)
		{
			Intent intent= new Intent();
			intent.putExtra("Number", sstpData.getNumber());
			intent.putExtra("Message", sstpData.getMessage());
			intent.putExtra("Type", 2);
			JKBaseActivity jkActivity = (JKBaseActivity) JKSystem
					.GetCurrentActivity();
			if (jkActivity == null)
			{
				return;
			}
			jkActivity.StartActivity(SMSShareActivity.class, intent);
		}
		else
		{
			SendMessageBackground(mShareFinish, sstpData.getNumber(),
					sstpData.getMessage(), 2);
		}
	}

	/**
	 * 内部使用:添加图像分享任务
	 * @param data : 图像分享信息
	 * @param mShareFinish : 分享完毕回调
	 */
	protected void AddPictureUrlInterface(BaseSharePictureUrlData data,
			BaseShareListener mShareFinish)
	{
		this.mShareFinish = mShareFinish;
		// Same flow as AddTextInterface, with share type 3 in every callback and in the Type
		// extra.
		if (!(data instanceof SMSSharePictureUrlData))
		{
			CallBack(3, "缺少参数", 3);
			return;
		}
		if (nTimes > 0)
		{
			if (mShareFinish != null)
			{
				mShareFinish.FinishShare(1,
						"手机正在发送短信中,请稍后再试", 3);
			}
			return;
		}
		SMSSharePictureUrlData sspuData = (SMSSharePictureUrlData)data;
		if (sspuData.getSendType() == 1)
		{
			Intent intent= new Intent();
			intent.putExtra("Number", sspuData.getNumber());
			intent.putExtra("Message", sspuData.getMessage());
			intent.putExtra("Type", 3);
			JKBaseActivity jkActivity = (JKBaseActivity) JKSystem
					.GetCurrentActivity();
			if (jkActivity == null)
			{
				return;
			}
			jkActivity.StartActivity(SMSShareActivity.class, intent);
		}
		else
		{
			SendMessageBackground(mShareFinish, sspuData.getNumber(),
					sspuData.getMessage(), 3);
		}
	}

	/**
	 * 供内部函数回调
	 * @param sError : 错误编码
	 * @param strError : 错误描述
	 * @param nShareType : 分享类型
	 */
	public void CallBack(int sError, String strError, int nShareType)
	{
		// Reports at most once: the first call sets bCallBack, and later calls are ignored while
		// it stays true.
		if (!bCallBack) 
		{
			bCallBack = true;
			if (mShareFinish != null)
			{
				mShareFinish.FinishShare(sError,strError, nShareType);
			} 
		}
	}
	
	/**
	 * 重载分享授权接口 --- 采用默认提示
	 * @param mShareAuth : 授权完成回调
	 */
	protected void ShareAuth(BaseShareAuthListener mShareAuth, BaseShareAuthData data)
	{
		// SMS needs no authorization step, so the listener is told it succeeded at once;
		// mShareAuth must not be null.
		mShareAuth.FinishAuth(0, "分享授权成功");
	}
	
	/**
	 * 重载集成授权检查 --- 采用默认提示
	 * @return true:已授权  false:未授权
	 */
	public boolean IsShareAuth()
	{
		return true;
	}
	
	/**
	 * 后台发送短信
	 * @param mShareListener : 分享完毕回调
	 * @param strNumber : 接收号码
	 * @param strMessage : 短信内容
	 * @param nType : 分享类型
	 */
	private void SendMessageBackground(
			final BaseShareListener mShareListener, 
			String strNumber, String strMessage,
			final int nType)
	{
		// Sent reports arrive as broadcasts with this action; the IntentFilter below uses the same
		// string so the receiver matches them.
		String SENT_SMS_ACTION = "SENT_SMS_ACTION";
		Intent sentIntent = new Intent(SENT_SMS_ACTION);
		// Request code 0 and an identical intent give every part of the message this one
		// PendingIntent, so the receiver can tell parts apart only by counting.
		PendingIntent sentPI = PendingIntent.getBroadcast(
				JKApplication.GetInstance().getApplicationContext(), 0, sentIntent,
				PendingIntent.FLAG_IMMUTABLE);
		Activity actActivity = JKSystem.GetCurrentActivity();
		// Without a current activity the send is abandoned with code 1 before any receiver is
		// registered or nTimes changes.
		if (actActivity == null)
		{
			if (mShareListener != null)  
	        {  
				bCallBack = true;
	            mShareListener.FinishShare(1, "应用内部错误", nType);  
	        } 
			return;
		}
		if (br != null)
		{
			// Drops the receiver from the previous send so each sent broadcast is counted once; it
			// must be unregistered from the same context that registered it.
			JKApplication.GetInstance().getApplicationContext().unregisterReceiver(br);
		}
		// Each sent report decrements nTimes first. Example: a message split into 3 parts sets
		// nTimes to 3, reports bring it to 2, 1 and 0, and only the report that reaches 0
		// announces success.
		br = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context arg0, Intent arg1)
			{
				nTimes--;
				switch (getResultCode())
				{
				case Activity.RESULT_OK:
					if (mShareListener != null)  
			        {  
						if (nTimes == 0)
						{
							bCallBack = true;
				            mShareListener.FinishShare(0, "发送成功", nType);
						}
			        } 
					break;
				// An error reports failure only while nTimes is not negative, then sets it to -1
				// so reports for the remaining parts stay silent. Example: 3 parts, first fails:
				// nTimes becomes 2, failure is reported, it is set to -1, and the next reports
				// give -2 and -3.
				case SmsManager.RESULT_ERROR_GENERIC_FAILURE:
					if (mShareListener != null &&
					nTimes >= 0)  
			        {
						bCallBack = true;
			            mShareListener.FinishShare(1, "手机故障", nType);  
			        } 
					nTimes = -1;
					break;
				case SmsManager.RESULT_ERROR_RADIO_OFF:
					if (mShareListener != null &&
					nTimes >= 0)  
			        {  
						bCallBack = true;
				        mShareListener.FinishShare(1,"发送短信功能被关闭", nType);  
			        } 
					nTimes = -1;
					break;
				case SmsManager.RESULT_ERROR_NULL_PDU:
					if (mShareListener != null &&
					nTimes >= 0)  
			        {  
						bCallBack = true;
				        mShareListener.FinishShare(1, "无效的PDU", nType);  
			        } 
					nTimes = -1;
					break;
				default:
					if (mShareListener != null &&
					nTimes >= 0)  
			        {  
						bCallBack = true;
				        mShareListener.FinishShare(1, "发送失败", nType);  
			        } 
					nTimes = -1;
					break;
				}
			}
		};
		// The sent report comes back through this app's own PendingIntent, so the receiver need not
		// be exported; Android 14 requires saying so.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
		{
			// Registered before any part is sent so that no sent report arrives without a
			// listener.
			JKApplication.GetInstance().getApplicationContext().registerReceiver(br, new IntentFilter(SENT_SMS_ACTION), Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			JKApplication.GetInstance().getApplicationContext().registerReceiver(br, new IntentFilter(SENT_SMS_ACTION));
		}
		// Delivery reports use a separate action that no receiver here listens for.
		Intent deliverIntent = new Intent("DELIVERED_SMS_ACTION");
		PendingIntent deliverPI = PendingIntent.getBroadcast(JKApplication.GetInstance().
				getApplicationContext(), 0,
				deliverIntent, PendingIntent.FLAG_IMMUTABLE);
		SmsManager smssSend = SmsManager.getDefault();
		// divideMessage splits text too long for one SMS into parts; nTimes takes their count
		// before any send so the receiver's countdown starts from it.
		List<String> llstMessage = smssSend.divideMessage(strMessage);
		nTimes = llstMessage.size();
		for (String strMes : llstMessage)
		{
			// Each part goes out with the same sent and delivery PendingIntents; the null service
			// center leaves the choice to the platform default.
			smssSend.sendTextMessage(strNumber,
					null, strMes, sentPI, deliverPI);
		}
	}
}
