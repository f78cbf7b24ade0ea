/*
 * Drives the account request classes over HTTP against the server that Backend.server() provides.
 * Each call gets an Answer listener that records onStart and then either the result entity or the
 * error. Answer.await blocks through Backend.waitUntil until one of those has arrived, so every
 * assertion reads a finished call. The first test chains the steps in the only order that works:
 * the SMS request makes the server issue a code, register presents that code, login returns the
 * access token, and the user-info request needs that token. The other tests check the server's
 * error codes and a port with nothing listening.
 */
package com.galrono.ulive_client.api;

import com.galrono.ulive_client.Backend;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.entity.ResponseCode;
import com.galrono.ulive_client.entity.UserInfo;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The request classes of the account over the HTTP layer, against the backend stand-in in this process.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountRequestsTest {

    /** Collects what the HTTP layer hands the listener on the main thread. */
    static class Answer extends HttpListener<RequestWrapEntity> {
        RequestWrapEntity entity;
        /**
         * Set only by onFailure, so await can tell a transport failure apart from a success entity
         * that carries an error code.
         */
        ErrorObject error;
        boolean started;

        @Override
        public void onStart() {
            started = true;
        }

        @Override
        public void onSuccess(RequestWrapEntity result) {
            entity = result;
        }

        @Override
        public void onFailure(ErrorObject errorObject) {
            error = errorObject;
        }

        /**
         * Returns only after onSuccess or onFailure has fired, so callers can read the fields
         * straight away. It does not wait for started, which onStart sets earlier.
         */
        Answer await() {
            Backend.waitUntil(() -> entity != null || error != null);
            return this;
        }
    }

    /**
     * Runs before each test so the server is up before any request is sent.
     */
    @Before
    public void startBackend() {
        Backend.server();
    }

    private static String newMobile() {
        // Gives a random 8-digit suffix padded with zeros. For example, nextInt giving 42 yields
        // 13900000042, so each run likely registers a mobile that is new to the server.
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    @Test
    public void registersWithTheIssuedCodeThenLogsInAndReadsTheAccount() {
        String mobile = newMobile();
        Answer sms = new Answer();
        new SendSmsCodeRequest().sendSms(mobile, 1, 1, sms);
        assertEquals(0, sms.await().entity.getErr_no());
        assertTrue(sms.started);

        // Asks the server object for the code it issued to this mobile, which register must
        // present.
        String code = Backend.server().smsCode(mobile);
        Answer register = new Answer();
        new RegisterRequest(ConfigUtils.getApiBaseUrl() + "/api/common/register").register(mobile, code, "abc12345", 1, register);
        assertEquals(0, register.await().entity.getErr_no());

        Answer login = new Answer();
        new LoginRequest(ConfigUtils.getApiBaseUrl() + "/api/common/login").login(mobile, "abc12345", 1, login);
        // The login answer's access_token is what the user-info request authenticates with.
        String token = login.await().entity.getStringDataByKey("access_token");
        assertTrue(token.length() > 0);

        Answer info = new Answer();
        new UserInfoRequest().request(token, info);
        UserInfo user = info.await().entity.getSingleBean(UserInfo.class);
        assertEquals(mobile, user.getMobile());

        Answer version = new Answer();
        new AppVersionRequest().request("com.galrono.ulive_client", version);
        assertEquals(0, version.await().entity.getErr_no());
    }

    @Test
    public void wrongCodeAndWrongPasswordComeBackWithTheirErrorCodes() {
        String mobile = newMobile();
        Answer sms = new Answer();
        new SendSmsCodeRequest().sendSms(mobile, 1, 1, sms);
        sms.await();
        // Picks a code that must differ from the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        String wrong = Backend.server().smsCode(mobile).equals("000000") ? "111111" : "000000";
        Answer register = new Answer();
        new RegisterRequest(ConfigUtils.getApiBaseUrl() + "/api/common/register").register(mobile, wrong, "abc12345", 1, register);
        assertTrue(register.await().entity.getErr_no() != 0);

        Answer login = new Answer();
        // Expecting PWD_ERROR relies on 13800000001 being an account the server knows, since the
        // fresh mobile above was never registered.
        new LoginRequest(ConfigUtils.getApiBaseUrl() + "/api/common/login").login("13800000001", "wrong-pwd", 1, login);
        assertEquals(ResponseCode.PWD_ERROR, login.await().entity.getErr_no());
    }

    @Test
    public void aServerThatDoesNotAnswerEndsInOnFailure() throws Exception {
        int port;
        // Port 0 lets the OS pick a free port. Closing the socket at the end of the try block
        // leaves nothing listening there, so the login cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        Answer login = new Answer();
        new LoginRequest("http://127.0.0.1:" + port + "/api/common/login").login("13800000001", "12345678", 1, login);
        assertNotNull(login.await().error);
        assertNotNull(login.error.getError());
    }
}
