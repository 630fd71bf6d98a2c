/*
 * Tests the work-order records reached from the manager and me pages. orders signs in the owner of
 * R001 and submits work orders numbered from 1. Pictures are uploaded through CommonRequest, and
 * server.property.finish marks an order done. The tests check the list, the detail with up to four
 * picture slots that open a preview, evaluation allowed only on a finished order with content
 * filled in, and paging of the me-page list. The server's record detail confirms what the
 * evaluation stored.
 */
package com.dortelin.huadu.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dortelin.huadu.R;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.Activity_PreviewPic;
import com.dortelin.huadu.activity.manager.Activity_Service_Detail;
import com.dortelin.huadu.activity.manager.Activity_Service_Evaluate;
import com.dortelin.huadu.activity.me.Activity_MyService;
import com.dortelin.huadu.common.CommonRequest;
import com.dortelin.huadu.common.RequestServerCreator;
import com.dortelin.huadu.common.RequestService;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class ServiceRecordTest extends ManagerTestBase {
    private static final String PHONE = "13800000001";

    /** The owner of R001 signed in, with work orders 1..count titled 报修1, 报修2, ... */
    private static void orders(int count) throws Exception {
        signIn(PHONE, "R001");
        RequestService api = RequestServerCreator.getInstance().getServerRequester();
        for (int i = 1; i <= count; i++) {
            // Arguments in order: company, room, the fixed type "baoxiu", phone, a contact name,
            // "T01", title and description. The server numbers the orders 1, 2 and so on, which
            // the tests rely on as serviceId "1".
            api.commitWorkOrder("C001", "R001", "baoxiu", PHONE, "张伟", "T01", "报修" + i, "描述" + i).execute();
        }
    }

    @Test
    public void recordOpensDetailWithPicturesAndDoneServiceIsEvaluated() throws Exception {
        orders(2);
        File photo = File.createTempFile("leak", ".jpg");
        // Three bytes are enough as upload content. The picture is only checked by its URL.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The callback asserts that the upload succeeded, and settle() lets it finish before the
        // order is marked done.
        CommonRequest.uploadWorkOrderPic("C001", "1", photo.getPath(), ok -> assertTrue(ok));
        settle();
        server.property.finish("1", "李师傅", "更换水管", 30, 50);

        Activity_Main main = mainPage(PHONE);
        click(main, R.id.linearLayout_fragment_manager_serviceRecord);
        Activity list = follow(com.dortelin.huadu.activity.manager.Activity_Service_Record.class);
        assertEquals(2, rows(list, R.id.recyclerView_serviceRecord).size());
        clickText(list.findViewById(R.id.recyclerView_serviceRecord), "报修1");

        Activity_Service_Detail detail = follow(Activity_Service_Detail.class);
        assertEquals("报修1", text(detail, R.id.textView_serviceDetail_title));
        // The address joins estate, building, unit and room with hyphens.
        assertEquals("华都花园-1号楼-1单元-101", text(detail, R.id.textView_serviceDetail_address));
        assertEquals("李师傅", text(detail, R.id.textView_serviceDetail_worker_feedBacker));
        click(detail, R.id.imageView_serviceDetail_pic1);
        Intent preview = next();
        assertEquals(Activity_PreviewPic.class.getName(), preview.getComponent().getClassName());
        // The picture URL is named after the order id and the picture number, here order 1,
        // picture 1.
        assertTrue(preview.getStringExtra("src").endsWith("upload/cpr/1-1.jpg"));

        assertEquals(View.VISIBLE, detail.findViewById(R.id.button_serviceDetail_evaluate).getVisibility());
        click(detail, R.id.button_serviceDetail_evaluate);
        Activity_Service_Evaluate evaluate = follow(Activity_Service_Evaluate.class);
        click(evaluate, R.id.radioButton_serviceEvaluate_grade8);
        type(evaluate, R.id.editText_serviceEvaluate_content, "修得很快");
        click(evaluate, R.id.button_serviceEvaluate_commit);
        assertTrue(evaluate.isFinishing());
        // Committing the evaluation closes both the evaluate screen and the detail screen behind
        // it.
        assertTrue(detail.isFinishing());
        assertEquals("8", RequestServerCreator.getInstance().getServerRequester()
                .getServiceRecordDetail("C001", "1").execute().body().getData().getCustomerGrade());
    }

    @Test
    public void detailWithMoreThanFourPicturesShowsTheFirstFour() throws Exception {
        orders(1);
        File photo = File.createTempFile("pic", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // Five uploads of the same file, settled one by one, give the order pictures 1-1 through
        // 1-5.
        for (int i = 0; i < 5; i++) {
            CommonRequest.uploadWorkOrderPic("C001", "1", photo.getPath(), ok -> assertTrue(ok));
            settle();
        }
        Activity_Service_Detail detail = open(Activity_Service_Detail.class, new Intent(app(), Activity_Service_Detail.class).putExtra("serviceId", "1"));
        // The fourth slot is shown and opens the fourth picture, 1-4. The detail has no slot for
        // the fifth.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.imageView_serviceDetail_pic4).getVisibility());
        click(detail, R.id.imageView_serviceDetail_pic4);
        assertTrue(next().getStringExtra("src").endsWith("upload/cpr/1-4.jpg"));
    }

    @Test
    public void evaluationOnlyWhenDoneAndWithContent() throws Exception {
        orders(1);
        Intent open = new Intent(app(), Activity_Service_Detail.class).putExtra("serviceId", "1");
        Activity_Service_Detail detail = open(Activity_Service_Detail.class, open);
        // An order not yet done hides the evaluate button.
        assertEquals(View.GONE, detail.findViewById(R.id.button_serviceDetail_evaluate).getVisibility());

        server.property.finish("1", "李师傅", "更换水管", 30, 50);
        detail = open(Activity_Service_Detail.class, open);
        click(detail, R.id.button_serviceDetail_evaluate);
        Activity_Service_Evaluate evaluate = follow(Activity_Service_Evaluate.class);
        // Committing with no content shows the content hint inside the coordinator layout and
        // keeps the screen open, and the server grade stays empty.
        click(evaluate, R.id.button_serviceEvaluate_commit);
        assertNotNull(find(evaluate.findViewById(R.id.coordinatorLayout_serviceEvaluate), evaluate.getString(R.string.hint_evaluationContent)));
        assertTrue(!evaluate.isFinishing());
        assertEquals("", RequestServerCreator.getInstance().getServerRequester()
                .getServiceRecordDetail("C001", "1").execute().body().getData().getCustomerGrade());
    }

    @Test
    public void myServiceFromMePageIsTheSameListPaged() throws Exception {
        // Twelve orders are more than the ten the first page shows, so loading more adds the last
        // two.
        orders(12);
        Activity_Main main = mainPage(PHONE);
        click(main, R.id.linearLayout_mainPage_tab_me);
        click(main, R.id.relativeLayout_fragment_me_myService);
        Activity_MyService list = follow(Activity_MyService.class);
        // The header carries the me-page title while the list uses the same recycler view as the
        // manager page's record list.
        assertEquals(main.getString(R.string.me_myService), text(list, R.id.textView_header_title));
        assertEquals(10, rows(list, R.id.recyclerView_serviceRecord).size());

        loadMore(list.findViewById(R.id.recyclerView_serviceRecord));
        assertEquals(12, rows(list, R.id.recyclerView_serviceRecord).size());
    }
}
