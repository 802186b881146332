/*
 * Edits one profile field. newInstance stores the field type and its current value as arguments,
 * onCreateView puts them into the title and edit box, and a save click posts the trimmed text
 * through ModifyApi. A reply whose code is 0 is stored through SaveUserInfoUtils and closes the
 * host activity. Any other code shows the server's message, and a failed request shows a fixed
 * toast.
 */
package com.evterio.usercenter.modify;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.model.UserInfo;
import com.evterio.base.utils.KeyboardUtils;
import com.evterio.base.utils.ToastUtils;
import com.evterio.usercenter.R;
import com.evterio.usercenter.utils.userinfo.SaveUserInfoUtils;

import java.util.Arrays;

/**
 * Edits one profile field on the server and keeps the user it answers.
 */
public class ModifyUserInfoFragment extends Fragment implements View.OnClickListener {

    /**
     * TYPES and NAMES are parallel arrays: the index of a type in TYPES picks its label in NAMES,
     * so both must keep the same order and length.
     */
    private static final String[] TYPES = {ModifyType.MODIFYNICKNAME, ModifyType.MODIFYSEX, ModifyType.MODIFYBIRTHDAY,
            ModifyType.MODIFYPHONE, ModifyType.MODIFYLOGINNAME, ModifyType.MODIFYEMAIL, ModifyType.USER_DESC};
    private static final String[] NAMES = {"昵称", "性别", "生日", "手机号", "登录名", "邮箱", "简介"};

    private String type;
    private EditText edit;

    public static ModifyUserInfoFragment newInstance(String type, String preValue) {
        Bundle args = new Bundle();
        args.putString(ModifyUserInfoActivity.TYPE, type);
        args.putString(ModifyUserInfoActivity.PREVALUE, preValue);
        ModifyUserInfoFragment fragment = new ModifyUserInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.uc_fragment_modify, container, false);
        // The type must be one of TYPES. For "sex", indexOf gives 1 and the title reads 修改性别,
        // while an unknown type gives -1 and the NAMES lookup throws.
        type = getArguments().getString(ModifyUserInfoActivity.TYPE);
        view.findViewById(R.id.titleLayout).setBackgroundColor(MainColorUtils.getMainColor(getActivity()));
        ((TextView) view.findViewById(R.id.title)).setText("修改" + NAMES[Arrays.asList(TYPES).indexOf(type)]);
        edit = view.findViewById(R.id.edit);
        edit.setText(getArguments().getString(ModifyUserInfoActivity.PREVALUE));
        view.findViewById(R.id.back).setOnClickListener(this);
        view.findViewById(R.id.save).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Runs for both buttons, so the keyboard is hidden whether the screen closes or a request
        // starts.
        KeyboardUtils.hideSoftKeyboard(getActivity());
        if (v.getId() == R.id.back) {
            getActivity().finish();
            return;
        }
        ModifyApi.modifyUserInfo(type, edit.getText().toString().trim(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                UserInfo userInfo = JSON.parseObject(response, UserInfo.class);
                // Only on code 0 is the returned user kept and the screen closed; otherwise the
                // entered text stays for another try.
                if (userInfo.getCode() == 0) {
                    SaveUserInfoUtils.saveUserInfo(userInfo);
                    getActivity().finish();
                } else {
                    ToastUtils.show(userInfo.getMessage());
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                ToastUtils.show("修改失败");
            }
        });
    }
}
