/*
 * Reads the SMS inbox through a LoaderManager CursorLoader and passes the rows to one
 * SMSMessageListener. RequestMessage starts the loader. onLoadFinished turns each cursor row into
 * an SMSMessageData, appends it to a flat list and also files it under an SMSMergeMessageData
 * keyed by thread ID, so the messages of one conversation end up grouped. Missing columns fall
 * back to empty strings, zero or false. No runtime permission is requested here, and nothing is
 * called when there is no current activity.
 */
package com.dalbeto.smsshare.algorithm;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Telephony;

import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKRandom;
import com.dalbeto.config.JKSystem;
import com.dalbeto.debug.JKApplication;
import com.dalbeto.smsshare.bean.SMSMergeMessageData;
import com.dalbeto.smsshare.bean.SMSMessageData;

import java.util.ArrayList;

//客户端读取短信控制器
public class SMSMessage
{
    //接收短信结果回调接口,smdData：短信结果集合，smmData：短信结果集合（根据会话编号进行合并）
    public interface SMSMessageListener
    {
        /**
         * smdData keeps cursor order; smmData holds one group per thread ID in order of first
         * appearance, and each group keeps its messages in cursor order.
         */
        void LoadMessage(ArrayList<SMSMessageData> smdData, ArrayList<SMSMergeMessageData> smmData);
    }
    //加载收件箱短信，并用监听器回调处理
    public static void RequestMessage(final SMSMessageListener messageListener)
    {
        final Activity CurrentActivity = JKSystem.GetCurrentActivity();
        if (CurrentActivity == null)
        {
            return;
        }

        // initLoader returns any loader already registered under the same id, so the id comes from
        // JKRandom instead of a constant.
        CurrentActivity.getLoaderManager().initLoader(JKConvert.toInt(JKRandom.GetIntRandom(8)), null, new LoaderManager.LoaderCallbacks<Cursor>()
        {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args)
            {
                // The inbox URI limits rows to received messages; null projection, selection and
                // sort order return every column in the provider's own order.
                CursorLoader cursorLoader = new CursorLoader(JKApplication.GetInstance().getApplicationContext(),
                        Uri.parse("content://sms/inbox"), null, null, null, null);
                return cursorLoader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data)
            {
                ArrayList<SMSMessageData> a_smdData = new ArrayList<>();
                ArrayList<SMSMergeMessageData> a_smmData = new ArrayList<>();
                // A null cursor still produces a callback, with two empty lists.
                if (data == null)
                {
                    if (messageListener != null)
                    {
                        messageListener.LoadMessage(a_smdData, a_smmData);
                    }
                    return;
                }

                if (data.moveToFirst())
                {
                    // getColumnIndex returns -1 for a missing column, and most fields below check
                    // for that before reading.
                    int nContacNumber = data.getColumnIndex(Telephony.TextBasedSmsColumns.ADDRESS);        //短信地址
                    int nContacName = data.getColumnIndex(Telephony.TextBasedSmsColumns.PERSON);            //人名（一般为空）
                    int nMessage = data.getColumnIndex(Telephony.TextBasedSmsColumns.BODY);                //内容
                    int nTime = data.getColumnIndex(Telephony.TextBasedSmsColumns.DATE);                    //时间
                    int nType = data.getColumnIndex(Telephony.TextBasedSmsColumns.PROTOCOL);                //协议类型
                    int nRead = data.getColumnIndex(Telephony.TextBasedSmsColumns.READ);                    //是否已读
                    int nSelf = data.getColumnIndex(Telephony.TextBasedSmsColumns.TYPE);                    //是接收还是发送
                    int nID = data.getColumnIndex(Telephony.Sms._ID);                                       //短信序号，_id
                    int nContacID = data.getColumnIndex(Telephony.TextBasedSmsColumns.THREAD_ID);            //会话编号，同一个会话的数据是一样的

                    // The loop continues while another row exists and the _id column was found, so
                    // without that column only the first row is read.
                    do
                    {
                        SMSMessageData temp = new SMSMessageData();
                        temp.tMessage = (nMessage == -1 ? "" : data.getString(nMessage));
                        // bRead is true only when the column exists and holds a nonzero value.
                        temp.bRead = (((nRead == -1) || (data.getInt(nRead) == 0)) ? false : true);
                        temp.lTime = (nTime==-1?0:data.getLong(nTime));
                        // nSelf is false when the type column is missing or holds 1, and true for
                        // any other value; for example, type 2 gives true.
                        temp.nSelf = (((nSelf==-1) || (data.getInt(nSelf) == 1)) ? false : true);
                        temp.nID = data.getInt(nID);
                        temp.nType = (nType==-1?0:data.getInt(nType));
                        temp.nContacID = (nContacID == -1 ? 0 : data.getInt(nContacID));
                        temp.tContactName = (nContacName == -1 ? "" : data.getString(nContacName));
                        temp.tContactNumber = (nContacNumber == -1 ? "" : data.getString(nContacNumber));

                        a_smdData.add(temp);

                        // Grouping is a linear search over the existing groups. For example,
                        // thread IDs 3, 8, 3 give three flat entries and two groups, with thread 3
                        // holding the first and third messages.
                        boolean bFind=false;
                        for (int i = 0; i < a_smmData.size(); i++)
                        {
                            if (a_smmData.get(i).nContacID==temp.nContacID)
                            {
                                a_smmData.get(i).a_smdData.add(temp);
                                bFind=true;
                                break;
                            }
                        }
                        if(!bFind)
                        {
                            // A new group takes its thread ID, name and number from the row that
                            // opens it, read again with the same -1 fallbacks; with no thread
                            // column, every message lands in group 0.
                            SMSMergeMessageData temp2=new SMSMergeMessageData();
                            temp2.a_smdData.add(temp);
                            temp2.nContacID=(nContacID==-1?0:data.getInt(nContacID));
                            temp2.tContactName=(nContacName==-1?"":data.getString(nContacName));
                            temp2.tContactNumber=(nContacNumber==-1?"":data.getString(nContacNumber));
                            a_smmData.add(temp2);
                        }
                    }
                    while (data.moveToNext() && (nID != -1));
                }

                // Also reached for an empty inbox, in which case both lists are empty.
                if (messageListener != null)
                {
                    messageListener.LoadMessage(a_smdData, a_smmData);
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader)
            {

            }
        });
    }
}
