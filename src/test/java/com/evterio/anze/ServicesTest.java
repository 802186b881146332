/*
 * Runs one logged-in session against TestServer. It logs in by posting to the login endpoint and
 * storing the reply, then checks speak status, the like cycle, comment deletion and an image
 * upload through the IService implementations, and finally logs out. Every async result lands in
 * one shared AtomicReference that await polls and clears, so the steps must run strictly one after
 * another.
 */
package com.evterio.anze;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.CallBack;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.usercenter.utils.userinfo.SaveUserInfoUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest {

    @Test
    public void loggedInUserLikesDeletesOwnCommentsOnlyAndUploads() throws Exception {
        TestServer.start();
        IUserData user = IService.getService(IUserData.class);
        final AtomicReference<Object> reply = new AtomicReference<>();
        DefaultHttpManager.getInstance().postJsonStringForData(2, OnAirConsts.publicUrl() + "api/xy/fans/v1/login",
                "{\"type\":\"phoneLogin\",\"phone\":\"13800000000\",\"mmMd5\":\"123456\"}", callback(reply));
        // The IUserData asserts below read back what is stored here through SaveUserInfoUtils.
        SaveUserInfoUtils.saveUserInfo(JSON.parseObject((String) await(reply), UserInfo.class));
        assertEquals("u_1", user.getUserId());
        assertEquals("小明", user.getNickName());

        user.querySpeakStatus(new CallBack() {
            @Override
            public void status(boolean canSpeak) {
                reply.set(canSpeak);
            }
        });
        assertEquals(true, await(reply));

        SupportInfo info = new SupportInfo();
        info.id = "a_2";
        IInteract interact = IService.getService(IInteract.class);
        interact.checkSupport("a_2", likes(reply));
        String before = (String) await(reply);
        assertTrue(before.startsWith("status false "));
        // The starting count comes from the server rather than being fixed. If the reply is status
        // false 4, the next steps expect add 5, status true 5 and cancel 4.
        int count = Integer.parseInt(before.substring("status false ".length()));
        interact.addSupportNew(info, likes(reply));
        assertEquals("add " + (count + 1), await(reply));
        interact.checkSupport("a_2", likes(reply));
        assertEquals("status true " + (count + 1), await(reply));
        interact.cancelSupportNew(info, likes(reply));
        assertEquals("cancel " + count, await(reply));

        IComment comments = IService.getService(IComment.class);
        // Comments c_1 and c_2 of the same article must give false and true respectively for the
        // logged-in user.
        comments.deleteComment("{\"sid\":\"a_1\",\"commentId\":\"c_1\"}", deleted(reply));
        assertEquals(false, await(reply));
        comments.deleteComment("{\"sid\":\"a_1\",\"commentId\":\"c_2\"}", deleted(reply));
        assertEquals(true, await(reply));

        File file = File.createTempFile("head", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        IUpload upload = IService.getService(IUpload.class);
        // The listener puts either the success paths or the error text into reply, so a failed
        // upload shows up as a ClassCastException at the List cast below.
        upload.addUploadStatusListener(new IUpload.UploadStatusListener() {
            @Override
            public void onSuccess(IUpload.SrcType type, List<String> pathList) {
                reply.set(pathList);
            }

            @Override
            public void onError(IUpload.SrcType type, String error) {
                reply.set(error);
            }
        });
        upload.upload(IUpload.SrcType.IMAGE, Collections.singletonList(file.getPath()));
        List<?> urls = (List<?>) await(reply);
        // Only the prefix of the first returned URL is fixed by the test.
        assertTrue(urls.get(0).toString().startsWith(OnAirConsts.publicUrl() + "files/upload/"));

        user.loginOut();
        // After logout the user id reads as an empty string, not null.
        assertFalse(user.isLogined());
        assertEquals("", user.getUserId());
    }

    /**
     * Waits up to 500 rounds of 10 ms, about 5 seconds, idling the main looper each round so
     * callbacks posted there run. getAndSet(null) empties the slot so the next await waits for a
     * fresh value; on timeout it returns null.
     */
    private static Object await(AtomicReference<Object> reply) throws InterruptedException {
        for (int i = 0; i < 500 && reply.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return reply.getAndSet(null);
    }

    private static DefaultHttpCallback<String> callback(final AtomicReference<Object> reply) {
        return new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                reply.set(result);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // Errors are stored as text so that the failing assertion shows which exception
                // came back.
                reply.set(throwable.toString());
            }
        };
    }

    /**
     * Turns each like callback into a distinct string, so one AtomicReference can carry any
     * outcome and the asserts compare plain text.
     */
    private static SupportCallback likes(final AtomicReference<Object> reply) {
        return new SupportCallback() {
            @Override
            public void supportStatus(boolean isSupport, int support) {
                reply.set("status " + isSupport + " " + support);
            }

            @Override
            public void addSupportSuccess(int support) {
                reply.set("add " + support);
            }

            @Override
            public void cancelSupportSuccess(int support) {
                reply.set("cancel " + support);
            }

            @Override
            public void failed(boolean isAdd) {
                reply.set("failed " + isAdd);
            }
        };
    }

    private static IComment.CommentDeleteCallback deleted(final AtomicReference<Object> reply) {
        return new IComment.CommentDeleteCallback() {
            @Override
            public void onDelete(boolean isSuccess) {
                reply.set(isSuccess);
            }
        };
    }
}
