/*
 * Asks at runtime for storage-read and contacts permission, then reads every phone row from the
 * contacts provider through a LoaderManager CursorLoader and hands the results to one
 * SMSContactsListener. RequestContacts is the single entry point: the permission Consumer starts
 * the loader. onLoadFinished builds two lists in one pass over the cursor, a flat list with one
 * entry per phone row and a merged list with one entry per contact ID holding all of its numbers.
 * The listener gets two empty lists when permission is refused or the cursor is null, and is not
 * called at all when there is no current activity.
 */
package com.dalbeto.smsshare.algorithm;

import android.Manifest;
import android.app.LoaderManager;
import android.content.ContentUris;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.dalbeto.activity.JKBaseActivity;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKRandom;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKToast;
import com.dalbeto.debug.JKApplication;
import com.dalbeto.smsshare.bean.SMSContactsData;
import com.dalbeto.smsshare.bean.SMSMergeContactsData;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

//客户端读取联系人控制器
public class SMSContacts
{
    //接收联系人结果回调接口,smdData：联系人结果集合，smmData：联系人结果集合（根据联系人ID进行合并）
    public interface SMSContactsListener
    {
        /**
         * Both lists come from the same cursor pass; smdData keeps cursor order and smmData keeps
         * the order in which each contact ID first appears.
         */
        void LoadContacts(ArrayList<SMSContactsData> smdData, ArrayList<SMSMergeContactsData> smmData);
    }
    //加载联系人（会申请读取存储卡权限和读取联系人权限），并用监听器回调处理
    public static void RequestContacts(final SMSContactsListener contactsListener)
    {
        // The activity is needed both for RxPermissions and for its LoaderManager, so without one
        // nothing is requested and the listener is never called.
        final JKBaseActivity CurrentActivity = JKSystem.GetCurrentActivity();
        if (CurrentActivity == null)
        {
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(CurrentActivity);
        // The request emits one combined Boolean, which is true only when both permissions are
        // granted.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_CONTACTS).subscribe(new Consumer<Boolean>()
        {
            @Override
            public void accept(Boolean granted) throws Exception
            {
                if (granted == false)
                {
                    JKToast.Show("请开启读取联系人权限和读写手机存储权限", 1);

                    if (contactsListener != null)
                    {
                        // Empty lists rather than null let the listener handle a refusal the same
                        // way as a device with no contacts.
                        contactsListener.LoadContacts(new ArrayList<SMSContactsData>(), new ArrayList<SMSMergeContactsData>());
                    }
                    return;
                }

                // initLoader returns any loader already registered under the same id, so the id
                // comes from JKRandom instead of a constant.
                CurrentActivity.getLoaderManager().initLoader(JKConvert.toInt(JKRandom.GetIntRandom(8)), null, new LoaderManager.LoaderCallbacks<Cursor>()
                {
                    // With null projection, selection and sort order, the query returns all
                    // columns of every phone-number row in the provider's own order, so a contact
                    // with several numbers yields several rows.
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle bundle)
                    {
                        //组装查询条件
                        CursorLoader cursorLoader = new CursorLoader(JKApplication.GetInstance().getApplicationContext(), ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                                null, null, null, null);
                        return cursorLoader;
                    }

                    // CursorLoader may deliver a new cursor here again after the provider data
                    // changes, and each delivery builds fresh lists and calls the listener again.
                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data)
                    {
                        //读取联系人权限被开启，读取联系人列表
                        ArrayList<SMSContactsData> smdData = new ArrayList<>();
                        ArrayList<SMSMergeContactsData> smmData = new ArrayList<>();
                        if (data == null)
                        {
                            if (contactsListener != null)
                            {
                                contactsListener.LoadContacts(smdData, smmData);
                            }
                            return;
                        }

                        if (data.moveToFirst())
                        {
                            // Column indexes are looked up once before the loop, because every row
                            // shares them.
                            int nName = data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                            int nNumber = data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            int nPhoto = data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID);
                            int nID = data.getColumnIndex(ContactsContract.CommonDataKinds.Phone.CONTACT_ID);

                            do
                            {
                                SMSContactsData smd = new SMSContactsData();
                                smd.tNick = data.getString(nName);//姓名
                                smd.tNumber = data.getString(nNumber);//电话号码
                                smd.nID = data.getInt(nID);//联系人ID
                                int IPhoto = data.getInt(nPhoto);//头像ID
                                // The URI is built from the contact ID, not the photo ID, and is
                                // only filled when the row's photo ID is above zero; otherwise
                                // uUri keeps the value SMSContactsData starts with.
                                if (IPhoto > 0)
                                {
                                    smd.uUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, smd.nID);//联系人URI
                                }

                                smdData.add(smd);

                                // Merging is a linear search by contact ID. For example, rows (ID
                                // 5, 111), (ID 7, 222), (ID 5, 333) give three flat entries and
                                // two merged ones: ID 5 with numbers 111 and 333, and ID 7 with
                                // 222.
                                boolean bFind=false;
                                for (int i = 0; i < smmData.size(); i++)
                                {
                                    if (smmData.get(i).nID == smd.nID)
                                    {
                                        smmData.get(i).a_tNumber.add(smd.tNumber);
                                        bFind=true;
                                        break;
                                    }
                                }
                                if(!bFind)
                                {
                                    // A new merged entry copies the name and URI from the first
                                    // row seen for that ID; later rows with the same ID only add
                                    // numbers.
                                    SMSMergeContactsData temp = new SMSMergeContactsData();
                                    temp.a_tNumber.add(smd.tNumber);
                                    temp.tNick = smd.tNick;
                                    temp.nID = smd.nID;
                                    temp.uUri = smd.uUri;
                                    smmData.add(temp);
                                }
                            }
                            while (data.moveToNext());
                        }

                        // Also reached when the cursor has no rows, in which case both lists are
                        // empty.
                        if (contactsListener != null)
                        {
                            contactsListener.LoadContacts(smdData, smmData);
                        }

                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader)
                    {

                    }
                });
            }
        });
    }
}
