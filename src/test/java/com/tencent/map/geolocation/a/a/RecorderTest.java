package com.tencent.map.geolocation.a.a;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RecorderTest {
    private Context context;
    private e recorder;
    private File cache;

    @Before
    public void setUp() throws Exception {
        // The upload goes through a proxy on a closed local port, so it never leaves this machine
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "1");
        Field single = e.class.getDeclaredField("j");
        single.setAccessible(true);
        single.set(null, null);
        context = RuntimeEnvironment.getApplication();
        recorder = e.a(context);
        recorder.b = recorder.new a(Looper.getMainLooper());
        cache = new File(context.getFilesDir(), "TencentLocation/data");
    }

    @After
    public void tearDown() {
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    private void send(int what) {
        recorder.a(what, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String buffer() throws Exception {
        Field field = e.a.class.getDeclaredField("b");
        field.setAccessible(true);
        return field.get(recorder.b).toString();
    }

    private File[] cached() {
        File[] files = cache.listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void recordsFollowHeaderAndUnansweredFlushIsCached() throws Exception {
        send(10003);
        assertEquals(0, cached().length);
        assertTrue(buffer().startsWith("LOC_CORE,") && buffer().endsWith(",COMP$"));
        recorder.a("speed", "3");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(buffer().matches("LOC_CORE,.*,COMP\\$\\d{6},speed,3\\$"));

        recorder.b();
        shadowOf(Looper.getMainLooper()).idle();
        File[] files = cached();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().startsWith("d_"));
        byte[] data = Files.readAllBytes(files[0].toPath());
        assertArrayEquals(com.tencent.map.geolocation.a.b.h.a(data.length - 2), Arrays.copyOf(data, 2));
        assertFalse(new String(data).contains("speed"));
        assertFalse(buffer().contains("speed"));
    }

    @Test
    public void fullBufferFlushesByItself() throws Exception {
        send(10002);
        char[] big = new char[20480];
        Arrays.fill(big, 'x');
        recorder.a("big", new String(big));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, cached().length);
        assertTrue(buffer().endsWith(",COMP$"));
    }

    @Test
    public void cachedFilesAreTriedOneAtATime() throws Exception {
        cache.mkdirs();
        File old = new File(cache, "d_old");
        old.createNewFile();
        old.setLastModified(System.currentTimeMillis() - 11L * 24 * 3600 * 1000);
        File file = new File(cache, "d_1");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        send(10004);
        assertTrue(file.exists());
        assertTrue(recorder.b.hasMessages(10004));

        Files.write(file.toPath(), new byte[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(file.exists());
        assertTrue(old.exists());
    }

    private File comp(String name, String text) throws Exception {
        File file = new File(context.getFilesDir(), "TencentLocation/comp/" + name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    private String saved(String key) {
        return com.tencent.map.geolocation.a.b.h.b(context, key, "");
    }

    @Test
    public void matchingComponentsAreCopiedAndFailedCopyRollsBack() throws Exception {
        String stored = "x.jar,2," + com.tencent.map.geolocation.a.b.h.b(comp("x.jar", "xx"))
                + ";y.jar,5," + com.tencent.map.geolocation.a.b.h.b(comp("y.jar", "yy"));
        com.tencent.map.geolocation.a.b.h.a(context, "__SP_Tencent_Loc_COMP_INFO__", stored);
        File last = new File(context.getFilesDir(), "TencentLocation/lastComp");
        File blocker = new File(last, "tmp_y.jar");
        blocker.mkdirs();
        send(10005);
        assertFalse(new File(last, "tmp_x.jar").exists());
        assertFalse(new File(last, "x.jar").exists());
        assertEquals("", saved("__SP_LAST_TencentLoc_COMP_INFO__"));

        blocker.delete();
        send(10005);
        assertEquals("yy", new String(Files.readAllBytes(new File(last, "y.jar").toPath())));
        assertEquals(stored, saved("__SP_LAST_TencentLoc_COMP_INFO__"));
        assertEquals(h.a, saved("__SP_LAST_TencentLoc_COMP_SDK_VER__"));
    }

    @Test
    public void cacheMessageSavesAndClearsBuffer() throws Exception {
        send(10002);
        recorder.a("speed", "3");
        send(10007);
        assertEquals(1, cached().length);
        assertEquals("", buffer());
    }
}
