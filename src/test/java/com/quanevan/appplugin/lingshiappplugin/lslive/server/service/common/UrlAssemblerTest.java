package com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.common.httppart.MultiHttpPart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UrlAssemblerTest {

    /** Path segments join with "/", empty values are dropped, values are encoded, and serino leads. */
    @Test
    public void buildsPathAndEncodedQueryWithASerialNumber() {
        UrlAssembler url = new UrlAssembler("http://h/rest");
        url.addServicePathSegment("user");
        url.addParam("q", "a b&c");
        url.addParam("empty", "");
        url.addParam("n", 3);

        String first = url.getUrl();
        assertTrue(first, first.matches("http://h/rest/user\\?serino=\\d+&q=a\\+b%26c&n=3"));
        assertEquals(first, url.getUrl());
        assertEquals("http://h/rest/user?q=a+b%26c&n=3", url.getURLWithoutSerino());
        url.resetUrl();
        assertNotEquals(first, url.getUrl());
    }

    /** An I/O failure is retried, each retry marked in the URL; the last failure is thrown. */
    @Test
    public void retriesIoFailuresAndMarksEachRetry() throws Exception {
        UrlAssembler url = new UrlAssembler("http://h/rest");
        assertTrue(new FailingExcutor(2, 2).Excute(url, null, null, null).endsWith("&lsretry2=true&lsretry1=true"));

        try {
            new FailingExcutor(1, 5).Excute(new UrlAssembler("http://h/rest"), null, null, null);
            fail();
        } catch (IOException e) {
            assertEquals("down", e.getMessage());
        }
    }

    /** Fails the first failures calls with an IOException, then answers with the URL it was given. */
    private static class FailingExcutor extends HttpRequest.RequestExcutor {
        private int failures;

        FailingExcutor(int retryCount, int failures) {
            super(1000, retryCount);
            this.failures = failures;
        }

        @Override
        public String doExcute(UrlAssembler urlSA, String request, List<LSHeader> headers, MultiHttpPart mpEntity) throws IOException {
            if (failures-- > 0) {
                throw new IOException("down");
            }
            return urlSA.getUrl();
        }
    }
}
