/*
 * Exercises the forum through its screens, mixing in direct requester calls to seed articles and
 * comments. Within a test, the server's forum store keeps what earlier steps posted, commented and
 * reported. For that reason, the order of posts decides article ids and list order. The h2000dp
 * qualifier gives a 2000dp-high screen, so more list rows are laid out and textsWithId can read
 * them. detailOfFirstArticle and textsWithId are shared helpers: the first reaches an article's
 * detail from the forum page, and the second reads visible texts by view id.
 */
package com.dortelin.huadu.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.Activity_Main;
import com.dortelin.huadu.activity.bbs.Activity_BBS_ArticleDetail;
import com.dortelin.huadu.activity.bbs.Activity_BBS_CommentArticle;
import com.dortelin.huadu.activity.bbs.Activity_BBS_CommentReplay;
import com.dortelin.huadu.activity.bbs.Activity_BBS_Page;
import com.dortelin.huadu.common.RequestServerCreator;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The community forum: its page, an article's detail, comments and replies. 13800000001 owns R001 (华都花园). */
@Config(qualifiers = "h2000dp")
public class ForumTest extends ServerTestBase {

    @Test
    public void newArticleAppearsInItsCategoryAndInSearch() throws Exception {
        signIn("13800000001", "R001");
        // The main screen is opened with the signed-in phone as its user extra. Its bbs tile leads
        // to the forum page.
        Activity_Main main = open(Activity_Main.class, new Intent().putExtra("user", "13800000001"));
        click(main, R.id.linearLayout_fragment_manager_bbs);
        Activity page = follow(Activity_BBS_Page.class);
        // Only the community of R001 is listed, and the three categories must come in this order.
        assertEquals(Arrays.asList("华都花园"), textsWithId(page, R.id.textView_item_bbs_page_community_name));
        assertEquals(Arrays.asList("邻里互助", "二手闲置", "物业建议"), textsWithId(page, R.id.textView_item_bbs_page_category_name));

        // The header operation opens the post form. The community and the category are each picked
        // by text in a dialog.
        click(page, R.id.textView_header_operation);
        click(page, R.id.textView_bbs_page_postCommunity);
        clickText(latestDialogView(), "华都花园");
        click(page, R.id.textView_bbs_page_postCategory);
        clickText(latestDialogView(), "二手闲置");
        type(page, R.id.editText_bbs_page_postTitle, "出售婴儿车 九成新");
        type(page, R.id.editText_bbs_page_postContent, "价格面议&可小刀");
        click(page, R.id.button_bbs_page_postCommit);
        assertEquals("发帖成功", snackbar(page));
        assertEquals(View.VISIBLE, page.findViewById(R.id.linearLayout_bbs_page_list).getVisibility());
        // After posting, the list shows the first category again, so the new article only appears
        // once 二手闲置 is clicked.
        assertEquals(Arrays.asList(), textsWithId(page, R.id.textView_item_bbs_article_title));   // 邻里互助 is shown

        clickText(page.getWindow().getDecorView(), "二手闲置");
        assertEquals(Arrays.asList("出售婴儿车 九成新"), textsWithId(page, R.id.textView_item_bbs_article_title));
        assertEquals(Arrays.asList("住户0001"), textsWithId(page, R.id.textView_item_bbs_article_posterName));

        // Search matches the content: 小刀 appears only in the content, while 冰箱 appears nowhere, so
        // the second search empties the list.
        type(page, R.id.editText_bbs_page_search, "小刀");
        click(page, R.id.button_bbs_page_search);
        assertEquals(Arrays.asList("出售婴儿车 九成新"), textsWithId(page, R.id.textView_item_bbs_article_title));
        type(page, R.id.editText_bbs_page_search, "冰箱");
        click(page, R.id.button_bbs_page_search);
        assertEquals(Arrays.asList(), textsWithId(page, R.id.textView_item_bbs_article_title));
    }

    @Test
    public void commentAndReplyAppearUnderArticleAndAreReported() throws Exception {
        signIn("13800000001", "R001");
        // The title and content are sent percent-encoded and must show decoded on the detail
        // screen.
        post("13800000001", "K01", "%E5%80%9F%E6%A2%AF%E5%AD%90", "%E8%B0%81%E5%AE%B6%E6%9C%89%EF%BC%9F"); // 借梯子 / 谁家有？
        Activity detail = detailOfFirstArticle();
        assertEquals("借梯子", text(detail, R.id.textView_item_header_article_posterInfo_title));
        assertEquals("谁家有？", text(detail, R.id.textView_item_header_article_posterInfo_content));

        click(detail, R.id.fab_bbs_articleDetail_comment);
        Activity comment = follow(Activity_BBS_CommentArticle.class);
        // The % in the comment must come through as typed.
        type(comment, R.id.editText_bbs_comment_content, "我家有 100% 结实");
        click(comment, R.id.textView_header_operation);
        assertTrue(comment.isFinishing());
        assertEquals(Arrays.asList("我家有 100% 结实"), textsWithId(detail, R.id.textView_item_bbs_comment_content));
        assertEquals(Arrays.asList("1楼"), textsWithId(detail, R.id.textView_item_bbs_comment_floorNum));

        click(detail, R.id.imageView_item_bbs_comment_comment);
        Activity replay = follow(Activity_BBS_CommentReplay.class);
        // The reply screen quotes the commenter's name and the comment it answers.
        assertEquals("回复 住户0001：我家有 100% 结实", text(replay, R.id.textView_bbs_comment_replay));
        type(replay, R.id.editText_bbs_comment_content, "谢谢");
        click(replay, R.id.textView_header_operation);
        assertTrue(replay.isFinishing());
        // The reply is stored as a comment of its own, so floors run 1楼, 2楼 in posting order.
        assertEquals(Arrays.asList("我家有 100% 结实", "谢谢"), textsWithId(detail, R.id.textView_item_bbs_comment_content));
        assertEquals(Arrays.asList("1楼", "2楼"), textsWithId(detail, R.id.textView_item_bbs_comment_floorNum));
        assertEquals(Arrays.asList("我家有 100% 结实"), textsWithId(detail, R.id.textView_item_bbs_comment_comment_content));   // quoted under the reply

        // A second report of the same article is refused. Reporting the comment counts apart, so
        // the server ends with two reports.
        click(detail, R.id.imageView_item_header_article_posterInfo_report);
        assertEquals("举报成功", snackbar(detail));
        click(detail, R.id.imageView_item_header_article_posterInfo_report);
        assertEquals("举报失败：您已经举报过了", snackbar(detail));
        click(detail, R.id.imageView_item_bbs_comment_report);
        assertEquals("举报成功", snackbar(detail));
        assertEquals(2, server.forum.reports().size());
    }

    @Test
    public void commentIsRefusedWhenEmptyOrHouseNotCertified() throws Exception {
        signIn("13800000001", "R001");
        post("13800000001", "K01", "t", "c");
        Activity detail = detailOfFirstArticle();
        click(detail, R.id.fab_bbs_articleDetail_comment);
        Activity comment = follow(Activity_BBS_CommentArticle.class);
        // Whitespace-only text counts as empty. It is refused on screen, the screen stays open,
        // and the server holds no comment for article 1.
        type(comment, R.id.editText_bbs_comment_content, "   ");
        click(comment, R.id.textView_header_operation);
        assertEquals("请输入评论内容", snackbar(comment));
        assertFalse(comment.isFinishing());
        assertEquals(0, RequestServerCreator.getInstance().getServerRequester()
                .getBBSCommentList("C001", "1", 0, 10).execute().body().getData().size());

        Activity page = open(Activity_BBS_Page.class, null);
        // Posting with no community chosen is refused on the form.
        click(page, R.id.textView_header_operation);
        click(page, R.id.button_bbs_page_postCommit);
        assertEquals("请选择小区", snackbar(page));

        signIn("13800000002", "R001");                       // bound, but R001 is not his
        detail = detailOfFirstArticle();
        click(detail, R.id.fab_bbs_articleDetail_comment);
        // The comment button checks house certification first, and next() returning null shows
        // that no screen was started.
        assertEquals("您在该小区的房屋尚未认证", snackbar(detail));
        assertNull(next());
    }

    @Test
    public void pagingPastTheLastPageAddsNothing() throws Exception {
        signIn("13800000001", "R001");
        // Twelve posts make a first page of ten. The list is newest first, so after one load more
        // a1, the oldest, sits last at index 11.
        for (int i = 1; i <= 12; i++) {
            post("13800000001", "K01", "a" + i, "c");
        }
        Activity page = open(Activity_BBS_Page.class, null);
        RecyclerView articles = page.findViewById(R.id.recyclerView_bbs_page_articleList);
        assertEquals(10, textsWithId(page, R.id.textView_item_bbs_article_title).size());
        loadMore(articles);
        assertEquals("a1", textsWithId(page, R.id.textView_item_bbs_article_title).get(11));
        // Loading past the last page adds nothing, so the count stays 12.
        loadMore(articles);
        assertEquals(12, textsWithId(page, R.id.textView_item_bbs_article_title).size());

        for (int i = 1; i <= 11; i++) {
            // The comments go to article id 1, which is a1 as the first article posted, and the
            // test then opens it by clicking a1.
            RequestServerCreator.getInstance().getServerRequester().commentArticleOrReplay("C001", "13800000001", "", "1", "r" + i, "").execute();
        }
        clickText(page.getWindow().getDecorView(), "a1");
        Activity detail = follow(Activity_BBS_ArticleDetail.class);
        RecyclerView comments = detail.findViewById(R.id.recyclerView_bbs_articleDetail_commentList);
        assertEquals(10, textsWithId(detail, R.id.textView_item_bbs_comment_content).size());
        // The first load more brings the eleventh comment, and the second adds nothing. The floor
        // numbers continue across pages as 10楼, 11楼.
        loadMore(comments);
        loadMore(comments);
        assertEquals(Arrays.asList("10楼", "11楼"), textsWithId(detail, R.id.textView_item_bbs_comment_floorNum).subList(9, 11));
        assertEquals(11, textsWithId(detail, R.id.textView_item_bbs_comment_content).size());
    }

    @Test
    public void failedLoadMoreOfCommentsStopsItsSpinnerAndIsLoadedAgain() throws Exception {
        signIn("13800000001", "R001");
        post("13800000001", "K01", "a", "c");
        for (int i = 1; i <= 11; i++) {
            RequestServerCreator.getInstance().getServerRequester().commentArticleOrReplay("C001", "13800000001", "", "1", "r" + i, "").execute();
        }
        Activity detail = detailOfFirstArticle();
        RecyclerView comments = detail.findViewById(R.id.recyclerView_bbs_articleDetail_commentList);
        // With the comment-list endpoint broken, a failed load more must not leave the loading
        // text on screen. After the endpoint is restored, the next load more brings the eleventh
        // comment.
        server.breakEndpoint("bbs/queryReplayList.action", 0);
        loadMore(comments);
        assertNull(find(detail, "正在加载..."));
        server.breakEndpoint("bbs/queryReplayList.action", null);
        loadMore(comments);
        assertEquals(11, textsWithId(detail, R.id.textView_item_bbs_comment_content).size());

        // A second failure offers a retry on the snackbar. The retry reloads the article from
        // scratch: one header and only the first page of ten comments.
        server.breakEndpoint("bbs/queryReplayList.action", 0);
        loadMore(comments);
        server.breakEndpoint("bbs/queryReplayList.action", null);
        click(detail.findViewById(android.support.design.R.id.snackbar_action));      // the retry reloads the article
        assertEquals(Arrays.asList("a"), textsWithId(detail, R.id.textView_item_header_article_posterInfo_title));
        assertEquals(10, textsWithId(detail, R.id.textView_item_bbs_comment_content).size());
    }

    /* helpers */

    private static void post(String phone, String category, String title, String content) throws Exception {
        // The article is posted straight through the requester in community C001. The test fails
        // unless the server reports success.
        assertTrue(RequestServerCreator.getInstance().getServerRequester()
                .postNewArticle("C001", phone, "M001", category, "", title, content).execute().body().isSuccess());
    }

    /** The forum page, then the first article of its first category. */
    private static Activity detailOfFirstArticle() throws Exception {
        Activity page = open(Activity_BBS_Page.class, null);
        // The first article row found in the list is clicked, and it belongs to the category shown
        // first.
        click(page.findViewById(R.id.recyclerView_bbs_page_articleList).findViewById(R.id.relativeLayout_item_bbs_article_root));
        return follow(Activity_BBS_ArticleDetail.class);
    }

    /** The texts of the views with this id, in the order shown. */
    private static List<String> textsWithId(Activity a, int id) {
        // The views are walked in the order shownViews returns them. Every view with the id is
        // cast to TextView, so a non-text view with that id would throw.
        List<String> out = new ArrayList<>();
        for (View v : shownViews(a.getWindow().getDecorView())) {
            if (v.getId() == id) {
                out.add(((TextView) v).getText().toString());
            }
        }
        return out;
    }
}
