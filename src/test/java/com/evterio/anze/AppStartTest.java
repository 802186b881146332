/*
 * Starts the application under Robolectric and checks what it set up: the application class, the
 * nine-grid image loader, and the implementation IService hands out for each service interface.
 * For singletons the test compares against getInstance() by identity; for the rest it checks only
 * the class.
 */
package com.evterio.anze;

import com.evterio.anze.service.chat.ChatImpl;
import com.evterio.anze.service.log.LogImpl;
import com.evterio.anze.service.publish.PublishImpl;
import com.evterio.anze.service.pv.InteractImpl;
import com.evterio.anze.service.upload.UploadImpl;
import com.evterio.anze.service.userdata.UserDataImpl;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.IChat;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.dynamic.IDynamic;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.market.IMarket;
import com.evterio.base.service.publish.IPublish;
import com.evterio.base.service.push.IPush;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.thirdlogin.IThirdLogin;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.collect.OnairCollectManager;
import com.evterio.maanshan.service.market.MarketImpl;
import com.evterio.push.JPushManager;
import com.evterio.share.manager.ShareManager;
import com.evterio.usercenter.commentservice.CommentImpl;
import com.evterio.usercenter.dynamicservice.DynamicImpl;
import com.lzy.ninegrid.NineGridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsAndServiceImpHandsOutEachService() {
        // The test runner builds the application named in the manifest, so this checks that
        // MaAnShanApplication is the declared application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MaAnShanApplication);
        // A non-null loader shows that application start-up has already installed one for
        // NineGridView.
        assertNotNull(NineGridView.getImageLoader());

        // IShare and IThirdLogin are both served by ShareManager, yet the assertion after next
        // requires two different objects.
        assertEquals(ShareManager.class, IService.getService(IShare.class).getClass());
        assertEquals(ShareManager.class, IService.getService(IThirdLogin.class).getClass());
        assertNotSame(IService.getService(IShare.class), IService.getService(IThirdLogin.class));
        // assertSame here requires the very singleton that each getInstance() returns, not just an
        // object of that class.
        assertSame(UserDataImpl.getInstance(), IService.getService(IUserData.class));
        assertSame(UploadImpl.getInstance(), IService.getService(IUpload.class));
        assertSame(PublishImpl.getInstance(), IService.getService(IPublish.class));
        assertSame(ChatImpl.getInstance(), IService.getService(IChat.class));
        assertSame(OnairCollectManager.getInstance(), IService.getService(ICollect.class));
        // These lines compare classes only; whether IInteract hands out the same object each time
        // is checked separately at the end.
        assertEquals(JPushManager.class, IService.getService(IPush.class).getClass());
        assertEquals(InteractImpl.class, IService.getService(IInteract.class).getClass());
        assertEquals(DynamicImpl.class, IService.getService(IDynamic.class).getClass());
        assertEquals(CommentImpl.class, IService.getService(IComment.class).getClass());
        assertEquals(LogImpl.class, IService.getService(ILog.class).getClass());
        assertEquals(MarketImpl.class, IService.getService(IMarket.class).getClass());
        // the same object on every call
        assertSame(IService.getService(IInteract.class), IService.getService(IInteract.class));
    }
}
