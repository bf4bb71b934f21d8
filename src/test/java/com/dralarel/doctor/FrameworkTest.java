/*
 * Checks the Pdu framework on a launched app: how data pool paths read and write, how strings are
 * filled from the pool, how updateNode edits JSON, what the share widget's chooser offers, and how
 * openUnit turns a unitKey into an activity.
 */
package com.dralarel.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.pdu.utils.BaseUnit;
import com.dralarel.doctor.units.portal.page.PortalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The data pool's path rules and the command runner's unit lookup. */
@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {
    @Test
    public void poolPaths() {
        AppDriver.launch();
        // A missing path reads as an empty string through get, but as null through getJsonObject.
        assertEquals("", Pdu.dp.get("l.nothing.here"));
        assertNull(Pdu.dp.getJsonObject("l.nothing"));
        Pdu.dp.set("l.a.b.c", "x");
        // Setting a deep path creates the objects in between, and reading a parent gives its JSON
        // text.
        assertEquals("{\"c\":\"x\"}", Pdu.dp.get("l.a.b"));
        // A value that is JSON array text can be read back as an array.
        Pdu.dp.set("l.list", "[1,2]");
        assertEquals(2, Pdu.dp.getJsonArray("l.list").size());
        // {dp.path} is replaced by the pool value, a missing path becomes empty, and braces
        // without the dp. prefix are left as they are.
        assertEquals("x and  and {other}", Pdu.dp.str("{dp.l.a.b.c} and {dp.l.none} and {other}"));
        // updateNode writes a dotted path into a JSON string, creating the objects it needs and
        // keeping the other keys.
        JSONObject updated = JSON.parseObject(Pdu.dp.updateNode("{\"unitKey\":\"k\"}", "options.constructParam.type", "main"));
        assertEquals("main", updated.getJSONObject("options").getJSONObject("constructParam").getString("type"));
        assertEquals("k", updated.getString("unitKey"));
    }

    @Test
    public void theSharePageOffersTheChannelsAndTheShareEndsDone() {
        AppDriver app = AppDriver.launch();
        Pdu.cmd.run(app.top(), "openWidget", "{\"widget\":\"share_page\",\"options\":{\"title\":\"t\","
                + "\"description\":\"d\",\"thumbUrl\":\"\",\"shareUrl\":\"https://example.com/s?no=1\"}}");
        AlertDialog chooser = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The chooser offers six entries; clicking the one at index 1 ends the share with the
        // success toast.
        assertEquals(6, chooser.getListView().getAdapter().getCount());
        assertEquals("微信", chooser.getListView().getAdapter().getItem(1));
        shadowOf(chooser).clickOnItem(1);
        app.settle();
        assertEquals("成功了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openUnitFindsTheUnitClassByItsKey() {
        AppDriver app = AppDriver.launch();
        // openUnit starts the unit's activity and passes it a BaseUnit extra named unit, holding
        // the key and the constructParam as JSON text.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"portal\",\"options\":{\"constructParam\":{\"no\":\"7\"}}}");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PortalActivity.class.getName(), started.getComponent().getClassName());
        BaseUnit unit = started.getParcelableExtra("unit");
        assertEquals("portal", unit.unitKey);
        assertEquals("{\"no\":\"7\"}", unit.constructParam);

        // An unknown key starts nothing and shows a toast that names the key.
        Pdu.cmd.run(app.top(), "openUnit", "{\"unitKey\":\"no_such_unit\"}");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("Unit not available: no_such_unit", ShadowToast.getTextOfLatestToast());
    }
}
