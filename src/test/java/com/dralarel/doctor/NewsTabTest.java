/*
 * Tests the news tab as a guest: it shows the server's news a page at a time, with three row
 * layouts, until no more remain. An article tap issues an openUnit for the web page unit with the
 * article's own address. scrollToEnd scrolls to the last row and lets the clock run so the next
 * page loads.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.units.user_news.adapter.UserNewsAdapter;
import com.jude.easyrecyclerview.EasyRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The news tab: pages of the server's news, three row layouts, an article opens in the web page unit. */
@RunWith(RobolectricTestRunner.class)
public class NewsTabTest {
    @Test
    public void theNewsLoadsPageByPageUntilThereIsNoMoreAndAnArticleOpens() {
        AppDriver app = MainScreen.guest().click(R.id.home_buttom_linear3);
        assertEquals("资讯", MainScreen.screen(app).get(1));
        RecyclerView list = ((EasyRecyclerView) app.top().findViewById(R.id.erv_news)).getRecyclerView();
        UserNewsAdapter news = (UserNewsAdapter) list.getAdapter();
        // The first page holds five items, newest first, starting with id 108.
        assertEquals(5, news.getCount());
        assertEquals("108", news.getItem(0).id);
        // the rows show the item's own layout: no picture, a big one, a small one
        assertNull(list.getChildAt(0).findViewById(R.id.iv_img));
        assertNotNull(list.getChildAt(1).findViewById(R.id.iv_img));
        assertEquals(UserNewsAdapter.TYPE_SMALL_PIC, news.getItemViewType(2));

        scrollToEnd(app, list);
        // The second page brings the total to eight, ending at id 101.
        assertEquals(8, news.getCount());
        assertEquals("101", news.getItem(7).id);
        scrollToEnd(app, list);
        // A further scroll adds nothing; the footer shows "没有更多了" instead of the loading text.
        assertEquals(8, news.getCount());
        assertTrue(MainScreen.texts(list).contains("没有更多了"));
        assertFalse(MainScreen.texts(list).contains("正在加载…"));

        // an article opens in the web page unit with its address
        list.scrollToPosition(0);
        // Back at the top, the article's row is laid out again so the tap can find its text.
        app.idleFor(100);
        // Recording starts just before the tap, so commands.get(0) is the tap's command.
        List<JSONObject> commands = MainScreen.recordCommands();
        MainScreen.tap(app, "实践技能考试考场安排公布");
        JSONObject param = commands.get(0).getJSONObject("param");
        assertEquals("user_webview", param.getString("unitKey"));
        JSONObject wv = param.getJSONObject("options").getJSONObject("constructParam").getJSONObject("wv");
        // The article's address is the asset page named by its id, 107.
        assertEquals("file:///android_asset/news/107.html", wv.getString("url"));
        assertEquals("url", wv.getString("model"));
    }

    private static void scrollToEnd(AppDriver app, RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Idling 100 ms lets the list lay out the new position and load the next page.
        app.idleFor(100);
    }
}
