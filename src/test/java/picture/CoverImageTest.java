package picture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import com.quanevan.tyty.common.app.AppContext;
import com.quanevan.tyty.common.model.cache.bitmap.eLoadBitmapResult;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A page given by address is fetched through the app's image loader (the comment pager lays out on its size). */
@RunWith(RobolectricTestRunner.class)
public class CoverImageTest {

    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        AppContext.init(RuntimeEnvironment.getApplication());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        byte[] bytes = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/page1.png", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void aPageGivenByAddressIsFetched() throws Exception {
        CoverImage page = new CoverImage("http://127.0.0.1:" + server.getAddress().getPort() + "/page1.png");
        Bitmap[] got = new Bitmap[1];
        eLoadBitmapResult[] result = new eLoadBitmapResult[1];
        CountDownLatch done = new CountDownLatch(1);

        page.loadBitmap(null, (bitmap, how) -> {
            got[0] = bitmap;
            result[0] = how;
            done.countDown();
        });

        done.await(20, TimeUnit.SECONDS);
        assertEquals(eLoadBitmapResult.success, result[0]);
        assertNotNull(got[0]);
        assertEquals(40, got[0].getWidth());
    }
}
