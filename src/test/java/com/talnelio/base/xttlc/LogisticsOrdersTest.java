/*
 * Runs one logistics order through the app's screens under Robolectric, from creation to deletion.
 * Two users are prepared first: 13750000009 at outlet-2 (福田网点) as the receiver and a random 137
 * number at outlet-1 (天河网点) as the sender, both with the same country, province, city and
 * district. The sender builds the order from XTTLCActivity, picking the arrival outlet and then
 * the receiver. The sent list is shown in a bare FragmentActivity, where it is filtered by line,
 * edited, checked from the receiver's side and deleted. Each screen is built from the intent its
 * predecessor recorded, and StandIn.waitUntil runs the main looper until each server answer shows.
 */
package com.talnelio.base.xttlc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCIMInfoBean;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.xttlc.fragment.XTTLCReceiveFragment;
import com.talnelio.base.xttlc.fragment.XTTLCSendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.StandIn;

/** An order made from the logistics home with its receiver picked, against the stand-in server: the sender's list, its line filter, an edit, the receiver's list, delete. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsOrdersTest {

    @Test
    public void orderMadeFromTheHomeIsListedFilteredReceivedEditedAndDeleted() throws Exception {
        // Starts the server and sets the proxy properties before any request is made.
        StandIn.server();
        SCIMInfoBean info = new SCIMInfoBean();
        info.setOutletId("outlet-2");
        info.setOutletName("福田网点");
        info.setCountryName("中国");
        info.setPCDName("广东省深圳市福田区");
        info.setProvinceId(440000);
        info.setCityId(440300);
        info.setDistrictId(440304);
        StandIn.loginAs("13750000009");
        assertTrue(SCNetSend.UpdateUserInfo(info).blockingGet().getSucceed());
        // A new sender each run, so its sent list starts empty; the random number is zero-padded
        // to eight digits, e.g. 42 gives 13700000042.
        String sender = "137" + String.format("%08d", (int) (Math.random() * 100_000_000));
        StandIn.loginAs(sender);
        // The same bean is reused with only the outlet fields changed, so both users share one
        // area.
        info.setOutletId("outlet-1");
        info.setOutletName("天河网点");
        assertTrue(SCNetSend.UpdateUserInfo(info).blockingGet().getSucceed());

        XTTLCActivity home = Robolectric.buildActivity(XTTLCActivity.class).setup().get();
        home.findViewById(R.id.add_order).performClick();
        XTTLCAddOrder1Activity order = Robolectric.buildActivity(XTTLCAddOrder1Activity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(StandIn.waitUntil(() -> "天河网点".contentEquals(((TextView) order.findViewById(R.id.OutletName)).getText())));
        // Saving before a receiver is chosen is refused with a toast, and the screen stays open.
        order.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择收货人！", ShadowToast.getTextOfLatestToast());

        // the receiver row: the arrival outlet, then the receiver picked among that outlet's people
        order.findViewById(R.id.ll_receiver).performClick();
        Activity outlets = Robolectric.buildActivity(XTTLCSearchOutletsActivity.class, shadowOf(order).getNextStartedActivity()).setup().get();
        ListView list = outlets.findViewById(R.id.list);
        assertTrue(StandIn.waitUntil(() -> list.getAdapter().getCount() == 3));
        // Position 1 of the three outlets is expected to be 福田网点, which the assert on tv_LineId
        // confirms.
        list.performItemClick(null, 1, 1);
        assertTrue(outlets.isFinishing());
        assertEquals("福田网点", ((TextView) order.findViewById(R.id.tv_LineId)).getText().toString());
        // Choosing an outlet both writes it on the order and starts the member picker for that
        // outlet's id.
        Intent pick = shadowOf(outlets).getNextStartedActivity();
        assertEquals("outlet-2", pick.getStringExtra("OutletId"));
        Activity picker = Robolectric.buildActivity(XTTLCSelectMemerActivity1.class, pick).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) picker.findViewById(R.id.et_last)).setText("13750000009");
        RecyclerView people = picker.findViewById(R.id.search_list);
        // Searching by the receiver's number should leave exactly that one person.
        assertTrue(StandIn.waitUntil(() -> people.getAdapter().getItemCount() == 1));
        LogisticsHomeTest.row(people, 0).performClick();
        assertTrue(picker.isFinishing());

        ((TextView) order.findViewById(R.id.GoodsTotalQuantity)).setText("3");
        ((TextView) order.findViewById(R.id.GoodsDescription)).setText("轮胎");
        // These two choices feed the row label checked below as "[送货]代".
        order.findViewById(R.id.IsNeedReceiveMemberPay2).performClick();
        order.findViewById(R.id.PickType2).performClick();
        order.findViewById(R.id.btn_save).performClick();
        // Saving sends the order to the server, so the screen finishes only after the answer
        // arrives.
        assertTrue(StandIn.waitUntil(order::isFinishing));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be looked up on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new XTTLCSendFragment()).commitNow();
        RecyclerView sent = host.findViewById(R.id.list);
        // The adapter is set only once the first answer arrives, hence the null check.
        assertTrue(StandIn.waitUntil(() -> sent.getAdapter() != null && sent.getAdapter().getItemCount() == 1));
        assertTrue(((TextView) host.findViewById(R.id.SumGoodsQuantity)).getText().toString().startsWith("物品:3"));
        assertEquals("[送货]代", ((TextView) LogisticsHomeTest.row(sent, 0).findViewById(R.id.InstanceOnText)).getText().toString());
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

        // the order opened from its row, edited and saved again
        LogisticsHomeTest.row(sent, 0).performClick();
        // Clicking the row opens the same order screen for editing, with the saved values loaded
        // from the server.
        XTTLCAddOrder1Activity edit = Robolectric.buildActivity(XTTLCAddOrder1Activity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView quantity = edit.findViewById(R.id.GoodsTotalQuantity);
        assertTrue(StandIn.waitUntil(() -> "3".contentEquals(quantity.getText())));
        quantity.setText("5");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(StandIn.waitUntil(edit::isFinishing));
        // After the edit the sent list reloads, and its total reads 5.
        assertTrue(StandIn.waitUntil(() -> ((TextView) host.findViewById(R.id.SumGoodsQuantity)).getText().toString().startsWith("物品:5")));

        // loginAs switches the account manager to the receiver, whose receive list must also hold
        // the order.
        StandIn.loginAs("13750000009");
        FragmentActivity inbox = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        inbox.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new XTTLCReceiveFragment()).commitNow();
        RecyclerView received = inbox.findViewById(R.id.list);
        assertTrue(StandIn.waitUntil(() -> received.getAdapter() != null && received.getAdapter().getItemCount() == 1));

        // The sender logs back in before the delete, because the request goes out as the logged-in
        // user.
        StandIn.loginAs(sender);
        LogisticsHomeTest.row(sent, 0).findViewById(R.id.delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete takes effect only after the dialog's positive button, and the list then
        // empties.
        assertTrue(StandIn.waitUntil(() -> sent.getAdapter().getItemCount() == 0));
    }
}
