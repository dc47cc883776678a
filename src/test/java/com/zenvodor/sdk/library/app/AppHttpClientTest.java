/*
 * Checks AppHttpClient against real loopback sockets. A JDK HttpServer answers a form POST, and a
 * port bound then closed gives a refused connection. Replies arrive either as Messages to a
 * main-looper Handler or through a ResponseCallback. Both paths append to the shared replies list,
 * which awaitReplies polls while running the main looper. The POST case must record its reply
 * first, because the refused case reads index 1.
 */
package com.zenvodor.sdk.library.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;
import com.zenvodor.sdk.library.http.RequestParams;
import com.zenvodor.sdk.library.http.ResponseCallback;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppHttpClientTest {

  /**
   * Each reply is stored as {what or status, body, delivering thread}. The list is per instance
   * and grows across both halves of the test, so its indexes are cumulative.
   */
  private final List<Object[]> replies = new ArrayList<>();

  /**
   * Polls up to 500 times at 20 ms, about 10 s, and idles Robolectric's main looper each round so
   * that messages posted from the network thread run. It then asserts the exact count, so an extra
   * reply fails as surely as a missing one.
   */
  private void awaitReplies(int n) throws InterruptedException {
    for (int i = 0; i < 500 && replies.size() < n; i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idle();
    }
    assertEquals(n, replies.size());
  }

  @Test
  public void postDeliversBodyAsWhat1AndRefusedConnectionAsMinus1() throws Exception {
    // A one-element array lets the handler lambda, which runs on the server's thread, hand back
    // the method and body it saw.
    final String[] received = new String[1];
    // Port 0 lets the OS pick a free port, and backlog 0 asks for the system default.
    HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    server.createContext("/api/login", exchange -> {
      received[0] = exchange.getRequestMethod() + " "
          + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      // sendResponseHeaders takes the UTF-8 byte length, not the character count; the non-ASCII
      // text makes the two differ, so the client's decoding is checked too.
      byte[] reply = "{\"state\":1,\"msg\":\"成功\"}".getBytes(StandardCharsets.UTF_8);
      exchange.sendResponseHeaders(200, reply.length);
      OutputStream out = exchange.getResponseBody();
      out.write(reply);
      out.close();
    });
    server.start();
    try {
      Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
          replies.add(new Object[] {msg.what, msg.obj, Thread.currentThread()});
        }
      };
      RequestParams params = new RequestParams();
      // The space, '&' and '=' test form encoding: "a b" becomes a+b and "p&=1" becomes p%26%3D1,
      // as asserted below.
      params.put("username", "a b");
      params.put("password", "p&=1");
      AppHttpClient.post("http://127.0.0.1:" + server.getAddress().getPort() + "/api/login", params, handler);
      awaitReplies(1);
      assertEquals("POST username=a+b&password=p%26%3D1", received[0]);
      // what 1 marks a delivered body, and obj carries that body as a String.
      assertEquals(1, replies.get(0)[0]);
      assertEquals("{\"state\":1,\"msg\":\"成功\"}", replies.get(0)[1]);
    } finally {
      // stop(0) closes at once, without waiting for open exchanges.
      server.stop(0);
    }

    // A refused connection reaches a ResponseCallback's oData on the main thread as -1 with "".
    ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    // Binding and then closing the socket leaves a port with nothing listening, so the client's
    // connect is refused.
    int closedPort = closed.getLocalPort();
    closed.close();
    AppHttpClient.request("http://127.0.0.1:" + closedPort + "/api/login", new RequestParams(), new ResponseCallback() {
      public void oData(int status, String json) {
        replies.add(new Object[] {status, json, Thread.currentThread()});
      }
    });
    awaitReplies(2);
    assertEquals(-1, replies.get(1)[0]);
    assertEquals("", replies.get(1)[1]);
    // The callback must run on the main looper's thread, not the thread that made the request.
    assertSame(Looper.getMainLooper().getThread(), replies.get(1)[2]);
  }
}
