package com.dortelin.huadu.pension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.dortelin.huadu.R;
import com.dortelin.huadu.ServerTestBase;
import com.dortelin.huadu.activity.pension.Activity_Online;
import com.dortelin.huadu.activity.pension.Activity_PensionOrder;
import com.dortelin.huadu.activity.pension.Activity_Recruit;
import com.dortelin.huadu.activity.pension.Activity_Reserve;
import com.dortelin.huadu.activity.pension.Activity_WeatherList;
import com.dortelin.huadu.bean.response.Response_Weather;
import com.dortelin.huadu.common.CommonRequest;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PensionFormsTest extends ServerTestBase {

    /** Online registration and joining us are sent to the platform, which keeps them. */
    @Test
    public void onlineRegistrationAndRecruit() {
        Activity_Online online = open(Activity_Online.class, new Intent());
        type(online, R.id.edit_recruit_name, "赵大爷");
        type(online, R.id.edit_recruit_sex, "男");
        type(online, R.id.edit_recruit_age, "72");
        type(online, R.id.edit_recruit_phone, "13912345678");
        type(online, R.id.edit_recruit_selfcare, "能自理");
        click(online, R.id.button_commit);
        assertEquals("在线登记提交成功", snackbar(online));
        JsonObject registered = server.pension.registrations().get(0);
        assertEquals("赵大爷 男 72 能自理", registered.get("name").getAsString() + " " + registered.get("sex").getAsString()
                + " " + registered.get("age").getAsString() + " " + registered.get("selfcare").getAsString());

        Activity_Recruit recruit = open(Activity_Recruit.class, new Intent());
        assertTrue(shadowOf((WebView) recruit.findViewById(R.id.webvew_recruit)).getLastLoadedUrl().endsWith("/platform/page/recruit.html"));
        type(recruit, R.id.edit_recruit_name, "孙丽");
        type(recruit, R.id.edit_recruit_phone, "13912345678");
        type(recruit, R.id.edit_recruit_position, "护理员");
        click(recruit, R.id.button_complaint_commit);
        assertEquals("应聘信息提交成功", snackbar(recruit));
        assertEquals("护理员", server.pension.applications().get(0).get("position").getAsString());
    }

    /**
     * Each form goes on only with its required fields: reserve (name, mobile number), order form
     * (name, mobile number, address), online registration (name, sex, age), joining us (name, phone, position).
     */
    @Test
    public void requiredFields() {
        Activity_Reserve reserve = open(Activity_Reserve.class, new Intent().putExtra("type", 0).putExtra("price", 60f));
        click(reserve, R.id.button_pay_commit);
        assertEquals("请输入预约人姓名", snackbar(reserve));
        type(reserve, R.id.edit_reserve_name, "王奶奶");
        type(reserve, R.id.edit_reserve_phone, "1391234567");
        click(reserve, R.id.button_pay_commit);
        assertEquals("请输入正确的手机号", snackbar(reserve));
        assertNull(next());

        Activity_PensionOrder order = open(Activity_PensionOrder.class, new Intent().putExtra("type", 6).putExtra("num", 1));
        click(order, R.id.button_pay_commit);
        assertEquals("请输入姓名", snackbar(order));
        type(order, R.id.edit_reserve_name, "王奶奶");
        type(order, R.id.edit_reserve_phone, "13912345678");
        click(order, R.id.button_pay_commit);
        assertEquals("请输入地址", snackbar(order));
        assertNull(next());

        Activity_Online online = open(Activity_Online.class, new Intent());
        click(online, R.id.button_commit);
        assertEquals("请输入真实姓名", snackbar(online));
        type(online, R.id.edit_recruit_name, "赵大爷");
        click(online, R.id.button_commit);
        assertEquals("请输入性别", snackbar(online));
        type(online, R.id.edit_recruit_sex, "男");
        click(online, R.id.button_commit);
        assertEquals("请输入年龄", snackbar(online));

        Activity_Recruit recruit = open(Activity_Recruit.class, new Intent());
        type(recruit, R.id.edit_recruit_name, "孙丽");
        type(recruit, R.id.edit_recruit_phone, "13912345678");
        click(recruit, R.id.button_complaint_commit);
        assertEquals("请输入应聘职位", snackbar(recruit));
        assertEquals(0, server.pension.registrations().size() + server.pension.applications().size());
    }

    /**
     * The forecast of a city from the weather service, shown by the weather screen. Nothing in the
     * app starts that screen: the test hands the answer on in the two extras the screen reads.
     */
    @Test
    public void weatherForecast() {
        final List<Response_Weather> answers = new ArrayList<>();
        CommonRequest.GetWeatherListener listener = new CommonRequest.GetWeatherListener() {
            @Override
            public void onResult(Response_Weather weather) {
                answers.add(weather);
            }

            @Override
            public void onError(int errorCode) {
            }
        };
        CommonRequest.getWeatherByCity("火星", listener);
        CommonRequest.getWeatherByCity("石家庄", listener);
        settle();
        assertEquals(1, answers.size());
        Response_Weather.DataBean weather = answers.get(0).getData();
        Intent intent = new Intent(app(), Activity_WeatherList.class)
                .putExtra("weatherList", (Serializable) weather.getForecast()).putExtra("cold", weather.getGanmao());
        Activity_WeatherList list = open(Activity_WeatherList.class, intent);
        assertEquals("昼夜温差较大，较易发生感冒，请适当增减衣服。", text(list, R.id.textview_cold));
        RecyclerView days = list.findViewById(R.id.recyclerView_weather);
        assertEquals(5, rows(days).size());
        assertTrue(texts(rows(days).get(0)).endsWith("|晴,北风,低温 -2℃,高温 9℃|"));
    }
}
