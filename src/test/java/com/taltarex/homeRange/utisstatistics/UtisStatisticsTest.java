/*
 * Sends one device record through UtisStatistics and checks what its handler receives and what the
 * stats server saw. send() records each Message.what on a main-looper handler and waits for the
 * first one, so each test asserts on the messages that had arrived by then.
 */
package com.taltarex.homeRange.utisstatistics;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.galveza.data.Msg;
import com.galveza.http.HttpHelper;
import com.taltarex.homeRange.Screens;
import com.taltarex.homeRange.utisstatistics.ent.PhoneInfoEnt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UtisStatisticsTest {
    private final List<Integer> got = new ArrayList<>();

    private void send() {
        Application app = RuntimeEnvironment.getApplication();
        Handler h = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message m) {
                got.add(m.what);
            }
        };
        new UtisStatistics(app, new HttpHelper(app), h)
                .sendPhoneInfo(new PhoneInfoEnt("8601", "16", "Pixel 9 Pro", "35", "1.2.2", "2"));
        Screens.waitFor(() -> !got.isEmpty());
    }

    @Test
    public void phoneInfoReachesServerInOrder() {
        StubServer server = StubServer.start();
        try {
            send();
        } finally {
            server.stop();
        }
        assertEquals(Collections.singletonList(Msg.SUCCESS), got);
        // Fields arrive form-encoded in the entity's order, with the spaces in the model name as
        // %20.
        assertEquals("adevice.imei=8601&adevice.cid=16&adevice.model=Pixel%209%20Pro&adevice.android=35&adevice.version=1.2.2&adevice.type=2",
                server.lastQuery("stats.example/log_deviceAndroid.action"));
    }

    @Test
    public void serverFailureGives2() {
        // No server is started, so no proxy is set and the request to stats.example fails.
        send();
        assertEquals(Collections.singletonList(Msg.ERROR), got);
    }
}
