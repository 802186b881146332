/*
 * Shows the signed-in user's profile and lets each field be edited, the avatar changed, or the
 * user signed out. Values come from the IUserData service, and refreshUI rewrites them on every
 * onResume, so edits made in ModifyUserInfoActivity show up on return. Each profile row launches
 * that activity with a ModifyType and the current value. Tapping the avatar opens the gallery with
 * request code 188; the host activity forwards the result to onResult. From there uploadImage
 * sends the file through IUpload, modifyHead posts the returned URL to the server, saves it
 * locally, and refreshes the screen after a delay.
 */
package com.evterio.usercenter.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.FocusChangeApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.service.IService;
import com.evterio.base.service.upload.IUpload;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.image.RoundImageView;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.base.utils.HandlerUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.modify.ModifyApi;
import com.evterio.usercenter.modify.ModifyType;
import com.evterio.usercenter.modify.ModifyUserInfoActivity;
import com.evterio.usercenter.utils.userinfo.UserInfoManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class UserInfoFragment extends Fragment implements View.OnClickListener {
    private LinearLayout nickLayout;
    private LinearLayout sexLayout;
    private LinearLayout phoneLayout;
    private LinearLayout emailLayout;
    private LinearLayout bindLayout;
    private LinearLayout birthdayLayout;
    private LinearLayout desc_layout;


    private TextView nickName;
    private TextView sex;
    private TextView phone;
    private TextView email;
    private TextView birthday;
    private TextView desc;

    private ImageView back;
    private Button loginOff;
    private RoundImageView head;
    private String TAG = "UserInfoFragment";

    /**
     * The arguments Bundle is empty; nothing in this fragment reads it.
     */
    public static UserInfoFragment newInstance() {
        Bundle args = new Bundle();
        UserInfoFragment fragment = new UserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_userinfo, container, false);
        RelativeLayout titleLayout = view.findViewById(R.id.titleLayout);
        titleLayout.setBackgroundColor(MainColorUtils.getMainColor(getActivity()));

        loginOff = view.findViewById(R.id.loginoff);
        // The button's background drawable is tinted with the theme color through SRC_IN, which
        // keeps its shape but replaces its color.
        loginOff.getBackground().setColorFilter(MainColorUtils.getMainColor(getActivity()), PorterDuff.Mode.SRC_IN);
        back = view.findViewById(R.id.back);
        head = view.findViewById(R.id.head);
        nickName = view.findViewById(R.id.nickname);
        birthday = view.findViewById(R.id.birthday);
        sex = view.findViewById(R.id.sex);
        phone = view.findViewById(R.id.phone);
        email = view.findViewById(R.id.email);
        desc = view.findViewById(R.id.desc);

        nickLayout = view.findViewById(R.id.nickname_layout);
        sexLayout = view.findViewById(R.id.sex_layout);
        phoneLayout = view.findViewById(R.id.phone_layout);
        emailLayout = view.findViewById(R.id.email_layout);
        bindLayout = view.findViewById(R.id.bind_layout);
        birthdayLayout = view.findViewById(R.id.birthday_layout);
        desc_layout = view.findViewById(R.id.desc_layout);

        nickLayout.setOnClickListener(this);
        sexLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        emailLayout.setOnClickListener(this);
        bindLayout.setOnClickListener(this);
        back.setOnClickListener(this);
        birthdayLayout.setOnClickListener(this);
        desc_layout.setOnClickListener(this);

        head.setOnClickListener(this);
        loginOff.setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than once in onCreateView is what makes values saved on the edit
        // screen appear when the user comes back.
        refreshUI();
    }

    /**
     * Reads each field straight from the IUserData service on every call; the avatar uses
     * R.drawable.user_head as its fallback image.
     */
    private void refreshUI() {
        nickName.setText(IService.getService(IUserData.class).getNickName());

        birthday.setText(IService.getService(IUserData.class).getBirthday());
        sex.setText(IService.getService(IUserData.class).getSexy());

        email.setText(IService.getService(IUserData.class).getEmail());
        phone.setText(IService.getService(IUserData.class).getPhoneNum());
        desc.setText(IService.getService(IUserData.class).getDesc());

        ImageBinder.bind(head, IService.getService(IUserData.class).getUserHead(), R.drawable.user_head);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
                getActivity().finish();
        } else if (id == R.id.loginoff) {
                // Before logging out, the refresh flag is set and a sign-off event is recorded,
                // then the screen closes.
                FocusChangeApi.getInstance().setRefreshItem(true);
                UMengAnalyticsApi.onProfileSignOff();
                IService.getService(IUserData.class).loginOut();
                getActivity().finish();
        } else if (id == R.id.birthday_layout) {
                ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYBIRTHDAY, IService.getService(IUserData.class).getBirthday());
        } else if (id == R.id.nickname_layout) {
                ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYNICKNAME, IService.getService(IUserData.class).getNickName());
        } else if (id == R.id.sex_layout) {
                ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYSEX, IService.getService(IUserData.class).getSexy());
        } else if (id == R.id.phone_layout) {
                // The phone row passes the text currently shown on screen, while the other rows
                // read the value from the service.
                ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYPHONE, phone.getText().toString());
        } else if (id == R.id.bind_layout) {
                // The bind row opens the editor with an empty starting value.
                ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYLOGINNAME, "");
        } else if (id == R.id.email_layout) {
                ModifyUserInfoActivity.launch(getActivity(), ModifyType.MODIFYEMAIL, IService.getService(IUserData.class).getEmail());
        } else if (id == R.id.desc_layout) {
                ModifyUserInfoActivity.launch(getActivity(), ModifyType.USER_DESC, IService.getService(IUserData.class).getDesc());
        } else if (id == R.id.head) {
                // The picker is started from the host activity, so its result goes to that
                // activity's onActivityResult and not to this fragment.
                PictureSelector.create(getActivity())
                        .openGallery(PictureMimeType.ofImage())
                        .selectionMode(1)
                        .glideOverride(photoWidth, photoWidth)
                        .forResult(188);
        }
    }

    /**
     * Used for both the width and height passed to glideOverride when the gallery loads images.
     */
    private int photoWidth = 200;

    /**
     * Acts only on RESULT_OK with request code 188; the picker was opened with selectionMode(1),
     * and only the first selected item's path is uploaded.
     */
    public void onResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                uploadImage(selectList.get(0).getPath());
            }
        }
    }

    private void uploadImage(String path) {
        List<String> list = new ArrayList<>();
        list.add(path);
        // The listener is registered before upload is called, so it is already in place when the
        // upload reports back.
        IService.getService(IUpload.class).addUploadStatusListener(new IUpload.UploadStatusListener() {
            @Override
            public void onSuccess(IUpload.SrcType type, List<String> pathList) {
                // A null or empty result list is ignored; otherwise only the first returned URL is
                // used as the new avatar.
                if (pathList != null && pathList.size() > 0) {
                    String url = pathList.get(0);
                    modifyHead("thumbnail", url);
                }
            }

            @Override
            public void onError(IUpload.SrcType type, String error) {
                // Upload errors are only logged, and the avatar on screen stays unchanged.
                Log.e(TAG, "upload head pic error, msg:  " + error);
            }
        });
        IService.getService(IUpload.class).upload(IUpload.SrcType.IMAGE, list);
    }

    /**
     * The type string names the field sent to the server, and info is its new value; "thumbnail"
     * is the avatar field.
     */
    private void modifyHead(final String type, final String info) {

        ModifyApi.modifyUserInfo(type, info, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                Log.e(TAG, "修改结果" + response);
                if (type.equals("thumbnail")) {
                    // The new URL is saved locally only for the avatar type, so refreshUI's
                    // getUserHead can return it.
                    UserInfoManager.saveHeadpic(info);
                }
                // The refresh runs 500 ms later through HandlerUtils instead of immediately.
                HandlerUtils.postDelay(new Runnable() {
                    @Override
                    public void run() {
                        refreshUI();
                    }
                }, 500);
            }

            @Override
            public void onResponseError(Throwable exception) {
                // On failure only a "修改失败" ("modify failed") toast is shown; the local avatar is
                // left as it was.
                ToastUtils.show("修改失败");
            }
        });
    }

}
