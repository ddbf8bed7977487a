package com.talnelio.base.xttlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.xttlc.bean.ReceiveAndSendUserBean;
import com.talnelio.base.xttlc.fragment.XTTLCReceiveFragment;
import com.talnelio.base.xttlc.fragment.XTTLCSendFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

/** An order made on the order screen, against the stand-in server: the sender's list, its line filter, the receiver's list, delete. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsOrdersTest {

    @Test
    public void orderMadeOnTheScreenIsListedFilteredReceivedAndDeleted() throws Exception {
        StandIn.server();
        String receiverId = StandIn.loginAs("13750000009");
        String sender = "137" + String.format("%08d", (int) (Math.random() * 100_000_000));
        StandIn.loginAs(sender);
        SCIMInfoBean info = new SCIMInfoBean();
        info.setOutletId("outlet-1");
        info.setOutletName("天河网点");
        assertTrue(SCNetSend.UpdateUserInfo(info).blockingGet().getSucceed());

        XTTLCAddOrder1Activity order = Robolectric.buildActivity(XTTLCAddOrder1Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), XTTLCAddOrder1Activity.class)).setup().get();
        assertTrue(StandIn.waitUntil(() -> "天河网点".contentEquals(((TextView) order.findViewById(R.id.OutletName)).getText())));

        ReceiveAndSendUserBean receiver = new ReceiveAndSendUserBean();
        receiver.setTrueName("李四");
        receiver.setMemberID(receiverId);
        receiver.setPCDName("广东省深圳市福田区");
        receiver.setProvinceID(440000);
        receiver.setCityID(440300);
        receiver.setDistrictID(440304);
        receiver.setOutletId("outlet-2");
        receiver.setOutletName("福田网点");
        EventBus.getDefault().post(receiver);
        order.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择到达点！", ShadowToast.getTextOfLatestToast());

        order.findViewById(R.id.ll_receiver).performClick();
        Intent next = shadowOf(order).getNextStartedActivity();
        Activity outlets = Robolectric.buildActivity(XTTLCSearchOutletsActivity.class, next).setup().get();
        ListView list = outlets.findViewById(R.id.list);
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getCount() == 3));
        list.performItemClick(null, 1, 1);
        assertTrue(outlets.isFinishing());
        assertEquals("福田网点", ((TextView) order.findViewById(R.id.tv_LineId)).getText().toString());

        ((TextView) order.findViewById(R.id.GoodsTotalQuantity)).setText("3");
        ((TextView) order.findViewById(R.id.GoodsDescription)).setText("轮胎");
        order.findViewById(R.id.IsNeedReceiveMemberPay2).performClick();
        order.findViewById(R.id.btn_save).performClick();
        assertTrue(StandIn.waitUntil(order::isFinishing));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new XTTLCSendFragment()).commitNow();
        RecyclerView sent = host.findViewById(R.id.list);
        assertTrue(StandIn.waitUntil(() -> sent.getAdapter() != null && sent.getAdapter().getItemCount() == 1));
        assertTrue(((TextView) host.findViewById(R.id.SumGoodsQuantity)).getText().toString().startsWith("物品:3"));
        for (int line = 1; line >= 0; line--) {
            host.findViewById(R.id.ll_LineId).performClick();
            Activity lines = Robolectric.buildActivity(XTTLCSearchCompanyLineActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
            RecyclerView found = lines.findViewById(R.id.list);
            assertTrue(StandIn.waitUntil(() -> found.getAdapter().getItemCount() == 2));
            LogisticsHomeTest.row(found, line).performClick();
            assertTrue(lines.isFinishing());
            host.findViewById(R.id.btn_save).performClick();
            int expected = 1 - line;
            assertTrue(StandIn.waitUntil(() -> sent.getAdapter().getItemCount() == expected));
        }
        assertEquals("广州-深圳", ((TextView) host.findViewById(R.id.tv_LineId)).getText().toString());
        assertTrue(StandIn.waitUntil(() -> sent.getAdapter().getItemCount() == 1));

        StandIn.loginAs("13750000009");
        FragmentActivity inbox = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        inbox.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new XTTLCReceiveFragment()).commitNow();
        RecyclerView received = inbox.findViewById(R.id.list);
        assertTrue(StandIn.waitUntil(() -> received.getAdapter() != null && received.getAdapter().getItemCount() == 1));

        StandIn.loginAs(sender);
        LogisticsHomeTest.row(sent, 0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(StandIn.waitUntil(() -> sent.getAdapter().getItemCount() == 0));
    }
}
