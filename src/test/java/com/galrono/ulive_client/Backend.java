package com.galrono.ulive_client;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.widget.EditText;

import com.galrono.stubserver.StubServer;
import com.galrono.ulive_client.api.RegisterRequest;
import com.galrono.ulive_client.api.SendSmsCodeRequest;
import com.galrono.ulive_client.entity.RequestWrapEntity;
import com.galrono.ulive_client.utils.ConfigUtils;
import com.library.network.other.ErrorObject;
import com.library.network.other.HttpListener;
import com.galrono.ulive_client.activity.user.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;
import static org.robolectric.shadows.ShadowLooper.shadowMainLooper;

/**
 * Test helpers: the backend stand-in in this process on the app's own setting, waiting on the main looper, and
 * following the activities a screen starts.
 */
public final class Backend {
    private static StubServer server;

    private Backend() {
    }

    /** The stand-in, started once on the port of the app's api_base_url setting. */
    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(URI.create(setting("api_base_url")).getPort());
        }
        return server;
    }

    private static String setting(String name) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }

    /** Runs the main looper until the condition holds: answers come from the stand-in on background threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        for (int i = 0; i < 1000; i++) {
            idleMainLooper();
            try {
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(5);
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
        fail("condition not met in time");
    }

    /** Advances the main looper's clock, running what falls due (delays, polling). */
    public static void advance(long millis) {
        shadowMainLooper().idleFor(Duration.ofMillis(millis));
    }

    /** Builds and starts the activity of the given type that the given one started (the newest such start). */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent;
        while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
                startedScreens.add(screen);
                return screen.get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " not started by " + from.getClass().getSimpleName());
    }

    /** Waits until the screen has started an activity of this type (other starts are passed over) and sets it up. */
    public static <T extends Activity> T awaitStarted(Activity from, Class<T> type) {
        waitUntil(() -> {
            Intent next;
            while ((next = shadowOf(from).peekNextStartedActivity()) != null
                    && (next.getComponent() == null || !next.getComponent().getClassName().equals(type.getName()))) {
                shadowOf(from).getNextStartedActivity();
            }
            return next != null;
        });
        return started(from, type);
    }

    private static final List<ActivityController<?>> startedScreens = new ArrayList<>();

    /**
     * Destroys the screens started() built, as leaving them does on a device: a screen that outlives its test would
     * still hear the app's events (a login change makes a house detail send its pending favourite).
     */
    public static void closeStarted() {
        for (ActivityController<?> screen : startedScreens) {
            try {
                screen.pause().stop().destroy();
            } catch (RuntimeException alreadyGone) {
                // a screen of an earlier test's environment
            }
        }
        startedScreens.clear();
    }

    /** Logs in through the login screen (password way) as a seeded or registered account; type 1 person, 2 company. */
    public static void login(String mobile, String password, int userType) {
        server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("loginType", 1).putExtra("userType", userType).putExtra("phone", mobile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.et_pwd)).setText(password);
        login.findViewById(R.id.tv_sure).performClick();
        waitUntil(() -> login.isFinishing());
    }

    /** The password of the accounts that newAccount registers. */
    public static final String PASSWORD = "12345678";

    /** Runs a request class (used to set up the stand-in's store) and waits for its answer, which must succeed. */
    public static RequestWrapEntity call(Consumer<HttpListener<RequestWrapEntity>> request) {
        final Object[] answer = new Object[1];
        request.accept(new HttpListener<RequestWrapEntity>() {
            @Override
            public void onSuccess(RequestWrapEntity result) {
                answer[0] = result;
            }

            @Override
            public void onFailure(ErrorObject error) {
                answer[0] = error;
            }
        });
        waitUntil(() -> answer[0] != null);
        if (answer[0] instanceof ErrorObject) {
            throw new AssertionError(((ErrorObject) answer[0]).getError());
        }
        RequestWrapEntity entity = (RequestWrapEntity) answer[0];
        assertEquals(entity.getErr_msg(), 0, entity.getErr_no());
        return entity;
    }

    /** Registers a new person account (13 + 9 random digits) through the request classes; its phone. */
    public static String newAccount() {
        server();
        String mobile = "13" + String.format("%09d", new Random().nextInt(1000000000));
        call(l -> new SendSmsCodeRequest().sendSms(mobile, 1, 1, l));
        call(l -> new RegisterRequest(ConfigUtils.getApiBaseUrl() + "/api/common/register")
                .register(mobile, server().smsCode(mobile), PASSWORD, 1, l));
        return mobile;
    }

    /** Every text shown in the view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
