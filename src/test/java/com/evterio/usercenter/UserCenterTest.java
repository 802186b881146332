/*
 * Robolectric tests of the user center: the mine page, login with form checks, third-party
 * binding, registering and password reset, profile edits, settings, and member search with circle
 * invites. Each test starts TestServer first and reads the shared IUserData service, which the
 * screens write after server replies, to check who is logged in. login and regist fill and submit
 * the forms, and smsCode reads the code the server prints to System.out. rows lays out a list and
 * reduces it to text, and await polls the main looper until a value is ready or a timeout hits.
 */
package com.evterio.usercenter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.anze.TestServer;
import com.evterio.base.RippleApi;
import com.evterio.base.model.UserInfo;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.usercenter.aboutUs.AboutUsActivity;
import com.evterio.usercenter.bind.BindActivity;
import com.evterio.usercenter.functions.subpage.searchmember.SearchMembersActivity;
import com.evterio.usercenter.login.LoginActivity;
import com.evterio.usercenter.mine.MineFragment;
import com.evterio.usercenter.modify.ModifyType;
import com.evterio.usercenter.modify.ModifyUserInfoActivity;
import com.evterio.usercenter.regist.RegistActivity;
import com.evterio.usercenter.regist.UserAgreementActivity;
import com.evterio.usercenter.settings.SettingActivity;
import com.evterio.usercenter.userinfo.UserInfoActivity;
import com.evterio.usercenter.utils.userinfo.SaveUserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * The test runner makes a new instance for each test, so these fields take the application and
     * user-data service of the current test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final IUserData user = IService.getService(IUserData.class);

    @Before
    public void startServer() throws Exception {
        // Runs before every test, because each scenario sends requests to the server.
        TestServer.start();
        // ARouter initialises once per class loader and keeps the first test's application.
        ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
    }

    @Test
    public void minePageLogsInAfterFormatAndPasswordChecksAndShowsTheUser() throws Exception {
        // A plain FragmentActivity hosts MineFragment, so the page can be checked outside its
        // usual home screen.
        ActivityController<FragmentActivity> home = Robolectric.buildActivity(FragmentActivity.class).setup();
        MineFragment mine = new MineFragment();
        home.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, mine).commitNow();
        TextView nickname = mine.getView().findViewById(R.id.nickname);
        assertEquals("点击登录", nickname.getText().toString());
        mine.getView().findViewById(R.id.userLayout).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // Resolving the Intent through the package manager names its target activity whether the
        // route produced an explicit or an implicit Intent.
        assertEquals(LoginActivity.class.getName(), app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        // A ten-digit number fails the local format check, so its toast is there at once and needs
        // no wait.
        login(login, "1380000000", "123456");
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        login(login, "13800000000", "000000");
        // The wrong password is only refused by the server, so the test waits for its toast and
        // checks that the screen stays open.
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        login(login, "13800000000", "123456");
        // The screen finishing marks a successful login; the service must then hold user id u_1.
        await(login::isFinishing);
        assertEquals("u_1", user.getUserId());

        // Pausing and resuming the host makes the page show the user just logged in; the nickname
        // view was captured before login.
        home.pause().resume();
        assertEquals("小明", nickname.getText().toString());
        mine.getView().findViewById(R.id.userLayout).performClick();
        // Once logged in, the same user area opens UserInfoActivity instead of the login screen.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(home.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownThirdPartyUserBindsAPhoneOnceTheAgreementIsTickedThenLogsStraightIn() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.get().findViewById(R.id.wechat).performClick();
        // await returns the first non-null Intent, which is started after the third-party reply
        // for a user the server does not know.
        Intent bind = await(() -> shadowOf(controller.get()).getNextStartedActivity());
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());

        BindActivity activity = Robolectric.buildActivity(BindActivity.class, bind).setup().get();
        activity.findViewById(R.id.agreement).performClick();
        // The agreement link starts its page from the application, not the activity, with page
        // extra 1.
        Intent agreement = shadowOf(app).getNextStartedActivity();
        assertEquals(UserAgreementActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(1, agreement.getIntExtra("page", 0));

        String code = smsCode(activity, "13600000002");
        ((EditText) activity.findViewById(R.id.user_password)).setText(code);
        activity.findViewById(R.id.login).performClick();
        // With the agreement box unticked, the bind is refused locally with a toast, even though
        // the code is valid.
        assertEquals("尚未同意《用户协议》和《隐私政策》", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.agreeLayout).performClick();
        activity.findViewById(R.id.login).performClick();
        Intent back = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // The bound account gets a nickname starting with WEIXIN and takes the phone number given
        // in the bind form.
        assertTrue(user.getNickName().startsWith("WEIXIN"));
        assertEquals("13600000002", user.getPhoneNum());
        // brought back on top (singleTask), the login screen closes for the logged-in user
        controller.newIntent(back);
        // The reused login screen finishes when the new Intent reaches it, because the user is
        // already logged in.
        assertTrue(controller.get().isFinishing());

        // After logout, a second third-party login for the same account logs straight in, keeping
        // the phone number bound before, without the bind screen.
        user.loginOut();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.wechat).performClick();
        await(again::isFinishing);
        assertEquals("13600000002", user.getPhoneNum());
    }

    @Test
    public void registerFindPasswordEditNicknameAndLogOut() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.regist).performClick();
        // The first registration sets the password abc123, and the test checks the nickname the
        // server assigned. switch_type then opens the same form for the same phone, to set a new
        // password.
        regist(Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get(), "abc123");
        assertEquals("用户0001", user.getNickName());
        user.loginOut();
        login.findViewById(R.id.switch_type).performClick();
        regist(Robolectric.buildActivity(RegistActivity.class, shadowOf(login).getNextStartedActivity()).setup().get(), "xyz789");
        user.loginOut();
        // Logging in with xyz789 shows that the second pass replaced the password.
        login(login, "13600000001", "xyz789");
        await(login::isFinishing);

        ActivityController<UserInfoActivity> controller = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity info = controller.get();
        assertEquals("13600000001", ((TextView) info.findViewById(R.id.phone)).getText().toString());
        info.findViewById(R.id.phone_layout).performClick();
        Intent phone = shadowOf(info).getNextStartedActivity();
        // The phone row opens ModifyUserInfoActivity with the modify-phone type and the current
        // number as its previous value.
        assertEquals(ModifyType.MODIFYPHONE, phone.getStringExtra(ModifyUserInfoActivity.TYPE));
        assertEquals("13600000001", phone.getStringExtra(ModifyUserInfoActivity.PREVALUE));
        info.findViewById(R.id.nickname_layout).performClick();
        ModifyUserInfoActivity modify = Robolectric.buildActivity(ModifyUserInfoActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        EditText edit = modify.findViewById(R.id.edit);
        // The nickname editor opens filled with the current nickname; after saving and resuming,
        // the profile must show the new one.
        assertEquals("用户0001", edit.getText().toString());
        edit.setText("新昵称");
        modify.findViewById(R.id.save).performClick();
        await(modify::isFinishing);
        controller.pause().resume();
        assertEquals("新昵称", ((TextView) info.findViewById(R.id.nickname)).getText().toString());

        // turned, then given a new avatar: the shown profile takes it
        controller.recreate();
        // recreate builds a new activity instance, so the reference is taken again before use.
        info = controller.get();
        info.findViewById(R.id.head).performClick();
        File picture = File.createTempFile("head", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        // String.valueOf turns a null head into "null", so the comparison below also works when no
        // avatar was set.
        String head = String.valueOf(user.getUserHead());
        // The head tap starts a picker for a result. A temp file with PNG header bytes answers it,
        // which triggers the upload.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        // The stored head changing shows that the upload reply was applied. idleFor then runs
        // main-thread tasks delayed by up to one second before the nickname is checked.
        await(() -> !head.equals(String.valueOf(user.getUserHead())));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("新昵称", ((TextView) info.findViewById(R.id.nickname)).getText().toString());

        // Logging off must clear the service's login state and close the profile screen in the
        // same click.
        info.findViewById(R.id.loginoff).performClick();
        assertFalse(user.isLogined());
        assertTrue(info.isFinishing());
    }

    @Test
    public void settingsClearCacheSetFontSizeAndOpenThePrivacyPage() throws Exception {
        // A 4096-byte file in the cache directory makes the shown cache size differ from 0K before
        // clearing.
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "cached.bin"))) {
            out.write(new byte[4096]);
        }
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        TextView cacheSize = settings.findViewById(R.id.cacheSize);
        assertNotEquals("0K", cacheSize.getText().toString());
        settings.findViewById(R.id.clearLayout).performClick();
        // The clear entry asks first; the left button confirms. The file must be gone, and the
        // size label must read 0K after a resume.
        ShadowDialog.getLatestDialog().findViewById(R.id.base_dialog_left).performClick();
        assertFalse(new File(app.getCacheDir(), "cached.bin").exists());
        controller.pause().resume();
        assertEquals("0K", cacheSize.getText().toString());

        settings.findViewById(R.id.fontLayout).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.base_menu_container)).getChildAt(3).performClick();
        assertEquals("大", ((TextView) settings.findViewById(R.id.fontSize)).getText().toString());
        assertEquals(19, RippleApi.getInstance().getCurrentFontSize());
        // RippleApi is a process-wide singleton, so the font size and change flag are set back for
        // later tests.
        RippleApi.getInstance().setCurrentFontSize(17);
        RippleApi.getInstance().setFontSizeChange(false);

        settings.findViewById(R.id.aboutusLayout).performClick();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.secret).performClick();
        UserAgreementActivity page = Robolectric.buildActivity(UserAgreementActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // The privacy page loads its HTML from the app assets, and that asset must contain the
        // ownerReplace function.
        assertEquals("file:///android_asset/index.html", shadowOf(page.x5WebView).getLastLoadedUrl());
        assertTrue(new Scanner(app.getAssets().open("index.html"), "UTF-8").useDelimiter("\\A").next().contains("function ownerReplace(list)"));
        ((View) ReflectionHelpers.getField(page.findViewById(R.id.toolbar), "mNavButtonView")).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void searchUsersAndInviteOneIntoTheCircle() throws Exception {
        // Saves a session that holds only user id u_1; the search screen needs a logged-in user.
        SaveUserInfoUtils.saveUserInfo(JSON.parseObject("{\"data\":{\"_id\":\"u_1\"}}", UserInfo.class));
        Intent intent = new Intent(app, SearchMembersActivity.class).putExtra("circleId", "5db7a4e5947b6cb03ab5fa0c");
        ActivityController<SearchMembersActivity> controller = Robolectric.buildActivity(SearchMembersActivity.class, intent).setup();
        SearchMembersActivity activity = controller.get();
        EditText edit = activity.findViewById(R.id.editview);
        // Searching with an empty box gives a toast and sends no request.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        edit.setText("小");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The results list is the root view of the fragment in the container.
        RecyclerView list = (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        await(() -> list.getAdapter().getItemCount() == 3);
        // Each row reduces to name plus join state plus one space, so three rows give three
        // space-ended parts.
        assertEquals("小明已加入 小红已加入 小刚邀请 ", rows(list));
        // Tapping a result's avatar opens that user's media page with FANS_ID u_2.
        list.getChildAt(1).findViewById(R.id.headThumbnail).performClick();
        Intent member = shadowOf(app).getNextStartedActivity();
        assertEquals("usermedianumber", member.getData().getScheme());
        assertEquals("u_2", member.getStringExtra("FANS_ID"));
        // Inviting the third user must turn its state to invited, and a fresh search must still
        // show that state, so it comes from the server.
        list.getChildAt(2).findViewById(R.id.rightBtnLayout).performClick();
        await(() -> rows(list).endsWith("小刚已邀请 "));
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        await(() -> rows(list).equals("小明已加入 小红已加入 小刚已邀请 "));

        // turned, the screen keeps one list and searches reach it
        controller.recreate();
        // After recreate there must be one fragment, not a restored one plus a new one. The search
        // below must reach the list of the new fragment.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        EditText again = controller.get().findViewById(R.id.editview);
        again.setText("小刚");
        again.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView shown = (RecyclerView) controller.get().getSupportFragmentManager().findFragmentById(R.id.container).getView();
        await(() -> rows(shown).equals("小刚已邀请 "));
    }

    /**
     * Only fills in and submits the form; callers wait for the result themselves.
     */
    private static void login(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.user_password)).setText(password);
        login.findViewById(R.id.login).performClick();
    }

    /**
     * Registers the fixed phone with a fresh SMS code. It waits for the return to LoginActivity
     * and checks that the service holds that phone.
     */
    private void regist(RegistActivity regist, String password) throws Exception {
        ((EditText) regist.findViewById(R.id.yzm)).setText(smsCode(regist, "13600000001"));
        ((EditText) regist.findViewById(R.id.user_password)).setText(password);
        regist.findViewById(R.id.login).performClick();
        Intent back = await(() -> shadowOf(regist).getNextStartedActivity());
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("13600000001", user.getPhoneNum());
    }

    /**
     * Asks for a code on the screen's get_yzm and reads it from the server's log (the SMS).
     */
    private static String smsCode(FragmentActivity activity, String phone) throws Exception {
        ((EditText) activity.findViewById(R.id.user_name)).setText(phone);
        // System.out is swapped for a buffer so the server's printed SMS line can be read. The
        // finally block restores it even if the wait times out.
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            activity.findViewById(R.id.get_yzm).performClick();
            Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.content);
            // The fragment's codeKey field is set once the code request is answered, which means
            // the SMS line has been printed.
            await(() -> !"".equals(ReflectionHelpers.getField(fragment, "codeKey")));
        } finally {
            System.setOut(out);
        }
        // Matches "SMS to <phone>: code <digits>" for this phone only; a line "code 4821" for it
        // gives "4821".
        Matcher m = Pattern.compile("SMS to " + phone + ": code (\\d+)").matcher(log.toString("UTF-8"));
        assertTrue(m.find());
        return m.group(1);
    }

    private static String rows(RecyclerView list) {
        // Measuring and laying out at 480 by 800 makes the RecyclerView create its child rows
        // without a window pass, so getChildCount matches the shown data.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.append(((TextView) row.findViewById(R.id.name)).getText()).append(((TextView) row.findViewById(R.id.inviteAndJoin)).getText()).append(' ');
        }
        return rows.toString();
    }

    /**
     * Polls up to 300 times, 20 ms apart, idling the main looper before each check. Any non-null
     * value other than Boolean.FALSE counts as done and is returned, so a Callable can both wait
     * for an Intent and return it.
     */
    private static <T> T await(Callable<T> done) throws Exception {
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        // On timeout the error quotes the latest toast, which usually holds the reason a screen
        // refused the step.
        throw new AssertionError("timed out, last toast: " + ShadowToast.getTextOfLatestToast());
    }
}
